/*
 * A vote-post composer screen: the user enters a title of up to 60 characters, content of up to
 * 100 characters, 2 to 8 option texts, an expiry in days and three visibility switches, then sends
 * them as a VOTE topic. initViews leads to initSelectPostViews, which restores the draft, attaches
 * the length watchers and fills the option list. State is shared through fields: optionTexts is
 * edited by the option rows, the add-option footer and the delete buttons, and the three booleans
 * are flipped in onClick and read by refreshToggleStates and publishTopic. The "smallPlateId"
 * intent extra acts as the chosen section, and onEvent rewrites it. Leaving the screen or
 * switching post type goes through confirmSaveDraft, and publishing runs publishTopic and then
 * submitTopic.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.forum.entity.VoteOption;
import com.elvator.group.entity.UserLog;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.utils.PostTopicContentParse;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.SectionEvent;
import com.evlelix.group.event2.TopicNewEvent;
import com.evlelix.group.popup.ListPopups;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.mainview.activity.SectionActivity;
import com.mm.response.DataResponse;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发帖页面
 */
public class NewSelectPostActivity extends BaseActivity {

    /**
     * Shows the title of a section chosen in the section picker; onEvent sets it.
     */
    TextView newSelectPlateName;
    ImageView newSelectpostExpiryDaysNext;
    /**
     * publishTopic parses the expiry from this text, so it must keep a digit form such as "15天";
     * the expiry dialog writes it.
     */
    TextView newSelectpostExpiryDaysTextview;
    /**
     * Tapping this row opens the expiry-days dialog in onClick.
     */
    RelativeLayout newSelectpostExpiryDays;
    ImageView publishnewpostThemeEdittextDeleteallbutton;
    LinearLayout publishnewpostThemeEdittextLayout;
    EditText publishnewpostThemeEdittext;
    ImageView commonToolbarIcon;
    EditText publishnewpostContentEdittext;
    ImageView publishnewpostContentEdittextDeleteallbutton;

    TextView postcontentCount;


    LinearLayout pyblishnewpostIshowdmqplayerLayout;
    ImageButton pyblishnewpostIshowdmqplayer;

    LinearLayout pyblishnewpostRewardedLayout;
    ImageButton pyblishnewpostRewarded;

    LinearLayout pyblishnewpostReplyedLayout;
    ImageButton pyblishnewpostReplyed;
    Button operationConfirmPublishpost;
    /* *是否仅点明圈用户可见，默认false */
    private boolean ishowdmqplayer;
    /* *是否打赏显示，默认false */
    private boolean Isplay;
    /* *是否回复显示，默认false */
    private boolean Isreply;
    /**
     * Section picker row, visible only when the screen was started without a positive
     * smallPlateId.
     */
    RelativeLayout newSelectPlateView;
    /**
     * Holds one row per entry of optionTexts, plus the add-option footer while fewer than eight
     * options exist.
     */
    ListView newSelectpostListview;

    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView commonToolbarTitle;

    TextView publishnewpostThemeEdittextCount;

    private PostOptionAdapter optionAdapter;

    /**
     * One string per vote option, with "" for a blank one. The footer and delete handlers keep its
     * size between 2 and 8, and the adapter's rows write their text back into it.
     */
    private List<String> optionTexts = new ArrayList<>();

