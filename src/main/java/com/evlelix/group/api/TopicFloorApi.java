package com.evlelix.group.api;

import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicOld;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Two pairs of calls. floor.do and floorMain.do read current topics as Topic, while floorOld.do
 * and floorOldMain.do read expired topics as TopicOld. The list calls page with page and criteria;
 * the main calls take only token and tid. The paths use mixed case and must match the server
 * exactly.
 */
public interface TopicFloorApi {
    /**
     * 获取楼层
     * @param token 令牌
     * @param tid 主题编号
     * @param page 页码
     * @param criteria 查询条件
     */
    @FormUrlEncoded
    @POST("api/forum/floor.do")
    Observable<QueryResponse<Topic>> queryFloors(@Field("token") String token,
                                                 @Field("tid") Number tid,
                                                 @Field("page") Number page,
                                                 @Field("criteria") String criteria);

    /**
     * 获取楼层主楼
     * @param token 令牌
     * @param tid 主题编号
     */
    @FormUrlEncoded
    @POST("api/forum/floorMain.do")
    Observable<DataResponse<Topic>> getFloorMain(@Field("token") String token,
                                                 @Field("tid") Number tid);


    /**
     * 获取过期主题的楼层
     * @param token 令牌
     * @param tid 主题编号
     * @param page 页码
     * @param criteria 查询条件
     */
    @FormUrlEncoded
    @POST("api/forum/floorOld.do")
    Observable<QueryResponse<TopicOld>> queryOldFloors(@Field("token") String token,
                                                    @Field("tid") Number tid,
                                                    @Field("page") Number page,
                                                    @Field("criteria") String criteria);

    /**
     * 获取过期主题的楼层主楼
     * @param token 令牌
     * @param tid 主题编号
     */
    @FormUrlEncoded
    @POST("api/forum/floorOldMain.do")
    Observable<DataResponse<TopicOld>> getOldFloorMain(@Field("token") String token,
                                                    @Field("tid") Number tid);

}
