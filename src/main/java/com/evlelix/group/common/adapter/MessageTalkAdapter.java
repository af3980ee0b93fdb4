/*
 * Shows the user's chat conversations and handles tapping and long-pressing a row. The constructor
 * registers the adapter as its own click and long-click listener. A tap clears the row's unread
 * badge and then opens the chat. A long press opens a popup whose third button asks for
 * confirmation before the conversation is cleared on the server. The row leaves the list only once
 * that request succeeds. `convert` also builds one spoken description per row from the name, the
 * unread count, the last message and the time.
 */
package com.evlelix.group.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.popup.ThreeButtonPopup;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.chat.ImClient;
import com.evlelix.group.modules.mainview.activity.ChatLauncher;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;

import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

public class MessageTalkAdapter extends BaseQuickAdapter<IMConversation, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Because the adapter passes itself as both listeners, `onItemClick` and `onItemLongClick`
     * below receive the events for every row.
     */
    public MessageTalkAdapter(List<IMConversation> datas) {
        super(R.layout.item_message_list_talk, datas);
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        IMConversation conversation = (IMConversation) adapter.getItem(position);
        if (conversation == null) {
            return;
        }

        // The count is read before it is zeroed, so the chat screen still gets the original
        // number. For example, with 5 unread the badge is redrawn at 0 by `notifyItemChanged`, and
        // the chat is started with 5.
        int unreadCount = conversation.getUnreadCount();

        conversation.setUnreadCount(0);
        adapter.notifyItemChanged(position);

        ChatLauncher.startChat(mContext,
                conversation.getUserId(),
                conversation.getNickName(),
                conversation.isTop(),
                unreadCount
        );
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        IMConversation e = (IMConversation) adapter.getItem(position);
        // A missing item still returns true, which tells the adapter the long press was handled.
        if (e == null) {
            return true;
        }

        ThreeButtonPopup popup = new ThreeButtonPopup() {
            @Override
            public void onPrimaryClick() {

            }

            @Override
            public void onTertiaryClick() {
                DMAlertDialog.Builder builder=DMAlertDialog.Builder.create(MessageTalkAdapter.this.mContext);
                builder.hideTitle();
                builder.setContent("删除后将删除该聊天会话，并清空与该好友的所有聊天记录，确定要删除吗？");
                // The server call runs only from the dialog's left button. Dismissing the dialog
                // any other way changes nothing.
                builder.setLeftButton("删除",()->deleteConversation(e));
                builder.build().show();
            }
        };
        popup.initPopup(mContext);
        popup.hidePrimaryButton();
        // The popup drops down from the pressed row, shifted by half the row's width.
        popup.toggleDropDown(view, (view.getWidth() / 2));

        return true;
    }

    @Override
    protected void convert(BaseViewHolder helper, IMConversation item) {
        TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
        TextView tvMessage = (TextView) helper.getView(R.id.tvMessage);
        TextView tvSendTime = (TextView) helper.getView(R.id.tvSendTime);
        ImageView imgGender = (ImageView) helper.getView(R.id.imgUserGender);
        MaterialBadgeTextView tvTopicCount = (MaterialBadgeTextView) helper.getView(R.id.tvTopicCount);
        RelativeLayout conversation = (RelativeLayout) helper.getView(R.id.conversation);

        // `r` collects the row's accessibility text, with the parts joined by "，". For example,
        // nickname A with 3 unread, last message "hi" and time t gives "A，3条未读，hi，t". The unread
        // part is left out when the count is 0 or less.
        StringBuilder r = new StringBuilder();
        tvTitle.setText(item.getNickName());
        r.append(item.getNickName());

        imgGender.setImageResource(GroupUtils.getGenderIcon(item.getGender()));

        int count = item.getUnreadCount();
        tvTopicCount.setBadgeCount(count);
        if (count > 0) {
            if (r.length() > 0) {
                r.append("，");
            }
            r.append(count).append("条未读");
        }

        String time = GroupUtils.formatRelativeTime(item.getLastTime());
        tvSendTime.setText(time);

        tvMessage.setText(item.getLastContent());

        if (r.length() > 0) {
            r.append("，");
        }
        // The text is read back from the TextView so the description matches exactly what is
        // shown.
        r.append(tvMessage.getText().toString());

        if (r.length() > 0) {
            r.append("，");
        }
        r.append(time);

        conversation.setContentDescription(r.toString());
    }

    private void deleteConversation(IMConversation conversation) {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the list may be changed.
        ImClient.getInstance().getApi()
                .clearConversation(GroupUtils.getStoredToken(), conversation.getPeerId())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> {
                            // The row is found again with `indexOf` when the response arrives, not
                            // by a stored position, because the list may have changed during the
                            // request. If the item is no longer there (-1), nothing is removed but
                            // the toast still shows.
                            int index = getData().indexOf(conversation);
                            if (index >= 0) {
                                remove(index);
                            }
                            ToastUtils.showErrorDelayed("会话删除成功");
                        }, e -> {
                            ToastUtils.showWarningDelayed("会话删除失败");
                        }
                );
    }

}
