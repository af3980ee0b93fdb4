/*
 * Shows a forum section's topic list on top of RecycleActivity and hands loading to a
 * SectionManagePresenter held in adapter. initData reads the intent extras, then setupViews acts
 * on sectionId. If it is 0, page 1 loads directly. Otherwise it asks for the section, and the
 * reply in showSection sets moderators, the mute banner and the buttons; updateButtons then loads
 * page 1. Search keywords arrive as TextFlagEvent events, which rebuild the filter string and
 * reload page 1. menuIds is shared state: updateButtons and showFlags write it, and moreClick
 * reads it to build the popup.
 */
package com.evlelix.group.modules.Forum.plate;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.AdvertType;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionForbidden;
import com.elvator.forum.entity.SectionSubscriber;
import com.elvator.group.entity.Misc;
import com.elvator.support.CriteriaUtil;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.base.BaseActivity;
import com.evlelix.group.common.base.RecycleActivity;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.event2.TextFlagEvent;
import com.evlelix.group.event2.TopicNewEvent;
import com.evlelix.group.modules.Forum.props.manage.CashingPropsActivity;
import com.evlelix.group.modules.forum.view.SectionView;
import com.evlelix.group.modules.forum.list.SectionManagePresenter;
import com.evlelix.group.modules.home.advert.AdvertBanner;
import com.evlelix.group.modules.mainview.activity.SearchActivity;
import com.evlelix.group.toast.ToastUtils;

public class TopicActivity extends RecycleActivity implements SectionView {

    TextView openTopTextviewT;
    TextView postingEdittext;
    Button postingPushlishNewpost;
    LinearLayout textviewForrecordCountLayout;
    RelativeLayout textviewForrecordCountRelay;
    TextView forumPostingCount;
    TextView textviewForrecordCount;
    RelativeLayout forumMineMenuPosttingLayout;
    RelativeLayout advertView;
    RecyclerView bannerList;
    TextView showForbiddenPostTextviewT;
    RelativeLayout showForbiddenPost;
    RelativeLayout openTopView;

    /**
     * Zero means no section. showSection replaces it with the id carried by the returned section.
     */
    private int sectionId;
    private boolean newPostEnabled;
    private boolean essenceOpen;
    /**
     * The list presenter, built on the first getPresenter call. setupViews, search, updateButtons
     * and onEvent call it without a null check.
     */
    private SectionManagePresenter adapter;
    /**
     * Menu ids passed to the popup by moreClick. Null until updateButtons or showFlags assigns it.
     */
    private int[] menuIds;
    /**
     * Set by showSection when the section carries a SectionForbidden record. onViewClicked then
     * refuses to open the post dialog.
     */
    private boolean forbidden = false;

    private void setupViews() {
        Intent intent = getIntent();
        // The "search" extra hides the layout that opens SearchActivity.
        boolean isSearch = intent.getBooleanExtra("search", false);
        if (isSearch) {
            forumMineMenuPosttingLayout.setVisibility(View.GONE);
        } else {
            forumMineMenuPosttingLayout.setVisibility(View.VISIBLE);
        }

        ivMore.setImageResource(2131492936);
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setContentDescription("更多操作");

        postingPushlishNewpost.setVisibility(View.GONE);

        Intent intent1 = getIntent();
        boolean isPayPlate = intent1.getBooleanExtra("isOpenPlate", false);
        // Only screens opened with isOpenPlate request a top setting. Its result reaches showMisc,
        // which shows or hides openTopView.
        if (isPayPlate) {
            adapter.loadTopSetting();
        } else {
            openTopView.setVisibility(View.GONE);
        }

        // Filters use {alias} placeholders. Visitors without an account also get memberOnly =
        // false, so members-only essence topics are left out.
        if (essenceOpen) {
            toolbarTitle.setText("合版精华区");
            setTitle("合版精华区");
            if (DMGroupApp.getClientUser().isVisitorAndEmptyUser()) {
                adapter.setFilter("({alias}.memberOnly = false and {alias}.deleteType = 0 and {alias}.essence = 1)");
            } else {
                adapter.setFilter("({alias}.deleteType = 0 and {alias}.essence = 1)");
            }
        }
        if (essenceOpen) {
            adapter.setEssenceOnly(true);
        }
        // With no section there is nothing to fetch, so page 1 loads at once. Otherwise the
        // loadSection reply goes to showSection, which ends in loadPage(1) through updateButtons.
        if (sectionId == 0) {
            postingPushlishNewpost.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            adapter.loadPage(1);
        } else {
            adapter.loadSection(sectionId);
        }
    }

