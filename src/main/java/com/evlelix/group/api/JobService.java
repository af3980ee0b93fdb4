package com.evlelix.group.api;

import com.elvator.group.entity.Intention;
import com.elvator.group.entity.IntentionApplicant;
import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.RecruitmentApplicant;
import com.elvator.group.entity.Shop;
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

/**
 * The job service returned by {@link HttpMethods#getService()}: the intention, recruitment and shop
 * endpoints of {@link IntentionRecruitShopApi} under the names the job screens call them by. Each
 * method carries the path and fields of its IntentionRecruitShopApi counterpart, named in its
 * comment.
 */
public interface JobService {

    /** = IntentionRecruitShopApi.acceptIntention */
    @FormUrlEncoded
    @POST("api/intent/accept.do")
    Observable<ApiResponse> acceptIntentionApplicant(@Field("token") String token,
                                                     @Field("id") int id);

    /** = IntentionRecruitShopApi.applyRecruit */
    @FormUrlEncoded
    @POST("api/recruit/apply.do")
    Observable<ApiResponse> applyRecruitment(@Field("token") String token,
                                             @Field("intentId") int intentId,
                                             @Field("id") int id);

    /** = IntentionRecruitShopApi.closeShopStatus */
    @FormUrlEncoded
    @POST("api/shop/closestatus.do")
    Observable<DataResponse<Shop>> changeShopStatus(@Field("token") String token,
                                                    @Field("vs") int vs,
                                                    @Field("closecause") int closecause,
                                                    @Field("id") int id);

    /** = IntentionRecruitShopApi.createIntention */
    @FormUrlEncoded
    @POST("api/intent/create.do")
    Observable<DataResponse<Intention>> createIntention(@Field("token") String token,
                                                        @Field("intent") String intent);

    /** = IntentionRecruitShopApi.inviteToIntention */
    @FormUrlEncoded
    @POST("api/intent/invite.do")
    Observable<ApiResponse> createInvitation(@Field("token") String token,
                                             @Field("recruitId") int recruitId,
                                             @Field("id") int intentionId);

    /** = IntentionRecruitShopApi.createRecruitment */
    @FormUrlEncoded
    @POST("api/recruit/create.do")
    Observable<DataResponse<Recruitment>> createRecruitment(@Field("token") String token,
                                                            @Field("recruit") String recruit,
                                                            @Field("shopid") int shopId);

    /** = IntentionRecruitShopApi.createShop */
    @Multipart
    @POST("api/shop/create.do")
    Observable<DataResponse<Shop>> createShop(@PartMap Map<String, RequestBody> partBodyMap);

    /** = IntentionRecruitShopApi.deleteIntention */
    @FormUrlEncoded
    @POST("api/intent/delete.do")
    Observable<ApiResponse> deleteIntention(@Field("token") String token,
                                            @Field("id") int id);

    /** = IntentionRecruitShopApi.deleteRecruit */
    @FormUrlEncoded
    @POST("api/recruit/delete.do")
    Observable<ApiResponse> deleteRecruitment(@Field("token") String token,
                                              @Field("id") int id);

    /** = IntentionRecruitShopApi.deleteShop */
    @FormUrlEncoded
    @POST("api/shop/delete.do")
    Observable<ApiResponse> deleteShop(@Field("token") String token,
                                       @Field("id") int id);

    /** = IntentionRecruitShopApi.queryIntention */
    @FormUrlEncoded
    @POST("api/intent/query.do")
    Observable<DataResponse<Intention>> getIntention(@Field("token") String token,
                                                     @Field("id") int id);

    /** = IntentionRecruitShopApi.queryRecruit */
    @FormUrlEncoded
    @POST("api/recruit/query.do")
    Observable<DataResponse<Recruitment>> getRecruitment(@Field("token") String token,
                                                         @Field("id") int id);

    /**
     * = IntentionRecruitShopApi.queryInviteIntentions: the invitations a recruiting user sent.
     */
    @FormUrlEncoded
    @POST("api/intent/queryinvitelist.do")
    Observable<QueryResponse<IntentionApplicant>> queryIntentionApplies(@Field("token") String token,
                                                                        @Field("criteria") String criteria,
                                                                        @Field("order") String order,
                                                                        @Field("page") int page,
                                                                        @Field("recruitUserId") int recruitUserId);

    /** = IntentionRecruitShopApi.queryIntentionApplicants (company side, search) */
    @FormUrlEncoded
    @POST("api/recruit/queryialistcompany.do")
    Observable<QueryResponse<IntentionApplicant>> queryIntentionAppliesAll(@Field("token") String token,
                                                                           @Field("criteria") String criteria,
                                                                           @Field("page") int page);

    /**
     * = IntentionRecruitShopApi.queryInviteApplicants: the invitations an intention's owner got.
     */
    @FormUrlEncoded
    @POST("api/intent/queryinvitelist.do")
    Observable<QueryResponse<IntentionApplicant>> queryIntentionInvites(@Field("token") String token,
                                                                        @Field("criteria") String criteria,
                                                                        @Field("order") String order,
                                                                        @Field("page") int page,
                                                                        @Field("intentUserId") int intentUserId);

