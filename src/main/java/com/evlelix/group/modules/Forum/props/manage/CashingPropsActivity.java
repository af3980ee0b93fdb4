/*
 * Shows one prop card's exchange terms and redeems it. initView reads the tool key and an optional
 * topic from the Intent, picks the title, success text and format template for that key, then
 * calls requestTool. On a 200 reply, onNext stores the ToolResponse and posts message 0 to the
 * handler. The handler fills the template, highlights its digits and, when level, points or
 * monthly count fall short, swaps the redeem button for a second button naming the shortfall.
 * Tapping the redeem button calls useTool with the ids gathered in initView and closes the screen
 * on code 200.
 */
package com.evlelix.group.modules.Forum.props.manage;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.enumrate.Tool;
import com.elvator.forum.entity.Topic;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.DataResponse;
import com.elvator.response.ToolResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

/**
 * @Description: 道具兑换
 */
public class CashingPropsActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView activityForbiddencashingTextview1;
    TextView activityForbiddencashingTextview2;
    Button activityForbiddencashingButton;
    Button activityForbiddencashingButton2;
    /**
     * Loading overlay, visible from initView until the tool info request completes or fails.
     */
    RelativeLayout dialogLoading;

    private String toolType; /*道具类型*/
    private Number forumId; /*版块id*/
    private Number topicId; /*主题id*/
    private Number userId; /*用户Id*/
    /**
     * Each template has five %s slots, filled in order with monthly max, used count, points
     * needed, the constant "1" and minimum level.
     */
    private String messageTemplate; /*具体道具消息模板*/
    private String successMessage; /*兑换成功显示的消息*/
    private Topic topic; /*帖子对象，兑换道具用的帖子*/
    /**
     * Set in requestTool's onNext before message 0 is sent, because the handler reads it when
     * rendering the terms.
     */
    private ToolResponse toolResponse; /*道具*/

    /*初始化界面*/
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.btn_back);
        activityForbiddencashingButton2.setVisibility(View.GONE);
        dialogLoading.setVisibility(View.VISIBLE);
        // Callers must supply the Tool extra, because the switch below needs a non-null key.
        toolType = getIntent().getStringExtra("Tool");
        topic = (Topic) getIntent().getSerializableExtra("topic");
        // With a topic, the exchange targets the topic's poster; without one, the uid and fid
        // extras supply the user and forum, each defaulting to 0.
        if (null != topic) {
            userId = topic.getPostUser().getId();
        } else {
            userId = getIntent().getIntExtra("uid", 0);
            forumId = getIntent().getIntExtra("fid", 0);
        }
        // Each case sets the texts and template and then requests that tool's terms; an unmatched
        // key sends no request, so the loading overlay stays visible.
        switch (toolType) {
            case "ESSENCE": /*设置精华*/
                successMessage =
                        "兑换成功，请耐心等待，版主会在48小时内已站内心的方式回复您，敬请关注！";
                commonToolbarTitle.setText(R.string.props_manage_title_1);
                setTitle(R.string.props_manage_title_1);
                activityForbiddencashingTextview1.setText(
                        "【道具使用】" + getString(R.string.props_manage_title_1));
                messageTemplate =
                        "兑换条件：每人每月限兑%s次，您已兑换%s次，每%s积分可申请%s次加精。\n"
                                +
                                "使用有效期：兑换即刻生效。\n"
                                + "使用条件：%s级以上用户可使用。\n使用说明：该积分仅用于向版主申请加精，审核通过才可加精，未通过审核的不可加精，该积分不退，敬请悉知！";
                // Tool.ESSENCE.name() yields "ESSENCE", the same kind of key the other cases pass
                // as a literal.
                requestTool(Tool.ESSENCE.name());
                // ESSENCE and TOP read the topic id here, so these keys need a topic in the
                // Intent.
                topicId = topic.getId();
                break;
            case "TOP": /*置顶帖子*/
                successMessage = "兑换成功，请耐心等待，版主会在48小时内已站内心的方式回复您，敬请关注！";
                commonToolbarTitle.setText(R.string.props_manage_title_2);
                setTitle(R.string.props_manage_title_2);
                activityForbiddencashingTextview1.setText(
                        "【道具使用】" + getString(R.string.props_manage_title_2));
                messageTemplate =
                        "兑换条件：每人每月限兑%s次，您已兑换%s次，每%s积分可申请%s次置顶。\n"
                                +
                                "使用有效期：兑换即刻生效。\n"
                                + "使用条件：%s级以上用户可使用。\n" + "使用说明：该置顶有效期仅24个小时，版主如发现帖子存在违禁现象，有权立即取消置顶，敬请悉知！";
                requestTool("TOP");
                topicId = topic.getId();
                break;
            case "UNFORBIDDEN":
                successMessage = "兑换成功，即可生效，已解禁1天";
                commonToolbarTitle.setText(R.string.props_manage_title_3);
                setTitle(R.string.props_manage_title_3);
                activityForbiddencashingTextview1.setText(
                        "【道具使用】" + getString(R.string.props_manage_title_3));
                messageTemplate =
                        "兑换条件：每人每月限兑%s次，您已兑换%s次，每%s积分可解禁%s天。\n"
                                +
                                "使用有效期：兑换即刻生效。\n"
                                + "使用条件：%s级以上用户可使用。";
                requestTool("UNFORBIDDEN");
                // Uses the topic's fid, converted with Integer.valueOf, when a topic exists;
                // otherwise it keeps the fid extra set above.
                forumId = topic == null ? forumId : Integer.valueOf(topic.getFid());
                break;
            case "SIGN":
                successMessage = "兑换成功，即可生效，已补签1天";
                commonToolbarTitle.setText(R.string.props_manage_title_10);
                setTitle(R.string.props_manage_title_10);
                activityForbiddencashingTextview1.setText(
                        "【道具使用】" + getString(R.string.props_manage_title_10));
                messageTemplate =
                        "兑换条件：每人每30日内限兑%s次，您已兑换%s次，每%s积分可补签%s天。\n"
                                +
                                "使用有效期：兑换即刻生效。\n"
                                + "使用条件：%s级以上用户可使用。";
                // SIGN leaves topicId null; forumId is the fid extra when no topic was passed and
                // null otherwise.
                requestTool("SIGN");
                break;
        }
    }

    /**
     * Fetches the terms for toolType with the stored token. onError and onCompleted both hide the
     * overlay, and onError also shows a network toast. A non-200 code shows the server's result
     * text, and the buttons stay as laid out.
     */
    private void requestTool(final String toolType) {
        HttpMethods.getInstance().getToolInfo(new Subscriber<ToolResponse>() {
            @Override
            public void onError(Throwable e) {
                dialogLoading.setVisibility(View.GONE);
                ToastUtils.showError("网络故障，请检查是否联网！");
            }

            @Override
            public void onCompleted() {
                dialogLoading.setVisibility(View.GONE);
            }

            @Override
            public void onNext(ToolResponse responseBody) {
                if (responseBody.getCode() == 200) {
                    toolResponse = responseBody;
                    // Rendering goes through the handler after toolResponse is stored, so the
                    // handler always finds it set.
                    handler.sendEmptyMessage(0);
                } else {
                    ToastUtils.showSuccessImmediate(responseBody.getResult());
                }
            }
        }, toolType, GroupUtils.getStoredToken());
    }

    /*显示道具兑换条件*/
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled, and it renders the terms from the stored toolResponse.
            if (msg.what == 0) {
                int needPionts = toolResponse.getPionts();
                int maxUse = toolResponse.getMaxUse();
                int limitLevel = toolResponse.getLimitLevel();
                int currentUse = toolResponse.getCurrentUse();
                // Example: with maxUse 4, currentUse 1, needPionts 100 and limitLevel 3, the
                // ESSENCE text reads "每人每月限兑4次，您已兑换1次，每100积分可申请1次加精" and then "3级以上用户可使用".
                String message = String.format(messageTemplate,
                        "" + maxUse, "" + currentUse, "" + needPionts, "1", "" + limitLevel);
                activityForbiddencashingTextview2.setText(message);
                // Reads back the text just set and replaces it with a spanned copy that has the
                // digits colored.
                highlightDigits(activityForbiddencashingTextview2.getText().toString());
                // Checks run in the order level, points, then count, and only the first failing
                // one sets the button text; for example, level 2 against limitLevel 3 shows the
                // level message even if points are also short. If all checks pass, the redeem
                // button stays visible.
                if (DMGroupApp.getClientUser().getUser().getLevel() < limitLevel) {
                    activityForbiddencashingButton.setVisibility(View.GONE);
                    activityForbiddencashingButton2.setVisibility(View.VISIBLE);
                    activityForbiddencashingButton2.setText("等级不足，无法兑换");
                } else if (DMGroupApp.getClientUser().getUser().getPoints() < needPionts) {
                    activityForbiddencashingButton.setVisibility(View.GONE);
                    activityForbiddencashingButton2.setVisibility(View.VISIBLE);
                    activityForbiddencashingButton2.setText("积分不足，无法兑换");
                } else if (currentUse == maxUse) {
                    activityForbiddencashingButton.setVisibility(View.GONE);
                    activityForbiddencashingButton2.setVisibility(View.VISIBLE);
                    activityForbiddencashingButton2.setText("本月兑换次数不足");
                }
            }
        }
    };

    /**
     * Receives clicks from the back icon and both buttons through the view binding; the second
     * button's id matches no case, so tapping it does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon: /*返回*/
                onBackPressed();
                break;
            case R.id.activity_forbiddencashing_button:
                // Stays disabled until the request errors or completes, so taps in between send no
                // second useTool call.
                activityForbiddencashingButton.setEnabled(false);
                /*兑换道具*/
                HttpMethods.getInstance().useTool(new Subscriber<DataResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        activityForbiddencashingButton.setEnabled(true);
                        ToastUtils.showError("网络故障，请检查是否联网！");
                    }

                    @Override
                    public void onCompleted() {
                        activityForbiddencashingButton.setEnabled(true);
                    }

                    @Override
                    public void onNext(DataResponse responseBody) {
                        if (responseBody.getCode() == 200) {
                            // On code 200 it logs an analytics event for the tool key, shows the
                            // success text with a delay and closes the screen.
                            MobclickAgent.onEvent(CashingPropsActivity.this,
                                    getUseEventForKey(toolType));
                            ToastUtils.showErrorDelayed(successMessage);
                            CashingPropsActivity.this.finish();
                        } else {
                            ToastUtils.showSuccessImmediate(responseBody.getResult());
                        }
                    }
                }, toolType, topicId, forumId, userId, GroupUtils.getStoredToken());
                break;
        }
    }

    /**
     * ESSENCE shares the default branch, so any unmatched key is logged as an essence success.
     */
    private String getUseEventForKey(String toolType) {
        switch (toolType) {
            case "ESSENCE": /*设置精华*/
            default:
                return "Use_Tool_Essence_Success";
            case "TOP": /*置顶帖子*/
                return "Use_Tool_Top_Success";
            case "UNFORBIDDEN":
                return "Use_Tool_Unforbidden_Success";
            case "SIGN":
                return "Use_Tool_Retroactive_Success";
        }
    }

    /**
     * Gives every digit character its own span with red color, 60 px size and normal style, so
     * "100" in "每100积分" gets three separate spans. Non-digit characters keep the TextView's own
     * style.
     */
    private void highlightDigits(String text) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ColorStateList redColor = ColorStateList.valueOf(0xFFFF2400); // 醒目的红色
        // 遍历每个字符，如果是数字就设置颜色
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                TextAppearanceSpan highlightSpan =
                        new TextAppearanceSpan(null, Typeface.NORMAL, 60, redColor, null);
                ssb.setSpan(highlightSpan, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        activityForbiddencashingTextview2.setText(ssb);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forbiddencashing;
    }
}
