/*
 * Binds the input dialog's views: it looks each one up by id in the given root view and assigns it
 * to the dialog's package-private fields. It also routes taps on the submit button to the dialog's
 * OnClick through a debouncing listener.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DMInputDialog_ViewBinding implements Unbinder {
    public DMInputDialog_ViewBinding(final DMInputDialog target, View source) {
        // The findRequired lookups throw if the id is absent or the view has the wrong type, so
        // the layout has to contain every one of these views.
        target.commonToolbarIcon = Utils.findRequiredViewAsType(source, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, 2131296521, "field 'editText'", EditText.class);
        target.textView = Utils.findRequiredViewAsType(source, 2131297278, "field 'textView'", TextView.class);
        View button = Utils.findRequiredView(source, 2131296405, "field 'button' and method 'OnClick'");
        target.button = Utils.castView(button, 2131296405, "field 'button'", Button.class);
        // The debouncing listener ignores further taps until the first one has been handled, so a
        // fast double tap cannot submit twice or call the listener twice.
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        target.imageClear = Utils.findRequiredViewAsType(source, 2131296713, "field 'imageClear'", ImageView.class);

        target.tipsView = Utils.findRequiredViewAsType(source, 2131297290, "field 'tipsView'", TextView.class);
    }
}
