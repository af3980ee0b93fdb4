/*
 * Keeps process-wide caches of the user's intentions and shops, and of one shop's recruitments,
 * each in a static BeanStore, and loads them from the server on demand. Each load method either
 * hands the cached list straight to the callback or, when nothing is cached or a reload is forced,
 * shows the optional dialog, queries the API through HttpMethods with a ListSubscriber and stores
 * the result before calling back. The callback therefore runs either at once or later, when the
 * response arrives. initCaches must run before any load, since the loads read the stores without a
 * null check.
 */
package com.evlelix.group.modules.job.cache;

import android.app.Dialog;

import com.elvator.group.entity.Intention;
import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.Shop;
import com.elvator.support.CriteriaUtil;
import com.elvator.support.OrderPair;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.modules.job.ListCommonActivity;
import com.evlelix.group.modules.job.callback.ListSubscriber;
import com.evlelix.group.modules.job.callback.ResultCallback;
import com.mm.response.QueryResponse;

import java.util.List;

import rx.Subscriber;

public class JobCache {

  public static BeanStore<Intention> getIntentions() {
    return intentions;
  }

  public static BeanStore<Recruitment> getRecruitments() {
    return recruitments;
  }

  public static BeanStore<Shop> getShops() {
    return shops;
  }

  /**
   * Null until initCaches runs; the getters hand out these same instances, so edits made through
   * them change what later loads return from cache.
   */
  private static BeanStore<Intention> intentions;
  private static BeanStore<Recruitment> recruitments;
  private static BeanStore<Shop> shops;


  public static void initCaches() {
    intentions = new BeanStore<>();
    recruitments = new BeanStore<>();
    shops = new BeanStore<>();
  }


  public static void loadShops(Dialog dialog, ResultCallback callback) {
    // A null activity makes the ListSubscriber skip its activity updates for this request.
    loadShops(null, dialog, callback, false);
  }

  public static void loadIntentions(Dialog dialog, ResultCallback callback) {
    loadIntentions(null, dialog, callback, false);
  }

  public static void loadShops(final ListCommonActivity context, Dialog dialog,
      final ResultCallback callback, boolean forceReload) {
    if (shops.getItems() != null && !forceReload) {
      callback.onResult(shops.getItems());
      return;
    }

    if (dialog != null) {
      dialog.show();
    }
    // The filter keeps the current user's records whose vs field is true; results are sorted by
    // creation date, newest first.
    String cond = CriteriaUtil
        .and(CriteriaUtil.eq("userid", GroupUtils.getUserId()), CriteriaUtil.eq("vs", true));
    final HttpMethods http = HttpMethods.getInstance();

    Subscriber<QueryResponse<Shop>> subscriber =
        new ListSubscriber<QueryResponse<Shop>>(context, dialog) {
          @Override
          public void onSuccess(QueryResponse<Shop> response) {
            List<Shop> list = null;
            // Codes 500 and 502 never get here because ListSubscriber intercepts them; any other
            // non-200 code leaves the cache unchanged and calls back with null.
            if (response.getCode() == 200) {
              list = response.getItems();
              shops.setItems(list);
            }
            callback.onResult(list);
          }
        };

    http.toSubscribe(subscriber, http.getApiService()
        .queryShops(GroupUtils.getStoredToken(), cond, OrderPair.cdateDesc(), -1));
  }

  public static void loadIntentions(final ListCommonActivity context, Dialog dialog,
      final ResultCallback callback, boolean forceReload) {
    if (intentions.getItems() != null && !forceReload) {
      callback.onResult(intentions.getItems());
      return;
    }
    if (dialog != null) {
      dialog.show();
    }
    String cond = CriteriaUtil
        .and(CriteriaUtil.eq("userid", GroupUtils.getUserId()), CriteriaUtil.eq("vs", true));
    final HttpMethods http = HttpMethods.getInstance();
    Subscriber<QueryResponse<Intention>> subscriber =
        new ListSubscriber<QueryResponse<Intention>>(context, dialog) {
          @Override
          public void onSuccess(QueryResponse<Intention> response) {
            List<Intention> list = null;
            if (response.getCode() == 200) {
              list = response.getItems();
              intentions.setItems(list);
            }
            callback.onResult(list);
          }
        };
    http.toSubscribe(subscriber, http.getApiService().queryIntentions(GroupUtils.getStoredToken(),
        cond, OrderPair.cdateDesc(), -1));
  }

  public static void loadRecruitments(Dialog dialog,
      final ResultCallback callback, final int shopId) {
    loadRecruitments(null, dialog, callback, shopId, false);
  }

  /**
   * Recruitments are cached for one shop at a time. Example: loading shop 5 caches its list;
   * asking for shop 7 fetches and replaces it; asking for shop 5 again fetches once more.
   */
  private static int cachedShopId;
  public static void loadRecruitments(final ListCommonActivity context, Dialog dialog,
      final ResultCallback callback, final int shopId, boolean forceReload) {
    if (cachedShopId == shopId && recruitments.getItems() != null && !forceReload) {
      callback.onResult(recruitments.getItems());
      return;
    }

    if (dialog != null) {
      dialog.show();
    }
    String cond = CriteriaUtil.and(CriteriaUtil.eq("shopId", shopId), CriteriaUtil.eq("vs", true));
    final HttpMethods http = HttpMethods.getInstance();
    Subscriber<QueryResponse<Recruitment>> subscriber =
        new ListSubscriber<QueryResponse<Recruitment>>(context, dialog) {

          @Override
          public void onSuccess(QueryResponse<Recruitment> response) {
            List<Recruitment> list = null;
            if (response.getCode() == 200) {
              list = response.getItems();
              // The shop id is recorded only after a 200 response, so a failed load for a new shop
              // keeps the previous shop's list and id together.
              cachedShopId = shopId;
              recruitments.setItems(list);
            }
            callback.onResult(list);
          }
        };

    http.toSubscribe(subscriber, http.getApiService().queryRecruitments(GroupUtils.getStoredToken(),
        cond, OrderPair.cdateDesc(), -1));
  }
}
