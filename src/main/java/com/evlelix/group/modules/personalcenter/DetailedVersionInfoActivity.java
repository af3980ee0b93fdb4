/*
 * Shows release details passed in by intent. initViews sets a fixed toolbar title, then reads the
 * version, time and note extras and writes each into its text view, the first two after a label.
 */
package com.evlelix.group.modules.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;

/**
 * <P>文件名称：DetailedVersionInfoActivity.java</P>
 * <P>文件描述：详细版本更新信息界面</P>
 */
public class DetailedVersionInfoActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView versionTextview;
    TextView updateTimeTextview;
    TextView detailsTextview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detailed_version_info;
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

        commonToolbarTitle.setText(R.string.other_update_text);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.return_arrow);
        commonToolbarIcon.setContentDescription("返回");

        Intent intent = getIntent();

        // An absent extra reads as null; in the labelled lines it appears as the word null after
        // the label, and the note view receives null.
        String version = intent.getStringExtra("version");
        String timeStr = intent.getStringExtra("time");
        String note = intent.getStringExtra("note");

        versionTextview.setText("更新版本：" + version);
        updateTimeTextview.setText("更新时间：" + timeStr);
        detailsTextview.setText(note);
    }


    /**
     * Back action for the toolbar icon.
     */
    public void onClick() {
        onBackPressed();
    }
}
