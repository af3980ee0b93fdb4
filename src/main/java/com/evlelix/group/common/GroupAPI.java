/*
 * Declares the Retrofit request contracts for the forum, user, points, moderator, job, shop and
 * update endpoints, each returning an rx Observable of the parsed reply. Nearly every nested
 * interface holds a single call; JobInterface instead bundles all job, recruitment and shop calls
 * behind one service. Most calls are URL-encoded form posts, where each @Field parameter becomes
 * one key=value pair in parameter order. Two calls are multipart instead: publishNewVoicePost and
 * the shop create/update pair take a map of named parts. Replies come as LoginResponse for
 * login-style calls, ApiResponse when no payload is typed, DataResponse<T> for one item and
 * QueryResponse<T> for a page of items. Several paths are declared by more than one interface, so
 * the chosen interface only fixes the argument list and the type the reply is parsed into.
 */
package com.evlelix.group.common;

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
import com.elvator.group.entity.Intention;
import com.elvator.group.entity.Misc;
import com.elvator.group.entity.Recruitment;
import com.elvator.group.entity.School;
import com.elvator.group.entity.Shop;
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
 * Retrofit services of the older facade {@link HttpMethods}: one small interface per call, each
 * created with {@code retrofit.create(GroupAPI.X.class)}. Paths are relative to HttpMethods.BASE_URL;
 * the field names are those of the matching interfaces in com.evlelix.group.api. A null field is
 * left out of the form.
 */
public interface GroupAPI {

	//登录
	interface Login {
		/**
		 * longitude and latitude are boxed Doubles, so a caller without a location fix can pass
		 * null and both keys drop out of the body. Every login-style call here, registration and
		 * reset included, is parsed into LoginResponse.
		 */
		@FormUrlEncoded
		@POST("api/auth/login.do")
		Observable<LoginResponse> login(@Field("loginname") String loginname,
										@Field("password") String password,
										@Field("longitude") Double longitude,
										@Field("latitude") Double latitude,
										@Field("province") String province,
										@Field("city") String city);
	}

	//用户注册时发送短信接口
	interface Verifycode {
		/**
		 * All four fields are Strings. The reply is a bare ApiResponse with no type parameter, so
		 * success can only be read from the wrapper itself.
		 */
		@FormUrlEncoded
		@POST("api/auth/verifycode.do")
		Observable<ApiResponse> getVerifycode(@Field("tel") String tel,
											  @Field("type") String type,
											  @Field("sn") String sn,
											  @Field("invitation") String invitation);
	}

	//用户注册时验证短信接口
	interface Verify {
		/**
		 * Uses the same tel and type keys as Verifycode plus the code vc. The result is again an
		 * untyped ApiResponse.
		 */
		@FormUrlEncoded
		@POST("api/auth/verify.do")
		Observable<ApiResponse> verify(@Field("tel") String tel,
									   @Field("type") String type,
									   @Field("vc") String vc);
	}

	//验证码登录
	interface LoginVC {
		/**
		 * Same field set and order as Login, with vc taking the place of password.
		 */
		@FormUrlEncoded
		@POST("api/auth/loginvc.do")
		Observable<LoginResponse> loginVc(@Field("loginname") String loginname,
										  @Field("vc") String vc,
										  @Field("longitude") Double longitude,
										  @Field("latitude") Double latitude,
										  @Field("province") String province,
										  @Field("city") String city);
	}

	//用户注册
	interface Register {
		/**
		 * Form pairs follow parameter order, e.g. invitation=..&loginname=..&password=..&vc=.. and
		 * then the four location keys.
		 */
		@FormUrlEncoded
		@POST("api/auth/register.do")
		Observable<LoginResponse> register(@Field("invitation") String invitation,
										   @Field("loginname") String loginname,
										   @Field("password") String password,
										   @Field("vc") String vc,
										   @Field("longitude") Double longitude,
										   @Field("latitude") Double latitude,
										   @Field("province") String province,
										   @Field("city") String city);
	}

	//忘记密码
	interface forgetPass {
		/**
		 * Posts to reset.do, keyed by tel rather than loginname, and is parsed as a LoginResponse,
		 * not a plain ApiResponse.
		 */
		@FormUrlEncoded
		@POST("api/auth/reset.do")
		Observable<LoginResponse> forgetPass(@Field("tel") String tel,
											 @Field("password") String password,
											 @Field("vc") String vc);
	}

	//更新用户信息
	interface setUserInfo {
		/**
		 * user travels as one String field, so any structured user data must already be encoded
		 * into that string. The raw DataResponse leaves the payload untyped.
		 */
		@FormUrlEncoded
		@POST("api/user/update.do")
		Observable<DataResponse> setUserInfo(@Field("token") String token,
											 @Field("id") Number id,
											 @Field("user") String user);
	}

	//获取板块页面的类别列表和版块列表
	interface querycategorylist {
		/**
		 * versions is a Number sent through its toString form; an Integer 5 goes out as
		 * versions=5.
		 */
		@FormUrlEncoded
		@POST("api/forum/querycategorylist.do")
		Observable<QueryResponse<Category>> querycategorylist(@Field("token") String token,
															  @Field("versions") Number versions);
	}

	//根据版块id获取版块内显示的主题或内容
	interface searchThemeOrContentList {
		/**
		 * fid picks the section. page, criteria and order form the paging trio that most list
		 * calls here share; a null criteria or order is simply absent.
		 */
		@FormUrlEncoded
		@POST("api/forum/querytopiclist.do")
		Observable<QueryResponse<Topic>> searchThemeOrContentList(@Field("fid") Number fid,
																  @Field("token") String token,
																  @Field("page") Number page,
																  @Field("criteria") String criteria,
																  @Field("order") String order);
	}

