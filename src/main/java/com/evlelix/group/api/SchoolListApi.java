/*
 * Declares one Retrofit form-encoded POST for the paged school list. It sends page, criteria and
 * order without any token, and emits a QueryResponse of School items as an RxJava Observable.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.School;
import com.mm.response.QueryResponse;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SchoolListApi {
    @FormUrlEncoded
    @POST("api/user/queryschoollist.do")
    Observable<QueryResponse<School>> querySchoolList(
            @Field("page") Number page,
            @Field("criteria") String criteria,
            @Field("order") String order);
}
