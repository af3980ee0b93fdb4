/*
 * Shows a full-window list of post types and offers static entry points that gate post creation.
 * The constructor inflates the layout, lets ButterKnife fill selectDialogListview and
 * dialogShowinfo, then sizes the window, adds a header row and installs an adapter over items;
 * callers handle picks through setItemClickListener. The static helpers check login, admin status
 * and user level, log an analytics event, and either open a posting page directly or hand off to
 * GroupUtils.applyUserPoints, whose callbacks confirm the cost first. Vote and voice outcomes
 * reach an optional Action1<Boolean>.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.UserAction;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.NewSelectPostActivity;
import com.evlelix.group.modules.Forum.plate.NewThemePostActivity;
import com.evlelix.group.modules.Forum.plate.NewVoicePostActivity;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

/**
 * description: 发帖类型选择弹窗
 */
public class DMNewpostDialog extends Dialog {

    /**
     * Package-private so DMNewpostDialog_ViewBinding can assign them; both stay null until
     * ButterKnife.bind runs in the constructor.
     */
    ListView selectDialogListview;
    LinearLayout dialogShowinfo;

    private String[] items;

    public DMNewpostDialog(Context context, String[] items, String header) {
        super(context);
        this.items = items;
        // requestWindowFeature has to run before setContentView; Android rejects the request once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(2131427455);
        // bind must follow setContentView so the views exist, and must precede the next three
        // calls, which all use the bound fields.
        ButterKnife.bind(this);
        setupWindow();
        // The header is added before the adapter is set, the order older Android versions require
        // for ListView headers.
        addHeaderText(header);
        setupAdapter();
    }

    private void setupWindow() {
        // Clears the dim and stretches the window to full width and height; setAttributes applies
        // the edited size, and a tap on dialogShowinfo then closes the dialog through cancel.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(-1);
        dialogShowinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }


    private View createHeaderView(String title) {
        View view = LayoutInflater.from(getContext()).inflate(2131427538, null);
        TextView textView = view.findViewById(2131297280);
        LinearLayout headTips = view.findViewById(2131297281);
        headTips.setVisibility(View.GONE);
        textView.setText(title);
        textView.setTextColor(getContext().getResources().getColor(2131099680));
        textView.setBackgroundResource(2131230947);

        return view;
    }

    /**
     * Each call adds one more header above the items; with one header, items[0] arrives at a click
     * listener as position 1, so positions must be shifted back by the header count to index
     * items.
     */
    public void addHeaderText(String title) {
        selectDialogListview.addHeaderView(createHeaderView(title));
    }