	//板块里关注列表
	interface querysectionsubscriberlist {
		/**
		 * Carries no section id, only the token and the paging trio, with page placed before
		 * order.
		 */
		@FormUrlEncoded
		@POST("api/forum/querysectionsubscriberlist.do")
		Observable<QueryResponse<SectionSubscriber>> querysectionsubscriberlist(@Field("token") String token,
																				@Field("criteria") String criteria,
																				@Field("page") Number page,
																				@Field("order") String order);
	}

	//增加关注
	interface addsubscriber {
		/**
		 * Same two keys as deletesubscriber; only the path decides whether the subscription is
		 * added or removed.
		 */
		@FormUrlEncoded
		@POST("api/forum/addsubscriber.do")
		Observable<ApiResponse> addsubscriber(@Field("token") String token, @Field("fid") Number fid);
	}

	//取消关注
	interface deletesubscriber {
		/**
		 * Mirror of addsubscriber with identical fields.
		 */
		@FormUrlEncoded
		@POST("api/forum/deletesubscriber.do")
		Observable<ApiResponse> deletesubscriber(@Field("token") String token, @Field("fid") Number fid);
	}

	//发现页面，最热主题
	interface queryHotTopicList {
		/**
		 * The only field is page, so the hot list is requested without any token.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryhottopiclist.do")
		Observable<QueryResponse<Topic>> queryHotTopicList(@Field("page") Number page);
	}

	//获取版块详情
	interface queryPlateSection {
		/**
		 * Returns one Section wrapped in DataResponse rather than a list.
		 */
		@FormUrlEncoded
		@POST("api/forum/querysection.do")
		Observable<DataResponse<Section>> queryPlateSection(@Field("fid") Number fid, @Field("token") String token);
	}

	//关键字搜索子版块
	interface searchSmallPlate {
		/**
		 * Filters by cid, not fid, and pages with criteria, page and order.
		 */
		@FormUrlEncoded
		@POST("api/forum/querysectionlist.do")
		Observable<QueryResponse<Section>> searchSmallPlate(@Field("cid") Number cid,
															@Field("token") String token,
															@Field("criteria") String criteria,
															@Field("page") Number page,
															@Field("order") String order);
	}

	//清除版块最近浏览
	interface clearVisit {
		/**
		 * The token is the only field sent.
		 */
		@FormUrlEncoded
		@POST("api/forum/clearvisit.do")
		Observable<ApiResponse> clearVisit(@Field("token") String token);
	}

	//新建文字内容: the form twin of the multipart forum/newtopic.do post
	interface publishNewPost {
		/**
		 * Shares its path with publishNewVotePost and the multipart publishNewVoicePost. Here the
		 * whole post content is the single topic String.
		 */
		@FormUrlEncoded
		@POST("api/forum/newtopic.do")
		Observable<DataResponse<UserLog>> publishNewPost(@Field("fid") Number fid,
														 @Field("topic") String topic,
														 @Field("token") String token);
	}

	//新建投票: the form twin of the multipart forum/newtopic.do post
	interface publishNewVotePost {
		/**
		 * Sends the same three keys as publishNewPost, only in a different order: token, fid,
		 * topic.
		 */
		@FormUrlEncoded
		@POST("api/forum/newtopic.do")
		Observable<DataResponse<UserLog>> publishNewVotePost(@Field("token") String token,
															 @Field("fid") Number fid,
															 @Field("topic") String topic);
	}

	//新建语音帖或语音评论: each map key names a part
	interface publishNewVoicePost {
		/**
		 * Each map entry becomes one part named by its key, and each RequestBody keeps its own
		 * media type. Unlike the two form twins there is no token parameter, so any token has to
		 * travel as a map entry.
		 */
		@Multipart
		@POST("api/forum/newtopic.do")
		Observable<DataResponse<UserLog>> publishNewVoicePost(@PartMap Map<String, RequestBody> partBodyMap);
	}

	//投票
	interface voteAction {
		/**
		 * id and tid are separate Number keys, both sent next to the token.
		 */
		@FormUrlEncoded
		@POST("api/forum/vote.do")
		Observable<ApiResponse> voteAction(@Field("token") String token,
										   @Field("id") Number id,
										   @Field("tid") Number tid);
	}

	//参加主题活动
	interface applytopicactivity {
		/**
		 * Sends only the token and id.
		 */
		@FormUrlEncoded
		@POST("api/forum/applytopicactivity.do")
		Observable<ApiResponse> applytopicactivity(@Field("token") String token, @Field("id") Number id);
	}

	//获取积分兑换物品列表
	interface querycommodityintegrallist {
		/**
		 * The trio here runs page, order, criteria. Both order and criteria are Strings, so
		 * swapped arguments still compile but send the wrong keys.
		 */
		@FormUrlEncoded
		@POST("api/integral/querycommodityintegrallist.do")
		Observable<QueryResponse<CommodityIntegral>> querycommodityintegrallist(@Field("token") String token,
																				@Field("page") Number page,
																				@Field("order") String order,
																				@Field("criteria") String criteria);
	}

	//获取积分兑换记录列表
	interface queryexchangeloglist {
		/**
		 * Uses the same page, order, criteria parameter order as querycommodityintegrallist.
		 */
		@FormUrlEncoded
		@POST("api/integral/queryexchangeloglist.do")
		Observable<QueryResponse<ExchangeLog>> queryexchangeloglist(@Field("token") String token,
																	@Field("page") Number page,
																	@Field("order") String order,
																	@Field("criteria") String criteria);
	}

	//兑换物品
	interface exchange {
		/**
		 * Sends two numeric ids, aid and id. The reply is parsed as the single ExchangeLog
		 * created.
		 */
		@FormUrlEncoded
		@POST("api/integral/exchange.do")
		Observable<DataResponse<ExchangeLog>> exchange(@Field("aid") Number aid,
													   @Field("token") String token,
													   @Field("id") Number id);
	}

