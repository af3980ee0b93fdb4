/*
 * Posts type and cid as form fields to fetch a list of Advert items wrapped in a QueryResponse.
 */
package com.evlelix.group.api;

import com.elvator.enumrate.AdvertType;
import com.elvator.forum.entity.Advert;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit turns the AdvertType value into text with its string converter, by default toString().
 * A null cid is omitted.
 */
public interface AdvertListApi {
    /**
     * 获取广告列表
     * @param type 广告类型
     * @param cid 分类编号
     */
    @FormUrlEncoded
    @POST("api/forum/queryadvertlist.do")
    Observable<QueryResponse<Advert>> queryAdverts(@Field("type") AdvertType type,
                                                    @Field("cid") Integer cid);

}
