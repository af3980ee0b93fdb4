/*
 * Wraps the forum interaction-message calls: an unread-count query, a paged message list filtered
 * by type, marking one or all as read, and deleting one.
 */
package com.evlelix.group.api;

import com.elvator.forum.entity.InteractionMessage;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface InteractionApi {

    /**
     * The data is a map from string keys to integer counts. Which keys appear is decided by the
     * response.
     */
    @FormUrlEncoded
    @POST("api/forum/queryinteractionunread.do")
    Observable<DataResponse<Map<String, Integer>>> queryUnreadInteractions(@Field("token") String token);


    /**
     * Message ids here are primitive longs, unlike the Number page, so they are always sent.
     */
    @FormUrlEncoded
    @POST("api/forum/deleteinteraction.do")
    Observable<ApiResponse> deleteInteraction(@Field("token") String token,
                                              @Field("id") long id);


    /**
     * type is a string filter. A null type or a null page is omitted from the form.
     */
    @FormUrlEncoded
    @POST("api/forum/queryinteractionmessages.do")
    Observable<QueryResponse<InteractionMessage>> queryInteractionMessages(@Field("token") String token,
                                                                           @Field("page") Number page,
                                                                           @Field("type") String type);


    @FormUrlEncoded
    @POST("api/forum/readallinteractions.do")
    Observable<ApiResponse> readAllInteractions(@Field("token") String token);


    @FormUrlEncoded
    @POST("api/forum/readinteraction.do")
    Observable<ApiResponse> readInteraction(@Field("token") String token,
                                            @Field("id") long id);
}
