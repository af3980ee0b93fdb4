package com.evlelix.group.modules.home.banner;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.elvator.enumrate.AdvertType;
import com.evlelix.group.modules.home.advert.AdvertBanner;

/**
 * 首页广告条：AdvertBanner as the home list drives it.
 */
public class BannerController extends AdvertBanner {

    public BannerController(Activity activity, RecyclerView recyclerView, AdvertType advertType, Integer forumId) {
        super(activity, recyclerView, advertType, forumId);
    }

    /**
     * Queries the adverts again and shows the row only when some came back.
     */
    public void load(Activity activity) {
        loadAdverts(activity);
    }
}
