/*
 * Gathers the form and multipart posts for intentions, recruitments and shops: create, update,
 * close, delete, list, apply and invite. Lists come back as QueryResponse pages, single records as
 * DataResponse, and deletes and actions as a bare ApiResponse. Every id, page, vs, closecause and
 * user id here is a primitive int, so each is always sent and can never be left out. Strings such
 * as criteria, order, intent or recruit are dropped when null. Shop create and update are the two
 * multipart calls and take a prebuilt map of named parts.
 */
package com.evlelix.group.api;

import com.elvator.group.entity.Intention;
import com.elvator.group.entity.IntentionApplicant;
import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.RecruitmentApplicant;
import com.elvator.group.entity.Shop;
import com.elvator.group.entity.User;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import rx.Observable;

public interface IntentionRecruitShopApi {

    /**
     * Sends only id with no token, so this lookup carries no session on the request.
     */
    @FormUrlEncoded
    @POST("api/user/query.do")
    Observable<DataResponse<User>> queryUser(@Field("id") int id);

    /**
     * Deletes an intention by id. Because the id is primitive, 0 is sent as 0 rather than omitted.
     */
    @FormUrlEncoded
    @POST("api/intent/delete.do")
    Observable<ApiResponse> deleteIntention(@Field("token") String token,
                                            @Field("id") int id);


    /**
     * intentId and recruitId are both ints, so swapping the two arguments compiles and still sends a
     * request.
     */
    @FormUrlEncoded
    @POST("api/recruit/apply.do")
    Observable<ApiResponse> applyRecruit(@Field("token") String token,
                                         @Field("intentId") int intentId,
                                         @Field("id") int recruitId);


    /**
     * Closes a recruitment. vs and closecause are raw ints passed through unchecked, and the
     * updated Recruitment comes back in the DataResponse.
     */
    @FormUrlEncoded
    @POST("api/recruit/closestatus.do")
    Observable<DataResponse<Recruitment>> closeRecruitStatus(@Field("token") String token,
                                                             @Field("vs") int vs,
                                                             @Field("closecause") int closecause,
                                                             @Field("id") int id);


    /**
     * The intention travels as one string under the field intent, so the caller must serialize it
     * first. A null string drops the field.
     */
    @FormUrlEncoded
    @POST("api/intent/create.do")
    Observable<DataResponse<Intention>> createIntention(@Field("token") String token,
                                                        @Field("intent") String intention);


    /**
     * Lists applicants under the company-side path, with criteria and page but no order field.
     */
    @FormUrlEncoded
    @POST("api/recruit/queryialistcompany.do")
    Observable<QueryResponse<IntentionApplicant>> queryIntentionApplicants(@Field("token") String token,
                                                                           @Field("criteria") String criteria,
                                                                           @Field("page") int page);


    /**
     * Pages through intentions. criteria and order are opaque strings passed unchanged, so their
     * format is set between the caller and the server.
     */
    @FormUrlEncoded
    @POST("api/intent/querylist.do")
    Observable<QueryResponse<Intention>> queryIntentions(@Field("token") String token,
                                                         @Field("criteria") String criteria,
                                                         @Field("order") String order,
                                                         @Field("page") int page);


    /**
     * Shares its path with queryRecruitApplicantsByIntent. The two differ only in sending
     * recruitUserId here and intentUserId there, and the Java parameter id is the value sent as
     * recruitUserId.
     */
    @FormUrlEncoded
    @POST("api/recruit/queryapplylist.do")
    Observable<QueryResponse<RecruitmentApplicant>> queryRecruitApplicants(@Field("token") String token,
                                                                           @Field("criteria") String criteria,
                                                                           @Field("order") String order,
                                                                           @Field("page") int page,
                                                                           @Field("recruitUserId") int id);


    /**
     * Each map entry becomes one part named by its key. The caller must therefore put the token
     * and every shop field into the map, because nothing else is added here.
     */
    @Multipart
    @POST("api/shop/create.do")
    Observable<DataResponse<Shop>> createShop(@PartMap Map<String, RequestBody> partBodyMap);