    /**
     * Extra keys here must match the ones read in initData, getPresenter and getPageTitle. The
     * "title" value is both the page title and the section name given to the post dialog.
     */
    public static void start(Context context, String title, String criteria, String order, int sectionId, boolean newPostTopic, boolean isEssence, boolean isPayPlate) {
        context.startActivity(new Intent(context, TopicActivity.class)
                .putExtra("title", title)
                .putExtra("criteria", criteria)
                .putExtra("order", order)
                .putExtra("sectionId", sectionId)
                .putExtra("newPostTopic", newPostTopic)
                .putExtra("isOpenEssence", isEssence)
                .putExtra("isOpenPlate", isPayPlate)
        );
    }

    /**
     * Builds a new filter that replaces any filter set in setupViews, then reloads from page 1. An
     * empty keyword only shows a warning.
     */
    private void search(boolean search) {
        String keyword = postingEdittext.getText().toString();
        if (Fusion.isEmpty(keyword)) {
            ToastUtils.showWarning("请输入标题或内容关键字.");
            return;
        }

        String criteria;
        // Example: keyword "abc" with search false and essence off gives like("title","%abc%")
        // ANDed with eq("deleteType",0). The % on both sides matches the keyword anywhere in the
        // field.
        if (search) {
            criteria = CriteriaUtil.or(CriteriaUtil.like("title", "%" + keyword + "%"), CriteriaUtil.like("content", "%" + keyword + "%"));
        } else {
            criteria = CriteriaUtil.like("title", "%" + keyword + "%");
        }
        // In essence mode the essence = 1 condition is kept, so a search never reaches topics
        // outside the essence area.
        if (essenceOpen) {
            criteria = CriteriaUtil.and(criteria, CriteriaUtil.eq("deleteType", 0), CriteriaUtil.eq("essence", 1));
        } else {
            criteria = CriteriaUtil.and(criteria, CriteriaUtil.eq("deleteType", 0));
        }
        // Visitors get the same memberOnly = false condition as in setupViews, passed as a raw
        // string.
        if (DMGroupApp.getClientUser().isVisitorAndEmptyUser()) {
            criteria = CriteriaUtil.and(criteria, "{alias}.memberOnly = false");
        }
        adapter.setFilter(criteria);
        adapter.loadPage(1);
    }

    @Override
    public BaseListPresenter getPresenter() {
        // Built only once and captures sectionId as it stands at that moment. Later changes to
        // sectionId in showSection do not reach the presenter's constructor.
        if (adapter == null) {
            String criteria = getIntent().getStringExtra("criteria");
            String order = getIntent().getStringExtra("order");
            adapter = new SectionManagePresenter(this, this, criteria, order, sectionId);
        }
        return adapter;
    }

