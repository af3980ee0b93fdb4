/*
 * Shows a paged list of the sections the user subscribes to, and a tap on a row opens that
 * section's topic list. initSwipeLayout binds the views, sets the titles and starts the first
 * load; requestPage loads through the same method. A successful response goes to onDataLoaded,
 * then message 0 goes to the handler, which refreshes subscribedSections with fillFromCache,
 * creates or notifies the adapter and writes the total in the header. subscribedSections is shared
 * by reference between the handler and the adapter.
 */
package com.evlelix.group.modules.Forum.mine;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionSubscriber;
import com.evlelix.group.R;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.common.views.SuperSwipeRefreshLayout;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.TopicActivity;
import com.evlelix.group.modules.PagedListActivity;
import com.mm.response.QueryResponse;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class SubscriberPlateManagerActivity extends PagedListActivity {
    /**
     * PlateAdapter keeps this same list reference, so the field must not be reassigned after the
     * adapter exists.
     */
    private List<SectionSubscriber> subscribedSections = new ArrayList<>();

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * activity, so handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                fillFromCache(subscribedSections);
                if (plateAdapter == null) {
                    plateAdapter = new PlateAdapter(SubscriberPlateManagerActivity.this,
                            subscribedSections);
                    listviewActivity3Main.setAdapter(plateAdapter);
                } else {
                    plateAdapter.notifyDataSetChanged();
                }
                // The header total comes from GroupUtils.getPageTotal on the inherited
                // queryResponse, not from the list size; the content description repeats it as a
                // full phrase for screen readers.
                int count = GroupUtils.getPageTotal(queryResponse);
                forumPostingReplyCount.setText(String.valueOf(count));
                forumPostingReplyTextview.setText("个版块");
                listviewTextviewViewhead.setContentDescription("共" + count + "个版块");
            }
        }
    };

    private PlateAdapter plateAdapter;

    /**
     * All three filter arguments are null.
     */
    private void loadSubscriptions() {
        // No token is passed here; a new anonymous Subscriber is built for each call.
        HttpMethods.getInstance().querySectionSubscribers(
                new Subscriber<QueryResponse<SectionSubscriber>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError("网络故障，请检查是否联网！");
                        showEmptyPage();
                    }

                    @Override
                    public void onNext(QueryResponse<SectionSubscriber> response) {
                        // Only code 200 is success. onDataLoaded runs before the message is
                        // posted, so the handler sees this page.
                        if (response.getCode() == 200) {
                            List<SectionSubscriber> sects = response.getItems();
                            onDataLoaded(sects, response);
                            handler.sendEmptyMessage(0);
                        } else {
                            // Any other code shows the empty page and toasts the server's result
                            // text.
                            showEmptyPage();
                            ToastUtils.showSuccessImmediate(response.getResult());
                        }
                    }
                }, null, null, null);
    }

    @Override
    protected void requestPage() {
        // super.requestPage runs before the reload.
        super.requestPage();
        loadSubscriptions();
    }

    /**
     * Takes no view argument; the view binding calls it for clicks on the toolbar icon.
     */
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_common;
    }

    /**
     * Filled by ButterKnife.bind in initSwipeLayout through
     * SubscriberPlateManagerActivity_ViewBinding.
     */
    ImageView commonToolbarIcon;
    TextView commonToolbarTitle;
    ImageView commonToolbarIcon2;
    Toolbar commonToolbar;
    ListView listviewActivity3Main;
    SuperSwipeRefreshLayout swiperefreshlayout;
    RelativeLayout dialogLoading;
    TextView forumPostingReplyCount;
    TextView forumPostingReplyTextview;
    LinearLayout listviewTextviewViewhead;

    @Override
    protected void initSwipeLayout() {
        // ButterKnife.bind must follow super and come before any use of the view fields; the list
        // view is handed to the base class before the first load.
        super.initSwipeLayout();
        ButterKnife.bind(this);
        commonToolbarTitle.setText("我订阅的版块");
        this.setTitle("我订阅的版块");
        commonToolbar.setTitle("");
        commonToolbarIcon.setImageResource(R.drawable.ic_keyboard_arrow_left_black_24dp);
        dialogLoading.setVisibility(View.VISIBLE);
        listView = listviewActivity3Main;
        loadSubscriptions();
    }

    /**
     * Adapter over subscribedSections; each row shows one section's title and statistics and opens
     * that section on tap.
     */
    private class PlateAdapter extends BaseAdapter {

        private List<SectionSubscriber> sections;
        private LayoutInflater inflater;

        PlateAdapter(Context c, List<SectionSubscriber> sections) {
            this.sections = sections;
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return sections != null ? sections.size() : 0;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            final int pos = position;
            SectionSubscriber subscription = sections.get(pos);

            PlateItemHolder holder;
            View view = convertView;

            // A new row caches its title and info TextViews in a holder on the view tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                holder = new PlateItemHolder();
                view = inflater.inflate(R.layout.list_item_section, parent, false);

                holder.titleView = (TextView) view.findViewById(R.id.section_item_title);
                holder.infoView = (TextView) view.findViewById(R.id.section_item_info);
                ImageView imageView = (ImageView) view.findViewById(R.id.plate_notice_icon);
                ImageView noticeIcon = (ImageView) view.findViewById(R.id.plate_notice_icon2);
                view.setTag(holder);
            } else {
                holder = (PlateItemHolder) view.getTag();
            }

            // Read on every bind, recycled or not, and final so the click lambda can capture it.
            final Section section = subscription.getSection();

            holder.titleView.setText(section.getTitle());
            // Counts are widened to long for formatCount. The visible text uses formatted counts,
            // while the content description below uses the raw values with the [n2] markers as
            // written.
            holder.infoView.setText("热度：" + GroupUtils.formatCount((long) section.getCount24Hour())
                    + "  人气值：" + GroupUtils.formatCount((long) section.getPopularity())
                    + "  订阅数：" + GroupUtils.formatCount((long) subscription.getCount()));
            holder.infoView.setContentDescription("热度：[n2]" + section.getCount24Hour()
                    + ",人气值：[n2]" + section.getPopularity() + ",共[n2]" + subscription.getCount()
                    + "人订阅该版");
            // The listener is set again on every bind, so a recycled row opens the section it now
            // shows.
            view.setOnClickListener(v -> {
                // Passes the section's title, id and whether it takes new topics. The other
                // arguments are fixed to null or false.
                TopicActivity.start(SubscriberPlateManagerActivity.this,
                        section.getTitle(), null, null, section.getId(),
                        !section.isPostForbidden(), false, false);
            });

            return view;
        }

        class PlateItemHolder {
            public TextView titleView;
            public TextView infoView;
        }
    }
}