    /**
     * Accepts an intention by id with the session token.
     */
    @FormUrlEncoded
    @POST("api/intent/accept.do")
    Observable<ApiResponse> acceptIntention(@Field("token") String token,
                                            @Field("id") int id);


    /**
     * The Java parameter intentionId goes out under the field name id, beside recruitId. Both are
     * ints, so swapping them compiles.
     */
    @FormUrlEncoded
    @POST("api/intent/invite.do")
    Observable<ApiResponse> inviteToIntention(@Field("token") String token,
                                              @Field("recruitId") int recruitId,
                                              @Field("id") int intentionId);


    /**
     * Mirrors closeRecruitStatus for intentions, with the same vs and closecause fields, and
     * returns the updated Intention.
     */
    @FormUrlEncoded
    @POST("api/intent/closestatus.do")
    Observable<DataResponse<Intention>> closeIntentionStatus(@Field("token") String token,
                                                             @Field("vs") int vs,
                                                             @Field("closecause") int closecause,
                                                             @Field("id") int id);


    /**
     * shopId is sent as shopid in lower case. The recruitment itself is one pre-serialized string
     * under recruit.
     */
    @FormUrlEncoded
    @POST("api/recruit/create.do")
    Observable<DataResponse<Recruitment>> createRecruitment(@Field("token") String token,
                                                            @Field("recruit") String recruit,
                                                            @Field("shopid") int shopId);


    /**
     * Pages through shops with criteria, order and page.
     */
    @FormUrlEncoded
    @POST("api/shop/querylist.do")
    Observable<QueryResponse<Shop>> queryShops(@Field("token") String token,
                                               @Field("criteria") String criteria,
                                               @Field("order") String order,
                                               @Field("page") int page);


    /**
     * Shares its path with queryInviteApplicants. This one names the user through recruitUserId,
     * and the other through intentUserId.
     */
    @FormUrlEncoded
    @POST("api/intent/queryinvitelist.do")
    Observable<QueryResponse<IntentionApplicant>> queryInviteIntentions(@Field("token") String token,
                                                                        @Field("criteria") String criteria,
                                                                        @Field("order") String order,
                                                                        @Field("page") int page,
                                                                        @Field("recruitUserId") int recruitUserId);


    /**
     * Takes the same kind of part map as createShop. Any id or token must be put into the map by
     * the caller, since no other parameter carries them.
     */
    @Multipart
    @POST("api/shop/update.do")
    Observable<DataResponse<Shop>> updateShop(@PartMap Map<String, RequestBody> partBodyMap);


    @FormUrlEncoded
    @POST("api/intent/query.do")
    Observable<DataResponse<Intention>> queryIntention(@Field("token") String token,
                                                       @Field("id") int id);


    /**
     * Closes a shop with the same vs, closecause and id trio as the other close calls, and returns
     * the updated Shop.
     */
    @FormUrlEncoded
    @POST("api/shop/closestatus.do")
    Observable<DataResponse<Shop>> closeShopStatus(@Field("token") String token,
                                                   @Field("vs") int vs,
                                                   @Field("closecause") int closecause,
                                                   @Field("id") int id);


    /**
     * Lists recruitment applicants from the personal side. Unlike queryRecruitApplicants, it sends
     * no order and no user id.
     */
    @FormUrlEncoded
    @POST("api/intent/queryralistpersonal.do")
    Observable<QueryResponse<RecruitmentApplicant>> queryPersonalRecruitApplicants(@Field("token") String token,
                                                                                   @Field("criteria") String criteria,
                                                                                   @Field("page") int page);


    /**
     * Lists recruitments under querymylist. No user id is sent, only the token.
     */
    @FormUrlEncoded
    @POST("api/recruit/querymylist.do")
    Observable<QueryResponse<Recruitment>> queryOwnRecruitments(@Field("token") String token,
                                                                @Field("criteria") String criteria,
                                                                @Field("order") String order,
                                                                @Field("page") int page);

