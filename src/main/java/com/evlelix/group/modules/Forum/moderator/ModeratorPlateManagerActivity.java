/*
 * Lists the forum sections the current user moderates in two groups. Official sections (custom =
 * 0) come first and open sections (custom = 1) second, and each group is preceded by a header row
 * showing its count. Loading is chained: requestPage or initSwipeLayout calls
 * loadOfficialSections, and that subscriber's onCompleted starts loadCustomSections, so both
 * queries fill the shared allSections list in order. The second subscriber then posts message 0,
 * and the handler copies allSections into displaySections for the adapter. The adapter locates
 * header rows from officialSections' size, so that list and the layout of allSections must stay in
 * step.
 */
package com.evlelix.group.modules.Forum.moderator;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.Section;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.QueryResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 版主管理-版务板块
 */

public class ModeratorPlateManagerActivity extends PagedListActivity  {
    /**
     * Official sections from the latest custom = 0 response; its size also tells the adapter where
     * the second header row sits.
     */
    private List<Section> officialSections = new ArrayList<>();
    /**
     * Open sections; cleared only when page is 1, so later pages append to what is already here.
     */
    private List<Section> openSections = new ArrayList<>();
    /**
     * The list instance the adapter holds; the handler refills it from allSections so the adapter
     * always keeps one stable list.
     */
    private List<Section> displaySections = new ArrayList<>();
    /**
     * Combined rows in display order: header, official sections, header, open sections, where an
     * empty Section stands for a header row.
     */
    private List<Section> allSections = new ArrayList<>();

    Toolbar commonToolbar;
    ImageView commonToolbarIcon;
    ImageView commonToolbarIcon2;
    TextView commonToolbarTitle;
    ListView listviewActivityMain;
    SuperSwipeRefreshLayout swiperefreshlayout;
    private SectionAdapter2 adapter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * message 0 updates the list on that thread. The adapter is created on the first message and
     * only notified afterwards.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                displaySections.clear();
                displaySections.addAll(allSections);
                if (adapter == null) {
                    adapter = new SectionAdapter2(ModeratorPlateManagerActivity.this, displaySections);
                    listviewActivityMain.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_panel;
    }

    /**
     * 显示官方板块列表
     */
    private void loadOfficialSections() {
        // Matches sections where the user is moderator or mate moderator and custom is 0; the
        // {alias} placeholder is passed to querySectionList unchanged.
        String condition = "({alias}.moderatorId = " + GroupUtils.getUserId() + " or {alias}.mateModeratorId = " + GroupUtils.getUserId() + ") and {alias}.custom = 0";
        ResponseSubscriber<QueryResponse<Section>> subscriber = new ResponseSubscriber<QueryResponse<Section>>(ModeratorPlateManagerActivity.this) {
            @Override
            public void onCompleted() {
                super.onCompleted();
                // Starts the open-section query only after this one completes, so the official
                // rows are already in allSections when the second header index is computed.
                loadCustomSections();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the open-section query is never started; the user sees a toast and
                // the empty page.
                super.onError(e);
                ToastUtils.showError("网络故障，请检查是否联网！");
                showEmptyPage();
            }

            @Override
            public void onNext(QueryResponse<Section> queryResponse) {
                // Rows are added only for a code 200 response with at least one item. With 3
                // official sections, allSections becomes [header, o1, o2, o3].
                officialSections.clear();
                if (queryResponse.getCode() == 200) {
                    List<Section> items = queryResponse.getItems();
                    if (items != null && items.size() > 0) {
                        if (page == 1) {
                            swiperefreshlayout.setEnabled(true);
                        }
                        officialSections.clear();
                        officialSections.addAll(items);
                        // 添加header
                        allSections.add(0, new Section());
                        allSections.addAll(officialSections);
                    }
                }
            }
        };

        // Requests the current page of PagedListActivity with the condition built above.
        HttpMethods.getInstance().querySectionList(subscriber, null, GroupUtils.getStoredToken(), condition, page, null);
    }

    /**
     * Loads the user's open sections after the official ones, places their header and rows, then
     * decides between a normal and an empty result.
     */
    private void loadCustomSections() {
        String condition = "({alias}.moderatorId = " + GroupUtils.getUserId() + " or {alias}.mateModeratorId = " + GroupUtils.getUserId() + ") and {alias}.custom = 1";
        ResponseSubscriber<QueryResponse<Section>> subscriber = new ResponseSubscriber<QueryResponse<Section>>(this) {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showError("网络故障，请检查是否联网！");
                showEmptyPage();
            }

            @Override
            public void onNext(QueryResponse<Section> queryResponse) {
                if (queryResponse.getCode() == 200) {
                    List<Section> itemList = queryResponse.getItems();
                    if (itemList != null && itemList.size() > 0) {
                        if (page == 1) {
                            swiperefreshlayout.setEnabled(true);
                            openSections.clear();
                        }
                        openSections.addAll(itemList);
                        // The second header goes right after the official block. With 3 official
                        // sections it is inserted at index 4, the same position getItemViewType
                        // treats as a header; with none it goes to index 0.
                        if (officialSections != null && officialSections.size() > 0) {
                            allSections.add(officialSections.size() + 1, new Section());

                        } else {
                            allSections.add(0, new Section());
                        }

                        // Appends the whole accumulated openSections list, not just this
                        // response's items.
                        allSections.addAll(openSections);
                    }

                    // The decision uses the combined list, so official rows alone are enough to
                    // avoid the empty-search view.
                    if (allSections != null && allSections.size() > 0) {
                        applyResponse(queryResponse);
                    } else {
                        // Keeps the response even when nothing is shown, so paging state still
                        // reflects this reply.
                        ModeratorPlateManagerActivity.this.queryResponse = queryResponse;

                        showEmptySearchResult();
                    }
                    // Posted in both branches, so an empty result also clears the rows already on
                    // screen.
                    handler.sendEmptyMessage(0);
                } else {
                    // A non-200 code shows the empty page and toasts the server's result text.
                    showEmptyPage();
                    ToastUtils.showSuccessImmediate(queryResponse.getResult());
                }
            }
        };

