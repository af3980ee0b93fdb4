/*
 * Declares the forum list endpoints as a Retrofit interface. Each method sends a form-encoded POST
 * and returns an RxJava 1 Observable that emits a QueryResponse of the named entity type. Every
 * call carries the session token and a page number, and most also take criteria and order strings
 * for filtering and sorting.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.ForumLog;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicOld;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ForumApi {
    /**
     * The group id is sent under the form key tid here, while the topic list calls send it as fid.
     */
    @FormUrlEncoded
    @POST("api/forum/queryforumloglist.do")
    rx.Observable<QueryResponse<ForumLog>> queryForumLogList(@Field("tid") Integer groupId, @Field("token") String token, @Field("page") Number page, @Field("criteria") String criteria, @Field("order") String order);

    @FormUrlEncoded
    @POST("api/forum/queryuserreplylist.do")
    rx.Observable<QueryResponse<Topic>> queryUserReplyList(@Field("uid") Number uid, @Field("token") String token, @Field("page") Number page);

    @FormUrlEncoded
    @POST("api/forum/querytopicoldlist.do")
    rx.Observable<QueryResponse<TopicOld>> queryTopicOldList(@Field("fid") Number groupId, @Field("token") String token, @Field("page") Number page, @Field("criteria") String criteria, @Field("order") String order);

    /**
     * Retrofit leaves out any form field whose argument is null, so openEssence and type can be
     * passed as null to send no such field.
     */
    @FormUrlEncoded
    @POST("api/forum/querytopiclist.do")
    rx.Observable<QueryResponse<Topic>> queryTopicList(@Field("fid") Number groupId, @Field("token") String token, @Field("page") Number page, @Field("criteria") String criteria, @Field("order") String order, @Field("openEssence") Boolean openEssence, @Field("type") Integer type);

    @FormUrlEncoded
    @POST("api/forum/querydeletetopiclist.do")
    rx.Observable<QueryResponse<ForumLog>> queryDeleteTopicList(@Field("token") String token, @Field("page") Number page, @Field("criteria") String criteria, @Field("order") String order, @Field("topicTitle") String topicTitle, @Field("plateId") Integer plateId);
}
