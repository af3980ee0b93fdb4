/*
 * Runs a one-to-one chat screen for the recipient passed in the "user" intent extra. It loads
 * stored history from the local message database in pages, sends text and press-to-talk voice
 * messages through ChatMassageHelp and the ECChatManager SDK, and starts VoIP calls. On start it
 * asks the server for the friend relationship; after that it shows a warning banner, loads history
 * and polls the recipient's online state every 15 seconds. Incoming messages reach a callback
 * registered in onResume and go to a main-looper Handler that appends them. Each send shows a
 * waiting overlay with a countdown, and sendMessageSucess reports the result back.
 */
package com.evlelix.group.modules.im;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;
import android.os.StatFs;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserRelation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.entity.ChatMessage;
import com.evlelix.group.common.adapter.ChatMsgViewAdapter;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.DemoUtils;
import com.evlelix.group.common.utils.EffectHelper;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.broadcast.MessageCallBack;
import com.evlelix.group.modules.im.help.ChatMassageHelp;
import com.evlelix.group.modules.im.activity.ChattingSettingActivity;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.im.help.FileAccessor;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.modules.PagedListActivity;
import com.evlelix.group.modules.im.help.VoicePlayClickListener;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.modules.im.storage.IMessageSqlManager;
import com.evlelix.group.common.entity.WrappedTextMessage;
import com.facebook.stetho.common.LogUtil;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECUserState;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;

/**
 * Extends PagedListActivity, which provides the refreshing flag and stopRefresh used by the paging
 * code, along with the getLayoutId and initView hooks overridden here.
 */
public class ChattingMainActivity extends PagedListActivity {

    /**
     * 振幅表
     */
    private static final int[] ampValue = new int[]{0, 7, 14, 21, 28, 35, 42, 49, 56, 64, 70, 77, 84, 91, 100};
    /**
     * 振幅图
     */
    private static final int[] ampIcon = new int[]{R.mipmap.record_animate_01, R.mipmap.record_animate_02, R.mipmap.record_animate_03, R.mipmap.record_animate_04, R.mipmap.record_animate_05, R.mipmap.record_animate_06, R.mipmap.record_animate_07, R.mipmap.record_animate_08, R.mipmap.record_animate_09, R.mipmap.record_animate_10,
            R.mipmap.record_animate_11, R.mipmap.record_animate_12, R.mipmap.record_animate_13, R.mipmap.record_animate_14};


    /**
     * Current recording state, one of RECORD_IDLE, RECORD_ING or RECORD_DONE. It is read and
     * written through getRecordState and setRecordState, which lock on mLock because the state is
     * checked both on the UI thread and inside runnables posted to the voice-record thread.
     */
    public int mRecordState;

    /**
     * 录音状态：空闲
     */
    public static final int RECORD_IDLE = 0;
    /**
     * 录音状态：录音中
     */
    public static final int RECORD_ING = 1;
    /**
     * 录音状态：完成
     */
    public static final int RECORD_DONE = 2;
    /**
     * 最短录音时长（毫秒）
     */
    private static final int MIX_TIME = 1000;
    /**
     * Top of the tone volume scale. initToneGenerator multiplies it by the music stream's fraction
     * of its maximum, giving a ToneGenerator volume from 0 to 100.
     */
    private static final float TONE_RELATIVE_VOLUME = 100.0F;
    /**
     * Request code for ChattingSettingActivity. onActivityResult matches it against the
     * FRIEND_DELETED, NORMAL_BACK and LIST_CONTENT_CHANGED result codes.
     */
    private static final int INTENT_SETTINGS_REQUEST_CODE = 1;

    public static final int CHAT_MESSAGE_VIEW_SCREEN = 2;
    /**
     * CHATTING 正常
     */
    public static final int NORMAL_CHATTING_SCREEN = 1;
    /**
     * CHATTING 正常返回
     */
    public static final int NORMAL_BACK = 1;
    /**
     * CHATTING 删除好友返回
     */
    public static final int FRIEND_DELETED = 2;
    /**
     * CHATTING 删除列表内容返回
     */
    public static final int LIST_CONTENT_CHANGED = 3;
    /**
     * 屏蔽选项
     */
    public static final String FORBIDDEN_OPTION = "forbidden_option";
    /**
     * 备注名选项
     */
    public static final String REMARK_NAME_OPTION = "remark_name_option";
    /**
     * 黑名单选项
     */
    public static final String BLACK_LIST_OPTION = "black_list_option";
    /**
     * 查看解除屏蔽选项
     */
    public static final String VIEW_OPTION = "view_option";
    public static final String FRIEND_STATUS_OPTION = "friend_status_option";

