/*
 * Builds the add-friend screen and turns each way of finding users into a launch of
 * FriendSearchResultActivity. A typed or spoken query becomes a criteria string over {alias}
 * columns. The nearby entry passes the cached location, the same-city and recently-online entries
 * build their own criteria, and the schoolmate entry passes the user's school id as extras. Every
 * criteria string excludes the current user's id and uses the shared order string. The keyboard
 * search action, the search icon and the voice dialog all end in the same text search under the
 * same input check.
 */
package com.evlelix.group.modules.im.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.crypto.VoiceInputListener;
import com.evlelix.group.modules.mainview.activity.FriendSearchResultActivity;
import com.evlelix.group.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * 添加好友: search users by text (login, nickname or group number), or list those nearby, in the same city,
 * online in the last 30 minutes, or schoolmates. With extra adminSearch only the text search is offered.
 */
public class AddFriendActivity extends BaseActivity {

    /**
     * The search box; the keyboard action, the search icon and voice input all read or fill it
     * before searchFriendsWithInputText runs.
     */
    private EditText postingEdittextAddfriend;
    /**
     * Sort order JSON passed to every criteria search; it is set in initViews, so it is null until
     * that runs.
     */
    private String order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addfriend;
    }

    @Override
    public String getTitleText() {
        // Read from the intent each time, so the title follows adminSearch; initViews copies it
        // into the custom toolbar title.
        return getIntent().getBooleanExtra("adminSearch", false) ? "搜索圈友" : "添加圈友";
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The platform toolbar title is blanked on the next lines so only this custom title view
        // shows the text.
        TextView commonToolbarTitle = findViewById(R.id.common_toolbar_title);
        commonToolbarTitle.setText(getTitleText());
        ((Toolbar) findViewById(R.id.common_toolbar)).setTitle("");
        ImageView commonToolbarIcon = findViewById(R.id.common_toolbar_icon);
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        postingEdittextAddfriend = findViewById(R.id.posting_edittext_addfriend);
        order = "{\"field\" :\"lastTime\" , \"direction\":1}";
        // Only the keyboard's search key is handled: it hides the soft keyboard and runs the text
        // search; any other action returns false so default handling still applies.
        postingEdittextAddfriend.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The search runs only when checkSearchInput returns false; the icon and voice paths
            // use the same test.
            if (!GroupUtils.checkSearchInput(this, postingEdittextAddfriend.getText().toString())) {
                searchFriendsWithInputText();
            }
            return true;
        });
        // All seven views share onClick, which switches on the view id; for an admin search the
        // four option layouts are hidden below but keep their listeners.
        for (int id : new int[]{R.id.common_toolbar_icon, R.id.posting_edittext_imageview1, R.id.posting_edittext_imageview2,
                R.id.activity_addFriend_longitude_layout, R.id.activity_addFriend_onecity_layout,
                R.id.activity_addFriend_online_layout, R.id.activity_addFriend_school_layout}) {
            findViewById(id).setOnClickListener(this::onClick);
        }
        if (getIntent().getBooleanExtra("adminSearch", false)) {
            // An administrator only searches by text.
            findViewById(R.id.activity_addFriend_school_layout).setVisibility(View.GONE);
            findViewById(R.id.activity_addFriend_onecity_layout).setVisibility(View.GONE);
            findViewById(R.id.activity_addFriend_longitude_layout).setVisibility(View.GONE);
            findViewById(R.id.activity_addFriend_online_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Matches the text exactly against login, nickname or group number and leaves out the current
     * user. Example: input O'Neil becomes O''Neil and fills all three slots.
     */
    private void searchFriendsWithInputText() {
        // Single quotes are doubled so the input stays inside the quoted literals.
        String searchStr = postingEdittextAddfriend.getText().toString().replace("'", "''");
        // String.format leaves the {alias} placeholders as they are and fills only the three %s
        // slots, each with the same escaped text.
        String formatter = "({alias}.login = '%s' or {alias}.nickname = '%s' or {alias}.groupid = '%s' ) and {alias}.id != "
                + GroupUtils.getUserId();
        // Users who hide themselves are left out, except for administrators.
        if (!GroupUtils.isAdmin()) {
            formatter += " and {alias}.hidden=0";
        }
        // The trailing number differs per entry: 0 here, 1 nearby, 2 same city, 3 online, and 4 as
        // the school search's "source" extra.
        FriendSearchResultActivity.startForCriteria(this, String.format(formatter, searchStr, searchStr, searchStr), order, 0);
    }

    /**
     * Dispatches by view id: back, text search, voice input, and the four discovery options, each
     * of which first logs an analytics event.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.posting_edittext_imageview1:
                if (!GroupUtils.checkSearchInput(this, postingEdittextAddfriend.getText().toString())) {
                    searchFriendsWithInputText();
                }
                break;
            case R.id.posting_edittext_imageview2:
                // A voice result replaces the box content, moves the cursor to its end and
                // searches under the same input check; errors only show a toast.
                DMVoiceRecordingDialog.showRecordingDialog(this, new VoiceInputListener() {
                    @Override
                    public void onResult(String text) {
                        postingEdittextAddfriend.setText(text);
                        postingEdittextAddfriend.setSelection(text.length());
                        if (!GroupUtils.checkSearchInput(AddFriendActivity.this, postingEdittextAddfriend.getText().toString())) {
                            searchFriendsWithInputText();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showError(error);
                    }
                });
                break;
            case R.id.activity_addFriend_longitude_layout:
                MobclickAgent.onEvent(this, "Query_Nearby_Friends");
                // The location comes from the app-wide cached value; when none is stored, the user
                // gets a toast instead of a search.
                BDLocation location = DMGroupApp.getInstance().getBDLOCATION();
                if (location != null) {
                    FriendSearchResultActivity.startForLocation(this, location.getLongitude(), location.getLatitude(), 1);
                } else {
                    ToastUtils.showInfo("没有获得您的地理位置");
                }
                break;
            case R.id.activity_addFriend_onecity_layout:
                MobclickAgent.onEvent(this, "Query_SameCity_Friends");
                String province = DMGroupApp.getClientUser().getProvince();
                String city = DMGroupApp.getClientUser().getCity();
                // Only an empty province blocks the search; the criteria also requires position=1
                // and hidden=0.
                if (!TextUtils.isEmpty(province)) {
                    String criteria = "({alias}.city = '" + city + "' and {alias}.province = '" + province + "' "
                            + "and {alias}.id != " + GroupUtils.getUserId() + " and {alias}.position=1 and {alias}.hidden=0)";
                    FriendSearchResultActivity.startForCriteria(this, criteria, order, 2);
                } else {
                    ToastUtils.showInfo("完善资料后才能查询同城圈友，还有积分可领哦");
                }
                break;
            case R.id.activity_addFriend_online_layout:
                MobclickAgent.onEvent(this, "Query_Online_Friends");
                // 1000 * 60 * 30 is 1,800,000 ms, computed in int and then subtracted from the
                // long clock; the cutoff is formatted and compared as a quoted string against
                // lasttime.
                long since = System.currentTimeMillis() - 1000 * 60 * 30;
                String criteria = "{alias}.lasttime > '" + GroupUtils.formatTime(new Date(since))
                        + "' and {alias}.id <> " + GroupUtils.getUserId() + " and {alias}.hidden=0";
                FriendSearchResultActivity.startForCriteria(this, criteria, order, 3);
                break;
            case R.id.activity_addFriend_school_layout:
                MobclickAgent.onEvent(this, "Query_Scroolmate");
                int schoolId = DMGroupApp.getClientUser().getSchoolId();
                if (schoolId == 0) {
                    // Without a graduation school, the user picks one first.
                    startActivity(new Intent(this, GraduationSchoolActivity.class));
                } else {
                    // The schoolmate search goes by extras rather than a criteria string.
                    startActivity(new Intent(this, FriendSearchResultActivity.class)
                            .putExtra("source", 4)
                            .putExtra("graduation_school_id", schoolId));
                }
                break;
            default:
                break;
        }
    }
}