    @Override
    public void refresh() {
        // Only stops the spinner; it starts no load of its own.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void moreClick(View view) {
        // For visitors updateButtons hides ivMore and leaves menuIds unassigned.
        adapter.showPopup(view, menuIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 4 from request 103 makes this activity report RESULT_OK to its own caller
        // and then close.
        if (requestCode == 103 && resultCode != RESULT_OK) {
            if (resultCode == 4) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.postingPushlishNewpost:
                // forbidden comes from showSection, so the check applies only after the section
                // reply has arrived.
                if (forbidden) {
                    ToastUtils.showWarning("您已被管理员禁言，请等待解禁后再来发帖");
                    return;
                }
                // The section name comes from the "title" extra set by start.
                String sectionName = getIntent().getStringExtra("title");
                DMNewpostDialog.showPostTypeDialog(this, sectionId, sectionName);

                break;
            case R.id.forum_mine_menu_postting_layout:

                SearchActivity.start(this, true);
                break;
            // The view bound under this numeric id in TopicActivity_ViewBinding opens
            // CashingPropsActivity with the "UNFORBIDDEN" tool for this section and the current
            // user.
            case 2131297222:
                Intent intent = new Intent(this, CashingPropsActivity.class);
                intent.putExtra("Tool", "UNFORBIDDEN");
                intent.putExtra("fid", sectionId);
                intent.putExtra("uid", DMGroupApp.getClientUser().getUserId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults when extras are missing: sectionId 0, posting allowed, essence off.
        sectionId = intent.getIntExtra("sectionId", 0);
        newPostEnabled = intent.getBooleanExtra("newPostTopic", true);
        essenceOpen = intent.getBooleanExtra("isOpenEssence", false);

        // sectionId is assigned before this call, so a getPresenter call made from here on sees
        // the extra's value rather than 0.
        super.initData();
        advertView.setVisibility(View.VISIBLE);
        AdvertBanner advertBanner = new AdvertBanner(this, bannerList, AdvertType.section, sectionId);
        advertBanner.loadAdverts(this);
        setupViews();
    }


    @Override
    public void onEvent(Object event) {
        // The event's flag picks the search mode: true searches title and content, false searches
        // title only. Events with an empty keyword are ignored.
        if (event instanceof TextFlagEvent) {
            TextFlagEvent rxEvent = (TextFlagEvent) event;
            String keyword = rxEvent.getText();
            if (!Fusion.isEmpty(keyword)) {
                postingEdittext.setText(keyword);
                search(rxEvent.isFlag());
            }
        } else if (event instanceof StatusEvent) {
            StatusEvent rxevent = (StatusEvent) event;
            int id = rxevent.getId();
            // StatusEvent removes a topic by id, and TopicNewEvent below inserts the new topic
            // into the list.
            adapter.removeTopic(id);
        } else if (event instanceof TopicNewEvent) {
            TopicNewEvent rxevent = (TopicNewEvent) event;
            adapter.addTopic(rxevent.getTopic());
        }
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener swipeRefreshListener) {
        swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);
    }

    @Override
    protected void registerEvents(BaseActivity.ActivityConfig provider) {
        // The three types given to ensureProvider are exactly the ones onEvent handles.
        setEventEnabled(true);
        super.registerEvents(provider);
        this.ensureProvider(TextFlagEvent.class);
        this.ensureProvider(StatusEvent.class);
        this.ensureProvider(TopicNewEvent.class);
    }


    @Override
    public void showMisc(Misc misc) {
        // A null Misc hides the banner. Otherwise the banner shows its title, and a click opens
        // OpenTopActivity with the Misc as an extra.
        if (misc == null) {
            openTopView.setVisibility(View.GONE);
        } else {
            openTopTextviewT.setText(misc.getTitle());
            openTopView.setVisibility(View.VISIBLE);
            openTopView.setOnClickListener(v -> {
                Intent intent = new Intent(this, OpenTopActivity.class);
                intent.putExtra("misc", misc);
                startActivity(intent);
            });

        }
    }

    /**
     * Sets the post button, the more button and menuIds from the user's role, then loads page 1.
     */
    private void updateButtons(Section section) {
        SectionSubscriber subscriber = section == null ? null : section.getSubscriber();

        // Visitors get neither the post button nor the more menu.
        if (DMGroupApp.getClientUser().isVisitorAndEmptyUser()) {
            postingPushlishNewpost.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        } else if (DMGroupApp.isAnyModerator(sectionId) || GroupUtils.isAdmin()) {
            postingPushlishNewpost.setVisibility(View.VISIBLE);
            menuIds = new int[]{
                    2131624129,
                    2131624219, 2131624220,
                    2131624242, 2131624228,
                    2131624226
            };
            // showFlags then overwrites the menuIds just set. Because data is true, 2131624219 is
            // swapped for 2131624261, and isIndexSection decides the third entry.
            if (subscriber != null) {
                this.showFlags(true, subscriber.isIndexSection());
            }
        } else {
            if (!newPostEnabled) {
                postingPushlishNewpost.setVisibility(View.GONE);
            } else {
                postingPushlishNewpost.setVisibility(View.VISIBLE);
            }
            menuIds = new int[]{
                    2131624219, 2131624220,
                    2131624242, 2131624228,
                    2131624226
            };
            if (subscriber != null) {
                this.showFlags(true, subscriber.isIndexSection());
            }
        }
        // Essence mode hides both buttons whatever the role.
        if (essenceOpen) {
            postingPushlishNewpost.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
        }

        // Runs after the essence check, so in a post-forbidden section this decides the post
        // button: only admins and moderators see it.
        if (section != null && section.isPostForbidden()) {
            if (GroupUtils.isAdmin() || DMGroupApp.isAnyModerator(sectionId)) {
                postingPushlishNewpost.setVisibility(View.VISIBLE);
            } else {
                postingPushlishNewpost.setVisibility(View.GONE);
            }
        }
        // For a real section, this is where the list first loads, after the section reply.
        this.adapter.loadPage(1);
    }

    @Override
    public void showSection(Section section) {
        if (section != null) {
            forbidden = section.getForbidden() != null;
            this.sectionId = section.getId();
            // Must run before updateButtons, whose role checks call isAnyModerator(sectionId).
            DMGroupApp.setModerators(section, sectionId);

            SectionForbidden sectionForbidden = section.getForbidden();
            if (sectionForbidden != null) {
                showForbiddenPost.setVisibility(View.VISIBLE);

                String showForbiddenTime = GroupUtils.formatDateTime(sectionForbidden.getVdate());
                showForbiddenPostTextviewT.setText("您已被禁言 解禁时间为： " + showForbiddenTime);

            }
            // Gambit sections pass a JSON sort descriptor on the cdate field through setKeyword.
            if (section.isGambit()) {
                adapter.setKeyword("{\"field\" :\"cdate\" , \"direction\":1}");
            }
        }
        updateButtons(section);
    }

    @Override
    public void showFlags(boolean data, boolean f) {
        // Uses the same role test as updateButtons. Admins and moderators again get 2131624129 in
        // front.
        boolean isAdmin = DMGroupApp.isAnyModerator(sectionId) || GroupUtils.isAdmin();
        if (isAdmin) {
            menuIds = new int[]{
                    2131624129,
                    data ? 2131624261 : 2131624219,
                    f ? 2131624262 : 2131624220,
                    2131624242, 2131624228,
                    2131624226
            };
        } else {

            // Example: a non-admin with data true and f false gets {2131624261, 2131624220,
            // 2131624242, 2131624228, 2131624226}.
            menuIds = new int[]{
                    data ? 2131624261 : 2131624219,
                    f ? 2131624262 : 2131624220,
                    2131624242, 2131624228,
                    2131624226
            };
        }
    }

    @Override
    public void showCounts(boolean isTopic, int boardCount, int todayCount, int todayNewCount) {
        // Topic mode shows the count with a topic suffix and sets a matching content description.
        // Post mode does not set a description.
        if (isTopic) {
            this.textviewForrecordCountRelay.setVisibility(View.VISIBLE);
            this.forumPostingCount.setText(String.valueOf(boardCount));
            this.textviewForrecordCount.setText(" 个话题");
            this.textviewForrecordCountLayout.setContentDescription("共" + boardCount + "个话题");
        } else {
            this.textviewForrecordCountRelay.setVisibility(View.VISIBLE);
            this.forumPostingCount.setText(String.valueOf(boardCount));
            // The gate is todayCount, but the number shown is todayNewCount. Example: boardCount
            // 120, todayCount 3, todayNewCount 5 shows "120" and " 个帖子，今日新帖5条".
            if (todayCount > 0) {
                this.textviewForrecordCount.setText(" 个帖子，今日新帖" + todayNewCount + "条");
            } else {
                this.textviewForrecordCount.setText(" 个帖子");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131427383;
    }

    @Override
    public BaseQuickAdapter.OnItemClickListener getItemClickListener() {
        // Returns null, so this activity attaches no item click listener to the list rows.
        return null;
    }
}