    private void setupAdapter() {
        // The layout id passed to ArrayAdapter is never inflated by it, because getView is
        // overridden and does not call super.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                2131427503, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is reused when offered; the cast holds because this adapter only
                // creates PostTypeItemView rows.
                PostTypeItemView view = convertView == null ? new PostTypeItemView(getContext()) : (PostTypeItemView) convertView;
                view.bindText(getItem(position));
                return view;
            }
        };
        selectDialogListview.setAdapter(adapter);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        selectDialogListview.setOnItemClickListener(listener);
    }

    class PostTypeItemView extends FrameLayout {
        public TextView titleText;

        public PostTypeItemView(Context context) {
            super(context);
            inflate(context, 2131427503, this);
            titleText = findViewById(2131296415);
        }

        public void bindText(String str) {
            titleText.setText(str);
        }
    }

    /**
     * Visitors with an empty user get a login prompt whose left button opens LoginActivity; others
     * go to showThemePostDialog with showToastFlg true, which repeats the same check before
     * opening the page.
     */
    public static void showPostTypeDialog(final Context context, final int forumId, final String title) {
        if (DMGroupApp.getClientUser().isVisitorAndEmptyUser()) {
            DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(context);
            builder.setContent("您还没有登录，登录后才可发帖，是否需要去登录？");
            builder.setLeftButton("去登录", () -> GroupUtils.startActivity(context, LoginActivity.class));
            DMAlertDialog dialog = builder.build();
            dialog.show();
        } else {
            showThemePostDialog(context, forumId, title, true);
        }
    }


    /**
     * 未登录时提示去登录，否则打开发表主题帖页面
     *
     * @param context      context
     * @param forumId      板块ID
     * @param forumName    板块名
     * @param showToastFlg 传给发表主题帖页面的标志
     */
    public static void showThemePostDialog(final Context context, final int forumId, final String forumName,
                                           final boolean showToastFlg) {
        // 如果用户为空，前去登录
        if (DMGroupApp.getClientUser().isVisitorAndEmptyUser()) {
            DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(context);
            builder.setContent("您还没有登录，登录后才可发帖，是否需要去登录？");
            builder.setLeftButton("去登录", () -> GroupUtils.startActivity(context, LoginActivity.class));
            DMAlertDialog dialog = builder.build();
            dialog.show();
        } else {
            MobclickAgent.onEvent(context, "Select_Topic_Type_Theme");
            NewThemePostActivity.start(context, forumId, forumName, null, showToastFlg);
        }
    }

    /**
     * 打开发布投票帖子页面，需达到7级并扣除积分
     *
     * @param context        context
     * @param aid            板块ID
     * @param forumName      板块名
     * @param resultCallback 发帖回调
     */
    public static void showVotePostDialog(final Context context, final int aid, final String forumName,
                                          final Action1<Boolean> resultCallback) {

        // Logged before the admin and level checks, so refused attempts are recorded too.
        MobclickAgent.onEvent(context, "Select_Topic_Type_Vote");
        // 跳过等级检查和积分扣除
        if (GroupUtils.isAdmin()) {
            // Admins skip level and points; true is reported when the page runs the callback
            // passed here, and resultCallback may be null, so every call is guarded.
            NewSelectPostActivity.start(context, aid, forumName, () -> {
                if (resultCallback != null) {
                    resultCallback.call(true);
                }
            });
        } else {
            // Level 6 or lower is refused with a warning and resultCallback is not called; level 7
            // and above moves on to the points query, whose listener shows the cost confirmation
            // or warns and reports false.
            if (DMGroupApp.getClientUser().getUser().getLevel() < 7) {
                ToastUtils.showWarning("必须达到7级才可发投票帖子");
                return;
            }
            // 查询消费积分并处理弹窗
            GroupUtils.applyUserPoints(UserAction.TOPICVOTEDEDUCT, new NewVotePostDeductCallback(context, aid,
                    forumName, resultCallback));
        }
    }

    /**
     * 打开发表语音帖子页面，需达到5级并扣除积分
     *
     * @param context        context
     * @param aid            板块ID
     * @param forumName      板块名
     * @param resultCallback 发帖回调
     */
    public static void showVoicePostDialog(final Context context, final int aid, final String forumName,
                                           final Action1<Boolean> resultCallback) {
        MobclickAgent.onEvent(context, "Select_Topic_Type_Voice");
        // 跳过等级检查和积分扣除
        if (GroupUtils.isAdmin()) {
            NewVoicePostActivity.start(context, aid, forumName, () -> {
                if (resultCallback != null) {
                    resultCallback.call(true);
                }
            });
        } else {
            // 检查用户等级
            if (DMGroupApp.getClientUser().getUser().getLevel() < 5) {
                // Reached at level 4 or lower; returning skips the points query and leaves
                // resultCallback uncalled, while level 5 and above goes through the same
                // confirmation flow as vote posts.
                ToastUtils.showWarning("必须达到5级才可发语音帖子");
                return;
            }
            // 查询消费积分并处理弹窗
            GroupUtils.applyUserPoints(UserAction.TOPICVOICEDEDUCT, new NewVoicePostDeductCallback(context, aid,
                    forumName, resultCallback));
        }
    }
}
