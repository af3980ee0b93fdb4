/*
 * Screen for finding other users to befriend. Each search mode is typed text (which voice input
 * can also fill), nearby location, same city, recently online, or schoolmates. Each one opens
 * FriendSearchResultActivity with a "source" extra from 0 to 4 naming the mode. The text, city and
 * online modes also pass a criteria string with {alias} placeholders and the shared order JSON set
 * in initView. When the "adminSearch" extra is true, every option except text search is hidden.
 */
package com.evlelix.group.modules.im;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * 添加好友界面
 */

public class AddFriendActivity extends SimpleActivity {
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.posting_edittext_addfriend)
    EditText postingEdittextAddfriend;
    @BindView(R.id.posting_edittext_imageview1)
    ImageView postingEdittextImageview1;
    @BindView(R.id.posting_edittext_imageview2)
    ImageView postingEdittextImageview2;
    @BindView(R.id.activity_addFriend_longitude_layout)
    RelativeLayout activityAddFriendLongitudeLayout;
    @BindView(R.id.activity_addFriend_onecity_layout)
    RelativeLayout activityAddFriendOnecityLayout;
    @BindView(R.id.activity_addFriend_school_layout)
    RelativeLayout activityAddFriendSchoolLayout;
    @BindView(R.id.activity_addFriend_online_layout)
    RelativeLayout activityAddFriendOnlineLayout;
    /**
     * Filter clause sent as the "criteria" extra. Every search that uses one reassigns it, so it
     * holds only the most recent search's clause.
     */
    private String criteria;//查询条件
    /**
     * Sort spec passed as the "order" extra. initView sets it once to sort by lastTime with
     * direction 1.
     */
    private String order;


    @Override
    protected int getContentView() {
        return R.layout.activity_addfriend;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.dmq_add_friend);
        setTitle("添加圈友");
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        order = "{\"field\" :\"lastTime\" , \"direction\":1}";
        postingEdittextAddfriend.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search action is consumed, by returning true. Other actions
                // return false so default handling still runs. The search itself runs only when
                // ToolUtil.searchEditNull returns false for the text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索
                    flag = true;
                    if (!ToolUtil.searchEditNull(AddFriendActivity.this, postingEdittextAddfriend.getText().toString())) {
                        searchFriendsWithInputText();
                    }
                }
                return flag;
            }
        });
        // Defaults to false when the extra is absent. When true, only the text search remains
        // because the four other option rows are hidden.
        boolean isAdminSearch = getIntent().getBooleanExtra("adminSearch", false);
        if (isAdminSearch) {//群主、管理员搜索
            commonToolbarTitle.setText("搜索圈友");
            setTitle("搜索圈友");
            //隐藏其余搜索内容
            activityAddFriendSchoolLayout.setVisibility(View.GONE);
            activityAddFriendOnecityLayout.setVisibility(View.GONE);
            activityAddFriendLongitudeLayout.setVisibility(View.GONE);
            activityAddFriendOnlineLayout.setVisibility(View.GONE);
        }
    }

    //搜索圈友 搜索内容
    private void searchFriendsWithInputText() {
        //单引号转义，避免输入内容破坏查询条件
        String searchStr = postingEdittextAddfriend.getText().toString().replace("'", "''");
        // All three %s slots get the same escaped text, so a match on login, nickname or group id
        // counts, and the current user's id is always excluded. For example, input O'Neil becomes
        // ({alias}.login = 'O''Neil' or ...). Non-admins also require hidden=0.
        String formatter = null;
        //判断当前用户是否是管理员
        if (ToolUtil.isAdmin()) {//是管理员，搜索不需要进行过滤
            formatter = "({alias}.login = '%s' or {alias}.nickname"
                    + " = '%s' or {alias}.groupid = '%s' ) and {alias}.id != " + ToolUtil.getUserId();
        } else {//非管理员 过滤掉被隐藏的用户
            formatter = "({alias}.login = '%s' or {alias}.nickname"
                    + " = '%s' or {alias}.groupid = '%s' ) and {alias}.id != " + ToolUtil.getUserId() + " and {alias}.hidden=0";
        }
        criteria = String.format(formatter, searchStr, searchStr, searchStr);
        Intent intent = new Intent(this, FriendSearchResultActivity.class);
        intent.putExtra("source", 0);
        intent.putExtra("criteria", criteria);
        intent.putExtra("order", order);
        startActivity(intent);
    }

    //附近的圈友 以目前位置为中心附近搜索内容
    private void searchFriendsWithLocation(BDLocation bdLOCATION) {
        double longitude = bdLOCATION.getLongitude();//经度
        double latitude = bdLOCATION.getLatitude();//纬度
        // Source 1 carries only longitude and latitude extras, with no criteria or order.
        Intent intent = new Intent(this, FriendSearchResultActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        startActivity(intent);
    }

    @OnClick({R.id.common_toolbar_icon, R.id.posting_edittext_imageview1, R.id.posting_edittext_imageview2, R.id.activity_addFriend_longitude_layout,
            R.id.activity_addFriend_onecity_layout, R.id.activity_addFriend_online_layout, R.id.activity_addFriend_school_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.posting_edittext_imageview1://搜索图标
                if (!ToolUtil.searchEditNull(this, postingEdittextAddfriend.getText().toString())) {
                    searchFriendsWithInputText();
                }
                break;
            case R.id.posting_edittext_imageview2://语音输入图标
                // The dialog delivers recognised text through getResultString, which replaces the
                // box contents and runs the same text search as the search icon when
                // searchEditNull allows it. Errors show as an error toast.
                DMVoiceRecordingDialog dialog = new DMVoiceRecordingDialog(this) {
                    @Override
                    public void getResultString(String s) {
                        postingEdittextAddfriend.setText(s);
                        postingEdittextAddfriend.setSelection(s.length());//将光标移动的最后面
                        if (!ToolUtil.searchEditNull(AddFriendActivity.this,postingEdittextAddfriend.getText().toString())) {
                            searchFriendsWithInputText();
                        }
                    }

                    @Override
                    public void Error(String string) {
                        ToastUtils.error(AddFriendActivity.this, string);
                    }
                };
                dialog.show();
                break;
            case R.id.activity_addFriend_longitude_layout://附近的圈友
                MobclickAgent.onEvent(this, "Query_Nearby_Friends");
                // Uses the location cached on the application object. When none is stored yet, the
                // user only gets a toast.
                BDLocation bdLOCATION = DMGroupApp.getInstance().getBDLOCATION();
                if (bdLOCATION != null) {
                    searchFriendsWithLocation(bdLOCATION);
                } else {
                    ToastUtils.info(this, "没有获得您的地理位置");
                }
                break;
            case R.id.activity_addFriend_onecity_layout://同城圈友
                MobclickAgent.onEvent(this, "Query_SameCity_Friends");
                String province = DMGroupApp.getClientUser().getProvince();
                String city = DMGroupApp.getClientUser().getCity();
                // Only the province is checked for emptiness, and the city goes into the clause as
                // read. The clause also requires position=1 and hidden=0 and excludes the current
                // user.
                if (!TextUtils.isEmpty(province)) {
                    criteria = "({alias}.city = '" + city + "' and {alias}.province = '"
                            + province + "' " + "and {alias}.id != " + ToolUtil.getUserId() + " and {alias}.position=1 and {alias}.hidden=0)";
                    Intent cityintent = new Intent(this, FriendSearchResultActivity.class);
                    cityintent.putExtra("source", 2);
                    cityintent.putExtra("criteria", criteria);
                    cityintent.putExtra("order", order);
                    startActivity(cityintent);
                } else {
                    ToastUtils.info(this, "完善资料后才能查询同城圈友，还有积分可领哦");
                }
                break;
            case R.id.activity_addFriend_online_layout://最近登录的圈友
                MobclickAgent.onEvent(this, "Query_Online_Friends");
                long endtime = System.currentTimeMillis();
                // The window is the last 30 minutes: 1000 * 60 * 30 = 1,800,000 ms before now,
                // formatted by ToolUtil.formatTime and compared as a quoted literal against
                // lasttime.
                long starttime = endtime - 1000 * 60 * 30;
                criteria = "{alias}.lasttime > '" + ToolUtil.formatTime(new Date(starttime))
                        + "' and {alias}.id <> " + ToolUtil.getUserId() + " and {alias}.hidden=0";
                Intent onlineintent = new Intent(this, FriendSearchResultActivity.class);
                onlineintent.putExtra("source", 3);
                onlineintent.putExtra("criteria", criteria);
                onlineintent.putExtra("order", order);
                startActivity(onlineintent);
                break;
            case R.id.activity_addFriend_school_layout://我的校友
                MobclickAgent.onEvent(this, "Query_Scroolmate");
                // A school id of 0 means none is set, so the user goes to GraduationSchoolActivity
                // instead of a search. Otherwise source 4 passes just the id.
                int graduation_school_Id = ToolUtil.getSchoolId();
                if (graduation_school_Id == 0) {//如果毕业学校不存在，重新添加毕业学校
                    Intent gradintent = new Intent(this, GraduationSchoolActivity.class);
                    startActivity(gradintent);
                } else {
                    Intent schoolintent = new Intent(this, FriendSearchResultActivity.class);
                    schoolintent.putExtra("source", 4);
                    schoolintent.putExtra("graduation_school_id", graduation_school_Id);
                    startActivity(schoolintent);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UtilLog.d("result is :" + resultCode);
        // Request code 104 with RESULT_OK carries Province and City extras. The city is used when
        // non-empty, and otherwise the province value is matched against the city column. Unlike
        // the same-city click path, the province column is not filtered here.
        if (requestCode == 104 && resultCode == RESULT_OK) {//同城圈友选择了地址
            String province = data.getStringExtra("Province");//获取的省份
            String sityresult = data.getStringExtra("City");
            if (!TextUtils.isEmpty(sityresult)) {
                criteria = "({alias}.city = '" + sityresult + "'" + " and {alias}.id != "
                        + ToolUtil.getUserId() + " and {alias}.position=1 and {alias}.hidden=0)";
            } else {
                criteria = "({alias}.city = '" + province + "'" + " and {alias}.id != "
                        + ToolUtil.getUserId() + " and {alias}.position=1 and {alias}.hidden=0)";
            }
            Intent cityintent = new Intent(this, FriendSearchResultActivity.class);
            cityintent.putExtra("source", 2);
            cityintent.putExtra("criteria", criteria);
            cityintent.putExtra("order", order);
            startActivity(cityintent);
        }
    }
}
