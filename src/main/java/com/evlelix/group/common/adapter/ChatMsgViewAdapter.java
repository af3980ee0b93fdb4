/*
 * Binds a list of chat messages to list-view rows and picks a left or right layout by message
 * direction. Each row is filled as a text, recommended-friend, voice or call message. A timestamp
 * shows only when a message comes at least three minutes after the one before it. All voice rows
 * share one MediaPlayer and one running animation, and a tap resets whatever was playing before
 * starting the new message. Long-pressing a row opens a popup that copies its text or deletes the
 * message from storage, updates the conversation's last-content summary and removes the row.
 */
package com.evlelix.group.common.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elvator.group.entity.User;
import com.evlelix.group.R;
import com.evlelix.group.common.entity.ChatMessage;
import com.evlelix.group.common.entity.ChatMessage.MessageType;
import com.evlelix.group.common.entity.ChatMessage.Type;
import com.evlelix.group.common.popupwindow.ChatPopupWindow;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.modules.im.activity.FriendDetailsActivity;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.evlelix.group.modules.im.storage.IMessageSqlManager;
import com.evlelix.group.common.entity.WrappedTextMessage;

import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

@SuppressWarnings("ALL")
public class ChatMsgViewAdapter extends BaseAdapter {

	private Context ctx;

	/**
	 * Backing list, read and changed in place; deleting a message removes its entry here too. A
	 * null list is reported as zero rows.
	 */
	private List<ChatMessage> list;
	private LayoutInflater mInflater;
	/**
	 * Shared by every voice row; may be null, in which case playPathVoice creates it.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Name used for the other party in accessibility descriptions.
	 */
	private String userRemark;
	/**
	 * Identifies the conversation in the storage calls that delete a message and update the
	 * last-content summary.
	 */
	private String userImId;
	/**
	 * Voice-icon animation started most recently; playVoiceReset and animationDrawableStop stop
	 * it.
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * Icon and direction of the last tapped voice row, kept so the next tap can restore that icon
	 * before another message plays.
	 */
	private ImageView choiceImageView;
	private Type choiceType;

	/**
	 * getLongPress rebuilds this for each row in getView, and it is attached right away, so each
	 * row keeps a listener holding its own text, id and position.
	 */
	private View.OnLongClickListener onLongClickListener;

