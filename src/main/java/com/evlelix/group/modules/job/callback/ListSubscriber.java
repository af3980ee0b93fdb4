/*
 * Base RxJava subscriber for list queries that ties a request to an optional activity and progress
 * dialog. The search button is disabled when the subscription starts and re-enabled, with the
 * dialog dismissed, on either a response or an error. Responses with code 500 or 502 produce a
 * busy toast instead of reaching onSuccess; all other codes go to the subclass.
 */
package com.evlelix.group.modules.job.callback;

import android.app.Dialog;

import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.job.ListCommonActivity;
import com.mm.response.ApiResponse;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

public abstract class ListSubscriber<T extends ApiResponse> extends Subscriber<T> {

  private Dialog dialog;

  private ListCommonActivity activity;

  public abstract void onSuccess(T t);
  

  @Override
  public void onCompleted() {
  }


  public ListSubscriber(ListCommonActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNext(T t) {
    if (activity != null) {
      activity.imageView_search.setEnabled(true);
    }

    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }

    int code = t.getCode();

    t.getResult();

    if (code == 500 || code == 502) {
      ToastUtils.showSuccessImmediate("服务器繁忙，请稍后再试！");
    }else {
      onSuccess(t);
    }
  }

  @Override
  public void onError(Throwable e) {
    e.printStackTrace();
    if (activity != null) {
      activity.onQueryError("网络异常", "刷新试试");
      activity.imageView_search.setEnabled(true);
    }
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    if (e instanceof HttpException) {
      HttpException httpException = (HttpException) e;
      if (httpException.code() == 413) {
        ToastUtils.showSuccessImmediate("提交失败，营业执照文件过大！");
      } else {
        ToastUtils.showError("网络故障，请检查是否连网");
      }

    } else {
      ToastUtils.showError("网络故障，请检查是否连网");
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (activity != null) {
      activity.imageView_search.setEnabled(false);
    }
  }


  public ListSubscriber(ListCommonActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
}
