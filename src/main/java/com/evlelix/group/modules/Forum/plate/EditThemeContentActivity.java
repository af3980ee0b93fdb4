/*
 * Edits an existing Topic passed in the intent and sends it back to the server. initViews reads
 * the topic, finishing at once if it is absent, and initEditViews then fills in the title, the
 * content and five flags. The title and section picker are shown only when tid is not positive,
 * and the content box only for CHARACTER topics. TopicSettingsEvent and SectionEvent update the
 * flags, insert links or swap the section. On confirm, submitTopic validates the input, copies it
 * into the topic and posts a map of text request bodies. A failure with code 77777 can mark words
 * in the editors or resend with "review" set.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.group.entity.UserLog;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMTopicToolDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.PostTopicContentParse;
import com.evlelix.group.common.views.CountTextWatcher;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.SectionEvent;
import com.evlelix.group.event2.TopicReplyOrRewardEvent;
import com.evlelix.group.event2.TopicSettingsEvent;
import com.evlelix.group.modules.mainview.activity.SectionActivity;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.DataResponse;
import com.umeng.analytics.MobclickAgent;

import com.alibaba.fastjson.JSON;

import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑Topic
 */
public class EditThemeContentActivity extends BaseActivity {
    /**
     * 标题
     */
    ImageView publishnewpostThemeEdittextDeleteallbutton;
    /**
     * Title editor, counted by titleCounter with a 60-character limit.
     */
    EditText publishnewpostThemeEdittext;
    TextView commonToolbarTitle;
    TextView publishnewpostThemeEdittextCount;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    /**
     * 内容
     */
    EditText publishnewpostContentEdittext;
    /**
     * Content counter view, driven by contentCounter with a 30000-character limit.
     */
    TextView postcontentCount;

    Button operationConfirmPublishpost;

    Toolbar commonToolbar;

    RelativeLayout addToolView;

    RelativeLayout publishnewpostContentEdittextLayout;

    /**
     * 标题编辑View
     */
    LinearLayout editTitleView;

    /**
     * 重新选择板块
     */
    RelativeLayout newSelectPlateView;

    /**
     * 重新选择板块名字
     */
    TextView newSelectPlateName;

    /**
     * 正在编辑的帖子
     */
    private Topic topic;

    /**
     * 是否会员可见
     */
    private boolean memberOnly = false;

    /**
     * 是否允许回复
     */
    private boolean replyEnabled = false;

    /**
     * Seeded from topic.isPlay, overwritten by TopicSettingsEvent, and written back to the topic
     * only for CHARACTER topics.
     */
    private boolean playEnabled = false;

    /**
     * Seeded from the topic, overwritten by TopicSettingsEvent, and written back only when tid is
     * not positive.
     */
    private boolean lookByAdmin = false;

    /**
     * 本贴不可回复开关
     */
    private boolean notReply = false;

    /**
     * 编辑标题统计个数
     */
    private CountTextWatcher titleCounter;

    /**
     * 编辑内容输入统计个数
     */
    private CountTextWatcher contentCounter;

