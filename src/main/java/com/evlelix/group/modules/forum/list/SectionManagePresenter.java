/*
 * Drives a section's topic list. It pages topics through a filtered query, lets the user narrow
 * the list by date or topic type, and subscribes the section normally or to the home page. Admins
 * and moderators can also delete a topic by long press. The string filter is the shared state:
 * date and type choices replace it with the default filter plus one clause, and loadPage falls
 * back to the default when it is empty. loadSection stores the section object that openModerator,
 * the first-page counts and home-page subscribing read.
 */
package com.evlelix.group.modules.forum.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.enumrate.MiscType;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicType;
import com.elvator.group.entity.Misc;
import com.elvator.group.entity.UserSectionSubscribeInIndex;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.TopicAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.dialog.DMNewpostDialog;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.Forum.moderator.ModeratorOperationActivity;
import com.evlelix.group.modules.Forum.moderator.DeleteReasonActivity;
import com.evlelix.group.modules.forum.view.SectionView;
import com.evlelix.group.popup.ListPopups;
import com.evlelix.group.popup.ThreeButtonPopup;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.umeng.analytics.MobclickAgent;

import rx.Subscriber;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 版块帖子列表
 */

public class SectionManagePresenter extends BaseListPresenter implements BaseQuickAdapter.OnItemLongClickListener {
    private Activity activity;
    private int sectionId;
    /**
     * Passed unchanged to the topic query and stays null until setEssenceOnly is called.
     */
    private Boolean essenceOnly;
    /**
     * The filter actually sent with each query, rebuilt by the date and type menu choices.
     */
    private String filter;
    /**
     * Base that narrowed filters are built on. getDefaultFilter computes it lazily when it is
     * empty.
     */
    private String defaultFilter;
    private String keyword;
    private SectionView view;
    /**
     * Null until loadSection succeeds.
     */
    private Section section;

    public SectionManagePresenter(Activity activity, SectionView view, String filter, String keyword, int sectionId) {
        super(view);
        this.view = view;
        this.activity = activity;
        this.defaultFilter = filter;
        this.filter = filter;
        this.keyword = keyword;
        this.sectionId = sectionId;
    }

