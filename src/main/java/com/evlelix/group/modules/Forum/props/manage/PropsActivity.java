/*
 * Lists prop cards and opens CashingPropsActivity for the one tapped. With a topic in the Intent,
 * the list shows four cards and the tap position indexes toolKeys, after an analytics event and
 * checks that skip pinning an already pinned topic or essencing an essence topic. Without a topic,
 * only the sign card is listed and any tap opens the SIGN exchange. ToolListAdapter renders
 * whichever label array it is given, reusing rows through ToolViewHolder.
 */
package com.evlelix.group.modules.Forum.props.manage;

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

import com.elvator.forum.entity.Topic;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class PropsActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    ListView listviewActivityMain;

    /**
     * Parallel to toolLabels, so index i of each names the same card; onItemClick's checks rely on
     * position 0 being ESSENCE and position 1 being TOP.
     */
    private String[] toolKeys = new String[] { "ESSENCE", "TOP", "UNFORBIDDEN", "SIGN" };
    private String[] toolLabels = new String[] {"申请加精卡", "申请置顶卡", "解禁卡", "补签卡" };
    /**
     * One-item list used when no topic is passed.
     */
    private String[] retroLabels = new String[] {"补签卡" };

    private Topic topic;

    /**
     * Bound to the toolbar back icon by the view binding.
     */
    public void onClick() {
        onBackPressed();
    }

    /*初始化界面*/
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.label_account_level20);
        setTitle(R.string.label_account_level20);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.btn_back);
        topic = (Topic) getIntent().getSerializableExtra("topic");
        ToolListAdapter listAdapter = new ToolListAdapter(toolLabels);
        // Without a topic, the four-item adapter built above is replaced by the one-item sign
        // list.
        if (null == topic) {
            listAdapter = new ToolListAdapter(retroLabels);
        }
        listviewActivityMain.setAdapter(listAdapter);
        listviewActivityMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is not read here because the one-item list holds only the sign card;
                // the topic extra put is null.
                if (topic == null) {
                    Intent intent = new Intent(PropsActivity.this, CashingPropsActivity.class);
                    intent.putExtra("Tool", "SIGN");
                    intent.putExtra("topic", topic);
                    startActivity(intent);
                } else {
                    MobclickAgent.onEvent(PropsActivity.this, getUseEventForIndex(position));
                    boolean isEssace = topic.isEssence();
                    // Position 1 is TOP and is blocked while topDate lies in the future; for
                    // example, a topDate one hour ahead stops the tap with a warning. The
                    // analytics event above is sent either way.
                    if (null != topic.getTopDate() && topic.getTopDate().getTime() > System
                            .currentTimeMillis() && position == 1) {
                        ToastUtils.showWarning("此帖已置顶,无需使用道具卡");
                        return;
                    } else if (isEssace && position == 0) {
                        ToastUtils.showWarning("此帖已加精,无需使用道具卡");
                        return;
                    }
                    Intent intent = new Intent(PropsActivity.this, CashingPropsActivity.class);
                    intent.putExtra("Tool", toolKeys[position]);
                    intent.putExtra("topic", topic);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * These are only analytics keys; TOP and any out-of-range position both map to "Use_Tool".
     */
    private String getUseEventForIndex(int index) {
        switch (index) {
            case 0:
                return "Use_Tool_Essence";
            case 1:
                return "Use_Tool";
            case 2:
                return "Use_Tool_Unforbidden";
            case 3:
                return "Use_Tool_Retroactive";
            default:
                return "Use_Tool";
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /*道具列表adapter*/
    class ToolListAdapter extends BaseAdapter {
        private String[] items;
        private LayoutInflater inflater;

        public ToolListAdapter(String[] itemList) {
            items = itemList;
            inflater = LayoutInflater.from(PropsActivity.this);
        }

        @Override
        public int getCount() {
            // A null array yields an empty list.
            if (null != items) {
                return items.length;
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given; a recycled row carries its
            // holder in the view tag.
            ToolViewHolder holder = null;
            if (convertView == null) {
                holder = new ToolViewHolder();
                convertView = inflater.inflate(R.layout.listviewitem, parent, false);
                holder.label = (TextView) convertView.findViewById(R.id.item_label);
                ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
                convertView.setTag(holder);
            } else {
                holder = (ToolViewHolder) convertView.getTag();
            }

            holder.label.setText(items[position]);
            return convertView;
        }
    }

    /*道具列表holder*/
    class ToolViewHolder {
        public TextView label;
    }
}