    /**
     * 主题编辑监听
     */
    TextWatcher themeWatcher = new TextWatcher() {

        // The full text after the latest change, captured in onTextChanged so afterTextChanged can
        // test its length.
        private CharSequence temp;

        private int editStart;

        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit updates the visible "n/60" counter and its spoken description before the
            // limit is checked.
            int charLength = s.length();
            publishnewpostThemeEdittextCount.setText(charLength + "/" + 60);
            publishnewpostThemeEdittextCount.setContentDescription("当前字数" + charLength + "个,最多可输入60个字");
            editStart = publishnewpostThemeEdittext.getSelectionStart();
            editEnd = publishnewpostThemeEdittext.getSelectionEnd();
            // temp is the whole text after the edit. Going past 60 removes the characters over
            // the limit just before the cursor. Example: typing a 61st character at the end gives
            // selection 61, so delete(60, 61) leaves 60.
            if (temp.length() > 60) {
                s.delete(Math.max(0, editStart - (charLength - 60)), editEnd);
                // The listener is detached while setText runs so that the trimmed text does not
                // re-enter this watcher; it is attached again after the warning.
                publishnewpostThemeEdittext.removeTextChangedListener(themeWatcher);
                publishnewpostThemeEdittext.setText(s);
                // After the text is replaced, the cursor moves to the end rather than staying
                // where the excess was cut.
                publishnewpostThemeEdittext.setSelection(s.length());
                ToastUtils.showWarning("字数已达限制");
                publishnewpostThemeEdittext.addTextChangedListener(themeWatcher);
            }
        }
    };

    /**
     * Same scheme as themeWatcher with a 100-character cap. Example: pasting 5 characters at the
     * end of 98 gives length 103 and cursor 103, so delete(100, 103) leaves 100.
     */
    TextWatcher contentWatcher = new TextWatcher() {

        private CharSequence temp;

        private int editStart;

        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            int charLength = s.length();
            postcontentCount.setText(charLength + "/" + 100);
            postcontentCount.setContentDescription("当前字数" + charLength + "个,最多可输入100个字");
            editStart = publishnewpostContentEdittext.getSelectionStart();
            editEnd = publishnewpostContentEdittext.getSelectionEnd();
            if (temp.length() > 100) {
                s.delete(Math.max(0, editStart - (charLength - 100)), editEnd);
                publishnewpostContentEdittext.removeTextChangedListener(contentWatcher);
                publishnewpostContentEdittext.setText(s);
                publishnewpostContentEdittext.setSelection(s.length());
                ToastUtils.showWarning("字数已达限制");
                publishnewpostContentEdittext.addTextChangedListener(contentWatcher);
            }
        }
    };

    /**
     * 创建“新建投票选项”的列表底部视图
     */
    private View createAddOptionView() {
        // The footer is inflated without a parent; the same instance is captured by its own click
        // handler so it can remove itself.
        View alertDialog = LayoutInflater.from(this).inflate(2131427538, null);
        TextView textView = (TextView) alertDialog.findViewById(R.id.add_item_text);
        textView.setText("+新建投票选项");
        textView.setContentDescription("新建投票选项");
        alertDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap appends one blank option. When the count reaches eight, the footer
                // removes itself so no more can be added, and the row delete handler puts a new
                // footer back.
                optionTexts.add("");
                if (optionTexts.size() == 8) {
                    newSelectpostListview.removeFooterView(alertDialog);
                }
                optionAdapter.notifyDataSetChanged();
                // As in every other place where the option count changes, the list is refreshed
                // and then passed to setListViewHeight.
                GroupUtils.setListViewHeight(newSelectpostListview);
            }
        });
        return alertDialog;
    }

    /*** 恢复暂存的草稿 */
    private void restoreDraft() {
        // The empty default leaves a fresh screen blank. This runs before the watchers are
        // attached, so restored text does not pass through them.
        final String savepublishnewpostTitle = AppPrefs.getInstance()
                .getString("NEWPOST_TITLE_SAVEINSTANCE_SELECT", "");
        publishnewpostThemeEdittext.setText(savepublishnewpostTitle);
        final String savepublishnewpostContent = AppPrefs.getInstance()
                .getString("NEWPOST_CONTENT_SAVEINSTANCE_SELECT", "");
        publishnewpostContentEdittext.setText(savepublishnewpostContent);
    }

    /**
     * 初始化View
     */
    private void initSelectPostViews() {
        super.onContentViewSet();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(getTitleText());
        setTitle(getTitleText());
        restoreDraft();

        commonToolbarIcon.setImageResource(2131492949);
        publishnewpostThemeEdittext.addTextChangedListener(themeWatcher);
        publishnewpostContentEdittext.addTextChangedListener(contentWatcher);
        commonToolbarIcon2.setImageResource(2131492936);
        commonToolbarIcon2.setVisibility(View.VISIBLE);
        commonToolbarIcon2.setContentDescription("切换发帖类型");
        publishnewpostThemeEdittextCount.setContentDescription("当前字数0个,最多可输入60个字");
        postcontentCount.setContentDescription("当前字数0个,最多可输入100个字");
        // Applies the initial false state of all three switches to their buttons and descriptions.
        refreshToggleStates();
        optionAdapter = new PostOptionAdapter(this);
        newSelectpostListview.setAdapter(optionAdapter);
        // The add-option footer is added once here; later it is only removed and re-added by the
        // option handlers.
        newSelectpostListview.addFooterView(createAddOptionView());
        // 0 is the default when no section was passed; in that case the section picker row is
        // shown.
        int smallPlateId = getIntent().getIntExtra("smallPlateId", 0);
        if (smallPlateId <= 0) {
            newSelectPlateView.setVisibility(View.VISIBLE);
        } else {
            newSelectPlateView.setVisibility(View.GONE);
        }
        String smallPlateTitle = getIntent().getStringExtra("smallPlateTitle");
        // The publish button gets a section-specific description only when both a title and a
        // positive id were passed.
        if (!Fusion.isEmpty(smallPlateTitle) && smallPlateId > 0) {
            operationConfirmPublishpost.setContentDescription("确定发帖到" + smallPlateTitle);
        }
        // Must come after optionAdapter is created, because it calls notifyDataSetChanged on it.
        addInitialOptions();
    }

    /**
     * 保存草稿，退出
     */
    private void confirmExit() {
        // The screen closes whichever draft button is chosen, because the Boolean result is
        // ignored.
        confirmSaveDraft(result -> {
            finish();
        });
    }

    /***
     * 配置开关
     */
    private void refreshToggleStates() {
        // Each switch's background and accessibility text follow its boolean, so this is called
        // after every toggle.
        pyblishnewpostIshowdmqplayer.setBackgroundResource(
                ishowdmqplayer ? 2131492876 : 2131492962);
        pyblishnewpostIshowdmqplayerLayout.setContentDescription(ishowdmqplayer ? "仅点明圈用户可见按钮，已选中" : "仅点明圈用户可见按钮，未选中");
        pyblishnewpostRewarded.setBackgroundResource(Isplay ? 2131492876 : 2131492962);
        pyblishnewpostRewardedLayout.setContentDescription(Isplay ? "需要打赏才可见按钮，已选中" : "需要打赏才可见按钮，未选中");
        pyblishnewpostReplyed.setBackgroundResource(Isreply ? 2131492876 : 2131492962);
        pyblishnewpostReplyedLayout.setContentDescription(Isreply ? "需要回复才可见按钮，已选中" : "需要回复才可见按钮，未选中");
    }

    /**
     * 添加两个初始的空投票选项
     */
    private void addInitialOptions() {
        // Two blank entries give the minimum of two options, which the delete handler will not go
        // below.
        optionTexts.add("");
        optionTexts.add("");
        optionAdapter.notifyDataSetChanged();
        GroupUtils.setListViewHeight(newSelectpostListview);
    }

    /**
     * Reads and writes the enclosing activity's optionTexts directly instead of keeping its own
     * data.
     */
    public class PostOptionAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 布局管理


        /**
         * 构造函数
         */
        public PostOptionAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // An empty or null list yields zero rows.
            return optionTexts != null ? optionTexts.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return optionTexts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each row gets
            // exactly one fresh watcher and click listener. A blank entry shows a numbered hint
            // instead: position 0 shows "选项1，请输入15字以内的描述".
            OptionViewHolder holder = new OptionViewHolder();
            convertView = inflater.inflate(2131427510, parent, false);
            holder.editText = (EditText) convertView.findViewById(R.id.new_post_et);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.new_post_delete);
            if (TextUtils.isEmpty(optionTexts.get(position))) {
                holder.editText.setHint(getOptionHint(position + 1));
            } else {
                holder.editText.setText(optionTexts.get(position));
            }
            // The listener keeps the position from when the row was built and stores the edited
            // text at that index.
            holder.editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    int editStart = holder.editText.getSelectionStart();
                    int editEnd = holder.editText.getSelectionEnd();
                    // Options are capped at 15 characters by deleting the characters over the
                    // limit before the cursor, then moving the cursor to the end.
                    if (editable.length() > 15) {
                        // Example: typing a 16th character at the end gives length 16 and cursor
                        // 16, so delete(15, 16) leaves 15.
                        editable.delete(Math.max(0, editStart - (editable.length() - 15)), editEnd);//删除多余输入的字（不会显示出来）
                        holder.editText.setText(editable);
                        holder.editText.setSelection(editable.length());//设置光标在最后
                        ToastUtils.showWarning("字数已达限制");
                    }
                    // The current text, empty or not, is written back to optionTexts at this position.
                    if (editable.length() == 0) {
                        optionTexts.set(position, "");
                        return;
                    }
                    optionTexts.set(position, editable.toString());
                }
            });
            // Deleting below two options is refused with a warning; otherwise the entry is removed
            // and the list is rebuilt.
            holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (optionTexts.size() == 2) {
                        ToastUtils.showWarning("投票选项不得少于2个");
                        return;
                    }
                    optionTexts.remove(position);
                    // No footer means it removed itself at eight options, so it is restored now
                    // that there is room.
                    if (newSelectpostListview.getFooterViewsCount() == 0) {
                        newSelectpostListview.addFooterView(createAddOptionView());
                    }
                    notifyDataSetChanged();
                    GroupUtils.setListViewHeight(newSelectpostListview);
                }
            });
            return convertView;
        }

        class OptionViewHolder {
            public EditText editText;
            public ImageView deleteIcon;

        }

    }

    /**
     * Converts optionTexts into VoteOption objects numbered from 1 in list order, after trimming.
     * If any option is empty or shorter than 2 characters, the result is null. Example: ["红色",
     * "蓝色"] gives ("红色",1) and ("蓝色",2), while ["红", "蓝色"] gives null.
     */
    private List<VoteOption> buildVoteOptions() {
        int voteSort = 1;
        List<VoteOption> voteOptionList = new ArrayList<>();
        for (int i = 0; i < optionTexts.size(); i++) {
            String optionText = optionTexts.get(i);
            optionText = GroupUtils.trimFullWidth(optionText);
            if (TextUtils.isEmpty(optionText) || optionText.length() < 2) {
                return null;
            }
            voteOptionList.add(new VoteOption(optionText, voteSort));
            voteSort++;
        }
        return voteOptionList;
    }

    /**
     * Builds the placeholder for a 1-based option number, for example 3 gives "选项3，请输入15字以内的描述".
     */
    private String getOptionHint(int optionId) {
        return "选项" + optionId + "，请输入15字以内的描述";
    }

    /**
     * Time in milliseconds of the last publish attempt that passed the debounce check; 0 lets the
     * first tap through.
     */
    private long time = 0;

    /**
     * 发表新帖子之前的时间监听 网络请求
     */

    private void publishTopic(boolean review) {
        // Taps within one second of the previous accepted tap are dropped. Example: a second tap
        // 400 ms later returns here.
        if ((System.currentTimeMillis() - time) < 1000) {
            return;
        }
        time = System.currentTimeMillis();
        String title = GroupUtils.trimFullWidth(publishnewpostThemeEdittext.getText().toString());
        // Line breaks are stripped from the title only; the content keeps them.
        title = title.replaceAll("\n", "");
        String content = GroupUtils.trimFullWidth(publishnewpostContentEdittext.getText().toString());
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showSuccessImmediate("投票帖标题不可为空");
            publishnewpostThemeEdittext.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showSuccessImmediate("投票帖内容不可为空");
            publishnewpostContentEdittext.requestFocus();
            return;
        }
        // The length limits are measured on the raw field text, not the trimmed strings checked
        // above.
        final int titleLength = publishnewpostThemeEdittext.length();
        final int contentLength = publishnewpostContentEdittext.length();
        if (titleLength < 1 || titleLength > 60) {
            ToastUtils.showSuccessImmediate("发表帖子失败！帖子标题应该是1-60个字符");
            publishnewpostThemeEdittext.requestFocus();
            return;
        }
        if (contentLength < 1 || contentLength > 100) {
            ToastUtils.showSuccessImmediate(" 发表帖子失败！帖子内容应该是1-30000个字符");
            publishnewpostContentEdittext.requestFocus();
            return;
        }
        List<VoteOption> voteOptionList = buildVoteOptions();
        // A null result covers any empty or too-short option.
        if (voteOptionList == null || voteOptionList.size() < 2) {
            ToastUtils.showWarning("投票选项应该是2-15个字符");
            return;
        }
        // The section id is read again from the intent because onEvent may have replaced it after
        // the screen started.
        int smallPlateId = getIntent().getIntExtra("smallPlateId", 0);
        if (smallPlateId <= 0) {
            ToastUtils.showWarning("请选择帖子需要发表的板块");
            return;
        }
        Topic topic = new Topic(title, ishowdmqplayer, content);
        // Options travel as a JSON string inside the topic, which is then serialized to JSON again
        // for the request.
        topic.setVoteOption(com.alibaba.fastjson.JSON.toJSONString(voteOptionList));
        topic.setPlay(Isplay);
        String vedateDay = newSelectpostExpiryDaysTextview.getText().toString();
        // 取出天数中的全部数字，如“15天”取 15
        int dayNum = Integer.parseInt(vedateDay.replaceAll("\\D", ""));
        // The 24L forces long arithmetic. Example: 30 days is 2,592,000,000 ms, which would
        // overflow an int (max 2,147,483,647).
        long expireIn = dayNum * 24L * 60 * 60 * 1000;
        topic.setVedate(new Date(System.currentTimeMillis() + expireIn));
        topic.setReply(Isreply);
        // Every field is sent as a text RequestBody under its form name.
        Map<String, RequestBody> params = new HashMap<>();
        params.put("token", GroupUtils.toTextRequestBody(GroupUtils.getStoredToken()));
        params.put("fid", GroupUtils.toTextRequestBody(String.valueOf(smallPlateId)));
        params.put("topic", GroupUtils.toTextRequestBody(com.alibaba.fastjson.JSON.toJSONString(topic)));
        params.put("type", GroupUtils.toTextRequestBody(TopicType.VOTE.name()));
        // The publish button passes false. submitTopic adds the same review entry when a
        // resubmission is chosen after a code-77777 failure.
        if (review) {
            params.put("review", GroupUtils.toTextRequestBody(String.valueOf(true)));
        }
        submitTopic(params);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through the save-draft prompt.
        confirmExit();
    }

    /**
     * Dispatches every tap on this screen by view id.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // 取消
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            // 板块
            case R.id.new_select_plate_view:
                // The chosen section comes back as a SectionEvent handled in onEvent.
                SectionActivity.start(this, "选择板块", true);
                break;
            // 按钮组
            case R.id.common_toolbar_icon2:
                final int smallPlateId = getIntent().getIntExtra("smallPlateId", 0);
                final String smallPlateTitle = getIntent().getStringExtra("smallPlateTitle");
                // Two-item popup for switching post type. Each item first runs confirmSaveDraft.
                // The first item opens the theme-post dialog and then always finishes. The second
                // item opens the voice-post dialog and finishes only if that dialog reports
                // success.
                ListPopups.showListPopup(view, this, ListPopups.createListItems(this, new int[]{2131624033,
                        2131624034}), (id1, index, result) -> {
                    switch (id1) {
                        case 2131624033:
                            confirmSaveDraft(result1 -> {
                                DMNewpostDialog.showThemePostDialog(this, smallPlateId,
                                        smallPlateTitle, false);
                                finish();
                            });
                            break;
                        case 2131624034:
                            confirmSaveDraft(
                                    result12 -> DMNewpostDialog.showVoicePostDialog(this,
                                            smallPlateId, smallPlateTitle, success -> {
                                                if (success) {
                                                    finish();
                                                }
                                            }));
                            break;
                        default:
                            break;
                    }
                });
                break;
            case R.id.operation_confirm_publishpost:
                publishTopic(false);
                break;
            // 删除
            case R.id.publishnewpost_theme_edittext_deleteallbutton:
                publishnewpostThemeEdittext.setText("");
                break;
            case R.id.publishnewpost_content_edittext_deleteallbutton:
                publishnewpostContentEdittext.setText("");
                break;

            // 选择天数
            case R.id.new_selectpost_expiryDays:
                // Dialog positions are offset by one: position 0 is ignored, and position 3 picks
                // min[2], "7天".
                final String min[] = {"1天", "3天", "7天", "15天", "30天"};
                final DMNewpostDialog dialog3 = new DMNewpostDialog(this, min,
                        "请选择投票有效期");
                dialog3.setItemClickListener((parent, view1, position, id2) -> {
                    if (position == 0) {
                        return;
                    }
                    dialog3.cancel();
                    newSelectpostExpiryDaysTextview.setText(min[position - 1]);
                });
                dialog3.show();
                break;
            case R.id.pyblishnewpost_ishowdmqplayer_layout:
                // Each switch flips its flag, repaints via refreshToggleStates and toasts the new
                // state.
                ishowdmqplayer = !ishowdmqplayer;
                refreshToggleStates();
                String state = ishowdmqplayer ? "已选中" : "取消选中";
                ToastUtils.showError(state);
                break;

            case R.id.pyblishnewpost_rewarded_layout:
                Isplay = !Isplay;
                String fo = Isplay ? "已选中" : "取消选中";
                ToastUtils.showError(fo);
                refreshToggleStates();
                break;

            case R.id.pyblishnewpost_replyed_layout:
                Isreply = !Isreply;
                String foo = Isreply ? "已选中" : "取消选中";
                ToastUtils.showError(foo);
                refreshToggleStates();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131427413;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initSelectPostViews();
    }

    /**
     * Only SectionEvent is handled. The chosen section's id is written into this activity's
     * intent, so publishTopic and the post-type popup both see it.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof SectionEvent) {
            Section section = ((SectionEvent) event).getSection();
            getIntent().putExtra("smallPlateId", section.getId());
            newSelectPlateName.setText(section.getTitle());
        }
    }

    /**
     * 启动新发帖的活动界面。
     *
     * @param context         上下文
     * @param smallPlateId    子板块id
     * @param smallPlateTitle 子板块标题
     * @param consumer        返回
     */
    public static void start(Context context, int smallPlateId, String smallPlateTitle,
                             rx.functions.Action0 consumer) {
        // The consumer runs right after startActivity returns, not when the post is finished.
        context.startActivity(new Intent(context, NewSelectPostActivity.class)
                .putExtra("smallPlateId", smallPlateId).putExtra("smallPlateTitle",
                        smallPlateTitle));
        if (consumer != null) consumer.call();
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig activityConfig) {
        super.configure(activityConfig);
        // SectionEvent is passed to ensureProvider here; onEvent handles only that event type.
        ensureProvider(SectionEvent.class);
    }

    @Override
    public String getTitleText() {
        return "创建投票帖";
    }

    /**
     * 确定保存草稿吗
     *
     * @param consumer 结果
     */
    private void confirmSaveDraft(rx.functions.Action1<Boolean> consumer) {
        // Title and content are trimmed before the emptiness check, so whitespace-only input
        // counts as empty.
        final String title = GroupUtils.trimFullWidth(publishnewpostThemeEdittext.getText().toString());
        final String content = GroupUtils.trimFullWidth(publishnewpostContentEdittext.getText().toString());
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            // With nothing to save, both draft keys that restoreDraft reads are overwritten with
            // null and true is reported without showing any dialog.
            AppPrefs.getInstance().putString("NEWPOST_TITLE_SAVEINSTANCE_SELECT", null);
            AppPrefs.getInstance().putString("NEWPOST_CONTENT_SAVEINSTANCE_SELECT", null);
            consumer.call(true);
        } else {
            DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(this);
            builder.setContent("是否保存当前发帖为草稿？");
            // "保存" stores the trimmed title and content under the draft keys and reports true;
            // "不保存" clears them and reports false.
            builder.setLeftButton("保存", () -> {
                // 保存
                AppPrefs.getInstance().putString("NEWPOST_TITLE_SAVEINSTANCE_SELECT", title);
                AppPrefs.getInstance().putString("NEWPOST_CONTENT_SAVEINSTANCE_SELECT", content);
                ToastUtils.showErrorDelayed("已保存！");
                consumer.call(true);
            });
            builder.setRightButton("不保存", () -> {
                AppPrefs.getInstance().putString("NEWPOST_TITLE_SAVEINSTANCE_SELECT", null);
                AppPrefs.getInstance().putString("NEWPOST_CONTENT_SAVEINSTANCE_SELECT", null);
                consumer.call(false);
            });
            builder.build().show();
        }
    }

    /**
     * 提交主题
     *
     * @param params 参数
     */
    private void submitTopic(Map<String, RequestBody> params) {
        // Sends the prepared form fields; the response's object is a UserLog used on success to
        // open the new topic.
        HttpMethods.getInstance().subscribeRequest(
                new ResponseSubscriber<DataResponse<UserLog>>(this) {
                    @Override
                    protected void onFailure(DataResponse<UserLog> response) {
                        // Code 77777 goes to showSensitiveDialog. If that returns false, or the
                        // code is anything else, the default failure handling runs.
                        if (response.getCode() == 77777) {
                            // The first callback gets a keyword string s. If s is non-empty, s is
                            // masked in both the title and the content, which are rewritten in the
                            // fields, and the cursor then goes to the end of the title. The second
                            // callback resubmits the same map with review set to true.
                            if (!ResponseSubscriber.showSensitiveDialog(NewSelectPostActivity.this, false, response, s -> {
                                if (!Fusion.isEmpty(s)) {
                                    String content = GroupUtils.trimFullWidth(
                                            publishnewpostThemeEdittext.getText().toString()).replaceAll("\n", "");
                                    String content2 = GroupUtils.trimFullWidth(
                                            PostTopicContentParse.restoreUrlText(
                                                    publishnewpostContentEdittext.getText()).toString());
                                    content = GroupUtils.maskKeyword(content, s);
                                    publishnewpostThemeEdittext.setText(content);
                                    content2 = GroupUtils.maskKeyword(content2, s);
                                    publishnewpostContentEdittext.setText(content2);
                                }
                                publishnewpostThemeEdittext.setSelection(publishnewpostThemeEdittext.length());
                                publishnewpostThemeEdittext.requestFocus();
                            }, () -> {
                                params.put("review", GroupUtils.toTextRequestBody(String.valueOf(true)));
                                submitTopic(params);
                            })) {
                                super.onFailure(response);
                            }
                        } else {
                            super.onFailure(response);
                        }
                    }

                    @Override
                    protected void onSuccess(DataResponse<UserLog> response) {
                        UserLog userLog = response.getObject();
                        ToastUtils.showErrorDelayed("发表帖子成功！");
                        // A successful post clears both draft keys so the next screen starts
                        // blank.
                        AppPrefs.getInstance().putString("NEWPOST_TITLE_SAVEINSTANCE_SELECT", null);
                        AppPrefs.getInstance().putString("NEWPOST_CONTENT_SAVEINSTANCE_SELECT", null);
                        // The new topic is opened and a TopicNewEvent is posted only when the
                        // response carries a reply topic; the screen finishes either way.
                        if (userLog != null && userLog.getReplyTopic() != null) {
                            ThemeContentActivity.start(NewSelectPostActivity.this,
                                    userLog.getReplyTopic().getId(), "投票帖");
                            RxBus.getInstance().postWithKey(TopicNewEvent.class,
                                    new TopicNewEvent(userLog.getReplyTopic()));
                        }
                        finish();
                    }
                }, params);
    }
}