    /** = IntentionRecruitShopApi.queryPersonalIntentionApplicants (personal side, search) */
    @FormUrlEncoded
    @POST("api/intent/queryialistpersonal.do")
    Observable<QueryResponse<IntentionApplicant>> queryIntentionInvitesAll(@Field("token") String token,
                                                                           @Field("criteria") String criteria,
                                                                           @Field("page") int page);

    /** = IntentionRecruitShopApi.queryIntentions */
    @FormUrlEncoded
    @POST("api/intent/querylist.do")
    Observable<QueryResponse<Intention>> queryIntentions(@Field("token") String token,
                                                         @Field("criteria") String criteria,
                                                         @Field("order") String order,
                                                         @Field("page") int page);

    /**
     * = IntentionRecruitShopApi.queryRecruitApplicantsByIntent: the applications a job seeker
     * sent.
     */
    @FormUrlEncoded
    @POST("api/recruit/queryapplylist.do")
    Observable<QueryResponse<RecruitmentApplicant>> queryRecruitmentApplies(@Field("token") String token,
                                                                            @Field("criteria") String criteria,
                                                                            @Field("order") String order,
                                                                            @Field("page") int page,
                                                                            @Field("intentUserId") int intentUserId);

    /** = IntentionRecruitShopApi.queryPersonalRecruitApplicants (personal side, search) */
    @FormUrlEncoded
    @POST("api/intent/queryralistpersonal.do")
    Observable<QueryResponse<RecruitmentApplicant>> queryRecruitmentAppliesAll(@Field("token") String token,
                                                                               @Field("criteria") String criteria,
                                                                               @Field("page") int page);

    /**
     * = IntentionRecruitShopApi.queryRecruitApplicants: the applications a recruiting user got.
     */
    @FormUrlEncoded
    @POST("api/recruit/queryapplylist.do")
    Observable<QueryResponse<RecruitmentApplicant>> queryRecruitmentInvites(@Field("token") String token,
                                                                            @Field("criteria") String criteria,
                                                                            @Field("order") String order,
                                                                            @Field("page") int page,
                                                                            @Field("recruitUserId") int recruitUserId);

    /** = IntentionRecruitShopApi.queryCompanyRecruitApplicants (company side, search) */
    @FormUrlEncoded
    @POST("api/recruit/queryralistcompany.do")
    Observable<QueryResponse<RecruitmentApplicant>> queryRecruitmentInvitesAll(@Field("token") String token,
                                                                               @Field("criteria") String criteria,
                                                                               @Field("page") int page);

    /** = IntentionRecruitShopApi.queryRecruitments */
    @FormUrlEncoded
    @POST("api/recruit/querylist.do")
    Observable<QueryResponse<Recruitment>> queryRecruitments(@Field("token") String token,
                                                             @Field("criteria") String criteria,
                                                             @Field("order") String order,
                                                             @Field("page") int page);

    /** = IntentionRecruitShopApi.reportRecruit */
    @FormUrlEncoded
    @POST("api/recruit/reportcreate.do")
    Observable<ApiResponse> reportRecruitment(@Field("token") String token,
                                              @Field("report") String report,
                                              @Field("rid") int rid);

    /** = IntentionRecruitShopApi.updateIntention */
    @FormUrlEncoded
    @POST("api/intent/update.do")
    Observable<DataResponse<Intention>> updateIntention(@Field("token") String token,
                                                        @Field("intent") String intent,
                                                        @Field("id") int id);

    /** = IntentionRecruitShopApi.closeIntentionStatus */
    @FormUrlEncoded
    @POST("api/intent/closestatus.do")
    Observable<DataResponse<Intention>> updateIntentionStatus(@Field("token") String token,
                                                              @Field("vs") int vs,
                                                              @Field("closecause") int closecause,
                                                              @Field("id") int id);

    /** = IntentionRecruitShopApi.updateRecruit */
    @FormUrlEncoded
    @POST("api/recruit/update.do")
    Observable<DataResponse<Recruitment>> updateRecruitment(@Field("token") String token,
                                                            @Field("recruit") String recruit,
                                                            @Field("id") int id);

    /** = IntentionRecruitShopApi.closeRecruitStatus */
    @FormUrlEncoded
    @POST("api/recruit/closestatus.do")
    Observable<DataResponse<Recruitment>> updateRecruitmentStatus(@Field("token") String token,
                                                                  @Field("vs") int vs,
                                                                  @Field("closecause") int closecause,
                                                                  @Field("id") int id);

    /** = IntentionRecruitShopApi.updateShop */
    @Multipart
    @POST("api/shop/update.do")
    Observable<DataResponse<Shop>> updateShop(@PartMap Map<String, RequestBody> partBodyMap);
}
