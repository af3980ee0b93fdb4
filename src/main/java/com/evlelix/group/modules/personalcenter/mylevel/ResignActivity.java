/*
 * Screen for exchanging points for a make-up sign-in day. On create it queries the sign tool's
 * limits from UserRepository, renders them as rule text and enables the submit button only while
 * uses remain. Submitting calls useSignTool; on success it increments the cached use count locally
 * and re-applies the limit, and on failure it maps known error codes to notice and warning toasts.
 * Requests run on the io scheduler, report on the main thread and are collected in one
 * CompositeSubscription cleared in onDestroy.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.elvator.common.ExceptionEngine;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.elvator.response.ToolResponse;

import rx.Observer;
import rx.Subscription;

public class ResignActivity extends SimpleActivity {

    /**
     * Filled in by ResignActivity_ViewBinding when ButterKnife.bind runs, so they are null until
     * onCreate binds them.
     */
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;
    TextView mResignRule;
    Button mResignSubmit;
    RelativeLayout dialogLoading;

    rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Last tool info from the server, null until the query succeeds; submitResign edits its use
     * count in place.
     */
    private ToolResponse toolResponse = null;

    /**
     * Bound to the toolbar icon, which acts as the back arrow.
     */
    public void OnClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resign);
        // Binding must come before any field below is used.
        ButterKnife.bind(this);

        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.resign);
        commonToolbarIcon.setImageResource(R.mipmap.ic_arrow_back_white_24dp);
        commonToolbarIcon.setContentDescription("返回");
        // The loading overlay stays visible until the tool query completes or fails.
        dialogLoading.setVisibility(View.VISIBLE);

        // Created before loadToolInfo, which adds its subscription here.
        subscriptions = new rx.subscriptions.CompositeSubscription();
        loadToolInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes pending requests so no callback touches this activity's views after it is
        // destroyed.
        subscriptions.clear();
    }

    public void resignSubmit() {
        submitResign();
    }

    private void onToolLoaded(ToolResponse response) {
        toolResponse =response;

        showRule(response);

        // Uses are exhausted once currentUse reaches maxUse: with max 3 and current 3 the button
        // is greyed and disabled, and with current 2 it stays enabled.
        if(response.getCurrentUse()>=response.getMaxUse()){
            mResignSubmit.setBackgroundColor(ContextCompat.getColor(this, R.color.disable));
            mResignSubmit.setEnabled(false);
        }else {
            mResignSubmit.setEnabled(true);
        }
    }

    private void showRule(ToolResponse response) {
        // Fills the template in order with maxUse, currentUse, getPionts and limitLevel, each
        // formatted with %d.
        String rule = String.format("兑换条件: 每人每30日内限兑 %d 次,您已兑换 %d 次, 每 %d 积分可补签 1 天\n使用有效期: 兑换即刻生效\n使用条件: %d 级以上用户可使用",response.getMaxUse(),response.getCurrentUse(),response.getPionts(),response.getLimitLevel());
        mResignRule.setText(rule);
    }


    private void loadToolInfo() {
        Subscription subscription = UserRepository.getInstance().querySignTool()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ToolResponse>() {
                    @Override
                    public void onNext(ToolResponse response) {
                        onToolLoaded(response);
                    }

                    @Override
                    public void onCompleted() {
                        dialogLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialogLoading.setVisibility(View.GONE);
                        ToastUtils.showError(ExceptionEngine.getErrorMsg(e));
                    }
                });
        subscriptions.add(subscription);
    }

    private void submitResign() {
        // Disabled while the request is in flight so repeated taps cannot submit twice.
        mResignSubmit.setEnabled(false);
        Subscription subscription = UserRepository.getInstance().useSignTool()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                        // Instead of querying again, the cached count is bumped and the limit
                        // check rerun; for example, current 2 of max 3 becomes 3 and disables the
                        // button.
                        if (toolResponse != null) {
                            int currentUse = toolResponse.getCurrentUse();
                            toolResponse.setCurrentUse(currentUse+1);
                            onToolLoaded(toolResponse);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so it recomputes the same limit; without cached info
                        // the button is simply re-enabled.
                        mResignSubmit.setEnabled(toolResponse == null
                                || toolResponse.getCurrentUse() < toolResponse.getMaxUse());
                        ToastUtils.showSuccess("兑换成功，即刻生效，已补签1天");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure re-enables the button so the user can retry.
                        mResignSubmit.setEnabled(true);
                        String msg;
                        if (e instanceof DmException) {
                            final DmException err = (DmException) e;
                            int errCode=err.getErrCode();
                            // Known codes show a fixed notice or warning and return without the
                            // error toast; 1008 and 9402 share one text, as do 1007 and 9405, and
                            // any other code falls through to the server's getErrMsg.
                            if (errCode == 1005) {
                                ToastUtils.showNotice("请先签到！");
                                return;
                            } else if (errCode == 1006) {
                                ToastUtils.showNotice("5级以上用户才可以补签，快去成长攻略看看怎么获取成长值吧");
                                return;
                            } else if (errCode == 1007) {
                                ToastUtils.showWarning("当前积分不足，快去成长攻略看看怎么获取更多积分吧");
                                return;
                            } else if (errCode == 1008) {
                                ToastUtils.showWarning("本月您已兑换过3次，下个月再来兑换吧");
                                return;
                            } else if (errCode == 9401) {
                                ToastUtils.showNotice("您还不可以使用此道具哦");
                                return;
                            } else if (errCode == 9402) {
                                ToastUtils.showWarning("本月您已兑换过3次，下个月再来兑换吧");
                                return;
                            }  else if (errCode == 9405) {
                                ToastUtils.showWarning("当前积分不足，快去成长攻略看看怎么获取更多积分吧");
                                return;
                            } else {
                                msg = err.getErrMsg();
                            }
                        } else {
                            msg = e.getMessage();
                        }

                        ToastUtils.showError(msg);
                    }
                });
        subscriptions.add(subscription);
    }
}