	public ChatMsgViewAdapter(Context context, List<ChatMessage> list, MediaPlayer _mediaPlayer,
			String UserRemark,String UserImId) {
		this.ctx = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.mediaPlayer = _mediaPlayer;
		this.userRemark = UserRemark;
		this.userImId=UserImId;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final ChatMessage chatMessage = list.get(position);

		// A recycled view already carries its ViewHolder. Its layout matches this message because
		// getItemViewType and getViewTypeCount keep recycled views apart by direction.
		if (convertView == null) {
			holder = new ViewHolder();
			if (chatMessage.getType() == Type.OUTPUT) {
				convertView = mInflater.inflate(R.layout.item_chat_from_msg, parent, false);
				holder.createDate = (TextView) convertView.findViewById(R.id.chat_from_createDate);
				holder.content = (TextView) convertView.findViewById(R.id.chat_from_content);
				holder.imageView = (ImageView) convertView.findViewById(R.id.chat_from_icon);
				holder.voiceImage = (ImageView) convertView.findViewById(R.id.voice_receive_sound);
				holder.voiceTimeOut = (TextView) convertView.findViewById(R.id.voice_receive_timeout);
				convertView.setTag(holder);
			} else {
				convertView = mInflater.inflate(R.layout.item_chat_send_msg, parent, false);
				holder.createDate = (TextView) convertView.findViewById(R.id.chat_send_createDate);
				holder.content = (TextView) convertView.findViewById(R.id.chat_send_content);
				holder.imageView = (ImageView) convertView.findViewById(R.id.ly_chat_icon);
				holder.voiceImage = (ImageView) convertView.findViewById(R.id.voice_send_sound);
				holder.voiceTimeOut = (TextView) convertView.findViewById(R.id.voice_send_timeout);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows keep the state of the last message they showed, so visibility and the
		// click listener are reset before the row is filled.
		holder.imageView.setImageResource(chatMessage.getIcon());
		holder.content.setVisibility(View.VISIBLE);
		holder.content.setOnClickListener(null);
		holder.voiceImage.setVisibility(View.GONE);
		holder.voiceTimeOut.setVisibility(View.GONE);

		convertView.setFocusable(false);
		convertView.setFocusableInTouchMode(false);
		String speaker;
		// OUTPUT messages come from the other party and INPUT ones from this user; the label feeds
		// the accessibility descriptions.
		if (chatMessage.getType() == Type.OUTPUT) {
			//前面好友
			speaker = userRemark;
		} else {
			//自己
			speaker = "我";
		}
		
		// Dates are millisecond timestamps held as strings. For example, a previous 1,000,000 and
		// a current 1,150,000 differ by 150,000, which is under 180,000 (three minutes), so the
		// time is hidden; at 1,200,000 it would show.
		boolean showTime = true;
		//每隔3分钟才显示一次时间
		if (position == 0) {//第一条明细，需要显示时间
			if (chatMessage.getDate() == null) {
				showTime = false;
				holder.createDate.setVisibility(View.GONE);
			}
		} else {
			if (chatMessage.getDate() != null && list.get(position - 1).getDate() != null) {
				if (list.get(position - 1) != null) {
					if (Long.parseLong(chatMessage.getDate()) - Long.parseLong(list.get(position - 1).getDate()) < 180000) {
						showTime = false;
						holder.createDate.setVisibility(View.GONE);
					}
				}
			} else {
				showTime = false;
				holder.createDate.setVisibility(View.GONE);
			}
		}
		
		// showTime stays true only when this message has a date, so the parse below never sees
		// null.
		if (showTime) {
			holder.createDate.setVisibility(View.VISIBLE);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date time = new Date(Long.parseLong(chatMessage.getDate()));
			holder.createDate.setText(df.format(time));
		}

		if (chatMessage.getMessageType() != null && chatMessage.getMessageType().equals(MessageType.TEXT)) {  //文字消息
			// Text messages store JSON of a WrappedTextMessage, whose type decides how its content
			// is shown.
			final String messageJsonStr = chatMessage.getMsg();
			WrappedTextMessage message = JSONObject.parseObject(messageJsonStr, WrappedTextMessage.class);
			//推荐好友
			if(message.getType()==WrappedTextMessage.WrappedMessageType.RECOMMEND_FRIEND){
				// For a recommendation the content is itself JSON of a User, shown as a nickname
				// and a group id.
				final User user = JSONObject.parseObject(message.getContent(),User.class);
				final String preContent="推荐好友给你\n"+
										"昵称："+user.getNickname()+"\n"+
										"圈号："+user.getGroupid();
				holder.content.setText(preContent);
				//点击用户详细
				holder.content.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The new-task flag is required because the context held here may not be
						// an Activity.
						Intent intent = new Intent(ctx, FriendDetailsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("user",user);
						ctx.startActivity(intent);
					}
				});
			}
			else if(message.getType() == WrappedTextMessage.WrappedMessageType.TEXT){
				final String preContent = message.getContent();
				holder.content.setText(preContent);
			}

		} else if (MessageType.VOICE.equals(chatMessage.getMessageType())) { //语音消息
			// Voice rows hide the text view and show the icon and the duration instead.
			holder.content.setVisibility(View.GONE);
			holder.voiceImage.setVisibility(View.VISIBLE);
			holder.voiceTimeOut.setVisibility(View.VISIBLE);
			if (chatMessage.getVoiceTime() != null) {
				holder.voiceTimeOut.setText(chatMessage.getVoiceTime() + "'");
			}
			holder.voiceImage.setContentDescription(speaker + "说,语音" + holder.voiceTimeOut.getText().toString() + "秒");
			// Final copy so the click listener can reach this row's views.
			final ViewHolder holder2 = holder;
			holder.voiceImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stops the previous animation and playback and restores that row's icon
					// before this one starts.
					playVoiceReset(choiceImageView, choiceType);
					if (chatMessage.getType() == Type.INPUT) {// 自己语音
						holder2.voiceImage.setImageResource(R.drawable.anim_send);
					} else {  // 对方语音
						holder2.voiceImage.setImageResource(R.drawable.anim);
					}
					// Kept in the field so that completion or failure in playPathVoice can stop
					// it.
					animationDrawable = (AnimationDrawable) holder2.voiceImage.getDrawable();
					animationDrawable.start();
					choiceImageView = holder2.voiceImage;
					choiceType = chatMessage.getType();
					// When both a URL and a local path are set, both calls run. Each call resets
					// the player, so the local path is what plays in the end.
					if (chatMessage.getFileUrl() != null)
						playPathVoice(chatMessage.getFileUrl(), holder2.voiceImage, chatMessage.getType(),0);//播放url
					if (chatMessage.getFilePath() != null)
						playPathVoice(chatMessage.getFilePath(), holder2.voiceImage, chatMessage.getType(),1);//播放本地音频
				}
			});
		} else if (MessageType.VOIP.equals(chatMessage.getMessageType())){//通话消息
			// Call records show their stored text as it is.
			holder.content.setText(chatMessage.getMsg());
		}




		/**
		 * 文字消息的无障碍化
		 */
		String info = null;
		// Voice rows have no text, so info stays null and the popup later hides its copy button.
		View newView = null;
		if (holder.content.getVisibility() == View.VISIBLE) {
			info = holder.content.getText().toString();
			holder.content.setContentDescription(speaker + "说," + info);
			newView = holder.content;
		} else {
			newView = holder.voiceImage;
		}

		// Fills onLongClickListener for this row, so it must run before the two listeners are
		// attached below.
		getLongPress(info, chatMessage.getMessageSqlId(), position, newView);

		holder.content.setOnLongClickListener(onLongClickListener);
		holder.voiceImage.setOnLongClickListener(onLongClickListener);

		return convertView;
	}

	/**
	 * 长按事件
	 */
	private void getLongPress(final String content, final String msgId,final int position, View view) {
		onLongClickListener = new View.OnLongClickListener() {
			public boolean onLongClick(View v) {

				ChatPopupWindow chatPopupWindow = new ChatPopupWindow() {
					@Override
					public void copyButton() {//复制
						ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("topic copy content", content);
						clipboard.setPrimaryClip(clip);
						ToastUtils.ok_delayed(ctx, "已复制");
					}

					@Override
					public void deleteButton() {//删除
						// A nonzero result counts as success; zero shows a failure toast and
						// leaves the list unchanged.
						int result = IMessageSqlManager.deleteUserOnceMessage(userImId, msgId);
						if (result != 0) {
							// 更新对话界面最后一条会话显示
							if (position == 0 && list.size() == 1) { // 当最后一条是第1条时，更新为空
							    ConversationSqlManager.updateConversationRecordLastContent("", userImId);
							}else if (position == list.size()-1){//判断是否为删除最后一条数据
								ChatMessage.MessageType messageType = list.get(position-1).getMessageType();	//判断删除最后一条消息后，更新上一条的最新消息
								String lastContent = list.get(position-1).getMsg();
								if (messageType == ChatMessage.MessageType.VOICE){	// 如果上一条消息为语音
									 ConversationSqlManager.updateConversationRecordLastContent("语音",userImId);
								}else {
									 ConversationSqlManager.updateConversationRecordLastContent(lastContent,
				                             userImId);
								}
							}
							// The row is removed only after the summary lookup, because that
							// lookup reads the entry before this position.
							remove(position);
							ToastUtils.ok_delayed(ctx, "删除成功");
						} else {
							ToastUtils.info_delayed(ctx, "删除失败");
						}
					}
				};
				chatPopupWindow.showPopupWindow(ctx, v);
				if (TextUtils.isEmpty(content)) { //当内容为空时，不能复制
					chatPopupWindow.goneCopyButton();
				}
				chatPopupWindow.showAsDrop(v, 0);

				return true;
			}
		};
	}

	/**
	 * 删除对话 数据清除
	 * @param position
	 */
	private void remove(int position) {
		// Negative positions are ignored; otherwise the list is refreshed so the following rows
		// shift up.
		if (position >= 0) {
			list.remove(position);
			notifyDataSetChanged();
		}
	}

	/**
	 * 左右布局
	 */
	@Override
	public int getItemViewType(int position) {
		// Returns 1 for this user's messages and 0 for the other party's, matching the two layouts
		// inflated in getView.
		ChatMessage chatMessage = list.get(position);
		return chatMessage.getType() == Type.INPUT ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Caches the views found once per inflated row so recycled rows skip the lookups.
	 */
	class ViewHolder {
		public TextView createDate;
		public TextView content;
		public ImageView imageView;
		public View layout;
		public ImageView voiceImage;
		public TextView voiceTimeOut;
	}

	/**
	 * 销毁正在播放VOICE
	 */
	public void playVoiceReset(ImageView imageView, Type type) {
		// Only a running animation is stopped, and its icon is set back to the idle image for its
		// direction.
		if (animationDrawable != null && animationDrawable.isRunning()) {
			animationDrawable.stop();
			if (imageView != null)
				imageView.setImageResource(type == Type.INPUT ? R.drawable.icon_voice_r
						: R.drawable.icon_voice_l);
		}

		// isPlaying and stop throw IllegalStateException in some player states; the exception is
		// logged and ignored.
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 复位图片
	 */
	private void animationDrawableStop(ImageView imageView, Type mtype) {
		// Relies on animationDrawable being set, which the voice click does before playback
		// begins.
		animationDrawable.stop();
		imageView.setImageResource(mtype == Type.INPUT ? R.drawable.icon_voice_r : R.drawable.icon_voice_l);
	}

	/**
	 * 根据path播放音频
	 */
	public void playPathVoice(String musicpath, final ImageView imageView, final Type mtype, int filePathType) {
		// Created on first use when the adapter was given no player.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		try {
			// reset returns the player to idle so a new data source can be set, even if it was
			// still playing.
			mediaPlayer.reset();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Type 1 marks a local file given as a Uri string and resolved through the context;
			// any other type passes the string, such as a URL, straight to the player.
			if (filePathType == 1){
				Uri mediaUri = Uri.parse(musicpath);
				mediaPlayer.setDataSource(ctx, mediaUri);
			}else{
				mediaPlayer.setDataSource(musicpath);
			}
			// Preparation runs asynchronously, and playback starts from the prepared callback.
			mediaPlayer.prepareAsync();
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// On completion the animation stops and the icon returns to its idle image.
					mp.stop();
					animationDrawableStop(imageView, mtype);
				}
			});
		} catch (IOException e) {
			// A bad source or an invalid player state leaves nothing playing, so the icon is reset
			// at once.
			e.printStackTrace();
			animationDrawableStop(imageView, mtype);
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
			animationDrawableStop(imageView, mtype);
		}
	}
}
