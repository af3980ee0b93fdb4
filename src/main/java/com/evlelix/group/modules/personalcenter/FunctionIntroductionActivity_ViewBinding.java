/*
 * Assigns FunctionIntroductionActivity's toolbar and text fields from the source view, each looked
 * up by id and cast to its declared type. The icon with id 2131296450 calls the activity's onClick
 * through a debounced listener. The toolbar ids and version id match those bound for
 * DetailedVersionInfoActivity; only the last text view differs, id 2131296372 for the
 * announcement.
 */
package com.evlelix.group.modules.personalcenter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

/**
 * FunctionIntroductionActivity 的视图绑定类
 */
public class FunctionIntroductionActivity_ViewBinding implements Unbinder {
    public FunctionIntroductionActivity_ViewBinding(final FunctionIntroductionActivity target, View source) {
        View view;
        // Found once so one reference serves both the typed field and the click listener.
        view = Utils.findRequiredView(source, 2131296450, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, 2131296450, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, 2131296452, "field 'commonToolbarTitle'", TextView.class);
        target.commonToolbarIcon2 = Utils.findRequiredViewAsType(source, 2131296451, "field 'commonToolbarIcon2'", ImageView.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, 2131296449, "field 'commonToolbar'", Toolbar.class);
        target.versionTextview = Utils.findRequiredViewAsType(source, R.id.version_textview, "field 'versionTextview'", TextView.class);
        target.announcementTextview = Utils.findRequiredViewAsType(source, 2131296372, "field 'announcementTextview'", TextView.class);
    }
}
