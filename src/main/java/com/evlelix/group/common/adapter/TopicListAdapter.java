/*
 * Binds a list of Topic entries to recycled list rows and lets gambit rows toggle the user's
 * attention through a network call. getView fills a cached ViewHolder for each row, sets tag
 * visibility, title color and counts from the topic, and builds one spoken description for the
 * whole row. Attention clicks go to toggleAttention, whose response flips the topic's state in the
 * shared list and redraws through notifyDataSetChanged. The list given to the constructor is kept
 * and changed in place, and the context supplies colors, styles and the pull-up-loading callback.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;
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
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.DataResponse;

import rx.Subscriber;

import java.util.List;

/**
 * 帖子列表
 *
 */
public class TopicListAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  /**
   * Backing list. A null list makes getCount report 0, while getItem and getView index it
   * directly.
   */
  private List<Topic> topics;
  private Context context;
  /**
   * Adapter creation time in epoch milliseconds. A topic shows the top tag only while its top date
   * is later than this: a top date one hour after creation shows the tag, one hour before does
   * not.
   */
  private long createdAt;

  public TopicListAdapter(Context context, List<Topic> topics) {
    this.context = context;
    this.topics = topics;
    this.inflater = LayoutInflater.from(context);
    this.createdAt = System.currentTimeMillis();
  }

  @Override
  public int getCount() {
    return null != topics ? topics.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return topics.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Row ids are positions, so an id moves with its row when the list changes.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // With 20 or more topics, binding the last row tells the host to stop pull-up loading. The
    // context must then be a PagedListActivity, or the cast throws. With fewer than 20 topics
    // the cast never runs.
    if (topics.size() >= 20) {
      int end = topics.size() - 1;
      if (position == end) {
        ((PagedListActivity) this.context).disablePushLoadMore();
      }
    }

    final Topic topic = topics.get(position);

    // Rows are recycled. A new row inflates the layout once and caches its child views in a
    // ViewHolder stored as the view's tag, and a recycled row reads that holder back. Every field
    // below must therefore be set on both branches of each condition, or a reused row keeps the
    // previous topic's state.
    ViewHolder viewHolder;
    if (null == convertView) {
      viewHolder = new ViewHolder();
      convertView = inflater.inflate(R.layout.layout_v1_forum_topic_item_inflate, parent, false);
      viewHolder.title = (TextView) convertView.findViewById(R.id.title);
      viewHolder.content = (TextView) convertView.findViewById(R.id.content);
      viewHolder.avatar = (ImageView) convertView.findViewById(R.id.bottom_tag);
      viewHolder.replyCount = (TextView) convertView.findViewById(R.id.reply_count);
      viewHolder.essenceTag = (TextView) convertView.findViewById(R.id.tag_essence);
      viewHolder.topTag = (TextView) convertView.findViewById(R.id.tag_top);
      viewHolder.paidTag = (TextView) convertView.findViewById(R.id.tag_paid);
      viewHolder.gambitCount = (TextView) convertView.findViewById(R.id.gambit_count);
      viewHolder.attentionButton = (TextView) convertView.findViewById(R.id.topic_attention_button);
      viewHolder.choicenessTag = (TextView) convertView.findViewById(R.id.tag_choiceness);

      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    //标题
    viewHolder.title.setText(topic.getTitle());
    //组装用来支持无障碍读取
    StringBuilder forReadText = new StringBuilder();

    // The topic type picks the title color and a spoken prefix. The builder is still empty here,
    // so these length checks never add a leading comma. Each later part is joined with a comma: a
    // vote topic with 3 replies and no other flags reads as the vote prefix and title, then the
    // reply count, then the content text.
    if (topic.getTopicType() == TopicType.VOTE) {
      viewHolder.title.setTextColor(context.getResources().getColor(R.color.v1_poll_title));

      if (forReadText.length() > 0) {
        forReadText.append(",");
      }

      forReadText.append("投票帖，").append(topic.getTitle());

    } else if (topic.getTopicType() == TopicType.VOICE) {

      //语音帖标题颜色特殊
      viewHolder.title.setTextColor(context.getResources().getColor(R.color.base_color_blue));

      if (forReadText.length() > 0) {
        forReadText.append(",");
      }

      forReadText.append("语音帖，").append(topic.getTitle());

    } else if (topic.getTopicType() == TopicType.ACTIVITY) {

      if (forReadText.length() > 0) {
        forReadText.append(",");
      }

      forReadText.append("活动帖，").append(topic.getTitle());

      viewHolder.title.setTextColor(context.getResources().getColor(R.color.v1_orange));

    } else if (topic.getTopicType() == TopicType.SIGN) {

      viewHolder.title.setTextColor(context.getResources().getColor(R.color.v1_poll_title));

      if (forReadText.length() > 0) {
        forReadText.append(",");
      }

      forReadText.append("签到帖，").append(topic.getTitle());

    } else {
      if (forReadText.length() > 0) {
        forReadText.append(",");
      }

      forReadText.append(topic.getTitle());

      // Plain topics restore the list text style, which also resets a color that a recycled row
      // may carry from a special type.
      viewHolder.title.setTextAppearance(context, R.style.ListTextItem);
    }

    //Avatar
    if(topic.getPostUser() != null){
      // The icon follows the poster's gender. A topic without a poster falls back to the man icon.
      viewHolder.avatar.setImageResource(GroupUtils.getGenderIcon(topic.getPostUser().getGender()));
    }else{
      viewHolder.avatar.setImageResource(R.mipmap.group_ic_man);
    }

    //付费帖
    if (topic.isPlay()) {

      viewHolder.paidTag.setVisibility(View.VISIBLE);

      if (forReadText.length() > 0) {
        forReadText.append(",");
      }

      forReadText.append("需要打赏才可见");

    } else {
      viewHolder.paidTag.setVisibility(View.GONE);
    }

    //话题帖
    if (topic.isGambit()) {
      // Gambit rows show the count and the attention button. The count is hidden again below when
      // it is zero.
      viewHolder.gambitCount.setVisibility(View.VISIBLE);
      viewHolder.attentionButton.setVisibility(View.VISIBLE);

      //关注人数
      if (topic.getGambitCount() > 0) {
        viewHolder.gambitCount.setVisibility(View.VISIBLE);
        viewHolder.gambitCount.setText(String.valueOf(topic.getGambitCount()));

        if (forReadText.length() > 0) {
          forReadText.append(",");
        }

        forReadText.append("共").append(topic.getGambitCount()).append("人关注该话题");

      } else {
        viewHolder.gambitCount.setVisibility(View.GONE);
      }

      // The button text and its spoken label follow the topic's current state, and a null state
      // counts as not attended.
      viewHolder.attentionButton.setText(topic.getState() != null && topic.getState().isAttention() ? "取消关注" : "关注");
      viewHolder.attentionButton.setContentDescription(topic.getState() != null && topic.getState().isAttention() ? "取消关注该话题" : "关注该话题");
      // The listener is replaced on every bind, so a recycled button acts on this row's topic and
      // position.
      viewHolder.attentionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          //关注话题
          toggleAttention(topic.getId(), topic.getState() != null && topic.getState().isAttention(), position);
        }
      });
    } else {
      viewHolder.gambitCount.setVisibility(View.GONE);
      viewHolder.attentionButton.setVisibility(View.GONE);
    }

    //回复数
    if (topic.getReplies() > 0) {

      viewHolder.replyCount.setVisibility(View.VISIBLE);

      viewHolder.replyCount.setBackgroundResource(getReplyBackground(topic));
      viewHolder.replyCount.setText(GroupUtils.formatCount(topic.getReplies()));

      if (forReadText.length() > 0) {
        forReadText.append(",");
      }

      forReadText.append(topic.getReplies()).append("人回复");

    } else {
      viewHolder.replyCount.setVisibility(View.GONE);
    }

    //精选
    if (topic.isChoiceness()) {
      viewHolder.choicenessTag.setVisibility(View.VISIBLE);
    } else {
      viewHolder.choicenessTag.setVisibility(View.GONE);
    }

    //特殊的帖子标签
    viewHolder.topTag.setVisibility(View.GONE);
    // Both special tags are hidden first and only shown again below, which clears them on recycled
    // rows.
    viewHolder.essenceTag.setVisibility(View.GONE);

    //置顶帖
    if (topic.getTopDate() != null && topic.getTopDate().getTime() > createdAt) {

      viewHolder.topTag.setVisibility(View.VISIBLE);

      if (forReadText.length() > 0) {
        forReadText.append(",");
      }

      forReadText.append("置顶帖");
    }

    //精华帖
    if (topic.isEssence()) {
      viewHolder.essenceTag.setVisibility(View.VISIBLE);
      viewHolder.essenceTag.setText("精华");

      if (forReadText.length() > 0) {
        forReadText.append(",");
      }

      forReadText.append("精华帖");

      viewHolder.essenceTag.setBackgroundResource(R.drawable.group_hot_bg_shape);
    }

    //读取ContentView
    String contentAsString = topic.getContentViewData();
    viewHolder.content.setText(contentAsString);

    if (forReadText.length() > 0) {
      forReadText.append(",");
    }

    // The content comes last in the spoken description, after every tag.
    forReadText.append(contentAsString);

    if (forReadText.length() > 0) {
      // The description goes on the whole row, so a screen reader announces the row as one item.
      convertView.setContentDescription(forReadText.toString());
    }

    return convertView;
  }

  /**
   * Picks the reply-count background. 10000 or more replies, for example 12000, get the top-count
   * shape, and 9999 or fewer get the plain tag shape.
   */
  private int getReplyBackground(Topic topic) {
    if (topic.getReplies() >= 10000) {
      return R.drawable.top_count_bg_shape;
    }
    return R.drawable.group_tag_bg_shape;
  }

  /**
   * 关注或取消关注话题
   */
  private void toggleAttention(
      Number userTopicId, boolean isAttention, final int position) {

    // Sends the topic id with 1 to attend or 0 to cancel; isAttention is the state before the
    // click. On code 200 the topic at the captured position gets a state object if it had none,
    // and its attention flag is inverted. Any other code shows the response's result text, and a
    // failed call shows a network warning without touching state.
    HttpMethods.getInstance()
        .getUserStats(
            new Subscriber<DataResponse>() {

              @Override
              public void onNext(DataResponse response) {
                if (response.getCode() == 200) {

                  Topic topic = TopicListAdapter.this.topics.get(position);

                  if (topic != null) {

                    if (topic.getState() == null) {
                      topic.setState(new UserTopicState());
                    }

                    topic.getState().setAttention(!isAttention);

                    TopicListAdapter.this.topics.set(position, topic);

                    // Rebinds the rows so the button text and label follow the flipped state.
                    TopicListAdapter.this.notifyDataSetChanged();
                  }

                  // The toast is chosen by the state before the click, so cancelling shows the
                  // cancel message.
                  ToastUtils.showSuccessImmediate(isAttention ? "取消关注成功！" : "关注成功");
                } else {
                  ToastUtils.showWarning(response.getResult());
                }
              }

              @Override
              public void onError(Throwable e) {
                ToastUtils.showWarning("网络故障，请检查是否联网！");
              }

              @Override
              public void onCompleted() {}
            },
            userTopicId,
            Integer.valueOf(!isAttention ? 1 : 0));
  }

  /**
   * Per-row cache of looked-up child views, kept as the row view's tag so findViewById runs once
   * for each inflated row.
   */
  static class ViewHolder {

    private TextView title;

    private TextView content;

    private ImageView avatar;

    private TextView replyCount;

    private TextView essenceTag;

    private TextView topTag;

    private TextView paidTag;

    private TextView gambitCount;

    private TextView attentionButton;

    private TextView choicenessTag;
  }
}
