/*
 * Runs the voice-call screen for both outgoing calls (a User passed in the intent) and incoming
 * calls (caller id, call id and remote fields in the intent). Call state lives in a static
 * VoipMessage that is shared across activity instances, so it survives a trip through the in-call
 * notification. onStart registers a callback on VoipCallService and starts the service, and each
 * status string it delivers is handled by handleVoipStatus, which updates the message and the
 * views. Button clicks mute, switch the speaker, accept, reject or release the call through
 * ECDevice managers, and speakUISetting then refreshes the content descriptions. Stopping the
 * screen during a live call posts a notification, and reopening from it makes initView restore the
 * in-call layout from the stored message.
 */
package com.evlelix.group.modules.im;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvator.enumrate.Gender;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.MiddleLevelActivity;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.modules.im.Service.VoipCallService;
import com.evlelix.group.modules.im.Service.VoipMessageStatusCallBack;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.modules.im.help.VoipMessage;
import com.yuntongxun.ecsdk.ECDevice;

public class VoIPCallActivity extends MiddleLevelActivity {
    public static final int RESULT_VOIP_RESULT = 1;
    public static final String BACKTIME = "backtime";
    @BindView(R.id.icon_callhold_imagebutton)
    ImageButton iconCallholdImagebutton;
    @BindView(R.id.telephone_imageView)
    ImageView telephoneImageView;
    @BindView(R.id.telephone_textview_nickname)
    TextView telephoneTextviewNickname;
    @BindView(R.id.is_call_telephone_textview)
    TextView isCallTelephoneTextview;
    @BindView(R.id.telephone_time_textview)
    Chronometer telephoneTimeTextview;
    @BindView(R.id.imageButton_quiet_off)
    ImageButton imageButtonQuietOff;
    @BindView(R.id.imageButton_telephone_off)
    ImageButton imageButtonTelephoneOff;
    @BindView(R.id.imageButton_free_off)
    ImageButton imageButtonFreeOff;
    @BindView(R.id.linear_quiet_layout)
    LinearLayout linearQuietLayout;
    @BindView(R.id.activity_friend_telephone_layout)
    RelativeLayout activityFriendTelephoneLayout;
    /**
     * Set only for incoming calls, from the app-wide relationship map keyed by the caller's imId;
     * it is used to turn away blacklisted or forbidden callers. It stays null for callers not
     * found in the map, and those calls are not filtered.
     */
    private FriendRelationShip friendRelationShip;

    /**
     * Static, so the mute, speaker, answer-time and in-call flags outlive any single activity
     * instance. initView replaces it on every launch except a return from the notification.
     */
    private static VoipMessage currentMessage = new VoipMessage();

    public static VoipMessage getCurrentMessage() {
        return currentMessage;
    }

    /**
     * Replaces the shared call state, and any value is accepted, which is why several callers
     * check for null. The next initView keeps the stored message only if its isFromNotification
     * flag is true.
     */
    public static void setCurrentMessage(VoipMessage currentMessage) {
        VoIPCallActivity.currentMessage = currentMessage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //显示锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.dialog_friend_telephone);
        // Must run after setContentView, because it looks views up in the inflated layout, and
        // before initView, because initView writes to the bound fields.
        ButterKnife.bind(this);
        setTitle("语音电话");
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first launch intent, and initView
        // would read stale caller extras.
        setIntent(intent);
        initView();
    }

