/*
 * Declares a Retrofit form-encoded POST that fetches one page of Topic items filtered by an action
 * string, returned as an RxJava Observable of QueryResponse<Topic>.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Each argument is sent as a form field of the same name, and a null argument is left out of the
 * body.
 */
public interface ActionedTopicListApi {
    /**
     * 获取按动作筛选的主题列表
     */
    @FormUrlEncoded
    @POST("api/forum/queryactionedtopiclist.do")
    Observable<QueryResponse<Topic>> queryActionedTopics(@Field("action") String action,
                                                          @Field("token") String token,
                                                          @Field("page") Number page,
                                                          @Field("criteria") String criteria,
                                                          @Field("order") String order);

}
