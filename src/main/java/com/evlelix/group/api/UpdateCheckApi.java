/*
 * Posts a version number to the update check endpoint and gets back a DataResponse with one
 * UpdateInfo.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.UpdateInfo;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * version is a primitive int, so the field is always sent and can never be omitted as null.
 */
public interface UpdateCheckApi {
    /**
     * 检测更新
     * @param version 版本号
     */
    @FormUrlEncoded
    @POST("api/update/checkupdate.do")
    Observable<DataResponse<UpdateInfo>> checkUpdate(@Field("version") int version);
}
