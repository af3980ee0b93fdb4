/*
 * Builds and submits a voice post made of a title capped at 60 characters, one recorded audio
 * clip, three visibility toggles and a target section. Recordings come back through onEvent as a
 * FileInfoEvent, which sets audioFile, fileSize and fileTime and switches the record area to
 * preview mode. A SectionEvent writes the chosen section id back into the launching intent, where
 * submitPost later reads it. submitPost validates the input, builds a multipart map and hands it
 * to uploadTopic, which may resend it with a review flag. Leaving the screen goes through
 * confirmSaveDraft, whose preference keys initVoicePostViews restores and clearDraft wipes.
 */
package com.evlelix.group.modules.Forum.plate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.group.entity.UserLog;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.PermissionHelper;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.FileInfoEvent;
import com.evlelix.group.event2.SectionEvent;
import com.evlelix.group.event2.TopicNewEvent;
import com.evlelix.group.popup.ListPopups;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.mainview.activity.SectionActivity;
import com.mm.response.DataResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.functions.Action0;
import rx.functions.Action1;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NewVoicePostActivity extends BaseActivity {

    Toolbar commonToolbar;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    EditText publishnewpostThemeEdittext;
    ImageView publishnewpostThemeEdittextDeleteallbutton;
    TextView publishnewpostThemeEdittextCount;
    LinearLayout publishnewpostThemeEdittextLayout;
    TextView voiceNewpostAngin;
    ImageView voiceNewpostIconPlay;
    TextView voiceNewpostBegin;
    RelativeLayout voiceNewpostIconPlayLayout;
    TextView voiceNewpostRecordTextview;
    ImageButton pyblishnewpostIshowdmqplayer;
    LinearLayout pyblishnewpostIshowdmqplayerLayout;
    ImageButton pyblishnewpostRewarded;
    LinearLayout pyblishnewpostRewardedLayout;
    ImageButton pyblishnewpostReply;
    LinearLayout pyblishnewpostReplyedLayout;
    RelativeLayout newSelectPlateView;
    TextView newSelectPlateName;
    Button operationConfirmPublishpost;
    /**
     * The three toggle flags become the Topic's second constructor argument, setPlay and setReply
     * in submitPost. hasRecord is set only by showRecordedInfo and cleared by re-recording.
     * isPlaying follows the preview button and flips on each tap.
     */
    private boolean isRewarded, isReplyed, ishowdmqplayer, hasRecord, isPlaying;
    /**
     * The recorded clip. deleteVoiceFile removes it from disk before a new recording replaces it
     * and after a successful upload.
     */
    private File audioFile;
    /**
     * Created lazily on the first preview tap and set back to null by releaseMediaPlayer or the
     * completion listener, so a null value means the next play starts from scratch.
     */
    private MediaPlayer mediaPlayer;
    /**
     * fileTime is a "minutes:seconds" string that submitPost requires to be non-empty and that
     * parseDurationMillis converts; both values are shown by showRecordedInfo and saved with
     * drafts.
     */
    private String fileTime, fileSize;

    /**
     * 标题字数监听
     */
    private TextWatcher textWatcher = new TextWatcher() {
        // Holds the full text seen in onTextChanged, which afterTextChanged uses to measure how
        // far the title overshoots 60.
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable ss) {
            int number = ss.length();
            publishnewpostThemeEdittextCount.setText(number + "/60");
            publishnewpostThemeEdittextCount.setContentDescription("当前字数" + number + "个,最多可输入60个字");
            editStart = publishnewpostThemeEdittext.getSelectionStart();
            editEnd = publishnewpostThemeEdittext.getSelectionEnd();
            // Example: with 58 characters and the cursor at the end, pasting 5 more gives 63 with
            // the cursor at 63, so the excess is 3 and the range 60 to 63 is deleted.
            if (temp.length() > 60) {
                // This removes the excess characters just before the cursor, together with any
                // selected range, to bring the title back to the 60-character limit.
                ss.delete(Math.max(0, editStart - (temp.length() - 60)), editEnd);
                // The watcher is detached while setText runs so that replacing the text does not
                // re-enter afterTextChanged, then reattached with the cursor at the end.
                publishnewpostThemeEdittext.removeTextChangedListener(textWatcher);//移除监听
                publishnewpostThemeEdittext.setText(ss);
                publishnewpostThemeEdittext.setSelection(ss.length());
                ToastUtils.showWarning("字数已达限制");
                publishnewpostThemeEdittext.addTextChangedListener(textWatcher);//重新添加监听
            }
        }
    };

    /**
     * Called when the user declines to save, when the title is empty on exit, and after a
     * successful upload.
     */
    private void clearDraft() {
        // These keys must match the ones written in confirmSaveDraft and read in initVoicePostViews.
        // Storing null clears the draft.
        AppPrefs.getInstance().putString("NEWPOST_TITLE_SAVEINSTANCE_VOICE", null);
        AppPrefs.getInstance().putString("NEWPOST_VOICE_FILEPATH_VOICE", null);
        AppPrefs.getInstance().putString("NEWPOST_VOICE_FILEZIZE_VOICE", null);
        AppPrefs.getInstance().putString("NEWPOST_VOICE_FILETIME_VOICE", null);
    }

    /**
     * 删除录音文件
     */
    private void deleteVoiceFile() {
        if (audioFile != null && audioFile.exists()) {
            audioFile.delete();
        }
        // audioFile is nulled in every case, so onEvent must assign a new file only after this
        // call or the new recording would itself be deleted.
        audioFile = null;
    }

    private void initVoicePostViews() {
        commonToolbarTitle.setText("创建语音帖");
        setTitle("创建语音帖");
        commonToolbar.setTitle("");

        //草稿处理
        String title = AppPrefs.getInstance().getString("NEWPOST_TITLE_SAVEINSTANCE_VOICE", "");
        String audioAbsolutePath = AppPrefs.getInstance().getString("NEWPOST_VOICE_FILEPATH_VOICE", "");
        // A draft counts as having a recording only when a file path was saved; the file on disk
        // is not checked before the area switches to preview mode.
        if (!TextUtils.isEmpty(audioAbsolutePath)) {
            audioFile = new File(audioAbsolutePath);
            fileSize = AppPrefs.getInstance().getString("NEWPOST_VOICE_FILEZIZE_VOICE", "");
            fileTime = AppPrefs.getInstance().getString("NEWPOST_VOICE_FILETIME_VOICE", "");
            showRecordedInfo(fileSize, fileTime);
        }
        publishnewpostThemeEdittext.setText(title);


        commonToolbarIcon.setImageResource(R.mipmap.ti1);
        // The listener is attached only after the draft title is restored. Restoring the draft
        // therefore skips the length check; the counter is set from the restored title below.
        publishnewpostThemeEdittext.addTextChangedListener(textWatcher);

        voiceNewpostAngin.setVisibility(View.GONE);

        commonToolbarIcon2.setImageResource(R.mipmap.bs);
        commonToolbarIcon2.setVisibility(View.VISIBLE);
        commonToolbarIcon2.setContentDescription("切换发帖类型");
        publishnewpostThemeEdittextCount.setText(publishnewpostThemeEdittext.length() + "/60");
        publishnewpostThemeEdittextCount.setContentDescription("当前字数" + publishnewpostThemeEdittext.length() + "个,最多可输入" + 60 + "个字");
        int smallPlateId = getIntent().getIntExtra("smallPlateId", 0);
        // An id of 0 or less, the default when the extra is missing, shows the section picker;
        // submitPost refuses to post until a positive id is present.
        if (smallPlateId <= 0) {
            newSelectPlateView.setVisibility(View.VISIBLE);
        } else {
            newSelectPlateView.setVisibility(View.GONE);
        }
        String smallPlateTitle = getIntent().getStringExtra("smallPlateTitle");
        // The publish button's spoken label names the section only when both a title and a
        // positive id were passed in.
        if (!Fusion.isEmpty(smallPlateTitle) && smallPlateId > 0) {
            operationConfirmPublishpost.setContentDescription("确定发帖到" + smallPlateTitle);
        }

        // Applies the toggle flags, all false on a fresh screen, to the three icons and their
        // spoken labels.
        refreshToggleStates();
    }

    /**
     * 释放播放器资源
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            // stop throws IllegalStateException in states where it is not allowed, such as a
            // player that was never prepared; catching it lets release still run and the field be
            // cleared.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 带草稿确认的退出流程
     */
    private void exitWithDraftCheck() {
        // finish runs after either dialog button, or at once when the title is empty; the Boolean
        // passed to the callback is not used here.
        confirmSaveDraft(r -> finish());
    }

    private void refreshToggleStates() {
        pyblishnewpostIshowdmqplayer.setBackgroundResource(ishowdmqplayer ? R.mipmap.e51 : R.mipmap.all);
        pyblishnewpostIshowdmqplayerLayout.setContentDescription(ishowdmqplayer ? "仅星河圈用户可见按钮，已选中" : "仅星河圈用户可见按钮，未选中");
        pyblishnewpostRewarded.setBackgroundResource(isRewarded ? R.mipmap.e51 : R.mipmap.all);
        pyblishnewpostRewardedLayout.setContentDescription(isRewarded ? "需要打赏才可见按钮，已选中" : "需要打赏才可见按钮，未选中");
        pyblishnewpostReply.setBackgroundResource(isReplyed ? R.mipmap.e51 : R.mipmap.all);
        pyblishnewpostReplyedLayout.setContentDescription(isReplyed ? "需要回复才可见按钮，已选中" : "需要回复才可见按钮，未选中");
    }

    @Override
    public void onBackPressed() {
        exitWithDraftCheck();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon2:
                // Read when the icon is tapped, so a section id set earlier by a SectionEvent
                // carries over; the title extra is still the one given to start.
                int smallPlateId = getIntent().getIntExtra("smallPlateId", 0);
                String smallPlateTitle = getIntent().getStringExtra("smallPlateTitle");
                ListPopups.showListPopup(view, this,
                        ListPopups.createListItems(this, new int[]{R.string.new_post_create_theme, R.string.new_post_post_vote}),
                        (itemId, position, popupWindow) -> {
                    switch (itemId) {
                        case R.string.new_post_create_theme:
                            // Switching to a topic post opens the topic dialog and closes this
                            // screen once the draft question is answered.
                            confirmSaveDraft(r -> {
                                DMNewpostDialog.showThemePostDialog(this, smallPlateId, smallPlateTitle, false);
                                finish();
                            });
                            break;
                        case R.string.new_post_post_vote:
                            // Here the vote dialog decides: this screen closes only if it reports
                            // true.
                            confirmSaveDraft(r -> DMNewpostDialog.showVotePostDialog(this, smallPlateId, smallPlateTitle, done -> {
                                if (done) finish();
                            }));
                            break;
                        default:
                            break;
                    }
                });
                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.newSelectPlateView:
                // The chosen section comes back as a SectionEvent handled in onEvent.
                SectionActivity.start(this, "选择板块", true);
                break;
            case R.id.operation_confirm_publishpost:
                submitPost(false);
                break;
            case R.id.publishnewpost_theme_edittext_deleteallbutton:
                // Clearing the title goes through the TextWatcher, which sets the counter to 0/60.
                publishnewpostThemeEdittext.setText("");
                break;
            case R.id.pyblishnewpost_ishowdmqplayer_layout:
                // Each toggle flips its flag and redraws all three rows; the flags are read only
                // when submitPost builds the Topic.
                ishowdmqplayer = !ishowdmqplayer;
                refreshToggleStates();
                ToastUtils.showError(ishowdmqplayer ? "已选中" : "取消选中");
                break;
            case R.id.pyblishnewpost_rewarded_layout:
                isRewarded = !isRewarded;
                refreshToggleStates();
                ToastUtils.showError(isRewarded ? "已选中" : "取消选中");
                break;
            case R.id.pyblishnewpost_replyed_layout:
                isReplyed = !isReplyed;
                refreshToggleStates();
                ToastUtils.showError(isReplyed ? "已选中" : "取消选中");
                break;
            case R.id.voice_newpost_angin:
                PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(Context context) {
                        // Re-recording resets the preview state and frees the player but keeps the
                        // old file, which onEvent deletes only when a new recording arrives.
                        // Because fileTime is cleared, submitPost rejects the post if the recorder
                        // returns nothing.
                        isPlaying = false;
                        hasRecord = false;
                        fileTime = null;
                        voiceNewpostAngin.setVisibility(View.GONE);
                        voiceNewpostBegin.setText("去录音");
                        voiceNewpostIconPlay.setImageResource(R.mipmap.icon_play);
                        voiceNewpostIconPlay.setContentDescription("去录音按钮");
                        voiceNewpostRecordTextview.setText("最长可录5分钟");
                        voiceNewpostRecordTextview.setContentDescription("最长可录5分钟！");
                        voiceNewpostIconPlayLayout.setContentDescription("去录音，最长可录5分钟！");
                        releaseMediaPlayer();
                        VoiceRecordActivity.start(NewVoicePostActivity.this, 300, 3);
                    }

                    @Override
                    public void onDenied(Context context) {
                        ToastUtils.showSuccessImmediate("录音权限未开启，请先到手机设置中开启后再试～");
                    }
                }, Manifest.permission.RECORD_AUDIO);
                break;
            case R.id.voice_newpost_icon_play_layout:
                // With no recording, or no file, a tap opens the recorder after the microphone
                // permission is granted instead of playing.
                if (!hasRecord || (audioFile == null || TextUtils.isEmpty(audioFile.getAbsolutePath()))) {
                    PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted(Context context) {
                            VoiceRecordActivity.start(NewVoicePostActivity.this, 300, 3);
                        }

                        @Override
                        public void onDenied(Context context) {
                            ToastUtils.showSuccessImmediate("录音权限未开启，请先到手机设置中开启后再试～");
                        }
                    }, Manifest.permission.RECORD_AUDIO);
                    return;
                }
                // Turning isPlaying off pauses the existing player; turning it on resumes that
                // player, or, if it was released, creates a new one and loads the file.
                isPlaying = !isPlaying;
                voiceNewpostIconPlay.setImageResource(isPlaying ? R.mipmap.icon_play : R.mipmap.icon_play_on);
                if (!isPlaying) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    return;
                }
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    playVoice(audioFile.getAbsolutePath());
                } else {
                    mediaPlayer.start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 销毁时释放播放器资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPlaying = false;
        releaseMediaPlayer();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initVoicePostViews();
    }

    /**
     * Time of the last publish tap, used by submitPost to drop taps less than 500 ms apart.
     */
    private long lastTime = 0;

    /**
     * 提交语音帖
     * @param review 审核标识
     */
    private void submitPost(boolean review) {
        if (System.currentTimeMillis() - lastTime < 500) {
            return;
        }
        // Updated before any validation, so a tap that fails a check still blocks another tap for
        // 500 ms.
        lastTime = System.currentTimeMillis();
        releaseMediaPlayer();//释放播放器
        if (TextUtils.isEmpty(fileTime)) {
            ToastUtils.showWarning("您还没有开始录音，请先录音!");
            return;//没有录音
        }
        // The title sent is trimmed with trimFullWidth and stripped of newlines, while the 1-60
        // range below is checked on the unmodified field length.
        String title = GroupUtils.trimFullWidth(publishnewpostThemeEdittext.getText().toString()).replaceAll("\n", "");//提交的内容
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showSuccessImmediate("语音帖标题不可为空");
            publishnewpostThemeEdittext.requestFocus();
            return;//标题为空
        }
        if (publishnewpostThemeEdittext.length() < 1 || publishnewpostThemeEdittext.length() > 60) {
            ToastUtils.showSuccessImmediate("发表帖子失败！帖子标题应该是1-60个字符");
            publishnewpostThemeEdittext.requestFocus();
            return;//标题字数限制
        }
        // Read from the intent extra, which a SectionEvent may have overwritten.
        int fid = getIntent().getIntExtra("smallPlateId", 0);
        if (fid <= 0) {
            ToastUtils.showWarning("请选择帖子需要发表的板块");
            return;//没有选择板块
        }
        Topic topic = new Topic(title, ishowdmqplayer, null);
        topic.setPlay(isRewarded);
        // 90L makes the product long: 90 days is 7,776,000,000 ms, more than an int can hold, so
        // int arithmetic would overflow before the addition.
        topic.setStockpilePeriod(new Date(System.currentTimeMillis() + 90L * 24 * 60 * 60 * 1000));
        // For fileTime "02:30", parseDurationMillis gives 2*60000 + 30*1000 = 150000 ms.
        topic.setSpeech(parseDurationMillis(fileTime));
        topic.setReply(isReplyed);
        Map<String, RequestBody> body = new HashMap<>();
        body.put("token", GroupUtils.toTextRequestBody(GroupUtils.getStoredToken()));
        body.put("fid", GroupUtils.toTextRequestBody(String.valueOf(fid)));
        body.put("topic", GroupUtils.toTextRequestBody(JSON.toJSONString(topic)));
        body.put("type", GroupUtils.toTextRequestBody(TopicType.VOICE.name()));
        body.put("file\"; filename=\"" + audioFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), audioFile));
        // The publish button passes false; uploadTopic adds the same key itself when it resends.
        if (review) {
            body.put("review", GroupUtils.toTextRequestBody(String.valueOf(true)));
        }
        uploadTopic(body);//上传帖子主题
    }


    /**
     * 确认是否需要保存草稿
     */
    private void confirmSaveDraft(Action1<Boolean> callback) {
        // Unlike submitPost, newlines are kept in the draft title.
        String title = GroupUtils.trimFullWidth(publishnewpostThemeEdittext.getText().toString());//提交的内容
        // The dialog appears only for a non-empty title; otherwise the stored draft is cleared,
        // even if a recording exists, and the callback gets true.
        if (!TextUtils.isEmpty(title)) {
            DMAlertDialog.Builder dialog = DMAlertDialog.Builder.create(this);
            dialog.setContent("是否保存当前发帖为草稿？");
            dialog.setLeftButton("保存", () -> {
                AppPrefs.getInstance().putString("NEWPOST_TITLE_SAVEINSTANCE_VOICE", title);
                // Audio keys are written only when a file is held; otherwise keys from an earlier
                // draft are left as they were.
                if (audioFile != null && audioFile.getAbsolutePath() != null) {
                    AppPrefs.getInstance().putString("NEWPOST_VOICE_FILEPATH_VOICE", audioFile.getAbsolutePath());
                    AppPrefs.getInstance().putString("NEWPOST_VOICE_FILEZIZE_VOICE", fileSize);
                    AppPrefs.getInstance().putString("NEWPOST_VOICE_FILETIME_VOICE", fileTime);
                }
                ToastUtils.showErrorDelayed("已保存！");
                callback.call(true);
            });
            dialog.setRightButton("不保存", () -> {
                clearDraft();
                callback.call(false);
            });
            dialog.build().show();
        } else {
            clearDraft();
            callback.call(true);
        }
    }

    /**
     * The callback runs right after startActivity returns, not when the new screen closes.
     */
    public static void start(Context fromActivity, int smallPlateId, String smallPlateTitle, Action0 callback) {
        fromActivity.startActivity(new Intent(fromActivity, NewVoicePostActivity.class)
                .putExtra("smallPlateId", smallPlateId)
                .putExtra("smallPlateTitle", smallPlateTitle)
        );
        if (callback != null) {
            callback.call();
        }
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig config) {
        super.configure(config);
        // ensureProvider is called for exactly the two event types that onEvent checks for.
        ensureProvider(FileInfoEvent.class);
        ensureProvider(SectionEvent.class);
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof FileInfoEvent) {
            FileInfoEvent info = (FileInfoEvent) event;
            // fileTime takes the event's getName value and fileSize its getPath value.
            fileTime = info.getName();
            //删除原录音
            deleteVoiceFile();
            // Assigned only after deleteVoiceFile, which deletes whatever audioFile points to and
            // then nulls it.
            audioFile = info.getFile();
            fileSize = info.getPath();
            showRecordedInfo(fileSize, fileTime);
            GroupUtils.focusViewDelayed(voiceNewpostIconPlayLayout, 1000);
        }
        else if (event instanceof SectionEvent) {
            Section section = ((SectionEvent) event).getSection();//获取到其他板块
            // The chosen id is written into the activity's own intent, the place submitPost and
            // the post-type popup read it from.
            getIntent().putExtra("smallPlateId", section.getId());
            newSelectPlateName.setText(section.getTitle());
            GroupUtils.focusViewDelayed(newSelectPlateView, 1000);
        }
    }

    /**
     * fileTime must be non-null here, since replace is called on it. For "02:30" the spoken text
     * reads "02分30秒".
     */
    private void showRecordedInfo(String fileSize, String fileTime) {
        voiceNewpostAngin.setVisibility(View.VISIBLE);//显示重录按钮
        voiceNewpostBegin.setText("试听");
        voiceNewpostIconPlay.setImageResource(R.mipmap.icon_play_on);
        voiceNewpostIconPlay.setContentDescription("试听按钮");
        hasRecord = true;
        String tip = "大小 " + fileSize + " 时长" + fileTime;
        voiceNewpostRecordTextview.setText(tip);
        voiceNewpostRecordTextview.setContentDescription("大小 " + fileSize + "，时长" + fileTime.replace(":", "分") + "秒");
        voiceNewpostIconPlayLayout.setContentDescription("点击试听，大小 " + fileSize + "，时长" + fileTime.replace(":", "分") + "秒");
    }

    /**
     * Splits on the colon into minutes and seconds. A string without a colon throws
     * ArrayIndexOutOfBoundsException at cs[1], non-numeric parts throw NumberFormatException, and
     * fields after the second are ignored.
     */
    private long parseDurationMillis(String c) {
        String[] cs = c.split(":");
        return Integer.parseInt(cs[0]) * 1000 * 60 + Integer.parseInt(cs[1]) * 1000;
    }

    private void uploadTopic(Map<String, RequestBody> body) {
        HttpMethods.getInstance().publishTopic(new ResponseSubscriber<DataResponse<UserLog>>(this) {
            @Override
            protected void onFailure(DataResponse<UserLog> t) {
                // Failure code 77777 goes to showSensitiveDialog; when that returns false, the
                // default failure handling runs, as it does for every other code.
                if (t.getCode() == 77777) {
                    if (!ResponseSubscriber.showSensitiveDialog(NewVoicePostActivity.this, false, t, res -> {
                        // A non-empty result masks the matching words in the current title; the
                        // cursor goes to the end either way.
                        if (!Fusion.isEmpty(res)) {
                            String input = GroupUtils.trimFullWidth(publishnewpostThemeEdittext.getText().toString()).replaceAll("\n", "");//提交的内容
                            input = GroupUtils.maskKeyword(input, res);
                            publishnewpostThemeEdittext.setText(input);
                        }
                        //光标移到最后
                        publishnewpostThemeEdittext.setSelection(publishnewpostThemeEdittext.length());
                    }, () -> {
                        //有敏感词的话设置审核标识重新提交
                        body.put("review", GroupUtils.toTextRequestBody(String.valueOf(true)));
                        // Resends the same map, which still holds the audio file part and now
                        // includes review=true.
                        uploadTopic(body);
                    })) {
                        super.onFailure(t);
                    }
                } else {
                    super.onFailure(t);
                }
            }

            @Override
            protected void onSuccess(DataResponse<UserLog> t) {
                UserLog userLog = t.getObject();
                ToastUtils.showErrorDelayed("发表帖子成功！");
                // The draft is cleared before the recording is deleted, so no saved path is left
                // pointing at a removed file.
                clearDraft();//取消所有的草稿
                // Opening the new post and broadcasting TopicNewEvent happen only when the
                // response carries a reply topic; the local file is deleted and the screen closed
                // regardless.
                if (userLog != null && userLog.getReplyTopic() != null) {
                    //跳转到创建的内容
                    ThemeContentActivity.start(NewVoicePostActivity.this, userLog.getReplyTopic().getId(), "语音帖");
                    RxBus.getInstance().postWithKey(TopicNewEvent.class, new TopicNewEvent(userLog.getReplyTopic()));
                }
                deleteVoiceFile();//删除录音
                finish();
            }
        }, body);
    }

    /**
     * 播放音频
     *
     * @param url 地址
     */
    public void playVoice(String url) {
        try {
            // reset returns the player to idle so setDataSource is allowed; prepare runs
            // synchronously and throws IOException for an unreadable file.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // On completion the player is released and the field nulled, so the next
                    // preview tap builds a new player and plays from the start.
                    player.stop();
                    player.release();
                    mediaPlayer = null;
                    isPlaying = false;
                    voiceNewpostIconPlay.setImageResource(R.mipmap.icon_play_on);
                }
            });
        } catch (IOException e) {
            // Both failure paths restore the not-playing icon and flag and free the player, so the
            // next tap retries with a new one.
            e.printStackTrace();
            isPlaying = false;
            voiceNewpostIconPlay.setImageResource(R.mipmap.icon_play_on);
            releaseMediaPlayer();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            isPlaying = false;
            voiceNewpostIconPlay.setImageResource(R.mipmap.icon_play_on);
            releaseMediaPlayer();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_newpost_voice;
    }

    @Override
    public String getTitleText() {
        return "创建语音帖";
    }
}