    public static final int FRIEND_STATUS_IS_FRIEND = 1;
    public static final int FRIEND_STATUS_IS_NOT_FRIEND = 2;
    public static final int TONE_LENGTH_MS = 200;
    /**
     * Page size for history. getListItem passes it with viewCount to the message query, and
     * viewCount grows by this amount after each non-empty load.
     */
    private final int addCount = 20;
    @BindView(R.id.dmq_chat_main_list)
    ListView dmqChatMainList;
    @BindView(R.id.forum_posting_speaking_reply_comment)
    Button forumPostingSpeakingReplyComment;
    @BindView(R.id.posting_input_comment_reply_edittext)
    EditText postingInputCommentReplyEdittext;
    @BindView(R.id.posting_sendcomment_reply_button)
    Button postingSendcommentReplyButton;
    @BindView(R.id.press_speak_for_voice)
    Button pressSpeakForVoice;
    @BindView(R.id.item_reply_layout)
    RelativeLayout itemReplyLayout;
    @BindView(R.id.more_select_button)
    Button moreSelectButton;
    @BindView(R.id.more_select_layout)
    LinearLayout moreSelectLayout;
    @BindView(R.id.dmq_chatmain_layout)
    LinearLayout dmqChatmainLayout;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.chatmain_nofriend_textview)
    TextView chatmainNofriendTextview;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.voice_rcd_hint_tooshort)
    LinearLayout voiceRcdHintTooshort;
    @BindView(R.id.recording_hint)
    TextView recordingHint;
    @BindView(R.id.mic_image)
    ImageView micImage;
    @BindView(R.id.recording_container)
    RelativeLayout recordingContainer;
    @BindView(R.id.online_waitting_show)
    RelativeLayout onlineWaittingShow;
    @BindView(R.id.forum_posting_call_reply)
    Button forumPostingCallReply;
    /**
     * Items shown by adapter, which receives this same list instance in initView. Every add or
     * clear here must be followed by notifyDataSetChanged.
     */
    private List<ChatMessage> list;
    /**
     * Paging window passed to the history query. It starts at addCount and grows by addCount after
     * each non-empty load, so it is 40 after the first load; onRefresh compares viewCount minus
     * addCount with allCount to decide whether older history remains.
     */
    private int viewCount;
    private ChatMsgViewAdapter adapter;
    private MediaPlayer mediaPlayer;
    /**
     * The wrapped message being sent or last sent. The send button and the voice path set it, and
     * sendMessageSucess reads it to build the conversation record, to choose a text or voice list
     * item, and to resend it after a reconnection.
     */
    private WrappedTextMessage textMessage;
    private ECChatManager mChatManager;
    private User mRecipientUser;
    /**
     * Static so code outside this activity can read it; set to true when a press-to-talk gesture
     * starts.
     */
    public static boolean isRecodering = false;
    private FriendRelationShip friendRelationShip;
    private boolean isForbidden;
    private boolean isBlackList;
    /**
     * Relationship flags, filled by getUserOptionSetting or by the settings screen result.
     * isFriend gates VoIP calls and decides which screen the toolbar icon opens, and all three
     * pick the banner in showPromptInfo.
     */
    private boolean isFriend;
    private String userRemarkName;
    /**
     * Second title line, built from the recipient's device and network type once a presence query
     * reports them online. It is null until then, and the offline text is used in its place.
     */
    private String subTile;
    /**
     * Total stored messages in the thread. getListItem queries it only while it is 0; onRefresh
     * then reuses it to stop paging.
     */
    private int allCount = 0;
    /**
     * Timer that drives the send-timeout countdown; startSendTimeout replaces it on each send and
     * onDestroy cancels it.
     */
    private Timer timer;
    /**
     * Static reference set in initView and returned by getInstance, letting other classes reach
     * the open chat screen.
     */
    private static ChattingMainActivity instance;
    /**
     * Request code checked in onActivityResult for the return from a call screen. A NORMAL_BACK
     * result carries a "backtime" extra, which is shown as a text item.
     */
    private final int CHAT_VOIP_BACK = 105;
    /**
     * Time of the last touch event rejected by the 300 ms check in PressToSpeakListen; starts at
     * 0.
     */
    private long currentTimeMillis = 0;

    /**
     * Returns the instance most recently set in initView, or null before any chat screen has been
     * created.
     */
    public static ChattingMainActivity getInstance() {
        return instance;
    }

    /********************** 语音录制的的代码********************/
    protected String mAmrPathName;
    /**
     * Voice message built on the voice-record thread when recording starts; its body points at the
     * .amr file. doProcesOperationRecordOver fills in its duration and row id, and
     * notifyIMessageListView reads its message id.
     */
    private ECMessage mPreMessage;
    /**
     * Length returned by DemoUtils.calculateVoiceTime for the last recording. It is stored in the
     * voice body and the list item, and reset to 0 when a recording is discarded.
     */
    private int mVoiceRecodeTime = 0;
    /**
     * Starts false and is not changed in this class. While it is false, short recordings are
     * rejected and doProcesOperationRecordOver sends the recorded message.
     */
    private boolean isRecordAndSend = false;
    /**
     * Created lazily by initToneGenerator. It stays null if creation throws, and playTone then
     * skips the beep.
     */
    private ToneGenerator mToneGenerator;

    /**
     * Connection flag. sendMessageSucess clears it on a non-200 code and sets it again on a 200
     * reconnect report; the voice, send and call buttons refuse to act while it is false.
     */
    private boolean isOnlineSuccess = true;

    /**
     * 准备录音
     */
    public void OnVoiceRcdInitRequest() {
        // The file name is the MD5 of the current time in milliseconds plus ".amr", so each press
        // writes a new file in the voice directory.
        mAmrPathName = DemoUtils.md5(String.valueOf(System.currentTimeMillis())) + ".amr";
        // A null voice directory means no file can be written, so the name is cleared and
        // recording does not start.
        if (FileAccessor.getVoicePathName() == null) {
            ToastUtils.error(ChattingMainActivity.this, "无法创建用于存储语音文件的目录，请检查手机存储卡的设置");
            mAmrPathName = null;
        } else {
            // Keeps the screen awake during recording; handleMotionEventActionUp and the cancel
            // path turn this off again.
            keepScreenOnState(true);
            // Prevents a second start while a recording is running. The state is set before the
            // background work is posted, so a quick release already sees RECORD_ING.
            if (getRecordState() != RECORD_ING) {
                setRecordState(RECORD_ING);
                // The beep and vibration run on the UI thread before the recorder starts on the
                // voice thread.
                readyOperation();
                final ECChatManager chatManager = ECDevice.getECChatManager();
                // Message creation and startVoiceRecording run on the HandlerThread made in
                // initView, keeping recorder setup off the UI thread; mPreMessage is therefore
                // assigned on that thread.
                mVoiceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ECMessage message = ECMessage.createECMessage(ECMessage.Type.VOICE);
                            UtilLog.d("mRecipients is :" + mRecipientUser.getImId());
                            message.setTo(mRecipientUser.getImId());
                            ECVoiceMessageBody messageBody = new ECVoiceMessageBody(new File(FileAccessor.getVoicePathName(), mAmrPathName), 0);
                            message.setBody(messageBody);
                            mPreMessage = message;
                            // The timeout callback finishes and sends the recording as if the user
                            // had released the button. The amplitude callback updates the mic
                            // image only while the overlay is visible and the state is still
                            // RECORD_ING.
                            chatManager.startVoiceRecording(messageBody, new ECChatManager.OnRecordTimeoutListener() {
                                @Override
                                public void onRecordingTimeOut(long duration) {
                                    UtilLog.d("onRecordingTimeOut : 语音录制超过最大60s长度,直接发送");
                                    doProcesOperationRecordOver(false, true);
                                }

                                @Override
                                public void onRecordingAmplitude(double amplitude) {
                                    if (recordingContainer.getVisibility() == View.VISIBLE && getRecordState() == RECORD_ING) {
                                        displayAmplitude(amplitude);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // A failure to create the message or start the recorder is only
                            // logged. The state stays RECORD_ING, so a later release still goes
                            // through doVoiceRecordAction.
                            LogUtil.e("请检查录音权限是否被禁止");
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 展示录音振幅图
     *
     * @param amplitude
     */
    public void displayAmplitude(double amplitude) {
        // Finds the band where ampValue[index] ≤ amplitude < ampValue[index+1] and shows the
        // matching image; ampValue has one more entry than ampIcon, so index+1 stays in range. For
        // example, 30 falls in 28–35, index 4, showing record_animate_05. Negative values and
        // values of 100 or more match no band and leave the image unchanged.
        for (int index = 0; index < ampIcon.length; index++) {
            if (amplitude >= ampValue[index] && amplitude < ampValue[index + 1]) {
                UtilLog.d("Voice rcd amplitude " + amplitude);
                micImage.setImageResource(ampIcon[index]);
                if (amplitude == -1 && recordingContainer != null) {
                    recordingContainer.setVisibility(View.GONE);
                }
                return;
            }
        }
    }


    /**
     * Touch handler for the press-to-talk button. A press starts recording, moving outside the
     * button switches the hint to release-to-cancel, a release inside sends, and a release outside
     * discards.
     */
    class PressToSpeakListen implements View.OnTouchListener {
        @SuppressLint({"ClickableViewAccessibility", "Wakelock"})
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = false;
            // Refuses to record when external storage has less than 10 MB free, as computed by
            // getAvailaleSize.
            if (getAvailaleSize() < 10) {
                UtilLog.d("sdcard no memory ");
                ToastUtils.error(ChattingMainActivity.this, R.string.media_no_memory);
            } else if (System.currentTimeMillis() - currentTimeMillis <= 300) {
                // An event within 300 ms of the stored time is dropped, and the stored time moves
                // forward to now.
                UtilLog.d("Invalid click ");
                currentTimeMillis = System.currentTimeMillis();
            } else if (!FileAccessor.isExistExternalStore()) {
                // Recording also needs external storage to be mounted, since the voice file is
                // written there.
                ToastUtils.error(ChattingMainActivity.this, R.string.media_ejected);
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Shows the recording overlay with the first amplitude frame before the
                        // recorder is started.
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText(R.string.press_to_send);
                        recordingHint.setBackgroundColor(0);
                        micImage.setImageResource(R.mipmap.record_animate_01);
                        isRecodering = true;
                        UtilLog.d("CCPChatFooter voice recording action down");
                        OnVoiceRcdInitRequest();
                        // Returning true and stopping the parent from intercepting keeps this
                        // gesture's MOVE and UP events on this button instead of scrolling the
                        // list.
                        if (isRecodering) {
                            micImage.getParent().requestDisallowInterceptTouchEvent(true);
                            result = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        UtilLog.d("action_move: with x:" + event.getX() + ", y:" + event.getY() + ", width:" + v.getWidth() + ", height:" + v.getHeight());
                        // The touch point is in the button's own coordinates, so x or y outside
                        // 0..width or 0..height means the finger has left the button; the hint
                        // then warns that releasing will cancel.
                        if (event.getY() < 0 || event.getX() < 0 || event.getY() > v.getHeight() || event.getX() > v.getWidth()) {// 手指移动超出VIEW范围
                            UtilLog.d("action_move up failure:");
                            recordingHint.setText(getString(R.string.release_to_cancel));
                            recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                        } else {
                            UtilLog.d("action_move up ok:");
                            recordingHint.setText(getString(R.string.move_up_to_cancel));
                            recordingHint.setBackgroundColor(0);
                        }
                        if (isRecodering) {
                            micImage.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        result = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        recordingContainer.setVisibility(View.GONE);
                        // Same bounds test as in MOVE: a release outside the button cancels, and a
                        // release inside finishes and sends.
                        if (event.getY() < 0 || event.getX() < 0 || event.getY() > v.getHeight() || event.getX() > v.getWidth()) {
                            // Cancel path: stop recording and schedule the recorded file for
                            // deletion. Nothing is sent, and the next press may record again.
                            keepScreenOnState(false);
                            // Setting idle before stopping means doProcesOperationRecordOver,
                            // which requires RECORD_ING, will not send this recording.
                            setRecordState(RECORD_IDLE);
                            ECChatManager manager = ECDevice.getECChatManager();
                            //停止录音
                            manager.stopVoiceRecording(new ECChatManager.OnStopVoiceRecordingListener() {
                                @Override
                                public void onRecordingComplete() {
                                    File pathFile = FileAccessor.getVoicePathName();
                                    if (pathFile != null) {
                                        File amrPathFile = new File(pathFile, mAmrPathName);
                                        if (amrPathFile.exists()) {
                                            amrPathFile.deleteOnExit();
                                        }
                                    }
                                }
                            });
                            forumPostingSpeakingReplyComment.setBackgroundResource(R.mipmap.icon_voice);
                        } else {
                            // Finish-and-send path. The recorder is stopped, and cancel false with
                            // send true are passed on to doProcesOperationRecordOver.
                            handleMotionEventActionUp(false, true);
                        }
                        break;
                    default:
                        break;
                }
            }
            return result;
        }
    }

    /**
     * Turns off keep-screen-on, and stops the recorder only if a recording is in progress. A
     * release after a cancel or a refused start does nothing more.
     */
    private void handleMotionEventActionUp(boolean doCancle, boolean isSend) {
        keepScreenOnState(false);
        if (getRecordState() == RECORD_ING) {
            doVoiceRecordAction(doCancle, isSend);
        }
    }

    /**
     * Stops the recorder from the voice-record thread. When the SDK reports completion, the file
     * is checked and then sent or discarded, the overlay is hidden and a sound is played. Nothing
     * happens when mChatManager is null.
     */
    private void doVoiceRecordAction(final boolean doCancle, final boolean isSend) {
        final boolean cancleVoice = doCancle;
        if (mChatManager != null) {
            mVoiceHandler.post(new Runnable() {
                @Override
                public void run() {
                    UtilLog.d("handleMotionEventActionUp stop normal record");
                    mChatManager.stopVoiceRecording(new ECChatManager.OnStopVoiceRecordingListener() {
                        @Override
                        public void onRecordingComplete() {
                            UtilLog.d("onRecordingComplete");
                            doProcesOperationRecordOver(cancleVoice, isSend);
                            recordingContainer.setVisibility(View.GONE);
                            EffectHelper.playVoiceSeccess();
                        }
                    });
                }
            });
        }
    }


    /**
     * 关闭录音的处理
     */
    protected void doProcesOperationRecordOver(boolean cancle, boolean isSend) {
        // Runs only while the state is RECORD_ING. The state is set to idle below, so a later call
        // for the same recording after that does nothing.
        if (getRecordState() == RECORD_ING) {
            boolean isVoiceToShort = false;
            File pathFile = FileAccessor.getVoicePathName();
            if (pathFile != null) {
                UtilLog.d("------录音时间太短---2-----" + mAmrPathName + "...." + cancle);
                File amrPathFile = new File(pathFile, mAmrPathName);
                UtilLog.d("------录音时间太短---0-----" + amrPathFile.exists());
                if (amrPathFile.exists()) {
                    // With MIX_TIME at 1000, a length of 0 gives 0 < 1000 and marks the recording
                    // too short, while 1 gives 1000, which is not below the limit, so it passes. A
                    // missing file is always treated as too short.
                    mVoiceRecodeTime = DemoUtils.calculateVoiceTime(amrPathFile);
                    UtilLog.d("mVoiceRecodeTime : " + mVoiceRecodeTime);
                    if (!isRecordAndSend && mVoiceRecodeTime * 1000 < MIX_TIME) {
                        isVoiceToShort = true;
                    }
                } else {
                    isVoiceToShort = true;
                }
                // Idle from here on, whichever branch follows, so the next press can start a new
                // recording.
                setRecordState(RECORD_IDLE);
                UtilLog.d("------录音时间太短---1-----" + isVoiceToShort + ",,," + cancle);
                // A too-short recording is reported only when not cancelling; in this branch the
                // file is left in place.
                if (isVoiceToShort && !cancle) {
                    recordingContainer.setVisibility(View.GONE);
                    ToastUtils.error(ChattingMainActivity.this, "录音时间太短");
                } else if (cancle || mPreMessage == null || !isSend) {
                    // Cancelled, not meant to be sent, or no message was created (mPreMessage
                    // null): the file is marked for deletion when the VM exits, and the length is
                    // reset.
                    amrPathFile.deleteOnExit();
                    mVoiceRecodeTime = 0;
                } else {
                    if (!isRecordAndSend) {
                        try {
                            // Stores the measured length in the SDK body and starts the
                            // send-timeout overlay. It then sends a wrapped "[语音]" placeholder
                            // through ChatMassageHelp and passes mPreMessage with its length to
                            // sendMCMessage, whose returned row id becomes the message id. Because
                            // textMessage now holds a voice wrapper, sendMessageSucess later
                            // appends a voice item.
                            ECVoiceMessageBody body = (ECVoiceMessageBody) mPreMessage.getBody();
                            body.setDuration(mVoiceRecodeTime);
                            mPreMessage.setBody(body);
                            startSendTimeout();
                            textMessage = WrappedTextMessage.generateVoiceMessage("[语音]");
                            ChatMassageHelp.sendChatMessage(mRecipientUser.getImId(), textMessage);
                            long rowId = ChatMassageHelp.sendMCMessage(mPreMessage, mVoiceRecodeTime);
                            UtilLog.d("rowId id : " + rowId);
                            mPreMessage.setId(rowId);
                            UtilLog.d("messageId is : " + mPreMessage.getMsgId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Screen-dim wake lock created in initView; onPause releases it if it is held.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * 更新语音录音的列表
     */
    private void notifyIMessageListView() {
        // Builds the list item for a voice message this user sent, from the current mAmrPathName
        // file and mVoiceRecodeTime. INPUT is the type getListItem uses for the user's own
        // messages. mPreMessage must be set, since its message id is read.
        File pathFile = FileAccessor.getVoicePathName();
        if (pathFile != null) {
            File amrPathFile = new File(pathFile, mAmrPathName);
            UtilLog.d("amrPathFile is : " + amrPathFile.getAbsolutePath());
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setType(ChatMessage.Type.INPUT);
            chatMessage.setMessageType(ChatMessage.MessageType.VOICE);
            chatMessage.setDate(String.valueOf(new Date().getTime()));
            chatMessage.setIcon(ToolUtil.getUserIcon());
            chatMessage.setFilePath(amrPathFile.getAbsolutePath());
            chatMessage.setVoiceTime(String.valueOf(mVoiceRecodeTime));
            chatMessage.setMessageSqlId(mPreMessage.getMsgId());

            list.add(chatMessage);
            adapter.notifyDataSetChanged();
            // Scrolls to the last row so the new message is visible.
            dmqChatMainList.setSelection(adapter.getCount() - 1);
        }
    }

    /********************** 录音的代码端***************************/

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dmq_chatmain;
    }

    @Override
    protected void initView() {
        // ButterKnife.bind must run before any bound view is used below.
        super.initView();
        ButterKnife.bind(this);
        // Requests storage and microphone access at runtime on Android 6.0 and later. The result
        // is not awaited here; recorder start failures are caught and logged in
        // OnVoiceRcdInitRequest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
                    .start();
        }

        instance = this;
        timer = new Timer();
        mChatManager = ECDevice.getECChatManager();
        PowerManager pm = ((PowerManager) getSystemService(POWER_SERVICE));
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        onceTime = new OnceTime();
        // Background-priority thread whose looper backs mVoiceHandler, so recorder start and stop
        // run in order on one thread off the UI.
        HandlerThread thread = new HandlerThread("ChattingVoiceRecord", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mChattingLooper = thread.getLooper();
        mVoiceHandler = new Handler(mChattingLooper);

        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        dialogLoading.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // The "user" extra must be present, because mRecipientUser is dereferenced right after
        // this without a null check.
        mRecipientUser = (User) intent.getSerializableExtra("user");
        userRemarkName = intent.getStringExtra("userRemarkName");
        // The title shows the remark name if one was passed, otherwise the nickname, which then
        // also serves as the remark name. A second line says the recipient is offline until a
        // presence query reports otherwise.
        if (!TextUtils.isEmpty(userRemarkName)) {
            commonToolbarTitle.setText(userRemarkName + "\n对方不在线");
        } else {
            commonToolbarTitle.setText(mRecipientUser.getNickname() + "\n对方不在线");
            userRemarkName = mRecipientUser.getNickname();
        }

        list = new ArrayList<>();
        // Restores the unsent draft for this recipient. It must come after mRecipientUser is read,
        // because the stored key includes the recipient's IM id.
        getInstanceEdittext();
        pressSpeakForVoice.setOnTouchListener(new PressToSpeakListen());
        mediaPlayer = new MediaPlayer();
        adapter = new ChatMsgViewAdapter(this, list, mediaPlayer, userRemarkName, mRecipientUser.getImId());
        dmqChatMainList.setAdapter(adapter);
        // The first history load uses a viewCount of one page (20).
        viewCount = addCount;
        swiperefreshlayout.setEnabled(true);
        swiperefreshlayout.setOnPushLoadMoreListener(null);
        commonToolbarIcon2.setImageResource(R.mipmap.icon_im_set);
        commonToolbarIcon2.setContentDescription(getString(R.string.person_details));

        setTitle(userRemarkName);

        commonToolbarTitle.setTextSize(15);
        commonToolbarTitle.setMaxLines(2);
        // The settings icon stays disabled until the relationship check finishes and mHandle
        // enables it.
        commonToolbarIcon2.setEnabled(false);
        moreSelectLayout.setVisibility(View.GONE);
        // The screen starts in text-input mode, with the voice button and the waiting overlay
        // hidden.
        pressSpeakForVoice.setVisibility(View.GONE);
        onlineWaittingShow.setVisibility(View.GONE);
        postingInputCommentReplyEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Consumes the keyboard's done action; nothing is sent from the keyboard.
                return i == EditorInfo.IME_ACTION_DONE;
            }
        });
        // Starts the relationship request; history loading waits for its result.
        getUserOptionSetting();
    }

    /**
     * Asks the server for the relation with the recipient, queried by IM id with the login token,
     * and records the flags. It then hands off to mHandle on the main looper, which shows the
     * banner, starts presence polling and loads history.
     */
    private void getUserOptionSetting() {
        String token = ToolUtil.getToken();
        HttpMethods.getInstance().queryrelationlist(new Subscriber<QueryResponse<UserRelation>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

                // On a network error, history is loaded straight away with the flags left false,
                // and the settings icon stays disabled.
                getListItem(mRecipientUser.getImId());
                ToastUtils.error(ChattingMainActivity.this, "网络故障，请检查是否联网！");

            }

            @Override
            public void onNext(QueryResponse<UserRelation> userOptionQueryResponse) {
                UtilLog.d(JSON.toJSONString(userOptionQueryResponse));
                // A non-empty result becomes a FriendRelationShip, cached in the app-wide map
                // under the recipient's IM id. An empty result means no relation, so all three
                // flags are false.
                if (userOptionQueryResponse.getItems() != null && userOptionQueryResponse.getItems().size() > 0) {
                    friendRelationShip = IMInitialized.generateRelationship(userOptionQueryResponse);
                    DMGroupApp.getRelationShipMap().put(mRecipientUser.getImId(), friendRelationShip);
                    isForbidden = friendRelationShip.isForbidden();
                    isBlackList = friendRelationShip.isBlackList();
                    isFriend = friendRelationShip.isFriend();

                    String remarkName = friendRelationShip.getNickname();
                    // When the server's remark name differs from the one on screen, stored
                    // messages for this recipient are updated to it. userRemarkName takes the
                    // server value even when it is null, and showPromptInfo then leaves the title
                    // as it was.
                    if (remarkName != null && !remarkName.equals(userRemarkName)) {
                        IMessageSqlManager.updateRemarkNameMessage(mRecipientUser.getImId(), remarkName);
                    }
                    userRemarkName = remarkName;
                    UtilLog.d("--------ChatMainActivity----userRemarkName---" + userRemarkName);
                } else {
                    isForbidden = false;
                    isBlackList = false;
                    isFriend = false;
                }
                // Posting to mHandle moves the follow-up UI work onto the handler's thread,
                // whichever thread delivered onNext.
                mHandle.sendEmptyMessage(ChattingMainActivity.CHECK_BLACKLIST_FORBIDDEN_COMPLETED);
            }
        }, null, mRecipientUser.getImId(), token, null, null, null);
    }

    /**
     * mHandle code sent once the relationship flags are known.
     */
    private static final int CHECK_BLACKLIST_FORBIDDEN_COMPLETED = 0;

    /**
     * Shows at most one banner, in priority order: blacklisted, then not a friend, then muted. A
     * friend who is neither blacklisted nor muted gets no banner. The title is also refreshed with
     * the current remark name.
     */
    private void showPromptInfo() {
        chatmainNofriendTextview.setVisibility(View.GONE);
        if (userRemarkName != null) {
            commonToolbarTitle.setText(userRemarkName + "\n对方不在线");
        }
        if (isBlackList) {
            chatmainNofriendTextview.setVisibility(View.VISIBLE);
            chatmainNofriendTextview.setText("您已将此人拉黑，将永远不再被对方打扰；可通过“移除”黑名单恢复");
        } else if (!isFriend) {
            chatmainNofriendTextview.setVisibility(View.VISIBLE);
            chatmainNofriendTextview.setText("不要随意轻信陌生人的话，更不要向陌生人泄露个人及亲朋好友信息，谨防诈骗。");
        } else if (isForbidden) {
            chatmainNofriendTextview.setVisibility(View.VISIBLE);
            chatmainNofriendTextview.setText("您已屏蔽对方消息，对方发来的消息你会接收不到，请到“我的屏蔽记录”解除屏蔽");
        }
    }

    /**
     * mHandle codes for an incoming text or call-record message and for an incoming voice message.
     * Both carry their data in a Bundle built in onResume.
     */
    private static final int UPDATE_MESSAGE = 1;
    private static final int UPDATE_VOICEMESSAGE = 2;
    /**
     * Created with the UI thread's looper, so the list and views change only there. The message
     * callbacks and the relationship request post here instead of touching views directly.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Shows the banner first, then starts presence polling, then loads the first page
                // of history; only after that is the settings icon enabled.
                case CHECK_BLACKLIST_FORBIDDEN_COMPLETED:
                    showPromptInfo();
                    aysnUserState();
                    getListItem(mRecipientUser.getImId());
                    commonToolbarIcon2.setEnabled(true);
                    break;
                case UPDATE_MESSAGE:
                    Bundle bundle = msg.getData();
                    int type = bundle.getInt("broad_type");
                    String message = bundle.getString("broad_message");
                    String msgId = bundle.getString("broad_message_id");
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setMsg(message);
                    chatMessage.setDate(String.valueOf(new Date().getTime()));
                    chatMessage.setMessageSqlId(msgId);
                    // broad_type picks the bubble. 0 is a text from the recipient and 4 a call
                    // record from the recipient, both OUTPUT with the recipient's gender icon; 3
                    // is a call record by this user, INPUT with the user's icon. Both call types
                    // re-enable the call button, and any other type is appended with only text,
                    // date and id set.
                    if (type == 0) {
                        chatMessage.setType(ChatMessage.Type.OUTPUT);
                        chatMessage.setMessageType(ChatMessage.MessageType.TEXT);
                        chatMessage.setIcon(ToolUtil.getIconByGender(mRecipientUser.getGender()));
                    } else if (4 == type) {
                        forumPostingCallReply.setEnabled(true);
                        chatMessage.setType(ChatMessage.Type.OUTPUT);
                        chatMessage.setMessageType(ChatMessage.MessageType.VOIP);
                        chatMessage.setIcon(ToolUtil.getIconByGender(mRecipientUser.getGender()));
                    } else if (3 == type) {
                        forumPostingCallReply.setEnabled(true);
                        chatMessage.setType(ChatMessage.Type.INPUT);
                        chatMessage.setMessageType(ChatMessage.MessageType.VOIP);
                        chatMessage.setIcon(ToolUtil.getUserIcon());
                    }
                    list.add(chatMessage);
                    adapter.notifyDataSetChanged();
                    dmqChatMainList.setSelection(adapter.getCount() - 1);
                    break;
                case UPDATE_VOICEMESSAGE:
                    Bundle voicebundle = msg.getData();
                    String remoteUrl = voicebundle.getString("broad_message");
                    // Incoming voice items are built by ChatMessage.setChatMessageVoice from the
                    // remote URL, the recipient, the length and the stored id.
                    int voiceTime = voicebundle.getInt("broad_voice_time");
                    String voiceMessageSqlId = voicebundle.getString("broad_message_id");
                    list.add(ChatMessage.setChatMessageVoice(remoteUrl, mRecipientUser, voiceTime, voiceMessageSqlId));
                    adapter.notifyDataSetChanged();
                    dmqChatMainList.setSelection(adapter.getCount() - 1);
                    break;
            }

        }
    };

    /**
     * Pull-to-refresh loads an older page while viewCount minus addCount is below allCount. For
     * example, with allCount 35: after the first load viewCount is 40 and 20 < 35, so history
     * reloads and viewCount becomes 60. Next time 40 is not below 35, so the "no more" toast
     * shows.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        UtilLog.d("refresh is running");
        if (viewCount - addCount < allCount) {
            UtilLog.d("---------------------onLoadMore!!");
            // Setting refreshing makes getListItem stop the refresh indicator once the reload
            // finishes.
            refreshing = true;
            getListItem(mRecipientUser.getImId());
        } else {
            ToolUtil.toastShow(this, "没有更多了");
            stopRefresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the wake lock if held, and stops any playing voice message when the screen
        // leaves the foreground.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // 页面暂停的时候停止留言播放
        if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }

    /**
     * 获取外部存储可用空间（MB）
     *
     * @return
     */
    public long getAvailaleSize() {
        // Free space in whole megabytes: available blocks times block size, divided by 1024 twice
        // with integer division. For example, 5000 blocks of 4096 bytes are 20,480,000 bytes,
        // which is 20,000 KB and then 19 MB.
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks * blockSize) / 1024 / 1024;
    }

    private OnceTime onceTime;

    /**
     * Rebuilds the whole list from the local database. It clears the list, resolves the thread id
     * for this session, reads rows using addCount and viewCount, sorts them by date, and then
     * grows viewCount for the next page.
     */
    private void getListItem(String sessionId) {
        list.clear();
        long threadId = ConversationSqlManager.querySessionIdForBySessionId(sessionId);
        Cursor cursor = IMessageSqlManager.queryIMessageCursor(threadId, addCount, viewCount);

        // The total is fetched only while it is 0, so it reflects the thread at its first load; a
        // thread with no messages is counted again on every call.
        if (allCount == 0) {
            allCount = IMessageSqlManager.queryIMessageCursorCount(threadId);
        }

        String userImId = ToolUtil.getUserImId();
        UtilLog.d("enter into getListItem with sessionId:" + sessionId + ", threadId:" + threadId + ", addCount:" + addCount + ", viewCount:" + viewCount);
        if (cursor != null) {
            UtilLog.d("count in getListItem:" + cursor.getCount());
        }
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ChatMessage chatMessage = new ChatMessage();
                String message = cursor.getString(cursor.getColumnIndex("text"));
                String mThread = cursor.getString(cursor.getColumnIndex("sender"));
                String cDate = cursor.getString(cursor.getColumnIndex("serverTime"));
                String filePath = cursor.getString(cursor.getColumnIndex("localPath"));
                String fileUrl = cursor.getString(cursor.getColumnIndex("url"));
                String duration = cursor.getString(cursor.getColumnIndex("duration"));
                String messageSqlId = cursor.getString(cursor.getColumnIndex("msgid"));
                chatMessage.setMessageSqlId(messageSqlId);
                // A row with neither a local path nor a URL is text. Any other row is treated as
                // voice, with its path, URL and duration copied.
                if (filePath == null && fileUrl == null) {
                    chatMessage.setMessageType(ChatMessage.MessageType.TEXT);
                } else {
                    chatMessage.setFilePath(filePath);
                    chatMessage.setFileUrl(fileUrl);
                    chatMessage.setVoiceTime(duration);
                    chatMessage.setMessageType(ChatMessage.MessageType.VOICE);
                }
                int icon;
                // Rows whose sender is this user's IM id become INPUT with the user's icon; all
                // others become OUTPUT with an icon chosen from the recipient's gender.
                if (userImId.equals(mThread)) {
                    chatMessage.setType(ChatMessage.Type.INPUT);
                    icon = ToolUtil.getUserIcon();
                } else {
                    chatMessage.setType(ChatMessage.Type.OUTPUT);
                    icon = ToolUtil.getIconByGender(mRecipientUser.getGender());
                }
                chatMessage.setIcon(icon);
                chatMessage.setDate(cDate);
                if (message != null) {
                    chatMessage.setMsg(message);
                }
                list.add(chatMessage);
                UtilLog.d("chatmessage: " + chatMessage.toString());
            } while (cursor.moveToNext());

        }
        // The cursor is closed here after reading; a null cursor leaves the list empty.
        if (cursor != null) {
            cursor.close();
        }

        if (refreshing) {
            stopRefresh();
        }
        // Sorts by date ascending, parsing each date string with Long.parseLong, so non-null dates
        // must be decimal numbers. A pair in which either date is null compares as equal.
        Collections.sort(list, new Comparator<ChatMessage>() {
            @Override
            public int compare(ChatMessage chatMessage, ChatMessage t1) {

                if (chatMessage.getDate() != null && t1.getDate() != null) {
                    if (Long.parseLong(chatMessage.getDate()) > Long.parseLong(t1.getDate())) {
                        return 1;
                    } else if (Long.parseLong(chatMessage.getDate()) < Long.parseLong(t1.getDate())) {
                        return -1;
                    } else {
                        return 0;
                    }

                } else {
                    return 0;
                }

            }
        });
        dialogLoading.setVisibility(View.GONE);
        // viewCount grows only after a non-empty load, so an empty thread keeps asking for the
        // first page.
        if (list != null && list.size() > 0) {
            viewCount = viewCount + addCount;
            adapter.notifyDataSetChanged();
            dmqChatMainList.setSelection(adapter.getCount() - 1);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers the callback each time the screen resumes. It drops messages from anyone but
        // the recipient and null payloads, and forwards the rest to mHandle in a Bundle so the
        // list changes on the UI thread.
        DMGroupApp.getMessageBroadcast().setReceiveMessage(new MessageCallBack() {
            @Override
            public void ReceiveMessage(String message, int Type, String ImId, String msgId) {
                if (mRecipientUser.getImId().equals(ImId)) {
                    if (message != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("broad_message", message);
                        bundle.putInt("broad_type", Type);
                        bundle.putString("broad_message_id", msgId);
                        Message msg = new Message();
                        msg.what = UPDATE_MESSAGE;
                        msg.setData(bundle);
                        mHandle.sendMessage(msg);
                    }
                }
            }

            // Voice messages are routed the same way: the remote URL, length and stored id go to
            // UPDATE_VOICEMESSAGE.
            @Override
            public void ReceiveVoiceMessage(String remoteUrl, int Type, String ImId, int voiceTime, String voiceMessageSqlId) {
                if (mRecipientUser.getImId().equals(ImId)) {
                    if (remoteUrl != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("broad_message", remoteUrl);
                        bundle.putInt("broad_type", Type);
                        bundle.putInt("broad_voice_time", voiceTime);
                        bundle.putString("broad_message_id", voiceMessageSqlId);
                        Message msg = new Message();
                        msg.what = UPDATE_VOICEMESSAGE;
                        msg.setData(bundle);
                        mHandle.sendMessage(msg);
                    }

                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the 15-second presence polling, the send countdown and the media player before
        // teardown. stop can throw IllegalStateException when nothing was prepared, and release
        // still runs after it.
        uiHandle.removeCallbacks(onceTime);
        if (timer != null) {
            timer.cancel();
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.getStackTrace();
            }
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Before closing, the unread count for this recipient is read back and written into the
     * conversation record, so the conversation list reflects messages read here. Every finish path
     * does this, including the return after a friend is deleted.
     */
    @Override
    public void finish() {
        //查询当前数据库未读消息数
        int noReadMessage = ConversationSqlManager.queryIMConversationCursorUnReadByImid(mRecipientUser.getImId());
        //更新会话列表信息
        ConversationSqlManager.updateConversationRecord(mRecipientUser.getImId(), noReadMessage);
        super.finish();

    }

    /**
     * 保存临时EditText的内容
     */
    private void saveInstanceEdittext() {
        // The draft is stored under CHAT_SAVEINSTANCE plus the recipient's IM id, as the text
        // after ToolUtil.trimAllSpace. An empty result removes the key, so no stale draft comes
        // back.
        String edittext = ToolUtil.trimAllSpace(postingInputCommentReplyEdittext.getText().toString());
        if (TextUtils.isEmpty(edittext)) {
            ConversationSqlManager.getInstance().clearSharepreference(ConversationSqlManager.CHAT_SAVEINSTANCE + mRecipientUser.getImId());
        } else {
            ConversationSqlManager.insertOrUpdateSharepreference(ConversationSqlManager.CHAT_SAVEINSTANCE + mRecipientUser.getImId(), edittext);
        }
    }

    /**
     * 获取临时EditText的内容
     */
    private void getInstanceEdittext() {
        // Reads the draft that saveInstanceEdittext stored for this recipient and puts it in the
        // input box.
        String content = ConversationSqlManager.querySharepreference(ConversationSqlManager.CHAT_SAVEINSTANCE + mRecipientUser.getImId());
        postingInputCommentReplyEdittext.setText(content);
    }


    @Override
    public void onBackPressed() {
        // The draft is saved only on back, which the toolbar's back icon also goes through; other
        // ways of leaving do not save it.
        saveInstanceEdittext();
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from settings. A deleted friend closes this chat with RESULT_OK. A normal return
        // or cleared history updates the remark name, the blacklist and mute flags and the banner,
        // and cleared history also empties the list.
        if (requestCode == INTENT_SETTINGS_REQUEST_CODE) {

            if (resultCode == FRIEND_DELETED) {
                setResult(RESULT_OK);
                finish();
            } else if (resultCode == NORMAL_BACK || resultCode == LIST_CONTENT_CHANGED) {
                if (resultCode == LIST_CONTENT_CHANGED) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // data must be non-null for these result codes. The blacklist and mute extras fall
                // back to the current values when absent, and the title keeps the presence line in
                // subTile, or the offline text if there is none.
                userRemarkName = data.getStringExtra(REMARK_NAME_OPTION);
                if (!TextUtils.isEmpty(userRemarkName)) {
                    setTitle(userRemarkName);
                    commonToolbarTitle.setText(userRemarkName + "\n" + (subTile == null ? "对方不在线" : subTile));
                }

                isBlackList = data.getBooleanExtra(BLACK_LIST_OPTION, isBlackList);
                isForbidden = data.getBooleanExtra(FORBIDDEN_OPTION, isForbidden);
                showPromptInfo();
            }
        } else if (requestCode == CHAT_VOIP_BACK) {
            // Return from a call screen: the "backtime" extra becomes a text item from this user.
            if (resultCode == NORMAL_BACK) {
                String backTime = data.getStringExtra("backtime");
                WrappedTextMessage textMessage = WrappedTextMessage.generateTextMessage(backTime);

                list.add(new ChatMessage(ChatMessage.Type.INPUT, JSON.toJSONString(textMessage), ToolUtil.getUserIcon(), ChatMessage.MessageType.TEXT));

                adapter.notifyDataSetChanged();
                dmqChatMainList.setSelection(adapter.getCount() - 1);
            }

        }
    }

    private Looper mChattingLooper;
    private Handler mVoiceHandler;

    /**
     * 按当前音乐音量初始化提示音生成器
     */
    private void initToneGenerator() {
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (mToneGenerator == null) {
            try {
                int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The volume is the music stream's share of its maximum, scaled to 0–100. For
                // example, volume 7 of 15 gives 100 × 0.4667 = 46.67, cast down to 46.
                int volume = (int) (TONE_RELATIVE_VOLUME * (streamVolume / (float) streamMaxVolume));
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, volume);
            } catch (RuntimeException e) {
                // Creation can throw a RuntimeException; the generator then stays null and is
                // retried on the next playTone.
                LogUtil.d("Exception caught while creating local tone generator: " + e);
                mToneGenerator = null;
            }
        }
    }

    /**
     * Lock guarding mRecordState in getRecordState and setRecordState.
     */
    Object mLock = new Object();

    /**
     * Beeps for TONE_LENGTH_MS (200 ms), posts stopTone after the same delay, and vibrates for 50
     * ms. The new Handler binds to the calling thread's looper, so the caller needs one; here the
     * caller is OnVoiceRcdInitRequest on the UI thread.
     */
    protected void readyOperation() {
        playTone(ToneGenerator.TONE_PROP_BEEP, TONE_LENGTH_MS);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                stopTone();
            }
        }, TONE_LENGTH_MS);
        vibrate(50);
    }

    /**
     * On touch screen vibrate for one time
     */
    public synchronized void vibrate(long milliseconds) {
        Vibrator mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (mVibrator != null) {
            mVibrator.vibrate(milliseconds);
        }
    }

    /**
     * A separate lock, so creating and starting the tone generator are not interleaved across
     * threads.
     */
    private Object mToneGeneratorLock = new Object();

    public void stopTone() {
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
        }
    }

    /**
     * Creates the generator on first use and then plays the tone; if creation failed, the call
     * only logs.
     */
    public void playTone(int tone, int durationMs) {
        synchronized (mToneGeneratorLock) {
            initToneGenerator();
            if (mToneGenerator == null) {
                LogUtil.d("playTone: mToneGenerator == null, tone: " + tone);
                return;
            }
            mToneGenerator.startTone(tone, durationMs);
        }
    }

    /**
     * get recording state
     *
     * @return
     */
    public int getRecordState() {
        synchronized (mLock) {
            return mRecordState;
        }
    }

    /**
     * Set recording state
     *
     * @param state
     */
    public void setRecordState(int state) {
        synchronized (mLock) {
            mRecordState = state;
        }
    }

    /**
     * View.setKeepScreenOn keeps the display on while the list view is shown; a null view before
     * binding is ignored.
     */
    private void keepScreenOnState(boolean toEnable) {
        if (dmqChatMainList != null) {
            dmqChatMainList.setKeepScreenOn(toEnable);
        }
    }

    @Override
    @OnClick({R.id.forum_posting_speaking_reply_comment, R.id.posting_sendcomment_reply_button, R.id.more_select_button, R.id.forum_posting_call_reply, R.id.common_toolbar_icon, R.id.common_toolbar_icon2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forum_posting_speaking_reply_comment:
                MobclickAgent.onEvent(this, "Begin_Voice_Chat");
                // The voice, send and call buttons all refuse to act while isOnlineSuccess is
                // false.
                if (!isOnlineSuccess) {
                    ToastUtils.error(ChattingMainActivity.this, "网络故障，请检查是否联网！");
                    return;
                }
                // Toggles between voice mode (press-to-talk button shown) and text mode (input and
                // send button shown), swapping the icon and its accessibility description.
                if (pressSpeakForVoice.isShown()) {
                    forumPostingSpeakingReplyComment.setContentDescription("已切换到发送文字状态");
                    forumPostingSpeakingReplyComment.setBackgroundResource(R.mipmap.icon_voice);
                    pressSpeakForVoice.setVisibility(View.GONE);
                    postingSendcommentReplyButton.setVisibility(View.VISIBLE);
                    postingInputCommentReplyEdittext.setVisibility(View.VISIBLE);
                } else {
                    forumPostingSpeakingReplyComment.setContentDescription("已切换到发送语音状态");
                    forumPostingSpeakingReplyComment.setBackgroundResource(R.mipmap.icon_voice_press);
                    pressSpeakForVoice.setVisibility(View.VISIBLE);
                    postingSendcommentReplyButton.setVisibility(View.GONE);
                    postingInputCommentReplyEdittext.setVisibility(View.GONE);
                }

                break;
            case R.id.posting_sendcomment_reply_button:
                MobclickAgent.onEvent(this, "Begin_Send_Chat");
                if (!isOnlineSuccess) {
                    ToastUtils.error(ChattingMainActivity.this, "网络故障，请检查是否联网！");
                    return;
                }
                // The item is not added to the list here. This starts the timeout overlay and
                // keeps the wrapped message in textMessage; sendMessageSucess appends it and
                // clears the input once the send succeeds.
                if (ToolUtil.isEdittextEmpty(postingInputCommentReplyEdittext.getText().toString())) {
                    ToastUtils.error(this, "内容不能为空");
                } else {
                    startSendTimeout();
                    textMessage = WrappedTextMessage.generateTextMessage(postingInputCommentReplyEdittext.getText().toString());
                    ChatMassageHelp.sendChatMessage(mRecipientUser.getImId(), textMessage);
                }
                break;
            case R.id.more_select_button:
                if (moreSelectLayout.isShown()) {
                    moreSelectButton.setBackgroundResource(R.mipmap.icon_more_voice);
                    moreSelectButton.setContentDescription("更多选择按钮已关闭");
                    moreSelectLayout.setVisibility(View.GONE);
                } else {
                    moreSelectButton.setBackgroundResource(R.mipmap.icon_more_press);
                    moreSelectButton.setContentDescription("更多选择按钮已开启");
                    moreSelectLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.forum_posting_call_reply:
                /**
                 * Add UMeng analytics
                 */
                MobclickAgent.onEvent(this, "Begin_VOIP_Chat");
                if (!isOnlineSuccess) {
                    ToastUtils.error(ChattingMainActivity.this, "网络故障，请检查是否联网！");
                    return;
                }
                // A call is refused while another call is in progress or when the recipient is not
                // a friend. Otherwise online state is queried again, and uiHandle starts the call
                // only if the recipient is online.
                if (VoIPCallActivity.getCurrentMessage() != null && VoIPCallActivity.getCurrentMessage().isDuringCall()) {
                    ToastUtils.info(ChattingMainActivity.this, "请先挂断电话后再进行该操作");
                    return;
                }


                if (!isFriend) {
                    ToastUtils.info(this, "只有好友才可以使用电话聊天哦，快去加TA为好友吧");
                    return;
                }
                aysnUserStateForVoipCall();
                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.common_toolbar_icon2:
                // Friends open the chat settings for a result, handled in onActivityResult; others
                // open the friend details screen.
                if (isFriend) {
                    Intent intent = new Intent(ChattingMainActivity.this, ChattingSettingActivity.class);
                    intent.putExtra("chatId", mRecipientUser.getImId());
                    startActivityForResult(intent, INTENT_SETTINGS_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(ChattingMainActivity.this, FriendDetailsActivity.class);
                    intent.putExtra("user", mRecipientUser);
                    startActivity(intent);
                }
                break;
        }
    }


    /**
     * 开始定时
     */
    private void startSendTimeout() {
        // Shows the waiting overlay and starts a countdown that ticks at once and then every
        // second. If the overlay is still shown when the count reaches 0, about 8 seconds later,
        // the send is reported as failed. The countdown before it, or the idle timer that
        // initView made, is cancelled first.
        onlineWaittingShow.setVisibility(View.VISIBLE);
        timer.cancel();
        timer = new Timer();
        MytimerTask timerTask = new MytimerTask();
        timer.schedule(timerTask, 0, 1000);


    }

    /**
     * 定时处理
     */
    class MytimerTask extends TimerTask {
        /**
         * Runs on the Timer's own thread, so it only posts the value to timeHandle, where views
         * are touched. The field keeps decrementing after each post, going below 0 until the timer
         * is cancelled.
         */
        int second = 8;

        @Override
        public void run() {

            Message msg = new Message();
            msg.what = second;
            timeHandle.sendMessage(msg);
            second--;

        }
    }

    private Handler timeHandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the overlay is already hidden at 0, sendMessageSucess has finished the send and
            // no failure toast appears. Either way the timer is cancelled, which ends the ticks.
            if (msg.what <= 0) {
                if (onlineWaittingShow.isShown()) {
                    ToastUtils.info(ChattingMainActivity.this, "发送失败，请检查是否联网");
                    onlineWaittingShow.setVisibility(View.GONE);
                }

                timer.cancel();
            }
        }

    };

    /**
     * 定时查询在线状态的任务
     */
    private class OnceTime implements Runnable {
        /**
         * Repeats the presence query. aysnUserState posts this again 15 seconds after each run,
         * until onDestroy removes it.
         */
        @Override
        public void run() {
            aysnUserState();
        }

    }

    /**
     * get user state
     *
     */
    public void aysnUserState() {

        // Asks the SDK for the recipient's presence. On code 200 with an online state, subTile
        // becomes device-network text from DemoUtils and uiHandle message 0 updates the title; an
        // offline or failed reply leaves the title unchanged.
        ECDevice.getUsersState(new String[]{mRecipientUser.getImId()}, new ECDevice.OnGetUsersStateListener() {

            @Override
            public void onGetUsersState(ECError error, ECUserState... userStates) {
                if (error.errorCode == 200 && (null != userStates && userStates.length > 0)) {
                    ECUserState userState = userStates[0];
                    if (userState.isOnline()) {

                        subTile = DemoUtils.getDeviceWithType(userState.getDeviceType()) + "-" + DemoUtils.getNetWorkWithType(userState.getNetworkType());
                        uiHandle.sendEmptyMessage(0);

                    }

                }
            }
        });
        // Schedules the next query 15,000 ms later. OnceTime calls back into this method, which
        // makes the poll repeat.
        if (onceTime != null) {
            uiHandle.postDelayed(onceTime, 1000 * 15);
        }


    }

    private Handler uiHandle = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // Message 0 rewrites the title with the remark name, or the nickname, above the
                // presence line.
                case 0:
                    if (userRemarkName != null) {
                        commonToolbarTitle.setText(userRemarkName + "\n" + subTile);
                    } else {
                        commonToolbarTitle.setText(mRecipientUser.getNickname() + "\n" + subTile);
                    }
                    commonToolbarTitle.setTextSize(15);
                    break;
                // Message 1 starts the call. The VoIPCallActivity intent carries the recipient and
                // isVoipIn true, and ChatMassageHelp.call gets the recipient's IM id with this
                // user's gender name and user name.
                case 1:
                    Intent intent = new Intent(ChattingMainActivity.this, VoIPCallActivity.class);
                    intent.putExtra("user", mRecipientUser);
                    intent.putExtra("isVoipIn", true);
                    ChatMassageHelp.getInstance().call(mRecipientUser.getImId(), DMGroupApp.getClientUser().getGender().name(), DMGroupApp.getClientUser().getUserName());
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * 拨打电话前再查询一遍对方在线状态
     */
    public void aysnUserStateForVoipCall() {

        // Re-checks presence right before calling. Only an online reply with code 200 posts
        // message 1; an offline reply shows a toast, and a failed query does nothing.
        ECDevice.getUsersState(new String[]{mRecipientUser.getImId()}, new ECDevice.OnGetUsersStateListener() {

            @Override
            public void onGetUsersState(ECError error, ECUserState... userStates) {
                if (error.errorCode == 200 && (null != userStates && userStates.length > 0)) {
                    ECUserState userState = userStates[0];
                    if (userState.isOnline()) {
                        uiHandle.sendEmptyMessage(1);

                    } else {
                        ToastUtils.info(ChattingMainActivity.this, "对方不在线,电话聊天不可用");
                    }

                }
            }
        });

    }


    /**
     * Result callback for sends and connection changes. Code 200 with isSendMessage true is a
     * delivered message, and 200 with false is a reconnection. Any other code marks the connection
     * lost, which blocks the send, voice and call buttons.
     */
    public void sendMessageSucess(int code, boolean isSendMessage, ECMessage ecMessage) {
        if (code == 200 && isSendMessage) {
            // Saves or updates the conversation entry, using textMessage as JSON for its last
            // content. The message type is recorded as TXT for text and voice alike.
            IMConversation conversation = new IMConversation();
            conversation.setSessionId(mRecipientUser.getImId());
            conversation.setGender(mRecipientUser.getGender());
            conversation.setNickName(mRecipientUser.getNickname());
            conversation.setLastContent(JSON.toJSONString(textMessage));
            conversation.setLogin(mRecipientUser.getLogin());
            conversation.setGroupId(mRecipientUser.getGroupid());
            conversation.setMsgType(ECMessage.Type.TXT);
            long index = ConversationSqlManager.insertOrUpdateConversationRecord(conversation);
            UtilLog.d("conversation index : " + index);
            if (textMessage != null) {
                // A text send gets a new INPUT item holding the wrapped message as JSON, and the
                // input box is cleared. A voice send goes through notifyIMessageListView, which
                // uses the file and id from the recording.
                if (textMessage.getType() == WrappedTextMessage.WrappedMessageType.TEXT) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setType(ChatMessage.Type.INPUT);
                    chatMessage.setMsg(JSON.toJSONString(textMessage));
                    chatMessage.setMessageType(ChatMessage.MessageType.TEXT);
                    chatMessage.setDate(String.valueOf(new Date().getTime()));
                    chatMessage.setIcon(ToolUtil.getUserIcon());
                    chatMessage.setMessageSqlId(ecMessage.getMsgId());

                    list.add(chatMessage);
                    adapter.notifyDataSetChanged();
                    dmqChatMainList.setSelection(adapter.getCount() - 1);
                    postingInputCommentReplyEdittext.setText("");
                } else if (textMessage.getType() == WrappedTextMessage.WrappedMessageType.VOICE) {
                    notifyIMessageListView();
                }

                ToastUtils.ok_delayed(this, "发送成功");
                MobclickAgent.onEvent(this, "Begin_Send_Chat_Success");
            }

            // Hiding the overlay stops timeHandle from reporting a failure when the countdown
            // reaches 0. Afterwards textMessage is replaced with an empty wrapper.
            onlineWaittingShow.setVisibility(View.GONE);
            textMessage = new WrappedTextMessage();
        } else if (code == 200 && !isSendMessage) {
            UtilLog.d("------恢复连接!--------");
            // After a reconnection the online flag is restored and presence is queried again. A
            // pending message with content is then sent again.
            isOnlineSuccess = true;
            aysnUserState();
            onlineWaittingShow.setVisibility(View.GONE);

            if (textMessage != null && textMessage.getContent() != null) {
                ChatMassageHelp.sendChatMessage(mRecipientUser.getImId(), textMessage);
            }
        } else if (code != 200) {
            UtilLog.d("------网络环境异常!--------");
            isOnlineSuccess = false;
        }

    }
}
