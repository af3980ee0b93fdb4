/*
 * Lets the user replace, play back or delete a voice card. The style extra chooses the source: 0
 * opens a file picker for audio up to 5 MB, and any other value asks for the record permission and
 * opens the recorder. The chosen file comes back through onEvent and is held in recordedFile until
 * uploadVoice succeeds, which sets voiceSaved. The voicePath extra stands for the saved card and
 * is rewritten after each upload. Leaving with an unsaved file prompts to save first.
 */
package com.evlelix.group.modules.personalcenter.voiceabsc;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.icu.text.MessageFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.group.entity.User;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMMusicPlayDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.PermissionHelper;
import com.evlelix.group.common.utils.recording.FileSizeFormatter;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.BlankEvent;
import com.evlelix.group.event2.FileEvent;
import com.evlelix.group.event2.FileInfoEvent;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.VoiceRecordActivity;
import com.evlelix.group.modules.audio.AudioPlayer;
import com.evlelix.group.modules.personalcenter.FileSelectActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.mm.response.DataResponse;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceAbscActivity extends BaseActivity {

    /**
     * This and the other view fields are assigned by VoiceAbscActivity_ViewBinding.
     */
    TextView commonToolbarTitle;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_more:
                showDeleteConfirm();
                break;
            case R.id.btn_voiceNew:
                // Releases the shared player before leaving; 5 * 1024 * 1024 = 5242880 bytes is
                // the picker's size ceiling.
                if (style == 0) {
                    AudioPlayer.getInstance().release();
                    FileSelectActivity.start(this,
                            "MP3,WAV,AAR,M4A", 5 * 1024 * 1024L);
                } else {
                    requestRecordPermission();
                }
                break;
            case R.id.voice_play:
                // A pending, unsaved file takes precedence over the saved path, so the new
                // recording plays before it is saved.
                String voicePath = recordedFile != null ? recordedFile.getAbsolutePath() : getIntent().getStringExtra("voicePath");
                if (Fusion.isEmpty(voicePath)) {
                    ToastUtils.showSuccessImmediate("语音名片未设置！");
                    return;
                }
                // Reopens the cached dialog without resetting the playlist. The cache is cleared
                // whenever the file changes, so the next play loads the new source.
                if (musicPlayDialog != null) {
                    musicPlayDialog.show();
                    return;
                }

                List<AudioPlayer.Track> tracks = new ArrayList<>();
                AudioPlayer.Track track = new AudioPlayer.Track("我的语音名片", voicePath);
                tracks.add(track);
                AudioPlayer audioPlayer = AudioPlayer.getInstance();
                // One-track playlist starting at index 0.
                audioPlayer.setPlaylist(tracks, 0);
                audioPlayer.playCurrent();
                musicPlayDialog = DMMusicPlayDialog.openPlayer(this);
                break;
            case R.id.tv_save:
                // Saves and stays on the screen.
                uploadVoice(false);
                break;
        }
    }

    Button voiceNewBtn;
    Button voicePlayBtn;
    TextView voiceNewCompleteView;

    ImageView ivMore;

    /**
     * Pending file from the picker or recorder; null when nothing is pending, including after a
     * successful upload deletes it.
     */
    File recordedFile;
    /**
     * True after an upload until a new file arrives; it blocks a second upload of the same file.
     */
    boolean voiceSaved;
    private DMMusicPlayDialog musicPlayDialog;
    private int style;

    @Override
    public String getTitleText() {
        return "语音名片";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_abscceard;
    }

    @Override
    protected void initViews() {
        super.initViews();

        commonToolbarTitle.setText(getTitleText());
        setTitle(getTitleText());
        String voicePath = getIntent().getStringExtra("voicePath");
        // Read once here; every later branch on style relies on this value.
        style = getIntent().getIntExtra("style", 0);
        voiceNewCompleteView.setVisibility(View.GONE);
        if (Fusion.isEmpty(voicePath)) {
            // Labels follow whether a card already exists, which a non-empty voicePath indicates.
            voiceNewBtn.setText(style == 0 ? "开始上传" : "开始录制");
            voicePlayBtn.setVisibility(View.GONE);
        } else {
            voiceNewBtn.setText(style == 0 ? "重新上传" : "重新录制");
            voicePlayBtn.setVisibility(View.VISIBLE);
        }
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.drawable.svg_delete);
        ivMore.setContentDescription("删除语音名片");
    }

    /**
     * voicePath may be null or empty when no card is set.
     */
    public static void start(Context context, int style, String voicePath) {
        context.startActivity(new Intent(context, VoiceAbscActivity.class)
                .putExtra("style", style)
                .putExtra("voicePath", voicePath));
    }


    private void showDeleteConfirm() {
        // Only the saved path counts; a pending unsaved file does not make deletion possible.
        String path = getIntent().getStringExtra("voicePath");
        if (Fusion.isEmpty(path)) {
            ToastUtils.showWarning("删除失败，您还没有设置语音名片！");
            return;
        }
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.setContent("确定要删除语音名片吗？");//设置内容
        builder.setLeftButton("确定", () -> {
            HttpMethods.getInstance().deleteVoiceCard(new VoiceAbscDeleteCallback(this, this));
        });
        DMAlertDialog alertDialog = builder.build();
        alertDialog.show();
    }

    /**
     * On grant, the shared player is released before the recorder starts; on denial only a toast
     * appears.
     */
    private void requestRecordPermission() {
        //申请录音权限
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(Context context) {
                //释放已有实例
                AudioPlayer.getInstance().release();
                //跳转录音
                VoiceRecordActivity.start(VoiceAbscActivity.this, 60, 10);
            }

            @Override
            public void onDenied(Context context) {
                ToastUtils.showSuccessImmediate("录音权限未开启，请先到手机设置中开启后再试～");
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * finishOnSuccess is true only from the back-press dialog, which closes the screen once the
     * upload succeeds.
     */
    private void uploadVoice(boolean finishOnSuccess) {
        if (voiceSaved) {
            ToastUtils.showWarning("语音名片已经保存过了，如需更换，请重新录制保存～");
            return;
        }
        if (recordedFile == null) {
            ToastUtils.showSuccessImmediate("您还没有录制，请先录制语音名片再保存～");
            return;
        }
        Map<String, RequestBody> stringMap = new HashMap<>();
        stringMap.put("token", GroupUtils.toTextRequestBody(GroupUtils.getStoredToken()));
        // The key embeds quotes so that, once wrapped as name="<key>", a file card.m4a gives
        // name="file"; filename="card.m4a" for this part.
        stringMap.put("file\"; filename=\"" + recordedFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), recordedFile));
        HttpMethods.getInstance().uploadVoiceCard(new ResponseSubscriber<DataResponse<User>>(this) {
            @Override
            protected void onSuccess(DataResponse<User> response) {
                ToastUtils.showSuccessImmediate("语音名片保存成功！");
                // Drops the cached user so the next lookup fetches the updated voice field. The
                // server path then replaces voicePath for play and delete, and the local file is
                // deleted.
                UserRepository.getInstance().getUserCache().remove(GroupUtils.getUserId());
                voiceNewBtn.setText(style == 0 ? "重新上传" : "重新录制");
                voicePlayBtn.setVisibility(View.VISIBLE);
                getIntent().putExtra("voicePath", response.getObject().getVoice());
                musicPlayDialog = null;
                voiceSaved = true;
                recordedFile.delete();
                recordedFile = null;
                DMGroupApp.getClientUser().setUser(response.getObject());
                RxBus.getInstance().postWithKey(BlankEvent.class, new BlankEvent());
                if (finishOnSuccess) {
                    finish();
                }
            }
        }, stringMap);
    }

    @Override
    protected void configure(ActivityConfig config) {
        super.configure(config);
        // Registers the two event types that onEvent handles.
        ensureProvider(FileInfoEvent.class);
        ensureProvider(FileEvent.class);
    }

    @Override
    public void onEvent(Object eventObj) {
        // From the recorder, the event's name and path fill the duration and size slots of the
        // message, and the button then offers re-recording.
        if (eventObj instanceof FileInfoEvent) {
            FileInfoEvent event = (FileInfoEvent) eventObj;
            if (event.getFile() != null) {
                musicPlayDialog = null;
                voiceSaved = false;
                voiceNewBtn.setText("重新录制");
                voicePlayBtn.setVisibility(View.VISIBLE);
                recordedFile = event.getFile();
                voiceNewCompleteView.setVisibility(View.VISIBLE);
                voiceNewCompleteView.setText(MessageFormat.format("已录制，时长：{0}，大小：{1}", event.getName(), event.getPath()));
            }
        } else if (eventObj instanceof FileEvent) {
            // From the picker, the size shown is formatted from the file's length.
            FileEvent event = (FileEvent) eventObj;
            if (event.getFile() != null) {
                musicPlayDialog = null;
                voiceSaved = false;
                voiceNewBtn.setText("重新上传");
                voicePlayBtn.setVisibility(View.VISIBLE);
                recordedFile = event.getFile();
                voiceNewCompleteView.setVisibility(View.VISIBLE);
                String size = FileSizeFormatter.format(recordedFile.length());
                voiceNewCompleteView.setText(MessageFormat.format("已上传，大小：{0}", size));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving with a pending, unsaved file asks first. Save uploads and finishes on success;
        // the other button releases the player and leaves.
        if (!voiceSaved && recordedFile != null) {
            DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
            builder.setContent("语音名片已录制但是未保存，是否需要保存？");//设置内容
            builder.setLeftButton("保存", () -> uploadVoice(true));
            builder.setRightCallback(() -> {
                AudioPlayer.getInstance().release();
                super.onBackPressed();
            });
            builder.build().show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The player is a shared instance, so playback is released here rather than outliving the
        // screen.
        AudioPlayer.getInstance().release();
        super.onDestroy();

    }
}
