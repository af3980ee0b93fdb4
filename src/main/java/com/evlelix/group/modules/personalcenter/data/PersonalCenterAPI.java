/*
 * Declares the Retrofit POST endpoints for the personal center: logout, sign status and signing,
 * user profile, missions, verification codes, registration, phone binding, forum categories and
 * sections, logs, mail, tools, options and password change. Every call is form-encoded and emits
 * an rx Observable. Results come back as ApiResponse for a bare status, DataResponse for one
 * entity, QueryResponse for lists, or ToolResponse.
 */
package com.evlelix.group.modules.personalcenter.data;

import com.elvator.forum.entity.Category;
import com.elvator.forum.entity.Section;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.elvator.group.entity.UserMail;
import com.elvator.group.entity.UserMission;
import com.elvator.group.entity.UserOption;
import com.elvator.group.entity.UserSign;
import com.elvator.response.ToolResponse;
import com.evlelix.group.common.HttpMethods;
import com.google.gson.Gson;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface PersonalCenterAPI {
    /**
     * Each call to newPersonalCenterAPI asks the shared Retrofit for a new proxy, and getGson
     * returns the Gson held by the same HttpMethods singleton.
     */
    class Creator {
        public static PersonalCenterAPI newPersonalCenterAPI() {
            return HttpMethods.getInstance().getRetrofit().create(PersonalCenterAPI.class);
        }

        public static Gson getGson() {
            return HttpMethods.getInstance().getGson();
        }
    }

    @FormUrlEncoded
    @POST("api/auth/logout.do")
    Observable<ApiResponse> logout(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/querysignstatus.do")
    Observable<DataResponse<UserSign>> getSignState(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/sign.do")
    Observable<DataResponse<UserLog>> userSign(@Field("token") String token);

    /**
     * Unlike setUserInfo, this call posts only the numeric id and no token.
     */
    @FormUrlEncoded
    @POST("api/user/query.do")
    Observable<DataResponse<User>> getUserInfo(@Field("id") int userId);

    /**
     * The user entity travels as one String form field, so callers serialise it before the call.
     * The id and token go beside it as separate fields.
     */
    @FormUrlEncoded
    @POST("api/user/update.do")
    Observable<DataResponse<User>> setUserInfo(@Field("id") int userId,
                                               @Field("token") String token,
                                               @Field("user") String user);

    /**
     * The int argument is posted under the field name id, not type.
     */
    @FormUrlEncoded
    @POST("api/user/querymissionlist.do")
    Observable<QueryResponse<UserMission>> getMissionList(@Field("token") String token, @Field("id") int type);

    @FormUrlEncoded
    @POST("api/user/submitmission.do")
    Observable<DataResponse<UserLog>> submitMission(@Field("mission") String mission, @Field("token") String token);

    /**
     * Retrofit omits a form field whose value is null, so passing null for sn or invitation leaves
     * that key out of the body.
     */
    @FormUrlEncoded
    @POST("api/auth/verifycode.do")
    Observable<ApiResponse> getVerifycode(@Field("tel") String tel,
                                          @Field("type") String type,
                                          @Field("sn") String sn,
                                          @Field("invitation") String invitation);

    /**
     * The invitation, loginname, password and vc values are all Strings, and a null invitation is
     * dropped from the form.
     */
    @FormUrlEncoded
    @POST("api/auth/register.do")
    Observable<DataResponse<User>> register(@Field("invitation") String invitation,
                                            @Field("loginname") String loginname,
                                            @Field("password") String password,
                                            @Field("vc") String vc);

    /**
     * Posts the same tel and type fields as getVerifycode, together with vc, and answers with a
     * plain ApiResponse.
     */
    @FormUrlEncoded
    @POST("api/auth/verify.do")
    Observable<ApiResponse> verify(@Field("tel") String tel,
                                   @Field("type") String type,
                                   @Field("vc") String vc);

    @FormUrlEncoded
    @POST("api/auth/bind.do")
    Observable<ApiResponse> bind(@Field("tel") String tel,
                                 @Field("vc") String vc,
                                 @Field("token") String token,
                                 @Field("password") String password);

    @FormUrlEncoded
    @POST("api/forum/querycategorylist.do")
    Observable<QueryResponse<Category>> queryCategoryList(@Field("token") String token);

    /**
     * criteria is a String filter and page an int. The log and mail list calls below use the same
     * criteria and page pair and add order.
     */
    @FormUrlEncoded
    @POST("api/forum/querysectionlist.do")
    Observable<QueryResponse<Section>> querySectionList(@Field("token") String token,
                                                        @Field("criteria") String criteria,
                                                        @Field("page") int page);

    /**
     * versions is a Number, so Retrofit posts its string form, and a null versions leaves the
     * field out.
     */
    @FormUrlEncoded
    @POST("api/auth/queryloglist.do")
    Observable<QueryResponse<UserLog>> queryLogList(@Field("versions") Number versions,
                                                    @Field("token") String token,
                                                    @Field("page") int page,
                                                    @Field("criteria") String criteria,
                                                    @Field("order") String order);

    /**
     * Here page is a Number, which may be null and is then omitted, and the token is the last
     * parameter.
     */
    @FormUrlEncoded
    @POST("api/user/querymaillist.do")
    Observable<QueryResponse<UserMail>> queryUserMailList(@Field("page") Number page,
                                                          @Field("criteria") String criteria,
                                                          @Field("order") String order,
                                                          @Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/querymail.do")
    Observable<DataResponse<UserMail>> queryMail(@Field("id") int id, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/deletemail.do")
    Observable<ApiResponse> deleteUserMail(@Field("id") int id, @Field("token") String token);

    /**
     * Both tool calls name the tool by a String. The query returns the dedicated ToolResponse,
     * while use adds an int uid and returns only an ApiResponse.
     */
    @FormUrlEncoded
    @POST("api/tool/query.do")
    Observable<ToolResponse> getToolInfo(@Field("tool") String tool, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/tool/use.do")
    Observable<ApiResponse> useTool(@Field("tool") String tool, @Field("uid") int uid, @Field("token") String token);

    /**
     * Options are sent as a single String field, while queryOptions returns them as a
     * QueryResponse list of UserOption.
     */
    @FormUrlEncoded
    @POST("api/user/options.do")
    Observable<ApiResponse> setOptions(@Field("token") String token, @Field("options") String options);

    @FormUrlEncoded
    @POST("api/user/queryoptionlist.do")
    Observable<QueryResponse<UserOption>> queryOptions(@Field("token") String token);

    /**
     * The newPassword parameter maps to the newpassword field and password to password. Both are
     * Strings, so swapped arguments would still compile.
     */
    @FormUrlEncoded
    @POST("api/auth/password.do")
    Observable<ApiResponse> changePwd(@Field("newpassword") String newPassword,
                                      @Field("token") String token,
                                      @Field("password") String password);
}
