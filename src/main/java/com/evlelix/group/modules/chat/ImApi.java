/*
 * Declares the chat server's HTTP endpoints for Retrofit. Each call posts the session token
 * together with form fields, or a multipart body for voice, and returns an RxJava Observable that
 * emits the parsed response wrapper. ImClient builds the implementation from the shared Retrofit
 * instance, and it chains uploadVoice into sendMessage for voice messages.
 */
package com.evlelix.group.modules.chat;

import com.evlelix.group.common.entity.IMConversation;
import com.evlelix.group.common.entity.ServerImMessage;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * In getHistory, beforeId is a boxed Long, so it can be passed as null; Retrofit leaves null field
 * values out of the encoded form.
 */
public interface ImApi {
    /**
     * 获取双方历史消息内容
     *
     * @param otherId  对方id
     * @param beforeId 游标id
     * @param page     页码
     */
    @FormUrlEncoded
    @POST("api/im/history.do")
    Observable<QueryResponse<ServerImMessage>> getHistory(@Field("token") String token, @Field("peerId") int otherId, @Field("beforeId") Long beforeId, @Field("page") int page);

    /**
     * ImClient sends a fresh random UUID as clientId on every call. It passes null mediaUrl and
     * zero duration for non-voice types, and null content for VOICE.
     */
    @FormUrlEncoded
    @POST("api/im/send.do")
    Observable<DataResponse<ServerImMessage>> sendMessage(@Field("token") String token,
                                                          @Field("receiverId") int receiverId,
                                                          @Field("clientId") String clientId,
                                                          @Field("type") String type,
                                                          @Field("content") String content,
                                                          @Field("mediaUrl") String mediaUrl,
                                                          @Field("duration") int duration);

    @FormUrlEncoded
    @POST("api/im/delete.do")
    Observable<ApiResponse> deleteMessage(@Field("token") String token, @Field("messageId") long messageId);

    @FormUrlEncoded
    @POST("api/im/conversations.do")
    Observable<QueryResponse<IMConversation>> getConversations(@Field("token") String token);

    /**
     * The count arrives as the object of a DataResponse, so callers must check the code before
     * unboxing it.
     */
    @FormUrlEncoded
    @POST("api/im/unread.do")
    Observable<DataResponse<Long>> getUnreadCount(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/im/read.do")
    Observable<ApiResponse> markRead(@Field("token") String token, @Field("peerId") int otherId);

    @FormUrlEncoded
    @POST("api/im/clear.do")
    Observable<ApiResponse> clearConversation(@Field("token") String token, @Field("peerId") int otherId);

    @Multipart
    @POST("api/im/voice.do")
    Observable<DataResponse<String>> uploadVoice(@Part("token") RequestBody token, @Part MultipartBody.Part file);
}
