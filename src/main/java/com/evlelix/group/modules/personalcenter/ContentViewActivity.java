/*
 * Displays a title and body supplied by the caller. start packs them into the title and content
 * extras, and initViews reads them back. It puts the title in the activity title, the toolbar and
 * the custom title view, and the body in the text view.
 */
package com.evlelix.group.modules.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;

public class ContentViewActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView announcementTextview;

    /**
     * Callers should start the screen through this method so the extra keys match what initViews
     * reads.
     */
    public static void start(Activity activity, String title, String content) {
        activity.startActivity(new Intent(activity, ContentViewActivity.class).putExtra("title", title).putExtra("content", content));
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as AnnouncementActivity, so the same view ids are bound here.
        return R.layout.activity_detailed_announcement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        setTitle(title);
        commonToolbar.setTitle(title);
        commonToolbarTitle.setText(title);
        commonToolbarIcon.setImageResource(R.mipmap.return_arrow);
        commonToolbarIcon.setContentDescription("返回");
        announcementTextview.setText(content);
    }

    public void onClick() {
        onBackPressed();
    }
}
