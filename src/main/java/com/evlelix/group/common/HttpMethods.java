/*
 * Wraps one Retrofit client for the forum and group server. Each public request method builds the
 * matching GroupAPI interface from the shared retrofit, starts the call on the io scheduler, and
 * delivers the result to the caller's Subscriber on the Android main thread. There is a single
 * instance, created lazily through the holder class. Its constructor sets up an OkHttp client
 * whose interceptor copies the server's Date header into sLastReceivedMillis, and a Gson that
 * sends dates as epoch-millisecond numbers. The base URL is copied from the HttpMethods singleton
 * in the api package, so reset() must run after that setting changes for later requests to reach
 * the new server.
 */
package com.evlelix.group.common;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elvator.forum.entity.TopicReason;
import com.elvator.forum.entity.Category;
import com.elvator.forum.entity.Section;
import com.elvator.forum.entity.SectionCare;
import com.elvator.forum.entity.SectionForbidden;
import com.elvator.forum.entity.SectionForbiddenLog;
import com.elvator.forum.entity.SectionSubscriber;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.TopicLog;
import com.elvator.forum.entity.TopicReport;
import com.elvator.forum.entity.TopicZan;
import com.elvator.group.entity.CommodityIntegral;
import com.elvator.group.entity.ExchangeLog;
import com.elvator.group.entity.Misc;
import com.elvator.group.entity.School;
import com.elvator.group.entity.SystemAction;
import com.elvator.group.entity.UpdateInfo;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserAddress;
import com.elvator.group.entity.UserFriendApplicant;
import com.elvator.group.entity.UserLog;
import com.elvator.group.entity.UserMail;
import com.elvator.group.entity.UserOption;
import com.elvator.group.entity.UserRelation;
import com.mm.response.LoginResponse;
import com.elvator.response.ToolResponse;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.common.utils.ToolUtil;
import com.evlelix.group.common.utils.UtilLog;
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
import com.mm.response.QueryResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpMethods {
	public static final String BASE_URL = "http://api.forum.example/";
	public static final String BASE_WEB_URL = "http://web.forum.example/";
	/**
	 * In seconds, and applied only to the connect timeout. Read and write timeouts keep OkHttp's
	 * own defaults because the builder never sets them.
	 */
	private static final int DEFAULT_TIMEOUT = 5;

	/**
	 * Shared by every request method and replaced as a whole by reset(). Each method reads this
	 * field at call time instead of keeping a copy, so a reset takes effect on the next request.
	 */
	private Retrofit retrofit;
	/**
	 * Built once in the constructor and handed to the Retrofit converter for every request and
	 * response body. getGson() exposes the same object, so other code can parse JSON with the same
	 * Date handling.
	 */
	private Gson mGson;
	/**
	 * Starts null. getJobInterface() fills it on first use and reset() clears it, so after a reset
	 * the next getJobInterface() builds a proxy against the new retrofit.
	 */
	private GroupAPI.JobInterface jobInterface;

	/**
	 * Server clock from the last response that carried a Date header, in milliseconds with the
	 * eight-hour shift applied. It stays 0 until the first such response arrives. The interceptor
	 * writes it on OkHttp's worker thread, and being public and static it can be read from
	 * anywhere.
	 */
	public static long sLastReceivedMillis = 0;

	/**
	 * Runs once, from SingletonHolder. Every step is inside one try block. If any step throws, the
	 * error is logged and retrofit stays null, and the request methods then fail with
	 * NullPointerException at retrofit.create.
	 */
	private HttpMethods() {
		try {
			OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

			// 设置超时时间
			httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
			// An application interceptor: it gets the finished response for each call, reads its
			// headers and passes it back unchanged. It never alters the request.
			httpClientBuilder.addInterceptor(
					new Interceptor() {
						@Override
						public Response intercept(Interceptor.Chain chain) throws IOException {
							Request original = chain.request();
							// The request is sent before anything else, so the header scan below
							// always works on the complete response.
							Response originalResponse = chain.proceed(original);
							Headers headers = originalResponse.headers();
							int size = headers.size();
							// Linear scan over the response headers. The name match is
							// case-sensitive on exactly Date, and the loop stops at the first
							// match. With no Date header, sLastReceivedMillis keeps whatever value
							// it had.
							for (int i = 0; i < size; i++) {
								if (TextUtils.equals(headers.name(i), "Date")) {
									String strDate = headers.value(i);
									// A new formatter is made per response because a
									// SimpleDateFormat must not be shared between threads without
									// locking, and several calls can finish at once. Locale.US
									// keeps the English day and month names parseable whatever the
									// device language is.
									SimpleDateFormat sdf = new SimpleDateFormat("EEE,d MMM yyyy HH:mm:ss 'GMT'",
										Locale.US);
									try {
										// Because 'GMT' is a quoted literal in the pattern, the
										// text is read in the formatter's default zone, which is
										// the device's zone. The line below then adds 28,800,000
										// ms (8 × 3,600 × 1,000), so a parsed value T is stored as
										// T + 28,800,000; for T = 1,000 that gives 28,801,000.
										Date date = sdf.parse(strDate);
										// 服务器时间换算为东八区
										sLastReceivedMillis = date.getTime() + 28800000;
									} catch (ParseException e) {
										e.printStackTrace();
										// When the header text does not fit the pattern, the
										// device's own clock is stored instead. This fallback gets
										// no eight-hour shift.
										sLastReceivedMillis = System.currentTimeMillis();
									}
									break;
								}
							}
							// Returned untouched, so Retrofit's Gson converter still reads the
							// body as usual.
							return originalResponse;
						}
					});

			// Date gets the serializer and then the deserializer, so Date fields are written as,
			// and read from, epoch-millisecond numbers; for example, JSON 1000 becomes a Date one
			// second after the epoch. Registered adapters are consulted before Gson's built-in
			// date handling, so the setDateFormat calls do not change this format for Date fields.
			mGson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss")
				.registerTypeAdapter(Date.class, new DateSerializer()).setDateFormat(DateFormat.LONG)
				.registerTypeAdapter(Date.class, new DateDeserializer()).setDateFormat(DateFormat.LONG).create();
			// The converter factory uses mGson for bodies, and the RxJava call adapter makes each
			// GroupAPI method return an Observable instead of a Call. The base URL is read from
			// the api-package singleton here, so that singleton gets built first if it does not
			// yet exist.
			retrofit = new Retrofit.Builder().client(httpClientBuilder.build()).addConverterFactory(
				GsonConverterFactory.create(mGson)).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl
					(
						// the app's server-URL setting, else BASE_URL
						com.evlelix.group.api.HttpMethods.getInstance().getRetrofit().baseUrl()).build();
		} catch (Exception e) {
			// Logged only. The holder still stores this instance, so getInstance() never retries
			// construction during the life of the process.
			UtilLog.e("HttpMethods() is error!", e);
		}
	}

	//在访问HttpMethods时创建单例
	private static class SingletonHolder {
		/**
		 * The JVM initialises this holder class on the first getInstance() call, and only once,
		 * under its class-initialisation lock. That gives lazy, single creation without explicit
		 * synchronisation.
		 */
		private static final HttpMethods INSTANCE = new HttpMethods();
	}

	//获取单例
	public static HttpMethods getInstance() {
		return HttpMethods.SingletonHolder.INSTANCE;
	}

	/** Points the Retrofit at the app's server address again, after the setting changed. */
	public static void reset() {
		HttpMethods methods = getInstance();
		// newBuilder() carries over the OkHttp client with its Date interceptor, the Gson
		// converter and the RxJava adapter, and only the base URL is swapped. References already
		// taken through getRetrofit() keep pointing at the old address.
		methods.retrofit = methods.retrofit.newBuilder()
				.baseUrl(com.evlelix.group.api.HttpMethods.getInstance().getRetrofit().baseUrl()).build();
		// Request methods call retrofit.create on every call, so they follow the new URL at once.
		// Only this cached proxy needs dropping, and getJobInterface() rebuilds it on next use.
		methods.jobInterface = null;
	}

	/**
	 * Same Gson object the Retrofit converter uses, including the epoch-millisecond Date adapters.
	 */
	public Gson getGson() {
		return mGson;
	}

	//登录
	public void login(Subscriber<LoginResponse> subscriber, String loginname, String password, Double longitude,
					  Double latitude, String province, String city) {
		// The password is turned into a digest string on the device before sending.
		String md5pwd = AppUtils.digestHex(password);
		// If digestHex gives null or an empty string, the digest saved under passWord_md5 in the
		// UserToken preferences is sent instead. That lookup yields null when nothing was ever
		// saved.
		if (TextUtils.isEmpty(md5pwd)) {
			md5pwd = DMGroupApp.getAppContext().getSharedPreferences("UserToken", Context.MODE_PRIVATE).getString("passWord_md5", null);
		}
		GroupAPI.Login transformApi = retrofit.create(GroupAPI.Login.class);
		// This chain is the one every request method uses. subscribeOn(io) runs the HTTP call off
		// the main thread, observeOn(mainThread) delivers onNext, onError and onCompleted where
		// views can be touched, and unsubscribeOn(io) moves cancellation off the main thread. The
		// Subscription returned by subscribe() is dropped, so the caller cancels through its own
		// Subscriber, which is itself a Subscription.
		transformApi.login(loginname, md5pwd, longitude, latitude, province, city).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//用户注册时发送短信接口
	public void getVerifycode(Subscriber<ApiResponse> subscriber, String tel, String type, String identifier, String invitation) {
		// No session token is attached, and the four values are forwarded as given. The arguments
		// are also written to the debug log first.
		UtilLog.d("tel: " + tel);
		UtilLog.d("type: " + type);
		UtilLog.d("sn: " + identifier);
		UtilLog.d("invitation: " + invitation);
		GroupAPI.Verifycode transformApi = retrofit.create(GroupAPI.Verifycode.class);
		transformApi.getVerifycode(tel, type, identifier, invitation).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//用户注册时验证短信接口
	public void verify(Subscriber<ApiResponse> subscriber, String tel, String type, String vc) {
		UtilLog.d("tel: " + tel);
		UtilLog.d("type: " + type);
		UtilLog.d("vc: " + vc);
		GroupAPI.Verify transformApi = retrofit.create(GroupAPI.Verify.class);
		// Forwards phone number, type and code unchanged, with no token. Whether the code was
		// accepted comes back in the ApiResponse on the main thread.
		transformApi.verify(tel, type, vc).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//验证码登录
	public void loginVc(Subscriber<LoginResponse> subscriber, String loginname, String vc, Double longitude,
						Double latitude, String province, String city) {
		UtilLog.d("loginname: " + loginname);
		UtilLog.d("vc: " + vc);
		// Signs in with the code instead of a password, so nothing is hashed here. The location
		// values are boxed Doubles, so a caller can pass null for them.
		GroupAPI.LoginVC transformApi = retrofit.create(GroupAPI.LoginVC.class);
		transformApi.loginVc(loginname, vc, longitude, latitude, province, city).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//用户注册
	public void register(Subscriber<LoginResponse> subscriber, String invitation, String loginname, String password, String vc,
						 Double longitude, Double latitude, String province, String city) {
		UtilLog.d("invitation: " + invitation);
		UtilLog.d("loginname: " + loginname);
		UtilLog.d("vc: " + vc);
		// Hashed like the login password, but with no fallback to the stored digest. Whatever
		// digestHex returns, including null, is what is sent.
		String md5pwd = AppUtils.digestHex(password);
		GroupAPI.Register transformApi = retrofit.create(GroupAPI.Register.class);
		transformApi.register(invitation, loginname, md5pwd, vc, longitude, latitude, province, city).subscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe
				(subscriber);
	}

	//忘记密码
	public void forgetPass(Subscriber<LoginResponse> subscriber, String tel, String password, String vc) {
		UtilLog.d("loginname: " + tel);
		UtilLog.d("vc: " + vc);
		// The new password goes through the same digestHex as login and register. Note that tel is
		// logged under the label loginname.
		String md5pwd = AppUtils.digestHex(password);
		GroupAPI.forgetPass transformApi = retrofit.create(GroupAPI.forgetPass.class);
		transformApi.forgetPass(tel, md5pwd, vc).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//更新用户信息
	public void setUserInfo(Subscriber<DataResponse> subscriber, String token, Number id, User user) {
		// The User is serialised with fastjson, not mGson, so mGson's Date adapters do not shape
		// this string. The whole object then travels as one string value beside token and id.
		String userJson = JSON.toJSONString(user);
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + id);
		UtilLog.d("jsonString: " + userJson);
		GroupAPI.setUserInfo transformApi = retrofit.create(GroupAPI.setUserInfo.class);
		transformApi.setUserInfo(token, id, userJson).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io
				()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//   获取板块页面的类别列表和版块列表
	public void querycategorylist(Subscriber<QueryResponse<Category>> subscriber, Number versions) {
		UtilLog.d("versions: " + versions);
		GroupAPI.querycategorylist transformApi = retrofit.create(GroupAPI.querycategorylist.class);
		// Methods that call ToolUtil.getToken() read the token at the moment of the call, so a
		// token saved after a new login is used without any change here. Methods that take a token
		// parameter instead rely on the caller to pass a current one.
		transformApi.querycategorylist(ToolUtil.getToken(), versions).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 根据版块id获取版块内显示的主题或内容
	public void searchThemeOrContentList(Subscriber<QueryResponse<Topic>> subscriber, Number fid, String token, Number page, String
		criteria, String order) {
		UtilLog.d("fid: " + fid);
		UtilLog.d("page: " + page);
		UtilLog.d("token: " + token);
		UtilLog.d("criteria: " + criteria);
		UtilLog.d("order: " + order);
		GroupAPI.searchThemeOrContentList transformApi = retrofit.create(GroupAPI.searchThemeOrContentList.class);
		// Here the caller supplies the token. fid, token, page, criteria and order reach the API
		// in that order, and the reply is a page of Topic items.
		transformApi.searchThemeOrContentList(fid, token, page, criteria, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//   板块里关注列表
	public void querysectionsubscriberlist(Subscriber<QueryResponse<SectionSubscriber>> subscriber, String criteria,
			Number page, String order) {
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: " + criteria);
		UtilLog.d("order: " + order);
		GroupAPI.querysectionsubscriberlist transformApi = retrofit.create(GroupAPI.querysectionsubscriberlist.class);
		// The current token is put in front. The caller's criteria, page and order follow in the
		// order they are given.
		transformApi.querysectionsubscriberlist(ToolUtil.getToken(), criteria, page, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 增加关注
	public void  addsubscriber(Subscriber<ApiResponse> subscriber, Number fid) {
		UtilLog.d("fid: " + fid);
		GroupAPI.addsubscriber transformApi = retrofit.create(GroupAPI.addsubscriber.class);
		// addsubscriber and deletesubscriber send the same pair, the current token and the section
		// id fid, to two different API interfaces. The result arrives as a plain ApiResponse.
		transformApi.addsubscriber(ToolUtil.getToken(), fid).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 取消关注
	public void deletesubscriber(Subscriber<ApiResponse> subscriber, Number fid) {
		UtilLog.d("fid: " + fid);
		GroupAPI.deletesubscriber transformApi = retrofit.create(GroupAPI.deletesubscriber.class);
		transformApi.deletesubscriber(ToolUtil.getToken(), fid).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 发现页面，最热主题
	public void  queryHotTopicList(Subscriber<QueryResponse<Topic>> subscriber, Number page) {
		UtilLog.d("page: " + page);
		GroupAPI.queryHotTopicList transformApi = retrofit.create(GroupAPI.queryHotTopicList.class);
		// Sends no token, only the page number, so this list can be fetched before login.
		transformApi.queryHotTopicList(page).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 发现页面，获取子板块列表
	public void  queryPlateSection(Subscriber<DataResponse<Section>> subscriber, Number fid) {
		UtilLog.d("fid: " + fid);
		GroupAPI.queryPlateSection transformApi = retrofit.create(GroupAPI.queryPlateSection.class);
		// Argument order here is fid then token, the reverse of most calls in this class that take
		// both.
		transformApi.queryPlateSection(fid, ToolUtil.getToken()).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 关键字搜索子版块
	public void  searchSmallPlate(Subscriber<QueryResponse<Section>> subscriber, Number cid,String token, String criteria,
			Number page, String order) {
		UtilLog.d("cid: " + cid);
		UtilLog.d("criteria: " + criteria);
		UtilLog.d("page: " + page);
		GroupAPI.searchSmallPlate transformApi = retrofit.create(GroupAPI.searchSmallPlate.class);
		// Uses the caller's token. order is not logged, but it is still forwarded as the last
		// value.
		transformApi.searchSmallPlate(cid, token, criteria, page, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 清除版块最近浏览
	public void  clearVisit(Subscriber<ApiResponse> subscriber) {
		GroupAPI.clearVisit transformApi = retrofit.create(GroupAPI.clearVisit.class);
		// The current token is the only value sent.
		transformApi.clearVisit(ToolUtil.getToken()).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 新建文字内容
	public void  publishNewPost(Subscriber<DataResponse<UserLog>> subscriber, Number fid, String topic, String token) {
		UtilLog.d("fid: " + fid);
		UtilLog.d("topic: " + topic);
		UtilLog.d("token: " + token);
		GroupAPI.publishNewPost transformApi = retrofit.create(GroupAPI.publishNewPost.class);
		// topic is a ready-made string passed through unchanged. The created record comes back as
		// a UserLog inside a DataResponse.
		transformApi.publishNewPost(fid, topic, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread
		()).
				unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 新建投票
	public void  publishNewVotePost(Subscriber<DataResponse<UserLog>> subscriber, Number fid, String topic) {
		UtilLog.d("fid: " + fid);
		UtilLog.d("topic: " + topic);
		GroupAPI.publishNewVotePost transformApi = retrofit.create(GroupAPI.publishNewVotePost.class);
		// Unlike publishNewPost, the token here comes from ToolUtil.getToken() and is sent first,
		// ahead of fid and topic.
		transformApi.publishNewVotePost(ToolUtil.getToken(), fid, topic).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 新建语音帖或语音评论
	public void  publishNewVoicePost(Subscriber<DataResponse<UserLog>> subscriber, Map<String,RequestBody> requestBodyMap) {
		// Only the map's toString is logged, not the contents of the bodies.
		UtilLog.d("requestBodyMap: " + requestBodyMap);
		GroupAPI.publishNewVoicePost transformApi = retrofit.create(GroupAPI.publishNewVoicePost.class);
		// The caller's map of named RequestBody parts is the whole request. This method adds no
		// token or other field of its own, so the caller must put every needed part into the map.
		transformApi.publishNewVoicePost(requestBodyMap).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 投票
	public void  voteAction(Subscriber<ApiResponse> subscriber, Number id, Number tid) {
		GroupAPI.voteAction transformApi = retrofit.create(GroupAPI.voteAction.class);
		// id and tid are forwarded without checks after the current token, and nothing is logged.
		transformApi.voteAction(ToolUtil.getToken(), id, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 申请话题主持人
	public void  applytopicactivity(Subscriber<ApiResponse> subscriber, Number id) {
		GroupAPI.applytopicactivity transformApi = retrofit.create(GroupAPI.applytopicactivity.class);
		// Only the current token and the id are sent.
		transformApi.applytopicactivity(ToolUtil.getToken(), id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 获取积分兑换物品列表
	public void  querycommodityintegrallist(Subscriber<QueryResponse<CommodityIntegral>> subscriber, Number page, String
		order, String criteria) {
		GroupAPI.querycommodityintegrallist transformApi = retrofit.create(GroupAPI.querycommodityintegrallist.class);
		// The current token goes first, then page, order and criteria in the caller's order. Note
		// that order comes before criteria here, the reverse of many list calls above.
		transformApi.querycommodityintegrallist(ToolUtil.getToken(), page, order, criteria).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//  获取积分兑换记录列表
	public void  queryexchangeloglist(Subscriber<QueryResponse<ExchangeLog>> subscriber, Number page, String order, String
		criteria) {
		GroupAPI.queryexchangeloglist transformApi = retrofit.create(GroupAPI.queryexchangeloglist.class);
		// Same argument shape as the commodity list above, but it returns ExchangeLog items.
		transformApi.queryexchangeloglist(ToolUtil.getToken(), page, order, criteria).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 兑换物品
	public void  exchange(Subscriber<DataResponse<ExchangeLog>> subscriber, Number aid, Number id) {
		GroupAPI.exchange transformApi = retrofit.create(GroupAPI.exchange.class);
		// aid comes before the token in the API call, and id comes after it.
		transformApi.exchange(aid, ToolUtil.getToken(), id).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 获取楼主回贴列表
	public void  searchResponseList(Subscriber<QueryResponse<Topic>> subscriber, Number page, String token) {
		UtilLog.d("page: " + page);
		UtilLog.d("token: " + token);
		GroupAPI.searchResponseList transformApi = retrofit.create(GroupAPI.searchResponseList.class);
		// Only page and the caller's token are sent; the reply is a page of Topic items.
		transformApi.searchResponseList(page, token).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 新建回贴，或是帖子
	public void  searchResponse(Subscriber<DataResponse<UserLog>> subscriber, Number tid, String topic, Number rid, String
		token) {
		UtilLog.d("tid: " + tid);
		UtilLog.d("topic: " + topic);
		UtilLog.d("rid: " + rid);
		UtilLog.d("token: " + token);
		GroupAPI.searchResponse transformApi = retrofit.create(GroupAPI.searchResponse.class);
		// tid, topic, rid and token are forwarded in that order. The created item comes back as a
		// UserLog, the same type the publish methods return.
		transformApi.searchResponse(tid, topic, rid, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 获取楼层帖子回贴列表
	public void  searchFloorReplyList(Subscriber<QueryResponse<Topic>> subscriber, String token, Number tid, Number pid, String
		criteria) {
		UtilLog.d("tid: " + tid);
		// pid is logged under the label page, but it is sent to the API as pid.
		UtilLog.d("page: " + pid);
		UtilLog.d("criteria: " + criteria);
		GroupAPI.searchFloorReplyList transformApi = retrofit.create(GroupAPI.searchFloorReplyList.class);
		transformApi.searchFloorReplyList(token, tid, pid, criteria).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  查询帖子内容或帖子回贴
	public void searchPostResponseList(Subscriber<QueryResponse<Topic>> subscriber, Number tid, String token, Number
		viewmode, Number page, String criteria) {
		UtilLog.d("tid: " + tid);
		UtilLog.d("token: " + token);
		UtilLog.d("viewmode: " + viewmode);
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: " + criteria);
		GroupAPI.searchPostResponseList transformApi = retrofit.create(GroupAPI.searchPostResponseList.class);
		// viewmode is forwarded as given between token and page. Together with criteria it is
		// passed to the server without any change here.
		transformApi.searchPostResponseList(tid, token, viewmode, page, criteria).subscribeOn(Schedulers.io
				()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	public Retrofit getRetrofit() {
		// Returns the instance current at the time of the call. After reset(), a held reference
		// still targets the old base URL.
		return retrofit;
	}

	// 删除主题内容和主题
	public void  deleteThemeResponce(Subscriber<DataResponse<Topic>> subscriber, String tag, String token, Number tid) {
		UtilLog.d("remark: " + tag);
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + tid);
		GroupAPI.deleteThemeResponce transformApi = retrofit.create(GroupAPI.deleteThemeResponce.class);
		// tag is logged under the label remark and sent first, before the token and tid.
		transformApi.deleteThemeResponce(tag, token, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}
	
	// 帖子点赞
	public void clickLikePost(Subscriber<DataResponse<Topic>> subscriber, String token, Number tid) {
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + tid);
		GroupAPI.clickLikePost transformApi = retrofit.create(GroupAPI.clickLikePost.class);
		// clickLikePost and unClickLikePost send the same token and tid to separate API
		// interfaces. Both return the affected Topic inside a DataResponse.
		transformApi.clickLikePost(token, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 忽略帖子点赞（取消点赞）
	public void unClickLikePost(Subscriber<DataResponse<Topic>> subscriber, String token, Number tid) {
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + tid);
		GroupAPI.unClickLikePost transformApi = retrofit.create(GroupAPI.unClickLikePost.class);
		transformApi.unClickLikePost(token, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 查询是否有新回复
	public void queryReplyIsRead(Subscriber<Map<String, String>> subscriber, String action) {
		UtilLog.d("action: " + action);
		GroupAPI.queryReplyIsRead transformApi = retrofit.create(GroupAPI.queryReplyIsRead.class);
		// The reply is decoded by mGson straight into a Map of string keys to string values, not
		// into an ApiResponse subtype.
		transformApi.queryReplyIsRead(ToolUtil.getToken(), action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//  标记某一类型通知消息为全部已读
	public void  readall(Subscriber<ApiResponse> subscriber, String action) {
		UtilLog.d("action: " + action);
		GroupAPI.readall transformApi = retrofit.create(GroupAPI.readall.class);
		// action and the current token are the only values sent; the result is a plain
		// ApiResponse.
		transformApi.readall(ToolUtil.getToken(), action).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread
		()).
				unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//  喜欢话题（喜欢帖子）
	public void  favourPost(Subscriber<DataResponse<Topic>> subscriber, String token, Number tid) {
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + tid);
		GroupAPI.favourPost transformApi = retrofit.create(GroupAPI.favourPost.class);
		// favourPost and unfavourPost mirror the like pair above: same arguments, separate
		// interfaces, and a Topic in the reply.
		transformApi.favourPost(token, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}
	// 取消喜欢话题(取消喜欢帖子)
	public void unfavourPost(Subscriber<DataResponse<Topic>> subscriber, String token, Number tid) {
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + tid);
		GroupAPI.unfavourPost transformApi = retrofit.create(GroupAPI.unfavourPost.class);
		transformApi.unfavourPost(token, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//  赏帖功能
	public void rewardPost(Subscriber<DataResponse<Topic>> subscriber, Number points, String token, Number tid) {
		UtilLog.d("points: " + points);
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + tid);
		GroupAPI.rewardPost transformApi = retrofit.create(GroupAPI.rewardPost.class);
		// points is sent first, ahead of the token and tid, and is not checked here.
		transformApi.rewardPost(points, token, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//  举报话题（举报帖子）
	public void reportPost(Subscriber<DataResponse<Topic>> subscriber, String reason, String token, Number tid) {
		UtilLog.d("reason: " + reason);
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + tid);
		GroupAPI.reportPost transformApi = retrofit.create(GroupAPI.reportPost.class);
		// reason is a free string here, unlike forbiddenManage, which takes a TopicReason object.
		transformApi.reportPost(reason, token, tid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	// 获取被用户操作过的主题列表
	public void  queryactionedtopiclist(Subscriber<QueryResponse<Topic>> subscriber, String action, String token, Number
			page, String criteria, String order) {
		UtilLog.d("action: "+ action);
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: "+ criteria);
		UtilLog.d("order: " + order);
		GroupAPI.queryactionedtopiclist transformApi = retrofit.create(GroupAPI.queryactionedtopiclist.class);
		// action leads, followed by token, page, criteria and order. The reply is a page of Topic
		// items.
		transformApi.queryactionedtopiclist(action, token, page, criteria, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}
	// 获取赞的列表
	public void  querytopiczanmelist(Subscriber<QueryResponse<TopicZan>> subscriber, Number page, String order, String
		criteria) {
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: "+ criteria);
		GroupAPI.querytopiczanmelist transformApi = retrofit.create(GroupAPI.querytopiczanmelist.class);
		// Uses the current token. order is forwarded but not logged.
		transformApi.querytopiczanmelist(ToolUtil.getToken(), page, order, criteria).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  获取收到或回复的赏帖记录列表
	public void  queryactionedtopicloglist(Subscriber<QueryResponse<TopicLog>> subscriber, String action, String token, Number
			page, String criteria, String order) {
		UtilLog.d("action: " + action);
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: "+ criteria);
		UtilLog.d("order: " + order);
		GroupAPI.queryactionedtopicloglist transformApi = retrofit.create(GroupAPI.queryactionedtopicloglist.class);
		// Same argument shape as queryactionedtopiclist, but the reply is a page of TopicLog
		// records instead of topics.
		transformApi.queryactionedtopicloglist(action, token, page, criteria, order).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//  获取版主操作日志列表(违禁操作日志列表)
	public void  queryforbiddenloglist(Subscriber<QueryResponse<SectionForbiddenLog>> subscriber, String token, Number page, String
			criteria, String order) {
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: "+ criteria);
		UtilLog.d("order: " + order);
		GroupAPI.queryforbiddenloglist transformApi = retrofit.create(GroupAPI.queryforbiddenloglist.class);
		// The caller's token, page, criteria and order are forwarded in that order; the reply
		// holds SectionForbiddenLog items.
		transformApi.queryforbiddenloglist(token, page, criteria, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  获取被举报的回贴列表
	public void  queryreportlist(Subscriber<QueryResponse<TopicLog>> subscriber, String token, Number page) {
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		GroupAPI.queryreportlist transformApi = retrofit.create(GroupAPI.queryreportlist.class);
		// queryreportlist, queryrewardlist and queryrewardedlist share one shape. Token and page
		// go in, and a page of TopicLog items comes out, each through its own API interface.
		transformApi.queryreportlist(token, page).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  获取收到的悬赏的回贴列表
	public void  queryrewardlist(Subscriber<QueryResponse<TopicLog>> subscriber, String token, Number page) {
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		GroupAPI.queryrewardlist transformApi = retrofit.create(GroupAPI.queryrewardlist.class);
		// Same shape as queryreportlist, against a different interface.
		transformApi.queryrewardlist(token, page).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  获取回复的悬赏的回帖列表
	public void  queryrewardedlist(Subscriber<QueryResponse<TopicLog>> subscriber, String token, Number page) {
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		GroupAPI.queryrewardedlist transformApi = retrofit.create(GroupAPI.queryrewardedlist.class);
		// Same shape again, against its own interface.
		transformApi.queryrewardedlist(token, page).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  获取朋友动态
	public void queryfriendlist(Subscriber<QueryResponse<Topic>> subscriber, String token, Number page, String
			criteria, String order) {
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: "+ criteria);
		UtilLog.d("order: " + order);
		GroupAPI.queryfriendpostlist transformApi = retrofit.create(GroupAPI.queryfriendpostlist.class);
		// The method name differs from the API interface it uses, queryfriendpostlist. The
		// arguments are forwarded in the caller's order.
		transformApi.queryfriendpostlist(token, page, criteria, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 查询单个道具
	public void  searchSingelProps(Subscriber<ToolResponse> subscriber, String tool, String token) {
		UtilLog.d("token: " + token);
		UtilLog.d("tool: " + tool);
		GroupAPI.searchSingelProps transformApi = retrofit.create(GroupAPI.searchSingelProps.class);
		// The reply type is ToolResponse rather than a generic DataResponse.
		transformApi.searchSingelProps(tool, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);

	}

	//  使用道具总入口
	public void  userProps(Subscriber<DataResponse> subscriber, String tool, Number tid, Number fid,
				Number uid , String token) {
		UtilLog.d("token: " + token);
		UtilLog.d("tool: " + tool);
		UtilLog.d("tid: " + tid);
		UtilLog.d("fid: " + fid);
		UtilLog.d("uid: " + uid);
		GroupAPI.userProps transformApi = retrofit.create(GroupAPI.userProps.class);
		// All three ids are boxed Numbers and go through without checks, after tool and before the
		// token.
		transformApi.userProps(tool, tid, fid, uid, token).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  (申请)新建版块
	public void newPlate(Subscriber<DataResponse> subscriber, String name, String description, String token) {
		UtilLog.d("name: " + name);
		UtilLog.d("description: " + description);
		UtilLog.d("token: " + token);
		GroupAPI.newPlate transformApi = retrofit.create(GroupAPI.newPlate.class);
		// name, description and token are forwarded in the caller's order.
		transformApi.newPlate(name, description, token).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// 查看版块举报管理
	public void  reportManage(Subscriber<QueryResponse<TopicReport>> subscriber, Number fid, String token, Number page, String
			criteria) {
		UtilLog.d("fid: " + fid);
		UtilLog.d("page: " + page);
		UtilLog.d("token: " + token);
		UtilLog.d("criteria: " + criteria);
		GroupAPI.reportManage transformApi = retrofit.create(GroupAPI.reportManage.class);
		// fid leads, then the caller's token, page and criteria. The reply holds TopicReport
		// items.
		transformApi.reportManage(fid, token, page, criteria).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  (非主持人)申请删除版块
	public void applyDeletePlate(Subscriber<ApiResponse> subscriber, Number id, String token) {
		UtilLog.d("id: " + id);
		UtilLog.d("token: " + token);
		GroupAPI.applyDeletePlate transformApi = retrofit.create(GroupAPI.applyDeletePlate.class);
		// id then token; the reply is a plain ApiResponse.
		transformApi.applyDeletePlate(id, token).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//(主持人)关闭板块申请
	public void  applyClosePlate(Subscriber<ApiResponse> subscriber, Number vs, String token, Number id) {
		UtilLog.d("id: " + id);
		UtilLog.d("vs: " + vs);
		UtilLog.d("token: " + token);
		GroupAPI.applyClosePlate transformApi = retrofit.create(GroupAPI.applyClosePlate.class);
		// vs comes first in the API call, then the token and id.
		transformApi.applyClosePlate(vs, token, id).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}
	//（主持人）删除话题
	public void deletePlateManage(Subscriber<ApiResponse> subscriber, Number tid, Number vs, String reason, String
			remark, String token) {
		UtilLog.d("tid: " + tid);
		UtilLog.d("vs: " + vs);
		UtilLog.d("reason: " + reason);
		UtilLog.d("token: " + token);
		UtilLog.d("remark: " + remark);
		GroupAPI.deletePlateManage transformApi = retrofit.create(GroupAPI.deletePlateManage.class);
		// deletePlateManage and adminDeletePlateManage take the same five values in the same
		// order. Only the API interface they create differs.
		transformApi.deletePlateManage(tid, vs, reason, remark, token).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//（管理员）删除话题
	public void adminDeletePlateManage(Subscriber<ApiResponse> subscriber, Number tid, Number vs, String reason, String
			remark, String token) {
		UtilLog.d("tid: " + tid);
		UtilLog.d("vs: " + vs);
		UtilLog.d("reason: " + reason);
		UtilLog.d("token: " + token);
		UtilLog.d("remark: " + remark);
		GroupAPI.adminDeletePlateManage transformApi = retrofit.create(GroupAPI.adminDeletePlateManage.class);
		// Same arguments as deletePlateManage, sent through the admin interface.
		transformApi.adminDeletePlateManage(tid, vs, reason, remark, token).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// （主持人）精华 主题操作
	public void  essenceManage(Subscriber<ApiResponse> subscriber, Number vs, String token, String remark, Number id) {
		UtilLog.d("id: " + id);
		UtilLog.d("vs: " + vs);
		UtilLog.d("remark: " + remark);
		UtilLog.d("token: " + token);
		GroupAPI.essenceManage transformApi = retrofit.create(GroupAPI.essenceManage.class);
		// vs is sent first, then the token, remark and id.
		transformApi.essenceManage(vs, token, remark, id).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//（主持人）置顶 主题操作
	public void topManage(Subscriber<ApiResponse> subscriber, Number day, String token, String remark, Number id) {
		// day is logged under the label days. It is sent first, followed by the token, remark and
		// id.
		UtilLog.d("days: " + day);
		UtilLog.d("id: " + id);
		UtilLog.d("remark: " + remark);
		UtilLog.d("token: " + token);
		GroupAPI.topManage transformApi = retrofit.create(GroupAPI.topManage.class);
		transformApi.topManage(day, token, remark, id).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//（主持人）用户操作
	public void vsuser(Subscriber<DataResponse> subscriber, Number uid, Number vs, String token, String remark) {
		UtilLog.d("uid: " + uid);
		UtilLog.d("vs: " + vs);
		UtilLog.d("token: " + token);
		UtilLog.d("remark: " + remark);
		GroupAPI.vsuser transformApi = retrofit.create(GroupAPI.vsuser.class);
		// uid, vs, token and remark are forwarded in that order. The reply is an untyped
		// DataResponse.
		transformApi.vsuser(uid, vs, token, remark).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	// （管理员）获取管理员用户列表
	public void vsuserForumadmin(Subscriber<QueryResponse<User>> subscriber, String token, Number page, String criteria, String
			order) {
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: "+ criteria);
		UtilLog.d("order: " + order);
		GroupAPI.vsuserForumadmin transformApi = retrofit.create(GroupAPI.vsuserForumadmin.class);
		// The caller's token, page, criteria and order are forwarded; the reply is a page of User
		// items.
		transformApi.vsuserForumadmin(token, page, criteria, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  （主持人）判断用户是否可以转让
	public void transferManage(Subscriber<ApiResponse> subscriber, Number fid, String token, Number id) {
		UtilLog.d("fid: " + fid);
		UtilLog.d("id: " + id);
		UtilLog.d("token: " + token);
		GroupAPI.transferManage transformApi = retrofit.create(GroupAPI.transferManage.class);
		// fid, token and id are sent in that order.
		transformApi.transferManage(fid, token, id).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  （主持人）更换伴侣版主
	public void replaceMateModerator(Subscriber<DataResponse> subscriber, Number fid, String token, Number id) {
		UtilLog.d("fid: " + fid);
		// id is logged under the label uid.
		UtilLog.d("uid: " + id);
		UtilLog.d("token: " + token);
		GroupAPI.replaceMateModerator transformApi = retrofit.create(GroupAPI.replaceMateModerator.class);
		transformApi.replaceMateModerator(fid, token, id).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  （主持人）屏蔽某个帖子或者某个回帖
	public void  reportManageRe(Subscriber<DataResponse> subscriber, Number fid, String token, Number id, String
			remark) {
		UtilLog.d("fid: " + fid);
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + id);
		UtilLog.d("remark: " + remark);
		GroupAPI.reportManageRe transformApi = retrofit.create(GroupAPI.reportManageRe.class);
		// fid, token, id and remark are forwarded unchanged.
		transformApi.reportManageRe(fid, token, id, remark).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  获取板块的被违禁成员
	public void queryforbiddenlist(Subscriber<QueryResponse<SectionForbidden>> subscriber, Number fid, String token, Number
			page, String criteria, String order) {
		UtilLog.d("fid: " + fid);
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: "+ criteria);
		UtilLog.d("order: " + order);
		GroupAPI.queryforbiddenlist transformApi = retrofit.create(GroupAPI.queryforbiddenlist.class);
		// fid leads, then token, page, criteria and order. The reply holds SectionForbidden items.
		transformApi.queryforbiddenlist(fid, token, page, criteria, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  操作用户违禁
	public void forbiddenManage(Subscriber<DataResponse> subscriber, Number uid, Number fid, TopicReason reason,
				Number day, String token) {
		UtilLog.d("fid: " + fid);
		UtilLog.d("uid: " + uid);
		// reason is a TopicReason object, so this line logs its toString rather than a plain
		// string.
		UtilLog.d("reason: " + reason);
		UtilLog.d("days: " + day);
		UtilLog.d("token: " + token);
		GroupAPI.forbiddenManage transformApi = retrofit.create(GroupAPI.forbiddenManage.class);
		// uid comes before fid in the call, then reason, day and token.
		transformApi.forbiddenManage(uid, fid, reason, day, token).subscribeOn(Schedulers.io()).unsubscribeOn
			(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  操作用户解除违禁
	public void unforbiddenManage(Subscriber<DataResponse> subscriber, Number uid, Number fid, String token) {
		UtilLog.d("fid: " + fid);
		UtilLog.d("uid: " + uid);
		UtilLog.d("token: " + token);
		GroupAPI.unforbiddenManage transformApi = retrofit.create(GroupAPI.unforbiddenManage.class);
		// Same ids as forbiddenManage, uid then fid, but with no reason or day.
		transformApi.unforbiddenManage(uid, fid, token).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//   查询特定关系的列表
	public void queryrelationlist(Subscriber<QueryResponse<UserRelation>> subscriber, String relaton, String imid,  String
			token, Number page, String criteria, String order) {
		// relaton is used as spelled. It and imid lead the argument list, ahead of token and the
		// paging values.
		UtilLog.d("queryrelationlist relation: " + relaton);
		UtilLog.d("page: " + page);
		UtilLog.d("imId: " + imid);
		UtilLog.d("criteria: "+ criteria);
		UtilLog.d("token: " + token);
		UtilLog.d("order: " + order);
		GroupAPI.queryrelationlist transformApi = retrofit.create(GroupAPI.queryrelationlist.class);
		transformApi.queryrelationlist(relaton, imid, token, page, criteria, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//   获取对你的回复列表
	public void queryreplymelist(Subscriber<QueryResponse<Topic>> subscriber, Number page) {
		UtilLog.d("page: " + page);
		GroupAPI.queryreplymelist transformApi = retrofit.create(GroupAPI.queryreplymelist.class);
		// Only the current token and the page are sent.
		transformApi.queryreplymelist(ToolUtil.getToken(), page).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  屏蔽/解屏屏蔽好友
	public void replacerelation(Subscriber<ApiResponse> subscriber, String relation, Number vs, String token, Number id) {
		UtilLog.d("relation: " + relation);
		UtilLog.d("vs: " + vs);
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + id);
		GroupAPI.replacerelation transformApi = retrofit.create(GroupAPI.replacerelation.class);
		// replacerelation and userRelation take the same four values in the same order, but create
		// different API interfaces.
		transformApi.replacerelation(relation, vs, token, id).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	public GroupAPI.JobInterface getJobInterface() {
		// Creates the JobInterface proxy on first use and keeps it, unlike the other calls, which
		// create a proxy each time. reset() clears this cache.
		if (jobInterface == null) {
			jobInterface = retrofit.create(GroupAPI.JobInterface.class);
		}

		return jobInterface;
	}

	public Subscription invokeRequest(Subscriber<? extends ApiResponse> subscriber, Observable observable) {
		// Generic form of the scheduling chain for an Observable the caller already got, for
		// example from getJobInterface(). It returns the Subscription so the caller can cancel.
		// The Observable is raw, so nothing at compile time ties its item type to the
		// Subscriber's.
		return observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
				.mainThread()).subscribe(subscriber);
	}
	public void queryuserlist(Subscriber<QueryResponse<User>> subscriber, String token, Number page, String criteria,
			String order) {
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: "+ criteria);
		UtilLog.d("order: " + order);
		GroupAPI.queryuserlist transformApi = retrofit.create(GroupAPI.queryuserlist.class);
		// The caller's token, page, criteria and order are forwarded; the reply is a page of User
		// items.
		transformApi.queryuserlist(token, page, criteria, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	public void querylocationuserlist(Subscriber<QueryResponse<User>> subscriber, String token, Number page, Float
			longitude, Float latitude, String criteria) {
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		// Coordinates here are Float, not the Double used by the login calls.
		UtilLog.d("longitude: " + longitude);
		UtilLog.d("latitude: " + latitude);
		UtilLog.d("criteria: "+ criteria);
		GroupAPI.querylocationuserlist transformApi = retrofit.create(GroupAPI.querylocationuserlist.class);
		transformApi.querylocationuserlist(token, page, longitude, latitude, criteria).subscribeOn(Schedulers
				.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
				(subscriber);
	}

	public void applicantfriend(Subscriber<ApiResponse>
		subscriber, String origin, String token, Number id, String remark) {
		// origin is logged under the label source and sent first.
		UtilLog.d("source: " + origin);
		UtilLog.d("token: " + token);
		UtilLog.d("remark: " + remark);
		UtilLog.d("id: " + id);
		GroupAPI.applicantfriend transformApi = retrofit.create(GroupAPI.applicantfriend.class);
		transformApi.applicantfriend(origin, token, id, remark).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	public void applicantfriendList(Subscriber<QueryResponse<UserFriendApplicant>>
		subscriber, String token, Number page, String criteria, String order) {
		UtilLog.d("token: " + token);
		UtilLog.d("page: " + page);
		UtilLog.d("criteria: "+ criteria);
		UtilLog.d("order: " + order);
		GroupAPI.applicantfriendList transformApi = retrofit.create(GroupAPI.applicantfriendList.class);
		// The caller's token, page, criteria and order are forwarded; the reply holds
		// UserFriendApplicant items.
		transformApi.applicantfriendList(token, page, criteria, order).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//获取好友申请
	public void queryuserfriendapplicant(Subscriber<DataResponse<UserFriendApplicant>>
		subscriber, int aid) {
		// aid is a primitive int here, so it can never be null, unlike the Number ids elsewhere.
		UtilLog.d("aid: " + aid);
		GroupAPI.queryuserfriendapplicant transformApi = retrofit.create(GroupAPI.queryuserfriendapplicant.class);
		transformApi.queryuserfriendapplicant(ToolUtil.getToken(), aid).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	public void handlefriend(Subscriber<ApiResponse> subscriber, Number aid, Number vs, String token) {
		UtilLog.d("token: " + token);
		UtilLog.d("aid: " + aid);
		UtilLog.d("vs: " + vs);
		GroupAPI.handlefriend transformApi = retrofit.create(GroupAPI.handlefriend.class);
		// aid, vs and then the token, the token coming last here.
		transformApi.handlefriend(aid, vs, token).subscribeOn(Schedulers.io()).unsubscribeOn
				(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}
	public void queryVersionInfo(Subscriber<QueryResponse<UpdateInfo>> subscriber, Number page, String criteria,
			String order) {
		// No token and no logging. The method calls the queryVersionInfoList interface.
		GroupAPI.queryVersionInfoList transformApi = retrofit.create(GroupAPI.queryVersionInfoList.class);
		transformApi.queryVersionInfoList(page, criteria, order).subscribeOn(Schedulers.io()).
				unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
				(subscriber);
	}

	public void queryUserMailList(Subscriber<QueryResponse<UserMail>> subscriber, Number page, String criteria, String
		order, String token) {
		// The token is passed last, after page, criteria and order.
		GroupAPI.queryUserMailList transformApi = retrofit.create(GroupAPI.queryUserMailList.class);
		transformApi.queryUserMailList(page, criteria, order, token).subscribeOn(Schedulers.io()).
				unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
				(subscriber);
	}

	public void queryFunctionIntroduction(Subscriber<DataResponse<Misc>> subscriber, String token) {
		UtilLog.e("Enter into queryFunctionIntroduction");
		// Only the caller's token is sent, and the reply is a single Misc item.
		GroupAPI.queryFunctionIntroduction transformApi = retrofit.create(GroupAPI.queryFunctionIntroduction.class);
		transformApi.queryFunctionIntroduction(token).subscribeOn(Schedulers.io()).
				unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
				(subscriber);
	}

	public void queryAnnouncementInfo(Subscriber<DataResponse<Misc>> subscriber, String token, String type) {
		UtilLog.e("Enter into queryAnnouncementInfo");
		// type follows the token, and the reply is a single Misc item.
		GroupAPI.queryAnnouncementInfo transformApi = retrofit.create(GroupAPI.queryAnnouncementInfo.class);
		transformApi.queryAnnouncementInfo(token, type).subscribeOn(Schedulers.io()).
				unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
				(subscriber);
	}

	//	以下是铃铛与免打扰设置相关接口

	//	获取当前可用的铃铛
	public void queryOptionsList(Subscriber<QueryResponse<UserOption>> subscriber, String token) {
		UtilLog.e("Enter into queryOptionsList");
		// Only the caller's token is sent; the reply is a page of UserOption items.
		GroupAPI.queryOptionsList transformApi = retrofit.create(GroupAPI.queryOptionsList.class);
		transformApi.queryOptionsList(token).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}
	public void setOptions(Subscriber<ApiResponse> subscriber , String soundId) {
		GroupAPI.setOptions setOptions = retrofit.create(GroupAPI.setOptions.class);
		// soundId is forwarded as a string after the current token, and nothing is logged.
		setOptions.setOptions(ToolUtil.getToken(), soundId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}
	//	关注拉黑
	public void userRelation(Subscriber<ApiResponse> subscriber, String relation, Number vs, String token, Number id) {
		UtilLog.d("token: " + token);
		UtilLog.d("id: " + id);
		UtilLog.d("vs: " + vs);
		UtilLog.d("relation: " + relation);
		GroupAPI.userRelation transformApi = retrofit.create(GroupAPI.userRelation.class);
		// relation, vs, token and id go through in the caller's order.
		transformApi.userRelation(relation,vs,token,id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//获取指定 用户信息
	public void queryUserMessage(Subscriber<DataResponse<User>> subscriber, Number id) {
		UtilLog.d("id: " + id);
		GroupAPI.queryUserMessage transformApi = retrofit.create(GroupAPI.queryUserMessage.class);
		// No token is sent, only the user id.
		transformApi.queryUserMessage(id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}
	//  获取学校列表
	public void queryschoollist(Subscriber<QueryResponse<School>> subscriber, Number page, String criteria,
			String order) {
		UtilLog.d("criteria: "+ criteria);
		GroupAPI.queryschoollist queryschoollist = retrofit.create(GroupAPI.queryschoollist.class);
		// No token is sent. page, criteria and order are forwarded as given.
		queryschoollist.queryschoollist(page, criteria, order).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers
				.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  QQ登录
	public void qqLogin(Subscriber<LoginResponse> subscriber, String qqtoken, Double longitude, Double latitude,
						String province, String city) {
		GroupAPI.qqLogin qqLogin = retrofit.create(GroupAPI.qqLogin.class);
		// Same shape as login, but the third-party token replaces name and password. Nothing is
		// hashed or logged.
		qqLogin.qqLogin(qqtoken, longitude, latitude, province, city).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  微博登录
	public void weiboLogin(Subscriber<LoginResponse> subscriber, String wbtoken, Double longitude, Double latitude,
									String province, String city) {
		GroupAPI.weiboLogin weiboLogin = retrofit.create(GroupAPI.weiboLogin.class);
		// Same shape as qqLogin, with the Weibo token.
		weiboLogin.weiboLogin(wbtoken, longitude, latitude, province, city).subscribeOn(Schedulers.io())
			.unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  微信登录
	public void weixinLogin(Subscriber<LoginResponse> subscriber, String wxtoken, Double longitude, Double latitude,
									String province, String city) {
		GroupAPI.weixinLogin weixinlogin = retrofit.create(GroupAPI.weixinLogin.class);
		// Same shape as qqLogin, with the WeChat token.
		weixinlogin.weixinLogin(wxtoken, longitude, latitude, province, city).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers
			.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  云账号登录
	public void dmcloudLogin(Subscriber<LoginResponse> subscriber, String token, Double longitude, Double latitude,
									 String province, String city) {
		GroupAPI.dmcloudLogin cloudlogin = retrofit.create(GroupAPI.dmcloudLogin.class);
		// Same shape as qqLogin; token here is the cloud account token passed by the caller.
		cloudlogin.dmcloudLogin(token, longitude , latitude, province, city).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers
			.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//  检查更新
	public void checkUpdate(Subscriber<DataResponse<UpdateInfo>> subscriber, int version) {
		GroupAPI.checkUpdate checkUpdate = retrofit.create(GroupAPI.checkUpdate.class);
		// version is a primitive int and the only value sent, with no token.
		checkUpdate.checkUpdate(version).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers
			.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	public void userOptions(Subscriber<ApiResponse> subscriber, Number id, String remarkname, Number nodisturbing,
			Number top, String token) {
		GroupAPI.userOptions userOptions = retrofit.create(GroupAPI.userOptions.class);
		// The five values are forwarded in the caller's order, and the token comes last.
		userOptions.userOptions(id,remarkname,nodisturbing,top,token).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers
			.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
	}

	//	获取所有系统操作列表
	public void querysystemaction(Subscriber<DataResponse<SystemAction>> subscriber, String type) {
		GroupAPI.querysystemaction querysystemaction = retrofit.create(GroupAPI.querysystemaction.class);
		// Only type is sent, with no token.
		querysystemaction.querysystemaction(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread
				()).
				unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//	获取用户收货地址列表
	public void queryuseraddresslist(Subscriber<QueryResponse<UserAddress>> subscriber, Number page, String order,
			String criteria) {
		GroupAPI.queryuseraddresslist queryuseraddresslist = retrofit.create(GroupAPI.queryuseraddresslist.class);
		// The current token goes first, then page, order and criteria.
		queryuseraddresslist.queryuseraddresslist(ToolUtil.getToken(), page, order, criteria).subscribeOn(Schedulers
				.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//	增加用户收货地址
	public void newuseraddress(Subscriber<DataResponse<UserAddress>> subscriber, String useraddress) {
		GroupAPI.newuseraddress newuseraddress = retrofit.create(GroupAPI.newuseraddress.class);
		// useraddress is an already-built string. The current token follows it.
		newuseraddress.newuseraddress(useraddress, ToolUtil.getToken()).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//	编辑用户收货地址
	public void updateuseraddress(Subscriber<DataResponse<UserAddress>> subscriber, String useraddress, Number id) {
		GroupAPI.updateuseraddress updateuseraddress = retrofit.create(GroupAPI.updateuseraddress.class);
		// Like newuseraddress, with the address id added last.
		updateuseraddress.updateuseraddress(useraddress, ToolUtil.getToken(), id).subscribeOn(Schedulers.io())
				.observeOn
						(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//	修改收货地址开启状态
	public void upuseraddress(Subscriber<DataResponse<UserAddress>> subscriber, Number vs, Number id) {
		GroupAPI.upuseraddress upuseraddress = retrofit.create(GroupAPI.upuseraddress.class);
		// vs, the current token and id, in that order.
		upuseraddress.upuseraddress(vs, ToolUtil.getToken(), id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
				.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//获取用户积分排名信息
	public void rankinglist(Subscriber<QueryResponse<User>> subscriber, Number type) {
		GroupAPI.rankinglist rankinglist = retrofit.create(GroupAPI.rankinglist.class);
		// The current token and the ranking type are the only values sent.
		rankinglist.rankinglist(ToolUtil.getToken(), type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
				.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//获取常用版块列表
	public void queryoftensectionlist(Subscriber<QueryResponse<Section>> subscriber) {
		GroupAPI.queryoftensectionlist queryoftensectionlist = retrofit.create(GroupAPI.queryoftensectionlist.class);
		// Only the current token is sent.
		queryoftensectionlist.queryoftensectionlist(ToolUtil.getToken()).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//获取用户置顶版块列表
	public void querysectioncarelist(Subscriber<QueryResponse<SectionCare>> subscriber) {
		GroupAPI.querysectioncarelist querysectioncarelist = retrofit.create(GroupAPI.querysectioncarelist.class);
		// Only the current token is sent; the reply holds SectionCare items.
		querysectioncarelist.querysectioncarelist(ToolUtil.getToken()).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//用户精选话题列表
	public void querytopicchoicenesslist(Subscriber<QueryResponse<Topic>> subscriber) {
		GroupAPI.querytopicchoicenesslist choicenesslist = retrofit.create(GroupAPI.querytopicchoicenesslist.class);
		// The single argument is passed as null, so the caller supplies nothing but the
		// Subscriber.
		choicenesslist.querytopicchoicenesslist(null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
				.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//关注主题（删除关注主题）
	public void attentiontopic(Subscriber<DataResponse> subscriber, Number id, Number vs) {
		GroupAPI.attentiontopic attentiontopic = retrofit.create(GroupAPI.attentiontopic.class);
		// The current token, the topic id and vs, in that order; the reply is an untyped
		// DataResponse.
		attentiontopic.attentiontopic(ToolUtil.getToken(), id, vs).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//精选主题操作
	public void choicenesstopic(Subscriber<ApiResponse> subscriber, Number id, Number vs) {
		GroupAPI.choicenesstopic choicenesstopic = retrofit.create(GroupAPI.choicenesstopic.class);
		// Same arguments as attentiontopic, but the reply is a plain ApiResponse.
		choicenesstopic.choicenesstopic(ToolUtil.getToken(), id, vs).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	//用户关注主题列表（话题）
	public void querytopicgambitlist(Subscriber<QueryResponse<Topic>> subscriber, Number page, String order,
			String criteria) {
		GroupAPI.querytopicgambitlist topicgambitlist = retrofit.create(GroupAPI.querytopicgambitlist.class);
		// The current token goes first, then page, order and criteria; the reply is a page of
		// Topic items.
		topicgambitlist.querytopicgambitlist(ToolUtil.getToken(), page, order, criteria).subscribeOn(Schedulers
				.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(subscriber);
	}

	/**
	 * Turns a JSON number of milliseconds since the epoch into a Date; for example, 86400000 gives
	 * one day after the epoch. JSON null never reaches it, because Gson's tree adapter returns
	 * null first. A non-primitive value makes getAsJsonPrimitive throw IllegalStateException, and
	 * a non-numeric string makes getAsLong throw NumberFormatException, failing the whole
	 * response.
	 */
	private class DateDeserializer implements JsonDeserializer<Date> {
		@Override
		public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws
			JsonParseException {

			return new Date(json.getAsJsonPrimitive().getAsLong());
		}
	}

	/**
	 * Writes a Date as its getTime() number, matching DateDeserializer, so a Date survives a round
	 * trip through mGson unchanged. A null Date is written as JSON null by Gson before this method
	 * is reached.
	 */
	private class DateSerializer implements JsonSerializer<Date> {
		@Override
		public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
			return new JsonPrimitive(src.getTime());
		}
	}

}
