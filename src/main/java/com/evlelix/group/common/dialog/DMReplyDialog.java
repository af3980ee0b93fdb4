/*
 * Bottom-anchored reply editor. On construction it restores a draft stored in AppPrefs under a
 * key. The user can type or dictate text. On send, the text (with link spans restored and
 * full-width spaces trimmed) goes, with the needReply and needReward flags, to a caller-supplied
 * Func3 whose result decides whether the dialog closes. While shown, it listens on RxBus for
 * TopicSettingsEvent posts from the settings dialog it opens, and applies the flags and link
 * inserts they carry. show registers that listener and dismiss unregisters it, so the two must be
 * called in pairs.
 */
package com.evlelix.group.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.PostTopicContentParse;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.CountTextWatcher;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.TopicSettingsEvent;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.functions.Func3;

public class DMReplyDialog extends Dialog {
    /**
     * Gathers the activity, draft key and send callback, and build passes them unchanged to the
     * constructor. A draft key left unset arrives as null and is replaced there by the default
     * key.
     */
    public static class Builder {
        private Activity activity;
        /**
         * Receives the send text, needReply and needReward, and returns whether the dialog should
         * close.
         */
        private Func3<String, Boolean, Boolean, Boolean> callback;
        private String draftKey;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public static Builder create(Activity activity) {
            return new Builder(activity);
        }

        public Builder setDraftKey(String draftKey) {
            this.draftKey = draftKey;
            return this;
        }

        public Builder setCallback(Func3<String, Boolean, Boolean, Boolean> callback) {
            this.callback = callback;
            return this;
        }

        public DMReplyDialog build() {
            return new DMReplyDialog(activity, draftKey, callback);
        }

    }


    /**
     * Package-visible so DMReplyDialog_ViewBinding can assign them during ButterKnife.bind.
     */
    EditText postingInputCommentEdittext;
    Button postingSendcommentButton;


    private final Activity activity;
    private final Func3<String, Boolean, Boolean, Boolean> submitCallback;
    private final String draftKey;

    /**
     * Both start false, are overwritten by every TopicSettingsEvent in applyTopic, are cleared by
     * resetFlags, and are sent with each submit.
     */
    private boolean needReply, needReward;
    private CountTextWatcher textWatcher;

    /**
     * Null until the first show; dismiss unregisters it only when set.
     */
    private Observable<TopicSettingsEvent> subscription;

    /**
     * Time of the last accepted send tap, in milliseconds. Starting at 0 lets the first tap pass
     * the one-second check, because the current time is far above 1000.
     */
    private long lastClickTime = 0L;

    public DMReplyDialog(Activity activity, String draft, Func3<String, Boolean, Boolean, Boolean> callback) {
        super(activity);

        this.activity = activity;
        this.submitCallback = callback;
        // Every dialog opened without its own key shares the one draft stored under
        // "THEME_SAVEINSTANCE".
        this.draftKey = Fusion.isEmpty(draft) ? "THEME_SAVEINSTANCE" : draft;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_edit_replay);

        // Must follow setContentView, because the binding looks views up in the content, and must
        // precede initWindow, which uses the editor.
        ButterKnife.bind(this);

