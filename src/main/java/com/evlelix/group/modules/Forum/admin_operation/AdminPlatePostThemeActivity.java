/*
 * Shows the forum administration menu as a ListView of ten fixed labels, and each label opens a
 * moderation or search screen when tapped. initViews binds the views, sets up the toolbar,
 * installs ThemeAdapter over themeNames and adds a click listener that branches on the row
 * position. Because of that, the order of themeNames and the switch cases must stay aligned. The
 * generated binding wires the toolbar back icon to onClick, which just goes back.
 */
package com.evlelix.group.modules.Forum.admin_operation;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.modules.Forum.moderator.DeletePostManageActivity;
import com.evlelix.group.modules.Forum.moderator.EssenceManageActivity;
import com.evlelix.group.modules.Forum.moderator.ExamineManageActivity;
import com.evlelix.group.modules.Forum.moderator.ForbiddenManageActivity;
import com.evlelix.group.modules.Forum.moderator.ReportManageActivity;
import com.evlelix.group.modules.Forum.moderator.TopManageActivity;
import com.evlelix.group.modules.im.activity.AddFriendActivity;

public class AdminPlatePostThemeActivity extends SimpleActivity {

    /**
     * These view fields are assigned by AdminPlatePostThemeActivity_ViewBinding when
     * ButterKnife.bind runs in initViews, and they are null before that.
     */
    Toolbar commonToolbar;
    ListView listviewActivityMain;
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;

    /**
     * Row labels in display order. The click listener maps position i to a screen by this same
     * index: for example, position 2 (举报管理) opens ReportManageActivity. Inserting or reordering a
     * label needs the same change in the switch.
     */
    private final String[] themeNames = {"封号管理", "帖子审核", "举报管理",
            "禁言管理", "删帖管理", "加精管理",
            "加精审核", "置顶管理",
            "置顶审核", "搜索圈友"};

    /**
     * Target of the toolbar back icon click, wired in the generated binding class.
     */
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Fills the view fields from the layout given by getLayoutId, and every view access below
        // depends on it having run.
        ButterKnife.bind(this);

        commonToolbarTitle.setText("论坛管理");
        setTitle("论坛管理");
        // The built-in toolbar title is blanked so that only commonToolbarTitle's text is shown.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.ic_navigate_before_white_24dp);

        ThemeAdapter tAdapter = new ThemeAdapter(this, themeNames);
        listviewActivityMain.setAdapter(tAdapter);

        // Positions outside 0..9 match no case and do nothing.
        listviewActivityMain.setOnItemClickListener((adapterView, view, i, l) -> {
            switch (i) {
                // 封号管理
                case 0:
                    startActivity(new Intent(this, VsuserManageActivity.class));
                    break;
                // 帖子审核
                case 1:
                    ExamineManageActivity.start(this, 0);
                    break;
                // 举报管理
                case 2:
                    ReportManageActivity.start(this, 0);
                    break;
                // 禁言管理
                case 3:
                    ForbiddenManageActivity.start(this, 0);
                    break;
                // 删帖管理
                case 4:
                    startActivity(new Intent(this, DeletePostManageActivity.class));
                    break;
                // 加精管理
                case 5:
                    // Cases 5 and 6 open the same screen and differ only in the first argument: 1
                    // for the 管理 row and 0 for the 审核 row. Cases 7 and 8 use the same split for
                    // TopManageActivity.
                    EssenceManageActivity.start(this, 1, 0);
                    break;
                // 加精审核
                case 6:
                    EssenceManageActivity.start(this, 0, 0);
                    break;
                // 置顶管理
                case 7:
                    TopManageActivity.start(this, 1, 0);
                    break;
                // 置顶审核
                case 8:
                    TopManageActivity.start(this, 0, 0);
                    break;
                case 9:
                    // This is the only entry that opens its screen with the extra adminSearch set
                    // to true.
                    Intent intent = new Intent(this, AddFriendActivity.class);
                    intent.putExtra("adminSearch", true);
                    startActivity(intent);
                    break;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_plate_post_theme;
    }

    /**
     * Minimal adapter that shows one label per row using the view holder pattern. It is static, so
     * it keeps no implicit reference to the activity.
     */
    private static class ThemeAdapter extends BaseAdapter {
        private final String[] items;
        private final LayoutInflater inflater;

        ThemeAdapter(Context context, String[] items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null array yields an empty list instead of throwing.
            return items != null ? items.length : 0;
        }

        @Override
        public Object getItem(int i) {
            return items[i];
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ThemeViewHolder holder;
            View rowView = view;
            // A fresh row is inflated and its title view cached in a holder stored in the tag.
            // Recycled rows reuse that holder, which avoids repeated findViewById calls while
            // scrolling.
            if (rowView == null) {
                holder = new ThemeViewHolder();
                rowView = inflater.inflate(R.layout.adapter_theme_image, viewGroup, false);
                holder.titleView = rowView
                        .findViewById(R.id.titleView);
                ImageView imageView = rowView
                        .findViewById(R.id.imageView);
                rowView.setTag(holder);
            } else {
                holder = (ThemeViewHolder) rowView.getTag();
            }
            holder.titleView.setText(items[i]);
            return rowView;
        }

        static class ThemeViewHolder {
            public TextView titleView;
        }
    }
}
