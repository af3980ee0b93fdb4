/*
 * Shows a moderator menu: a toolbar with a back icon and a list whose two rows come from
 * menuItems. initViews binds the views, sets the titles and attaches PlateMenuAdapter; tapping row
 * 0 opens ModeratorNewPlateActivity and row 1 opens ModeratorPlateManagerActivity. Row position is
 * tied to array order, so reordering menuItems changes which screen each row opens.
 */
package com.evlelix.group.modules.Forum.mine;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.modules.Forum.moderator.ModeratorNewPlateActivity;
import com.evlelix.group.modules.Forum.moderator.ModeratorPlateManagerActivity;

public class ModeratorMainActivity extends SimpleActivity {
    /**
     * These view fields are filled by ButterKnife.bind in initViews and are null before it runs.
     */
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    ListView listviewActivityMain;

    /**
     * Index order matters: entries 0 and 1 map to the two cases of the item click listener in
     * initViews.
     */
    private String[] menuItems = new String[]{"新建版块", "管理我的版块"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moderator_main;
    }

    /**
     * Takes no view because the binding calls it only for the toolbar back icon, so it always just
     * goes back.
     */
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Binding has to come before the next lines, which dereference the bound fields.
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.forum_moderator_title);
        setTitle(R.string.forum_moderator_title);
        // The toolbar's own title is cleared; the visible title text is the one set on
        // commonToolbarTitle above.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.ic_back);

        PlateMenuAdapter adapter = new PlateMenuAdapter(menuItems);
        listviewActivityMain.setAdapter(adapter);
        listviewActivityMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Positions other than 0 and 1 fall through and do nothing; with a two-entry array
                // no other position arises.
                switch (pos) {
                    case 0:
                        Intent intent = new Intent(ModeratorMainActivity.this, ModeratorNewPlateActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(ModeratorMainActivity.this, ModeratorPlateManagerActivity.class);
                        startActivity(intent1);
                        break;
                }
            }
        });
    }

    /**
     * Adapts a plain string array to the ListView, one row per entry, reusing row views through
     * ItemViewHolder.
     */
    private class PlateMenuAdapter extends BaseAdapter {
        private String items[];
        private LayoutInflater inflater;

        PlateMenuAdapter(String[] menuItems) {
            this.items = menuItems;
            inflater = LayoutInflater.from(ModeratorMainActivity.this);
        }

        @Override
        public int getCount() {
            // A null array gives an empty list rather than a failure.
            return items != null ? items.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are 0 and 1 for the two entries.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder = null;
            // Only a fresh row is inflated and given a holder; a recycled convertView already
            // carries its holder in the tag.
            if (convertView == null) {
                holder = new ItemViewHolder();
                // attachToRoot is false so the ListView, not the inflater, adds the row to the
                // parent.
                convertView = inflater.inflate(R.layout.activity_forum_itemview, parent, false);
                holder.titleView = convertView.findViewById(R.id.title_notification_item);
                ImageView iconView = convertView.findViewById(R.id.icon_notification_item);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }

            // Text is set on every call because a recycled row still shows the title of whatever
            // item it held before.
            holder.titleView.setText(items[position]);
            return convertView;
        }
    }

    /**
     * Caches the row's title view so findViewById runs only once per inflated row.
     */
    class ItemViewHolder {
        public TextView titleView;
    }
}