        initWindow();
    }


    /**
     * Every event overwrites both flags, even one without links. Each non-empty extra inserts a
     * link span at the editor through insertUrl: the first pair with false, the second with true.
     * Example: if firstExtra is empty and secondExtra is set, only the second pair is inserted.
     */
    private void applyTopic(TopicSettingsEvent event) {
        String first = event.getFirstText();
        String second = event.getFirstExtra();
        this.needReply = event.isNeedReply();
        this.needReward = event.isNeedReward();

        String superChar = event.getSecondText();
        String extraStation = event.getSecondExtra();
        if (!Fusion.isEmpty(second)) {
            PostTopicContentParse.insertUrl(activity, postingInputCommentEdittext, first, second, textWatcher, false);
        }

        if (!Fusion.isEmpty(extraStation))
        {
            PostTopicContentParse.insertUrl(activity, postingInputCommentEdittext, superChar, extraStation, textWatcher, true);
        }

    }

    private void loadDraft() {
        // A missing key gives "", so the editor starts empty.
        String content = AppPrefs.getInstance().getString(draftKey, "");
        postingInputCommentEdittext.setText(content);
    }

    private void initWindow() {
        // Dimming is cleared and the window spans the full width at the bottom, sized to its
        // content, with no window animation.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(-1);

        // The watcher is attached before loadDraft so the restored text already passes through it,
        // and applyTopic hands this same watcher to insertUrl.
        textWatcher = new CountTextWatcher(postingInputCommentEdittext, null, -1);
        postingInputCommentEdittext.addTextChangedListener(textWatcher);

        loadDraft();
    }

    public void resetFlags() {
        this.needReply = false;
        this.needReward = false;
    }

    /**
     * Stores the editor text as shown, without restoreUrlText, unlike send. A blank result after
     * trimming writes null for the key instead of an empty string.
     */
    public void saveDraft() {
        String content = GroupUtils.trimFullWidth(postingInputCommentEdittext.getText().toString());
        if (TextUtils.isEmpty(content)) {
            AppPrefs.getInstance().putString(draftKey, null);
        } else {
            AppPrefs.getInstance().putString(draftKey, content);
        }
    }


    @Override
    public void dismiss() {
        // Unregistering stops later settings events from reaching a hidden dialog; the soft
        // keyboard is then hidden from the editor.
        super.dismiss();
        if (subscription != null) {
            RxBus.getInstance().unregister(TopicSettingsEvent.class, subscription);
        }
        GroupUtils.hideSoftInput(postingInputCommentEdittext);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.posting_sendcomment_button:
                // Example: a tap at 5000 ms is accepted and recorded. A tap at 5600 ms is dropped
                // because 600 < 1000, and one at 6100 ms passes. The time is recorded before the
                // callback runs, so a refused submit still starts the window.
                if (System.currentTimeMillis() - lastClickTime < 1000) {//控制双击
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                MobclickAgent.onEvent(getContext(), "Begin_Reply_Post");
                // restoreUrlText turns inserted link spans back into plain text before trimming.
                String content = PostTopicContentParse.restoreUrlText(postingInputCommentEdittext.getText()).toString();
                // true closes the dialog; false keeps it open with the text intact.
                if(submitCallback.call(GroupUtils.trimFullWidth(content), needReply, needReward))
                {
                    dismiss();
                }
                break;
            case R.id.posting_setting_button:
                // Opens the settings sheet with the current flags and hideOptions true. Its
                // choices come back only as TopicSettingsEvent posts handled by applyTopic.
                DMTopicToolDialog.showDialog(getContext(), needReply, needReward, false, true,false, false);
                break;
            case R.id.dialog_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_voice_input:
                DMVoiceRecordingDialog.showRecordingDialog(activity, new VoiceInputListener() {
                    @Override
                    public void onResult(String text) {
                        // A voice result replaces the whole text rather than inserting at the
                        // cursor, and the cursor moves to the end.
                        postingInputCommentEdittext.setText(text);
                        postingInputCommentEdittext.setSelection(text.length());
                    }

                    @Override
                    public void onError(String text) {
                        ToastUtils.showError(text);
                    }
                });
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // A fresh registration is made on each show, to match the unregister in dismiss.
        subscription = RxBus.getInstance().register(TopicSettingsEvent.class);
        RxBus.getInstance().subscribe(subscription, event -> applyTopic(event));
        // The keyboard is requested 500 ms later so the window is up before focus input is asked
        // for.
        postingInputCommentEdittext.postDelayed(() -> GroupUtils.showSoftInput(postingInputCommentEdittext), 500);
    }

    public void clearContent() {
        // Empties the editor but leaves any stored draft untouched.
        postingInputCommentEdittext.setText("");
        dismiss();
    }

    public void setContent(String text) {
        this.postingInputCommentEdittext.setText(text);
        // Puts the cursor after the new text and focuses the editor for typing.
        this.postingInputCommentEdittext.setSelection(postingInputCommentEdittext.length());
        this.postingInputCommentEdittext.requestFocus();
    }

}
