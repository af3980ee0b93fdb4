/*
 * Ties one topic's like button to the adapter. The constructor captures the topic, its type, its
 * two counts, the author name and every view of the topic body. Each click forwards all of them,
 * with the clicked view last, to ThemeContentAdapter.likeTopic.
 */
package com.evlelix.group.common.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.evlelix.group.common.views.ScrollTextView;

/**
 * 主题头部的点赞按钮：点击时带上主题正文的所有控件去点赞或取消赞，请求结束后正文按新的赞数重绑。
 */
class TopicRowClickListener implements View.OnClickListener {
    ThemeContentAdapter adapter;
    Topic topic;
    TextView zanView;
    TopicType type;
    TextView infoView;
    ScrollTextView descView;
    LinearLayout playAndLinkLayout;
    TextView linkView;
    TextView playView;
    LinearLayout votePanel;
    TextView voteContent;
    TextView voteCountdown;
    ListView voteOptions;
    TextView voiceText;
    Button enrollButton;
    /**
     * Both counts are held as primitive ints unboxed from the Integer constructor arguments. They
     * keep their construction-time values unless a field is reassigned.
     */
    int commentCount;
    int viewCount;
    View cardTarget;
    String authorName;
    TextView dateView;

    TopicRowClickListener(ThemeContentAdapter adapter, Topic topic, TextView zanView, TopicType type, TextView infoView,
                          ScrollTextView descView, LinearLayout playAndLinkLayout, TextView linkView, TextView playView,
                          LinearLayout votePanel, TextView voteContent, TextView voteCountdown, ListView voteOptions,
                          TextView voiceText, Button enrollButton, Integer commentCount, Integer viewCount,
                          View cardTarget, String authorName, TextView dateView) {
        this.adapter = adapter;
        this.topic = topic;
        this.zanView = zanView;
        this.type = type;
        this.infoView = infoView;
        this.descView = descView;
        this.playAndLinkLayout = playAndLinkLayout;
        this.linkView = linkView;
        this.playView = playView;
        this.votePanel = votePanel;
        this.voteContent = voteContent;
        this.voteCountdown = voteCountdown;
        this.voteOptions = voteOptions;
        this.voiceText = voiceText;
        this.enrollButton = enrollButton;
        // Auto-unboxing here throws NullPointerException when commentCount or viewCount is null,
        // so no listener is built with a missing count.
        this.commentCount = commentCount;
        this.viewCount = viewCount;
        this.cardTarget = cardTarget;
        this.authorName = authorName;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View view) {
        // The fields are read at click time, so any reassignment after construction is what
        // likeTopic receives. The argument order must match likeTopic's parameter list.
        adapter.likeTopic(topic, zanView, type, infoView, descView, playAndLinkLayout, linkView, playView, votePanel,
                voteContent, voteCountdown, voteOptions, voiceText, enrollButton, commentCount, viewCount, cardTarget,
                authorName, dateView, view);
    }
}
