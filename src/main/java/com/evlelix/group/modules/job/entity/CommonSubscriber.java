/*
 * Base RxJava subscriber for API calls that handles the shared UI work. onStart disables the
 * activity's search image, and onNext or onError enables it again and dismisses the dialog if it
 * is showing. onNext sends server codes 500 and 502 to a busy toast and every other code to the
 * subclass's onSuccess. onError reports the failure to the activity and shows a toast, with a
 * separate message for HTTP 413. Both the activity and the dialog may be null.
 */
package com.evlelix.group.modules.job.entity;

import android.app.Dialog;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.modules.job.ListCommonActivity;
import com.mm.response.ApiResponse;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class CommonSubscriber<T extends ApiResponse> extends Subscriber<T> {
    private ListCommonActivity listCommonActivity;
    private Dialog mDialog;

    public CommonSubscriber() {
    }

    public CommonSubscriber(ListCommonActivity listCommonActivity) {
        this.listCommonActivity = listCommonActivity;
    }


    public CommonSubscriber(ListCommonActivity listCommonActivity, Dialog mDialog) {
        this.listCommonActivity = listCommonActivity;
        this.mDialog = mDialog;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        // With a null activity, only the dialog and the toast are handled.
        if (listCommonActivity != null) {
            listCommonActivity.onQueryError("网络异常", "刷新试试");
            listCommonActivity.imageView_search.setEnabled(true);
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // A 413 gets the message that the licence file is too large; any other HTTP status,
            // and any non-HTTP error, gets the connectivity message.
            if (httpException.code() == 413) {
                ToastUtils.error(DMGroupApp.getAppContext(), "提交失败，营业执照文件过大！");
            } else {
                ToastUtils.error(DMGroupApp.getAppContext(), "网络故障，请检查是否连网");
            }
            return;
        }
        ToastUtils.error(DMGroupApp.getAppContext(), "网络故障，请检查是否连网");

    }

    @Override
    public void onNext(T t) {
        if (listCommonActivity != null) {
            listCommonActivity.imageView_search.setEnabled(true);
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        int code = t.getCode();
        t.getResult();
        // Only 500 and 502 are filtered. A 404, for example, still reaches onSuccess, which must
        // check the code itself.
        if (code == 500 || code == 502) {
            ToastUtils.error(DMGroupApp.getAppContext(), "服务器繁忙，请稍后再试！");
        } else {
            onSuccess(t);
        }
    }

    public abstract void onSuccess(T t);

    @Override
    public void onStart() {
        // super.onStart() runs first. The search image then stays disabled until onNext or onError
        // enables it again; onCompleted leaves it alone.
        super.onStart();
        if (listCommonActivity != null) {
            listCommonActivity.imageView_search.setEnabled(false);
        }
    }
}
