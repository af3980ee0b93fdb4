/*
 * Fetches a Misc record from the license endpoint, selected by a type string, and passes the
 * session token.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.Misc;
import com.mm.response.DataResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface LicenseApi {
    @FormUrlEncoded
    @POST("api/update/license.do")
    Observable<DataResponse<Misc>> queryLicense(@Field("token") String token,@Field("type") String type);
}
