/*
 * Binds PhotosFragment's toolbar icon, title and grid, and sends icon taps to onClick so the user
 * can go back. ButterKnife's findRequired helpers throw if one of the three ids is missing.
 */
package com.evlelix.group.modules.job.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlelix.group.R;

public class PhotosFragment_ViewBinding implements Unbinder {
    public PhotosFragment_ViewBinding(final PhotosFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.common_toolbar_icon, "field 'commonToolbarIcon' and method 'onClick'");
        target.commonToolbarIcon = Utils.castView(view, R.id.common_toolbar_icon, "field 'commonToolbarIcon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.commonToolbarTitle = Utils.findRequiredViewAsType(source, R.id.common_toolbar_title, "field 'commonToolbarTitle'", TextView.class);
        // The grid uses the id gridview; the fragment sets its adapter and item listener later, in
        // onActivityCreated.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
    }
}
