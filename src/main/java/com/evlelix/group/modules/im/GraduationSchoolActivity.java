/*
 * Lets the user find a graduation school, pick it, and go on to a friend search filtered by that
 * school. Three inputs feed one request: a free-text search box (typed or dictated by voice), an
 * area picker that returns province and city, and a school-name box. Each handler writes a filter
 * into the shared criteria field and then calls getSchoolList. getSchoolList sends that filter
 * with the paging base class's page number, and on success a Handler message hands the results to
 * the list adapter. Tapping a row stores the school on the client user and opens the search
 * results.
 */
package com.evlelix.group.modules.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.elvator.group.entity.School;
import com.elvator.group.entity.User;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.dialog.DMVoiceRecordingDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity;
import com.evlelix.group.modules.personalcenter.area.SelectAreaActivity;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 选择毕业院校
 */
public class GraduationSchoolActivity extends PagedListActivity {

    /**
     * Intent extra keys under which the chosen school's name and id are passed to
     * FriendSearchResultActivity when a row is tapped.
     */
    public static final String GRADUATION_SCHOLL_NAME = "graduation_school_name";

    public static final String GRADUATION_SCHOLL_ID = "graduation_school_id";


    /**
     * Filter sent with every school query; each search path overwrites it, and the publish button
     * sets it to null when no box or area holds a value. Paging requests reuse the last value set.
     */
    private String criteria;
    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.posting_edittext)
    EditText postingEdittext;
    @BindView(R.id.posting_edittext_imageview1)
    ImageView postingEdittextImageview1;
    @BindView(R.id.posting_edittext_imageview2)
    ImageView postingEdittextImageview2;
    @BindView(R.id.graduation_select_area_textview)
    TextView graduationSelectAreaTextview;
    @BindView(R.id.graduation_select_area)
    RelativeLayout graduationSelectArea;
    @BindView(R.id.graduation_select_school_edittext)
    EditText graduationSelectSchoolEdittext;
    @BindView(R.id.operation_publish)
    Button operationPublish;
    @BindView(R.id.graduation_select_result_listview)
    ListView graduationSelectResultListview;
    @BindView(R.id.graduation_select_layout)
    LinearLayout graduationSelectLayout;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    @BindView(R.id.graduation_school_layout)
    LinearLayout graduationSchoolLayout;
    private GraduationAdapter graduationAdapter;
    /**
     * Filled only from the area picker's RESULT_OK reply, so both stay null until an area has been
     * chosen.
     */
    private String province;//省
    private String city;//市

    /**
     * The same list instance is passed to replaceContents and wrapped by the adapter, so
     * refreshing it and calling notifyDataSetChanged updates the rows shown.
     */
    private List<School> schoolList = new ArrayList<>();

    /**
     * Created during activity construction, so it uses the main looper and the list update runs on
     * the UI thread. The adapter is built on the first result message and only notified on later
     * ones.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            replaceContents(schoolList);
            if (graduationAdapter == null) {
                graduationAdapter = new GraduationAdapter(GraduationSchoolActivity.this, schoolList);
                graduationSelectResultListview.setAdapter(graduationAdapter);
            } else {
                graduationAdapter.notifyDataSetChanged();
            }
        }
    };

    // Doubles single quotes so input cannot break out of a quoted criteria value
    private static String escapeQuote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_graduation_school;
    }

    /**
     * ButterKnife.bind must run before any bound field is used below. The list starts hidden and
     * the selection form visible; a successful query reverses this.
     */
    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        commonToolbarTitle.setText("请设置毕业院校");
        setTitle("设置毕业院校");
        commonToolbar.setTitle("");

        commonToolbarIcon.setImageResource(R.mipmap.icon_return);

        graduationSelectResultListview.setVisibility(View.GONE);
        graduationSelectLayout.setVisibility(View.VISIBLE);

        // Gives the paging base class the list it manages.
        mlistView = graduationSelectResultListview;//listview为自定义变量

        //院校搜索
        postingEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled and consumed by returning true; other
                // actions return false to the system. Unlike the icon path, this one does not
                // check for an empty box before querying.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String ettext = escapeQuote(postingEdittext.getText().toString());

                    // The typed text is matched against province or city exactly, or against the
                    // school name with a like pattern.
                    criteria = "({alias}.province = '"+ettext+"' or {alias}.city = '"+ettext+"' or {alias}.name like '?"+ettext+"?')";
                    getSchoolList();
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Handles the search icon, voice icon, area row, publish button and toolbar back icon; clicks
     * arrive through the debouncing listeners set in the view binding.
     */
    @Override
    @OnClick({R.id.posting_edittext_imageview1, R.id.posting_edittext_imageview2,
            R.id.graduation_select_area, R.id.operation_publish,
            R.id.common_toolbar_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.posting_edittext_imageview1:

                // The raw text is kept for the emptiness check while the escaped copy goes into
                // the filter, so criteria is updated even when no query is sent.
                String ettext = postingEdittext.getText().toString();
                String safeText = escapeQuote(ettext);
                criteria = "({alias}.province = '"+safeText+"' or {alias}.city = '"+safeText+"' or {alias}.name like '?"+safeText+"?')";

                if (!ToolUtil.searchEditNull(GraduationSchoolActivity.this, ettext)) {
                    getSchoolList();
                }
                ;

                break;

            case R.id.posting_edittext_imageview2:
                // The dialog returns the recognized text, which is put in the search box with the
                // cursor at its end and then searched like the search icon path.
                DMVoiceRecordingDialog mDialog = new DMVoiceRecordingDialog(this) {
                    @Override
                    public void getResultString(String ResultString) {
                        postingEdittext.setText(ResultString);
                        postingEdittext.setSelection(ResultString.length());
                        String editText = postingEdittext.getText().toString();
                        String safeEditText = escapeQuote(editText);
                        criteria = "({alias}.province = '"+safeEditText+"' or {alias}.city = '"+safeEditText+"' or {alias}.name like '?"+safeEditText+"?')";
                        if (!ToolUtil.searchEditNull(GraduationSchoolActivity.this, editText)) {
                            getSchoolList();
                        }
                        ;

                    }

                    @Override
                    public void Error(String errorString) {
                        ToastUtils.error(GraduationSchoolActivity.this, errorString);
                    }

                };
                mDialog.show();
                break;
            // Request code 0 is the only one this activity starts, so onActivityResult does not
            // check it.
            case R.id.graduation_select_area:
                Intent intent = new Intent(this, SelectAreaActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.operation_publish:

                String editTextDetails = graduationSelectSchoolEdittext.getText().toString();
                String safeProvince = escapeQuote(province);
                String safeCity = escapeQuote(city);
                // Filter choice when the school-name box has text: province and city both set
                // gives province AND city AND name; only province gives province AND name;
                // otherwise name only. Example: name "Tech", province set, city empty gives
                // province = ... and name like ...; a city with no province is dropped.
                if (!TextUtils.isEmpty(editTextDetails)){
                    String safeDetails = escapeQuote(editTextDetails);
                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)){
                        criteria = "({alias}.province = '"+safeProvince+"' and {alias}.city = '"+safeCity+"' and {alias}.name like '?"+safeDetails+"?')";
                    }else if (!TextUtils.isEmpty(province) && TextUtils.isEmpty(city)){
                        criteria = "({alias}.province = '"+safeProvince+"' and {alias}.name like '?"+safeDetails+"?')";
                    }else {
                        criteria = "({alias}.name like '?"+safeDetails+"?')";
                    }
                }else {
                    // With the name box empty, the search box text takes priority and gives the OR
                    // search. After that come the area-only filters, and null when nothing is set.
                    if (!TextUtils.isEmpty(postingEdittext.getText().toString())){
                        editTextDetails = escapeQuote(postingEdittext.getText().toString());
                        criteria = "({alias}.province = '"+editTextDetails+"' or {alias}.city = '"+editTextDetails+"' or {alias}.name like '?"+editTextDetails+"?')";
                    }else if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)){
                        criteria = "({alias}.province = '"+safeProvince+"' and {alias}.city = '"+safeCity+"')";
                    }else if (!TextUtils.isEmpty(province) && TextUtils.isEmpty(city)){
                        criteria = "({alias}.province = '"+safeProvince+"')";
                    }else {
                        criteria = null;
                    }
                }

                // Switches from the form to the result layout and shows the loading overlay until
                // a successful response hides it.
                graduationSelectLayout.setVisibility(View.GONE);
                graduationSchoolLayout.setVisibility(View.VISIBLE);
                dialogLoading.setVisibility(View.VISIBLE);
                getSchoolList();
                break;
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
        }
    }

    /**
     * Sends the current page and criteria; the last argument is always null here. Network errors
     * show a toast and call onRequestFail2NoToast. A non-200 code calls onRequestFail, with a
     * toast of the server message unless the code is 500.
     */
    private void getSchoolList() {
        HttpMethods.getInstance().queryschoollist(new Subscriber<QueryResponse<School>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(GraduationSchoolActivity.this, "网络故障，请检查是否联网！");
                onRequestFail2NoToast();
            }

            @Override
            public void onNext(QueryResponse<School> schoolQueryResponse) {
                UtilLog.d(JSON.toJSONString(schoolQueryResponse));
                // On code 200 the overlay is hidden and the list shown. The new items go to
                // setMessageList with the response, and the adapter refresh is posted through
                // mHandle.
                if (schoolQueryResponse.getCode() == 200) {

                    dialogLoading.setVisibility(View.GONE);
                    graduationSelectResultListview.setVisibility(View.VISIBLE);

                    List<School> list = schoolQueryResponse.getItems();
                    setMessageList(list, schoolQueryResponse);
                    mHandle.sendEmptyMessage(0);
                } else {
                    if (schoolQueryResponse.getCode() != 500)
                        ToastUtils.error(GraduationSchoolActivity.this, schoolQueryResponse.getResult());
                    onRequestFail();
                }
            }
        }, page, criteria, null);

    }

    /**
     * Repeats the last query with the base class's current page, so more results come with the
     * same criteria.
     */
    @Override
    protected void requestData() {
        super.requestData();

        getSchoolList();
    }

    /**
     * Only RESULT_OK updates the area; other results leave the area unchanged. Both values are
     * shown in the area label separated by a space.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                province = data.getStringExtra("Province");
                city = data.getStringExtra("City");
                UtilLog.d("onActivityResult: ---- 区域改成：" + province + " " + city);
                graduationSelectAreaTextview.setText(province + " " + city);

                break;

            default:
                break;
        }
    }


    /**
     * Shows school names and holds the activity's list by reference, so it does not keep its own
     * copy.
     */
    public class GraduationAdapter extends BaseAdapter {
        private Context ctx;
        private LayoutInflater mInflater;
        private List<School> list;

        public GraduationAdapter(Context context, List<School> str) {
            ctx = context;
            list = str;
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return list != null ? list.size() : 0;
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // When at least 20 schools are loaded and the last row is drawn, the paging activity's
            // setAdapterView is called. For example, with 20 items position 19 triggers it, and a
            // list of 19 never does.
            if (list.size() >= 20 && position == (list.size() - 1)) {
                ((PagedListActivity) ctx).setAdapterView();
            }

            // The ViewHolder kept in the row's tag lets recycled rows skip findViewById.
            ViewHolder holder;
            final School school = list.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_plate, parent, false);
                holder.themeView = (TextView) convertView.findViewById(R.id.main_plate_item_textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.themeView.setText(school.getName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The school id is set both on the client user object and on its User, and
                    // that User is saved with ToolUtil.setGraduateSchool before navigating.
                    DMGroupApp.getClientUser().setSchoolId(school.getId());
                    User user = DMGroupApp.getClientUser().getUser();
                    user.setSchoolId(school.getId());
                    ToolUtil.setGraduateSchool(ctx, ToolUtil.getUserId(), user);

                    // Source 4 plus the school id and name extras are what the results screen
                    // receives for this search.
                    Intent it = new Intent(ctx,FriendSearchResultActivity.class);
                    it.putExtra("source",4);
                    it.putExtra(GRADUATION_SCHOLL_ID,school.getId());
                    it.putExtra(GRADUATION_SCHOLL_NAME,school.getName());
                    startActivity(it);
                }
            });

            return convertView;
        }


        class ViewHolder {
            public TextView themeView;
        }
    }
}