	//获取楼主回贴列表
	interface searchResponseList {
		/**
		 * page comes before token here, the reverse of most calls.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryreplylist.do")
		Observable<QueryResponse<Topic>> searchResponseList(@Field("page") Number page, @Field("token") String token);
	}

	//新建回贴
	interface searchResponse {
		/**
		 * Posts to replytopic.do with tid, topic, rid and token. A null rid is left out of the
		 * form.
		 */
		@FormUrlEncoded
		@POST("api/forum/replytopic.do")
		Observable<DataResponse<UserLog>> searchResponse(@Field("tid") Number tid,
														 @Field("topic") String topic,
														 @Field("rid") Number rid,
														 @Field("token") String token);
	}

	//获取楼层帖子回贴列表
	interface searchFloorReplyList {
		/**
		 * Pages with criteria but sends no order key.
		 */
		@FormUrlEncoded
		@POST("api/forum/floor.do")
		Observable<QueryResponse<Topic>> searchFloorReplyList(@Field("token") String token,
															  @Field("tid") Number tid,
															  @Field("page") Number page,
															  @Field("criteria") String criteria);
	}

	//查询帖子内容或帖子回贴
	interface searchPostResponseList {
		/**
		 * viewmode is a Number sent next to tid. The reply is a page of Topic items, not a single
		 * topic.
		 */
		@FormUrlEncoded
		@POST("api/forum/topic.do")
		Observable<QueryResponse<Topic>> searchPostResponseList(@Field("tid") Number tid,
																@Field("token") String token,
																@Field("viewmode") Number viewmode,
																@Field("page") Number page,
																@Field("criteria") String criteria);
	}

	//删除主题内容和主题
	interface deleteThemeResponce {
		/**
		 * remark is the first key, then token and id. The reply is the affected Topic.
		 */
		@FormUrlEncoded
		@POST("api/forum/delete.do")
		Observable<DataResponse<Topic>> deleteThemeResponce(@Field("remark") String remark,
															@Field("token") String token,
															@Field("id") Number id);
	}

	//帖子点赞
	interface clickLikePost {
		/**
		 * Same two keys as unClickLikePost; only the path differs.
		 */
		@FormUrlEncoded
		@POST("api/forum/zan.do")
		Observable<DataResponse<Topic>> clickLikePost(@Field("token") String token, @Field("id") Number id);
	}

	//取消点赞
	interface unClickLikePost {
		/**
		 * Mirror of clickLikePost, again returning the Topic.
		 */
		@FormUrlEncoded
		@POST("api/forum/unzan.do")
		Observable<DataResponse<Topic>> unClickLikePost(@Field("token") String token, @Field("id") Number id);
	}

	//查询是否有新回复: the read-state query beside forum/readall.do, same fields
	interface queryReplyIsRead {
		/**
		 * The reply type is a plain Map<String, String> instead of one of the response wrappers,
		 * so the converter reads the body as flat string pairs.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryreplyisread.do")
		Observable<Map<String, String>> queryReplyIsRead(@Field("token") String token, @Field("action") String action);
	}

	//标记某一类型通知消息为全部已读
	interface readall {
		/**
		 * Sends the same action key as queryReplyIsRead but expects an ApiResponse.
		 */
		@FormUrlEncoded
		@POST("api/forum/readall.do")
		Observable<ApiResponse> readall(@Field("token") String token, @Field("action") String action);
	}

	//喜欢帖子
	interface favourPost {
		/**
		 * Same two keys as unfavourPost.
		 */
		@FormUrlEncoded
		@POST("api/forum/favour.do")
		Observable<DataResponse<Topic>> favourPost(@Field("token") String token, @Field("id") Number id);
	}

	//取消喜欢帖子
	interface unfavourPost {
		/**
		 * Mirror of favourPost.
		 */
		@FormUrlEncoded
		@POST("api/forum/unfavour.do")
		Observable<DataResponse<Topic>> unfavourPost(@Field("token") String token, @Field("id") Number id);
	}

	//赏帖
	interface rewardPost {
		/**
		 * points is a Number, so an Integer 10 is sent as points=10.
		 */
		@FormUrlEncoded
		@POST("api/forum/reward.do")
		Observable<DataResponse<Topic>> rewardPost(@Field("points") Number points,
												   @Field("token") String token,
												   @Field("id") Number id);
	}

	//举报帖子
	interface reportPost {
		/**
		 * reason is a plain String here, unlike the TopicReason object that forbiddenManage sends.
		 */
		@FormUrlEncoded
		@POST("api/forum/report.do")
		Observable<DataResponse<Topic>> reportPost(@Field("reason") String reason,
												   @Field("token") String token,
												   @Field("id") Number id);
	}

	//获取被用户操作过的主题列表
	interface queryactionedtopiclist {
		/**
		 * action selects which actioned topics come back. The reply items are parsed as Topic.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryactionedtopiclist.do")
		Observable<QueryResponse<Topic>> queryactionedtopiclist(@Field("action") String action,
																@Field("token") String token,
																@Field("page") Number page,
																@Field("criteria") String criteria,
																@Field("order") String order);
	}

	//获取赞的列表
	interface querytopiczanmelist {
		/**
		 * Parameter order is page, order, criteria, as in the integral list calls.
		 */
		@FormUrlEncoded
		@POST("api/forum/querytopiczanlist.do")
		Observable<QueryResponse<TopicZan>> querytopiczanmelist(@Field("token") String token,
																@Field("page") Number page,
																@Field("order") String order,
																@Field("criteria") String criteria);
	}

