/*
 * Shows the signed-in user's friend applications in a paged list and lets each one be opened for
 * handling. initView shows the loading overlay and calls searchApplicantfriendList. On a 200
 * response, that method hides the overlay, hands the items and response to setMessageList, and
 * posts an empty message to mHandle. mHandle calls replaceContents, recounts disAction and creates
 * or refreshes the adapter. A tapped row opens FriendApplicationActivity for a result, and
 * RESULT_OK lowers disAction and calls onRefresh. Back navigation clears the stored applications
 * only when disAction is zero.
 */
package com.evlelix.group.modules.im;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvator.group.entity.UserFriendApplicant;
import com.elvator.group.entity.UserFriendApplicantStatus;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity;
import com.evlelix.group.modules.im.storage.ConversationSqlManager;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Description：好友申请列表界面
 *
 */
public class FriendApplicationListActivity extends PagedListActivity {

    @BindView(R.id.common_toolbar_icon)
    ImageView commonToolbarIcon;
    @BindView(R.id.common_toolbar_title)
    TextView commonToolbarTitle;
    @BindView(R.id.common_toolbar_icon2)
    ImageView commonToolbarIcon2;
    @BindView(R.id.common_toolbar)
    Toolbar commonToolbar;
    @BindView(R.id.listview_activity_main)
    ListView listviewActivityMain;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;

    /**
     * The same list object is handed to replaceContents and to the adapter, so
     * notifyDataSetChanged shows whatever this object holds at that moment.
     */
    private List<UserFriendApplicant> userFriendApplicantList = new ArrayList<>();
    private FriendApplicationListAdapter adapter;
    /**
     * Request code used when a row opens FriendApplicationActivity. onActivityResult does not
     * compare it, so any child returning RESULT_OK lowers disAction.
     */
    private final int FRIENDAPPLICATIONLIST = 105;
    /**
     * Recounted on each load as the rows that are neither agreed nor refused, and lowered on each
     * RESULT_OK from a child screen. onBackPressed clears stored applications only when it is
     * zero.
     */
    private int disAction = 0;
    /**
     * Created on the thread that builds the activity. The network callback's sendEmptyMessage(0)
     * therefore moves the list and adapter updates onto that thread, and the message contents are
     * ignored.
     */
    private Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            replaceContents(userFriendApplicantList);
            // Reset before counting so repeated loads do not add up. For example, three rows with
            // statuses AGREE, REFUSE and anything else give disAction 1.
            disAction = 0;
            for (UserFriendApplicant applicant : userFriendApplicantList) {
                if (applicant.getStatus() != UserFriendApplicantStatus.AGREE
                        && applicant.getStatus() != UserFriendApplicantStatus.REFUSE) {
                    disAction++;
                }
            }
            // The adapter is built on the first load only. Later loads just notify it, which works
            // because it keeps a reference to this same list.
            if (adapter == null) {
                adapter = new FriendApplicationListAdapter(FriendApplicationListActivity.this, userFriendApplicantList);
                listviewActivityMain.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        ;
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_listview;
    }


    @Override
    protected void initView() {
        super.initView();
        // Binding runs after the base initView so the @BindView ids below can be found in the
        // content view.
        ButterKnife.bind(this);
        setTitle("好友申请列表");
        commonToolbarTitle.setText(R.string.dmq_add_application_friend);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        // Hidden again in onNext only when the response code is 200.
        dialogLoading.setVisibility(View.VISIBLE);
        // Hands the bound ListView to the inherited field so the paging base class works on this
        // list.
        mlistView = this.listviewActivityMain;

        searchApplicantfriendList();
    }


    /**
     * Adapts the shared applicant list into rows showing nickname, source, verification remark,
     * gender icons and handling status. Tapping a row launches FriendApplicationActivity for that
     * applicant.
     */
    public class FriendApplicationListAdapter extends BaseAdapter {
        private Context ctx;
        private LayoutInflater mInflater;
        private java.util.List<UserFriendApplicant> list;

        public FriendApplicationListAdapter(Context ctx, java.util.List<UserFriendApplicant> list) {
            this.ctx = ctx;
            this.list = list;
            this.mInflater = LayoutInflater.from(this.ctx);
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of failing.
            return this.list != null ? this.list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return this.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they do not identify an applicant across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // Only when the list has 20 or more entries does binding its last row call back into
            // the host. Shorter lists never trigger it. The cast requires ctx to be a
            // PagedListActivity.
            if ((list.size() >= 20) && (position == list.size() - 1)) {
                PagedListActivity activity = (PagedListActivity) ctx;
                 activity.setAdapterView();
            }
            final UserFriendApplicant userFriendApplicant = list.get(position);
            // Rows are recycled: a view is inflated only when none is offered, and its holder
            // travels in the view tag.
            if (null == convertView) {
                vh = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_friend_search_result, parent, false);
                vh.themeView = (TextView) convertView.findViewById(R.id.mychatting_username_nickname_findresult);
                vh.imageView = (ImageView) convertView.findViewById(R.id.mychatting_image_findresult);
                vh.imageView2 = (ImageView) convertView.findViewById(R.id.mychatting_image_male_findresult);
                vh.textview1 = ((TextView) convertView.findViewById(R.id.message_textview_verify));

                vh.textView = (TextView) convertView.findViewById(R.id.last_message_textview_findresult);
                vh.textView3 = (TextView) convertView.findViewById(R.id.last_message_image_findresult);
                // The status view's layout defaults are captured at inflation. A recycled row that
                // last showed agreed or refused can then be restored for a pending applicant in
                // the final else branch.
                vh.defaultStatusText = vh.textView3.getText();
                vh.defaultStatusDescription = vh.textView3.getContentDescription();
                vh.defaultStatusColors = vh.textView3.getTextColors();
                convertView.setTag(vh);
            } else {
                vh = ((ViewHolder) convertView.getTag());
            }

