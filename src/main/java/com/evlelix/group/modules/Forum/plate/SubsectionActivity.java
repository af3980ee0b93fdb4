/*
 * Shows a post's text split into fixed-size pieces, with one piece per list row. initViews reads
 * topic_content and split_size from the intent, with the size defaulting to 300. It passes the
 * pieces from split to an ArrayAdapter that writes each one into the title view of item_content.
 */
package com.evlelix.group.modules.Forum.plate;

import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分段阅读：把帖子内容（topic_content）按每段split_size个字切开，逐段列出。
 */
public class SubsectionActivity extends BaseActivity {
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;
    ListView listviewActivityMain;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getTitleText() {
        return "分段阅读";
    }

    @Override
    protected void initViews() {
        super.initViews();
        commonToolbarTitle.setText(getTitleText());
        commonToolbarIcon.setImageResource(R.mipmap.left_arrow);

        String content = getIntent().getStringExtra("topic_content");
        int size = getIntent().getIntExtra("split_size", 300);
        listviewActivityMain.setAdapter(new ArrayAdapter<>(this, R.layout.item_content, R.id.title, split(content, size)));
    }

    /**
     * 最后一段可以不足size个字。
     */
    private static List<String> split(String content, int size) {
        List<String> parts = new ArrayList<>();
        // A missing topic_content yields an empty list, so the screen shows no rows instead of
        // failing.
        if (content == null) {
            return parts;
        }
        // E.g. 650 characters with size 300 gives [0,300), [300,600) and [600,650). size must be
        // above 0 for start to advance.
        for (int start = 0; start < content.length(); start += size) {
            parts.add(content.substring(start, Math.min(content.length(), start + size)));
        }
        return parts;
    }

    /**
     * Takes no View, unlike the other activities' handlers, and simply goes back.
     */
    public void onClick() {
        onBackPressed();
    }
}
