package com.evlelix.group.crypto;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.rasr.bean.EventType;
import com.evlelix.group.common.rasr.bean.RasrRequest;
import com.evlelix.group.common.rasr.bean.RasrResponse;
import com.evlelix.group.common.rasr.bean.UserInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One session of real-time speech recognition with the cloud speech service whose protocol the
 * beans of common.rasr.bean describe. start() fetches a token (TokenService) and opens a
 * WebSocket carrying it in X-Auth-Token; the START request (RasrRequest) goes first, and once the
 * service answers START the microphone's 16 kHz 16-bit mono PCM follows in binary frames until
 * requestStop(), when the END command closes the audio. The service answers with RasrResponse
 * JSON texts: RESULT goes to onPartialResult, an EVENT that closes the utterance (VOICE_END,
 * EXCEEDED_SILENCE, EXCEEDED_AUDIO) to onSpeechStart, ERROR and FATAL_ERROR to onError, END to
 * onFinalResult. Listener calls arrive on the main thread and stop after release().
 * <p>
 * The service is reached under the app's server address (the one api.HttpMethods uses): tokens at
 * {server}/v3/auth/tokens, the recognition socket at ws(s)://{server}/v1/{projectId}/asr/short-audio.
 * One instance serves one start(); release() frees the microphone and the connection.
 */
public class CloudSpeechRecognizer {
    private static final String TAG = "CloudSpeechRecognizer";

    private static final int SAMPLE_RATE = 16000;
    private static final String AUDIO_FORMAT = "pcm16k16bit";
    private static final String PROPERTY = "chinese_16k_common";
    /** 40 ms of 16-bit mono audio at 16 kHz. */
    private static final int FRAME_BYTES = SAMPLE_RATE * 2 / 25;

    /*
     * The speech service account; placeholders, like the other third-party keys in
     * ThirdPartyLoginConstants.
     */
    private static final String USER_NAME = "YOUR_SIS_USER_NAME";
    private static final String PASSWORD = "YOUR_SIS_PASSWORD";
    private static final String DOMAIN_NAME = "YOUR_SIS_DOMAIN_NAME";
    private static final String SERVICE_REGION = "YOUR_SIS_REGION";
    private static final String PROJECT_ID = "YOUR_SIS_PROJECT_ID";

    private interface ListenerCall {
        void call(RecognizerListener listener);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .build();
    private final UserInfo userInfo;
    private final AudioRecord audioRecord;
    /** Guards every use of audioRecord, so release() never frees it in the middle of a read. */
    private final Object audioLock = new Object();
    private boolean audioReleased;

    private volatile RecognizerListener listener;
    private volatile WebSocket socket;
    private Thread audioThread;
    private volatile boolean started;
    private volatile boolean stopRequested;
    private volatile boolean endSent;
    private volatile boolean finished;
    private volatile boolean released;

