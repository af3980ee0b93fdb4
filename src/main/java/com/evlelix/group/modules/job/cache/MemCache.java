/*
 * Keeps process-wide caches of the current user's intentions and shops, and of one shop's
 * recruitments, each loaded from the job HTTP interface on demand. Each sync method answers from
 * its cache when the list is already loaded and no refresh is asked for. Otherwise it shows the
 * optional dialog, builds a criteria string, sends the query sorted by creation date descending,
 * and hands the result to the listener from the subscriber's success path. init must run before
 * any sync call, because the cache fields start null. Recruitments are cached for only one shop at
 * a time, tracked by shopId.
 */
package com.evlelix.group.modules.job.cache;

import android.app.Dialog;

import com.elvator.group.entity.Intention;
import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.Shop;
import com.elvator.support.CriteriaUtil;
import com.elvator.support.OrderPair;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.modules.job.ListCommonActivity;
import com.evlelix.group.modules.job.entity.CommonSubscriber;
import com.evlelix.group.modules.job.entity.OnRefreshListener;
import com.mm.response.QueryResponse;

import java.util.List;

public class MemCache {

    /**
     * Null until init runs; the sync methods dereference these without checking.
     */
    private static Cache<Intention> intentionCache;
    private static Cache<Recruitment> recruitmentCache;
    private static Cache<Shop> shopCache;

    // Shop whose recruitments are held in recruitmentCache
    private static int shopId;

    /**
     * Passes no activity, so CommonSubscriber skips its activity callbacks, and never forces a
     * refresh.
     */
    public static void syncIntentions(Dialog mDialog, final OnRefreshListener listener) {
        syncIntentions(null, mDialog, listener, false);
    }

    public static void syncIntentions(final ListCommonActivity context, Dialog mDialog, final OnRefreshListener listener, boolean refresh) {
        // A loaded list counts as a hit even when empty; only a null list or refresh=true triggers
        // a network query.
        if (intentionCache.getTs() != null && !refresh) {
            listener.onRefresh(intentionCache.getTs());
            return;
        }
        if (mDialog != null) {
            mDialog.show();
        }
        // Matches rows with the current user's id and vs equal to true; syncShops uses the same
        // filter.
        String c1 = CriteriaUtil.eq("userid", ToolUtil.getUserId());
        String c2 = CriteriaUtil.eq("vs", true);
        String criteria = CriteriaUtil.and(c1, c2);
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.invokeRequest(new CommonSubscriber<QueryResponse<Intention>>(context, mDialog) {
            @Override
            public void onSuccess(QueryResponse<Intention> intentionQueryResponse) {
                // On any code other than 200 the cache is left as it was and the listener receives
                // null, so listeners must accept null. Codes 500 and 502 never get here, because
                // CommonSubscriber shows a toast instead, and in that case the listener is not
                // called at all.
                List<Intention> items = null;
                if (intentionQueryResponse.getCode() == 200) {
                    items = intentionQueryResponse.getItems();
                    intentionCache.setTs(items);
                }
                listener.onRefresh(items);
            }
        }, httpMethods.getJobInterface().intentQuerylist(ToolUtil.getToken(), criteria, OrderPair.cdateDesc(), -1));
    }

    public static void syncRecruits(Dialog mDialog, final OnRefreshListener listener, final int shopId) {
        syncRecruits(null, mDialog, listener, shopId, false);
    }

    public static void syncRecruits(final ListCommonActivity context, Dialog mDialog, final OnRefreshListener listener, final int shopId, boolean refresh) {
        // The cache serves only when it was filled for the same shop. For example, with shop 3
        // cached, a request for shop 5 forces a query. shopId starts at 0 before any load.
        if (MemCache.shopId == shopId && recruitmentCache.getTs() != null && !refresh) {
            listener.onRefresh(recruitmentCache.getTs());
            return;
        }
        if (mDialog != null) {
            mDialog.show();
        }
        String c1 = CriteriaUtil.eq("shopId", shopId);
        String c2 = CriteriaUtil.eq("vs", true);
        String criteria = CriteriaUtil.and(c1, c2);
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.invokeRequest(new CommonSubscriber<QueryResponse<Recruitment>>(context, mDialog) {
            @Override
            public void onSuccess(QueryResponse<Recruitment> recruitmentQueryResponse) {
                List<Recruitment> items = null;
                if (recruitmentQueryResponse.getCode() == 200) {
                    items = recruitmentQueryResponse.getItems();
                    // shopId is stored only with a successful list, so a failed query for a new
                    // shop leaves the old shop's list and id still paired.
                    MemCache.shopId = shopId;
                    recruitmentCache.setTs(items);
                }
                listener.onRefresh(items);
            }
        }, httpMethods.getJobInterface().recruitQueryMylist(ToolUtil.getToken(), criteria, OrderPair.cdateDesc(), -1));
    }


    public static void syncShops(Dialog mDialog, final OnRefreshListener listener) {
        syncShops(null, mDialog, listener, false);
    }

    public static void syncShops(final ListCommonActivity context, Dialog mDialog, final OnRefreshListener listener, boolean refresh) {
        if (shopCache.getTs() != null && !refresh) {
            listener.onRefresh(shopCache.getTs());
            return;
        }
        if (mDialog != null) {
            mDialog.show();
        }
        String c1 = CriteriaUtil.eq("userid", ToolUtil.getUserId());
        String c2 = CriteriaUtil.eq("vs", true);
        String criteria = CriteriaUtil.and(c1, c2);
        HttpMethods httpMethods = HttpMethods.getInstance();
        httpMethods.invokeRequest(new CommonSubscriber<QueryResponse<Shop>>(context, mDialog) {
            @Override
            public void onSuccess(QueryResponse<Shop> shopQueryResponse) {
                List<Shop> items = null;
                if (shopQueryResponse.getCode() == 200) {
                    items = shopQueryResponse.getItems();
                    // The list is replaced wholesale, so any items added locally since the last
                    // load are dropped.
                    shopCache.setTs(items);
                }
                listener.onRefresh(items);
            }
        }, httpMethods.getJobInterface().shopQuerylist(ToolUtil.getToken(), criteria, OrderPair.cdateDesc(), -1));
    }

    /**
     * Creates empty caches. Calling it again discards every cached list, though shopId keeps its
     * old value.
     */
    public static void init() {
        intentionCache = new Cache<>();
        recruitmentCache = new Cache<>();
        shopCache = new Cache<>();
    }

    /**
     * These accessors expose the live Cache objects, so edits made through addT, updateT or
     * removeT change what later sync calls return without a query.
     */
    public static Cache<Intention> getIntentionCache() {
        return intentionCache;
    }

    public static void setIntentionCache(Cache<Intention> intentionCache) {
        MemCache.intentionCache = intentionCache;
    }

    public static Cache<Recruitment> getRecruitmentCache() {
        return recruitmentCache;
    }

    public static void setRecruitmentCache(Cache<Recruitment> recruitmentCache) {
        MemCache.recruitmentCache = recruitmentCache;
    }

    public static Cache<Shop> getShopCache() {
        return shopCache;
    }

    public static void setShopCache(Cache<Shop> shopCache) {
        MemCache.shopCache = shopCache;
    }
}