	//获取收到或回复的赏帖记录列表: the same call as queryactionedtopiclist, read as TopicLog items
	interface queryactionedtopicloglist {
		/**
		 * Same path, keys and order as queryactionedtopiclist. Only the declared item type
		 * differs, so picking the interface decides how the list is parsed.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryactionedtopiclist.do")
		Observable<QueryResponse<TopicLog>> queryactionedtopicloglist(@Field("action") String action,
																	@Field("token") String token,
																	@Field("page") Number page,
																	@Field("criteria") String criteria,
																	@Field("order") String order);
	}

	//获取违禁操作日志列表
	interface queryforbiddenloglist {
		/**
		 * Pages with criteria and then order.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryforbiddenloglist.do")
		Observable<QueryResponse<SectionForbiddenLog>> queryforbiddenloglist(@Field("token") String token,
																			 @Field("page") Number page,
																			 @Field("criteria") String criteria,
																			 @Field("order") String order);
	}

	//获取被举报的回贴列表
	interface queryreportlist {
		/**
		 * This is the forum-side report list parsed as TopicLog. The moderator/queryreportlist.do
		 * path in reportManage returns TopicReport instead.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryreportlist.do")
		Observable<QueryResponse<TopicLog>> queryreportlist(@Field("token") String token, @Field("page") Number page);
	}

	//获取收到的悬赏的回贴列表
	interface queryrewardlist {
		/**
		 * Sends only the token and page.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryrewardlist.do")
		Observable<QueryResponse<TopicLog>> queryrewardlist(@Field("token") String token, @Field("page") Number page);
	}

	//获取回复的悬赏的回帖列表
	interface queryrewardedlist {
		/**
		 * Same shape as queryrewardlist on its own path.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryrewardedlist.do")
		Observable<QueryResponse<TopicLog>> queryrewardedlist(@Field("token") String token, @Field("page") Number page);
	}

	//获取朋友动态
	interface queryfriendpostlist {
		/**
		 * The path is queryfriendlist.do even though Topic items are returned.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryfriendlist.do")
		Observable<QueryResponse<Topic>> queryfriendpostlist(@Field("token") String token,
															 @Field("page") Number page,
															 @Field("criteria") String criteria,
															 @Field("order") String order);
	}

	//查询单个道具
	interface searchSingelProps {
		/**
		 * ToolResponse comes from a different response package than the other replies in this
		 * interface.
		 */
		@FormUrlEncoded
		@POST("api/tool/query.do")
		Observable<ToolResponse> searchSingelProps(@Field("tool") String tool, @Field("token") String token);
	}

	//使用道具总入口
	interface userProps {
		/**
		 * tid, fid and uid are all nullable Numbers. A tool that targets only one of them can
		 * leave the others null, and they are dropped from the body.
		 */
		@FormUrlEncoded
		@POST("api/tool/use.do")
		Observable<DataResponse> userProps(@Field("tool") String tool,
										   @Field("tid") Number tid,
										   @Field("fid") Number fid,
										   @Field("uid") Number uid,
										   @Field("token") String token);
	}

	//(申请)新建版块
	interface newPlate {
		/**
		 * Sends name and description as Strings; the raw DataResponse leaves the payload untyped.
		 */
		@FormUrlEncoded
		@POST("api/moderator/createsection.do")
		Observable<DataResponse> newPlate(@Field("name") String name,
										  @Field("description") String description,
										  @Field("token") String token);
	}

	//查看版块举报管理
	interface reportManage {
		/**
		 * Scoped by fid and returns TopicReport items. It pages with criteria but sends no order
		 * key.
		 */
		@FormUrlEncoded
		@POST("api/moderator/queryreportlist.do")
		Observable<QueryResponse<TopicReport>> reportManage(@Field("fid") Number fid,
															@Field("token") String token,
															@Field("page") Number page,
															@Field("criteria") String criteria);
	}

	//申请删除版块
	interface applyDeletePlate {
		/**
		 * Sends id first and token after it.
		 */
		@FormUrlEncoded
		@POST("api/moderator/deletesection.do")
		Observable<ApiResponse> applyDeletePlate(@Field("id") Number id, @Field("token") String token);
	}

	//(主持人)关闭板块申请
	interface applyClosePlate {
		/**
		 * vs is a Number sent together with the section id.
		 */
		@FormUrlEncoded
		@POST("api/moderator/closesection.do")
		Observable<ApiResponse> applyClosePlate(@Field("vs") Number vs,
											   @Field("token") String token,
											   @Field("id") Number id);
	}

	//(主持人)删除话题
	interface deletePlateManage {
		/**
		 * Field list matches adminDeletePlateManage exactly. Only the moderator path prefix
		 * separates the two.
		 */
		@FormUrlEncoded
		@POST("api/moderator/vstopic.do")
		Observable<ApiResponse> deletePlateManage(@Field("tid") Number tid,
												  @Field("vs") Number vs,
												  @Field("reason") String reason,
												  @Field("remark") String remark,
												  @Field("token") String token);
	}

	//(管理员)删除话题
	interface adminDeletePlateManage {
		/**
		 * Same keys as deletePlateManage, sent under the forumadmin prefix.
		 */
		@FormUrlEncoded
		@POST("api/forumadmin/vstopic.do")
		Observable<ApiResponse> adminDeletePlateManage(@Field("tid") Number tid,
													   @Field("vs") Number vs,
													   @Field("reason") String reason,
													   @Field("remark") String remark,
													   @Field("token") String token);
	}

	//(主持人)精华主题操作
	interface essenceManage {
		/**
		 * Sends vs, remark and id along with the token.
		 */
		@FormUrlEncoded
		@POST("api/moderator/essence.do")
		Observable<ApiResponse> essenceManage(@Field("vs") Number vs,
											  @Field("token") String token,
											  @Field("remark") String remark,
											  @Field("id") Number id);
	}

	//(主持人)置顶主题操作
	interface topManage {
		/**
		 * days is a Number; an Integer 3 goes out as days=3.
		 */
		@FormUrlEncoded
		@POST("api/moderator/top.do")
		Observable<ApiResponse> topManage(@Field("days") Number days,
										  @Field("token") String token,
										  @Field("remark") String remark,
										  @Field("id") Number id);
	}

	//用户操作
	interface vsuser {
		/**
		 * Lives under the forumadmin prefix and returns an untyped DataResponse.
		 */
		@FormUrlEncoded
		@POST("api/forumadmin/vsuser.do")
		Observable<DataResponse> vsuser(@Field("id") Number id,
										@Field("vs") Number vs,
										@Field("token") String token,
										@Field("remark") String remark);
	}