    /**
     * Picks one of three setups: restore an ongoing call from the stored message, build an
     * outgoing call from a User extra, or build an incoming call from the caller extras.
     */
    private void initView() {
        // isFromNotification is set only in creatNotification, and that runs only while a call is
        // in progress, so this branch rebuilds the in-call UI from the saved state instead of
        // starting over.
        if (currentMessage != null && currentMessage.isFromNotification()) {

            showInCallLayout();
            setupChromometer();
            speakUISetting();
        } else {
            //重新创建Message
            currentMessage = new VoipMessage();
            User user = (User) getIntent().getSerializableExtra("user");
            if (user != null) {
                // Reads the id of the call the SDK currently holds, not an id from the intent.
                String callId = ECDevice.getECVoIPSetupManager().getCurrentCall();
                currentMessage.setCalledFromMe(true);
                currentMessage.setUser(user);
                currentMessage.setImId(user.getImId());
                currentMessage.setNickname(user.getNickname());
                // The gender is stored as its enum name so getUserGender can map it back later;
                // for example, Gender.FEMALE becomes "FEMALE".
                currentMessage.setGender(user.getGender().name());
                currentMessage.setmCallId(callId);

                // The outgoing layout hides the hold button and the timer until the call is
                // answered. The mute and speaker buttons show their "on" images, which under this
                // screen's icon rule means both features are off.
                iconCallholdImagebutton.setVisibility(View.GONE);
                telephoneImageView.setImageResource(ToolUtil.getIconByGender(user.getGender()));
                telephoneTextviewNickname.setText(user.getNickname());
                telephoneTimeTextview.setVisibility(View.GONE);
                imageButtonQuietOff.setImageResource(R.mipmap.icon_quiet_on);
                imageButtonTelephoneOff.setImageResource(R.mipmap.icon_telephone_off);
                imageButtonFreeOff.setImageResource(R.mipmap.icon_hand_free_on);
                speakUISetting();
            } else {
                //获取imId
                String imId = getIntent().getStringExtra("com.ccp.phone.caller");
                String callId = getIntent().getStringExtra("com.ccp.phone.callId");
                friendRelationShip = DMGroupApp.getRelationShipMap().get(imId);
                UtilLog.d("接受到VOIP :  ---- 正在请求跳转--------friendShip----------" + friendRelationShip);
                if (friendRelationShip != null) {
                    boolean isForbidden = friendRelationShip.isForbidden();
                    boolean isBlackList = friendRelationShip.isBlackList();
                    // A blocked or forbidden caller is rejected with reason 0 and the screen
                    // closes before any view is filled in. The return skips the rest of the setup.
                    if (isBlackList || isForbidden) {
                        ECDevice.getECVoIPCallManager().rejectCall(callId, 0);
                        finish();
                        return;
                    }
                }

                //主动呼叫设置成false
                currentMessage.setCalledFromMe(false);
                String[] remotes = getIntent().getStringArrayExtra("com.ccp.phone.remote");
                String gender = null;
                String nickname = null;

                // Each remote entry is read as key=value, with gender first and nickname second.
                // With limit -1, "nick=" splits to ["nick", ""], so the nickname becomes empty
                // instead of index 1 being missing.
                if (remotes != null && remotes.length >= 2) {
                    UtilLog.d("remote =" + remotes[0] + " ," + remotes[1]);
                    gender = remotes[0].split("=", -1)[1];
                    nickname = remotes[1].split("=", -1)[1];
                    currentMessage.setGender(gender);
                    currentMessage.setNickname(nickname);
                } else {
                    // If fewer than two remote values arrive, the caller is shown with the SECRET
                    // gender and a placeholder nickname.
                    currentMessage.setGender(Gender.SECRET.name());
                    currentMessage.setNickname("未知");
                }
                currentMessage.setmCallId(callId);
                currentMessage.setImId(imId);

                iconCallholdImagebutton.setVisibility(View.GONE);
                telephoneTimeTextview.setVisibility(View.GONE);
                isCallTelephoneTextview.setText("邀请您电话聊天");
                // Before an incoming call is answered, the mute slot shows the hang-up icon and
                // the speaker slot shows the answer icon, and the hang-up button is hidden.
                // onClick treats these two buttons as reject and accept in the same phase.
                imageButtonQuietOff.setImageResource(R.mipmap.icon_telephone_off);
                imageButtonTelephoneOff.setVisibility(View.GONE);
                imageButtonFreeOff.setImageResource(R.mipmap.icon_telephone_on);
                telephoneTextviewNickname.setText(currentMessage.getNickname());
                telephoneImageView.setImageResource(ToolUtil.getImageRscIdByGender(currentMessage.getGender()));
                speakUISetting();
            }
        }
    }

