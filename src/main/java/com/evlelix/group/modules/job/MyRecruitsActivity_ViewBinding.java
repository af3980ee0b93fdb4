/*
 * Adds the recruitment screen's own views on top of the list views bound by
 * ListCommonActivity_ViewBinding: the command row with its title and subtitle texts, and the edit
 * view used as the create button. Each lookup is required and throws if its id is absent.
 */
package com.evlelix.group.modules.job;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evlelix.group.R;

public class MyRecruitsActivity_ViewBinding extends ListCommonActivity_ViewBinding {
  public MyRecruitsActivity_ViewBinding(MyRecruitsActivity target, View source) {
    super(target, source);
    target.layoutCommand = Utils.findRequiredView(source, R.id.layout_command, "field 'layoutCommand'");
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textView'", TextView.class);
    target.textView_des = Utils.findRequiredViewAsType(source, R.id.text_sub_title, "field 'textView_des'", TextView.class);
    target.createRecruit = Utils.findRequiredView(source, R.id.edit, "field 'createRecruit'");
  }
}
