/*
 * Feeds RxJava results of API calls into hooks that subclasses can override. The constructor may
 * show a non-cancelable progress dialog. onNext sorts each emission by its code and content.
 * onCompleted or onError dismisses the dialog. Code 200 counts as success and refreshes the app's
 * user status first. Code 9003 can open the login-required dialog. Two static helpers build alert
 * dialogs, one for sensitive-word results and one for posting notices.
 */
package com.evlelix.group.api;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.WindowManager;

import com.elvator.group.entity.UserLog;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMProgressDialog;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class ResponseSubscriber<T> extends Subscriber<T> {
    private Context context;
    private DMProgressDialog progressDialog;
    /**
     * When true, onNext passes every ApiResponse straight to onRawNext. It then skips code checks,
     * empty detection and the user-status update.
     */
    private boolean rawResult = false;

    /**
     * Normal classification, with a progress dialog shown.
     */
    public ResponseSubscriber(Context context) {
        this(context, false, true);
    }

    public ResponseSubscriber(Context context, boolean rawResult, boolean showDialog) {
        this.context = context;
        this.rawResult = rawResult;
        // A null context shows no dialog and later disables the login redirect. If show() throws
        // BadTokenException, progressDialog stays assigned but not showing, so the isShowing
        // checks in onCompleted and onError skip dismissing it.
        if (context != null && showDialog) {
            try {
                progressDialog = new DMProgressDialog(context);
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }

    protected void onSuccess(T response) {

    }

    /**
     * Default empty handling: a success toast saying no results were found.
     */
    protected void onEmpty() {
        ToastUtils.showSuccessImmediate("没有搜索到结果");
    }

    /**
     * The cast holds here because onNext only calls this after its ApiResponse check. It shows the
     * server's result text as an error toast.
     */
    protected void onFailure(T response) {
        ApiResponse apiResponse = (ApiResponse) response;
        ToastUtils.showError(apiResponse.getResult());
    }

    protected void onRawNext(T response) {
    }

    /**
     * Override and return false to send code 9003 to onFailure instead of the login dialog.
     */
    protected boolean shouldLoginOnExpired() {
        return true;
    }

    protected void onNetworkError() {
        ToastUtils.showError("网络故障，请检查是否联网！");
    }

    @Override
    public void onCompleted() {
        try {
            // Dismissing a dialog whose window is already detached throws
            // IllegalArgumentException, which is swallowed here.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // This call sits inside the same try, so if dismiss throws, the network-error hook
            // does not run.
            onNetworkError();
        } catch (IllegalArgumentException ex) {
        }
    }

    @Override
    public void onNext(T response) {
        // Any emission that is not an ApiResponse is reported as a network fault and reaches no
        // hook, not even onRawNext.
        if (!(response instanceof ApiResponse)) {
            ToastUtils.showError("网络故障，请检查是否联网！");
            return;
        }
        if (rawResult) {
            onRawNext(response);
            return;
        }
        ApiResponse apiResponse = (ApiResponse) response;
        int status = apiResponse.getCode();
        // Only code 200 is success. A non-null user status is pushed to the app before any hook
        // runs, so the hooks see it.
        if (status == 200) {
            if (apiResponse.getUserStatus() != null)
                DMGroupApp.setUserStatus(apiResponse.getUserStatus());

            final boolean isEmpty;
            // A QueryResponse is empty when its items are null or size 0. A DataResponse is empty
            // when its object is null. A plain ApiResponse is never empty. For example, items []
            // goes to onEmpty, not onSuccess.
            if (response instanceof QueryResponse) {
                QueryResponse<?> queryResponse = (QueryResponse<?>) response;
                isEmpty = queryResponse.getItems() == null || queryResponse.getItems().size() == 0;
            } else
                isEmpty = response instanceof DataResponse
                        && ((DataResponse<?>) response).getObject() == null;

            if (isEmpty) onEmpty();
            else onSuccess(response);
        } else {
            // Code 9003 shows the login dialog only with a non-null context and
            // shouldLoginOnExpired() true. Otherwise, like every other non-200 code, it goes to
            // onFailure.
            if (context != null && status == 9003 && shouldLoginOnExpired()) {
                LoginActivity.showLoginRequiredDialog(context);
            } else {
                onFailure(response);
            }
        }
    }

    /**
     * Returns false and shows nothing when the response object is null or its data text is empty.
     * Otherwise it shows the dialog and returns true. A tid of 1 selects the severe-level wording.
     */
    public static boolean showSensitiveDialog(
            Context context, boolean isMessage,
            DataResponse<UserLog> response,
            Action1<String> resultCallback,
            Action0 reviewCallback) {
        UserLog log = response.getObject();
        if (log == null) return false;

        int logId = log.getTid();
        String logData = log.getData();
        String logModel = log.getModel();

        if (Fusion.isEmpty(logData)) return false;
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(context);
        builder.setTitle("内容修改提醒");
        builder.setContent(
                "根据智能检查，" +
                        (isMessage ? "回帖内容" : "帖子标题或者内容") +
                        "中含有" +
                        (logId == 1 ? "严重等级" : "有疑义") +
                        "的敏感词，包括" +
                        logData +
                        (isMessage ? "，为顺利回帖" : "，为顺利发帖") +
                        (logId == 1 ? "请删除敏感词后重新编辑！" : "，您也可以用其它词来代替或者重新编辑！") +
                        (isMessage ? "" : "如有疑问，也可以直接提交人工复查！"));
        // The left button passes null and the neutral button passes the log's model text, so the
        // caller can tell re-editing apart from one-tap filtering.
        builder.setLeftButton("重新编辑", () -> resultCallback.call(null));
        builder.setNeutralButton("一键过滤", () -> resultCallback.call(logModel));
        // For replies or tid 1, the right button copies the word list to the clipboard. Only for
        // topics with another tid does it run reviewCallback.
        builder.setRightButton(isMessage || logId == 1 ? "复制敏感词" : "提交人工复查", () -> {
            if (isMessage || logId == 1) {
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("solution", logData));
                ToastUtils.showError("复制成功");
            } else reviewCallback.call();
        });
        builder.build().show();
        return true;
    }

    /**
     * Shows a single-button notice; yesCallback runs from its left button.
     */
    public static void showNoticeDialog(Context context, String message, Action0 yesCallback) {
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(context);
        builder.setTitle("发帖提醒");
        builder.setContent(message);
        builder.setLeftButton("确定", yesCallback);
        builder.build().show();
    }

}