    /**
     * Sets the accessibility descriptions. The avatar gets the gender and the name view gets the
     * nickname. The two buttons describe the mute and speaker state for outgoing or answered
     * calls, and offer reject and answer for an incoming call that is still ringing.
     */
    private void speakUISetting() {
        Gender gender = getUserGender(currentMessage.getGender());
        // getUserGender only ever returns MALE, FEMALE or SECRET, so all of its results are
        // covered here and the switch never sees null.
        switch (gender) {
            case MALE:
                telephoneImageView.setContentDescription("男");
                break;
            case FEMALE:
                telephoneImageView.setContentDescription("女");
                break;
            case SECRET:
                telephoneImageView.setContentDescription("性别:保密");
                break;
        }
        telephoneTextviewNickname.setContentDescription(currentMessage.getNickname());
        if (currentMessage.isCalledFromMe()) {
            imageButtonQuietOff.setContentDescription(currentMessage.isQuietBtnOn() ? "静音已开启" : "静音已关闭");
            imageButtonFreeOff.setContentDescription(currentMessage.isFreeBtnOn() ? "免提已开启" : "免提已关闭");
        } else {
            if (currentMessage.isDuringCall()) {
                imageButtonQuietOff.setContentDescription(currentMessage.isQuietBtnOn() ? "静音已开启" : "静音已关闭");
                imageButtonFreeOff.setContentDescription(currentMessage.isFreeBtnOn() ? "免提已开启" : "免提已关闭");
            } else {
                imageButtonQuietOff.setContentDescription("点击拒接");
                imageButtonFreeOff.setContentDescription("点击接听");
            }
        }
    }

    /**
     * Restores the in-call layout. When a feature is on, its icon shows the
     * "off" image.
     */
    private void showInCallLayout() {
        iconCallholdImagebutton.setVisibility(View.VISIBLE);
        telephoneTimeTextview.setVisibility(View.VISIBLE);
        imageButtonTelephoneOff.setVisibility(View.VISIBLE);
        imageButtonTelephoneOff.setImageResource(R.mipmap.icon_telephone_off);
        imageButtonFreeOff.setImageResource(currentMessage.isFreeBtnOn() ? R.mipmap.icon_hand_free_off : R.mipmap.icon_hand_free_on);
        imageButtonQuietOff.setImageResource(currentMessage.isQuietBtnOn() ? R.mipmap.icon_quiet_off : R.mipmap.icon_quiet_on);
        telephoneImageView.setImageResource(ToolUtil.getImageRscIdByGender(currentMessage.getGender()));
        telephoneTextviewNickname.setText(currentMessage.getNickname());
        isCallTelephoneTextview.setText("通话中... ...");
    }

    /**
     * Receives the status strings that VoipCallService passes through the callback set in onStart.
     * Strings not listed here are ignored.
     */
    private void handleVoipStatus(String string) {
        switch (string) {

            case "ECCALL_FAILED":
                // A failure is acted on only before the call is answered. It marks the call
                // stopped, which also stops onStop from posting a notification, then stops the
                // service and closes the screen.
                if (currentMessage.isDuringCall() == false) {
                    currentMessage.setStopCall(true);
                    VoipCallService.getInstance().stopSelf();
                    this.finish();
                }
                break;

            case "ECCALL_PROCEEDING":
                currentMessage.setTeleStatue("正在等待对方接受邀请");
                isCallTelephoneTextview.setText("正在等待对方接受邀请");
                break;

            case "ECCALL_RELEASED":
                // A release stops the timer and the service but does not finish the activity. In
                // this switch, only FINISH_ACTIVITY and an unanswered failure close it.
                if (telephoneImageView != null) {
                    telephoneTimeTextview.stop();
                }
                VoipCallService.getInstance().stopSelf();
                break;

            case "ECCALL_ANSWERED":
                currentMessage.setTeleStatue("通话中... ...");
                iconCallholdImagebutton.setVisibility(View.VISIBLE);
                telephoneTimeTextview.setVisibility(View.VISIBLE);
                imageButtonTelephoneOff.setVisibility(View.VISIBLE);
                if (currentMessage.isFreeBtnOn()) {
                    imageButtonFreeOff.setImageResource(R.mipmap.icon_hand_free_off);
                } else {
                    imageButtonFreeOff.setImageResource(R.mipmap.icon_hand_free_on);
                }
                if (currentMessage.isQuietBtnOn()) {
                    imageButtonQuietOff.setImageResource(R.mipmap.icon_quiet_off);
                } else {
                    imageButtonQuietOff.setImageResource(R.mipmap.icon_quiet_on);
                }
                imageButtonTelephoneOff.setImageResource(R.mipmap.icon_telephone_off);
                isCallTelephoneTextview.setText("通话中... ...");
                // The call is marked in progress and its start time is recorded before
                // setupChromometer runs, because that method compares the chronometer base with
                // this stored time.
                currentMessage.setDuringCall(true);
                // elapsedRealtime counts from boot and keeps counting during deep sleep, so the
                // call duration stays correct while the screen is off.
                currentMessage.setTime(SystemClock.elapsedRealtime());
                setupChromometer();
                speakUISetting();
                break;

            case "ECCALL_ALERTING":
                currentMessage.setTeleStatue("对方正在震铃...");
                isCallTelephoneTextview.setText("对方正在震铃...");
                break;

            case "FINISH_ACTIVITY":
                this.finish();
                break;
        }
    }

