package com.evlelix.group.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.enumrate.TopicDeleteType;
import com.elvator.enumrate.TopicManage;
import com.elvator.forum.entity.Topic;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.Forum.mine.MyQueryReplyActivity;
import com.evlelix.group.modules.Forum.plate.ThemeReplyContentActivity;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Shows a growing slice of allList. A trailing placeholder Topic with no post user stands for the
 * "more" row.
 */
public class ReplyAdapter extends BaseAdapter {

	private List<Topic> list;

	private final List<Topic> allList;

	private LayoutInflater mInflater;

	private Context ctx;

	private Topic firstTopic;

	private int page;

	private ListView listView;

	private final int REPLY_ITEM_VIEW = 0;

	private final int REPLY_MORE_VIEW = 1;

	class ViewHolder {
		public TextView replyContentView, replyTime;
		public MaterialBadgeTextView unReadTextview;
	}

	public ReplyAdapter(Context ctx, List<Topic> allList, Topic firstTopic, ListView listView) {
		super();
		this.ctx = ctx;
		this.page = 0;
		this.list = new ArrayList<Topic>();
		this.allList = allList;
		this.listView = listView;
		this.firstTopic = firstTopic;
		mInflater = LayoutInflater.from(ctx);
		// Starts with at most 5 replies.
		showFirstFiveReplies();

	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Each call widens the slice. Example with 45 replies: 6 rows, then 21 (page 1), then 41
	 * (45-21=24 > 20, page 2), then all 45 (45-41=4). With 15 replies, 6 rows go straight to all
	 * 15.
	 */
	private void getLimitCount() {
		if (page == 0 && allList.size() > 20) {
			page++;
			list.clear();
			list.addAll(allList.subList(0, 20));
			list.add(20, new Topic());
		} else if (allList.size() - list.size() > 20) {
			page++;
			list.clear();
			list.addAll(allList.subList(0, page * 20));
			list.add(page * 20, new Topic());
		} else {
			list.clear();
			list.addAll(allList);
		}
	}

	/**
	 * Five or fewer replies are shown in full. Otherwise the first 5 plus a placeholder at index 5
	 * give 6 rows.
	 */
	private void showFirstFiveReplies() {
		if (allList.size() <= 5) {
			list.clear();
			list.addAll(allList);
		} else {
			list.clear();
			list.addAll(allList.subList(0, 5));
			list.add(5, new Topic());
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Index 5 of a 6-row list counts as "more" only when that item has no post user. A real
		// reply at that index stays a normal row.
		if (list.size() == 6 && position == 5) {
			if (list.get(5).getPostUser() == null) {
				return REPLY_MORE_VIEW;
			}
		}
		// While the slice is shorter than allList, its last row is the "more" row.
		if (list.size() < allList.size() && position == (list.size() - 1)) {
			return REPLY_MORE_VIEW;
		}
		return REPLY_ITEM_VIEW;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep footer views and reply views from being recycled into each other.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == REPLY_MORE_VIEW) {
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.layout_footer2, parent, false);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getLimitCount();// 展开下一页
					notifyDataSetChanged();// 刷新列表
					ReplyPostAdapter.setListViewHeightBasedOnChildren(listView);
				}
			});
		} else {

			final Topic topic = list.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_my_query_reply_list, parent, false);
				holder.replyContentView = convertView.findViewById(R.id.item_myquery_reply_content_textview);
				holder.replyTime = convertView.findViewById(R.id.item_myquery_reply_time_textview);
				holder.unReadTextview = convertView.findViewById(R.id.myquery_unknown);
				holder.unReadTextview.setHighLightMode();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The context must be a MyQueryReplyActivity, or this cast throws ClassCastException.
			MyQueryReplyActivity myQueryReplyActivity = (MyQueryReplyActivity) ctx;
			String abstr = topic.getAbstr();
			// Every delete type other than NORMAL shows the deleted text in place of the abstract.
			if (topic.getDeleteType() != TopicDeleteType.NORMAL) {
				abstr = "该评论已被删除";
			}
			// In mode 1 each row is a reply the user sent, so the current user is written in as
			// its post user.
			if (myQueryReplyActivity.getIntent().getSerializableExtra("type") == TopicManage.mine_reply) {
				holder.unReadTextview.setVisibility(View.GONE);
				holder.replyContentView.setText("回复给" + topic.getTargetUser().getNickname() + "：" + abstr);
				holder.replyTime.setText(ToolUtil.formatTime(topic.getCdate()));
				User user = DMGroupApp.getClientUser().getUser();
				topic.setPostUser(user);
			} else {
				// Removes the row only from the visible slice. getLimitCount rebuilds the slice
				// from allList, so the row returns on the next expand.
				if (topic.getPostUser() == null) {
					list.remove(position);
					notifyDataSetChanged();
					return convertView;
				}
				String replyContentText = topic.getPostUser().getNickname() + " 回复 我：" + abstr;
				holder.replyContentView.setText(replyContentText);
				holder.replyTime.setText(ToolUtil.formatTime(topic.getCdate()));
				if (topic.isRead()) {
					holder.unReadTextview.setVisibility(View.GONE);
					holder.replyContentView.setContentDescription(replyContentText);
				} else {
					// Called every time an unread row is bound.
					myQueryReplyActivity.updateUnreadCount(DMGroupApp.getUserStatus().getUnreadReplyCount());
					holder.unReadTextview.setVisibility(View.VISIBLE);
					holder.replyContentView.setContentDescription("未读." + replyContentText);
				}
			}
			// Copies the abstract into the content before the topic is handed to the detail
			// screen.
			topic.setContent(topic.getAbstr());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Marks the reply read and contacts the server only on the first open of an
					// unread reply.
					if (!topic.isRead()) {
						getChangeReadStatus(position);
						// The request uses the first topic's id, not the clicked reply's.
						setReplyRead(firstTopic.getId());
					}
					Intent intent = new Intent(ctx, ThemeReplyContentActivity.class);
					intent.putExtra("topic", topic);
					intent.putExtra("firstTopic", firstTopic);
					ctx.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	private void getChangeReadStatus(int position) {
		Topic topic = list.get(position);
		topic.setRead(true);
		notifyDataSetChanged();
	}

	private void setReplyRead(int reTid) {
		// All callbacks are empty, so the result of this call is never checked.
		HttpMethods.getInstance().searchPostResponseList(new Subscriber<QueryResponse<Topic>>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
			}

			@Override
			public void onNext(QueryResponse<Topic> topics) {
			}
		}, reTid, ToolUtil.getToken(), null, null, null);
	}

}
