/*
 * Shows the overall rules page for open sections: the title and note of a Misc object passed in
 * the intent fill two text views, and both action buttons are hidden. onClick only goes back.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.group.entity.Misc;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;

public class OpenTopActivity extends BaseActivity {

    TextView activityForbiddencashingTextview1;
    TextView activityForbiddencashingTextview2;
    Button   activityForbiddencashingButton;
    Button   activityForbiddencashingButton2;

    TextView commonToolbarTitle;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    Toolbar   commonToolbar;

    /**
     * Takes no View argument, so every click routed here just goes back.
     */
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_openforumtop;
    }

    @Override
    public String getTitleText() {
        return "开放版总版规";
    }

    @Override
    protected void initViews() {
        super.initViews();

        commonToolbarTitle.setText("开放版总版规");
        setTitle("开放版总版规");

        // Both buttons from the shared layout are hidden because this page only displays text.
        activityForbiddencashingButton.setVisibility(View.GONE);
        activityForbiddencashingButton2.setVisibility(View.GONE);

        // initViews requires a Misc under the key misc; without it, getTitle throws a
        // NullPointerException.
        Misc misc = (Misc) getIntent().getSerializableExtra("misc");
        activityForbiddencashingTextview1.setText(misc.getTitle());
        // Adds a CRLF line break after the note.
        activityForbiddencashingTextview2.setText(misc.getNote() + "\r\n");
        activityForbiddencashingTextview2.setTextColor(ContextCompat.getColor(this, R.color.listview_item_expert_touxiang));
    }
}