    /**
     * Called from initViews after super.initViews, so the bound views exist; it needs topic to be
     * non-null.
     */
    private void initEditViews() {
        super.onContentViewSet();

        // The limits 60 and 30000 match the length checks in submitTopic.
        titleCounter = new CountTextWatcher(publishnewpostThemeEdittext, publishnewpostThemeEdittextCount, 60);
        contentCounter = new CountTextWatcher(publishnewpostContentEdittext, postcontentCount, 30000);

        commonToolbarTitle.setText(getTitleText());
        setTitle(getTitleText());
        commonToolbarIcon.setImageResource(R.drawable.back);

        // 标题和内容监听
        publishnewpostThemeEdittext.addTextChangedListener(titleCounter);
        publishnewpostContentEdittext.addTextChangedListener(contentCounter);
        // The accessibility descriptions start at a count of 0, before any text is loaded into the
        // editors.
        publishnewpostThemeEdittextCount.setContentDescription("当前字数" + 0 + "个,最多可输入60个字");
        postcontentCount.setContentDescription("当前字数" + 0 + "个,最多可输入30000个字");

        commonToolbarIcon2.setVisibility(View.GONE);
        // When tid is not positive, the title and section picker are shown; if the topic is also
        // not CHARACTER, the content box, its counter and the tool button are hidden. Example: tid
        // 0 with a non-CHARACTER type leaves only the title and section visible.
        boolean isContentEdit = topic.getTopicType() == TopicType.CHARACTER;
        if (topic.getTid() <= 0) {
            editTitleView.setVisibility(View.VISIBLE);
            publishnewpostThemeEdittext.setText(topic.getTitle());
            operationConfirmPublishpost.setText("确定编辑");
            newSelectPlateView.setVisibility(View.VISIBLE);
            newSelectPlateName.setText(topic.getSection().getTitle());
            if (!isContentEdit) {
                publishnewpostContentEdittextLayout.setVisibility(View.GONE);
                postcontentCount.setVisibility(View.GONE);
                addToolView.setVisibility(View.GONE);
            }
        } else {
            newSelectPlateView.setVisibility(View.GONE);
            editTitleView.setVisibility(View.GONE);
            operationConfirmPublishpost.setText("确定编辑");
        }
        // Content is loaded only for CHARACTER topics; for other types the content box stays
        // empty.
        if (isContentEdit) {
            publishnewpostContentEdittext.setText(topic.getContent());
        }
        // The five flags are copied so the settings dialog opens with the topic's current values
        // and later events can overwrite them.
        this.playEnabled = topic.isPlay();
        this.replyEnabled = topic.isReply();
        this.memberOnly = topic.isMemberOnly();
        this.lookByAdmin = topic.isLookByAdmin();
        this.notReply = topic.isNotReply();
    }

    /**
     * Time in milliseconds of the last submit that got past the debounce.
     */
    private long lastSubmitTime = 0;

    private void submitTopic(boolean isreview) {
        // Taps within 500 ms of the last accepted one are dropped. Example: last at 10000 and now
        // 10300 returns here. The time is stored before validation, so a rejected submit still
        // starts the window.
        if (System.currentTimeMillis() - lastSubmitTime < 500) {
            return;
        }
        lastSubmitTime = System.currentTimeMillis();
        // The title is normalized and every newline removed; the 1-60 check further down measures
        // the EditText length rather than this string.
        String titleStr = GroupUtils.normalizeText(publishnewpostThemeEdittext.getText().toString()).replaceAll("\n", "");
        boolean isContentEdit = topic.getTopicType() == TopicType.CHARACTER;
        // This label is used only in toast texts: "回复" when tid is positive, otherwise "主题帖".
        String type = topic.getTid() > 0 ? "回复" : "主题帖";
        // The empty-title check applies only when tid is not positive, the case where the title
        // editor is shown.
        if (topic.getTid() <= 0 && TextUtils.isEmpty(titleStr)) {
            ToastUtils.showSuccessImmediate("主题帖标题不可为空");
            publishnewpostThemeEdittext.requestFocus();
            return;
        }

        if (isContentEdit) {
            // Content passes through PostTopicContentParse.restoreUrlText and normalizeText before
            // the emptiness check.
            String content = GroupUtils.normalizeText(PostTopicContentParse.restoreUrlText(publishnewpostContentEdittext.getText()).toString());
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showSuccessImmediate(type + "内容不可为空");
                publishnewpostContentEdittext.requestFocus();
                return;
            }

            // The length limit is measured on the EditText itself, not on the normalized string;
            // 30001 characters is rejected.
            int len = publishnewpostContentEdittext.length();
            if (len < 1 || len > 30000) {
                ToastUtils.showSuccessImmediate(type + "内容应该是1-30000个字符");
                publishnewpostContentEdittext.requestFocus();
                return;
            }
            // Content is written into the topic before the title length check below, so a later
            // rejection leaves the topic already holding the new content.
            topic.setContent(content);
        }

