/*
 * Lets a moderator page through the SectionForbidden entries of section fid, posting fid, token,
 * page, criteria and order.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.SectionForbidden;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * This endpoint is under the moderator path. The forbidden log list is under the forum path and
 * sends uid instead of fid.
 */
public interface SectionForbiddenListApi {
    /**
     * 获取版块禁止列表
     */
    @FormUrlEncoded
    @POST("api/moderator/queryforbiddenlist.do")
    Observable<QueryResponse<SectionForbidden>> querySectionForbiddens(@Field("fid") Number fid,
                                                                       @Field("token") String token,
                                                                       @Field("page") Number page,
                                                                       @Field("criteria") String criteria,
                                                                       @Field("order") String order);

}
