/*
 * Shows the stored IM conversations as a pull-to-refresh list, with search by typed text or text
 * from the voice dialog, and deletion by long press. Each refresh reads the conversation table on
 * a background thread and posts the rows to mHandle. On the main thread, mHandle sorts pinned rows
 * first and fills the shared list, or shows the empty state when nothing was read. While the
 * fragment is resumed, an incoming-message callback posts a reload request to the same handler,
 * and onPause unregisters that callback. MyPhoneTalkAdapter holds the same list instance, so every
 * change replaces its contents in place and then notifies the adapter.
 */
package com.evlelix.group.modules.main.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.elvator.enumrate.Gender;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.popupwindow.ChatPopupWindow;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.modules.MainActivity;
import com.evlelix.group.modules.im.ChattingMainActivity;
import com.evlelix.group.modules.im.broadcast.MessageCallBack;
import com.evlelix.group.modules.im.help.ListCommonFragment;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.modules.im.storage.IMessageSqlManager;
import com.evlelix.group.common.entity.WrappedTextMessage;
import com.evlelix.group.modules.personalcenter.widget.MaterialBadgeTextView;
import com.yuntongxun.ecsdk.ECMessage;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainDmqPhoneTalkFragment extends Fragment implements
		SuperSwipeRefreshLayout.OnPullRefreshListener,
		SuperSwipeRefreshLayout.OnPushLoadMoreListener {
	@BindView(R.id.swiperefreshlayout)
	SuperSwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.layout_loading)
	View layoutLoading;
	@BindView(R.id.layout_empty)
	View layoutEmpty;

	@BindView(R.id.common_text_warnning)
	TextView textWarnning;
	@BindView(R.id.common_text_tologin)
	TextView textToDo;

	@BindView(R.id.posting_edittext)
	EditText postingEdittext;
	@BindView(R.id.posting_edittext_imageview1)
	ImageView postingEdittextImageview1;
	@BindView(R.id.posting_edittext_imageview2)
	ImageView postingEdittextImageview2;
	@BindView(R.id.listview_activity_main)
	ListView listviewActivity3Main;
	@BindView(R.id.operation_publish)
	Button operationPublish;
	@BindView(R.id.dialog_loading)
	RelativeLayout dialogLoading;
	@BindView(R.id.common_toolbar)
	Toolbar commonToolbar;

	/**
	 * Set by onRefresh and cleared by getListItem, which then ends the refresh indicator before
	 * the query starts.
	 */
	private boolean isRefresh;
	/**
	 * Rows shown by the list; the adapter holds this same instance, so it is only cleared and
	 * refilled, never reassigned.
	 */
	private List<IMConversation> list = new ArrayList<>();
	/**
	 * Created on the first successful load and reset to null in onDestroyView, so each new view
	 * hierarchy gets its own adapter.
	 */
	private MyPhoneTalkAdapter adapter;
	private View contentView;
	private ListCommonFragment commonFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		contentView = inflater.inflate(R.layout.activity_listview4, container,
				false);
		ButterKnife.bind(this, contentView);
		// requestData stays empty because data is loaded by getListItem through onRefresh; the
		// helper only drives the refresh header, footer and loading dialog.
		commonFragment = new ListCommonFragment(getActivity(),
				swipeRefreshLayout, dialogLoading) {

			@Override
			public void requestData() {
				// Nothing
			}
		};
		dialogLoading.setVisibility(View.GONE);
		// The layout is disabled while the header and footer are attached, then enabled for
		// pull-to-refresh.
		swipeRefreshLayout.setEnabled(false);
		commonFragment.setFooterView();
		commonFragment.setHeaderView();
		swipeRefreshLayout.setEnabled(true);
		swipeRefreshLayout.setTargetScrollWithLayout(true);
		swipeRefreshLayout.setOnPullRefreshListener(this);
		// Load-more is switched off: each refresh reads the whole table, so there are no further
		// pages.
		swipeRefreshLayout.setOnPushLoadMoreListener(null);

		commonToolbar.setVisibility(View.GONE);
		// The loading dialog stays up until the first load posts its rows to mHandle, whose case 0
		// hides it.
		dialogLoading.setVisibility(View.VISIBLE);

		operationPublish.setVisibility(View.GONE);
		postingEdittext.setHint(R.string.posting_eduttext_text3);
		postingEdittext
				.setContentDescription(getString(R.string.edittext_search_phone));
		postingEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard search action runs a search and is consumed; other actions
				// fall through to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchEventResult();
					return true;
				}
				return false;
			}
		});
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so rows that changed while another screen was open appear on
		// return.
		onRefresh();
        // 重新刷新数据
		((MainActivity)getActivity()).getMessageRefresh();

        // 设置消息广播接口
        DMGroupApp.getMessageBroadcast().setReceiveMessage(new MessageCallBack() {

            @Override
            public void ReceiveMessage(String message, int Type, String ImId, String msgId) {
                // Both text and voice callbacks only request a reload and ignore the message
                // contents; posting to mHandle moves the reload onto the handler's thread.
                if(message != null) {
                    mHandle.sendEmptyMessage(1);
                }
            }

            @Override
            public void ReceiveVoiceMessage(String message, int Type, String ImId, int Second, String msgId) {
                if(message != null) {
                    mHandle.sendEmptyMessage(1);
                }
            }
        });
	}

	@Override
	public void onPause() {
		super.onPause();
		// onResume sets the callback again.
		DMGroupApp.getMessageBroadcast().setReceiveMessage(null);
		// Drops queued reload requests; load results already posted as what 0 or 2 still arrive.
		mHandle.removeMessages(1);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The rows and the adapter go with the views; onResume loads them again.
		list.clear();
		adapter = null;
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment. what
	 * 0 carries loaded rows, 1 asks for a reload and 2 means the table is empty.
	 */
	private Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					list.clear();
					list.addAll((List<IMConversation>) msg.obj);
					// Pinned rows go first; the comparator treats every other pair as equal and
					// Collections.sort is stable, so rows keep the cursor order within each group.
					// Example: cursor order A, B(top), C, D(top) becomes B, D, A, C.
					Collections.sort(list, new Comparator<IMConversation>() {

						@Override
						public int compare(IMConversation o1, IMConversation o2) {
							if(o1.isTop() && !o2.isTop())
								return -1;
							else if(!o1.isTop() && o2.isTop())
								return 1;
							else
								return 0;
						}
					});

					dialogLoading.setVisibility(View.GONE);
					layoutEmpty.setVisibility(View.GONE);
					// The first load after a view is created attaches a new adapter over list;
					// later loads only notify it.
					if (adapter == null) {
						adapter = new MyPhoneTalkAdapter(getActivity(), list);
						listviewActivity3Main.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					break;
				case 1:
                    ((MainActivity)getActivity()).getMessageRefresh();
					onRefresh();
					break;
				case 2:
					// Stale rows are cleared so an emptied table does not keep showing old
					// conversations, then the empty-state view replaces the list.
					list.clear();
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					commonFragment.onRequestFail();
					layoutLoading.setVisibility(View.GONE);
					layoutEmpty.setVisibility(View.VISIBLE);
					textWarnning.setText("这里是一片荒土，啥都没有……");
					textToDo.setText("");
					break;

			}
		}
	};

	/**
	 * Maps a stored ordinal back to a message type. Only TXT and VOICE are recognised; any other
	 * value, including ordinals of other enum constants, gives NONE.
	 */
	public static ECMessage.Type getTypeFromInt(int msgType) {
		if (msgType == ECMessage.Type.TXT.ordinal()) {
			return ECMessage.Type.TXT;

		} else if (msgType == ECMessage.Type.VOICE.ordinal()) {
			return ECMessage.Type.VOICE;
		}
		return ECMessage.Type.NONE;
	}

	/**
	 * 加载列表项
	 */
	private void getListItem() {
		// The refresh indicator ends as soon as the query is started, not when its result arrives.
		if (isRefresh) {
			isRefresh = false;
			commonFragment.onRefreshComplete();
		}

		// The database read runs off the main thread; results reach the views only through
		// mHandle.
		new Thread(new Runnable() {

			@Override
			public void run() {
				List<IMConversation> conversationList = new ArrayList<IMConversation>();
				Cursor cursor = ConversationSqlManager.queryIMConversationCursor();
				// A null cursor or a cursor with no rows leaves conversationList empty, which
				// leads to the empty state below.
				if (cursor != null && cursor.moveToFirst()) {
					UtilLog.d("total count:" + cursor.getCount());
					do {
						IMConversation conversation = new IMConversation();
						conversation.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
						conversation.setLastContent(cursor.getString(cursor.getColumnIndex("lastcontent")));
						conversation.setSessionId(cursor.getString(cursor.getColumnIndex("sessionId")));
						conversation.setGender(Gender.fromInt((cursor.getInt(cursor.getColumnIndex("gender")))));
						conversation.setMsgType(getTypeFromInt((cursor.getInt(cursor.getColumnIndex("type")))));
						// The stored value is read as milliseconds since the epoch, which is what
						// the Date constructor expects.
						conversation.setLastTime(new java.sql.Date(cursor.getLong(cursor.getColumnIndex("dateTime"))));
						conversation.setUnreadCount(cursor.getInt(cursor.getColumnIndex("unreadCount")));
						int top = cursor.getInt(cursor.getColumnIndex("isTop"));
						// Any non-zero isTop value counts as pinned.
						conversation.setTop(top == 0 ? false : true);
						conversationList.add(conversation);
					} while (cursor.moveToNext());
				}

				if (cursor != null) {
					cursor.close();
				}

				// An empty result shows the empty state instead of the list. The rows go to
				// mHandle, which replaces the contents in place on the main thread rather than
				// assigning a new list, because the adapter keeps a reference to this instance.
				if(conversationList.size() > 0) {
					mHandle.obtainMessage(0, conversationList).sendToTarget();
				} else {
					mHandle.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	@Override
	public void onRefresh() {
		// Order matters: isRefresh must be set before getListItem, which checks it to end the
		// refresh indicator.
		commonFragment.onRefresh();
		isRefresh = true;
		getListItem();
	}

	@Override
	public void onPullDistance(int distance) {
	}

	@Override
	public void onPullEnable(boolean enable) {
		// Pull and push state only update the helper's header and footer.
		commonFragment.onPullEnable(enable);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onPushDistance(int distance) {

	}

	@Override
	public void onPushEnable(boolean enable) {
		commonFragment.onPushEnable(enable);
	}



	/**
	 * Matches the typed text against groupId, login and nickname and replaces the rows with the
	 * matches; with no match the current rows stay and a toast is shown.
	 */
	private void searchEventResult() {
		String searchContent = postingEdittext.getText().toString();
		if(searchContent.length() == 0) {
			ToastUtils.error_delayed(getActivity(), "您还没有输入任何内容呢");
			return;
		}

		// 转义单引号，避免输入内容破坏 SQL 语句
		String escapedContent = searchContent.replace("'", "''");
		// Each ! is replaced by the input, so the same text is matched in all three columns.
		// Example: input a'b becomes a''b and yields groupId LIKE '%a''b%' OR login LIKE '%a''b%'
		// OR nickname LIKE '%a''b%'.
		String where = " WHERE groupId LIKE '%!%' OR login LIKE '%!%' OR nickname LIKE '%!%'";
		where = where.replace("!", escapedContent);
		List<IMConversation> imConversations = ConversationSqlManager.queryIMConversationCursorByCriteria(where);
		if(imConversations != null && imConversations.size() > 0) {
			list.clear();
			list.addAll(imConversations);
			// The matches replace the rows shown until the next refresh, from onResume or a pull,
			// brings back the full table.
			adapter.notifyDataSetChanged();
		} else {
			ToastUtils.error_delayed(getActivity(), "没有搜索到结果");
		}
	}

	@OnClick({R.id.posting_edittext_imageview1, R.id.posting_edittext_imageview2})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.posting_edittext_imageview2:
				// Text returned by the voice dialog goes into the box with the cursor at its end,
				// and a search runs at once when ToolUtil.searchEditNull returns false.
				DMVoiceRecordingDialog.showRecordingDialog(getActivity(), new VoiceInputListener() {

					@Override
					public void onResult(String results) {
						postingEdittext.setText(results);
						postingEdittext.setSelection(results.length());
						if(!ToolUtil.searchEditNull(getActivity(), postingEdittext.getText().toString())) {
							searchEventResult();
						}
					}

					@Override
					public void onError(String msg) {
						ToastUtils.error_delayed(getActivity(), msg);
					}
				});
				break;
			case R.id.posting_edittext_imageview1:
				// The search icon runs the same search on the typed text, under the same
				// ToolUtil.searchEditNull check.
				if (!ToolUtil.searchEditNull(getActivity(), postingEdittext.getText().toString())) {
					searchEventResult();
				}
				break;
		}

	}

	/**
	 * Binds each conversation to a row with name, gender icon, unread badge, last-message preview
	 * and time; a tap opens the chat and a long press offers deletion.
	 */
	public class MyPhoneTalkAdapter extends BaseAdapter {
		/**
		 * The fragment's own list instance, so a change made through either reference is seen by
		 * both.
		 */
		private List<IMConversation> list;
		private LayoutInflater mInflater;
		private Context ctx;

		class ViewHolder {
			public TextView userName;
			public TextView lastTime;
			public TextView content;
			public ImageView imageView;
			public MaterialBadgeTextView readCount;
			public RelativeLayout mianLayout;
		}

		public MyPhoneTalkAdapter(Context context, List<IMConversation> list) {
			this.ctx = context;
			this.list = list;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
            return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift when a row is removed.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			// new view holder
			final ViewHolder holder;
			final IMConversation imConversation = list.get(position);
			// Rows are inflated once and then reused; the holder keeps the child views so a reused
			// row skips the lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_dmim_mychating,
						parent, false);
				// init view holder
				holder.userName = (TextView) convertView
						.findViewById(R.id.mychatting_username_nickname);
				holder.content = (TextView) convertView
						.findViewById(R.id.last_message_textview);
				holder.lastTime = (TextView) convertView
						.findViewById(R.id.last_message_textview_time);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.mychatting_image);
				holder.readCount = (MaterialBadgeTextView) convertView
						.findViewById(R.id.record_line_message_count);
				holder.mianLayout = (RelativeLayout) convertView
						.findViewById(R.id.mychatting_mainlayout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String content = "";
			// Collects the row's content description from name, unread count, preview and time,
			// joined by "，".
			StringBuilder builder = new StringBuilder();
			holder.userName.setText(imConversation.getNickName());
			builder.append(imConversation.getNickName());
			holder.imageView.setImageResource(ToolUtil
					.getIconByGender(imConversation.getGender()));
			int msgCount = imConversation.getUnreadCount();
			// The badge shows the exact count up to 99 and "99+" above it, so 7 shows "7" and 150
			// shows "99+"; a count of zero hides the badge.
			if (msgCount == 0) {
				holder.readCount.setVisibility(View.GONE);
			} else {
				holder.readCount.setVisibility(View.VISIBLE);
				holder.readCount.setText(String.valueOf(msgCount));
				if(msgCount > 99) {
					holder.readCount.setText("99+");
				}
				if(builder.length() > 0)
					builder.append("，");
				builder.append("共" + msgCount + "个未读消息");
			}
			String timeFormat = ToolUtil.formatTime(imConversation.getLastTime());
			holder.lastTime.setText(timeFormat);
			String msg = imConversation.getLastContent();
			UtilLog.d("-------------myPhoneTalkActivity---------" + msg);
			// The raw content is shown first; the parse below replaces it when the content is a
			// wrapped message.
			holder.content.setText(msg);

			// lastContent may be JSON for a WrappedTextMessage. A friend recommendation or voice
			// message shows a label, a text message shows its inner content, and any other type
			// keeps the raw text set above. Content that fails to parse throws JSONException and
			// also stays raw.
			try {
				WrappedTextMessage wrappedTextMessage = JSONObject
						.parseObject(msg, WrappedTextMessage.class);
				if (wrappedTextMessage == null) {
					holder.content.setText(msg);
				} else if (wrappedTextMessage.getType() == WrappedTextMessage.WrappedMessageType.RECOMMEND_FRIEND) {
					content = "[推荐好友]";
					holder.content.setText(content);
				} else if (wrappedTextMessage.getType() == WrappedTextMessage.WrappedMessageType.TEXT) {
					holder.content.setText(wrappedTextMessage.getContent());
				} else if (wrappedTextMessage.getType() == WrappedTextMessage.WrappedMessageType.VOICE) {
					holder.content.setText("[语音]");
				}
			} catch (JSONException e) {
				holder.content.setText(msg);
			}

			if(builder.length() > 0)
				builder.append("，");
			// The preview is read back from the TextView, so the description matches what the row
			// displays.
			builder.append("最后回复内容：" + holder.content.getText().toString());
			if(builder.length() > 0)
				builder.append("，");
			builder.append("最后回复时间：" + timeFormat);
			holder.mianLayout.setContentDescription(builder.toString());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Hides the badge at once; the stored unread count is not changed here, so a
					// later refresh shows whatever the database holds.
					holder.readCount.setVisibility(View.GONE);
					Intent intent = new Intent(ctx, ChattingMainActivity.class);
					// The chat screen receives a User built from the conversation's gender,
					// nickname and session id, which serves as its IM id.
					User user = new User();
					user.setGender(imConversation.getGender());
					user.setNickname(imConversation.getNickName());
					user.setImId(imConversation.getSessionId());
					intent.putExtra("user", user);
					startActivity(intent);
				}
			});
			convertView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					ChatPopupWindow chatPopupWindow = new ChatPopupWindow() {

						@Override
						public void copyButton() {
						}

						@Override
						public void deleteButton() {
							// Deletes the stored messages for this session id; the row leaves the
							// list only when the database reports at least one deleted row.
							// position is the one captured when this row view was last bound.
							int row = IMessageSqlManager.deletePhoneTalkOnceMessage(list.get(position).getSessionId());
							if(row != 0) {
								remove(position);
								ToastUtils.ok_delayed(ctx, "删除成功");
							} else {
								ToastUtils.info_delayed(ctx, "删除失败");
							}
						}

					};
					chatPopupWindow.showPopupWindow(ctx, v);
					// Copy is hidden so only delete is offered, which is why copyButton is empty.
					chatPopupWindow.goneCopyButton();
					// Drops the popup from the pressed row, offset to its horizontal middle.
					chatPopupWindow.showAsDrop(v, v.getWidth() / 2);
					return true;
				}
			});
			return convertView;
		}

		/**
		 * Negative positions are ignored; removing from list also removes the row from the
		 * fragment's list, since both refer to one instance.
		 */
		private void remove(int position) {
			if (position >= 0) {
				list.remove(position);
				notifyDataSetChanged();
			}
		}
	}
}