	//(管理员)获取用户列表
	interface vsuserForumadmin {
		/**
		 * Same path prefix as vsuser, returning pages of User items.
		 */
		@FormUrlEncoded
		@POST("api/forumadmin/queryuserlist.do")
		Observable<QueryResponse<User>> vsuserForumadmin(@Field("token") String token,
														 @Field("page") Number page,
														 @Field("criteria") String criteria,
														 @Field("order") String order);
	}

	//(主持人)判断用户是否可以转让
	interface transferManage {
		/**
		 * Sends fid and id with the token and receives a bare ApiResponse.
		 */
		@FormUrlEncoded
		@POST("api/moderator/transfer.do")
		Observable<ApiResponse> transferManage(@Field("fid") Number fid,
											   @Field("token") String token,
											   @Field("id") Number id);
	}

	//(主持人)更换伴侣版主
	interface replaceMateModerator {
		/**
		 * The user is passed as uid, not id.
		 */
		@FormUrlEncoded
		@POST("api/moderator/vice.do")
		Observable<DataResponse> replaceMateModerator(@Field("fid") Number fid,
													  @Field("token") String token,
													  @Field("uid") Number uid);
	}

	//(主持人)处理举报
	interface reportManageRe {
		/**
		 * Sends fid, id and remark; the reply payload is untyped.
		 */
		@FormUrlEncoded
		@POST("api/moderator/handlereport.do")
		Observable<DataResponse> reportManageRe(@Field("fid") Number fid,
												@Field("token") String token,
												@Field("id") Number id,
												@Field("remark") String remark);
	}

	//获取板块的被违禁成员
	interface queryforbiddenlist {
		/**
		 * Takes fid plus the full paging trio, with criteria before order.
		 */
		@FormUrlEncoded
		@POST("api/moderator/queryforbiddenlist.do")
		Observable<QueryResponse<SectionForbidden>> queryforbiddenlist(@Field("fid") Number fid,
																	   @Field("token") String token,
																	   @Field("page") Number page,
																	   @Field("criteria") String criteria,
																	   @Field("order") String order);
	}

	//操作用户违禁: reason goes out as its toString() form
	interface forbiddenManage {
		/**
		 * This is the only call here with a field typed as an entity rather than a String or
		 * number.
		 */
		@FormUrlEncoded
		@POST("api/moderator/forbidden.do")
		Observable<DataResponse> forbiddenManage(@Field("uid") Number uid,
												 @Field("fid") Number fid,
												 @Field("reason") TopicReason reason,
												 @Field("days") Number days,
												 @Field("token") String token);
	}

	//操作用户解除违禁
	interface unforbiddenManage {
		/**
		 * Sends the same uid and fid keys as forbiddenManage, without reason or days.
		 */
		@FormUrlEncoded
		@POST("api/moderator/unforbidden.do")
		Observable<DataResponse> unforbiddenManage(@Field("uid") Number uid,
												   @Field("fid") Number fid,
												   @Field("token") String token);
	}

	//查询特定关系的列表
	interface queryrelationlist {
		/**
		 * Six fields; imId is a String key distinct from the numeric ids used elsewhere.
		 */
		@FormUrlEncoded
		@POST("api/user/queryrelationlist.do")
		Observable<QueryResponse<UserRelation>> queryrelationlist(@Field("relation") String relation,
																  @Field("imId") String imId,
																  @Field("token") String token,
																  @Field("page") Number page,
																  @Field("criteria") String criteria,
																  @Field("order") String order);
	}

	//获取对你的回复列表
	interface queryreplymelist {
		/**
		 * Sends only the token and page.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryreplymelist.do")
		Observable<QueryResponse<Topic>> queryreplymelist(@Field("token") String token, @Field("page") Number page);
	}

	//屏蔽/解屏蔽好友
	interface replacerelation {
		/**
		 * Identical path, keys, order and types to userRelation, so either interface produces the
		 * same request.
		 */
		@FormUrlEncoded
		@POST("api/user/relation.do")
		Observable<ApiResponse> replacerelation(@Field("relation") String relation,
												@Field("vs") Number vs,
												@Field("token") String token,
												@Field("id") Number id);
	}

	//获取用户列表
	interface queryuserlist {
		/**
		 * Standard token plus paging trio.
		 */
		@FormUrlEncoded
		@POST("api/user/querylist.do")
		Observable<QueryResponse<User>> queryuserlist(@Field("token") String token,
													  @Field("page") Number page,
													  @Field("criteria") String criteria,
													  @Field("order") String order);
	}

	//获取附近会员列表
	interface querylocationuserlist {
		/**
		 * The coordinates are Floats here, not Doubles as in the login calls. A Float keeps only
		 * about seven significant digits, so they are coarser.
		 */
		@FormUrlEncoded
		@POST("api/user/querynearbylist.do")
		Observable<QueryResponse<User>> querylocationuserlist(@Field("token") String token,
															  @Field("page") Number page,
															  @Field("longitude") Float longitude,
															  @Field("latitude") Float latitude,
															  @Field("criteria") String criteria);
	}

	//申请好友
	interface applicantfriend {
		/**
		 * source is a String key sent alongside id and remark.
		 */
		@FormUrlEncoded
		@POST("api/user/applicantfriend.do")
		Observable<ApiResponse> applicantfriend(@Field("source") String source,
												@Field("token") String token,
												@Field("id") Number id,
												@Field("remark") String remark);
	}

	//获取好友申请列表
	interface applicantfriendList {
		/**
		 * Standard token plus paging trio, returning UserFriendApplicant items.
		 */
		@FormUrlEncoded
		@POST("api/user/queryapplicantlist.do")
		Observable<QueryResponse<UserFriendApplicant>> applicantfriendList(@Field("token") String token,
																		   @Field("page") Number page,
																		   @Field("criteria") String criteria,
																		   @Field("order") String order);
	}

