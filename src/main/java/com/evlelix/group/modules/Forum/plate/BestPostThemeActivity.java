/*
 * Shows a refreshable list of forum topics for one SectionType taken from the launching intent, or
 * for no section when that extra is absent. initData reads the section before the base setup runs.
 * createPresenter builds one SectionTopicPresenter, which every later step reuses, and initViews
 * hides the posting controls and loads page 1. Toolbar clicks go back, open a sort popup or open
 * search; picking a sort stores a JSON order string on the presenter and reloads page 1. A
 * StatusEvent removes a topic by id, and a TextFlagEvent with non-empty text fills the text field
 * and runs a presenter search.
 */
package com.evlelix.group.modules.Forum.plate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.SectionType;
import com.elvator.support.Fusion;
import com.evlelix.group.R;
import com.evlelix.group.common.adapter.BaseListItemAdapter;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.popup.ListPopups;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.event2.TextFlagEvent;
import com.evlelix.group.modules.forum.list.SectionTopicPresenter;
import com.evlelix.group.modules.mainview.activity.SearchActivity;

public class BestPostThemeActivity extends RecycleActivity {

    /**
     * The single list presenter: assigned on the first createPresenter call and then used for page
     * loads, sort changes, searches and topic removal.
     */
    private SectionTopicPresenter sortMenu;
    /**
     * Null when the intent has no "type" extra; getToolbarTitle then falls back to its fixed
     * default text.
     */
    private SectionType sectionType;

    /**
     * 启动当前Activity
     *
     * @param activity
     * @param sectionType
     */
    public static void start(Activity activity, SectionType sectionType) {
        // The section travels as a Serializable extra under "type", which initData reads back with
        // getSerializableExtra; a null section is accepted and handled by getToolbarTitle.
        activity.startActivity(new Intent(activity, BestPostThemeActivity.class).putExtra("type", sectionType));
    }

    @Override
    public BaseListPresenter createPresenter() {
        // The null check makes later calls return the same presenter, so the section it holds is
        // whatever sectionType was on the first call.
        if (sortMenu == null) {
            sortMenu = new SectionTopicPresenter(this, this, sectionType);
        }
        return sortMenu;
    }

    @Override
    public void stopRefreshing() {
        // Only clears the spinner; starting a refresh is left to the listener installed through
        // setRefreshListener.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getOnItemClickListener() {
        // Returns null, so this activity supplies no item click handler for the rows.
        return null;
    }

    /**
     * Wired to three views by BestPostThemeActivity_ViewBinding; any other id falls through the
     * switch and does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_toolbar_icon:
                onBackPressed();
                break;
            case R.id.common_toolbar_icon2:
                showSortPopup(v);
                break;
            case R.id.textview_forrecord_search:
                SearchActivity.start(this, true);
                break;
        }
    }

    @Override
    public String getToolbarTitle() {
        // Example: with no section extra the title is the fixed default, otherwise it is the
        // section's description.
        return sectionType == null ? "最新热门" : sectionType.getDescription();
    }

    /**
     * These three fields are package-private so the ViewBinding constructor can assign them; they
     * are null until binding has run.
     */
    TextView postingEdittext;

    Button postingPushlishNewpost;

    RelativeLayout textviewForrecordCountLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_section_theme;
    }

    @Override
    protected void initData() {
        // createPresenter captures sectionType only on its first call, so the extra has to be read
        // before anything calls it. Here that is done ahead of super.initData().
        sectionType = (SectionType) getIntent().getSerializableExtra("type");
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The layout's publish button and count row are hidden on this screen, and the base
        // class's more icon is made visible.
        postingPushlishNewpost.setVisibility(View.GONE);
        textviewForrecordCountLayout.setVisibility(View.GONE);
        ivMore.setVisibility(View.VISIBLE);
        // Requires createPresenter to have run before this point, since sortMenu is only assigned
        // there.
        sortMenu.loadPage(1);
    }

    @Override
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onEvent(Object object) {
        if (object instanceof StatusEvent) {
            int id = ((StatusEvent) object).getId();
            // The StatusEvent's id is handed to the presenter to drop that topic from the list.
            sortMenu.removeTopic(id);

        } else if (object instanceof TextFlagEvent) {
            TextFlagEvent event = (TextFlagEvent) object;
            // Events with empty text are ignored, so neither the text field nor the search
            // changes.
            if (Fusion.isEmpty(event.getText())) {
                return;
            }
            postingEdittext.setText(event.getText());
            sortMenu.searchTopics(event.getText(), event.isFlag());
        }
    }

    @Override
    protected void configure(BaseActivity.ActivityConfig configure) {
        // Refresh is enabled before super.configure runs, and providers for both event types
        // handled in onEvent are registered after it.
        setRefreshEnabled(true);
        super.configure(configure);
        ensureProvider(StatusEvent.class);
        ensureProvider(TextFlagEvent.class);
    }

    /**
     * 显示热门排序
     *
     * @param view
     */
    private void showSortPopup(View view) {
        // The popup and its adapter are built fresh on each tap, so the menu keeps no record of
        // the previous choice.
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.popup_home, null);

        // The final true makes the window focusable from the start; it is also set again below.
        final PopupWindow pw = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        RecyclerView listView = contentView.findViewById(R.id.rv_listmenu);

        // Each menu item's entity is its string resource id, which the click callback casts to
        // Integer and switches on.
        BaseListItemAdapter adapter = new BaseListItemAdapter(this, ListPopups.createListItems(this,
                new int[]{
                        R.string.themes_order,
                        R.string.replies_order,
                        R.string.positive_posting_time,
                        R.string.reverse_posting_time
                }),
                (item, position) -> {
                    // The popup is dismissed before the order is applied and the reload starts.
                    pw.dismiss();

                    // Stays empty if the entity matches none of the four ids, and setSortOrder
                    // then receives "". Example: choosing replies_order yields field "replies"
                    // with direction 1.
                    String s = "";
                    switch ((Integer) item.getEntity()) {
                        case R.string.themes_order:
                            s = "{\"field\" :\"replies\" , \"direction\":0}";
                            break;
                        case R.string.replies_order:
                            s = "{\"field\" :\"replies\" , \"direction\":1}";
                            break;
                        case R.string.positive_posting_time:
                            s = "{\"field\" :\"cdate\" , \"direction\":0}";
                            break;
                        case R.string.reverse_posting_time:
                            s = "{\"field\" :\"cdate\" , \"direction\":1}";
                            break;
                    }
                    // The new order is set first and the list then reloads from page 1, so paging
                    // restarts under that order.
                    sortMenu.setSortOrder(s);
                    sortMenu.loadPage(1);
                });
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        // Outside touches are off and the background is transparent; showAsDropDown anchors the
        // menu below the tapped view.
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.showAsDropDown(view);
    }
}
