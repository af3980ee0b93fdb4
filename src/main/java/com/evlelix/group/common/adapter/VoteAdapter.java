/*
 * Shows each VoteOption as a numbered row with its share of the total votes as a progress bar, a
 * percent and a count, and lets the user vote by tapping a row. datas[0] is the total used as the
 * denominator, and datas[1] is passed to voteAction together with the option's index. The isVote
 * and isEnd flags are fixed at construction and never change in this class. When either flag is
 * set, a tap only shows a toast. Otherwise a confirmation dialog calls HttpMethods.voteAction and
 * reports the outcome by response code, posting a TopicReplyOrRewardEvent on RxBus on success.
 */
package com.evlelix.group.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvator.forum.entity.VoteOption;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.TopicReplyOrRewardEvent;
import com.evlelix.group.modules.Forum.plate.ThemeContentActivity;
import com.mm.response.ApiResponse;

import java.util.List;

import rx.Subscriber;

/**
 * 投票Adapter
 */
public class VoteAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private List<VoteOption> list;
	private Context ctx; 
	private int[] datas;//第一个参数是总投票数，第二个参数传给投票接口
	private boolean isVote;//表示是否已经投票
	/**
	 * True when voting is closed. A tap checks isVote first, so an already-cast vote wins over the
	 * ended message.
	 */
	private boolean isEnd;
	
	/**
	 * datas needs at least two elements, since getView reads datas[0] and the vote call reads
	 * datas[1].
	 */
	public VoteAdapter(Context context, List<VoteOption> list_,int[] datas, boolean isvote, boolean voteIsEnd) {
		this.ctx = context;
		this.list = list_;
		this.datas = datas;
		this.isVote = isvote;
		isEnd = voteIsEnd;
		mInflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final VoteOption vt = list.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.vote_item_listview, parent, false);
			holder.voteContent = (TextView) convertView.findViewById(R.id.vote_seleter_item_content);
			holder.voteProgressbar = (ProgressBar) convertView.findViewById(R.id.vote_item_progressbar);
			holder.progressbarText = (TextView) convertView.findViewById(R.id.vote_item_progressbar_text);
			holder.textCount = (TextView) convertView.findViewById(R.id.vote_item_count);
			holder.voteResultView = (RelativeLayout) convertView.findViewById(R.id.vote_view_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Builds the accessibility description, which is used only once the user has voted.
		StringBuffer sb = new StringBuffer();
		holder.voteContent.setText((position+1)+"."+vt.getName());
		sb.append("选项"+(position+1)+","+vt.getName());
		
		
		// The count is narrowed to int by the cast.
		final int count = (int) vt.getCount();
		final int index = vt.getIndex();
		int formatScale = 0;
		// A zero total skips the division and leaves the percent at 0. Integer.parseInt throws
		// NumberFormatException if formatScale returns a non-integer string.
		if(datas[0] != 0){
			formatScale = Integer.parseInt(ToolUtil.formatScale(count, datas[0]));
		}
		// The wording depends on the percent, not on the raw count.
		if(formatScale == 0){
			sb.append("当前还没有人选此选项");
		}else{
			sb.append(",当前已有"+count+"人投此选项,占总人数的"+formatScale+"%");
		}
		
		holder.voteProgressbar.setProgress(formatScale);
		// The drawable colour cycles with the position; see getProgressBarStyle.
		holder.voteProgressbar.setProgressDrawable(ctx.getResources().getDrawable(getProgressBarStyle(position)));
		holder.progressbarText.setText(formatScale+"% （");
		holder.textCount.setText(String.valueOf(count));
		// Before voting, the description leaves out the results and asks the user to vote.
		if(isVote){
			convertView.setContentDescription(sb.toString());
		}else{
			sb = new StringBuffer();
			sb.append("选项"+(position+1)+","+vt.getName()+"，请投票");
			convertView.setContentDescription(sb.toString());
		}
		
		// A final copy is needed so the anonymous subscriber can capture the row view.
		final View finalConvertView = convertView;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isVote){
					ToastUtils.info(ctx, "您已投过了！");
				}else if(isEnd){
					ToastUtils.info(ctx, "投票已结束！");
				}else{
					// The left button sends the vote; the right button only closes the dialog.
					DMAlertDialog alertdialog = new DMAlertDialog(ctx) {
						@Override
						public void onLeftButtonClick() {
							cancel();
							HttpMethods.getInstance().voteAction(new Subscriber<ApiResponse>() {
								
								@Override
								public void onCompleted() {
									// The row is set enabled again on both completion and error.
									finalConvertView.setEnabled(true);
								}

								@Override
								public void onError(Throwable e) {
									finalConvertView.setEnabled(true);
									ToastUtils.error(ctx, "网络故障，请检查是否联网！");
								}

								@Override
								public void onNext(ApiResponse apiResponse) {
									// Code 200 is success, 9240 is reported as already voted and
									// 9242 as voting ended. Any other code shows the server's
									// result text.
									if(apiResponse.getCode() == 200){
										// The cast throws ClassCastException unless the context is
										// a ThemeContentActivity.
										ThemeContentActivity themeContentActivity = (ThemeContentActivity)ctx;
										RxBus.getInstance().post(new TopicReplyOrRewardEvent(0));
										ToastUtils.ok(ctx, "投票成功！");
									}else if(apiResponse.getCode() == 9240){
										ToastUtils.error(ctx, "您已投过了！");
									}else if(apiResponse.getCode() == 9242){
										ToastUtils.error(ctx, "投票已结束！");
									}else{
										ToastUtils.error(ctx, apiResponse.getResult());
									}
								}
							},index,datas[1]);
						}
						
						@Override
						public void onRightButtonClick() {
							cancel();
						}
					};
					alertdialog.showMessage("确定","取消", "投票后不可更改，每个人只可投票一次，确定投票？");
					alertdialog.setDialogTitle("投票给“"+vt.getName()+"”");
					alertdialog.show();
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder {
		public TextView voteContent;
		public TextView progressbarText;
		public TextView textCount;
		public ProgressBar voteProgressbar;
		public RelativeLayout voteResultView;
	}
	
	/**
	 * position % 8 picks one of eight drawables: 0 gives progressbar_mini and 1 to 7 give
	 * progressbar_mini1 to mini7. For example, position 9 gives 1, so progressbar_mini1. Only a
	 * negative position, whose remainder is negative, reaches default and keeps progressbar_mini.
	 */
	private int getProgressBarStyle(int position){
		int res = R.drawable.progressbar_mini;
		switch (position%8) {
		case 1:
			res = R.drawable.progressbar_mini1;
			break;
		case 2:
			res = R.drawable.progressbar_mini2;
			break;
		case 3:
			res = R.drawable.progressbar_mini3;
			break;
		case 4:
			res = R.drawable.progressbar_mini4;
			break;
		case 5:
			res = R.drawable.progressbar_mini5;
			break;
		case 6:
			res = R.drawable.progressbar_mini6;
			break;
		case 7:
			res = R.drawable.progressbar_mini7;
			break;
		case 0:
			res = R.drawable.progressbar_mini;
			break;
		default:
			break;
		}
		return res;
	}
}
