// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Voice calls between users of this process. The logged-in user places calls; a call to another user who is
 * connected here (logged in and not logged out) rings it (ECDevice.callArrived) and reports ALERTING; accept,
 * reject and release move the call on, and every state change goes to the OnVoIPListener on the main thread.
 * A callee who is not connected here cannot be reached: after the time a call set-up takes the call FAILS, as
 * it does when a ringing call is not answered within a minute.
 */
public class ECVoIPCallManager {

    public static final String EXTRA_CALLER = "com.ccp.phone.caller";
    public static final String EXTRA_CALL_ID = "com.ccp.phone.callId";
    public static final String EXTRA_REMOTE = "com.ccp.phone.remote";

    private static final long SETUP_MS = 3_000L;
    private static final long RING_MS = 60_000L;

    private final Map<String, VoIPCall> calls = new HashMap<>();
    private OnVoIPListener listener;

    public enum CallType {VOICE, VIDEO}

    public enum ECCallState {ECCALL_PROCEEDING, ECCALL_ALERTING, ECCALL_ANSWERED, ECCALL_FAILED, ECCALL_RELEASED}

    public interface OnVoIPListener {
        void onCallEvents(VoIPCall voipCall);

        void onMediaDestinationChanged(VoipMediaChangedInfo info);

        void onVideoRatioChanged(VideoRatio ratio);

        void onSwitchCallMediaTypeRequest(String callId, CallType callType);

        void onSwitchCallMediaTypeResponse(String callId, CallType callType);

        void onDtmfReceived(String callId, char c);
    }

    /** One call and the state it has reached. */
    public static class VoIPCall {
        private final String callId;
        private final String caller;
        private final String callee;
        private ECCallState callState;

        VoIPCall(String callId, String caller, String callee) {
            this.callId = callId;
            this.caller = caller;
            this.callee = callee;
        }

        public String getCallId() {
            return callId;
        }

        public String getCaller() {
            return caller;
        }

        public String getCallee() {
            return callee;
        }

        public ECCallState getCallState() {
            return callState;
        }
    }

    public void setOnVoIPListener(OnVoIPListener listener) {
        this.listener = listener;
    }

    /** Places a call and returns its id. */
    public synchronized String makeCall(CallType type, String callee) {
        String caller = ECDevice.getUserId();
        final VoIPCall call = new VoIPCall(UUID.randomUUID().toString(), caller, callee);
        calls.put(call.callId, call);
        ECDevice.getECVoIPSetupManager().setCurrentCall(call.callId);
        update(call, ECCallState.ECCALL_PROCEEDING);
        if (caller != null && !callee.equals(caller) && ECDevice.isConnected(callee)) {
            update(call, ECCallState.ECCALL_ALERTING);
            VoIPCallUserInfo info = ECDevice.getECVoIPSetupManager().getVoIPCallUserInfo();
            String[] remote = info == null ? null
                    : new String[]{"display=" + info.getDisplay(), "id=" + info.getId()};
            ECDevice.MAIN.post(() -> ECDevice.callArrived(caller, call.callId, remote));
            failLater(call, ECCallState.ECCALL_ALERTING, RING_MS);
        } else {
            failLater(call, ECCallState.ECCALL_PROCEEDING, SETUP_MS);
        }
        return call.callId;
    }

    public synchronized void acceptCall(String callId) {
        VoIPCall call = calls.get(callId);
        if (call != null && call.callState == ECCallState.ECCALL_ALERTING) {
            update(call, ECCallState.ECCALL_ANSWERED);
        }
    }

    /** Turns down a ringing call; the reason is not passed on. */
    public synchronized void rejectCall(String callId, int reason) {
        VoIPCall call = calls.get(callId);
        if (call != null && call.callState != ECCallState.ECCALL_ANSWERED) {
            end(call, ECCallState.ECCALL_FAILED);
        }
    }

    /** Hangs up, whatever state the call is in. */
    public synchronized void releaseCall(String callId) {
        VoIPCall call = callId == null ? null : calls.get(callId);
        if (call != null) {
            end(call, ECCallState.ECCALL_RELEASED);
        }
    }

    private void failLater(final VoIPCall call, final ECCallState waitingIn, long delay) {
        ECDevice.MAIN.postDelayed(() -> {
            synchronized (ECVoIPCallManager.this) {
                if (calls.get(call.callId) == call && call.callState == waitingIn) {
                    end(call, ECCallState.ECCALL_FAILED);
                }
            }
        }, delay);
    }

    private void end(VoIPCall call, ECCallState state) {
        calls.remove(call.callId);
        ECDevice.getECVoIPSetupManager().clearCurrentCall(call.callId);
        update(call, state);
    }

    private void update(final VoIPCall call, final ECCallState state) {
        call.callState = state;
        // the listener gets the call as it is now, not as it is when the event runs
        final VoIPCall event = new VoIPCall(call.callId, call.caller, call.callee);
        event.callState = state;
        final OnVoIPListener target = listener;
        if (target != null) {
            ECDevice.MAIN.post(() -> target.onCallEvents(event));
        }
    }
}