    /**
     * Opens the microphone; throws IllegalStateException (or SecurityException without the
     * RECORD_AUDIO permission) when it cannot be used.
     */
    public CloudSpeechRecognizer(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("RECORD_AUDIO not granted");
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (minBuffer <= 0) {
            throw new IllegalStateException("16 kHz mono PCM recording is not supported: " + minBuffer);
        }
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minBuffer, FRAME_BYTES * 4));
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord.release();
            throw new IllegalStateException("the microphone could not be opened");
        }
        String server = serverAddress();
        userInfo = new UserInfo(USER_NAME, PASSWORD, DOMAIN_NAME, SERVICE_REGION, PROJECT_ID,
                socketAddress(server), server);
    }

    /**
     * Starts the session in the background. Only the first call counts, and none after release().
     */
    public void start(RecognizerListener listener) {
        if (released || started) {
            return;
        }
        started = true;
        this.listener = listener;
        new Thread(this::connect, TAG).start();
    }

    /**
     * Ends the audio: the service then sends its last results and END. False when no session is
     * running (not started, already over, or released), so nothing more will come.
     */
    public boolean requestStop() {
        if (released || !started || finished) {
            return false;
        }
        stopRequested = true;
        return true;
    }

    /** Frees the microphone and drops the connection; no listener call follows. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
        WebSocket ws = socket;
        if (ws != null) {
            ws.cancel();
        }
        releaseAudio();
    }

    /** The app's server address without its trailing slash, e.g. http://host:port. */
    private static String serverAddress() {
        String url = HttpMethods.getInstance().getRetrofit().baseUrl().toString();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** The same address with the WebSocket scheme (ws for http, wss for https). */
    private static String socketAddress(String server) {
        if (server.startsWith("https://")) {
            return "wss://" + server.substring("https://".length());
        }
        if (server.startsWith("http://")) {
            return "ws://" + server.substring("http://".length());
        }
        return server;
    }

    private void connect() {
        String token;
        try {
            token = TokenService.getToken(userInfo);
        } catch (IOException e) {
            Log.e(TAG, "token request failed", e);
            fail(errorResponse("语音识别服务连接失败"));
            return;
        } catch (Exception e) {
            Log.e(TAG, "no token", e);
            fail(errorResponse(e.getMessage()));
            return;
        }
        if (released) {
            return;
        }
        Request request = new Request.Builder()
                .url(userInfo.getServiceEndpoint() + "/v1/" + userInfo.getProjectId() + "/asr/short-audio")
                .header("X-Auth-Token", token)
                .build();
        socket = CLIENT.newWebSocket(request, new SocketListener());
        if (released) {
            socket.cancel();
        }
    }

    private final class SocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            webSocket.send(new RasrRequest(AUDIO_FORMAT, PROPERTY).constructParams());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            RasrResponse response;
            try {
                response = JSON.parseObject(text, RasrResponse.class);
            } catch (RuntimeException e) {
                Log.e(TAG, "unreadable answer: " + text, e);
                fail(errorResponse("语音识别结果无法解析"));
                return;
            }
            if (response == null || response.getResp_type() == null) {
                return;
            }
            switch (response.getResp_type()) {
                case START:
                    startAudio();
                    break;
                case EVENT:
                    EventType event = response.getEvent();
                    if (event == EventType.VOICE_END || event == EventType.EXCEEDED_SILENCE
                            || event == EventType.EXCEEDED_AUDIO) {
                        deliver(RecognizerListener::onSpeechStart);
                    }
                    break;
                case RESULT:
                    deliver(l -> l.onPartialResult(response));
                    break;
                case ERROR:
                case FATAL_ERROR:
                    fail(response);
                    break;
                case END:
                    if (!finished) {
                        finished = true;
                        releaseAudio();
                        deliver(RecognizerListener::onFinalResult);
                    }
                    webSocket.close(1000, null);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            if (!finished) {
                fail(errorResponse("语音识别服务已断开"));
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (finished || released) {
                return;
            }
            Log.e(TAG, "recognition connection failed", t);
            RasrResponse error = null;
            if (response != null && response.body() != null) {
                try {
                    error = JSON.parseObject(response.body().string(), RasrResponse.class);
                } catch (IOException | RuntimeException ignored) {
                    // not the service's error answer
                }
            }
            if (error == null || TextUtils.isEmpty(error.getErrorMsg())) {
                error = errorResponse("语音识别服务连接失败");
            }
            fail(error);
        }
    }

    /** Streams the microphone once the service has answered START; at the end sends END. */
    private synchronized void startAudio() {
        if (audioThread != null || released || finished) {
            return;
        }
        audioThread = new Thread(this::streamAudio, TAG + "-audio");
        audioThread.start();
    }

    private void streamAudio() {
        byte[] frame = new byte[FRAME_BYTES];
        synchronized (audioLock) {
            if (audioReleased) {
                return;
            }
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                Log.e(TAG, "recording did not start", e);
                fail(errorResponse("录音启动失败"));
                return;
            }
        }
        while (!stopRequested && !released && !finished) {
            int read;
            synchronized (audioLock) {
                if (audioReleased) {
                    return;
                }
                read = audioRecord.read(frame, 0, frame.length);
            }
            if (read < 0) {
                fail(errorResponse("录音失败"));
                return;
            }
            WebSocket ws = socket;
            if (read > 0 && ws != null) {
                ws.send(ByteString.of(frame, 0, read));
            }
        }
        synchronized (audioLock) {
            if (!audioReleased) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                    // already stopped
                }
            }
        }
        sendEnd();
    }

    private synchronized void sendEnd() {
        WebSocket ws = socket;
        if (endSent || released || finished || ws == null) {
            return;
        }
        endSent = true;
        JSONObject end = new JSONObject();
        end.put("command", "END");
        end.put("cancel", false);
        ws.send(end.toJSONString());
    }

    private void releaseAudio() {
        synchronized (audioLock) {
            if (audioReleased) {
                return;
            }
            audioReleased = true;
            try {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            } catch (IllegalStateException ignored) {
                // released below anyway
            }
            audioRecord.release();
        }
    }

    /** Ends the session with an error: the microphone and the connection are closed. */
    private void fail(RasrResponse error) {
        if (finished) {
            return;
        }
        finished = true;
        releaseAudio();
        WebSocket ws = socket;
        if (ws != null) {
            ws.cancel();
        }
        deliver(l -> l.onError(error));
    }

    private static RasrResponse errorResponse(String message) {
        RasrResponse response = new RasrResponse();
        response.setError_msg(message);
        return response;
    }

    private void deliver(ListenerCall call) {
        mainHandler.post(() -> {
            RecognizerListener current = listener;
            if (!released && current != null) {
                call.call(current);
            }
        });
    }
}
