/*
 * Binds a list of Topic objects to rows that show the topic title, its formatted hotness, its
 * section name and a nested ListView of the topic's followed replies. Each row reuses a ViewHolder
 * stored in the recycled view's tag. Each bind builds a fresh ReplyAdapter for the nested list and
 * then stretches that list to its full content height with setListViewHeightBasedOnChildren.
 * Tapping the row or its icon marks every followed reply as read, refreshes the nested adapter and
 * opens ThemeContentActivity with the topic id under "postID".
 */
package com.evlelix.group.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.forum.entity.Topic;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.evlelix.group.modules.PagedListActivity;

import java.util.List;

public class ReplyPostAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<Topic> list;
	private Context ctx;
	
	public ReplyPostAdapter(Context context, List<Topic> list_) {
		this.ctx = context;
		this.list = list_;
		mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow order rather than identity and shift when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Once the list holds at least 20 topics and its last row is built, the host is asked to
		// extend the list. The context must then be a PagedListActivity. Shorter lists never
		// trigger this.
		if(list.size()>=20 && position == list.size()-1){
			PagedListActivity la = (PagedListActivity)ctx;
			la.disablePushLoadMore();
		}
		final Topic t = list.get(position);
		final ViewHolder holder;
		// Only a fresh row inflates the layout and looks up its views; recycled rows get the same
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_my_query_reply, parent, false);
			holder.themeView = (TextView) convertView.findViewById(R.id.item_myquery_reply_theme_textview);
			holder.hotView = (TextView) convertView.findViewById(R.id.my_query_reply_hot_textview);
			holder.plateView = (TextView) convertView.findViewById(R.id.my_query_reply_plate_textview);
			holder.replyListView = (ListView) convertView.findViewById(R.id.item_myquery_reply_listview);
			holder.enterIntoTopic = (ImageView)convertView.findViewById(R.id.main_plate_item_icon) ;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null title shows as just the prefix, while a null section name is concatenated by Java
		// as the text "null".
		holder.themeView.setText("原帖："+(t.getTitle() == null ? "" : t.getTitle()));
		holder.hotView.setText("该帖活跃度 "+ToolUtil.formatPercent(t.getHot()));
		holder.plateView.setText("所属版块 "+t.getSname());

		final List<Topic> replyList = t.getFollowedReplies();
		// The nested list is disabled and made non-clickable so its items do not react to taps of
		// their own.
		holder.replyListView.setEnabled(false);
		holder.replyListView.setClickable(false);
		holder.replyListView.setPressed(false);
		// A new adapter per bind keeps a recycled row from showing the previous topic's replies;
		// both click listeners capture this adapter to refresh it.
		final ReplyAdapter replyAdapter = new ReplyAdapter(ctx, replyList, t, holder.replyListView);
		holder.replyListView.setAdapter(replyAdapter);
		// Must run after setAdapter, because the sizing reads the adapter back and returns without
		// resizing when there is none.
		setListViewHeightBasedOnChildren(holder.replyListView);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				markRepliesRead(replyList, replyAdapter);
				Intent intent = new Intent(ctx, ThemeContentActivity.class);
				intent.putExtra("postID", t.getId());
				ctx.startActivity(intent);
			}
		});
		
		holder.enterIntoTopic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				markRepliesRead(replyList, replyAdapter);
				Intent intent = new Intent(ctx, ThemeContentActivity.class);
				intent.putExtra("postID", t.getId());
				ctx.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * A null or empty reply list changes nothing and skips the refresh.
	 */
	private void markRepliesRead(List<Topic> replys, BaseAdapter adapter){
		if(replys != null && replys.size() > 0){
			for(Topic reply : replys){
				reply.setRead(true);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 动态设置listview的高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
			// Each child is built without a recycled view and measured with zero specs, which are
			// UNSPECIFIED, so every child reports its natural height.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		// For example, three children of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px; with
		// no children, Math.max keeps the divider term at 0.
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		params.height = totalHeight+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		 listView.setLayoutParams(params);
	}
	
	/**
	 * Caches the row's child views so rebinding skips findViewById.
	 */
	class ViewHolder {
		public TextView themeView;
		public TextView hotView;
		public TextView plateView;
		public ImageView enterIntoTopic;
		public ListView replyListView;
	}
	
}