	//获取好友申请
	interface queryuserfriendapplicant {
		/**
		 * aid is a primitive int, so it is always sent; 0 goes out as aid=0.
		 */
		@FormUrlEncoded
		@POST("api/user/queryuserfriendapplicant.do")
		Observable<DataResponse<UserFriendApplicant>> queryuserfriendapplicant(@Field("token") String token,
																			   @Field("aid") int aid);
	}

	//处理好友申请
	interface handlefriend {
		/**
		 * aid is a nullable Number here, unlike the int in queryuserfriendapplicant.
		 */
		@FormUrlEncoded
		@POST("api/user/handlefriend.do")
		Observable<ApiResponse> handlefriend(@Field("aid") Number aid,
											 @Field("vs") Number vs,
											 @Field("token") String token);
	}

	//获取更新历史
	interface queryVersionInfoList {
		/**
		 * Sends no token; only page, criteria and order.
		 */
		@FormUrlEncoded
		@POST("api/update/querylist.do")
		Observable<QueryResponse<UpdateInfo>> queryVersionInfoList(@Field("page") Number page,
																   @Field("criteria") String criteria,
																   @Field("order") String order);
	}

	//查询邮件
	interface queryUserMailList {
		/**
		 * The token is the last field.
		 */
		@FormUrlEncoded
		@POST("api/user/querymaillist.do")
		Observable<QueryResponse<UserMail>> queryUserMailList(@Field("page") Number page,
															  @Field("criteria") String criteria,
															  @Field("order") String order,
															  @Field("token") String token);
	}

	//功能介绍: the license.do text of type FEATURE (MiscType.FEATURE)
	interface queryFunctionIntroduction {
		/**
		 * type is fixed in the path's query string, which Retrofit keeps on the relative URL. The
		 * form body carries only the token.
		 */
		@FormUrlEncoded
		@POST("api/update/license.do?type=FEATURE")
		Observable<DataResponse<Misc>> queryFunctionIntroduction(@Field("token") String token);
	}

	//公告、协议等(MiscType)
	interface queryAnnouncementInfo {
		/**
		 * type is a form field here, so passing null sends no type at all.
		 */
		@FormUrlEncoded
		@POST("api/update/license.do")
		Observable<DataResponse<Misc>> queryAnnouncementInfo(@Field("token") String token, @Field("type") String type);
	}

	//获取当前可用的铃铛
	interface queryOptionsList {
		/**
		 * Sends only the token.
		 */
		@FormUrlEncoded
		@POST("api/user/queryoptionlist.do")
		Observable<QueryResponse<UserOption>> queryOptionsList(@Field("token") String token);
	}

	//设置铃铛
	interface setOptions {
		/**
		 * options is a single String, so several options must already be encoded into it.
		 */
		@FormUrlEncoded
		@POST("api/user/options.do")
		Observable<ApiResponse> setOptions(@Field("token") String token, @Field("options") String options);
	}

	//关注拉黑
	interface userRelation {
		/**
		 * Same request as replacerelation.
		 */
		@FormUrlEncoded
		@POST("api/user/relation.do")
		Observable<ApiResponse> userRelation(@Field("relation") String relation,
											 @Field("vs") Number vs,
											 @Field("token") String token,
											 @Field("id") Number id);
	}

	//获取指定用户信息
	interface queryUserMessage {
		/**
		 * Sends only id, with no token. It shares the path with JobInterface.userQuery, which
		 * takes an int instead.
		 */
		@FormUrlEncoded
		@POST("api/user/query.do")
		Observable<DataResponse<User>> queryUserMessage(@Field("id") Number id);
	}

	//获取学校列表
	interface queryschoollist {
		/**
		 * Sends no token, only the paging trio.
		 */
		@FormUrlEncoded
		@POST("api/user/queryschoollist.do")
		Observable<QueryResponse<School>> queryschoollist(@Field("page") Number page,
														  @Field("criteria") String criteria,
														  @Field("order") String order);
	}

	//QQ登录
	interface qqLogin {
		/**
		 * Each third-party login sends one identifier key (qq here) plus the same four location
		 * fields as Login.
		 */
		@FormUrlEncoded
		@POST("api/auth/qqlogin.do")
		Observable<LoginResponse> qqLogin(@Field("qq") String qq,
										  @Field("longitude") Double longitude,
										  @Field("latitude") Double latitude,
										  @Field("province") String province,
										  @Field("city") String city);
	}

	//微博登录
	interface weiboLogin {
		/**
		 * Identifier key is weibo; otherwise the same as qqLogin.
		 */
		@FormUrlEncoded
		@POST("api/auth/weibologin.do")
		Observable<LoginResponse> weiboLogin(@Field("weibo") String weibo,
											 @Field("longitude") Double longitude,
											 @Field("latitude") Double latitude,
											 @Field("province") String province,
											 @Field("city") String city);
	}

	//微信登录
	interface weixinLogin {
		/**
		 * Identifier key is weixin; otherwise the same as qqLogin.
		 */
		@FormUrlEncoded
		@POST("api/auth/weixinlogin.do")
		Observable<LoginResponse> weixinLogin(@Field("weixin") String weixin,
											  @Field("longitude") Double longitude,
											  @Field("latitude") Double latitude,
											  @Field("province") String province,
											  @Field("city") String city);
	}

	//云账号登录
	interface dmcloudLogin {
		/**
		 * Identifier key is cloudtoken; otherwise the same as qqLogin.
		 */
		@FormUrlEncoded
		@POST("api/auth/logincloud.do")
		Observable<LoginResponse> dmcloudLogin(@Field("cloudtoken") String cloudtoken,
											   @Field("longitude") Double longitude,
											   @Field("latitude") Double latitude,
											   @Field("province") String province,
											   @Field("city") String city);
	}