    /**
     * Rewires and starts the timer only when its base differs from the stored answer time, so
     * calling it again for the same call does nothing. A newly created chronometer has a different
     * base, so the timer restarts after a return from the notification.
     */
    private void setupChromometer() {

        if (telephoneTimeTextview.getBase() != currentMessage.getTime()) {
            telephoneTimeTextview.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    if (currentMessage != null) {
                        // Integer division truncates. If the stored time is 100000 and now is
                        // 165999, s is 65, and that formatted value replaces the chronometer's own
                        // text on each tick.
                        int s = (int) ((SystemClock.elapsedRealtime() - currentMessage.getTime()) / 1000);
                        chronometer.setText(ToolUtil.formatTimeTask(s));
                    }
                }
            });
            telephoneTimeTextview.setBase(currentMessage.getTime());
            telephoneTimeTextview.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The callback is stored statically on the service, so the most recently started screen
        // receives the statuses. It is registered before the service starts, so statuses sent once
        // the service runs have a receiver.
        VoipCallService.setCallBack(new VoipMessageStatusCallBack() {
            @Override
            public void ReceiveMessage(String string) {
                handleVoipStatus(string);
            }
        });
        Intent serviceIntent = new Intent(VoIPCallActivity.this, VoipCallService.class);
        startService(serviceIntent);
    }

    /**
     * Maps a stored gender name back to the enum. The match is case-sensitive, so null, "male" or
     * any unknown text gives SECRET.
     */
    public static Gender getUserGender(String gender) {
        Gender userGender;
        if (gender == null) {
            return Gender.SECRET;
        } else {
            switch (gender) {
                case "MALE":
                    userGender = Gender.MALE;
                    break;
                case "FEMALE":
                    userGender = Gender.FEMALE;
                    break;
                case "SECRET":
                    userGender = Gender.SECRET;
                    break;
                default:
                    userGender = Gender.SECRET;
                    break;
            }
            return userGender;
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        VoipCallService service = VoipCallService.getInstance();
        // The service may not exist yet the first time the screen resumes, hence the check before
        // asking it to clear its notification.
        if (service != null) {
            service.clearNotification();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A notification is posted only while a call is live and has not been marked stopped, so
        // leaving a ringing or finished call leaves nothing behind.
        if (currentMessage != null && currentMessage.isDuringCall() && currentMessage.isStopCall() == false) {
            creatNotification();
        }
    }

    @Override
    public void onBackPressed() {
        // Before the call is answered, leaving the screen releases the call. During a call, the
        // back action only leaves the screen, and onStop then posts the notification. The hold
        // button routes here as well.
        if (currentMessage != null) {
            if (currentMessage.isDuringCall() == false) {
                ECDevice.getECVoIPCallManager().releaseCall(currentMessage.getmCallId());
            }
        }
        super.onBackPressed();
    }

    @SuppressLint("NewApi")
    private void creatNotification() {
        UtilLog.d("Enter into createNotification ===========================");
        // The flag is set before posting, so that reopening from the notification takes the
        // restore branch in initView.
        currentMessage.setFromNotification(true);
        Intent communicate = new Intent(this, VoIPCallActivity.class);
        communicate.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_show);
        contentView.setImageViewResource(R.id.notification_image, ToolUtil.getImageRscIdByGender(currentMessage.getGender()));
        contentView.setTextViewText(R.id.notification_content, currentMessage.getNickname());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on each posting
        // and refreshes its contents.
        PendingIntent intent2 = PendingIntent.getActivity(this, 0, communicate, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.icon_dmq)
                .setContent(contentView)
                .setContentIntent(intent2)
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 1 means a later call notification replaces an earlier one instead of
        // stacking.
        notificationManager.notify(1, notification);
    }

    /**
     * What the mute and speaker buttons do depends on the phase. For an unanswered incoming call
     * they reject and accept; otherwise they toggle the feature in the SDK and update the stored
     * flags.
     */
    @OnClick({R.id.icon_callhold_imagebutton, R.id.imageButton_quiet_off, R.id.imageButton_telephone_off, R.id.imageButton_free_off})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_callhold_imagebutton:
                onBackPressed();
                break;
            case R.id.imageButton_quiet_off:
                if (currentMessage != null) {
                    // Rejecting changes no stored state; speakUISetting below still refreshes the
                    // descriptions.
                    if (!currentMessage.isDuringCall() && !currentMessage.isCalledFromMe()) {
                        String callId = currentMessage.getmCallId();
                        if (callId != null) {
                            ToastUtils.ok_delayed(this, "已挂断");
                            imageButtonQuietOff.setContentDescription("已挂断");
                            ECDevice.getECVoIPCallManager().rejectCall(callId, 0);
                        }
                    } else {
                        boolean isQuiet = currentMessage.isQuietBtnOn();
                        // The same as !isQuiet. The flag is stored first so that the icon, the
                        // toast and speakUISetting all read the new value.
                        isQuiet = !isQuiet ? true : false;
                        //重新设置屏幕显示信息
                        currentMessage.setQuietBtnOn(isQuiet);
                        ToastUtils.ok(this, isQuiet ? "静音已开启" : "静音已关闭");
                        imageButtonQuietOff.setImageResource(isQuiet ? R.mipmap.icon_quiet_off : R.mipmap.icon_quiet_on);
                        ECDevice.getECVoIPSetupManager().setMute(isQuiet);
                    }
                    speakUISetting();
                }
                break;
            case R.id.imageButton_telephone_off:
                // The toast is shown before the null check, so it appears even when there is no
                // call to release.
                ToastUtils.ok_delayed(this, "已挂断");
                if (currentMessage == null) {
                    finish();
                } else {
                    ECDevice.getECVoIPCallManager().releaseCall(currentMessage.getmCallId());
                }
                break;
            case R.id.imageButton_free_off:
                if (currentMessage != null) {
                    // Accepting does not change the layout here; handleVoipStatus switches to the
                    // in-call layout when ECCALL_ANSWERED arrives.
                    if (!currentMessage.isDuringCall() && !currentMessage.isCalledFromMe()) {
                        String callId = currentMessage.getmCallId();
                        if (callId != null) {
                            ToastUtils.ok(this, "已接听");
                            ECDevice.getECVoIPCallManager().acceptCall(callId);
                        }
                    } else {
                        boolean isFreeBtnOnValue = currentMessage.isFreeBtnOn();
                        isFreeBtnOnValue = !isFreeBtnOnValue ? true : false;
                        currentMessage.setFreeBtnOn(isFreeBtnOnValue);
                        ToastUtils.ok(this, isFreeBtnOnValue ? "免提已开启" : "免提已关闭");
                        imageButtonFreeOff.setImageResource(isFreeBtnOnValue ? R.mipmap.icon_hand_free_off : R.mipmap.icon_hand_free_on);
                        //切换到免提状态  文本显示免提状态
                        isCallTelephoneTextview.setText(isFreeBtnOnValue ? "已切换到免提状态" : currentMessage.getTeleStatue());
                        ECDevice.getECVoIPSetupManager().enableLoudSpeaker(isFreeBtnOnValue);
                    }
                    speakUISetting();
                }
                break;
        }
    }
}
