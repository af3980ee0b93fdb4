/*
 * Lets a user move a post to another forum section. The screen loads sections page by page into a
 * single-choice list and remembers the section id of the tapped row. The confirm button hands that
 * id and the post id from the intent to GroupUtils.moveTopic. loadTargetSections does the loading:
 * initView calls it for the first page and requestPage calls it for later ones. The page counter
 * and the paging and empty-view helpers come from PagedListActivity. The adapter asks for more
 * pages when the last row of a list of 20 or more is drawn.
 */
package com.evlelix.group.modules.Forum.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

import butterknife.ButterKnife;

import com.elvator.forum.entity.Section;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.QueryResponse;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
*功能：帖子转移
*/
public class TranspantPostActivity extends PagedListActivity {
    // 可选的版块
    private List<Section> sections = new ArrayList<Section>();

    /**
     * Read once from the postId extra in initView; it is 0 when the extra is absent.
     */
    private int postId;

    private ArrayAdapter adapter;
    /**
     * Holds 0 until a row is tapped, and is passed to moveTopic as it stands.
     */
    private int selectedSectionId;

    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    TextView activityListview3Textview;
    ListView listviewActivity3Main;
    Button operationPublish;

    SuperSwipeRefreshLayout swiperefreshlayout;
    RelativeLayout dialogLoading;


    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    // 查询可转入的版块，非管理员只列出未禁止发帖的版块
    private void loadTargetSections() {
        // Both filters keep only sections with custom = 0, recycle = 0 and no type; the admin
        // filter just drops the postForbidden test.
        String searchSpec = GroupUtils.isAdmin()
                ? "{alias}.custom = 0 and {alias}.recycle = 0 and {alias}.type is null"
                : "{alias}.custom = 0 and {alias}.recycle = 0 and {alias}.postForbidden = 0 and {alias}.type is null";
        HttpMethods.getInstance().querySections(new Subscriber<QueryResponse<Section>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(QueryResponse<Section> QueryResponse) {
                // Only code 200 counts as success. Any other code shows the empty page and toasts
                // the server's result text.
                if (QueryResponse.getCode() == 200) {
                    dialogLoading.setVisibility(View.GONE);
                    List<Section> newItem = QueryResponse.getItems();
                    if (newItem != null) {
                        // On page 1 the list is cleared, so a reload replaces the sections; later
                        // pages are appended to the end.
                        if (page == 1) {
                            swiperefreshlayout.setEnabled(true); //启用了下拉刷新
                            sections.clear();
                        }
                        sections.addAll(newItem);
                    }

                    // The empty-search view appears only when no sections are loaded at all. A
                    // later page with no items still keeps the list shown when earlier pages had
                    // data.
                    if (sections != null && sections.size() > 0) {
                        applyResponse(QueryResponse);
                        adapter.notifyDataSetChanged();
                    } else {
                        showEmptySearchResult();
                    }
                } else {
                    showEmptyPage();
                    ToastUtils.showSuccessImmediate(QueryResponse.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError("网络故障，请检查是否联网！");
                showEmptyPage();
            }
        }, null, GroupUtils.getStoredToken(), searchSpec, page, null);
    }

    @Override
    protected void requestPage() {
        // This override is how paging in the base class reaches the server.
        super.requestPage();
        loadTargetSections();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // These ids belong to the toolbar icon and the confirm button, which the binding class
            // wires to this handler.
            case 2131296450:
                onBackPressed();
                break;
            case 2131297010:
                GroupUtils.moveTopic(this, selectedSectionId, postId);
                break;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);

        setTitle("转移该帖");
        commonToolbar.setTitle("");
        commonToolbarTitle.setText("转移该帖");
        commonToolbarIcon.setImageResource(2131492949);
        // The loading overlay stays visible until a response with code 200 hides it.
        dialogLoading.setVisibility(View.VISIBLE);

        activityListview3Textview.setText("请选择转移的版块");
        // In single-choice mode the ListView sets the checked state on rows that implement
        // Checkable, so only one section row shows as selected.
        listviewActivity3Main.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        operationPublish.setText("确定转移");
        operationPublish.setVisibility(View.VISIBLE);

        postId = getIntent().getIntExtra("postId", 0);
        // 准备数据
        loadTargetSections();
        // 设置响应监听事件
        listviewActivity3Main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only records the id; nothing is moved until the confirm button is
                // pressed.
                selectedSectionId = sections.get(position).getId();
            }
        });

        // 设置适配器
        adapter = new ArrayAdapter<Section>(this, 2131427520, sections) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // For example, with 20 sections loaded, drawing row 19 calls loadMore; with 15
                // sections loaded, it is never called.
                if (sections.size() >= 20) {
                    if (position == sections.size() - 1) {
                        loadMore(); //加载更多....
                    }
                }
                SectionItemView cheeseItemView = null;
                // Rows are recycled: a convertView is reused, only its title is rebound, and the
                // ListView restores its checked state.
                if (convertView == null) {
                    cheeseItemView = new SectionItemView(TranspantPostActivity.this);
                } else {
                    cheeseItemView = (SectionItemView) convertView;
                }
                cheeseItemView.bindTitle(sections.get(position).getTitle());
                return cheeseItemView;
            }
        };
        listviewActivity3Main.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return 2131427397;
    }

    /**
     * A row view whose checked state is held by its RadioButton, so the list's single choice shows
     * as one selected radio.
     */
    class SectionItemView extends FrameLayout implements Checkable {

        private TextView titleView;
        private RadioButton radioButton;

        public SectionItemView(Context context) {
            super(context);
            // Inflates the row layout into this frame, then looks up the title and radio children
            // inside it.
            inflate(context, 2131427520, this);
            titleView = (TextView) findViewById(R.id.cheeseItemTextView);
            radioButton = (RadioButton) findViewById(R.id.cheeseItemCheckbox);
        }

        public void bindTitle(String title) {
            titleView.setText(title);
        }

        @Override
        public boolean isChecked() {
            return radioButton.isChecked();
        }

        @Override
        public void setChecked(boolean checked) {
            radioButton.setChecked(checked);
        }

        @Override
        public void toggle() {
            radioButton.toggle();
        }

    }

}
