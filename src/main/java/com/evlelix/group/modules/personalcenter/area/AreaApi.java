/*
 * Retrofit interface for the address lookup endpoint, plus a factory that builds it from the
 * shared Retrofit instance; results arrive as an RxJava Observable of area arrays.
 */
package com.evlelix.group.modules.personalcenter.area;

import com.evlelix.group.api.HttpMethods;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AreaApi {

    /**
     * Both values are sent as form fields; type selects the level and code the parent area.
     */
    @FormUrlEncoded
    @POST("api/location/queryaddresslist.do")
    Observable<AreaItem[]> queryAddresses(@Field("type") int type,
                                          @Field("code") int code);

    public static class AreaApiFactory {

        public static AreaApi create() {
            return HttpMethods
                    .getInstance().getRetrofit()
                    .create(AreaApi.class);
        }
    }
}
