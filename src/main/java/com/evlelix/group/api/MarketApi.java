package com.evlelix.group.api;

import com.elvator.forum.entity.MarketDownloadItem;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Download address of an app in the market site, asked for by package name. The catalogue of
 * forum endpoints holds no such call; this is the market site address and the form fields that
 * the tree already posts to for the same purpose (modules/main/ui/MainForumDMFragment).
 */
public interface MarketApi {

    String MARKET_URL = "http://www.market-site.example:8080/DMMarketSite/getfullurl.do";

    @FormUrlEncoded
    @POST(MARKET_URL)
    Observable<DataResponse<MarketDownloadItem>> queryDownloadUrl(@Field("from") String from,
                                                                  @Field("package") String packageName);
}
