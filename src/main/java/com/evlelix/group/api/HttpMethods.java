package com.evlelix.group.api;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.elvator.enumrate.AdvertType;
import com.elvator.forum.entity.Advert;
import com.elvator.forum.entity.ForumLog;
import com.elvator.forum.entity.InteractionMessage;
import com.elvator.forum.entity.MarketDownloadItem;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionForbidden;
import com.elvator.forum.entity.SectionForbiddenLog;
import com.elvator.forum.entity.SectionSubscriber;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicLog;
import com.elvator.forum.entity.TopicOld;
import com.elvator.forum.entity.TopicReason;
import com.elvator.forum.entity.TopicReport;
import com.elvator.forum.entity.TopicZan;
import com.elvator.group.entity.CommodityIntegral;
import com.elvator.group.entity.ExchangeLog;
import com.elvator.group.entity.Misc;
import com.elvator.group.entity.School;
import com.elvator.group.entity.ShopUserAddress;
import com.elvator.group.entity.UpdateInfo;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserFriendApplicant;
import com.elvator.group.entity.UserLog;
import com.elvator.group.entity.UserOption;
import com.elvator.group.entity.UserRelation;
import com.elvator.response.ToolResponse;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.util.ParamBuilder;
import com.evlelix.group.util.SignUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.LoginResponse;
import com.mm.response.QueryResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's HTTP facade: one Retrofit over the server's {@code api/**.do} endpoints (the
 * {@code *Api} interfaces of this package). Each request method takes the subscriber first,
 * subscribes on the io scheduler and delivers on the main thread. Where a method sends no token
 * argument, the signed-in user's token ({@link GroupUtils#getStoredToken()}) goes in the {@code token}
 * form field.
 * <p>
 * The method names are the ones the screens call; each method's comment names the endpoint it
 * posts to.
 */
public class HttpMethods {
    public static final String BASE_URL = "http://api.forum.example/";
    /** SharedPreferences file and key where the server address entered in LoadingPadingActivity is kept. */
    private static final String PREFS_NAME = "UserToken";
    private static final String PREF_LOGIN_URL = "SHAREPREFRECE_LOGIN_URL";
    /** Path of the chat WebSocket under the server address. */
    private static final String SOCKET_PATH = "api/im/ws";
    private static final int DEFAULT_TIMEOUT = 5;

    /**
     * Server clock in epoch milliseconds, taken from the Date header of the latest response. Until a
     * response has arrived it holds the device clock.
     */
    public static volatile long serverTimeMillis = System.currentTimeMillis();

    private final Gson gson;
    private volatile String baseUrl;
    private volatile Retrofit retrofit;
    private volatile IntentionRecruitShopApi apiService;

    private HttpMethods() {
        gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateSerializer())
                .registerTypeAdapter(Date.class, new DateDeserializer())
                .create();
        build();
    }

    private static class SingletonHolder {
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Builds the Retrofit again from the server address now saved in the settings. Call it after
     * that address changes. Api objects created from the former Retrofit keep the former address.
     */
    public static void reset() {
        getInstance().build();
        com.evlelix.group.common.HttpMethods.reset();
    }

    private synchronized void build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                Date date = response.headers().getDate("Date");
                if (date != null) {
                    serverTimeMillis = date.getTime();
                }
                return response;
            }
        });
        String url = readBaseUrl();
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url)
                .build();
        baseUrl = url;
        apiService = retrofit.create(IntentionRecruitShopApi.class);
    }

    /**
     * The server address saved under SHAREPREFRECE_LOGIN_URL, or BASE_URL when none (or no valid
     * http address) is saved.
     */
    private static String readBaseUrl() {
        Application app = DMGroupApp.getInstance();
        if (app == null) {
            return BASE_URL;
        }
        String saved = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREF_LOGIN_URL, "");
        if (TextUtils.isEmpty(saved)) {
            return BASE_URL;
        }
        saved = saved.trim();
        if (!saved.endsWith("/")) {
            saved = saved + "/";
        }
        return HttpUrl.parse(saved) == null ? BASE_URL : saved;
    }

    /**
     * The chat WebSocket address: the server address with ws (or wss for https) as its scheme,
     * followed by {@value #SOCKET_PATH}.
     */
    public static String getSocketUrl() {
        String url = getInstance().baseUrl;
        if (url.startsWith("https://")) {
            url = "wss://" + url.substring("https://".length());
        } else if (url.startsWith("http://")) {
            url = "ws://" + url.substring("http://".length());
        }
        return url + SOCKET_PATH;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public Gson getGson() {
        return gson;
    }

    /** The job endpoints (IntentionRecruitShopApi), as the job screens ask for them. */
    public IntentionRecruitShopApi getService() {
        return apiService;
    }

    /** The job endpoints under their catalogue names (used by JobCache). */
    public IntentionRecruitShopApi getApiService() {
        return apiService;
    }

    // ------------------------------------------------------------------ plumbing

    private <T> T api(Class<T> service) {
        return retrofit.create(service);
    }

    private static <T> void request(Observable<T> observable, Subscriber<? super T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static String token() {
        return GroupUtils.getStoredToken();
    }

    public <T> void subscribeRequest(Subscriber<? super T> subscriber, Observable<T> observable) {
        request(observable, subscriber);
    }

    /** Posts a new topic: api/forum/newtopic.do, multipart (TopicExamineApi.createTopic). */
    public void subscribeRequest(Subscriber<? super DataResponse<UserLog>> subscriber, Map<String, RequestBody> parts) {
        request(api(TopicExamineApi.class).createTopic(parts), subscriber);
    }

    public <T> void subscribe(Subscriber<? super T> subscriber, Observable<T> observable) {
        request(observable, subscriber);
    }

    public <T> void toSubscribe(Subscriber<? super T> subscriber, Observable<T> observable) {
        request(observable, subscriber);
    }

    // ------------------------------------------------------------------ auth

    /** Cloud account token login: api/auth/logincloud.do. */
    public void login(Subscriber<? super LoginResponse> subscriber, String cloudToken, Double longitude,
                      Double latitude, String province, String city) {
        request(api(LoginCloudApi.class).loginCloud(cloudToken, longitude, latitude, province, city), subscriber);
    }

    /** Password login: api/auth/login.do, the password hashed. */
    public void login(Subscriber<? super LoginResponse> subscriber, String loginname, String password,
                      Double longitude, Double latitude, String province, String city) {
        request(api(AuthApi.class).login(loginname, AppUtils.digestHex(password), longitude, latitude,
                province, city, null), subscriber);
    }

    /** WeChat login with the authorisation code: api/auth/weixinlogin.do. */
    public void loginWithWeixin(Subscriber<? super LoginResponse> subscriber, String weixinCode, Double longitude,
                                Double latitude, String province, String city) {
        request(api(WeixinLoginApi.class).loginWithWeixin(weixinCode, longitude, latitude, province, city, null),
                subscriber);
    }

    /** QQ login with the access token: api/auth/qqlogin.do. */
    public void loginWithQq(Subscriber<? super LoginResponse> subscriber, String qqToken, Double longitude,
                            Double latitude, String province, String city) {
        request(api(QqLoginApi.class).qqLogin(qqToken, longitude, latitude, province, city, null), subscriber);
    }

    /** Weibo login with the user's uid and access token: api/auth/weibologin.do. */
    public void loginWithWeibo(Subscriber<? super LoginResponse> subscriber, String uid, String weiboToken,
                               Double longitude, Double latitude, String province, String city) {
        request(api(WeiboLoginApi.class).loginWithWeibo(weiboToken, uid, longitude, latitude, province, city, null),
                subscriber);
    }

    /**
     * SMS code login: api/auth/loginvc.do. autoCreate asks the server to register an unknown
     * phone number.
     */
    public void loginByVerifyCode(Subscriber<? super LoginResponse> subscriber, String phone, String code,
                                  Double longitude, Double latitude, String province, String city, Boolean autoCreate) {
        request(api(LoginVcApi.class).loginByVerifyCode(phone, code, longitude, latitude, province, city, null,
                autoCreate), subscriber);
    }

    /** Registration: api/auth/register.do, the password hashed. */
    public void register(Subscriber<? super LoginResponse> subscriber, String invitation, String phone,
                         String password, String verifyCode, Double longitude, Double latitude,
                         String province, String city) {
        request(api(RegisterApi.class).register(invitation, phone, AppUtils.digestHex(password), verifyCode,
                longitude, latitude, province, city, null), subscriber);
    }

    /** Password reset with an SMS code: api/auth/reset.do, the password hashed. */
    public void resetPassword(Subscriber<? super LoginResponse> subscriber, String phone, String password,
                              String verifyCode) {
        request(api(AuthResetApi.class).resetPassword(phone, AppUtils.digestHex(password), verifyCode), subscriber);
    }

    /**
     * Sends an SMS code: api/auth/verifycode2.do, the fields signed with SignUtils into
     * secret_key. sn is the device id.
     */
    public void sendVerifyCode(Subscriber<? super ApiResponse> subscriber, String tel, String type, String sn,
                               String invitation) {
        ParamBuilder builder = new ParamBuilder();
        builder.put("temp", System.currentTimeMillis());
        builder.put("tel", tel);
        builder.put("type", type);
        builder.put("sn", sn);
        builder.put("invitation", invitation);
        HashMap<String, String> params = builder.getParams();
        // The signature covers every field above, so it is computed after all of them are in.
        String sign = SignUtils.sign(params);
        request(api(VerifySecretKeyApi.class).verifySecretKey(params, sign), subscriber);
    }

    /** Checks an SMS code: api/auth/verify.do. */
    public void verifyCode(Subscriber<? super ApiResponse> subscriber, String tel, String type, String vc) {
        request(api(VerifyCodeApi.class).verifyCode(tel, type, vc), subscriber);
    }

    /**
     * Reloads the signed-in user's profile (api/auth/queryUserInfo.do) and keeps it as the client
     * user's profile. Failures leave the current profile in place.
     */
    public void refreshUserProfile(String token) {
        request(api(AuthApi.class).queryUserInfo(token), new Subscriber<DataResponse<User>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DataResponse<User> response) {
                if (response != null && response.getCode() == 200 && response.getObject() != null) {
                    DMGroupApp.getClientUser().setUser(response.getObject());
                }
            }
        });
    }

    /** Options of the signed-in user: api/user/queryoptionlist.do. */
    public void queryUserOptions(Subscriber<? super QueryResponse<UserOption>> subscriber, String token) {
        request(api(UserOptionListApi.class).queryUserOptions(token), subscriber);
    }

    // ------------------------------------------------------------------ app, misc

    /** api/update/checkupdate.do */
    public void checkUpdate(Subscriber<? super DataResponse<UpdateInfo>> subscriber, int version) {
        request(api(UpdateCheckApi.class).checkUpdate(version), subscriber);
    }

    /** Version history: api/update/querylist.do. */
    public void queryUpdateInfo(Subscriber<? super QueryResponse<UpdateInfo>> subscriber, Number page,
                                String criteria, String order) {
        request(api(UpdateListApi.class).queryUpdates(page, criteria, order), subscriber);
    }

    /** Announcement, licence or feature text of one MiscType: api/update/license.do. */
    public void queryAnnouncementInfo(Subscriber<? super DataResponse<Misc>> subscriber, String token, String type) {
        request(api(LicenseApi.class).queryLicense(token, type), subscriber);
    }

    /** Adverts of one type, optionally for one section: api/forum/queryadvertlist.do. */
    public void queryAdverts(Subscriber<? super QueryResponse<Advert>> subscriber, AdvertType type, Integer cid) {
        request(api(AdvertListApi.class).queryAdverts(type, cid), subscriber);
    }

    /** Download address of a market app: see {@link MarketApi}. */
    public void getMarketDownloadUrl(Subscriber<? super DataResponse<MarketDownloadItem>> subscriber,
                                     String packageName) {
        request(api(MarketApi.class).queryDownloadUrl("desktop", packageName), subscriber);
    }

    /** User ranking of one type: api/forum/rankinglist.do. */
    public void queryBangList(Subscriber<? super QueryResponse<User>> subscriber, Number type) {
        request(api(RankingApi.class).queryRankingList(token(), type), subscriber);
    }

    // ------------------------------------------------------------------ sections

    /** api/forum/querysection.do */
    public void getSection(Subscriber<? super DataResponse<Section>> subscriber, Number fid) {
        request(api(SectionApi.class).querySection(fid, token()), subscriber);
    }

    /** api/forum/querysectionlist.do */
    public void querySections(Subscriber<? super QueryResponse<Section>> subscriber, Number cid, String token,
                              String criteria, Number page, String order) {
        request(api(SectionListApi.class).querySections(cid, token, criteria, page, order), subscriber);
    }

    /** api/forum/querysectionlist.do */
    public void querySectionList(Subscriber<? super QueryResponse<Section>> subscriber, Number cid, String token,
                                 String criteria, Number page, String order) {
        request(api(SectionListApi.class).querySections(cid, token, criteria, page, order), subscriber);
    }

    /** Subscribed sections of the signed-in user: api/forum/querysectionsubscriberlist.do. */
    public void querySectionSubscribers(Subscriber<? super QueryResponse<SectionSubscriber>> subscriber,
                                        String criteria, Number page, String order) {
        request(api(ForumSubscriberApi.class).querySectionSubscribers(token(), criteria, page, order), subscriber);
    }

    /** Subscribes to a section: api/forum/addsubscriber.do. */
    public void addSectionSubscription(Subscriber<? super ApiResponse> subscriber, Number fid) {
        request(api(SubscriberApi.class).addSubscriber(token(), fid), subscriber);
    }

    /** Cancels a section subscription: api/forum/deletesubscriber.do. */
    public void deleteSectionSubscription(Subscriber<? super ApiResponse> subscriber, Number fid) {
        request(api(SubscriberDeleteApi.class).deleteSubscriber(token(), fid), subscriber);
    }

    /** Puts a section on the home page: api/forum/addsubscriberinindex.do. */
    public void addSectionToHome(Subscriber<? super ApiResponse> subscriber, Number fid) {
        request(api(SubscriberApi.class).addSubscriberInIndex(token(), fid), subscriber);
    }

    /** Takes a section off the home page: api/forum/deletesubscriberinindex.do. */
    public void removeSectionFromHome(Subscriber<? super ApiResponse> subscriber, Number fid) {
        request(api(SubscriberDeleteApi.class).deleteSubscriberInIndex(token(), fid), subscriber);
    }

    /** Applies for a new section: api/moderator/createsection.do. */
    public void createSection(Subscriber<? super DataResponse> subscriber, String name, String description,
                              String token) {
        request(api(SectionCreateApi.class).createSection(name, description, token), subscriber);
    }

    /** Appoints a deputy moderator of a section: api/moderator/vice.do. */
    public void setViceModerator(Subscriber<? super ApiResponse> subscriber, Number fid, String token, Number uid) {
        request(api(ModeratorViceApi.class).setModeratorVice(fid, token, uid), subscriber);
    }

    // ------------------------------------------------------------------ topic lists

    /**
     * Topics of a section (api/forum/querytopiclist.do); order is the order JSON, openEssence
     * limits the list to essence topics.
     */
    public void queryTopicsFiltered(Subscriber<? super QueryResponse<Topic>> subscriber, Number fid, String token,
                                    Number page, String criteria, String order, Boolean openEssence, Integer type) {
        request(api(ForumApi.class).queryTopicList(fid, token, page, criteria, order, openEssence, type), subscriber);
    }

    /** Topics of a section: api/forum/querytopiclist.do. */
    public void queryTopicsBySection(Subscriber<? super QueryResponse<Topic>> subscriber, Number fid, String token,
                                     Number page, String criteria, String order) {
        request(api(ForumApi.class).queryTopicList(fid, token, page, criteria, order, null, null), subscriber);
    }

    /** Home topic list of one type: api/forum/querytopiclist.do. */
    public void queryTopicsPaged(Subscriber<? super QueryResponse<Topic>> subscriber, Number fid, String token,
                                 Number page, String criteria, String order, Integer type) {
        request(api(ForumApi.class).queryTopicList(fid, token, page, criteria, order, null, type), subscriber);
    }

    /** Floors of one topic: api/forum/topic.do. */
    public void queryTopicFloors(Subscriber<? super QueryResponse<Topic>> subscriber, Number tid, String token,
                                 Number viewmode, Number page, String criteria, Integer order) {
        request(api(TopicDetailApi.class).queryTopic(tid, token, viewmode, page, criteria, order), subscriber);
    }

    /** Floors of one topic: api/forum/topic.do. */
    public void queryTopicsByRange(Subscriber<? super QueryResponse<Topic>> subscriber, Number tid, String token,
                                   Number viewmode, Number page, String criteria, Integer order) {
        request(api(TopicDetailApi.class).queryTopic(tid, token, viewmode, page, criteria, order), subscriber);
    }

    /** Floors of one old topic: api/forum/oldtopic.do. */
    public void queryOldTopicFloors(Subscriber<? super QueryResponse<TopicOld>> subscriber, Number tid,
                                    String token, Number viewmode, Number page, String criteria) {
        request(api(TopicDetailApi.class).queryOldTopic(tid, token, viewmode, page, criteria), subscriber);
    }

    /** Hot topics: api/forum/queryhottopiclist.do. */
    public void queryHotTopics(Subscriber<? super QueryResponse<Topic>> subscriber, Number page, String criteria,
                               String order) {
        request(api(HotTopicListApi.class).queryHotTopics(page, criteria, order, token()), subscriber);
    }

    /** Topics of the user's friends: api/forum/queryfriendlist.do. */
    public void queryFriendTopics(Subscriber<? super QueryResponse<Topic>> subscriber, String token, Number page,
                                  String criteria, String order) {
        request(api(FriendTopicListApi.class).queryFriendTopics(token, page, criteria, order), subscriber);
    }

    /** Topics the user acted on (APPLY, VOTE, FAVOUR, ZAN, VISIT): api/forum/queryactionedtopiclist.do. */
    public void queryActionedTopics(Subscriber<? super QueryResponse<Topic>> subscriber, String action, String token,
                                    Number page, String criteria, String order) {
        request(api(ActionedTopicListApi.class).queryActionedTopics(action, token, page, criteria, order), subscriber);
    }

    /** Likes on the user's topics: api/forum/querytopiczanlist.do. */
    public void queryTopicLikes(Subscriber<? super QueryResponse<TopicZan>> subscriber, Number page, String order,
                                String criteria) {
        request(api(TopicZanListApi.class).queryTopicZanList(token(), page, order, criteria), subscriber);
    }

    /** Replies of one user: api/forum/queryuserreplylist.do. */
    public void queryUserReplies(Subscriber<? super QueryResponse<Topic>> subscriber, Number uid, Number page) {
        request(api(ForumApi.class).queryUserReplyList(uid, token(), page), subscriber);
    }

    /** The user's own replies: api/forum/queryreplylist.do. */
    public void queryMyReplies(Subscriber<? super QueryResponse<Topic>> subscriber, Number page, String token) {
        request(api(ReplyListApi.class).queryReplies(page, token), subscriber);
    }

    /** Replies to the user: api/forum/queryreplymelist.do. */
    public void queryRepliesToMe(Subscriber<? super QueryResponse<Topic>> subscriber, Number page) {
        request(api(ReplyMeListApi.class).queryReplyMeList(token(), page), subscriber);
    }

    /** Marks all topics of one action as read: api/forum/readall.do. */
    public void markTopicsRead(Subscriber<? super ApiResponse> subscriber, String action) {
        request(api(ReadAllApi.class).markAllRead(token(), action), subscriber);
    }

    /** Marks all topics of one action as read: api/forum/readall.do. */
    public void updateProfile(Subscriber<? super ApiResponse> subscriber, String action) {
        request(api(ReadAllApi.class).markAllRead(token(), action), subscriber);
    }

    /** Clears the browsing history: api/forum/clearvisit.do. */
    public void clearVisits(Subscriber<? super ApiResponse> subscriber) {
        request(api(ClearVisitApi.class).clearVisits(token()), subscriber);
    }

    /** Deleted topics of a section: api/forum/querydeletetopiclist.do. */
    public void queryDeletedTopics(Subscriber<? super QueryResponse<ForumLog>> subscriber, String token,
                                   Number page, String criteria, String order, String topicTitle,
                                   Integer plateId) {
        request(api(ForumApi.class).queryDeleteTopicList(token, page, criteria, order, topicTitle, plateId),
                subscriber);
    }

    // ------------------------------------------------------------------ one topic

    /** The first floor of a topic: api/forum/floorMain.do. */
    public void getTopicById(Subscriber<? super DataResponse<Topic>> subscriber, String token, Number tid) {
        request(api(TopicFloorApi.class).getFloorMain(token, tid), subscriber);
    }

    /** The first floor of an old topic: api/forum/floorOldMain.do. */
    public void getOldTopic(Subscriber<? super DataResponse<TopicOld>> subscriber, String token, Number tid) {
        request(api(TopicFloorApi.class).getOldFloorMain(token, tid), subscriber);
    }

    /** Replies inside one floor: api/forum/floor.do. */
    public void queryFloorReplies(Subscriber<? super QueryResponse<Topic>> subscriber, String token, Number tid,
                                  Number page, String criteria) {
        request(api(TopicFloorApi.class).queryFloors(token, tid, page, criteria), subscriber);
    }

    /** Replies inside one floor of an old topic: api/forum/floorOld.do. */
    public void queryOldFloorReplies(Subscriber<? super QueryResponse<TopicOld>> subscriber, String token, Number tid,
                                     Number page, String criteria) {
        request(api(TopicFloorApi.class).queryOldFloors(token, tid, page, criteria), subscriber);
    }

    /** Sensitive words found in a topic under review: api/forum/checkexamine.do. */
    public void getSensitiveWords(Subscriber<? super DataResponse<UserLog>> subscriber, int tid) {
        request(api(TopicExamineApi.class).queryExamine(token(), tid), subscriber);
    }

    /** Posts a topic: api/forum/newtopic.do, multipart. */
    public void publishTopic(Subscriber<? super DataResponse<UserLog>> subscriber, Map<String, RequestBody> parts) {
        request(api(TopicExamineApi.class).createTopic(parts), subscriber);
    }

    /** Replies to a topic or floor (rid): api/forum/replytopic.do; review confirms sensitive words. */
    public void postReply(Subscriber<? super DataResponse<UserLog>> subscriber, Number tid, String topic, Number rid,
                          String token, Boolean review) {
        request(api(ReplyTopicApi.class).replyTopic(tid, topic, rid, token, review), subscriber);
    }

    /** Replies to a topic or floor (rid): api/forum/replytopic.do. */
    public void sendReplyRequest(Subscriber<? super DataResponse<UserLog>> subscriber, Number tid, String topic,
                                 Number rid, String token, Boolean review) {
        request(api(ReplyTopicApi.class).replyTopic(tid, topic, rid, token, review), subscriber);
    }

    /** Votes for option id of topic tid: api/forum/vote.do. */
    public void voteTopic(Subscriber<? super ApiResponse> subscriber, Number id, Number tid) {
        request(api(VoteApi.class).voteTopic(token(), id, tid), subscriber);
    }

    /** Signs up for a topic's activity: api/forum/applytopicactivity.do. */
    public void submitSignUp(Subscriber<? super ApiResponse> subscriber, Number id) {
        request(api(TopicActivityApi.class).applyTopicActivity(token(), id), subscriber);
    }

    /** Follows (vs 1) or unfollows (vs 0) a topic: api/forum/attentiontopic.do. */
    public void toggleTopicAttention(Subscriber<? super DataResponse> subscriber, Number tid, Number vs) {
        request(api(TopicAttentionApi.class).attentionTopic(token(), tid, vs), subscriber);
    }

    /** Follows (vs 1) or unfollows (vs 0) a topic: api/forum/attentiontopic.do. */
    public void getUserStats(Subscriber<? super DataResponse> subscriber, Number tid, Number vs) {
        request(api(TopicAttentionApi.class).attentionTopic(token(), tid, vs), subscriber);
    }

    /** Marks (vs 1) or unmarks (vs 0) a topic as choice: api/forumadmin/choicenesstopic.do. */
    public void setTopicChoiceness(Subscriber<? super ApiResponse> subscriber, Number tid, Number vs) {
        request(api(ChoicenessTopicApi.class).setChoicenessTopic(token(), tid, vs), subscriber);
    }

    // ------------------------------------------------------------------ tools

    /** api/tool/query.do */
    public void getToolInfo(Subscriber<? super ToolResponse> subscriber, String tool, String token) {
        request(api(ToolQueryApi.class).queryTool(tool, token), subscriber);
    }

    /** Uses a tool on a topic, section or user: api/tool/use.do. */
    public void useTool(Subscriber<? super DataResponse> subscriber, String tool, Number tid, Number fid, Number uid,
                        String token) {
        request(api(ToolUseApi.class).useTool(tool, tid, fid, uid, token), subscriber);
    }

    // ------------------------------------------------------------------ moderation

    /** Restores (vs 1) or hides a topic as moderator: api/moderator/vstopic.do. */
    public void setTopicVisibility(Subscriber<? super ApiResponse> subscriber, Number tid, Number vs, String reason,
                                   String remark, Integer deleteStyle, String token) {
        request(api(ModeratorTopicApi.class).setTopicVisibility(tid, vs, reason, remark, deleteStyle, token),
                subscriber);
    }

    /** Restores (vs 1) or hides a topic as admin: api/forumadmin/vstopic.do. */
    public void setTopicVisibilityAsAdmin(Subscriber<? super ApiResponse> subscriber, Number tid, Number vs,
                                          String reason, String remark, Integer deleteStyle, String token) {
        request(api(TopicModerationApi.class).moderateTopic(tid, vs, reason, remark, deleteStyle, token), subscriber);
    }

    /**
     * Sets (vs 1) or clears (vs 0) the essence mark: api/moderator/essence.do. The callback is the
     * screen's subscriber; the context is the screen it belongs to.
     */
    public void sendTopicMessage(Context context, Subscriber<? super ApiResponse> callback, Number vs, String token,
                                 String remark, Number id) {
        request(api(EssenceApi.class).setEssence(vs, token, remark, id), callback);
    }

    /** Sets (vs 1) or clears (vs 0) the essence mark: api/moderator/essence.do. */
    public void operateEssence(Context context, Subscriber<? super ApiResponse> callback, Number vs, String token,
                               String remark, Number id) {
        request(api(EssenceApi.class).setEssence(vs, token, remark, id), callback);
    }

    /** Tops a topic for days (0 clears it): api/moderator/top.do. */
    public void sendTopicMessageAsync(Context context, Subscriber<? super ApiResponse> callback, Number days,
                                      String token, String remark, Number id) {
        request(api(TopicTopApi.class).setTop(days, token, remark, id), callback);
    }

    /** Tops a topic for days (0 clears it): api/moderator/top.do. */
    public void operateTop(Context context, Subscriber<? super ApiResponse> callback, Number days, String token,
                           String remark, Number id) {
        request(api(TopicTopApi.class).setTop(days, token, remark, id), callback);
    }

    /** Tops a floor for days (0 clears it): api/moderator/topfloor.do. */
    public void setTopFloor(Subscriber<? super ApiResponse> callback, Number days, String token, String remark,
                            Number id) {
        request(api(TopicTopApi.class).setTopFloor(days, token, remark, id), callback);
    }

    /** Tops a floor for days (0 clears it): api/moderator/topfloor.do. */
    public void uploadTopicImage(Subscriber<? super ApiResponse> subscriber, Number days, String token, String remark,
                                 Number id) {
        request(api(TopicTopApi.class).setTopFloor(days, token, remark, id), subscriber);
    }

    /** Forbids a user in a section for days: api/moderator/forbidden.do. */
    public void forbidUser(Subscriber<? super ApiResponse> callback, Number uid, Number fid, TopicReason reason,
                           String remark, Number days, String token) {
        request(api(ForbiddenApi.class).forbidden(uid, fid, reason, remark, days, token), callback);
    }

    /** Lifts a user's forbid in a section (fid 0: site-wide): api/moderator/unforbidden.do. */
    public void setFriendNote(Subscriber<? super ApiResponse> subscriber, Number uid, Number fid, String token) {
        request(api(ModeratorUnforbidApi.class).unforbidUser(uid, fid, token), subscriber);
    }

    /** Lifts a user's forbid in a section: api/moderator/unforbidden.do. */
    public void cancelForbidden(Subscriber<? super ApiResponse> subscriber, Number uid, Number fid, String token) {
        request(api(ModeratorUnforbidApi.class).unforbidUser(uid, fid, token), subscriber);
    }

    /** Forbidden users of a section: api/moderator/queryforbiddenlist.do. */
    public void querySectionForbidden(Subscriber<? super QueryResponse<SectionForbidden>> subscriber, Number fid,
                                      String token, Number page, String criteria, String order) {
        request(api(SectionForbiddenListApi.class).querySectionForbiddens(fid, token, page, criteria, order),
                subscriber);
    }

    /** Log of one topic (tid): api/forum/queryforumloglist.do. */
    public void queryTopicForumLogs(Subscriber<? super QueryResponse<ForumLog>> subscriber, int tid, String token,
                                    int page, String criteria, String order) {
        request(api(ForumApi.class).queryForumLogList(tid, token, page, criteria, order), subscriber);
    }

    /** Forbid records of the user, or of user uid: api/forum/queryforbiddenloglist.do. */
    public void querySectionForbiddenLogs(Subscriber<? super QueryResponse<SectionForbiddenLog>> subscriber,
                                          Number page, String criteria, String order, Integer uid) {
        request(api(SectionForbiddenLogListApi.class).queryForbiddenLogs(token(), page, criteria, order, uid),
                subscriber);
    }

    /** Reports of a section: api/moderator/queryreportlist.do; oped selects handled reports. */
    public void queryTopicReports(Subscriber<? super QueryResponse<TopicReport>> subscriber, Number fid, String token,
                                  Number page, String criteria, Boolean oped) {
        request(api(ReportListApi.class).queryReports(fid, token, page, criteria, oped), subscriber);
    }

    /** Handles a report: api/moderator/handlereport.do. */
    public void handleReport(Subscriber<? super ApiResponse> subscriber, Number fid, String token, Number id,
                             String remark) {
        request(api(ReportHandleApi.class).handleReport(fid, token, id, remark), subscriber);
    }

    /** The user's reported replies: api/forum/queryreportlist.do. */
    public void queryMyReports(Subscriber<? super QueryResponse<TopicLog>> subscriber, String token,
                               Number page) {
        request(api(ReportListApi.class).queryReportList(token, page), subscriber);
    }

    /** Rewards the user received: api/forum/queryrewardlist.do. */
    public void queryRewardsReceived(Subscriber<? super QueryResponse<TopicLog>> subscriber, String token,
                                     Number page) {
        request(api(RewardListApi.class).queryRewardList(token, page), subscriber);
    }

    /** Rewards the user gave: api/forum/queryrewardedlist.do. */
    public void queryRewardsGiven(Subscriber<? super QueryResponse<TopicLog>> subscriber, String token, Number page) {
        request(api(RewardedListApi.class).queryRewardedList(token, page), subscriber);
    }

    /** Users for the admin's ban list: api/forumadmin/queryuserlist.do. */
    public void searchUsers(Subscriber<? super QueryResponse<User>> subscriber, String token, Number page,
                            String criteria, String order) {
        request(api(ForumAdminUserListApi.class).queryForumUsers(token, page, criteria, order), subscriber);
    }

    /** Bans (vs 0) or unbans (vs 1) a user site-wide: api/forumadmin/vsuser.do. */
    public void setUserBanned(Subscriber<? super ApiResponse> subscriber, Number id, Number vs, String token,
                              String remark) {
        request(api(ForumAdminVsUserApi.class).setUserVs(id, vs, token, remark), subscriber);
    }

    // ------------------------------------------------------------------ users and relations

    /** api/user/querylist.do */
    public void queryUsers(Subscriber<? super QueryResponse<User>> subscriber, String token, Number page,
                           String criteria, String order) {
        request(api(UserListApi.class).queryUsers(token, page, criteria, order), subscriber);
    }

    /** api/user/querylist.do */
    public void queryUsersByKey(Subscriber<? super QueryResponse<User>> subscriber, String token, Number page,
                                String criteria, String order) {
        request(api(UserListApi.class).queryUsers(token, page, criteria, order), subscriber);
    }

    /** api/user/querylist.do */
    public void getTopicList(Subscriber<? super QueryResponse<User>> subscriber, String token, Number page,
                             String criteria, String order) {
        request(api(UserListApi.class).queryUsers(token, page, criteria, order), subscriber);
    }

    /** Users near a position: api/user/querynearbylist.do. */
    public void queryNearbyUsers(Subscriber<? super QueryResponse<User>> subscriber, String token, Number page,
                                 Float longitude, Float latitude, String criteria) {
        request(api(NearbyUserListApi.class).queryNearbyUsers(token, page, longitude, latitude, criteria), subscriber);
    }

    /** api/user/queryschoollist.do */
    public void querySchools(Subscriber<? super QueryResponse<School>> subscriber, Number page, String criteria,
                             String order) {
        request(api(SchoolListApi.class).querySchoolList(page, criteria, order), subscriber);
    }

    /** Relations of one kind (FRIEND, BLACKLIST, FORBIDDEN, SUBSCRIBE): api/user/queryrelationlist.do. */
    public void queryUserRelations(Subscriber<? super QueryResponse<UserRelation>> subscriber, String relation,
                                   String imId, String token, Number page, String criteria, String order) {
        request(api(UserRelationListApi.class).queryUserRelations(relation, imId, token, page, criteria, order),
                subscriber);
    }

    /** api/user/queryrelationlist.do */
    public void queryRelations(Subscriber<? super QueryResponse<UserRelation>> subscriber, String relation,
                               String imId, String token, Number page, String criteria, String order) {
        request(api(UserRelationListApi.class).queryUserRelations(relation, imId, token, page, criteria, order),
                subscriber);
    }

    /** Sets (vs 1) or clears (vs 0) one relation to user id: api/user/relation.do. */
    public void updateRelationship(Subscriber<? super ApiResponse> subscriber, String relation, Number vs,
                                   String token, Number id) {
        request(api(UserRelationSetApi.class).setUserRelation(relation, vs, token, id), subscriber);
    }

    /** api/user/relation.do */
    public void subscribeUser(Subscriber<? super ApiResponse> subscriber, String relation, Number vs, String token,
                              Number id) {
        request(api(UserRelationSetApi.class).setUserRelation(relation, vs, token, id), subscriber);
    }

    /** api/user/relation.do */
    public void addTopicFavorite(Subscriber<? super ApiResponse> subscriber, String relation, Number vs, String token,
                                 Number id) {
        request(api(UserRelationSetApi.class).setUserRelation(relation, vs, token, id), subscriber);
    }

    /** api/user/relation.do */
    public void setRelation(Subscriber<? super ApiResponse> subscriber, String relation, Number vs, String token,
                            Number id) {
        request(api(UserRelationSetApi.class).setUserRelation(relation, vs, token, id), subscriber);
    }

    /** api/user/relation.do */
    public void setUserTag(Subscriber<? super ApiResponse> subscriber, String relation, Number vs, String token,
                           Number id) {
        request(api(UserRelationSetApi.class).setUserRelation(relation, vs, token, id), subscriber);
    }

    /** api/user/relation.do; the callback is the screen's subscriber. */
    public void setUserRelation(Subscriber<? super ApiResponse> callback, String relation, Number vs, String token,
                                Number id) {
        request(api(UserRelationSetApi.class).setUserRelation(relation, vs, token, id), callback);
    }

    /** Remark name, no-disturb and top flags of a friend: api/user/updaterelation.do. */
    public void updateFriendSetting(Subscriber<? super DataResponse<UserRelation>> subscriber, Number tid,
                                    String remarkName, Number nodisturbing, Number top, String token) {
        request(api(UserRelationApi.class).updateUserRelation(tid, remarkName, nodisturbing, top, token), subscriber);
    }

    /** api/user/updaterelation.do */
    public void getUserRelation(Subscriber<? super DataResponse<UserRelation>> subscriber, Number tid,
                                String remarkName, Number nodisturbing, Number top, String token) {
        request(api(UserRelationApi.class).updateUserRelation(tid, remarkName, nodisturbing, top, token), subscriber);
    }

    /** Sends a friend request: api/user/applicantfriend.do. */
    public void applyFriend(Subscriber<? super ApiResponse> subscriber, String source, String token, Number id,
                            String remark) {
        request(api(FriendApplyApi.class).applyFriend(source, token, id, remark), subscriber);
    }

    /** Friend requests: api/user/queryapplicantlist.do. */
    public void queryFriendApplicants(Subscriber<? super QueryResponse<UserFriendApplicant>> subscriber, String token,
                                      Number page, String criteria, String order) {
        request(api(FriendApplicantApi.class).queryFriendApplicants(token, page, criteria, order), subscriber);
    }

    /** api/user/deletefriendapplicant.do */
    public void deleteFriendApplicant(Subscriber<? super ApiResponse> subscriber, int aid) {
        request(api(FriendApplicantApi.class).deleteFriendApplicant(token(), aid), subscriber);
    }

    /** Uploads the voice card (parts token and file): api/user/voice.do, multipart. */
    public void uploadVoiceCard(Subscriber<? super DataResponse<User>> subscriber, Map<String, RequestBody> parts) {
        request(api(UserApi.class).uploadVoice(parts), subscriber);
    }

    /** Deletes the voice card: api/user/deletevoice.do; the callback is the screen's subscriber. */
    public void deleteVoiceCard(Subscriber<? super DataResponse<User>> callback) {
        request(api(UserApi.class).deleteVoice(token()), callback);
    }

    // ------------------------------------------------------------------ interaction messages

    /** Unread counts per interaction type: api/forum/queryinteractionunread.do. */
    public void getUnreadCounts(Subscriber<? super DataResponse<Map<String, Integer>>> subscriber) {
        request(api(InteractionApi.class).queryUnreadInteractions(token()), subscriber);
    }

    /** Marks every interaction message read: api/forum/readallinteractions.do. */
    public void clearUnread(Subscriber<? super ApiResponse> subscriber) {
        request(api(InteractionApi.class).readAllInteractions(token()), subscriber);
    }

    /** api/forum/queryinteractionmessages.do */
    public void queryInteractionMessages(Subscriber<? super QueryResponse<InteractionMessage>> subscriber,
                                         Number page, String type) {
        request(api(InteractionApi.class).queryInteractionMessages(token(), page, type), subscriber);
    }

    /** Marks one interaction message read: api/forum/readinteraction.do. */
    public void markMessagesRead(Subscriber<? super ApiResponse> subscriber, long id) {
        request(api(InteractionApi.class).readInteraction(token(), id), subscriber);
    }

    /** Deletes one interaction message: api/forum/deleteinteraction.do. */
    public void deleteInteraction(Subscriber<? super ApiResponse> subscriber, long id) {
        request(api(InteractionApi.class).deleteInteraction(token(), id), subscriber);
    }

    // ------------------------------------------------------------------ points mall

    /** api/integral/querycommodityintegrallist.do */
    public void queryIntegralItems(Subscriber<? super QueryResponse<CommodityIntegral>> subscriber, Number page,
                                   String order, String criteria) {
        request(api(CommodityIntegralListApi.class).queryCommodityIntegrals(token(), page, order, criteria), subscriber);
    }

    /** api/integral/queryexchangeloglist.do */
    public void queryExchangeLogs(Subscriber<? super QueryResponse<ExchangeLog>> subscriber, Number page,
                                  String order, String criteria) {
        request(api(ExchangeLogListApi.class).queryExchangeLogs(token(), page, order, criteria), subscriber);
    }

    /** Exchanges commodity id for delivery to address aid: api/integral/exchange.do. */
    public void exchange(Subscriber<? super DataResponse<ExchangeLog>> subscriber, Number aid, Number id) {
        request(api(ExchangeApi.class).exchange(aid, token(), id), subscriber);
    }

    /** api/integral/queryuseraddresslist.do */
    public void queryUserAddresses(Subscriber<? super QueryResponse<ShopUserAddress>> subscriber, Number page,
                                   String order, String criteria) {
        request(api(UserAddressListApi.class).queryUserAddresses(token(), page, order, criteria), subscriber);
    }

    /** api/integral/queryuseraddresslist.do */
    public void queryShopAddresses(Subscriber<? super QueryResponse<ShopUserAddress>> subscriber, Number page,
                                   String order, String criteria) {
        request(api(UserAddressListApi.class).queryUserAddresses(token(), page, order, criteria), subscriber);
    }

    /** Saves an address (JSON; id 0 creates it): api/integral/updateuseraddress.do. */
    public void saveUserAddress(Subscriber<? super DataResponse<ShopUserAddress>> subscriber, String useraddress,
                                Number id) {
        request(api(UserAddressApi.class).updateUserAddress(useraddress, token(), id), subscriber);
    }

    /** Saves an address (JSON): api/integral/updateuseraddress.do. */
    public void setDefaultAddress(Subscriber<? super DataResponse<ShopUserAddress>> subscriber, String useraddress,
                                  Number id) {
        request(api(UserAddressApi.class).updateUserAddress(useraddress, token(), id), subscriber);
    }

    /** Enables (vs 1) or deletes (vs 0) an address: api/integral/upuseraddress.do. */
    public void setUserAddressState(Subscriber<? super ApiResponse> subscriber, Number vs, Number id) {
        request(api(AddressStateApi.class).setUserAddressState(vs, token(), id), subscriber);
    }

    // ------------------------------------------------------------------ Gson date adapters

    /** Reads a date sent as epoch milliseconds. */
    private static class DateDeserializer implements JsonDeserializer<Date> {
        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return new Date(json.getAsJsonPrimitive().getAsLong());
        }
    }

    /** Writes a date as epoch milliseconds. */
    private static class DateSerializer implements JsonSerializer<Date> {
        @Override
        public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.getTime());
        }
    }
}
