/*
 * Shows the user's sign-in streak, total sign-in days and a list of missions, and offers a make-up
 * sign-in only to users of level 5 or above. Each onResume starts two independent loads through
 * UserRepository on an IO thread, one for sign status and one for missions, and each delivers its
 * result to the main thread, where it fills text views or the adapter. onPause cancels them
 * through the shared subscription set and closes the analytics session that onResume opened. The
 * level is read once, from the launching intent in onCreate.
 */
package com.evlelix.group.modules.personalcenter.mylevel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.common.DmException;
import com.elvator.group.entity.UserMission;
import com.elvator.group.entity.UserSign;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import rx.Observer;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

public class GrowthStrategyActivity extends SimpleActivity {

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    Toolbar commonToolbar;

    /**
     * 持续签到
     */
    TextView mContinueDays;
    /**
     * 共计签到
     */
    TextView mSumDays;
    /**
     * 补签行
     */
    RelativeLayout mResignRow;
    /**
     * 补签提示信息
     */
    Button mResignHint;
    /**
     * 使命列表
     */
    RecyclerView mRecyclerView;

    /**
     * Created in onCreate before any load, since showMissions writes into it.
     */
    protected MissionAdapter adapter;
    /**
     * Collects both loads so onPause can cancel whichever is still pending.
     */
    rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Level from the intent extra CurLevel, defaulting to 1 when absent; only resignAction reads
     * it.
     */
    int curLevel;

    private void loadSignInfo() {
        final Subscription subscription = UserRepository.getInstance().getSignStatus()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserSign>() {
                    @Override
                    public void onNext(UserSign info) {
                        showSignInfo(info);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg;
                        if (e instanceof DmException) {
                            final DmException ex = (DmException) e;
                            // Error code 700 shows zeros instead of a warning; any other failure
                            // shows its message. Example: a DmException with code 700 calls
                            // showSignInfo(null), so both counters read 0 and no toast appears.
                            if (ex.getErrCode() == 700) {
                                // 显示默认值
                                showSignInfo(null);
                                return;
                            }
                            errMsg = ex.getErrMsg();
                        } else {
                            errMsg = e.getMessage();
                        }

                        showError(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    private void loadMissions() {
        final Subscription subscription = UserRepository.getInstance().getMissions()
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<UserMission>>() {
                @Override
                public void onNext(List<UserMission> userMissions) {
                    showMissions(userMissions);
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    String errMsg;
                    if (e instanceof DmException) {
                        final DmException ex = (DmException) e;
                        // Same handling as the sign load: code 700 clears the list through
                        // setMissions(null) and shows no warning.
                        if (ex.getErrCode() == 700) {
                            // 显示默认值
                            showMissions(null);
                            return;
                        }
                        errMsg = ex.getErrMsg();
                    } else {
                        errMsg = e.getMessage();
                    }

                    showError(errMsg);
                }
            });
        subscriptions.add(subscription);
    }

    /**
     * Passing null is allowed; the adapter then shows an empty list.
     */
    private void showMissions(List<UserMission> missions) {
        adapter.setMissions(missions);
    }

    /**
     * Every click leaves the screen, whichever view sent it.
     */
    public void OnClick(View v) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_growth_strategy);
        ButterKnife.bind(this);

        // Read before any click handler can need it.
        curLevel = getIntent().getIntExtra("CurLevel", 1);

        commonToolbar.setTitle("");
        commonToolbarTitle.setText(R.string.growth_strategy);
        commonToolbarIcon.setImageResource(R.drawable.title_back);
        commonToolbarIcon.setContentDescription("返回");

        adapter = new MissionAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Created last in onCreate, but before onResume's loads add to it.
        subscriptions = new rx.subscriptions.CompositeSubscription();

    }

    @Override
    protected void onPause() {
        super.onPause();

        // clear unsubscribes pending loads but leaves the set usable, so the next onResume can add
        // new ones; responses for a paused screen are dropped.
        subscriptions.clear();

        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads rerun on every resume, so returning from ResignActivity refreshes the
        // counters.
        loadSignInfo();
        loadMissions();

        MobclickAgent.onResume(this);
    }

    /**
     * Levels below 5 only get a warning toast. Example: curLevel 4 shows the warning and returns;
     * curLevel 5 opens ResignActivity and logs the analytics event.
     */
    public void resignAction(View v) {
        if (curLevel < 5) {
            ToastUtils.showWarning("5级以上用户才可以补签哦，快去成长攻略看看怎么获取成长值吧！");
            return;
        }
        startActivity(new Intent(this, ResignActivity.class));
        MobclickAgent.onEvent(this, "growth_strategy_resign", "成长攻略-补签");
    }

    private void showError(String errMsg) {
        ToastUtils.showWarning(errMsg);
    }

    /**
     * A null info, passed for error code 700, shows 0 for both counts.
     */
    private void showSignInfo(UserSign info) {
        if (info == null) {
            mContinueDays.setText("0");
            mSumDays.setText("0");
        } else {
            mContinueDays.setText(String.valueOf(info.getDays()));
            mSumDays.setText(String.valueOf(info.getTotalDays()));
        }
    }

    /**
     * Reuses the point-detail row layout and its view ids for mission rows.
     */
    static class MissionAdapter extends RecyclerView.Adapter<MissionAdapter.MissionViewHolder> {

        final List<UserMission> missions = new ArrayList<UserMission>();

        /**
         * Clears first, so a null or empty list leaves no rows; the entries passed in are copied
         * into the adapter's own list.
         */
        public void setMissions(List<UserMission> userMissions) {
            missions.clear();
            if (userMissions != null) {
                missions.addAll(userMissions);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return missions.size();
        }

        @Override
        public MissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exp_pointdetail_item, parent, false);
            return new MissionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MissionViewHolder holder, int position) {
            final UserMission item = missions.get(position);

            final String title;
            // The title depends only on the mission type; types not listed get an empty title.
            switch (item.getMission()) {
                case REGISTER:
                    title = "首次注册签到";
                    break;
                case INVITATION:
                    title = "首次邀请好友";
                    break;
                case TOPIC:
                    title = "首次发帖";
                    break;
                case BIND:
                    title = "首次绑定手机";
                    break;
                case INFO:
                    title = "完善资料";
                    break;
                default:
                    title = "";
                    break;
            }
            holder.titleText.setText(title);
            holder.dateText.setText(GroupUtils.formatDateTime(item.getCdate()));
            // Every row shows the same fixed reward text, whatever the mission.
            holder.rewardText.setText("+100成长值和积分");
        }

        /**
         * Holds the title, date and reward views, looked up once per inflated row.
         */
        static class MissionViewHolder extends RecyclerView.ViewHolder {
            final TextView titleText;
            final TextView dateText;
            final TextView rewardText;

            public MissionViewHolder(View itemView) {
                super(itemView);

                titleText = (TextView) itemView.findViewById(R.id.pointdetail_title);
                dateText = (TextView) itemView.findViewById(R.id.pointdetail_time);
                rewardText = (TextView) itemView.findViewById(R.id.pointdetail_info);
            }
        }
    }
}
