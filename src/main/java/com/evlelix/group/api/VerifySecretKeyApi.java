/*
 * Verifies a secret key by posting an arbitrary map of string fields together with a separate
 * secret_key field.
 */
package com.evlelix.group.api;

import com.mm.response.ApiResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface VerifySecretKeyApi {

    /**
     * If the map also holds a secret_key entry, it is sent as well, so that name can appear twice
     * in the body.
     */
    @FormUrlEncoded
    @POST("api/auth/verifycode2.do")
    Observable<ApiResponse> verifySecretKey(@FieldMap Map<String, String> map,
                                            @Field("secret_key") String secretKey);
}