    /**
     * page is a primitive int, so page 0 is sent as 0 and cannot be dropped the way a null Integer
     * would be.
     */
    @FormUrlEncoded
    @POST("api/intent/queryinvitelist.do")
    Observable<QueryResponse<IntentionApplicant>> queryInviteApplicants(@Field("token") String token,
                                                                        @Field("criteria") String criteria,
                                                                        @Field("order") String order,
                                                                        @Field("page") int page,
                                                                        @Field("intentUserId") int intentUserId);


    /**
     * Deletes a shop by id. The reply carries no record, only the ApiResponse status.
     */
    @FormUrlEncoded
    @POST("api/shop/delete.do")
    Observable<ApiResponse> deleteShop(@Field("token") String token,
                                       @Field("id") int id);


    /**
     * Replaces an intention: the new content is one string under intent, and the target is id.
     */
    @FormUrlEncoded
    @POST("api/intent/update.do")
    Observable<DataResponse<Intention>> updateIntention(@Field("token") String token,
                                                        @Field("intent") String intention,
                                                        @Field("id") int id);


    /**
     * Has the same fields as queryOwnRecruitments but posts to querylist instead of querymylist.
     */
    @FormUrlEncoded
    @POST("api/recruit/querylist.do")
    Observable<QueryResponse<Recruitment>> queryRecruitments(@Field("token") String token,
                                                             @Field("criteria") String criteria,
                                                             @Field("order") String order,
                                                             @Field("page") int page);


    /**
     * Posts to the same path as queryRecruitApplicants but sends intentUserId. Neither method can
     * send both user ids.
     */
    @FormUrlEncoded
    @POST("api/recruit/queryapplylist.do")
    Observable<QueryResponse<RecruitmentApplicant>> queryRecruitApplicantsByIntent(@Field("token") String token,
                                                                                   @Field("criteria") String criteria,
                                                                                   @Field("order") String order,
                                                                                   @Field("page") int page,
                                                                                   @Field("intentUserId") int intentUserId);


    @FormUrlEncoded
    @POST("api/recruit/query.do")
    Observable<DataResponse<Recruitment>> queryRecruit(@Field("token") String token,
                                                       @Field("id") int id);


    /**
     * Company-side counterpart of queryPersonalRecruitApplicants, with the same three fields.
     */
    @FormUrlEncoded
    @POST("api/recruit/queryralistcompany.do")
    Observable<QueryResponse<RecruitmentApplicant>> queryCompanyRecruitApplicants(@Field("token") String token,
                                                                                  @Field("criteria") String criteria,
                                                                                  @Field("page") int page);


    @FormUrlEncoded
    @POST("api/recruit/delete.do")
    Observable<ApiResponse> deleteRecruit(@Field("token") String token,
                                          @Field("id") int id);


    /**
     * Replaces a recruitment's string content under recruit for the given id. Unlike
     * createRecruitment, it sends no shopid.
     */
    @FormUrlEncoded
    @POST("api/recruit/update.do")
    Observable<DataResponse<Recruitment>> updateRecruit(@Field("token") String token,
                                                        @Field("recruit") String recruit,
                                                        @Field("id") int id);


    /**
     * The report is free text, and the target goes under the field rid rather than id.
     */
    @FormUrlEncoded
    @POST("api/recruit/reportcreate.do")
    Observable<ApiResponse> reportRecruit(@Field("token") String token,
                                          @Field("report") String report,
                                          @Field("rid") int rid);


    /**
     * Personal-side counterpart of queryIntentionApplicants, sending token, criteria and page.
     */
    @FormUrlEncoded
    @POST("api/intent/queryialistpersonal.do")
    Observable<QueryResponse<IntentionApplicant>> queryPersonalIntentionApplicants(@Field("token") String token,
                                                                                   @Field("criteria") String criteria,
                                                                                   @Field("page") int page);
}
