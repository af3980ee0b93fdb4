package com.evlelix.group.api;

import com.elvator.forum.entity.TopicReport;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Report list for one section. oped is a boxed Boolean sent as "true" or "false", and a null
 * leaves it out. This call has no order field.
 */
public interface ReportListApi2 {
    /**
     * 获取举报列表
     */
    @FormUrlEncoded
    @POST("api/moderator/queryreportlist.do")
    Observable<QueryResponse<TopicReport>> queryReports(@Field("fid")Number fid,
                                                         @Field("token") String token,
                                                         @Field("page") Number page,
                                                         @Field("criteria") String criteria,
                                                         @Field("oped") Boolean oped);

}
