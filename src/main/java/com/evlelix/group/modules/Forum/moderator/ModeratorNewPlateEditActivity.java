/*
 * Lets a moderator type either the name or the introduction of a new plate, chosen by the
 * plateEdit extra: mode 2 edits the introduction with a 500-character cap, and any other value
 * edits the name with a 16-character cap. initViews reads the mode, prefills the field and counter
 * from the UserToken preferences, then attaches the text watcher, which keeps the counter current
 * and cuts overlong input. Confirming trims the text and requires at least four characters. It
 * then saves the text under PlateEditContent or PlateEditTitle, in preferences and in the result
 * intent, and finishes with result code 1.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;

public class ModeratorNewPlateEditActivity extends SimpleActivity {
  ImageView commonToolbarIcon;
  TextView commonToolbarTitle;
  ImageView commonToolbarIcon2;
  Toolbar commonToolbar;
  EditText moderatorNewplateEdittext1;
  ImageView moderatorNewplateEdittext1Deleteallbutton;
  TextView moderatorNewplateEdittext1Count;
  Button operationConfirmPublishpost;

  /**
   * Set once in initViews from the plateEdit extra (0 when absent); onClick and the watcher both
   * read it to pick the key and the limit.
   */
  private int plateMode;
  private SharedPreferences userPrefs;

  public void onClick(View view) {
    switch (view.getId()) {
      default:
        return;
      case R.id.common_toolbar_icon:
        onBackPressed();
        return;
      case R.id.moderator_newplate_edittext1_deleteallbutton:
        moderatorNewplateEdittext1.setText("");
        return;
      case R.id.operation_confirm_publishpost:
        String text = moderatorNewplateEdittext1.getText().toString();
        text = GroupUtils.trimFullWidth(text);
        if (!TextUtils.isEmpty(text)) {
          // The 4-character minimum counts the trimmed text, as does the emptiness check above.
          if (text.length() < 4) {
            ToastUtils.showWarning("输入的字符不能小于4个字");
            return;
          }
          // The text is stored in preferences as well as returned, so reopening this screen in the
          // same mode prefills it; apply writes asynchronously.
          SharedPreferences.Editor editor = userPrefs.edit();
          Intent intent = new Intent(this, ModeratorNewPlateActivity.class);
          if (this.plateMode == 2) {
            editor.putString("PlateEditContent", text);
            intent.putExtra("PlateEditContent", text);
          } else {
            editor.putString("PlateEditTitle", text);
            intent.putExtra("PlateEditTitle", text);
          }
          editor.apply();
          // The caller receives result code 1, not RESULT_OK, together with the extra under the
          // same key as the preference.
          setResult(1, intent);
          finish();
          return;
        }
        ToastUtils.showWarning("请输入正确的格式，不可为空");
        return;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_moderator_newplate_edit_layout;
  }

  private TextWatcher textWatcher = new TextWatcher() {
    private int selectionStart;
    private int selectionEnd;
    private CharSequence lastText;
    // Never changed from 0, so the shown count equals the current length.
    private int offset = 0;

    public void afterTextChanged(Editable s) {
      int count;
      count = offset + s.length();
      if (plateMode == 2) {
        moderatorNewplateEdittext1Count.setText(count + "/500");
        moderatorNewplateEdittext1Count.setContentDescription("当前已输入字数" + count + "个,最多可输入500个字");
        selectionStart = moderatorNewplateEdittext1.getSelectionStart();
        selectionEnd = moderatorNewplateEdittext1.getSelectionEnd();

        // lastText is the sequence captured in onTextChanged, which Android calls before
        // afterTextChanged for the same edit. The excess (length minus 500) is removed just before
        // the cursor: pasting 3 characters at the end of a 499-character text gives length 502 and
        // cursor 502, so characters 500 to 502 are deleted and 500 remain.
        if (lastText.length() > 500) {
          s.delete(Math.max(0, selectionStart - (s.length() - 500)), selectionEnd);
          // The watcher is detached while setText restores the cut text and the cursor moves to
          // the end, so setText does not re-enter this method; it is attached again afterwards.
          moderatorNewplateEdittext1.removeTextChangedListener(textWatcher);
          moderatorNewplateEdittext1.setText(s);
          moderatorNewplateEdittext1.setSelection(s.length());
          ToastUtils.showWarning("字数已达限制");
          moderatorNewplateEdittext1.addTextChangedListener(textWatcher);
        }
      } else {
        moderatorNewplateEdittext1Count.setText(count + "/16");
        moderatorNewplateEdittext1Count.setContentDescription("当前已输入字数" + count + "个,最多可输入16个字");
        selectionStart = moderatorNewplateEdittext1.getSelectionStart();
        selectionEnd = moderatorNewplateEdittext1.getSelectionEnd();

        // Same cut with the 16-character cap: typing 2 characters after the 5th of 16 gives length
        // 18 and cursor 7, so characters 5 to 7 are deleted and the original 16 remain.
        if (lastText.length() > 16) {
          s.delete(Math.max(0, selectionStart - (s.length() - 16)), selectionEnd);
          moderatorNewplateEdittext1.removeTextChangedListener(textWatcher);
          moderatorNewplateEdittext1.setText(s);
          moderatorNewplateEdittext1.setSelection(s.length());
          ToastUtils.showWarning("字数已达限制");
          moderatorNewplateEdittext1.addTextChangedListener(textWatcher);
        }
      }
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
      // Holds the text after the edit, which afterTextChanged tests against the limit.
      lastText = s;
    }
  };

  @Override
  protected void initViews() {
    super.initViews();
    // Must come first, because every view field used below is assigned by the generated binding.
    ButterKnife.bind(this);
    moderatorNewplateEdittext1.setHint("请输入版块名称，保存以后不可更改，请慎重填写");

    Intent intent = getIntent();
    plateMode = intent.getIntExtra("plateEdit", 0);

    userPrefs = getSharedPreferences("UserToken", Context.MODE_PRIVATE);
    String title = userPrefs.getString("PlateEditTitle", "");
    String content = userPrefs.getString("PlateEditContent", "");

    // The counter is set by hand from the stored length because the watcher is attached only at
    // the end of this method, so prefilled text never triggers the cut or its toast.
    if (plateMode == 2) {
      commonToolbarTitle.setText(R.string.label_moderator_newplate_title2);
      setTitle(R.string.label_moderator_newplate_title2);
      moderatorNewplateEdittext1Count.setText(content.length() + "/500");
      moderatorNewplateEdittext1Count.setContentDescription("当前已输入字数" + content.length() + "个,最多可输入500个字");
      if (TextUtils.isEmpty(content)) {
        // Replaces the name hint set above only when no introduction is stored.
        moderatorNewplateEdittext1.setHint("请输入版块介绍，保存以后不可更改，请慎重填写");
      } else {
        moderatorNewplateEdittext1.setText(content);
        moderatorNewplateEdittext1.setSelection(content.length());
      }
    } else {
      commonToolbarTitle.setText(R.string.label_moderator_newplate_title);
      setTitle(R.string.label_moderator_newplate_title);
      moderatorNewplateEdittext1Count.setText(title.length() + "/16");
      moderatorNewplateEdittext1Count.setContentDescription("当前已输入字数" + title.length() + "个,最多可输入16个字");
      if (!TextUtils.isEmpty(title)) {
        moderatorNewplateEdittext1.setText(title);
        moderatorNewplateEdittext1.setSelection(title.length());
      }
    }
    commonToolbar.setTitle("");
    commonToolbarIcon.setImageResource(R.drawable.common_ic_back);
    moderatorNewplateEdittext1.addTextChangedListener(textWatcher);
  }
}
