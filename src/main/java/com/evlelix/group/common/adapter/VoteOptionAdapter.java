/*
 * Binds poll options to ListView rows and shows each option's share only once the user has voted
 * or the poll has ended; otherwise the row shows a please-vote prompt. voteInfo[0] is the total
 * used for percentages, and voteInfo[1] is passed as the last argument to voteTopic. While voting
 * is open, tapping a row opens a confirmation dialog, and confirming sends the option's index; a
 * 200 reply posts a TopicReplyOrRewardEvent on RxBus. The voted and voteEnded flags are set only
 * in the constructor, so a successful vote does not change them in this adapter.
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
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.TopicReplyOrRewardEvent;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;

import rx.Subscriber;

import java.util.List;

public class VoteOptionAdapter extends BaseAdapter {
    /** 投票信息 */
    private int[] voteInfo;
    /**
     * Must contain at least two elements, since getView and the vote request read indexes 0 and 1.
     */
    private List<VoteOption> voteOptions;
    private Context context;
    private boolean voted;
    private boolean voteEnded;
    private LayoutInflater inflater;

    public VoteOptionAdapter(Context context, List<VoteOption> voteOptions, int[] voteInfo,
        boolean voted, boolean voteEnded) {
        this.context = context;
        this.voteOptions = voteOptions;
        this.voteInfo = voteInfo;
        this.voted = voted;
        this.voteEnded = voteEnded;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return voteOptions != null ? voteOptions.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return voteOptions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        VoteOptionViewHolder holder;
        VoteOption option = voteOptions.get(i);
        View root;
        if (convertView == null) {
            holder = new VoteOptionViewHolder();
            root = inflater.inflate(R.layout.item_vote_option, parent, false);

            holder.titleView = root.findViewById(R.id.tv_vote_title);
            holder.progressBar = root.findViewById(R.id.pb_vote_progress);
            holder.percentView = root.findViewById(R.id.tv_vote_percent);
            holder.countView = root.findViewById(R.id.tv_vote_count);
            RelativeLayout progressView = root.findViewById(R.id.rl_vote_progress);

            root.setTag(holder);
        } else {
            root = convertView;
            holder = (VoteOptionViewHolder) root.getTag();
        }

        // Collects the spoken description used once results are visible.
        StringBuffer sb = new StringBuffer();

        holder.titleView.setText((i + 1) + "." + option.getName());
        sb.append("选项" + (i + 1) + "," + option.getName());

        int count = (int) option.getCount();
        // The option's own index, not the row position, is what the vote request sends.
        int index = option.getIndex();
        // A zero total forces 0% without calling formatPercent; otherwise its result must be a
        // whole-number string, or parseInt throws NumberFormatException.
        int percent = voteInfo[0] != 0 ? Integer.parseInt(GroupUtils.formatPercent(count, voteInfo[0])) : 0;
        // The spoken text branches on percent, not on count.
        if (percent == 0) {
            sb.append("当前还没有人选此选项");
        } else {
            sb.append(",当前已有" + count + "人投此选项,占总人数的" + percent + "%");
        }
        // 设置进度条颜色
        holder.progressBar.setProgressDrawable(context.getResources().getDrawable(getProgressDrawable(i)));
        //设置进度条数值
        // 判断 该话题 的投票 有没有投过票，如果没有投过票，那么展示 “请投票”，而不是百分比
        if (voted || voteEnded) {
            // 投过票后再展示 投票结果
            holder.progressBar.setProgress(percent);
            // Both branches set all three views, so a recycled row never keeps another option's
            // results.
            holder.percentView.setText(percent + "% （");
            holder.countView.setText(String.valueOf(count));
        } else {
            holder.progressBar.setProgress(0);
            holder.percentView.setText("（");
            holder.countView.setText("请投票");
        }
        if (voted || voteEnded) {
            root.setContentDescription(sb.toString());
        } else {
            // Before results are visible, the description omits the counts and matches the
            // please-vote display.
            root.setContentDescription("选项" + (i + 1) + "," + option.getName() + "，请投票");
        }
        root.setOnClickListener(v -> {
            // The voted check comes first, so a poll that is both voted and ended shows the
            // already-voted warning.
            if (voted) {
                ToastUtils.showWarning("您已投过了！");
                return;
            }
            if (voteEnded) {
                ToastUtils.showWarning("投票已结束！");
                return;
            }
            // 二次确认框
            DMAlertDialog dialog = new DMAlertDialog(context) {
                @Override
                public void onLeftButtonClick() {
                    // The dialog is dismissed before the request goes out.
                    this.cancel();
                    HttpMethods.getInstance().voteTopic(new Subscriber<ApiResponse>() {
                        @Override
                        public void onCompleted() {
                            root.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            root.setEnabled(true);
                            ToastUtils.showError("网络故障，请检查是否联网！");
                        }

                        @Override
                        public void onNext(ApiResponse response) {
                            // Only a 200 reply broadcasts the event; every other code just shows a
                            // toast.
                            if (response.getCode() == 200) {
                                ToastUtils.showSuccessImmediate("投票成功！");
                                RxBus.getInstance().post(new TopicReplyOrRewardEvent(0));
                            } else if (response.getCode() == 9240) {
                                ToastUtils.showSuccessImmediate("您已投过了！");
                            } else if (response.getCode() == 9242) {
                                ToastUtils.showSuccessImmediate("投票已结束！");
                            } else {
                                // Any other code shows the server's result text as it is.
                                ToastUtils.showSuccessImmediate(response.getResult());
                            }
                        }
                    }, index, voteInfo[1]);
                }

                @Override
                public void onRightButtonClick() {
                    this.cancel();
                }
            };

            // The left button is labelled 确定 (confirm), which is why onLeftButtonClick sends the
            // vote.
            dialog.showMessage("确定", "取消", "投票后不可更改，每个人只可投票一次，确定投票？");
            dialog.setDialogTitle("投票给“" + option.getName() + "”");

            dialog.show();

        });
        return root;
    }

    private int getProgressDrawable(int i) {
        // Eight styles repeat by position: i = 9 gives 9 % 8 = 1 and uses style1. The default is
        // reached only for negative i, because Java's remainder keeps the sign.
        switch (i % 8) {
            case 0:
                return R.drawable.pb_style0_normal;
            case 1:
                return R.drawable.pb_style1_normal;
            case 2:
                return R.drawable.pb_style2_normal;
            case 3:
                return R.drawable.pb_style3_normal;
            case 4:
                return R.drawable.pb_style4_normal;
            case 5:
                return R.drawable.pb_style5_normal;
            case 6:
                return R.drawable.pb_style6_normal;
            case 7:
                return R.drawable.pb_style7_normal;
            default:
                return R.drawable.pb_style0_normal;
        }
    }

    static class VoteOptionViewHolder {
        public TextView titleView;
        public ProgressBar progressBar;
        public TextView percentView;
        public TextView countView;
    }
}
