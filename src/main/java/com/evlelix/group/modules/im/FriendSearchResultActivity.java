/*
 * Shows a paged list of users from a friend search, chosen by the source passed in the Intent.
 * initView reads the criteria, order, source and coordinates, then starts one of three paths. For
 * source 4 it looks up the school, which posts SEARCH_SCHOOL to mHandle. When both coordinates are
 * nonzero it runs a location query; otherwise it runs a plain user-list query. Each user reply
 * goes through the subscriber from initUserSubscriber into setMessageList and then SEARCH_RESULT,
 * which fills the adapter and the result count. The toolbar menu rebuilds criteria from the
 * criteria_transition snapshot plus a gender clause and reruns the query from page 1.
 */
package com.evlelix.group.modules.im;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.enumrate.Gender;
import com.elvator.group.entity.School;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserFriendApplicantSource;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.dialog.DMFriendResultDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity;
import com.evlelix.group.modules.personalcenter.PrivacySettingsActivity;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class FriendSearchResultActivity extends PagedListActivity {

    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.activity_listview3_textview)
    TextView activityListview3Textview;
    @BindView(R.id.operation_publish)
    Button operationPublish;

    @BindView(R.id.listview_activity3_main)
    ListView listviewActivityMain;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;

    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    @BindView(R.id.activity_listview3_textview_layout)
    LinearLayout activityListview3TextviewLayout;

    @BindView(R.id.activity_listview3_graduation_school_textview)
    TextView activityListview3GraduationSchoolTextview;
    @BindView(R.id.activity_listview3_graduation_school_layout)
    RelativeLayout activityListview3GraduationSchoolLayout;
    @BindView(R.id.loadingbar)
    ProgressBar loadingbar;
    @BindView(R.id.loadingtips)
    TextView loadingtips;
    /**
     * The adapter holds this same list object, so whatever replaceContents puts into it appears
     * after notifyDataSetChanged without rebuilding the adapter.
     */
    private List<User> userList = new ArrayList<>();
    /**
     * criteria is what each query sends. criteria_transition is the base filter captured at the
     * end of initView, so gender filters are always appended to it and never to an earlier gender
     * clause.
     */
    private String criteria,criteria_transition;//筛选条件
    private String order;//排序条件
    private int source;//来源
    private double longitude;
    private double latitude;
    /**
     * Replaced by initUserSubscriber before every user query, so each request gets its own
     * subscriber.
     */
    private Subscriber<QueryResponse<User>> userSubscriber;
    private String graduationName;

    @Override
    protected int getContentView() {
        return R.layout.activity_listview3;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        commonToolbarIcon2.setImageResource(R.mipmap.icon_more);
        commonToolbarIcon2.setContentDescription(getString(R.string.more_select_button));
        operationPublish.setVisibility(View.GONE);
        // The loading overlay stays up until a user reply with code 200 hides it.
        dialogLoading.setVisibility(View.VISIBLE);

        // Hands the bound list view to the base class's mlistView field.
        mlistView = listviewActivityMain;//swipe
        criteria = getIntent().getStringExtra("criteria");
        // A missing source extra becomes 0, which getSourceTitle maps to the default title.
        source = getIntent().getIntExtra("source", 0);
        order = getIntent().getStringExtra("order");
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);

        String title = getSourceTitle(source);
        setTitle(title);
        commonToolbarTitle.setText(title);


        // For source 4 the incoming criteria and order are replaced. With school id 12 and user id
        // 34, criteria becomes "({alias}.schoolId=12 and {alias}.id != 34 and {alias}.hidden=0)",
        // which leaves out the current user and hidden users. Results are then ordered by
        // lastTime.
        if (4 == source) {
            int graduationId = getIntent().getIntExtra("graduation_school_id",0);
            graduationName = getIntent().getStringExtra("graduation_school_id");
            criteria = "({alias}.schoolId="+graduationId+
                    " and {alias}.id != " + ToolUtil.getUserId() + " "+
                    "and {alias}.hidden=0)"
            ;//过滤当前用户
            order = "{\"field\" :\"lastTime\" , \"direction\":1}";
            activityListview3GraduationSchoolLayout.setVisibility(View.VISIBLE);
            // Without a school name the user query waits until getSchoolName resolves one.
            // Otherwise SEARCH_SCHOOL shows the name and starts the query at once. Either way, the
            // user list for source 4 is only requested through the handler.
            if (graduationName == null){
                getSchoolName(graduationId);
            }else {
                mHandle.sendEmptyMessage(1);
            }
        } else {
            activityListview3GraduationSchoolLayout.setVisibility(View.GONE);
            // Both coordinates must be nonzero to search by location. A point where either
            // coordinate is exactly 0 falls back to the plain list query.
            if ( latitude != 0 &&longitude != 0 ){
                getSearchWithLocation(longitude,latitude);
            }else {
                getUserList();
            }
        }
        // Taken after any source-4 rewrite, so the school filter is kept when gender filters are
        // added later.
        criteria_transition = criteria;
    }

    /**
     * Maps source 1 to 4 to fixed applicant-source descriptions. Any other value, including 0,
     * gives the ONLINE_SEARCHES description.
     */
    private String getSourceTitle(int source) {
        String result;
        switch (source) {
            case 1:
                result = UserFriendApplicantSource.NEARBY.getDescription();
                break;
            case 2:
                result = UserFriendApplicantSource.LOCAL_CITY.getDescription();
                break;
            case 3:
                result = UserFriendApplicantSource.ONLINE_FRUEND.getDescription();
                break;
            case 4:
                result = UserFriendApplicantSource.LOCAL_SCHOOL.getDescription();
                break;
            default:
                result = UserFriendApplicantSource.ONLINE_SEARCHES.getDescription();
                break;
        }

        return result;
    }

    /**
     * Looks up one school by id so its name can be shown above the list. A successful name
     * triggers SEARCH_SCHOOL, which in turn starts the user query.
     */
    private void getSchoolName(int schoolId){
        String criteria_for_school = "({alias}.id = "+ schoolId + ")";
        HttpMethods httpMethods = HttpMethods.getInstance();

        Subscriber<QueryResponse<School>> queryResponseSubscriber = new Subscriber<QueryResponse<School>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(FriendSearchResultActivity.this, "网络故障，请检查是否联网！");
                onRequestFail2NoToast();
            }

            @Override
            public void onNext(final QueryResponse<School> schoolQueryResponse) {
                // The reply is handled on the UI thread because it touches views and posts to
                // mHandle.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (schoolQueryResponse.getCode() == 200) {
                            List<School> list = schoolQueryResponse.getItems();
                            // A 200 reply with no schools counts as a failure, so no user query is
                            // started.
                            if (list != null && list.size()>0){
                                graduationName = list.get(0).getName();
                                mHandle.sendEmptyMessage(1);
                            }else {
                                onRequestFail();
                            }
                        } else if (schoolQueryResponse.getCode() == 700) {
                            onRequestFail();
                        } else {
                            onRequestFail2NoToast();
                            ToastUtils.error(FriendSearchResultActivity.this, schoolQueryResponse.getResult());
                        }
                    }
                });
            }
        };

        httpMethods.queryschoollist(queryResponseSubscriber,null,criteria_for_school,null);
    }



    /**
     * Shared by both query paths. On code 200 the items and the whole response go to
     * setMessageList, then SEARCH_RESULT redraws the list. On any other code the result-count bar
     * is hidden and the request is reported as failed.
     */
    private void initUserSubscriber(){
        userSubscriber = new Subscriber<QueryResponse<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(FriendSearchResultActivity.this, "网络故障，请检查是否联网！");
                onRequestFail2NoToast();
            }

            @Override
            public void onNext(QueryResponse<User> queryResponse) {
                // Logs the full response as JSON before the code is checked.
                UtilLog.d(JSON.toJSONString(queryResponse));

                if (queryResponse.getCode() == 200) {
                    dialogLoading.setVisibility(View.GONE);
                    List<User> userFindList = queryResponse.getItems();
                    setMessageList(userFindList, queryResponse);
                    mHandle.sendEmptyMessage(0);
                } else if (queryResponse.getCode() == 700) {
                    activityListview3TextviewLayout.setVisibility(View.GONE);
                    onRequestFail();
                } else {
                    activityListview3TextviewLayout.setVisibility(View.GONE);
                    onRequestFail2NoToast();
                    ToastUtils.error(FriendSearchResultActivity.this, queryResponse.getResult());
                }
            }
        };
    }

    private void getSearchWithLocation(double longitude,double latitude){//查询附近的人
            String token = ToolUtil.getToken();
            initUserSubscriber();
            HttpMethods httpMethods = HttpMethods.getInstance();
            // Coordinates are narrowed from double to float for this call. The current page and
            // criteria go with them, but order is not sent on this path.
            httpMethods.querylocationuserlist(userSubscriber,token,page,(float)longitude,(float)latitude,criteria);
    }

    private void getUserList() {
        String token = ToolUtil.getToken();
            initUserSubscriber();
        HttpMethods httpMethods = HttpMethods.getInstance();
        // Sends the inherited page number, so the same method serves both the first load and later
        // pages.
        httpMethods.queryuserlist(userSubscriber, token, page, criteria, order);
    }

    /**
     * Base-class hook for loading data. After the base work it reruns whichever query fits the
     * stored coordinates, using the current page and criteria.
     */
    @Override
    protected void requestData() {
        super.requestData();
        searchLimit();
    }

    private void searchLimit(){
        if ( latitude != 0 &&longitude != 0 ){
            getSearchWithLocation(longitude,latitude);
        }else {
            getUserList();
        }
    }


    private final int SEARCH_RESULT = 0;
    private final int SEARCH_SCHOOL = 1;
    /**
     * Message 0 refreshes the list and the count. Message 1 shows the school name and starts the
     * user query. Other values are ignored.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_RESULT:
                    replaceContents(userList);
                    // The adapter is created on the first result only. Later results reuse it
                    // because it already points at userList.
                    if(adapter == null) {
                        adapter = new FriendSearchResultAdapter(FriendSearchResultActivity.this, userList);
                        listviewActivityMain.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // The total comes from ToolUtil.getPageTotal on the inherited qUeryResponse,
                    // not from the number of rows shown.
                    activityListview3Textview.setText("共查找到 " + String.valueOf(ToolUtil.getPageTotal(qUeryResponse)) + " 个结果");
                    break;
                case SEARCH_SCHOOL:
                    activityListview3GraduationSchoolTextview.setText(graduationName);
                    getUserList();
                    break;
                default:
                    break;
            }
        }
    };
    FriendSearchResultAdapter adapter;

    /**
     * Inner class so the row click can read the activity's current source and call startActivity.
     */
    public class FriendSearchResultAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context ctx;
        private List<User> list;

        public FriendSearchResultAdapter(Context context, List<User> list) {
            this.ctx = context;
            this.list = list;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list reports zero rows instead of throwing.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Only when the list holds at least 20 users and the last row is being drawn does it
            // call the host's setAdapterView. With 25 users this fires at position 24; with 19
            // users it never fires.
            if (list.size() >= 20 && position == (list.size() - 1)) {
                PagedListActivity listCommon2Activity = (PagedListActivity) ctx;
                listCommon2Activity.setAdapterView();
            }
            final User user = list.get(position);
            final ViewHolder holder;
            // Rows are recycled. A new row inflates the layout and stores its ViewHolder as the
            // tag, and a reused row reads the holder back, so every field below must be set again
            // each time.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_friend_search_result, parent, false);
                holder.themeView = (TextView) convertView.findViewById(R.id.mychatting_username_nickname_findresult);
                holder.imageView = (ImageView) convertView.findViewById(R.id.mychatting_image_findresult);
                holder.textView1 = (TextView) convertView.findViewById(R.id.last_message_textview_findresult);
                holder.imageView2 = (ImageView) convertView.findViewById(R.id.mychatting_image_male_findresult);
                holder.textView3 = (TextView) convertView.findViewById(R.id.last_message_image_findresult);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(ToolUtil.getIconByGender(user.getGender()));
            ToolUtil.showGenderIcon(holder.imageView2, user.getGender());
            holder.themeView.setText(user.getNickname());
            holder.textView1.setText("最后登录时间：" + ToolUtil.formatTime(user.getLastTime()));
            // A nonzero distance is rounded to whole metres and added before the login time, so
            // 152.6 shows as "153米以内". A distance of 0 keeps the plain last-login text.
            if (user.getDistance() != 0){
                long diatance = Math.round(user.getDistance());

                holder.textView1.setText(diatance+"米以内，最后登录时间：" + ToolUtil.formatTime(user.getLastTime()));
            }

            // Always hidden, so a reused row never shows leftover content.
            holder.textView3.setVisibility(View.GONE);

            // A new listener is set on each bind, capturing this position's user. The detail
            // screen also gets the activity's source.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FriendSearchResultAdapter.this.ctx, FriendDetailsActivity.class);
                    intent.putExtra("user", user);
                    intent.putExtra("source", source);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public ImageView imageView;
            public ImageView imageView2;
            public TextView themeView;
            public TextView textView1;
            public TextView textView3;
        }
    }

    @OnClick({R.id.common_toolbar_icon, R.id.common_toolbar_icon2, R.id.activity_listview3_graduation_school_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_listview3_graduation_school_layout://点击进入学校翻页界面
                Intent intent = new Intent(this, GraduationSchoolActivity.class);
                startActivity(intent);
                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.common_toolbar_icon2://弹出对话框选择显示男生/女生全部
                // Dialog positions 0 to 3 match the four cases in the item listener below.
                // Changing this array's order means changing that switch too.
                String []strings = new String[]{"只看女生","只看男生","查看全部","隐私设置"};
                final DMFriendResultDialog dmFriendResultDialog = new DMFriendResultDialog(FriendSearchResultActivity.this,strings);
                dmFriendResultDialog.selectDialogListview
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The dialog is closed before the chosen action runs.
                                dmFriendResultDialog.cancel();
                                switch (position){
                                    case 0://只看女生
                                        searchFemaleOnly();
                                        break;
                                    case 1://只看男生
                                        searchMaleOnly();
                                        break;
                                    case 2://查看全部
                                        searchAll();
                                        break;
                                    case 3:
                                        privacySettings();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                dmFriendResultDialog.show();
                break;
        }
    }

    /**
     * Builds the filter from the snapshot, not from criteria, so switching between male and female
     * replaces the clause instead of stacking it. With snapshot "(A)" the result is "(A) and
     * {alias}.gender = '<FEMALE ordinal>'". With a null snapshot the clause stands alone.
     */
    private void searchFemaleOnly(){
        if(criteria_transition != null){
            criteria = criteria_transition + " and {alias}.gender = " + "'" + Gender.FEMALE.ordinal() + "'";
        }else {
            criteria =  "{alias}.gender = " + "'" + Gender.FEMALE.ordinal() + "'";
        }
        searchEvent();
    }

    /**
     * Same as the female filter, but uses the MALE ordinal.
     */
    private void searchMaleOnly(){
        if(criteria_transition != null){
            criteria = criteria_transition + " and {alias}.gender = " + "'" + Gender.MALE.ordinal() + "'";
        }else {
            criteria =  "{alias}.gender = " + "'" + Gender.MALE.ordinal() + "'";
        }
        searchEvent();
    }

    /**
     * Drops any gender clause by restoring the snapshot, which may be null.
     */
    private void searchAll(){
        criteria = criteria_transition;
        searchEvent();
    }

    private void privacySettings(){
        Intent intent = new Intent(this, PrivacySettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Resets to page 1 and shows the loading overlay before querying, so a new filter starts from
     * the first page.
     */
    private void searchEvent(){
        page = 1;
        dialogLoading.setVisibility(View.VISIBLE);
        searchLimit();
    }
}
