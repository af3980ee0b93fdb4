/*
 * Base activity that inflates the shared common layout, binds its toolbar icon and title, and lets
 * the icon act as a back button. List subclasses hook in their refresh control once binding is
 * done.
 */
package com.evlelix.group.modules.common.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;

public class CommonActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);
        initSwipeLayout();
    }

    /**
     * 列表子类在视图绑定后设置下拉刷新控件
     */
    protected void initSwipeLayout() {
    }

    /**
     * Needs the bound views, so call it only after initViews. It also sets the toolbar icon to the
     * left arrow, which onClick treats as back.
     */
    protected void setToolbarTitle(String title) {
        setTitle(title);
        commonToolbarTitle.setText(title);
        commonToolbarIcon.setImageResource(R.mipmap.left_arrow);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.common_toolbar_icon) {
            onBackPressed();
        }
    }
}
