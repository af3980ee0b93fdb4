/*
 * Keeps a counter view showing current length against the limit. It passes each edit to
 * PostTopicContentParse.deleteUrlSpansSilently with before/after snapshots and the old selection,
 * then trims text past maxLength. beforeTextChanged and onTextChanged record the state that
 * afterTextChanged reads, so it relies on that call order.
 */
package com.evlelix.group.common.views;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.evlelix.group.common.utils.PostTopicContentParse;
import com.evlelix.group.toast.ToastUtils;

public class CountTextWatcher implements TextWatcher {
    private EditText editText;
    private TextView counterView;
    private int maxLength;

    /**
     * Selection as it stood before the edit, captured in beforeTextChanged for the URL-span step.
     */
    private int selectionStart;
    private int selectionEnd;
    private SpannableStringBuilder textAfter;
    private SpannableStringBuilder textBefore;

    public CountTextWatcher(EditText editText, TextView counterView, int maxLength) {
        this.editText = editText;
        this.counterView = counterView;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        textBefore = new SpannableStringBuilder(s);
        selectionStart = editText.getSelectionStart();
        selectionEnd = editText.getSelectionEnd();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textAfter = new SpannableStringBuilder(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        int count = s.length();
        if (counterView != null) {
            counterView.setText(count + "/" + maxLength);
            counterView.setContentDescription("当前字数" + count + "个,最多可输入" + maxLength + "个字");
        }
        PostTopicContentParse.deleteUrlSpansSilently(editText, this, textBefore, textAfter, s, selectionStart, selectionEnd);
        // A maxLength of -1 disables trimming. The check uses the onTextChanged snapshot: with a
        // limit of 10 and 12 characters, positions 10 and 11 are deleted.
        if (maxLength != -1 && textAfter.length() > maxLength) {
            s.delete(maxLength, textAfter.length());
            // The watcher is detached while setText runs so the reset does not re-enter
            // afterTextChanged. It is re-attached after the caret moves to the end.
            editText.removeTextChangedListener(this);
            editText.setText(s);
            editText.setSelection(s.length());
            ToastUtils.showWarning("字数已达限制");
            editText.addTextChangedListener(this);
        }
    }

}
