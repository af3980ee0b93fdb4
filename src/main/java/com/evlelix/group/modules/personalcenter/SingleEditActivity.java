/*
 * Edits one profile text, the nickname or the signature depending on the "type" extra, and hands
 * it back to the caller. onCreate reads the title, starting text, hint, length limit and button
 * label from the Intent and sets up the character counter. The save button sends the trimmed text
 * to UserRepository, which works on an io thread and delivers results on the main thread. A
 * signature is saved in one request, while a nickname first fetches the user's logs and may need a
 * points-deduction confirmation before it is saved. Every request's Subscription goes into one
 * CompositeSubscription that onDestroy unsubscribes, and a successful save finishes with
 * RESULT_OK.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.elvator.common.ExceptionEngine;
import com.elvator.forum.entity.UserAction;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.DebugLog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.modules.Forum.plate.FloorSelectListener;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.elvator.support.Fusion;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;

import java.util.List;

/**
 * 个人资料详细设置activity
 */
public class SingleEditActivity extends SimpleActivity {

    /**
     * SingleEditActivity_ViewBinding assigns these when ButterKnife.bind runs in onCreate, so they
     * are null before that call.
     */
    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    EditText mEditText;
    TextView mMaxCharNumberHint;
    Button mSaveBtn;
    TextView tipsView;

    //holds all subscriptions of this activity.
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    //the edit type of this activity.
    private int editType;
    /**
     * Both are copied from the launching Intent in onCreate. maxCharNumber defaults to 0, which
     * hides the counter and leaves the field without a length filter.
     */
    private String editHint;
    private int maxCharNumber;
    /**
     * Sends the signature through updateSignature. onNext stores the returned user on the client
     * user. Only onCompleted, which Rx calls after a success, returns the text and closes the
     * screen, so on error the screen stays open and shows a toast.
     */
    private void saveUserProfile(final String content) {
        final Subscription subscription = UserRepository.getInstance()
                .updateSignature(content)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {

                    @Override
                    public void onNext(User user) {
                        DMGroupApp.getClientUser().setUser(user);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A DmException supplies its server message through getErrMsg. Any other
                        // throwable falls back to getMessage, which may be null.
                        ToastUtils.showSuccessImmediate(e instanceof DmException
                                ? ((DmException) e).getErrMsg()
                                : e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        returnResult(content);
                    }

                });
        // The subscription is kept so onDestroy can cancel the request and no result is delivered
        // into a destroyed activity.
        this.subscriptions.add(subscription);

    }

    /**
     * Back handler for the toolbar icon. The canceled result is set before leaving, so the caller
     * sees RESULT_CANCELED.
     */
    public void OnClick(View view) {
        setResult(Activity.RESULT_CANCELED);
        onBackPressed();
        finish();
    }

    public void OnSave(View view) {
        // trim() only strips characters up to U+0020, so the ideographic space U+3000 is first
        // turned into a plain space. For example, a name padded with U+3000 on both sides ends up
        // as the bare name.
        String content = mEditText.getText().toString().replaceAll("\u3000", " ").trim();
        // 1: nickname, 2: signature
        if (editType == 1) {
            // Passing false runs the user-log lookup in saveNicknameChecked before the nickname
            // is updated. Any other editType does nothing on save.
            this.saveNicknameChecked(content, false);
        } else if (editType == 2) {
            this.saveUserProfile(content);
        }
    }

