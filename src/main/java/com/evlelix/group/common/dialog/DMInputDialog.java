/*
 * Collects free text in a full-window dialog, checks its length and hands it to a StringCallback.
 * The public static helpers all funnel into showInput. It stores settings through the setters,
 * sets the layout, sizes the window and shows the dialog. onCreate then copies those stored values
 * into the views that ButterKnife binds, which is why every setter has to run before show. OnClick
 * checks the length limits and, only when they pass, calls the listener and dismisses. The close
 * icon dismisses without calling the listener.
 */
package com.evlelix.group.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.job.callback.StringCallback;

/*
 * 自定义的输入对话框
 */
public class DMInputDialog extends Dialog implements TextWatcher,
        DialogInterface.OnShowListener {

    /**
     * Settings are copied into the views once in onCreate, so changing them after the dialog is
     * shown does not update the screen.
     */
    private String title;
    /**
     * Caps typing through a LengthFilter, is the denominator of the counter, and is the upper
     * bound checked in OnClick.
     */
    private int maxLength;
    /**
     * A value of -1 means the text must not be empty, 0 accepts anything including empty text, and
     * a positive value is a minimum character count.
     */
    private int minLength;
    private int inputType;
    private String hint;
    private String tips;
    private String text;
    private String buttonText;
    /**
     * Receives the accepted text, or null when the accepted text is empty.
     */
    private StringCallback listener;

    /**
     * These view fields are package-private so that DMInputDialog_ViewBinding can assign them when
     * onCreate calls ButterKnife.bind.
     */
    ImageView commonToolbarIcon;

    TextView commonToolbarTitle;

    Button button;

    EditText editText;

    ImageView imageClear;

    TextView tipsView;

    TextView textView;

    /*Activity context*/
    public DMInputDialog(Context context) {
        super(context, 2131689919);
        setOwnerActivity((Activity) context);
    }

    /**
     * Resolves the title from a string resource and passes a minimum of 0, so empty input is
     * accepted and reported to the listener as null.
     */
    public static void showByResId(Context context, int inputType, int resourceId, String text, int maxLength,
                                   StringCallback listener) {

        String titleStr = DMGroupApp.getContext().getString(resourceId);
        showInputSimple(context, inputType, titleStr, null, text, 0, maxLength, listener);
    }

    private void updateCounter(int length) {
        // For example, a length of 12 with maxLength 50 shows "12/50".
        textView.setText(length + "/" + maxLength);
    }

    /**
     * The checks run in order and the first failure shows a toast and keeps the dialog open. For
     * example, with minLength 5 and the text "abc", the second check fails with 3 < 5.
     */
    public void OnClick(View view) {
        String text = editText.getText().toString();

        if (minLength == -1 && text.length() == 0) {
            // When the hint is the report-reason prompt, a warning through ToastUtils is shown
            // instead of the generic empty-input toast.
            if ("请填写举报内容或理由，不能为空".equals(hint)) {
                ToastUtils.showWarning("请输入举报内容或理由，不能为空");
            } else {
                GroupUtils.showToast(getContext(), "没有输入任何内容");
            }
        } else if (minLength > 0 && text.length() < minLength) {
            GroupUtils.showToast(getContext(), "输入字数不能小于" + minLength + "个字");
        } else if (text.length() > maxLength) {
            GroupUtils.showToast(getContext(), "输入字数不能大于" + maxLength);
        } else {
            // Empty text only gets this far when minLength is not -1, for example 0, and it is
            // passed on as null rather than "".
            if (TextUtils.isEmpty(text)) {
                listener.onMessage(null);
            } else {
                listener.onMessage(text);
            }

            // Dismissal happens only after the listener has run, and only on this success path.
            dismiss();
        }
    }

    public void setInputTitle(String title) {
        this.title = title;
    }

    public void setMaxLength(int length) {
        this.maxLength = length;
    }

    public void setMinLength(int miniLength) {
        this.minLength = miniLength;
    }

    /**
     * Stores the title again and wires the toolbar icon as a close button that cancels without any
     * callback.
     */
    protected void initToolbar(String title) {
        setInputTitle(title);
        commonToolbarTitle.setText(title);
        commonToolbarIcon.setImageResource(2131492949);
        commonToolbarIcon.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        editText.addTextChangedListener(this);
        // OR-ing in the multi-line flag keeps the caller's class and variation bits while also
        // allowing line breaks.
        editText.setInputType(inputType | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setHint(hint);
        editText.setText(text);

        if (Fusion.isEmpty(tips)) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tips);
        }

        // Puts the caret after any preset text so that typing appends to it.
        if (text != null) {
            editText.setSelection(text.length());
        }

        if (buttonText != null) {
            button.setText(buttonText);
        }

        // The filter is installed after setText, so it only limits later edits: a preset text
        // longer than maxLength stays whole and is rejected by OnClick's upper-bound check.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.requestFocus();

        // Sets the counter once for the preset text; after that, onTextChanged keeps it current.
        updateCounter(GroupUtils.getSize(text));

        // Clearing goes through setText, so onTextChanged resets the counter to 0.
        imageClear.setOnClickListener(v -> editText.setText(null));

        initToolbar(title);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, including programmatic ones such as the clear button.
        updateCounter(s.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Uses no tips line and keeps the layout's default button label.
     */
    public static void showInputSimple(Context context, int type, String title, String hint, String text, int remain, int maxLength,
                                       StringCallback listener) {
        showInput(context, type, null, title, hint, text, remain, maxLength, listener, null);
    }

    /**
     * Same as showByResId, but with a caller-chosen minimum length.
     */
    public static void showByResIdRange(Context context, int inputType, int titleResId, String text, int remain, int maxLength,
                                        StringCallback listener) {
        String title = DMGroupApp.getContext().getString(titleResId);
        showInputSimple(context, inputType, title, null, text, remain, maxLength, listener);
    }

    /**
     * Every entry point ends here: it builds the dialog, stores all settings, sets the content
     * view and sizes the window, then shows it, which triggers onCreate and then onShow.
     */
    public static void showInput(Context context, int inputType, String tips, String title, String hint, String text,
                                 int remain, int maxLength, StringCallback listener, String buttonText) {
        final DMInputDialog dialog = new DMInputDialog(context);
        dialog.setInputType(inputType);
        dialog.setMinLength(remain);
        dialog.setMaxLength(maxLength);
        dialog.setListener(listener);

        // With no explicit hint, the prompt prefix is joined to the title; a title of "Name" gives
        // "请输入Name".
        if (hint == null) {
            hint = "请输入" + title;
        }

        dialog.setHint(hint);

        dialog.setText(text);
        dialog.setInputTitle(title);
        dialog.setButtonText(buttonText);
        dialog.setTips(tips);

        // The feature request has to come before setContentView, because Android throws if it is
        // requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131427456);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        //得到窗体宽的高度
        Rect rectangle= new Rect();
        Window window= activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);

        // The height is the screen height minus the top of the activity's visible frame. For
        // example, 1920 minus 72 gives 1848 px, so the dialog fills the area below that offset.
        // The width is the full screen width.
        lp.height = outMetrics.heightPixels - rectangle.top;
        lp.width = outMetrics.widthPixels;

        dialog.setOnShowListener(dialog);
        dialog.show();
    }

    /**
     * Same as showInputSimple, but with a custom button label.
     */
    public static void showInputWithTag(Context context, int inputType, String title, String hint, String text, int remain,
                                        int maxLength, StringCallback listener, String buttonText) {
        showInput(context, inputType, null, title, hint, text, remain, maxLength, listener, buttonText);
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void setButtonText(String text) {
        this.buttonText = text;
    }

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }
}