	//检查更新
	interface checkUpdate {
		/**
		 * version is a primitive int, so it is always present in the form.
		 */
		@FormUrlEncoded
		@POST("api/update/checkupdate.do")
		Observable<DataResponse<UpdateInfo>> checkUpdate(@Field("version") int version);
	}

	//好友备注、免打扰、置顶
	interface userOptions {
		/**
		 * The Java parameter is named id but is sent under the key tid. nodisturbing and top are
		 * nullable Numbers, so each setting can be left out.
		 */
		@FormUrlEncoded
		@POST("api/user/updaterelation.do")
		Observable<ApiResponse> userOptions(@Field("tid") Number id,
											@Field("remarkName") String remarkName,
											@Field("nodisturbing") Number nodisturbing,
											@Field("top") Number top,
											@Field("token") String token);
	}

	//获取所有系统操作列表
	interface querysystemaction {
		/**
		 * Returns one SystemAction in a DataResponse, not a list.
		 */
		@FormUrlEncoded
		@POST("api/update/querysystemaction.do")
		Observable<DataResponse<SystemAction>> querysystemaction(@Field("type") String type);
	}

	//获取用户收货地址列表
	interface queryuseraddresslist {
		/**
		 * The trio is in page, order, criteria order.
		 */
		@FormUrlEncoded
		@POST("api/integral/queryuseraddresslist.do")
		Observable<QueryResponse<UserAddress>> queryuseraddresslist(@Field("token") String token,
																	@Field("page") Number page,
																	@Field("order") String order,
																	@Field("criteria") String criteria);
	}

	//增加用户收货地址: beside integral/updateuseraddress.do, without the id
	interface newuseraddress {
		/**
		 * Same useraddress String as updateuseraddress, but without an id.
		 */
		@FormUrlEncoded
		@POST("api/integral/newuseraddress.do")
		Observable<DataResponse<UserAddress>> newuseraddress(@Field("useraddress") String useraddress,
															 @Field("token") String token);
	}

	//编辑用户收货地址
	interface updateuseraddress {
		/**
		 * id picks the address that the useraddress String replaces.
		 */
		@FormUrlEncoded
		@POST("api/integral/updateuseraddress.do")
		Observable<DataResponse<UserAddress>> updateuseraddress(@Field("useraddress") String useraddress,
																@Field("token") String token,
																@Field("id") Number id);
	}

	//修改收货地址开启状态
	interface upuseraddress {
		/**
		 * Sends only vs, token and id; no address body.
		 */
		@FormUrlEncoded
		@POST("api/integral/upuseraddress.do")
		Observable<DataResponse<UserAddress>> upuseraddress(@Field("vs") Number vs,
															@Field("token") String token,
															@Field("id") Number id);
	}

	//获取用户积分排名信息
	interface rankinglist {
		/**
		 * type is a Number here, unlike the String type of querysystemaction.
		 */
		@FormUrlEncoded
		@POST("api/forum/rankinglist.do")
		Observable<QueryResponse<User>> rankinglist(@Field("token") String token, @Field("type") Number type);
	}

	//获取常用版块列表
	interface queryoftensectionlist {
		/**
		 * Sends only the token.
		 */
		@FormUrlEncoded
		@POST("api/forum/queryoftensectionlist.do")
		Observable<QueryResponse<Section>> queryoftensectionlist(@Field("token") String token);
	}

	//获取用户置顶版块列表
	interface querysectioncarelist {
		/**
		 * Sends only the token; the reply items are SectionCare.
		 */
		@FormUrlEncoded
		@POST("api/forum/querysectioncarelist.do")
		Observable<QueryResponse<SectionCare>> querysectioncarelist(@Field("token") String token);
	}

	//用户精选话题列表
	interface querytopicchoicenesslist {
		/**
		 * Sends only the token; the reply is a page of Topic items.
		 */
		@FormUrlEncoded
		@POST("api/forum/querytopicchoicenesslist.do")
		Observable<QueryResponse<Topic>> querytopicchoicenesslist(@Field("token") String token);
	}

	//关注主题(删除关注主题)
	interface attentiontopic {
		/**
		 * vs is the only field besides token and tid; the reply payload is untyped.
		 */
		@FormUrlEncoded
		@POST("api/forum/attentiontopic.do")
		Observable<DataResponse> attentiontopic(@Field("token") String token,
												@Field("tid") Number tid,
												@Field("vs") Number vs);
	}

	//精选主题操作
	interface choicenesstopic {
		/**
		 * Same three keys as attentiontopic, but under the forumadmin prefix.
		 */
		@FormUrlEncoded
		@POST("api/forumadmin/choicenesstopic.do")
		Observable<ApiResponse> choicenesstopic(@Field("token") String token,
												@Field("tid") Number tid,
												@Field("vs") Number vs);
	}

	//用户关注主题列表(话题)
	interface querytopicgambitlist {
		/**
		 * The trio is in page, order, criteria order.
		 */
		@FormUrlEncoded
		@POST("api/forum/querytopicgambitlist.do")
		Observable<QueryResponse<Topic>> querytopicgambitlist(@Field("token") String token,
															  @Field("page") Number page,
															  @Field("order") String order,
															  @Field("criteria") String criteria);
	}

	/**
	 * 求职、招聘、企业: used through HttpMethods.getJobInterface() and HttpMethods.invokeRequest().
	 */
	interface JobInterface {
		/**
		 * Every numeric field in this interface is a primitive int, so none can be omitted. intent
		 * is one String holding the whole intention.
		 */
		@FormUrlEncoded
		@POST("api/intent/create.do")
		Observable<DataResponse<Intention>> intentCreate(@Field("token") String token,
														 @Field("intent") String intent);

		/**
		 * Deleting with id 0 still sends id=0.
		 */
		@FormUrlEncoded
		@POST("api/intent/delete.do")
		Observable<ApiResponse> intentDelete(@Field("token") String token, @Field("id") int id);

