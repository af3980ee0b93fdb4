/*
 * Declares the POST endpoints for the three-level area lookup, each emitting an AreaItem array
 * through an rx Observable. Creator builds the implementation from the shared HttpMethods Retrofit
 * instance.
 */
package com.evlelix.group.modules.personalcenter.area;

import com.evlelix.group.common.HttpMethods;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ProvinceCityAPI {
    class Creator {
        public static ProvinceCityAPI newProvinceCityAPI() {
            return HttpMethods.getInstance().getRetrofit().create(ProvinceCityAPI.class);
        }
    }

    @POST("api/location/queryprovincelist.do")
    Observable<AreaItem[]> getProvinces();

    /**
     * The parent's code is sent as a form-encoded code field. The province request takes no
     * parameter, so it carries no form annotation.
     */
    @FormUrlEncoded
    @POST("api/location/querycitylist.do")
    Observable<AreaItem[]> getCities(@Field("code") String code);

    @FormUrlEncoded
    @POST("api/location/queryarealist.do")
    Observable<AreaItem[]> getLocations(@Field("code") String code);
}