        HttpMethods.getInstance().querySectionList(subscriber, null, GroupUtils.getStoredToken(), condition, page, null);

    }

    @Override
    protected void requestPage() {
        super.requestPage();
        allSections.clear();
        loadOfficialSections();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500
                && resultCode == RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Bound to the toolbar close icon; leaves the screen.
     */
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void initSwipeLayout() {
        super.initSwipeLayout();
        ButterKnife.bind(this);
        commonToolbarTitle.setText(R.string.string_moderator_section_manage);
        setTitle(R.string.string_moderator_section_manage);
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.icon_close2);
        // 显示官方板块列表
        loadOfficialSections();
    }


    /**
     * Adapter over displaySections with two view types: type 0 for header rows and type 1 for
     * section rows.
     */
    private class SectionAdapter2 extends BaseAdapter {
        private List<Section> sections;
        private LayoutInflater inflater;

        SectionAdapter2(Context context, List<Section> sections) {
            this.sections = sections;
            this.inflater = LayoutInflater.from(context);

        }

        @Override
        public int getCount() {
            if (sections != null) {
                return sections.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return sections.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 0;
            } else if (officialSections.size() > 0 &&
                    position == officialSections.size() + 1) {
                return 0;
            }
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                HeaderViewHolder holder;
                if (convertView == null) {
                    holder = new HeaderViewHolder();
                    convertView = inflater.inflate(R.layout.layout_forum_plate_header, parent, false);
                    holder.countView = convertView.findViewById(R.id.section_count);
                    holder.labelView = convertView.findViewById(R.id.section_label);
                    holder.container = convertView.findViewById(R.id.ll_header);
                    convertView.setTag(holder);
                } else {
                    holder = (HeaderViewHolder) convertView.getTag();
                }
                // The official count shows only at position 0 when official sections exist. Any
                // other header, including the lone header when there are no official sections,
                // shows the open count.
                if (position == 0 && officialSections.size() > 0) {
                    holder.countView.setText(String.valueOf(officialSections.size()));
                    holder.labelView.setText("公版 共");
                    holder.container.setContentDescription("公版共" + officialSections.size() + "个");
                } else {
                    holder.countView.setText(String.valueOf(openSections.size()));
                    holder.labelView.setText("开放版 共");
                    holder.container.setContentDescription("开放版共" + openSections.size() + "个");
                }
            } else {
                ItemViewHolder viewHolder;
                // Section rows reuse the inflated view through the ItemViewHolder stored in its
                // tag.
                final Section section = sections.get(position);
                if (convertView == null) {
                    viewHolder = new ItemViewHolder();
                    convertView = inflater.inflate(R.layout.item_forum_plate_list, parent, false);
                    viewHolder.titleView = convertView.findViewById(R.id.tv_card_view_title);
                    viewHolder.statsView = convertView.findViewById(R.id.tv_card_view_stats);
                    ImageView topView = convertView.findViewById(R.id.iv_top_flag);
                    ImageView lockView = convertView.findViewById(R.id.iv_lock_flag);
                    convertView.setTag(viewHolder);

                } else {
                    viewHolder = (ItemViewHolder) convertView.getTag();
                }


                viewHolder.titleView.setText(section.getTitle());
                // The visible text uses formatCount, while the content description for
                // accessibility carries the raw numbers.
                viewHolder.statsView.setText("热度：" + GroupUtils.formatCount((long) section.getCount24Hour()) + "  人气值：" + GroupUtils.formatCount((long) section.getPopularity()));
                viewHolder.statsView.setContentDescription("热度：[n2]" + section.getCount24Hour() + ",人气值：[n2]" + section.getPopularity());
                // The listener is set on every bind, so a recycled row opens the section it
                // currently shows.
                convertView.setOnClickListener(v -> {
                    TopicActivity.start(ModeratorPlateManagerActivity.this, section.getTitle(), null, null, section.getId(), true, false, section.isCustom());
                });
            }
            return convertView;
        }

        class ItemViewHolder {
            /**
             * 版块名称
             */
            public TextView titleView;
            public TextView statsView;

        }

        class HeaderViewHolder {
            TextView countView;
            TextView labelView;
            LinearLayout container;
        }
    }
}