		/**
		 * The Java intentId goes out under the key id, and recruitId keeps its own key.
		 */
		@FormUrlEncoded
		@POST("api/intent/invite.do")
		Observable<ApiResponse> intentInvite(@Field("token") String token,
											 @Field("recruitId") int recruitId,
											 @Field("id") int intentId);

		/**
		 * Returns one Intention in a DataResponse.
		 */
		@FormUrlEncoded
		@POST("api/intent/query.do")
		Observable<DataResponse<Intention>> intentQuery(@Field("token") String token, @Field("id") int id);

		/**
		 * page is an int, so the first page must be passed explicitly.
		 */
		@FormUrlEncoded
		@POST("api/intent/querylist.do")
		Observable<QueryResponse<Intention>> intentQuerylist(@Field("token") String token,
															 @Field("criteria") String criteria,
															 @Field("order") String order,
															 @Field("page") int page);

		/**
		 * vs, closecause and id are all ints, so closecause is sent even when unused, e.g.
		 * closecause=0.
		 */
		@FormUrlEncoded
		@POST("api/intent/closestatus.do")
		Observable<DataResponse<Intention>> intentStatusUpdate(@Field("token") String token,
															   @Field("vs") int vs,
															   @Field("closecause") int closecause,
															   @Field("id") int id);

		/**
		 * Sends the intent String under the key intent, together with the id.
		 */
		@FormUrlEncoded
		@POST("api/intent/update.do")
		Observable<DataResponse<Intention>> intentUpdate(@Field("token") String token,
														 @Field("intent") String intent,
														 @Field("id") int id);

		/**
		 * Despite the interview name, this call lives under the intent path.
		 */
		@FormUrlEncoded
		@POST("api/intent/accept.do")
		Observable<ApiResponse> interviewAccept(@Field("token") String token, @Field("id") int id);

		/**
		 * Here recruitId is sent as id and intentId keeps its own key. That is the reverse of
		 * intentInvite: id always names the entity of the path.
		 */
		@FormUrlEncoded
		@POST("api/recruit/apply.do")
		Observable<ApiResponse> recruitApply(@Field("token") String token,
											 @Field("intentId") int intentId,
											 @Field("id") int recruitId);

		/**
		 * Same shape as intentDelete, under the recruit path.
		 */
		@FormUrlEncoded
		@POST("api/recruit/delete.do")
		Observable<ApiResponse> recruitDelete(@Field("token") String token, @Field("id") int id);

		/**
		 * Returns one Recruitment.
		 */
		@FormUrlEncoded
		@POST("api/recruit/query.do")
		Observable<DataResponse<Recruitment>> recruitQuery(@Field("token") String token, @Field("id") int id);

		/**
		 * Lists through querymylist.do with the same paging order as intentQuerylist.
		 */
		@FormUrlEncoded
		@POST("api/recruit/querymylist.do")
		Observable<QueryResponse<Recruitment>> recruitQueryMylist(@Field("token") String token,
																  @Field("criteria") String criteria,
																  @Field("order") String order,
																  @Field("page") int page);

		/**
		 * rid is an int and report is a String.
		 */
		@FormUrlEncoded
		@POST("api/recruit/reportcreate.do")
		Observable<ApiResponse> recruitReport(@Field("token") String token,
											  @Field("report") String report,
											  @Field("rid") int rid);

		/**
		 * Same shape as intentStatusUpdate, under the recruit path.
		 */
		@FormUrlEncoded
		@POST("api/recruit/closestatus.do")
		Observable<DataResponse<Recruitment>> recruitStatusUpdate(@Field("token") String token,
																  @Field("vs") int vs,
																  @Field("closecause") int closecause,
																  @Field("id") int id);

		/**
		 * The recruit String replaces the record named by id.
		 */
		@FormUrlEncoded
		@POST("api/recruit/update.do")
		Observable<DataResponse<Recruitment>> recruitUpdate(@Field("token") String token,
															@Field("recruit") String recruit,
															@Field("id") int id);

		/**
		 * The Java shopId is sent as the lowercase key shopid.
		 */
		@FormUrlEncoded
		@POST("api/recruit/create.do")
		Observable<DataResponse<Recruitment>> createRecruitment(@Field("token") String token,
																@Field("recruit") String recruit,
																@Field("shopid") int shopId);

		/**
		 * Multipart like publishNewVoicePost. Every value, the token included, must be a map
		 * entry.
		 */
		@Multipart
		@POST("api/shop/create.do")
		Observable<DataResponse<Shop>> shopCreate(@PartMap Map<String, RequestBody> partBodyMap);

		/**
		 * Same multipart shape as shopCreate.
		 */
		@Multipart
		@POST("api/shop/update.do")
		Observable<DataResponse<Shop>> shopUpdate(@PartMap Map<String, RequestBody> partBodyMap);

		/**
		 * Same shape as the other delete calls.
		 */
		@FormUrlEncoded
		@POST("api/shop/delete.do")
		Observable<ApiResponse> shopDelete(@Field("token") String token, @Field("id") int id);

		/**
		 * Standard paging with an int page.
		 */
		@FormUrlEncoded
		@POST("api/shop/querylist.do")
		Observable<QueryResponse<Shop>> shopQuerylist(@Field("token") String token,
													  @Field("criteria") String criteria,
													  @Field("order") String order,
													  @Field("page") int page);

		/**
		 * Same shape as the other closestatus calls.
		 */
		@FormUrlEncoded
		@POST("api/shop/closestatus.do")
		Observable<DataResponse<Shop>> shopUpdateStatus(@Field("token") String token,
														@Field("vs") int vs,
														@Field("closecause") int closecause,
														@Field("id") int id);

		/**
		 * Same path and key as queryUserMessage, but a primitive id always sends a value.
		 */
		@FormUrlEncoded
		@POST("api/user/query.do")
		Observable<DataResponse<User>> userQuery(@Field("id") int id);
	}
}
