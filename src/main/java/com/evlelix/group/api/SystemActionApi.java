/*
 * Queries system actions by a type string alone. No token is sent, and the reply holds one
 * SystemAction.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.SystemAction;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface SystemActionApi {

    @FormUrlEncoded
    @POST("api/update/querysystemaction.do")
    Observable<DataResponse<SystemAction>> querySystemActions(@Field("type") String type);
}
