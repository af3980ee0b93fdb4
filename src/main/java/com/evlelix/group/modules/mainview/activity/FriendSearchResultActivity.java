/*
 * Shows users found by a friend search. The integer extra "source" sets the title and, for value
 * 4, the query. createPresenter builds a FriendSearchPresenter from the location, criteria, order
 * and source extras. initView either sets a same-school filter, fetching the school name first
 * when none was passed, or loads page 1 at once. The toolbar filter icon opens a dialog that
 * filters by gender, reloads, or opens privacy settings. The presenter reports the result count
 * through setTotal, which fills the second banner.
 */
package com.evlelix.group.modules.mainview.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.group.entity.School;
import com.elvator.group.entity.UserFriendApplicantSource;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.dialog.DMFriendResultDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.modules.contacts.FriendSearchPresenter;
import com.evlelix.group.modules.forumview.view.CountView;
import com.evlelix.group.modules.im.activity.GraduationSchoolActivity;
import com.evlelix.group.modules.personalcenter.PrivacySettingsActivity;
import com.mm.response.QueryResponse;

public class FriendSearchResultActivity extends RecycleActivity implements CountView {
    ImageView commonToolbarIcon2;
    RelativeLayout bannerView1;
    TextView bannerTitle1;
    LinearLayout bannerView2;
    TextView bannerTitle2;

    private FriendSearchPresenter presenter;
    Button operationPublish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school_article_list;
    }

    @Override
    public String getTitleText() {
        return getSourceDescription(getIntent().getIntExtra("source", 0));
    }

    /**
     * Maps source 1 to 4 to their applicant sources. Any other value, including the missing-extra
     * default 0, falls back to ONLINE_SEARCHES.
     */
    private String getSourceDescription(int source) {
        switch (source) {
            case 1:
                return UserFriendApplicantSource.NEARBY.getDescription();
            case 2:
                return UserFriendApplicantSource.LOCAL_CITY.getDescription();
            case 3:
                return UserFriendApplicantSource.ONLINE_FRUEND.getDescription();
            case 4:
                return UserFriendApplicantSource.LOCAL_SCHOOL.getDescription();
            default:
                return UserFriendApplicantSource.ONLINE_SEARCHES.getDescription();

        }
    }

    @Override
    protected void initView() {
        // These views are set up before super.initView runs.
        commonToolbarIcon2.setImageResource(R.drawable.forum_common_filter);
        commonToolbarIcon2.setContentDescription(getString(R.string.forum_posting_filter));
        operationPublish.setVisibility(View.GONE);

        super.initView();

        //同校好友查询
        if (4 == getIntent().getIntExtra("source", 0)) {
            int graduationSchoolId = getIntent().getIntExtra("graduation_school_id", 0);
            String graduationSchoolName = getIntent().getStringExtra("graduation_school_id");
            // For example, school 7 and current user 100 give "({alias}.schoolId=7 and {alias}.id
            // != 100 and {alias}.hidden=0)". This excludes the current user and hidden users. The
            // order sorts by lastTime with direction 1.
            String filter = "({alias}.schoolId=" + graduationSchoolId + " " + "and {alias}.id != "
                    + GroupUtils.getUserId() + " " + "and {alias}.hidden=0" + ")";
            String order = "{\"field\" :\"lastTime\" , \"direction\":1}";
            presenter.setSearchParams(filter, order);
            bannerView1.setVisibility(View.VISIBLE);
            // With no school name, page 1 loads only after the school query succeeds. If that
            // query fails, the list is not loaded here.
            if (Fusion.isEmpty(graduationSchoolName)) {
                loadSchoolName(graduationSchoolId);
            } else {
                presenter.loadPage(1);
            }

            return;
        }

        bannerView1.setVisibility(View.GONE);
        presenter.loadPage(1);
    }

    private void openPrivacySettings() {
        startActivity(new Intent(this, PrivacySettingsActivity.class));
    }

    @Override
    protected void initConfig(BaseActivity.ActivityConfig config) {
        setCustomToolbar(true);
        super.initConfig(config);
    }

    private void loadSchoolName(int schoolId) {
        String schoolCriteria = "(" + "{alias}.id = " + schoolId + ")";
        HttpMethods.getInstance().querySchools(new ResponseSubscriber<QueryResponse<School>>(this) {
            @Override
            protected void onFailure(QueryResponse<School> result) {
                // A failure with code 700 is dropped silently. Other codes go to the default
                // failure handling.
                if (result.getCode() == 700) {
                    return;
                }
                super.onFailure(result);
            }

            @Override
            protected void onSuccess(QueryResponse<School> result) {
                // Takes the name of the first school in the result as the banner title, then loads
                // the list.
                String schoolName = result.getItems().get(0).getName();
                bannerTitle1.setText(schoolName);
                presenter.loadPage(1);
            }

        }, null, schoolCriteria, null);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon2:
                // The item positions 0 to 3 match the cases of the switch below.
                String[] filterItems = new String[]{"只看女生", "只看男生", "查看全部", "隐私设置"};
                DMFriendResultDialog dialog = new DMFriendResultDialog(this, filterItems);
                dialog.selectDialogListview.setOnItemClickListener((parent, view1, position, id) -> {
                    // The dialog is cancelled before the chosen action runs.
                    dialog.cancel();
                    switch (position) {
                        case 0:
                            presenter.filterFemale();
                            break;
                        case 1:
                            presenter.filterMale();
                            break;
                        case 2:
                            // "查看全部" clears the gender filter by reloading the presenter.
                            presenter.reload();
                            break;
                        case 3:
                            openPrivacySettings();
                            break;
                    }

                });

                dialog.show();

                break;
            case R.id.banner_view1:
                startActivity(new Intent(this, GraduationSchoolActivity.class));
                break;
            case R.id.leftIcon:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    @Override
    public void refresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public BaseListPresenter createPresenter() {
        if (presenter == null) {
            // Missing coordinates default to 0. Criteria and order are null when the activity is
            // started with startForLocation.
            double longitude = getIntent().getDoubleExtra("longitude", 0);
            double latitude = getIntent().getDoubleExtra("latitude", 0);
            String criteria = getIntent().getStringExtra("criteria");
            String order = getIntent().getStringExtra("order");
            int source = getIntent().getIntExtra("source", 0);
            presenter = new FriendSearchPresenter(this, this, source, latitude, longitude, criteria, order);

        }

        return presenter;
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Returning null means a tap on a result does nothing here.
        return null;
    }

    @Override
    public void setTotal(int total) {
        // For example, a total of 12 shows the banner with "共查找到 12 个结果".
        bannerView2.setVisibility(View.VISIBLE);
        bannerTitle2.setText("共查找到 " + String.valueOf(total) + " 个结果");
    }

    /**
     * Opens a search by location. Only the coordinates and source are passed, not criteria or
     * order.
     */
    public static void startForLocation(Activity activity, double longitude, double latitude, int source) {
        activity.startActivity(new Intent(activity, FriendSearchResultActivity.class)
                .putExtra("longitude", longitude)
                .putExtra("latitude", latitude)
                .putExtra("source", source)
        );
    }

    /**
     * Opens a search by query criteria and order. The coordinates then default to 0 in
     * createPresenter.
     */
    public static void startForCriteria(Activity activity, String criteria, String order, int source) {
        activity.startActivity(new Intent(activity, FriendSearchResultActivity.class)
                .putExtra("criteria", criteria)
                .putExtra("order", order)
                .putExtra("source", source));
    }
}