        if (topic.getTid() <= 0 && (publishnewpostThemeEdittext.length() < 1 || publishnewpostThemeEdittext.length() > 60)) {
            ToastUtils.showSuccessImmediate("编辑失败～帖子标题应该是1-60个字符");
            publishnewpostThemeEdittext.requestFocus();
            return;
        }


        // Title and three flags are written only when tid is not positive, and play and reply only
        // for CHARACTER topics.
        if (topic.getTid() <= 0) {
            topic.setTitle(titleStr);
            topic.setMemberOnly(memberOnly);
            topic.setLookByAdmin(lookByAdmin);
            topic.setNotReply(notReply);
        }
        if (isContentEdit) {
            topic.setPlay(playEnabled);
            topic.setReply(replyEnabled);
        }


        // Sent as text parts: token, section id as "fid", the topic serialized by JSON.toJSONString, and the
        // type enum name. "review" is added only when requested.
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        requestBodyMap.put("token", GroupUtils.toTextRequestBody(GroupUtils.getStoredToken()));
        requestBodyMap.put("fid", GroupUtils.toTextRequestBody(String.valueOf(topic.getSection().getId())));
        requestBodyMap.put("topic", GroupUtils.toTextRequestBody(JSON.toJSONString(topic)));
        requestBodyMap.put("type", GroupUtils.toTextRequestBody(topic.getTopicType().name()));
        // When isreview is false the key is left out; the retry in postTopic adds it to this same
        // map.
        if (isreview) {
            requestBodyMap.put("review", GroupUtils.toTextRequestBody(String.valueOf(true)));
        }

