/*
 * Full-screen dialog that collects a title and an address for inserting a link (inputType 0) or
 * audio (inputType 1), then hands both, with the type, to an Action3 callback. The constructor
 * inflates the layout and lets ButterKnife fill the view fields and click routing. Only after that
 * does initView size the window and set the labels. Clicks arrive in onViewClicked: save goes to
 * submit, exit dismisses, and the two clear icons empty their own fields.
 */
package com.evlelix.group.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.toast.ToastUtils;

import rx.functions.Action3;

public class DMTopicToolInputDialog extends Dialog {

  TextView commonToolbarTitle;

  EditText edittextInput;

  EditText edittextInput2;

  Button buttonSave;

  private Action3<String, String, Integer> callback;

  private int inputType;

  public DMTopicToolInputDialog(final Context context, final int inputType,
      final Action3<String, String, Integer> callback) {
    super(context);
    this.inputType = inputType;
    this.callback = callback;
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    setContentView(R.layout.activity_dm_topic_input);

    // Must follow setContentView, because binding finds the views in the inflated layout, and must
    // precede initView, which uses the bound fields.
    ButterKnife.bind(this);

    initView();
  }

  /**
   * 显示
   */
  public static DMTopicToolInputDialog showDialog(final Context context, final int inputType,
      final Action3<String, String, Integer> callback) {
    DMTopicToolInputDialog dialog = new DMTopicToolInputDialog(context, inputType, callback);
    dialog.show();
    return dialog;
  }

  private void submit() {
    String input1 = edittextInput.getText().toString();
    String input2 = edittextInput2.getText().toString();
    // Only the address is checked, and an empty title is passed on unchanged. When the address is
    // empty, a warning shows and the dialog stays open for correction.
    if (Fusion.isEmpty(input2)) {
      ToastUtils.showWarning("地址不可为空！");
      return;
    }
    // Dismiss runs only after the callback returns, so a callback that throws leaves the dialog
    // open.
    callback.call(input1, input2, inputType);
    this.dismiss();
  }

  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.button_save:
        submit();
        break;
      case R.id.button_exit:
        this.dismiss();
        break;
      case R.id.image_cel:
        edittextInput.setText("");
        break;
      case R.id.image_cel2:
        edittextInput2.setText("");
        break;
    }
  }

  private void initView() {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(layoutParams);
    getWindow().setWindowAnimations(-1);
    // Any inputType other than 0 gets the audio title, but only 0 and 1 set hints; other values
    // keep whatever hints the layout defines.
    commonToolbarTitle.setText(inputType == 0 ? "插入链接" : "插入音频");
    switch (inputType) {
      case 0:
        edittextInput.setHint("请输入要插入的链接标题");
        edittextInput2.setHint("请输入要插入的链接地址");
        break;
      case 1:
        edittextInput.setHint("请输入要插入的音频标题");
        edittextInput2.setHint("请输入要插入的音频地址");
        break;
    }
    GroupUtils.showSoftInput(edittextInput);
    buttonSave.setText("插入");
  }
}
