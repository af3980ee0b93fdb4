package com.evlelix.group.api;

import com.elvator.forum.entity.TopicLog;
import com.elvator.forum.entity.TopicReport;
import com.mm.response.QueryResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ReportListApi {
    /**
     * Returns one page of TopicLog items per call, selected by page.
     */
    @FormUrlEncoded
    @POST("api/forum/queryreportlist.do")
    Observable<QueryResponse<TopicLog>> queryReportList(
            @Field("token") String token,
            @Field("page") Number page);

    /**
     * 获取举报列表
     * <p>
     * Report list for one section. oped is a boxed Boolean sent as "true" or "false", and a null
     * leaves it out. This call has no order field.
     */
    @FormUrlEncoded
    @POST("api/moderator/queryreportlist.do")
    Observable<QueryResponse<TopicReport>> queryReports(@Field("fid")Number fid,
                                                         @Field("token") String token,
                                                         @Field("page") Number page,
                                                         @Field("criteria") String criteria,
                                                         @Field("oped") Boolean oped);
}
