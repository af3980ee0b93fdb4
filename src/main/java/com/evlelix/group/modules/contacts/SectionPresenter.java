package com.evlelix.group.modules.contacts;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvator.forum.entity.Section;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.common.adapter.SectionAdapter;
import com.evlelix.group.common.base.BaseListPresenter;
import com.evlelix.group.common.base.RefreshView;
import com.evlelix.group.common.utils.GroupUtils;
import com.mm.response.QueryResponse;

/**
 * 版块列表 (api/forum/querysectionlist.do). In pick mode a tap hands the section back to the screen
 * that asked for one (SectionAdapter posts a SectionEvent), and only the sections a topic can be
 * posted in are listed; otherwise every section is listed and a tap opens it.
 * forum.list.SectionPresenter is another list: sections ranked by popularity, with a count view.
 */
public class SectionPresenter extends BaseListPresenter {

    private Activity activity;

    private boolean pickMode;

    public SectionPresenter(Activity activity, RefreshView view, boolean pickMode) {
        super(view);
        this.activity = activity;
        this.pickMode = pickMode;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        if (adapter == null) {
            adapter = new SectionAdapter(activity, pickMode);
        }
        return adapter;
    }

    /**
     * The same rule as moving a topic to another section (TranspantPostActivity): no custom,
     * recycled or typed sections, and for non-admins none closed to posting.
     */
    private String getCriteria() {
        if (!pickMode) {
            return null;
        }
        return GroupUtils.isAdmin()
                ? "{alias}.custom = 0 and {alias}.recycle = 0 and {alias}.type is null"
                : "{alias}.custom = 0 and {alias}.recycle = 0 and {alias}.postForbidden = 0 and {alias}.type is null";
    }

    @Override
    public void loadPage(int page) {
        HttpMethods.getInstance().querySectionList(new ResponseSubscriber<QueryResponse<Section>>(activity, false, page == 1) {
            @Override
            protected void onSuccess(QueryResponse<Section> response) {
                handleResponse(response);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                onLoadResult(true, page);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadResult(false, page);
            }
        }, null, GroupUtils.getStoredToken(), getCriteria(), page, null);
    }
}