            vh.themeView.setText(userFriendApplicant.getApplicntUser().getNickname());
            vh.textview1.setVisibility(View.VISIBLE);
            // A null source falls back to a fixed default label. The click handler uses the same
            // label for the "source" extra.
            vh.textView.setText("来源：" +
                    (userFriendApplicant.getSource() == null ? "在线搜索" : userFriendApplicant.getSource().getDescription()));
            // TextUtils.isEmpty covers both null and "", so an applicant without a remark gets no
            // verification line.
            if (TextUtils.isEmpty(userFriendApplicant.getRemark())) {
                vh.textview1.setVisibility(View.GONE);
            } else {
                vh.textview1.setVisibility(View.VISIBLE);
                vh.textview1.setText("验证消息：" + userFriendApplicant.getRemark());
            }
            if (userFriendApplicant.getRemark() == null) {
                vh.textview1.setVisibility(View.GONE);
            }
            vh.imageView.setImageResource(ToolUtil.getIconByGender(userFriendApplicant.getApplicntUser().getGender()));
            ToolUtil.showGenderIcon(vh.imageView2, userFriendApplicant.getApplicntUser().getGender());

            // Agreed and refused rows are disabled and greyed with the hintText colour. Any other
            // status restores the captured defaults.
            if (userFriendApplicant.getStatus() == UserFriendApplicantStatus.AGREE) {
                convertView.setEnabled(false);
                vh.textView3.setText("已同意");
                vh.textView3.setContentDescription("好友申请已同意");
                vh.textView3.setTextColor(getResources().getColor(R.color.hintText));
            } else if (userFriendApplicant.getStatus() == UserFriendApplicantStatus.REFUSE) {
                convertView.setEnabled(false);
                vh.textView3.setText("已拒绝");
                vh.textView3.setContentDescription("好友申请已拒绝");
                vh.textView3.setTextColor(getResources().getColor(R.color.hintText));
            } else {
                convertView.setEnabled(true);
                vh.textView3.setText(vh.defaultStatusText);
                vh.textView3.setContentDescription(vh.defaultStatusDescription);
                vh.textView3.setTextColor(vh.defaultStatusColors);
            }

            // The listener is rebuilt on every bind so it captures this position's applicant, not
            // the one a recycled view showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx,
                            FriendApplicationActivity.class);
                    intent.putExtra("user", userFriendApplicant.getApplicntUser());
                    intent.putExtra("aid", userFriendApplicant.getId());
                    intent.putExtra("source", userFriendApplicant.getSource() == null ? "在线搜索" :
                            userFriendApplicant.getSource().getDescription());
                    startActivityForResult(intent, FRIENDAPPLICATIONLIST);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView themeView;
            public TextView textView;
            public ImageView imageView;
            public TextView textview1;
            public TextView textView3;
            public ImageView imageView2;
            public CharSequence defaultStatusText;
            public CharSequence defaultStatusDescription;
            public ColorStateList defaultStatusColors;
        }
    }

    /**
     * Requests applications with the stored token and the inherited page number; the two trailing
     * arguments are left null. Code 200 fills the list, code 700 goes to onRequestFail, and any
     * other code shows the server's result text. A transport error shows a network toast.
     */
    private void searchApplicantfriendList() {
        String token = ToolUtil.getToken();
        HttpMethods.getInstance().applicantfriendList(new Subscriber<QueryResponse<UserFriendApplicant>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(FriendApplicationListActivity.this, "网络故障，请检查是否联网！");
                onRequestFail2NoToast();
            }

            @Override
            public void onNext(QueryResponse<UserFriendApplicant> userFriendApplicantQueryResponse) {
                if (userFriendApplicantQueryResponse.getCode() == 200) {
                    dialogLoading.setVisibility(View.GONE);
                    List<UserFriendApplicant> applicantList = userFriendApplicantQueryResponse.getItems();
                    setMessageList(applicantList, userFriendApplicantQueryResponse);
                    mHandle.sendEmptyMessage(0);
                } else if(userFriendApplicantQueryResponse.getCode() == 700){
                    onRequestFail();
                } else {
                    onRequestFail2NoToast();
                    ToastUtils.error(FriendApplicationListActivity.this, userFriendApplicantQueryResponse.getResult());
                }
            }
        }, token, page, null, null);

    }

    /**
     * The toolbar back icon goes through onBackPressed so the clearing rule and the RESULT_OK
     * result apply there too.
     */
    @OnClick(R.id.common_toolbar_icon)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // For example, one pending row gives disAction 1. A RESULT_OK from its screen drops it to
        // 0, so leaving now clears the stored applications, unless the reload started by onRefresh
        // has recounted first.
        if (disAction == 0) {
            ConversationSqlManager.clearAllFriendApplication();
        }
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void requestData() {
        super.requestData();
        searchApplicantfriendList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; the request code and the returned data are ignored.
        if ((resultCode == RESULT_OK)) {
            disAction--;
            onRefresh();
        }
    }


}
