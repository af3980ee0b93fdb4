/*
 * Screen for composing a plain-text topic post: a title limited to 60 characters and a body
 * limited to 30000, each with a live counter and a clear button, a target section id taken from
 * the launching intent or from a section picker, and post options received as events. A draft is
 * kept under two AppPrefs keys; it is restored when the views are set up, offered for saving on
 * back or when switching post type, and cleared on success or when both fields are empty.
 * submitPost validates the text and builds the multipart fields; postTopic sends them and, for
 * response code 77777, lets showSensitiveDialog either mask words in the text or resend the same
 * fields with review set to true. SectionEvent and TopicSettingsEvent, registered in configure,
 * update the section id and the option flags that go into the Topic.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.group.entity.UserLog;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.dialog.DMTopicToolDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.PostTopicContentParse;
import com.evlelix.group.common.views.CountTextWatcher;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.SectionEvent;
import com.evlelix.group.event2.TopicNewEvent;
import com.evlelix.group.event2.TopicSettingsEvent;
import com.evlelix.group.popup.ListPopups;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.mainview.activity.SectionActivity;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import okhttp3.RequestBody;

import rx.functions.Action0;
import rx.functions.Action1;

import java.util.HashMap;
import java.util.Map;

public class NewThemePostActivity extends BaseActivity {

    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;
    EditText publishnewpostThemeEdittext;
    ImageView publishnewpostThemeEdittextDeleteallbutton;
    TextView publishnewpostThemeEdittextCount;
    EditText publishnewpostContentEdittext;
    ImageView publishnewpostContentEdittextDeleteallbutton;
    TextView postcontentCount;
    Button operationConfirmPublishpost;
    TextView newSelectPlateName;
    RelativeLayout newSelectPlateView;
    RelativeLayout addToolView;

    /**
     * Created in initView with limits 60 and 30000; contentWatcher is also handed to
     * PostTopicContentParse.insertUrl so text inserted from the options dialog is counted by the
     * same watcher.
     */
    private CountTextWatcher themeWatcher, contentWatcher;
    /**
     * Post options; all start false and change only when a TopicSettingsEvent arrives. submitPost
     * copies them into the Topic, and the options dialog is opened with their current values.
     */
    private boolean isSticky = false,
            allowReply = false,
            allowPlay = false,
            lookByAdmin = false,
            notReply = false;

    /**
     * 子板块的id
     */
    private int plateId;
    /**
     * Time in milliseconds of the last submitPost call that passed the throttle; starting at 0
     * lets the first tap through.
     */
    private long lastSubmitTime = 0L;

    /**
     * Both branches launch with the same extras and run the optional callback after startActivity.
     * With showConfirm, launch and callback wait until GroupUtils.postTopicWithConfirm runs the
     * supplied lambda; a null callback is skipped.
     */
    public static void start(Context context, int plate_id, String plate_name, Action0 callback, boolean showConfirm) {
        if (showConfirm) {
            GroupUtils.postTopicWithConfirm(context, () -> {
                context.startActivity(new Intent(context, NewThemePostActivity.class).putExtra("smallPlateId", plate_id)
                        .putExtra("smallPlateTitle", plate_name));
                if (callback != null) {
                    callback.call();
                }
            });
            return;
        }
        context.startActivity(new Intent(context, NewThemePostActivity.class).putExtra("smallPlateId", plate_id)
                .putExtra("smallPlateTitle", plate_name));
        if (callback != null)
            callback.call();
    }

    @Override
    protected int getLayoutId() {
        return 2131427382;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }

    private void initView() {
        super.onContentViewSet();
        // A missing extra gives 0; any id of 0 or less means no section is chosen yet, which shows
        // the section picker row and makes submitPost refuse to send.
        plateId = getIntent().getIntExtra("smallPlateId", 0);
        themeWatcher = new CountTextWatcher(publishnewpostThemeEdittext, publishnewpostThemeEdittextCount, 60);
        contentWatcher = new CountTextWatcher(publishnewpostContentEdittext, postcontentCount, 30000);
        commonToolbarTitle.setText(getTitleText());
        setTitle(getTitleText());

        // The draft is restored before any TextWatcher is attached, so setText here updates
        // neither counter nor clear button; that is why the counters are filled in by hand below
        // and bindDeleteButton sets the initial visibility itself.
        restoreDraft();
        commonToolbarIcon.setImageResource(2131492949);
        publishnewpostThemeEdittext.addTextChangedListener(themeWatcher);
        publishnewpostContentEdittext.addTextChangedListener(contentWatcher);
        bindDeleteButton(publishnewpostThemeEdittext, publishnewpostThemeEdittextDeleteallbutton);
        bindDeleteButton(publishnewpostContentEdittext, publishnewpostContentEdittextDeleteallbutton);

        // Example: a restored 12-character title shows "12/60" and the matching spoken description
        // with the count 12.
        publishnewpostThemeEdittextCount.setText(publishnewpostThemeEdittext.length() + "/60");
        publishnewpostThemeEdittextCount.setContentDescription("当前字数" + publishnewpostThemeEdittext.length() + "个,最多可输入60个字");
        postcontentCount.setText(publishnewpostContentEdittext.length() + "/30000");
        postcontentCount.setContentDescription("当前字数" + publishnewpostContentEdittext.length() + "个,最多可输入30000个字");
        publishnewpostThemeEdittext.setSingleLine(true);
        publishnewpostThemeEdittext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        commonToolbarIcon2.setVisibility(View.VISIBLE);
        commonToolbarIcon2.setImageResource(2131492936);
        commonToolbarIcon2.setContentDescription("切换发帖类型");
        if (plateId <= 0) {
            newSelectPlateView.setVisibility(View.VISIBLE);
        } else {
            newSelectPlateView.setVisibility(View.GONE);
        }
        String plateName = getIntent().getStringExtra("smallPlateTitle");
        // The spoken description of the publish button names the section only when both a title
        // extra and a valid id came with the intent.
        if (!Fusion.isEmpty(plateName) && plateId > 0) {
            operationConfirmPublishpost.setContentDescription("确定发帖到" + plateName);
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press goes through the draft prompt; the activity finishes either directly or
        // after the user picks a dialog button.
        exitWithConfirm();
    }

    private void exitWithConfirm() {
        // The Boolean result is ignored: saving and discarding both end in finish().
        confirmSaveDraft(result -> finish());
    }

    /**
     * Missing keys fall back to an empty string, so a first visit starts with empty fields.
     */
    private void restoreDraft() {
        String title = AppPrefs.getInstance().getString("NEWPOST_TITLE_SAVEINSTANCE_THEME", "");
        publishnewpostThemeEdittext.setText(title);
        String text = AppPrefs.getInstance().getString("NEWPOST_CONTENT_SAVEINSTANCE_THEME", "");
        publishnewpostContentEdittext.setText(text);
    }

    @Override
    public void onEvent(Object object) {
        // A chosen section replaces plateId and shows its title, and focus moves to the picker row
        // after 1000 ms; the row stays visible so the section can be changed again.
        if (object instanceof SectionEvent) {
            Section section = ((SectionEvent) object).getSection();
            plateId = section.getId();
            newSelectPlateName.setText(section.getTitle());
            GroupUtils.focusViewDelayed(newSelectPlateView, 1000);
        } else if (object instanceof TopicSettingsEvent) {
            // All five option flags are overwritten together from the event, so options the event
            // turns off are cleared here too.
            TopicSettingsEvent setting = (TopicSettingsEvent) object;
            allowReply = setting.getAllowReply();
            allowPlay = setting.getAllowPlay();
            isSticky = setting.isSticky();
            lookByAdmin = setting.isLookByAdmin();
            notReply = setting.isNotReply();

            String key1 = setting.getFirstInputText();
            String value1 = setting.getFirstInputExtra();
            String key2 = setting.getSecondInputText();
            String value2 = setting.getSecondInputExtra();
            // Each input is inserted into the body only when its extra value is non-empty; the
            // second insertion passes true as the last argument, the first passes false.
            if (!Fusion.isEmpty(value1)) {
                PostTopicContentParse.insertUrl(this, publishnewpostContentEdittext, key1, value1, contentWatcher, false);
            }
            if (!Fusion.isEmpty(value2)) {
                PostTopicContentParse.insertUrl(this, publishnewpostContentEdittext, key2, value2, contentWatcher, true);
            }
            GroupUtils.focusViewDelayed(addToolView, 1000);
        }
    }

    @Override
    public String getTitleText() {
        return getString(2131624057);
    }

    /**
     * Calls back with true when the draft was saved or there was nothing to save, false when the
     * user chose not to save. Values are trimmed with trimFullWidth first, so a saved draft is
     * stored without the whitespace that call removes. When both trimmed fields are empty, the
     * keys are cleared and no dialog is shown.
     */
    private void confirmSaveDraft(Action1<Boolean> callback) {
        String pullTitle = GroupUtils.trimFullWidth(publishnewpostThemeEdittext.getText().toString());
        String pullContent = GroupUtils.trimFullWidth(publishnewpostContentEdittext.getText().toString());
        if (TextUtils.isEmpty(pullTitle) && TextUtils.isEmpty(pullContent)) {
            AppPrefs.getInstance().putString("NEWPOST_TITLE_SAVEINSTANCE_THEME", null);
            AppPrefs.getInstance().putString("NEWPOST_CONTENT_SAVEINSTANCE_THEME", null);
            callback.call(true);
            return;
        }
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
        builder.setContent("是否保存当前发帖为草稿？");
        builder.setLeftButton("保存", () -> {
            AppPrefs.getInstance().putString("NEWPOST_TITLE_SAVEINSTANCE_THEME", pullTitle);
            AppPrefs.getInstance().putString("NEWPOST_CONTENT_SAVEINSTANCE_THEME", pullContent);
            ToastUtils.showErrorDelayed("已保存！");
            callback.call(true);
        });
        builder.setRightButton("不保存", () -> {
            AppPrefs.getInstance().putString("NEWPOST_TITLE_SAVEINSTANCE_THEME", null);
            AppPrefs.getInstance().putString("NEWPOST_CONTENT_SAVEINSTANCE_THEME", null);
            callback.call(false);
        });
        builder.build().show();

    }

    /**
     * Keeps the clear button visible only while the field has text, both at bind time and after
     * every edit.
     */
    private void bindDeleteButton(EditText editText, View deleteButton) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                deleteButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        deleteButton.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 检查标题和内容的合法性
     */
    private void submitPost(boolean force) {
        // Taps within 500 ms of the last accepted one are ignored. Example: taps at 1000 and 1300
        // ms send once; since lastSubmitTime is updated before validation, a tap at 1400 ms after
        // a failed check at 1000 ms is ignored as well.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastSubmitTime < 500) {
            return;
        }
        lastSubmitTime = currentTime;
        String title = GroupUtils.trimFullWidth(publishnewpostThemeEdittext.getText().toString());
        // Line breaks are removed from the title before the empty check and before it is sent.
        title = title.replaceAll("\n", "");
        // restoreUrlText turns the inserted link spans back into plain text before the body is
        // trimmed, so the server receives the text form.
        String content = GroupUtils.trimFullWidth(PostTopicContentParse.restoreUrlText(publishnewpostContentEdittext.getText()).toString());
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showSuccessImmediate("主题帖标题不可为空");
            publishnewpostThemeEdittext.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showSuccessImmediate("主题帖内容不可为空");
            publishnewpostContentEdittext.requestFocus();
            return;
        }
        // Checks run in a fixed order and the first failure wins: empty title, empty body, title
        // length, body length, then section. The length checks use the raw EditText length, not
        // the trimmed string, so spaces that trimFullWidth would remove still count toward 60 and
        // 30000.
        if (publishnewpostThemeEdittext.length() < 1 || publishnewpostThemeEdittext.length() > 60) {
            ToastUtils.showSuccessImmediate("发表帖子失败！帖子标题应该是1-60个字符");
            publishnewpostThemeEdittext.requestFocus();
            return;
        }
        if (publishnewpostContentEdittext.length() < 1 || publishnewpostContentEdittext.length() > 30000) {
            ToastUtils.showSuccessImmediate(" 发表帖子失败！帖子内容应该是1-30000个字符");
            publishnewpostContentEdittext.requestFocus();
            return;
        }
        // The section is checked last, so text problems are reported before a missing section.
        if (plateId <= 0) {
            ToastUtils.showWarning("请选择帖子需要发表的板块");
            return;
        }

        Topic topic = new Topic(title, isSticky, content);
        topic.setPlay(allowPlay);
        topic.setReply(allowReply);
        topic.setLookByAdmin(lookByAdmin);
        topic.setNotReply(notReply);
        // Form fields: stored token, section id as fid, the Topic serialized with fastjson, and
        // the CHARACTER topic type. onClick calls submitPost with force false, so review is
        // otherwise added only by postTopic's resend path.
        Map<String, RequestBody> requestBody = new HashMap<>();
        requestBody.put("token", GroupUtils.toTextRequestBody(GroupUtils.getStoredToken()));
        requestBody.put("fid", GroupUtils.toTextRequestBody(String.valueOf(plateId)));
        requestBody.put("topic", GroupUtils.toTextRequestBody(com.alibaba.fastjson.JSON.toJSONString(topic)));
        requestBody.put("type", GroupUtils.toTextRequestBody(TopicType.CHARACTER.name()));
        if (force) {
            requestBody.put("review", GroupUtils.toTextRequestBody(String.valueOf(true)));
        }
        postTopic(requestBody);
    }

    /**
     * The same map is reused when the request is sent again, so a resend carries every original
     * field plus review.
     */
    private void postTopic(final Map<String, RequestBody> requestBody) {
        HttpMethods.getInstance().subscribeRequest(new ResponseSubscriber<DataResponse<UserLog>>(this) {
            @Override
            protected void onFailure(DataResponse<UserLog> response) {
                // For this code, showSensitiveDialog returns whether it showed a dialog; if it did
                // not, the default failure handling runs as for any other code.
                if (response.getCode() == 77777) {
                    boolean shown = showSensitiveDialog(NewThemePostActivity.this, false, response, new Action1<String>() {
                        @Override
                        public void call(String result) {
                            // A non-empty result is masked in both the title (line breaks removed)
                            // and the body, and the fields are replaced with the masked text; in
                            // every case the cursor moves to the end of the title and the title
                            // takes focus.
                            if (!Fusion.isEmpty(result)) {
                                String title = GroupUtils.trimFullWidth(publishnewpostThemeEdittext.getText().toString());
                                title = title.replaceAll("\n", "");
                                String content = GroupUtils.trimFullWidth(PostTopicContentParse.restoreUrlText(publishnewpostContentEdittext.getText()).toString());
                                title = GroupUtils.maskKeyword(title, result);
                                publishnewpostThemeEdittext.setText(title);
                                content = GroupUtils.maskKeyword(content, result);
                                publishnewpostContentEdittext.setText(content);
                            }
                            publishnewpostThemeEdittext.setSelection(publishnewpostThemeEdittext.length());
                            publishnewpostThemeEdittext.requestFocus();
                        }
                    }, () -> {
                        // put overwrites any earlier review entry, so resending more than once
                        // still sends a single review=true field before calling postTopic again.
                        requestBody.put("review", GroupUtils.toTextRequestBody(String.valueOf(true)));
                        postTopic(requestBody);
                    });
                    if (!shown)
                        super.onFailure(response);
                } else {
                    super.onFailure(response);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                setResult(RESULT_OK);
            }

            @Override
            protected void onSuccess(DataResponse<UserLog> response) {
                // On success the draft keys are cleared and the screen always finishes; the new
                // topic is opened and announced with a TopicNewEvent only when the response
                // carries a UserLog with a reply topic.
                MobclickAgent.onEvent(NewThemePostActivity.this, "New_Topic_Success");
                UserLog userLog = response.getObject();
                ToastUtils.showErrorDelayed("发表帖子成功！");
                AppPrefs.getInstance().putString("NEWPOST_TITLE_SAVEINSTANCE_THEME", null);
                AppPrefs.getInstance().putString("NEWPOST_CONTENT_SAVEINSTANCE_THEME", null);
                if (userLog != null && userLog.getReplyTopic() != null) {
                    ThemeContentActivity.start(NewThemePostActivity.this, userLog.getReplyTopic().getId(), "主题帖");
                    RxBus.getInstance().postWithKey(TopicNewEvent.class, new TopicNewEvent(userLog.getReplyTopic()));
                }
                finish();
            }
        }, requestBody);
    }

    /**
     * Single click handler for the toolbar, clear buttons, publish button, options row and section
     * picker, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_icon:
                onBackPressed();
                break;

            case R.id.toolbar_icon2:
                // The vote and voice dialogs get the section from the launching intent, not one
                // picked later through SectionEvent.
                int plate_id = getIntent().getIntExtra("smallPlateId", 0);
                String plate_name = getIntent().getStringExtra("smallPlateTitle");
                int[] itemResId = new int[]{2131624034, 2131624032};
                ListPopups.showListPopup(view, this, ListPopups.createListItems(this, itemResId), (selectedResId, position, popupWindow) -> {
                    switch (selectedResId) {
                        case 2131624032:
                            // The draft prompt runs first and the dialog opens whether or not the
                            // user saved; this screen finishes only if the dialog reports that a
                            // post was made.
                            confirmSaveDraft(saved -> {
                                DMNewpostDialog.showVotePostDialog(NewThemePostActivity.this, plate_id, plate_name, posted -> {
                                    if (posted)
                                        finish();
                                });
                            });
                            break;

                        case 2131624034:
                            confirmSaveDraft(saved -> {
                                DMNewpostDialog.showVoicePostDialog(NewThemePostActivity.this, plate_id, plate_name, posted -> {
                                    if (posted)
                                        finish();
                                });
                            });
                            break;
                        default:
                            break;
                    }
                });
                break;

            case R.id.publishnewpost_theme_edittext_deleteallbutton:
                publishnewpostThemeEdittext.setText("");
                break;

            case R.id.publishnewpost_content_edittext_deleteallbutton:
                publishnewpostContentEdittext.setText("");
                break;

            case R.id.operation_confirm_publishpost:
                submitPost(false);
                break;

            case R.id.add_tool_view:
                // Opens the options dialog with the current flags; its result comes back as a
                // TopicSettingsEvent handled in onEvent. The fifth argument is always false here.
                DMTopicToolDialog.showDialog(this, allowReply, allowPlay, isSticky, false, notReply, lookByAdmin);
                break;

            case R.id.new_select_plate_view:
                // The chosen section comes back as a SectionEvent handled in onEvent.
                SectionActivity.start(this, "选择板块", true);
                break;
            default:
                break;
        }

    }

    @Override
    protected void configure(ActivityConfig config) {
        // The two types registered here are the ones onEvent handles.
        super.configure(config);
        ensureProvider(SectionEvent.class);
        ensureProvider(TopicSettingsEvent.class);
    }
}