    /**
     * Recognized text replaces the whole field rather than being inserted at the cursor, and the
     * cursor is moved to its end.
     */
    public void OnVoiceInputClick() {
        DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {


            @Override
            public void onResult(String text) {
                text = text.trim();
                mEditText.setText(text);
                mEditText.setSelection(text.length());
            }

            @Override
            public void onError(String message) {
                // A recognition error only shows a toast, and the field keeps its text.
                ToastUtils.showError(message);
            }
        });
    }

    /*
    显示昵称的变更规则
     */
    public void onTipsClick() {
        // The nickname rules are fetched again on each tap because nothing is cached. The request
        // is also added to subscriptions.
        Subscription subscribe = UserRepository.getInstance().getNicknameLicense()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {


                    @Override
                    public void onNext(String content) {
                        // An empty rules text shows a warning instead of opening an empty page.
                        if (Fusion.isEmpty(content)) {
                            ToastUtils.showWarning("没有获取到昵称规则");
                        } else {
                            ContentViewActivity.start(SingleEditActivity.this, "昵称规则", content);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showSuccessImmediate(ExceptionEngine.getErrorMsg(e));
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        this.subscriptions.add(subscribe);
    }

    /**
     * Returns RESULT_OK with the given text under "Result", then closes the screen.
     */
    private void returnResult(String nickName) {
        Intent intent = new Intent();
        intent.putExtra("Result", nickName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    /**
     * Hands the points check to GroupUtils.applyUserPoints with a callback bound to this screen
     * and nickname. Any exception is only logged, so the save stops there without a message to the
     * user.
     */
    private void checkNicknameDeduction(String nickname) {
        try {
            GroupUtils.applyUserPoints(UserAction.NICKNAME, new NicknameChangeCallback(this, nickname));
        } catch (Exception ex) {
            DebugLog.errorWithThrowable(ex.toString(), ex);
        }
    }

    /**
     * Receives the outcome of the points check. onCancel warns that points are short, and onSelect
     * asks for confirmation before saving. It holds the activity so the dialog can call back into
     * it.
     */
    static class NicknameChangeCallback implements FloorSelectListener {

        final SingleEditActivity activity;
        final String             nickname;

        NicknameChangeCallback(SingleEditActivity activity, String nickname) {
            this.activity = activity;
            this.nickname = nickname;
        }

        public void onCancel() {
            ToastUtils.showWarning("积分不足");
        }

        public void onSelect(int i) {
            // The activity serves as the dialog's Context. The callback is passed so the confirm
            // button can reach the activity and the nickname.
            DeductConfirmDialog dialog = new DeductConfirmDialog(this, activity);
            // The text shows -i, so a value of i = -5 reads 扣除5积分.
            dialog.setContentHtml("本次修改昵称将会扣除" + (-i) + "积分，是否继续修改？");
            dialog.setDialogTitle("温馨提示");
            dialog.setLeftButtonText("修改");
            dialog.setRightButtonText("取消");
            dialog.setLeftButtonColor(R.color.fg_tab_dark);
            dialog.setRightButtonColor(R.color.dm_white_dark);
            dialog.show();
        }

        /**
         * The left button "修改" confirms and saves with check true, which skips the log lookup so
         * the prompt does not appear again. The right button "取消" only closes the dialog.
         */
        static class DeductConfirmDialog extends DMAlertDialog {

            final NicknameChangeCallback callback;

            DeductConfirmDialog(NicknameChangeCallback callback, Context context) {
                super(context);
                this.callback = callback;
            }

            @Override
            public void onLeftButtonClick() {
                this.onBackPressed();
                NicknameChangeCallback callback = this.callback;
                callback.activity.saveNicknameChecked(callback.nickname, true);
            }

            @Override
            public void onRightButtonClick() {
                this.onBackPressed();
            }
        }

    }

    /**
     * With check false, the user's logs are fetched first. No logs (null, empty or 700) saves at
     * once; otherwise the points-deduction prompt runs. With check true the nickname is saved
     * directly.
     */
    private void saveNicknameChecked(final String nickname, boolean check) {
        if (!check) {
            Subscription subscription = UserRepository.getInstance()
                    .getUserLogs()
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<UserLog>>() {


                        @Override
                        public void onNext(List<UserLog> data) {
                            if (data == null || data.isEmpty()) {
                                // 无记录，直接修改
                                saveNickname(nickname);
                            } else {
                                // 有记录，弹框提醒
                                checkNicknameDeduction(nickname);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 700 is the server's "no records": no change yet today, so none is
                            // charged.
                            if (e instanceof DmException && ((DmException) e).getErrCode() == 700) {
                                saveNickname(nickname);
                                return;
                            }
                            // Any other failure, including DmException codes other than 700, only
                            // shows the mapped error text and saves nothing.
                            ToastUtils.showSuccessImmediate(ExceptionEngine.getErrorMsg(e));
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
            this.subscriptions.add(subscription);
        } else {
            this.saveNickname(nickname);
        }
    }

    /**
     * Sends the nickname through updateNickname. onNext stores the returned user, then onCompleted
     * writes the typed nickname as the client user's name. Because that write comes after setUser,
     * the local name matches the input.
     */
    private void saveNickname(final String nickname) {
        Subscription subscribe = UserRepository.getInstance()
                .updateNickname(nickname)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {


                    @Override
                    public void onCompleted() {
                        // finish() does not end this method, so the name update on the next line
                        // still runs.
                        returnResult(nickname);
                        DMGroupApp.getClientUser().setUserName(nickname);
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg;
                        if (e instanceof DmException) {
                            DmException dmException = (DmException) e;
                            switch(dmException.getErrCode()) {
                                // Code 9302 shows an info toast about points and returns before
                                // the generic toast below.
                                case 9302: {
                                    ToastUtils.showInfo("当前积分不足，快去成长攻略看看怎么更多积分吧！");
                                    return;
                                }
                                // Code 1017 shows a fixed message about the allowed length instead
                                // of the server text.
                                case 1017: {
                                    errMsg = "昵称应该是 2-16 个字符";
                                    break;
                                }
                                default: {
                                    errMsg = dmException.getErrMsg();
                                    break;
                                }
                            }
                        } else {
                            errMsg = e.getMessage();
                        }

                        ToastUtils.showSuccessImmediate(errMsg);
                    }

                    @Override
                    public void onNext(User user) {
                        DMGroupApp.getClientUser().setUser(user);
                    }
                });
        this.subscriptions.add(subscribe);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_edit);
        // Binding must follow setContentView because the ids are looked up in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String title = intent.getStringExtra("Title");
        String editContent = intent.getStringExtra("EditContent");
        // editType defaults to 0 when the extra is missing. In that case the tips are hidden and
        // OnSave does nothing.
        editType = intent.getIntExtra("type", 0);
        editHint = intent.getStringExtra("EditHint");
        maxCharNumber = intent.getIntExtra("MaxCharNumber", 0);
        String btnText = intent.getStringExtra("Label");
        //根据用户的编辑类型设置tips显示，在修改昵称时，显示tips；其他情况隐藏tips
        if (editType == 1) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);

        }
        commonToolbar.setTitle("");
        commonToolbarTitle.setText(title);
        setTitle(title);
        commonToolbarIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        commonToolbarIcon.setContentDescription("返回");
        // The counter and the LengthFilter apply only for a positive limit. With a limit of 20 and
        // a 5-character starting text, the counter reads "5/20" and typing stops at 20.
        if (maxCharNumber > 0) {
            mMaxCharNumberHint.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(editContent)) {
                mMaxCharNumberHint.setText("0/" + maxCharNumber);
            } else {
                mMaxCharNumberHint.setText(editContent.length() + "/" + maxCharNumber);
            }

            InputFilter[] filters = {new InputFilter.LengthFilter(maxCharNumber)};
            mEditText.setFilters(filters);
        }
        mEditText.setHint(editHint);
        mEditText.setText(editContent);
        // The cursor is placed after the preset content, and only when there is content.
        if (!TextUtils.isEmpty(editContent)) {
            mEditText.setSelection(editContent.length());
        }
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter recounts the whole text on every change, so pasted and voice text
                // update it too. With a limit of 0, the hidden counter still receives "n/0".
                int len = s.length();
                mMaxCharNumberHint.setText(len + "/" + maxCharNumber);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.mSaveBtn.setText(btnText);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super cancels all pending requests, so none returns into a finished
        // screen. Anything added to this CompositeSubscription afterwards is unsubscribed at once.
        this.subscriptions.unsubscribe();
        super.onDestroy();
    }
}
