/*
 * Fills DMAlertDialog's view fields from its inflated layout by resource id and routes taps on
 * four of those views to the dialog's onClick. ButterKnife.bind in the dialog's constructor
 * creates this class, passing the dialog as target and its window's decor view as source. Each
 * required lookup throws if the layout lacks the view or the view has the wrong type, so the
 * layout has to contain every id listed here. DebouncingOnClickListener ignores a second tap that
 * arrives before the first one has been handled, so a double tap calls onClick only once.
 */
package com.evlelix.group.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DMAlertDialog_ViewBinding implements Unbinder {
    public DMAlertDialog_ViewBinding(final DMAlertDialog target, View source) {
        View view;
        // The title is wired to onClick even though onClick has no case for its id.
        view = Utils.findRequiredView(source, 2131296513, "field 'dialogTitle' and method 'onClick'");
        target.dialogTitle = Utils.castView(view, 2131296513, "field 'dialogTitle'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // setTitleVisible anchors the content below this same id.
        target.invalidLineTitle = Utils.findRequiredViewAsType(source, 2131296744, "field 'invalidLineTitle'", LinearLayout.class);
        target.dialogButtonLeftText = Utils.findRequiredViewAsType(source, 2131296503, "field 'dialogButtonLeftText'", TextView.class);
        // Matches onClick's first case, which calls onLeftButtonClick.
        view = Utils.findRequiredView(source, 2131296502, "field 'dialogButtonLeft' and method 'onClick'");
        target.dialogButtonLeft = Utils.castView(view, 2131296502, "field 'dialogButtonLeft'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.dialogButtonRightText = Utils.findRequiredViewAsType(source, 2131296505, "field 'dialogButtonRightText'", TextView.class);
        // Matches onClick's case for onRightButtonClick.
        view = Utils.findRequiredView(source, 2131296504, "field 'dialogButtonRight' and method 'onClick'");
        target.dialogButtonRight = Utils.castView(view, 2131296504, "field 'dialogButtonRight'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.dialogButtonCenterText = Utils.findRequiredViewAsType(source, 2131296501, "field 'dialogButtonCenterText'", TextView.class);
        // Matches onClick's case that runs the center callback set by setCenterButton.
        view = Utils.findRequiredView(source, 2131296500, "field 'dialogButtonCenter' and method 'onClick'");
        target.dialogButtonCenter = Utils.castView(view, 2131296500, "field 'dialogButtonCenter'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.invalidLayoutButtons = Utils.findRequiredViewAsType(source, 2131296742, "field 'invalidLayoutButtons'", LinearLayout.class);
        target.invalidLineContent = Utils.findRequiredViewAsType(source, 2131296743, "field 'invalidLineContent'", LinearLayout.class);
        target.dialogContent = Utils.findRequiredViewAsType(source, 2131296506, "field 'dialogContent'", TextView.class);
        target.dialogContentContainer = Utils.findRequiredViewAsType(source, 2131296507, "field 'dialogContentContainer'", LinearLayout.class);
        // setupWindow gives this container a tap listener that cancels the dialog.
        target.dialogAlert = Utils.findRequiredViewAsType(source, 2131296499, "field 'dialogAlert'", LinearLayout.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, 2131296791, "field 'relativeLayout'", RelativeLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, 2131296850, "field 'listView'", ListView.class);
        // Both are required lookups, so binding fails if the layout lacks either view.
        target.onlyButtonShow = Utils.findRequiredViewAsType(source, 2131296999, "field 'onlyButtonShow'", LinearLayout.class);
        target.loginBindphone = Utils.findRequiredViewAsType(source, 2131296868, "field 'loginBindphone'", LinearLayout.class);
    }

    /**
     * Leaves every field and click listener in place, so the dialog keeps its view references
     * after unbinding.
     */
    @Override
    public void unbind() {
    }
}