        postTopic(requestBodyMap);
    }

    @Override
    public void onEvent(Object object) {
        if (object instanceof TopicSettingsEvent) {
            TopicSettingsEvent event = (TopicSettingsEvent) object;
            // All five flags are replaced by the event's values, whatever the topic type.
            this.replyEnabled = event.isReply();
            this.playEnabled = event.isPlay();
            this.memberOnly = event.isMemberOnly();
            this.lookByAdmin = event.isLookByAdmin();
            this.notReply = event.isNotReply();

            boolean isContentEdit = topic.getTopicType() == TopicType.CHARACTER;
            if (isContentEdit) {
                String rightText = event.getRightText();
                String rightUrl = event.getRightUrl();
                String leftText = event.getLeftText();
                String leftUrl = event.getLeftUrl();
                // The right link is inserted before the left one, with false and true as the last
                // argument, and each only when its URL is non-empty.
                if (!Fusion.isEmpty(rightUrl)) {
                    PostTopicContentParse.insertUrl(this, publishnewpostContentEdittext, rightText, rightUrl, contentCounter, false);
                }
                if (!Fusion.isEmpty(leftUrl)) {
                    PostTopicContentParse.insertUrl(this, publishnewpostContentEdittext, leftText, leftUrl, contentCounter, true);
                }
                // Focus moves to the tool button after a 1000 ms delay.
                GroupUtils.focusViewDelayed(addToolView, 1000);
            }

        } else if (object instanceof SectionEvent) {
            SectionEvent sectionEvent = (SectionEvent) object;
            Section section = sectionEvent.getSection();
            // The section is replaced on the topic, so the next submit sends the new section's id
            // as "fid".
            topic.setSection(section);
            newSelectPlateName.setText(section.getTitle());
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        // The content-related cases do nothing for non-CHARACTER topics, whose content views
        // initEditViews hides.
        boolean isContentEdit = topic.getTopicType() == TopicType.CHARACTER;
        switch (id) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.posting_edittext_deleteallbutton:
                publishnewpostThemeEdittext.setText("");
                break;
            case R.id.posting_edittext_deleteallbutton2:
                if (isContentEdit) {
                    publishnewpostContentEdittext.setText("");
                }
                break;
            case R.id.add_tool:
                if (isContentEdit) {
                    // Opens the settings dialog with the current flag values plus whether tid is
                    // positive.
                    DMTopicToolDialog.showDialog(EditThemeContentActivity.this, replyEnabled, playEnabled, memberOnly, topic.getTid() > 0, notReply, lookByAdmin);
                }
                break;
            case R.id.new_select_plate:
                // The chosen section returns as a SectionEvent handled in onEvent.
                SectionActivity.start(this, "选择板块", true);
                break;
            case R.id.operation_confirm_publishpost:
                // The confirm button always submits with isreview false; review is only added by
                // the retry path.
                submitTopic(false);
                break;
        }
    }

    @Override
    public String getTitleText() {
        // Needs topic to be non-null; tid 0 gives "编辑帖子" and tid 5 gives "编辑回复".
        return topic.getTid() <= 0 ? "编辑帖子" : "编辑回复";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_theme_content;
    }

    @Override
    protected void initViews() {
        // The topic is read before super.initViews; a missing extra finishes the activity and
        // skips all view setup.
        topic = (Topic) getIntent().getSerializableExtra("topic");
        if (topic == null) {
            finish();
            return;
        }
        super.initViews();
        initEditViews();
    }

    public static void start(Context context, Topic topic) {
        // topic.getSection() must be non-null here, since its id and title are read for the extra
        // values.
        context.startActivity(new Intent(context, EditThemeContentActivity.class)
                .putExtra("topic", topic).putExtra("smallPlateId", topic.getSection().getId())
                .putExtra("smallPlateTitle", topic.getSection().getTitle()));
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig configure) {
        super.configure(configure);
        // Registers providers for the two event types that onEvent handles.
        ensureProvider(TopicSettingsEvent.class);
        ensureProvider(SectionEvent.class);
    }

    private void postTopic(Map<String, RequestBody> map) {
        HttpMethods.getInstance().subscribeRequest(new ResponseSubscriber<DataResponse<UserLog>>(this) {
            @Override
            protected void onFailure(DataResponse<UserLog> userLogDataResponse) {
                // For code 77777 the response goes to showSensitiveDialog with two callbacks; if
                // it returns false, the default failure handling runs instead. The first callback
                // marks words in the title and content when extra is non-empty, and the second
                // resends the same map with review set.
                if (userLogDataResponse.getCode() == 77777) {
                    if (!ResponseSubscriber.showSensitiveDialog(EditThemeContentActivity.this, topic.getTid() > 0, userLogDataResponse, extra -> {
                        if (!Fusion.isEmpty(extra)) {
                            String titleStr = GroupUtils.normalizeText(publishnewpostThemeEdittext.getText().toString()).replaceAll("\n", "");
                            String text = GroupUtils.normalizeText(PostTopicContentParse.restoreUrlText(publishnewpostContentEdittext.getText()).toString());
                            String s = GroupUtils.markWords(titleStr, extra);
                            publishnewpostThemeEdittext.setText(s);
                            text = GroupUtils.markWords(text, extra);
                            publishnewpostContentEdittext.setText(text);
                        }
                        // Runs even when extra is empty, moving the cursor to the end of the title
                        // and focusing it.
                        publishnewpostThemeEdittext.setSelection(publishnewpostThemeEdittext.length());
                        publishnewpostThemeEdittext.requestFocus();
                    }, () -> {
                        // The same map is reused, so the retry sends the same token, fid, topic
                        // and type, plus review set to true.
                        map.put("review", GroupUtils.toTextRequestBody(String.valueOf(true)));
                        postTopic(map);
                    })) {
                        super.onFailure(userLogDataResponse);
                    }
                    return;
                }
                super.onFailure(userLogDataResponse);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // RESULT_OK is set in onCompleted, after the base handling has run.
                setResult(RESULT_OK);
            }

            @Override
            protected void onSuccess(DataResponse<UserLog> userLogDataResponse) {
                // On success it logs an analytics event, shows a toast, posts a
                // TopicReplyOrRewardEvent(0) keyed by its class, and closes the screen.
                MobclickAgent.onEvent(EditThemeContentActivity.this, "New_Topic_Success");
                ToastUtils.showSuccess(topic.getTid() <= 0 ? "帖子编辑成功" : "回复编辑成功");
                RxBus.getInstance().postWithKey(TopicReplyOrRewardEvent.class, new TopicReplyOrRewardEvent(0));
                finish();
            }
        }, map);
    }
}
