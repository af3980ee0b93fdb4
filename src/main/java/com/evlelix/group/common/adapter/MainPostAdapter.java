/*
 * Binds a list of forum topics to rows of item_forum_posting. Each call to getView reuses or
 * inflates a row. It colours the title by topic type and shows or hides the reward, follow, reply,
 * choiceness, pinned and essence badges. It also builds one comma-joined spoken description, which
 * becomes the row's content description. Tapping the follow button calls attentiontopic, which
 * sends the request through HttpMethods. On code 200 it flips the topic's attention state in the
 * shared list and calls notifyDataSetChanged, so getView redraws the button label.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.forum.entity.UserTopicState;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.DataResponse;

import java.util.List;

import rx.Subscriber;

public class MainPostAdapter extends BaseAdapter {

	/**
	 * Both getView and the network callback read this list by position. getCount returns 0 for a
	 * null list, so no rows are requested then.
	 */
	private List<Topic> list;

	private LayoutInflater mInflater;

	private Context ctx;

	private final int MAX_REPLIES = 10000; // 评论回复数量点亮红色的上限

	/**
	 * Captured once in the constructor. A topic shows as pinned only while its top date is later
	 * than this instant, so pinned status is rechecked only when a new adapter is built.
	 */
	private long currentTime;

	/**
	 * Stored as the row's tag so each inflated row runs its findViewById lookups only once.
	 */
	class ViewHolder {
		private TextView themeView, followCount, followButton, boutiqueTag;
		private TextView themeContentView;
		private ImageView imageView, iconImageView;
		private TextView label;
		private TextView label2;
		private TextView labelTop;
		private TextView isReward;
	}

	public MainPostAdapter(Context ctx, List<Topic> list) {
		super();
		this.ctx = ctx;
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
		currentTime = System.currentTimeMillis();

	}

	public List<Topic> getList() {
		return list;
	}

	/**
	 * Replaces the reference without calling notifyDataSetChanged, so the list redraws only when
	 * the caller notifies.
	 */
	public void setList(List<Topic> list) {
		this.list = list;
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
		// The id is the row position, not the topic id.
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 滑动到底，获取数据
		if (list.size() >= 20 && position == list.size() - 1) {
			// Loads more only when the list holds at least 20 topics and its last row is being
			// drawn. The context must be a PagedListActivity, or this cast throws
			// ClassCastException.
			PagedListActivity listActivity = (PagedListActivity) ctx;
			listActivity.disablePushLoadMore();
		}

		final Topic tmpTopic = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Passing parent with false gives the row layout params from the parent without
			// attaching it; the ListView attaches it itself.
			convertView = mInflater.inflate(R.layout.item_forum_posting, parent, false);
			holder.themeView = convertView.findViewById(R.id.icon_posting_itemtop_textview);
			holder.themeContentView = convertView.findViewById(R.id.icon_posting_itembottom_textview);
			holder.imageView = convertView.findViewById(R.id.icon_posting_itembottom_imageview);
			holder.iconImageView = convertView.findViewById(R.id.icon_image);
			holder.label = convertView.findViewById(R.id.icon_posting_label_button);
			holder.label2 = convertView.findViewById(R.id.icon_posting_label2_button);

			holder.labelTop = convertView.findViewById(R.id.icon_posting_label_top_button);
			holder.isReward = convertView.findViewById(R.id.icon_posting_isreward_button);

			holder.followCount = convertView.findViewById(R.id.icon_posting_label_follow_button);
			holder.followButton = convertView.findViewById(R.id.my_follow_discuss_button);
			holder.boutiqueTag = convertView.findViewById(R.id.boutique_textview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.themeView.setText(tmpTopic.getTitle());
		// Collects the spoken description. Every append first adds a comma when text is already
		// present. For example, a vote topic titled A with 3 replies and abstract x gives
		// "投票帖，A,3人评论,投票内容：x".
		StringBuilder sb = new StringBuilder();

		// Every branch sets the title colour because rows are recycled. The final branch resets it
		// through setTextAppearance, so a reused row never keeps a vote or voice colour.
		if (tmpTopic.getTopicType() == TopicType.VOTE) {
			holder.themeView.setTextColor(ctx.getResources().getColor(R.color.votepost));
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("投票帖，" + tmpTopic.getTitle());
		} else if (tmpTopic.getTopicType() == TopicType.VOICE) {
			holder.themeView.setTextColor(ctx.getResources().getColor(R.color.voicepost));
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("语音帖，" + tmpTopic.getTitle());
		} else if (tmpTopic.getTopicType() == TopicType.ACTIVITY) {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("活动帖，" + tmpTopic.getTitle());
			holder.themeView.setTextColor(ctx.getResources().getColor(R.color.activityost));
		} else if (tmpTopic.getTopicType() == TopicType.SIGN) {
			holder.themeView.setTextColor(ctx.getResources().getColor(R.color.votepost));
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("签到帖，" + tmpTopic.getTitle());
		} else {
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(tmpTopic.getTitle());
			holder.themeView.setTextAppearance(ctx, R.style.textcolor);
		}
		// 设置图标
		if (tmpTopic.getPostUser() != null) {
			// Both branches set an image, so a recycled row never keeps the previous topic's icon.
			holder.imageView.setImageResource(ToolUtil.getIconByGender(tmpTopic.getPostUser().getGender()));
		}else {
			holder.imageView.setImageResource(R.mipmap.head);
		}
		// 是否需要打赏可见
		if (tmpTopic.isPlay()) {
			holder.isReward.setVisibility(View.VISIBLE);
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("需要打赏才可见");
		} else {
			holder.isReward.setVisibility(View.GONE);
		}
		// 是否以话题方式显示数据,并显示关注人数
		if (tmpTopic.isGambit()) {
			holder.followCount.setVisibility(View.VISIBLE);
			holder.followButton.setVisibility(View.VISIBLE);
			holder.iconImageView.setVisibility(View.GONE);
			if (tmpTopic.getGambitCount() > 0) {
				holder.followCount.setVisibility(View.VISIBLE);
				holder.followCount.setText(String.valueOf(tmpTopic.getGambitCount()));
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append("共" + tmpTopic.getGambitCount() + "人关注该话题");

			} else {
				holder.followCount.setVisibility(View.GONE);
			}
			// A null state is treated as not followed, so the button then reads "关注".
			holder.followButton.setText((tmpTopic.getState() != null && tmpTopic.getState().isAttention()) ? "取消关注" : "关注");
			holder.followButton.setContentDescription((tmpTopic.getState() != null && tmpTopic.getState().isAttention()) ? "取消关注该话题" : "关注该话题");
			// A new listener is set on each bind, so it captures this row's topic and position. It
			// reads the attention flag at click time, not at bind time.
			holder.followButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					attentiontopic(tmpTopic.getId(), (tmpTopic.getState() != null && tmpTopic.getState().isAttention()), position);
				}
			});
		} else {
			holder.followCount.setVisibility(View.GONE);
			holder.followButton.setVisibility(View.GONE);
			holder.iconImageView.setVisibility(View.VISIBLE);
		}

		// 回复数量
		if (tmpTopic.getReplies() > 0) {
			holder.label.setVisibility(View.VISIBLE);
			holder.label.setBackgroundResource(getReplyBackground(tmpTopic));
			holder.label.setText(ToolUtil.getFormatValue(tmpTopic.getReplies()));
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(tmpTopic.getReplies() + "人评论");
		} else {
			holder.label.setVisibility(View.GONE);
		}
		// 精选标记
		if (tmpTopic.isChoiceness()) {
			holder.boutiqueTag.setVisibility(View.VISIBLE);
		} else {
			holder.boutiqueTag.setVisibility(View.GONE);
		}

		// 置顶
		holder.labelTop.setVisibility(View.GONE);
		holder.label2.setVisibility(View.GONE);
		if (tmpTopic.getTopDate() != null) {
			// Compares the top date in milliseconds with the adapter's creation time. A top date
			// equal to currentTime is not pinned.
			if (tmpTopic.getTopDate().getTime() > currentTime) {
				holder.labelTop.setVisibility(View.VISIBLE);
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append("置顶帖");
			}
		}

		// 精华
		if (tmpTopic.isEssence()) {
			holder.label2.setVisibility(View.VISIBLE);
			holder.label2.setText("精华");
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("精华帖");
			holder.label2.setBackgroundResource(R.drawable.shapegreen);
		}
		// 显示帖子摘要
		if (tmpTopic.getTopicType() == TopicType.VOICE && TextUtils.isEmpty(tmpTopic.getAbstr())) {
			holder.themeContentView.setText("这是一条语音帖");
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append("这是一条语音帖");
		} else {
			holder.themeContentView.setText(tmpTopic.getAbstr());
			if (tmpTopic.isGambit()) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append("话题内容：" + tmpTopic.getAbstr());
			} else {
				if (tmpTopic.getTopicType() == TopicType.VOTE) {
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append("投票内容：" + tmpTopic.getAbstr());
				} else {
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append("最热一条回复：" + tmpTopic.getAbstr());
				}
			}
		}

		if (sb.length() > 0) {
			convertView.setContentDescription(sb.toString());
		}
		return convertView;

	}

	/**
	 * 评论回复数量超过指定值，使用警告色红色
	 *
	 * 点亮的数量为10000
	 */
	private int getReplyBackground(Topic tmpTopic) {

		// 超过上限，点亮红色，否则默认蓝色
		if (tmpTopic.getReplies() >= MAX_REPLIES) {
			// For example, 12000 replies picks shapewarn and 9999 picks shapeblue.
			return R.drawable.shapewarn;
		} else {
			return R.drawable.shapeblue;
		}
	}

	/**
	 * 关注话题
	 */
	private void attentiontopic(Number tid, boolean isAttenttion, final int position) {
		// Sends 0 to unfollow when the topic is currently followed and 1 to follow, together with
		// the topic id.
		HttpMethods.getInstance().attentiontopic(new Subscriber<DataResponse>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Any failure shows the network message and leaves the attention state unchanged.
				ToastUtils.info(ctx, "网络故障，请检查是否联网！");
			}

			@Override
			public void onNext(DataResponse dataResponse) {
				// Only code 200 updates state; any other code shows the server's result text.
				if (dataResponse.getCode() == 200) {
					// Reads by position when the response arrives, so the list must still hold the
					// same topic at that index.
					Topic tmpTopic = list.get(position);
					if (tmpTopic != null) {
						// Creates a state object first, so flipping the flag works for topics that
						// had none.
						if (tmpTopic.getState() == null) {
							tmpTopic.setState(new UserTopicState());
						}
						tmpTopic.getState().setAttention(!isAttenttion);
						// notifyDataSetChanged rebinds the rows, which rewrites the follow button
						// text and content description from the new flag.
						list.set(position, tmpTopic);
						notifyDataSetChanged();
					}
					ToastUtils.ok(ctx, isAttenttion ? "取消关注成功！" : "关注成功");
				} else {
					ToastUtils.info(ctx, dataResponse.getResult());
				}

			}
		}, tid, isAttenttion ? 0 : 1);

	}

}