    /**
     * Adds this presenter as the long-click handler after the inherited binding has run.
     */
    @Override
    public void bindAdapter() {
        super.bindAdapter();
        adapter.setOnItemLongClickListener(this);
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new TopicAdapter(activity);
        }
        return adapter;
    }

    /**
     * 打开版主操作
     */
    private void openModerator() {
        // Before loadSection succeeds, the section is treated as custom and a fixed label replaces
        // its title. The result returns to the activity under request code 103.
        boolean custom = (section == null || section.isCustom());
        Intent intent = new Intent(activity, ModeratorOperationActivity.class);
        intent.putExtra("smallPlateTitle", section == null ? "操作" : section.getTitle());
        intent.putExtra("smallPlateId", this.sectionId);
        intent.putExtra("isCustom", custom);
        activity.startActivityForResult(intent, 103);
    }

    /**
     * Keeps topics created after midnight three days ago. 24*60*60*1000*3 is 259,200,000 ms, which
     * still fits in an int. At 15:00 on the 10th, subtracting gives 15:00 on the 7th; the pattern
     * prints its digits literally, so it yields the 7th at 00:00:00 and the window is 3 days 15
     * hours. DateFormat.format accepts the long as milliseconds, and the device time zone applies.
     */
    private void filterLastThreeDays() {
        long time = (new Date()).getTime();
        time = time - (24 * 60 * 60 * 1000 * 3);
        String str = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(time);
        // Built on the default filter rather than the current one, so a date choice drops any
        // earlier type choice. onRefresh then reloads.
        filter = getDefaultFilter() + " and ({alias}.cdate > '" + str + "')";
        onRefresh();
    }

    private void filterToday() {
        // The same pattern applied to the current date gives today's midnight, so only topics
        // created since the start of today remain.
        String str = new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date());
        filter = getDefaultFilter() + " and ({alias}.cdate > '" + str + "')";
        onRefresh();
    }

    /**
     * Each type choice replaces the filter with the default filter plus one clause, then closes
     * the dialog and reloads page 1 directly.
     */
    private void showTypeDialog() {
        String options[] = {TopicType.CHARACTER.getDescription(), TopicType.VOICE.getDescription(), TopicType.VOTE.getDescription(), TopicType.ESSENCE.getDescription()};
        final DMNewpostDialog dialog = new DMNewpostDialog(activity, options, "请选择帖子类型");
        dialog.setItemClickListener((adapterView, view, i, l) -> {
            switch (i) {
                case 0:
                    return;
                case 1:
                    filter = getDefaultFilter() + " and ({alias}.topicType = 0)";
                    break;
                case 2:
                    filter = getDefaultFilter() + " and ({alias}.topicType = 1)";
                    break;
                case 3:
                    filter = getDefaultFilter() + " and ({alias}.topicType = 2)";
                    break;
                case 4:
                    filter = getDefaultFilter() + " and ({alias}.essence = 1)";
                    break;
            }
            dialog.cancel();
            loadPage(1);
        });
        dialog.show();
    }

    /**
     * Computed only while empty and then kept. Visitors without an account are limited to topics
     * that are not member-only and have deleteType 0; everyone else gets every topic with
     * deleteType 0. A value given through the constructor or setFilter is returned as is.
     */
    public String getDefaultFilter() {
        if (Fusion.isEmpty(defaultFilter)) {
            if (DMGroupApp.getClientUser().isVisitorAndEmptyUser()) {
                defaultFilter = "({alias}.memberOnly = false and {alias}.deleteType = 0)";
            } else {
                defaultFilter = "({alias}.deleteType = 0)";
            }
        }
        return defaultFilter;
    }

    /**
     * Fetches the OPENTOP announcement record and shows it. Errors and completion are ignored, so
     * after a failure the view simply keeps its current state.
     */
    public void loadTopSetting() {
        String token = GroupUtils.getStoredToken();
        HttpMethods.getInstance().queryAnnouncementInfo(new Subscriber<DataResponse<Misc>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DataResponse<Misc> miscDataResponse) {
                view.showMisc(miscDataResponse.getObject());
            }
        }, token, MiscType.OPENTOP.name());
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Returning false when the user is neither admin nor a moderator of this section leaves
        // the long press unconsumed. A null item at the position is handled the same way.
        if (!GroupUtils.isAdmin() && !DMGroupApp.isAnyModerator(sectionId)) {
            return false;
        }
        Topic topic = (Topic) baseQuickAdapter.getItem(i);
        if (topic == null) {
            return false;
        }
        ThreeButtonPopup popup = new ThreeButtonPopup() {

            @Override
            public void onPrimaryClick() {

            }

            @Override
            public void onTertiaryClick() {
                // Deletion goes through the delete-reason screen for this topic id; the list
                // itself is not changed here.
                MobclickAgent.onEvent(activity, "Admin_Delete_Topic");
                DeleteReasonActivity.startForPostDelete(activity, topic.getId(), null);
            }
        };
        popup.initPopup(activity);
        // Only the tertiary action is wired, and the primary button is hidden to match its empty
        // handler.
        popup.hidePrimaryButton();
        popup.toggleDropDown(view, 0);
        return true;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The section id and object are stored only on success, so a failed load leaves the previous
     * section in place.
     */
    public void loadSection(final int sectionId) {
        HttpMethods.getInstance().getSection(new ResponseSubscriber<DataResponse<Section>>(activity) {
            @Override
            protected void onFailure(DataResponse<Section> response) {
                super.onFailure(response);
            }

            @Override
            protected void onSuccess(DataResponse<Section> response) {
                SectionManagePresenter.this.sectionId = sectionId;
                SectionManagePresenter.this.section = response.getObject();
                view.showSection(response.getObject());
            }
        }, sectionId);
    }

    /**
     * Inserts a new topic at the top of the list and ignores null.
     */
    public void addTopic(Topic topic) {
        if (topic != null) {
            adapter.addData(0, topic);
        }
    }

    /**
     * Removes the first item whose id matches. An unknown id leaves the list untouched.
     */
    public void removeTopic(int topicId) {
        int index = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            Topic topic = (Topic) adapter.getItem(i);
            if (topic != null && topic.getId() == topicId) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            adapter.remove(index);
        }
    }

    /**
     * Calls the home-page remove or add endpoint. On code 200 the first flag stays true in both
     * cases, the second follows isSub, and the cached user's home-page section is cleared or
     * rebuilt from the loaded section. The rebuild needs loadSection to have succeeded first. Any
     * other code shows the server's result text.
     */
    public void setIndexSubscribe(final boolean isSub) {
        ResponseSubscriber<ApiResponse> subscriber = new ResponseSubscriber<ApiResponse>(activity) {
            @Override
            public void onNext(ApiResponse o) {
                if (o.getCode() == 200) {
                    if (!isSub) {
                        MobclickAgent.onEvent(activity, "Cancle_Subscribe");
                        view.showFlags(true, false);
                        DMGroupApp.getClientUser().getUser().setUserSectionSubscribeInIndex(null);
                    } else {
                        MobclickAgent.onEvent(activity, "Add_Subscribe");
                        view.showFlags(true, true);
                        DMGroupApp.getClientUser().getUser().setUserSectionSubscribeInIndex(new UserSectionSubscribeInIndex(section.getId(), section.getTitle()));
                    }
                    ToastUtils.showSuccessImmediate(isSub ? "订阅到首页成功" : "移出首页成功");
                } else {
                    ToastUtils.showError(o.getResult());
                }
            }
        };
        if (!isSub) {
            HttpMethods.getInstance().removeSectionFromHome(subscriber, sectionId);
        } else {
            HttpMethods.getInstance().addSectionToHome(subscriber, sectionId);
        }
    }

    /**
     * Sets both the current and the default filter, so later date or type choices build on this
     * value. An empty value makes getDefaultFilter compute its fallback again.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        this.defaultFilter = filter;
    }

    public void setEssenceOnly(Boolean essenceOnly) {
        this.essenceOnly = essenceOnly;
    }

    @Override
    public void loadPage(final int page) {
        // An empty filter, such as before any menu choice, falls back to the default filter.
        if (Fusion.isEmpty(filter)) {
            filter = getDefaultFilter();
        }
        // A sectionId of zero or less is sent as null, so the query is not limited to one section.
        HttpMethods.getInstance().queryTopicsFiltered(new ResponseSubscriber<QueryResponse<Topic>>(activity, false, page == 1) {
            @Override
            protected void onSuccess(QueryResponse<Topic> response) {
                handleResponse(response);
                // Counts are refreshed only with the first page. The gambit flag is false while no
                // section is loaded.
                if (page == 1) {
                    int total = GroupUtils.getPageTotal(response);
                    view.showCounts(section != null && section.isGambit(), total, sectionId, response.getPage().getTodayNewCount());
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                onLoadResult(false, page);
            }
        }, sectionId <= 0 ? null : sectionId, GroupUtils.getStoredToken(), page, filter, keyword, essenceOnly, null);
    }

    public void showPopup(View anchor, int[] itemIds) {
        // The item ids are string resource ids that double as action keys in the switch. The popup
        // is dismissed after any choice, including an id with no case.
        ListPopups.showListPopup(anchor, activity, ListPopups.createListItems(activity, itemIds), (itemId, position, popupWindow) -> {
            switch (itemId) {
                case R.string.menu_filter_custom:
                    openModerator();
                    break;
                case R.string.menu_filter_recent_3days:
                    filterLastThreeDays();
                    break;
                case R.string.menu_filter_today_update:
                    filterToday();
                    break;
                case R.string.menu_filter_topic_type:
                    showTypeDialog();
                    break;
                case R.string.menu_subscribe_normal:
                    setSubscribe(true);
                    break;
                case R.string.menu_subscribe_index:
                    setIndexSubscribe(true);
                    break;
                case R.string.menu_cancle_subscribe_normal:
                    setSubscribe(false);
                    break;
                case R.string.menu_cancle_subscribe_index:
                    setIndexSubscribe(false);
                    break;
            }
            popupWindow.dismiss();
        });

    }

    /**
     * 设置订阅
     */
    public void setSubscribe(final boolean isSub) {
        // On code 200 the first flag follows isSub and the second is always false; any other code
        // shows the server's result text.
        ResponseSubscriber<ApiResponse> subscriber = new ResponseSubscriber<ApiResponse>(activity) {
            @Override
            public void onNext(ApiResponse o) {
                if (o.getCode() == 200) {
                    if (!isSub) {
                        MobclickAgent.onEvent(activity, "Cancle_Subscribe");
                        view.showFlags(false, false);
                    } else {
                        MobclickAgent.onEvent(activity, "Add_Subscribe");
                        view.showFlags(true, false);
                    }
                    ToastUtils.showSuccessImmediate(isSub ? "订阅成功" : "取消订阅成功");
                } else {
                    ToastUtils.showError(o.getResult());
                }
            }
        };
        if (!isSub) {
            HttpMethods.getInstance().deleteSectionSubscription(subscriber, sectionId);
        } else {
            HttpMethods.getInstance().addSectionSubscription(subscriber, sectionId);
        }
    }
}
