/*
 * Shows one inbox mail. It reads a mail id and a MailCategory from the intent, fetches the mail
 * through UserRepository off the main thread, and fills in the title, time and content. Depending
 * on the category and the mail's clazz, tapping the content opens either a friend application or a
 * forum topic. The delete button asks for confirmation in a DMAlertDialog before the delete
 * request is sent. Each request is kept in one CompositeSubscription, which onDestroy
 * unsubscribes.
 */
package com.evlelix.group.modules.personalcenter.mails;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.ExceptionEngine;
import com.elvator.enumrate.MailCategory;
import com.elvator.group.entity.UserMail;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.im.activity.FriendApplicationActivity;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 邮件收件箱详情
 *
 */
public class MailDetailActivity extends SimpleActivity {
    Button mDelBtn;
    TextView mTitle;
    TextView mTimestamp;
    TextView       mContent;
    ImageView      commonToolbarIcon;
    TextView      commonToolbarTitle;
    Toolbar commonToolbar;

    /**
     * This is created only after the intent arguments pass the check, so it is still null when
     * onCreate finishes early, and onDestroy has to test for that.
     */
    private CompositeSubscription subscriptions;
    /**
     * -1 is the default when the "MailId" extra is absent, and the check in onCreate rejects it.
     */
    private int                  mailId;
    private MailCategory         mailCategory;

    public void backPressed(View view) {
        onBackPressed();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maildetail);
        ButterKnife.bind(this);

        commonToolbar.setTitle("");
        commonToolbarTitle.setText("站内信详情");
        commonToolbarIcon.setImageResource(R.drawable.back);
        commonToolbarIcon.setContentDescription("返回");

        mailId = getIntent().getIntExtra("MailId", -1);
        mailCategory = (MailCategory) getIntent().getSerializableExtra("MailCategory");

        // A negative id or a missing category shows an error and closes the screen before any
        // request is made.
        if (mailId < 0 || mailCategory == null) {
            ToastUtils.showError("没有正确传递参数");
            finish();
            return;
        }

        subscriptions = new CompositeSubscription();
        loadMail(mailId);
    }

    /**
     * Cancels pending load and delete requests when the screen is destroyed, so their callbacks
     * stop updating views.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * 加载邮件信息
     *
     * @param mailId
     */
    private void loadMail(int mailId) {
        // The mail is obtained from markMailRead. The work runs on the io scheduler, and onNext,
        // which fills the views, runs on the main thread.
        Subscription subscription = UserRepository.getInstance()
                .markMailRead(mailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserMail>() {
                    @Override
                    public void onNext(UserMail userMail) {
                        showMail(userMail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast, so the views keep whatever text the layout
                        // gave them.
                        ToastUtils.showError(ExceptionEngine.getErrorMsg(e));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

        // Adding the request to the composite lets onDestroy cancel it if the screen closes before
        // the reply arrives.
        subscriptions.add(subscription);
    }

    private void showMail(UserMail userMail) {
        mTitle.setText(userMail.getTitle());
        // cdate is formatted by GroupUtils.formatDate behind a fixed label.
        mTimestamp.setText("通知时间：" + GroupUtils.formatDate(userMail.getCdate()));
        bindContent(userMail);
    }

    private void bindContent(final UserMail userMail) {
        // A null mail or null content still shows the label, but with nothing after it and no
        // click action.
        if (userMail == null || userMail.getContent() == null) {
            mContent.setText("通知内容：");
            return;
        }

        String content = userMail.getContent();
        content = "通知内容：" + content;
        mContent.setText(content);

        // A friend link needs three things: the SOCIAL category, the clazz "UserFriendApplicant",
        // and a nonzero uid. The tap then passes aid, not uid. The topic branch below ignores the
        // category, so a "SubscribeNewTopic" mail with aid 42 opens topic 42 in any category.
        if (MailCategory.SOCIAL == mailCategory && "UserFriendApplicant".equals(userMail
                .getClazz()) && userMail.getUid() != 0) {
            mContent.requestFocus();
            mContent.setOnClickListener(v -> {
                FriendApplicationActivity.start(MailDetailActivity.this, userMail
                        .getAid(), null);
            });

        } else if ("SubscribeNewTopic".equals(userMail.getClazz()) && userMail.getAid() != 0) {
            mContent.requestFocus();
            mContent.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    ThemeContentActivity.start(MailDetailActivity.this, userMail.getAid(), null);
                }
            });
        }
    }

    /**
     * Builds a confirmation dialog. Its left button "删除" goes back and then sends the delete, and
     * its right button "取消" only goes back. Any exception while building or showing the dialog is
     * logged and the screen stays as it was.
     */
    public void deleteUserMail() {
        try {
            DMAlertDialog sslDialog = new DMAlertDialog(this) {
                @Override
                public void onLeftButtonClick() {
                    onBackPressed();

                    // Passes the id and category read in onCreate, which have already been checked
                    // there.
                    deleteMail(mailCategory, mailId);
                }

                @Override
                public void onRightButtonClick() {
                    onBackPressed();
                }
            };
            sslDialog.setContentHtml("删除后不可恢复，确定继续删除吗？");
            sslDialog.setDialogTitle("温馨提示");
            sslDialog.setLeftButtonText("删除");
            sslDialog.setRightButtonText("取消");
            sslDialog.setLeftButtonColor(R.color.red);
            sslDialog.setRightButtonColor(R.color.gray);
            sslDialog.show();
        } catch (Exception e) {
            DebugLog.errorWithThrowable(e.toString(), e);
        }
    }

    /**
     * 删除邮件
     *
     * @param mailId
     * @param mailCategory
     */
    private void deleteMail(MailCategory mailCategory, int mailId) {
        // onNext ignores the response body and success is handled in onCompleted: a toast, a
        // disabled delete button, and a step back. An error only shows a toast.
        Subscription subscription = UserRepository.getInstance()
                .deleteMail(mailCategory, mailId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResponse>() {
                    @Override
                    public void onNext(ApiResponse response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(ExceptionEngine.getErrorMsg(e));
                    }

                    @Override
                    public void onCompleted() {
                        ToastUtils.showSuccess("已删除此条站内信");
                        mDelBtn.setEnabled(false);
                        onBackPressed();
                    }
                });
        subscriptions.add(subscription);
    }
}
