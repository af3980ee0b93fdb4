/*
 * Declares the Retrofit service for the user, auth, tool, forum and update paths. Every method is
 * a form-encoded POST whose parameters become form fields, and each reply arrives as an RxJava
 * Observable of a response type. ApiFactory builds the implementation from the shared Retrofit
 * held by HttpMethods and exposes the matching Gson, so raw strings can be parsed the same way the
 * service parses them.
 */
package com.evlelix.group.modules.personalcenter.api;

import com.elvator.forum.entity.Section;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.elvator.group.entity.UserMail;
import com.elvator.group.entity.UserMission;
import com.elvator.group.entity.UserSign;
import com.evlelix.group.api.HttpMethods;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;
import com.elvator.response.ToolResponse;

import com.google.gson.Gson;

import rx.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserApi {
    /**
     * The user travels as one string field, so the caller must serialize the whole object into it.
     * The id and the token are sent as separate fields.
     */
    @FormUrlEncoded
    @POST("api/user/update.do")
    Observable<DataResponse<User>> updateUser(@Field("id") final int userId, @Field("token") String token,@Field("user") String user);

    //获取用户日志
    @FormUrlEncoded
    @POST("api/auth/queryloglist.do")
    Observable <QueryResponse<UserLog>> queryLogList(@Field("versions") Number versions, @Field("token")String token, @Field("page") int page, @Field("criteria") String criteria, @Field("order") String orderBy);

    //查询邮件
    @FormUrlEncoded
    @POST("api/user/querymaillist.do")
    Observable <QueryResponse<UserMail>> queryMailList(@Field("page") Number page, @Field("criteria") String criteria, @Field("order") String orderBy, @Field("token") String token);

    //签到
    @FormUrlEncoded
    @POST("api/user/sign.do")
    Observable<DataResponse<UserLog>> sign(@Field("token") String token);

    //查询任务列表
    @FormUrlEncoded
    @POST("api/user/querymissionlist.do")
    Observable<QueryResponse<UserMission>> queryMissionList(@Field("token") String token, @Field("id") final int userId);

    //使用道具
    @FormUrlEncoded
    @POST("api/tool/use.do")
    Observable<ApiResponse> useTool(@Field("tool") String tool, @Field("uid") final int userId, @Field("token") String token);

    /**
     * Looks up a tool by its name string. The reply uses its own ToolResponse type rather than a
     * generic data wrapper.
     */
    @FormUrlEncoded
    @POST("api/tool/query.do")
    Observable<ToolResponse> queryTool(@Field("tool") String tool, @Field("token") String token);

    //查询版块列表
    @FormUrlEncoded
    @POST("api/forum/querysectionlist.do")
    Observable <QueryResponse<Section>> querySectionList(@Field("token") String token, @Field("criteria") String criteria, @Field("page") int page);

    //验证
    @FormUrlEncoded
    @POST("api/auth/verify.do")
    Observable<ApiResponse> sendVerifyCode(@Field("tel") String tel, @Field("type") String type, @Field("vc") String vc);

    //绑定手机
    @FormUrlEncoded
    @POST("api/auth/bind.do")
    Observable<ApiResponse> bindTel(@Field("tel") String tel, @Field("vc") String vc, @Field("token") String token, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/user/querymail.do")
    Observable<DataResponse<UserMail>> queryMail(@Field("id") final int mailId, @Field("token") String token);

    /**
     * The path sits under api/update/, but the call takes only the token and returns a single
     * string.
     */
    @FormUrlEncoded
    @POST("api/update/nicknamelicense.do")
    Observable<DataResponse<String>> queryNicknameLicense(@Field("token") String token);

    /**
     * The mission is sent as one string, and the server answers with the resulting log entry.
     */
    @FormUrlEncoded
    @POST("api/user/submitmission.do")
    Observable<DataResponse<UserLog>> submitMission(@Field("mission") String mission, @Field("token") String token);

    /**
     * The new and old passwords are both plain String fields, so argument order matters: the new
     * one comes first.
     */
    @FormUrlEncoded
    @POST("api/auth/password.do")
    Observable<ApiResponse> changePassword(@Field("newpassword") String newpassword, @Field("token") String token, @Field("password") String password);

    @FormUrlEncoded
    @POST("api/auth/logout.do")
    Observable<ApiResponse> logout(@Field("token") String token);
    /**
     * Every entry of data becomes its own form field, and secret_key is added as one more field.
     */
    @FormUrlEncoded
    @POST("api/auth/verifycode2.do")
    Observable<ApiResponse> verifyCode2(@FieldMap Map<String, String> data, @Field("secret_key") String secret_key);

    /**
     * No token is sent here: the user is looked up by id alone.
     */
    @FormUrlEncoded
    @POST("api/user/query.do")
    Observable<DataResponse<User>> queryUser(@Field("id") final int userId);

    @FormUrlEncoded
    @POST("api/user/options.do")
    Observable<ApiResponse> updateOptions(@Field("token") String token, @Field("options") String options);

    @FormUrlEncoded
    @POST("api/user/deletemail.do")
    Observable<ApiResponse> deleteMail(@Field("id") int id, @Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/queryapplicantcount.do")
    Observable<DataResponse<Integer>> queryApplicantCount(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/user/querysignstatus.do")
    Observable<DataResponse<UserSign>> querySignStatus(@Field("token") String token);

    /**
     * Static helpers, so callers need no instance of the interface to obtain one.
     */
    class ApiFactory {
        public static Gson getHttpClient(){
            return HttpMethods.getInstance().getGson();
        }
        /**
         * Asks the shared Retrofit instance to implement this interface from its annotations.
         */
        public static UserApi createApi(){
            return HttpMethods.getInstance().getRetrofit().create(UserApi.class);
        }
    }
}
