/*
 * Lists forum sections so the user can choose one to move the post to, then sends the move
 * request. initView shows a loading overlay, reads the post id from the intent and requests the
 * first page. The base class's paging calls requestData for later pages, and the adapter asks for
 * the next page when its last row is drawn. Each response goes through onNext into sectionList,
 * the list the adapter reads from. A row tap stores the chosen section's id, and the confirm
 * button passes that id and the post id to ToolUtil.transPlate.
 */
package com.evlelix.group.modules.Forum;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvator.forum.entity.Section;
import com.evlelix.group.R;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.modules.im.help.PagedListActivity;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TranspantPostActivity extends PagedListActivity {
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
    @BindView(R.id.listview_activity3_main)
    ListView listviewActivity3Main;
    @BindView(R.id.operation_publish)
    Button operationPublish;
    @BindView(R.id.swiperefreshlayout)
    SuperSwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.dialog_loading)
    RelativeLayout dialogLoading;
    private ArrayAdapter adapter;
    /**
     * The same list object is the adapter's backing data. It is cleared on page 1 and appended to
     * on later pages, so it must never be replaced.
     */
    private List<Section> sectionList = new ArrayList<>();
    /**
     * Holds a section id, not a row position. It stays 0 until a row is tapped.
     */
    private int checkPosttion;
    /**
     * Defaults to 0 when the intent carries no "postId" extra.
     */
    private int postId;

    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_listview3;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before any @BindView field below is touched, or they are still null.
        ButterKnife.bind(this);
        commonToolbarTitle.setText("转移该帖");
        setTitle("转移该帖");
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.mipmap.icon_return);
        // Stays visible until a response with code 200 arrives in onNext.
        dialogLoading.setVisibility(View.VISIBLE);
        activityListview3Textview.setText("请选择转移的版块");
        // Single-choice mode makes the ListView call setChecked on each row, and ChoiceView passes
        // that to its radio button.
        listviewActivity3Main.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        operationPublish.setText("确定转移");
        operationPublish.setVisibility(View.VISIBLE);
        // Gives the base class the list through its inherited field.
        mlistView = listviewActivity3Main;
        postId = getIntent().getIntExtra("postId", 0);
        searchSmallPlate();
        listviewActivity3Main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: tapping row 2 whose section has id 15 sets checkPosttion to 15.
                checkPosttion = sectionList.get(i).getId();
            }
        });
        adapter = new ArrayAdapter<Section>(this, R.layout.item_listview3, sectionList) {

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // reaching the last row of a full page loads the next page
                if (sectionList.size() < 20) {
                } else {
                    // The check is on the total list size, so any list of 20 or more rows
                    // qualifies. With 40 rows, every getView call for row 39 calls onLoadMore
                    // again.
                    if (position == (sectionList.size() - 1)) onLoadMore();
                }
                ChoiceView view;
                // The cast on reuse holds because this adapter only ever returns ChoiceView rows.
                if (convertView == null) {
                    view = new ChoiceView(TranspantPostActivity.this);
                } else {
                    view = (ChoiceView) convertView;
                }
                view.setText(sectionList.get(position).getTitle());
                return view;
            }

        };
        listviewActivity3Main.setAdapter(adapter);
    }

    private void searchSmallPlate() {
        // Condition expression sent with the query. It keeps only sections whose custom, recycle
        // and postForbidden fields are all 0.
        String str = "{alias}.custom = 0 and {alias}.recycle = 0 and {alias}.postForbidden = 0";
        // Sends the base class's current page number with the token and filter.
        HttpMethods.getInstance().searchSmallPlate(new Subscriber<QueryResponse<Section>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A transport failure shows its own toast, then informs the base class without a
                // second one.
                ToastUtils.error(TranspantPostActivity.this, "网络故障，请检查是否联网！");
                onRequestFail2NoToast();
            }

            @Override
            public void onNext(QueryResponse<Section> sectionQueryResponse) {
                // 200 is the server's success code inside the response body, separate from
                // transport errors handled in onError.
                if (sectionQueryResponse.getCode() == 200) {
                    dialogLoading.setVisibility(View.GONE);
                    List<Section> list = sectionQueryResponse.getItems();
                    if (list != null) {
                        // Page 1 is a refresh, so old rows are dropped rather than duplicated. A
                        // later page appends, for example items 21 to 40 after the first 20.
                        if (page == 1) {
                            swiperefreshlayout.setEnabled(true);
                            sectionList.clear();
                        }
                        sectionList.addAll(list);
                    }
                    // A null item list on page 1 leaves the list empty and goes to onRequestFail.
                    // On later pages the earlier rows still count as success.
                    if (sectionList != null && sectionList.size() > 0) {
                        onRequestSuccess(sectionQueryResponse);
                        adapter.notifyDataSetChanged();
                    } else {
                        onRequestFail();
                    }
                } else {
                    onRequestFail2NoToast();
                    ToastUtils.error(TranspantPostActivity.this, sectionQueryResponse.getResult());
                }
            }
        }, null, ToolUtil.getToken(), str, page, null);
    }

    @Override
    protected void requestData() {
        // Lets the base class's refresh and load-more requests reuse the same section query.
        super.requestData();
        searchSmallPlate();
    }

    @Override
    @OnClick({R.id.common_toolbar_icon, R.id.operation_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.operation_publish:
                UtilLog.d("postion:" + checkPosttion);
                // If no row was tapped, the section id passed here is still 0.
                ToolUtil.transPlate(this, checkPosttion, postId);
                break;
        }
    }
    /**
     * Row view that implements Checkable, so the ListView's choice mode drives the row's radio
     * button. The checked state lives only in the RadioButton.
     */
    class ChoiceView extends FrameLayout implements Checkable {

        private TextView mTextView;

        private RadioButton mRadioButton;

        public ChoiceView(Context context) {
            super(context);
            // Inflating with this as the root attaches the layout's children, so the findViewById
            // calls below can find them.
            View.inflate(context, R.layout.item_listview3, this);
            mTextView = (TextView) findViewById(R.id.item_listview3_textview);
            mRadioButton = (RadioButton) findViewById(R.id.checkbox_item);
        }

        public void setText(String text) {
            mTextView.setText(text);
        }

        @Override
        public void setChecked(boolean checked) {
            mRadioButton.setChecked(checked);
        }

        @Override
        public boolean isChecked() {
            return mRadioButton.isChecked();
        }

        @Override
        public void toggle() {
            mRadioButton.toggle();
        }

    }
}
