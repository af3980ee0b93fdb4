/*
 * Lists push messages stored locally for one tag, taken from the MsgTag intent extra, under a
 * title looked up from that tag. Messages are loaded from PushMessageDatabase in onCreate and
 * handed to the ListView through a handler message that builds a new adapter. Each row shows an
 * unread badge and an accessibility prefix until tapped; a tap marks the message read in the
 * database and hides the badge, and a TOPIC message whose custom JSON holds a positive extra.aid
 * opens that thread.
 */
package com.evlelix.group.modules.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.personalcenter.push.PushMessage;
import com.evlelix.group.modules.personalcenter.push.PushMessageDatabase;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;
import com.evlelix.group.toast.ToastUtils;
import com.elvator.support.Fusion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.evlelix.group.R;

public class PushMessageListActivity extends SimpleActivity {
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;

    ListView listview;

    private List<PushMessage> messages;
    private String msgTag;

    /**
     * Maps a push tag to its toolbar title; filled in setupViews, so getTitleForTag must not run
     * before that.
     */
    private final Map<String, String> typeTitles = new HashMap<>();

    /**
     * Bound to the looper of the thread that builds the activity; each message replaces the
     * adapter with a fresh one over the current messages list, and the empty view is attached only
     * here.
     */
    private final Handler updateHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            PushMessageListActivity.MessageAdapter adapter = new PushMessageListActivity.MessageAdapter(PushMessageListActivity.this, messages);
            listview.setAdapter(adapter);
            listview.setEmptyView(findViewById(android.R.id.empty));
        }
    };

    @Override
    protected int getLayoutId() {
        return 2131427574;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The lookup needs msgTag, which only setupViews assigns.
        this.messages = PushMessageDatabase.getInstance().getMessagesByTag(msgTag);
        // The adapter is posted only for a non-empty list; with null or no messages no adapter is
        // set.
        if (this.messages != null && !this.messages.isEmpty()) {
            updateHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        ButterKnife.bind(this);
        ToastUtils.makeNotFocusable(findViewById(2131296526));

        typeTitles.put("SYSTEM", getString(2131624222));
        typeTitles.put("TOPIC", getString(2131624075));
        typeTitles.put("SHOP", getString(2131624019));
        typeTitles.put("RECRUIMENT", getString(2131624177));
        typeTitles.put("INTENTION", getString(2131624086));

        // A missing extra or a tag absent from typeTitles falls back to the SYSTEM title in
        // getTitleForTag; RECRUIMENT maps to its own string, while an unknown tag such as NEWS
        // gets the system one.
        msgTag = getIntent().getStringExtra("MsgTag");
        final String title = getTitleForTag(msgTag);
        commonToolbarTitle.setText(title);
        setTitle(title);
        // Blanks the toolbar's own title so the text appears only in the custom title view.
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(2131492949);
        commonToolbarIcon.setContentDescription("返回");
    }

    private String getTitleForTag(String tag) {
        if (tag != null) {
            final String title = typeTitles.get(tag);
            if (title != null) {
                return title;
            }
        }
        return getString(2131624222);
    }

    public void onClick() {
        onBackPressed();
    }

    public void onEmptyReturnTextClick() {
        onBackPressed();
    }

    public class MessageAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final List<PushMessage> items;

        public MessageAdapter(Context context, List<PushMessage> items) {
            this.items = items;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of throwing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row's views are inflated once per recycled row, and their children are cached in a
            // ViewHolder kept as the row's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(2131427531,
                        parent, false);
                holder.titleView = (TextView) convertView.findViewById(2131297295);
                holder.badgeView = (MaterialBadgeTextView) convertView.findViewById(2131296772);
                holder.badgeView.setupBadgeStyle();
                holder.contentView = (TextView) convertView.findViewById(R.id.content_textview);
                holder.timeView = (TextView) convertView.findViewById(2131297132);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PushMessage message = items.get(position);
            final String title = message.getTitle();
            holder.titleView.setText(title);

            // Both branches set the badge and the description because a recycled row may still
            // carry the other read state.
            if (message.isReaded()) {
                holder.badgeView.setVisibility(View.GONE);
                holder.titleView.setContentDescription(title);
            } else {
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.titleView.setContentDescription("未读，" + title);
            }

            holder.contentView.setText(message.getContent());
            holder.timeView.setText(message.getRecvTime());
            // The current message is kept on the title view so the click listener, which reads it
            // back through the holder, acts on the message now bound to this row rather than the
            // one the row was first created for.
            holder.titleView.setTag(message);

            convertView.setOnClickListener(v -> {
                ViewHolder clickedHolder = (ViewHolder) v.getTag();
                PushMessage clickedMessage = (PushMessage) clickedHolder.titleView.getTag();
                PushMessageDatabase.getInstance().markAsRead(clickedMessage.getId());
                // The badge is hidden directly on the clicked row, so it changes without
                // rebuilding the adapter.
                clickedHolder.badgeView.setVisibility(View.GONE);
                clickedHolder.titleView.setContentDescription(clickedMessage.getTitle());

                // Only TOPIC messages with non-empty custom data navigate. A threadId of 0 or
                // less, including when parsing yields null or fails, opens nothing.
                if ("TOPIC".equals(clickedMessage.getTag()) && !Fusion.isEmpty(clickedMessage.getCustomData())) {
                    int threadId;
                    try {
                        JSONObject extraData = com.alibaba.fastjson.JSON.parseObject(clickedMessage.getCustomData());
                        JSONObject extra = extraData == null ? null : extraData.getJSONObject("extra");
                        // For custom data {"extra":{"aid":42}} threadId becomes 42 and thread 42
                        // opens; getIntValue reads a missing aid as 0.
                        threadId = extra == null ? 0 : extra.getIntValue("aid");
                    } catch (com.alibaba.fastjson.JSONException e) {
                        threadId = 0;
                    }
                    if (threadId > 0) {
                        ThemeContentActivity.start(PushMessageListActivity.this, threadId, "热帖推送详情");
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            public TextView titleView;
            public MaterialBadgeTextView badgeView;
            public TextView contentView;
            public TextView timeView;
        }
    }
}
