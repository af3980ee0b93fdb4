/*
 * Collects static helpers for the forum and group screens: number, size, duration, date and
 * percentage formatting; picking drawables by gender and level; reading the logged-in user from
 * DMGroupApp; phone-number checks; and small UI helpers for dialogs, ListView height and link
 * clicks. Most network helpers follow one pattern: fetch a token with getToken, call one
 * HttpMethods request with an RxJava Subscriber, then show a toast, notify a CompleteInterface and
 * sometimes set a result on the calling Activity and finish it. getToken may fall back to reLogin,
 * which reads stored credentials and sends a login whose subscriber writes the static token field
 * and the app's client user. Delete, transfer and ban helpers set the static refresh flags on
 * success; nothing in this class resets them.
 */
package com.evlelix.group.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elvator.enumrate.Gender;
import com.elvator.forum.entity.TopicReason;
import com.elvator.enumrate.UserType;
import com.elvator.forum.entity.Topic;
import com.elvator.forum.entity.UserAction;
import com.elvator.group.entity.SystemAction;
import com.elvator.group.entity.User;
import com.mm.response.LoginResponse;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.GroupAPI;
import com.evlelix.group.common.HttpMethods;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.common.dialog.DMInfoDialog;
import com.evlelix.group.common.toast.ToastUtils;
import com.evlelix.group.modules.Forum.plate.CompleteInterface;
import com.evlelix.group.modules.Forum.plate.SystemPointsInterface;
import com.evlelix.group.modules.im.ChattingMainActivity;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.modules.im.storage.IMessageSqlManager;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.common.entity.LocationParameter;
import com.iflytek.cloud.RecognizerListener;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.mm.response.QueryResponse;

import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * 工具类
 */
public class ToolUtil {
    /**
     * Page size shared with getIntentPage, which turns a floor number into a page number with it.
     */
    public static final int PAGESIZE = 20;
    /**
     * 置顶的实际值
     */
    public static final int TOPDAYS_FINIAL = 10000;

    /**
     * Set to true by the delete, transfer and delete-with-finish success paths below; never reset
     * to false in this class.
     */
    public static boolean isDeleteRefresh = false;

    /**
     * Set to true when a reply is deleted without finishing the screen, in deletePost_Finish and
     * deleteModerotor.
     */
    public static boolean isDeleteReplyRefresh = false;

    /**
     * Shared static formatter used by formatTime; it uses the device's default locale and time
     * zone.
     */
    private static SimpleDateFormat minuteFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    /**
     * Shared static formatter used by both parseToDateWithoutHM and formatTimeWithoutHM, so the
     * two round-trip the same "yyyy-MM-dd" text.
     */
    private static SimpleDateFormat dayFormat = new SimpleDateFormat(
            "yyyy-MM-dd");

    //自己的等级头像资源
    private static int[] iconRscArray = new int[]{R.mipmap.icon_lv1, R.mipmap.icon_lv2,
            R.mipmap.icon_lv3, R.mipmap.icon_lv4,
            R.mipmap.icon_lv5, R.mipmap.icon_lv6,
            R.mipmap.icon_lv7, R.mipmap.icon_lv8,
            R.mipmap.icon_lv9, R.mipmap.icon_lv10, R.mipmap.icon_lv11
            , R.mipmap.icon_lv12, R.mipmap.icon_lv13, R.mipmap.icon_lv14,
            R.mipmap.icon_lv15, R.mipmap.icon_lv16, R.mipmap.icon_lv17, R.mipmap.icon_lv18};

    //置灰的等级头像资源
    private static int[] iconGrayRscArray = new int[]{R.mipmap.icon_lv1_gray, R.mipmap.icon_lv2_gray,
            R.mipmap.icon_lv3_gray, R.mipmap.icon_lv4_gray,
            R.mipmap.icon_lv5_gray, R.mipmap.icon_lv6_gray,
            R.mipmap.icon_lv7_gray, R.mipmap.icon_lv8_gray,
            R.mipmap.icon_lv9_gray, R.mipmap.icon_lv10_gray, R.mipmap.icon_lv11_gray
            , R.mipmap.icon_lv12_gray, R.mipmap.icon_lv13_gray, R.mipmap.icon_lv14_gray,
            R.mipmap.icon_lv15_gray, R.mipmap.icon_lv16_gray, R.mipmap.icon_lv17_gray, R.mipmap.icon_lv18_gray};


    /**
     * 根据用户的性别，显示icon
     * @param gender
     * @return
     */
    public static int  getImageRscIdByGender(String gender) {
        // Compares against the enum constant's name, so the string must match exactly in case;
        // null or any other text falls through to the neutral head icon.
        if (Gender.MALE.name().equals(gender)) {
            return R.mipmap.head_m;
        } else if (Gender.FEMALE.name().equals(gender)) {
            return R.mipmap.head_wm;
        } else {
            return R.mipmap.head;
        }
    }

    /**
     * Builds the spoken gender text; null or any value other than MALE and FEMALE yields the
     * "secret" wording.
     */
    public static String getSpeakGender(Gender gender) {
        if (Gender.FEMALE == gender) {
            return "性别：女";
        } else if (Gender.MALE == gender) {
            return "性别：男";
        } else {
            return "性别：保密";
        }
    }

    /**
     * 判断搜索框是否输入空
     * @param context
     * @param searchEditContext
     * @return
     */
    public static boolean searchEditNull(Context context, String searchEditContext) {
        // Returns true when the input is empty and shows a toast first, so callers only need to
        // return early on true.
        boolean flag = false;
        if (TextUtils.isEmpty(searchEditContext)) {
            ToastUtils.info(context, "请先输入搜索内容");
            flag = true;
        }
        return flag;
    }

    /**
     * Hides the view with GONE when gender is null or not MALE/FEMALE, so it takes no layout
     * space.
     */
    public static void showGenderIcon(ImageView langLogoImageView, Gender gender) {
        if (gender == Gender.MALE) {
            langLogoImageView.setVisibility(View.VISIBLE);
            langLogoImageView.setImageResource(R.mipmap.icon_gender_m);
            langLogoImageView.setContentDescription("男");
        } else if (gender == Gender.FEMALE) {
            langLogoImageView.setVisibility(View.VISIBLE);
            langLogoImageView.setImageResource(R.mipmap.icon_gender_wm);
            langLogoImageView.setContentDescription("女");
        } else {
            langLogoImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 转换成k或w单位
     *
     * @param count
     * @return
     */
    public static String getFormatValue(long count) {
        String value;
        // Three ranges: below 1000 is printed as is, below 10000 in thousands with "k", otherwise
        // in ten-thousands with "w".
        if (count < 1000) {
            value = String.valueOf(count);
        } else if (count < 10000) {
            // ROUND_UP rounds away from zero at one decimal, so 1001 gives 1.001, which rounds up
            // to 1.1 and prints "1.1k"; 1000 gives exactly "1.0k".
            BigDecimal b = new BigDecimal((double) count / 1000);
            double b1 = b.setScale(1, BigDecimal.ROUND_UP).doubleValue();
            value = String.format("%.1fk", b1);
        } else {
            // Same rounding in ten-thousands: 15000 gives 1.5, printed "1.5w"; 15001 gives 1.5001,
            // which rounds up to "1.6w".
            BigDecimal b = new BigDecimal((double) count / 10000);
            double b1 = b.setScale(1, BigDecimal.ROUND_UP).doubleValue();
            value = String.format("%.1fw", b1);
        }
        return value;
    }

    public static String getFileSize(long size){
        // Divides bytes by 1024*1024 and rounds up to one decimal: 1572864 bytes gives "1.5M", a
        // single byte gives "0.1M", and 0 gives "0.0M".
        BigDecimal b =  new BigDecimal((double) size / (1024*1024));
        double b1 = b.setScale(1,BigDecimal.ROUND_UP).doubleValue();
        return String.format("%.1fM", b1);
    }

    /**
     * 转换成k或w单位
     *
     * @param value
     * @return
     */
    public static String getFormatValue(double value) {
        String res;
        // Unlike the long overload this one does not round up; String.format rounds half up, so
        // 1234.0 gives "1.2k", and values below 1000 keep Double.toString form, such as "12.0".
        if (value < 1000) {
            res = String.valueOf(value);
        } else if (value < 10000) {
            res = String.format("%.1fk", value / 1000);
        } else {
            res = String.format("%.1fw", value / 10000);
        }
        return res;
    }

    /**
     * 转换成百分比
     *
     * @param value
     * @return
     */
    public static String formatPercent(float value) {
        // Expects a fraction, not a percentage: 0.1234f becomes 12.34 and prints "12.3%".
        return String.format("%.1f", value * 100) + "%";
    }

    public static java.util.Date parseToDateWithoutHM(String timeStr) {
        java.util.Date date = null;
        try {
            // Returns null when the text does not parse; the exception is only printed, so callers
            // must check for null.
            date = dayFormat.parse(timeStr);
        } catch (ParseException e) {

            e.printStackTrace();

        }
        return date;
    }

    public static String formatTimeWithoutHM(Date date) {
        String timeStr = "";
        if (date != null) {
            // A null date gives an empty string rather than throwing.
            timeStr = dayFormat.format(date);
        }
        return timeStr;
    }

    /**
     * 格式化为“年-月-日 时:分”
     *
     * @param date
     * @return
     */
    public static String formatTime(Date date) {
        String timeStr = "";
        if (date != null) {
            timeStr = minuteFormat.format(date);
        }
        return timeStr;
    }

    public static String formatTimeTask(int time) {

        // Splits a second count into hours, minutes and seconds with no cap on hours: 3725 gives
        // "01:02:05" and 90000 gives "25:00:00".
        int hour = time / 3600;
        int min = time % 3600 / 60;
        int sec = time % 60;
        return String.format("%02d:%02d:%02d", hour, min, sec);
    }
    public static String formatTimeVoteDays(int time) {

        // Leftover seconds are dropped: 90061 gives "1天1小时1分钟".
        int days = time / (3600*24);
        // The hours part takes what is left after whole days, so the result never shows 24 or more
        // hours.
        int hours = time % (3600*24) / 3600;
        int minutes = time % (3600*24) % 3600 / 60;
        return String.format("%s天%s小时%s分钟", days, hours, minutes);
    }

    public static String formatTimeTaskOnlyMinute(int time) {

        // Any whole hours are dropped: 3725 seconds gives 125 % 60... through min = 2 and sec = 5,
        // printed "02:05".
        int min = time % 3600 / 60;
        int sec = time % 60;
        return String.format("%02d:%02d", min, sec);
    }

    public static String formatTimeTaskOnlyMinute2(int time) {

        // Same arithmetic as formatTimeTaskOnlyMinute, only with Chinese unit characters instead
        // of a colon.
        int min = time % 3600 / 60;
        int sec = time % 60;
        return String.format("%02d分%02d秒", min, sec);
    }


    public static String formatTimeDays(int time) {
        // Rounds to the nearest whole day rather than truncating: 129600 seconds is 1.5 days and
        // prints "2天".
        float days = time / 3600f / 24f;
        return String.format("%.0f天", days);

    }

    /**
     * 转换成百分比数值（不带%）
     *
     * @param currentValue
     * @param totalValue
     * @return
     */
    public static String formatScale(int currentValue, int totalValue) {
        // Rounds to the nearest whole percent: 1 of 3 gives 33.33, printed "33". A totalValue of 0
        // gives a float Infinity, or NaN when currentValue is also 0, and the format prints that
        // word.
        float scale = currentValue * 100f / totalValue;
        return String.format("%.0f", scale);
    }

    /**
     * @param floor 几楼开始
     * @return 返回跳转页码
     */
    public static int getIntentPage(int floor) {
        int page = 0;

        // Works as a ceiling division by PAGESIZE: floor 41 gives 2.05 against 2, so page 3; floor
        // 40 gives exactly 2; floor 0 gives 0.
        float page1 = floor / (float) PAGESIZE;
        page = floor / PAGESIZE;
        if (page1 > page) {
            page = page + 1;
        }
        return page;
    }

    public static long daysToMillis(int days) {
        // The cast to long comes before the multiplications, so 30 days gives 2592000000 instead
        // of overflowing int.
        return (long) days * 24 * 60 * 60 * 1000;
    }

    /**
     * @return 根据等级获得等级的资源文件的ID。
     */
    public static int getLevelDrawable(int level) {
        // Clamps to the 18 entries of iconRscArray, which is indexed from level 1: level 5 reads
        // index 4, levels below 1 give the level-1 icon, levels above 18 give the level-18 icon.
        if (level > 18) {
            return R.mipmap.icon_lv18;
        }
        if (level < 1) {
            return iconRscArray[0];
        }
        return iconRscArray[level - 1];
    }




    /**
     * Last token stored by the login subscriber; reLogin returns this value, so it stays null
     * until a re-login response has arrived.
     */
    private static String token;

    /**
     * Replaced on every createLoginSubscriber call, so only the most recent login request uses a
     * fresh subscriber.
     */
    private static Subscriber loginSubscriber;

    /**
     * 获取TOKEN
     * @return
     */
    public static String getToken() {
        // Visitors get null straight away and no re-login is tried; a signed-in user with a token
        // gets it directly.
        if (DMGroupApp.getClientUser().isVisitor()) return null;
        String userToken = DMGroupApp.getClientUser().getToken();
        if (null != userToken) {
            return userToken;
        } else {
            return reLogin();
        }
    }

    /**
     * 重新登录获取token
     * @return
     */
    private static String reLogin() {
        // Credentials come from the private "UserToken" preferences, the same file the
        // getUserLogin, getUserPassword and getUserLoginVerfication readers use.
        SharedPreferences settings = DMGroupApp.getAppContext().getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        String userLogin = settings.getString("login", "");
        String userPassword = settings.getString("passWord", "");
        // The login and password pair is preferred; only when either is empty does it fall back to
        // the verification pair and loginVc.
        if (TextUtils.isEmpty(userLogin) || TextUtils.isEmpty(userPassword)) {
            userLogin = settings.getString("loginVerfication", "");
            String userLoginVerfic = settings.getString("loginVerficationPassWord", "");
            if (TextUtils.isEmpty(userLogin) || TextUtils.isEmpty(userLoginVerfic)) {
                // With neither pair stored, no request is sent and the current token field is
                // returned unchanged.
                return token;
            } else {
                // createLoginSubscriber must run before the login call, because it creates the
                // loginSubscriber that the call receives.
                createLoginSubscriber();
                LocationParameter locationParameter = DMGroupApp.getInstance().getLocationParameter();
                HttpMethods.getInstance().loginVc(loginSubscriber, userLogin, userLoginVerfic, locationParameter.getLongitude(), locationParameter.getLatitude()
                        , locationParameter.getProvince(), locationParameter.getCity());
            }
        } else {
            // Password login path: same order as the verification path, creating the subscriber
            // before handing it to login.
            createLoginSubscriber();
            LocationParameter locationParameter = DMGroupApp.getInstance().getLocationParameter();
            HttpMethods.getInstance().login(loginSubscriber, userLogin, userPassword, locationParameter.getLongitude(), locationParameter.getLatitude()
                    , locationParameter.getProvince(), locationParameter.getCity());
        }

        // Returns the token field as it is when this method returns; the subscriber writes the
        // field only when a response with code 200 arrives.
        return token;
    }


    /**
     * 登录获取token
     */
    private static void createLoginSubscriber() {
        // onCompleted and onError do nothing, so a failed re-login leaves the token field and the
        // client user unchanged.
        loginSubscriber = new Subscriber<LoginResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LoginResponse loginResponse) {
                // 登陆成功处理
                if (loginResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    // 初始化用户数据
                    ClientUser clientUser = new ClientUser(loginResponse.getUser());
                    // The new ClientUser replaces the app's client, so later getToken calls read
                    // this token instead of re-logging in.
                    clientUser.setUser(loginResponse.getUser());
                    clientUser.setToken(loginResponse.getToken());
                    DMGroupApp.setClient(clientUser);
                    // Stored before the user-options query so that reLogin's later callers can see
                    // the new token.
                    token = loginResponse.getToken();
                    // 同步用户的选项
                    LoginActivity.queryUserOptions(clientUser.getToken());
                }
            }
        };
    }
    /**
     * Reads from the app's current ClientUser, which createLoginSubscriber may replace after a
     * re-login.
     */
    public static int getUserId() {
        return DMGroupApp.getClientUser().getUserId();
    }

    public static String getUserImId() {
        return DMGroupApp.getClientUser().getImId();
    }

    /**
     * 根据用户的性别返回ICON
     * @param gender
     * @return
     */
    public static int getIconByGender(Gender gender) {
        int imageId = R.mipmap.head;
        if (gender != null) {
            if (gender == Gender.MALE) {
                imageId = R.mipmap.head_m;
            } else if (gender == Gender.FEMALE) {
                imageId = R.mipmap.head_wm;
            }
        }
        return imageId;
    }

    /**
     * 根据用户的性别返回ICON
     * @return
     */
    public static int getUserIcon() {
        // Same mapping as getIconByGender, but for the signed-in user; a null gender gives the
        // neutral head.
        Gender gender = DMGroupApp.getClientUser().getGender();
        int imageId = R.mipmap.head;
        if (gender == Gender.MALE) {
            imageId = R.mipmap.head_m;
        } else if (gender == Gender.FEMALE) {
            imageId = R.mipmap.head_wm;
        }
        return imageId;
    }

    /**
     * @return 根据等级获得等级的置灰资源文件的ID。
     */
    public static int getLevelDrawableGray(int level) {
        // Uses the same 1..18 clamping as getLevelDrawable, applied to the gray icons.
        if (level > 18) {
            return R.mipmap.icon_lv18_gray;
        }
        if (level < 1) {
            return iconGrayRscArray[0];
        }
        return iconGrayRscArray[level - 1];
    }

    public static String getUserLogin(Context context){

        // Returns "" when nothing is stored under "login".
        SharedPreferences settings = context.getSharedPreferences("UserToken", Context.MODE_PRIVATE);

        return settings.getString("login", "");
    }

    public static String getUserPassword(Context context){
        SharedPreferences settings = context.getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        return settings.getString("passWord", "");

    }

    public static String getUserLoginVerfication(Context context){
        SharedPreferences settings = context.getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        return settings.getString("loginVerfication", "");

    }

    /**
     * 获取用户所属毕业院校Id
     * @return
     */
    public static int getSchoolId(){
        return DMGroupApp.getClientUser().getSchoolId();
    }

    /**
     * 判断用户是否是管理员
     * @return boolean
     */
    public static boolean isAdmin() {
        // True for either ADMIN or SADMIN; every other user type, including null, gives false.
        return UserType.ADMIN == DMGroupApp.getClientUser().getUt() || UserType.SADMIN == DMGroupApp.getClientUser().getUt();
    }

    /**
     *  @param queryResponse
     * @return 判断有多少页数，防止接口返回值空指针异常
     */
    public static int getPageTotal(QueryResponse queryResponse) {

        // Guards both the response and its page object, so a missing page is reported as zero
        // pages.
        if (queryResponse == null || queryResponse.getPage() == null) {
            return 0;
        }

        return queryResponse.getPage().getTotal();
    }

    /**
     * 判断EditText文本转换的字符串是否为空
     *
     * @param content
     * @return
     */
    public static boolean isEdittextEmpty(String content) {

        //去掉字符串中的全角空格，然后去空
        String realContent = content.replaceAll("　", "").trim();
        //判断realContent是否为空
        if ("".equals(realContent)){
            return true;
        }
        else {
            return false;
        }

    }

    /**
     * 点赞
     * @param context
     */
    public static void clickLikePost(final Context context, final CompleteInterface completeInterface, int mid,boolean isStar) {
        // isStar tells the current state: true sends the unlike request, false the like request;
        // the 3-argument private overload is picked by arity.
        if (isStar){
            unClickLikePost(context,completeInterface, mid);
        }else {
            clickLikePost(context,completeInterface, mid);
        }
    }


    /**
     * 点赞请求接口
     * @param context
     * @param mid
     */
    private static void clickLikePost(final Context context, final CompleteInterface completeInterface,int mid) {
        // On code 200 the callback's onComplete runs before the toast; any other code or a network
        // error calls onFailure, so the caller can restore its like state.
        HttpMethods.getInstance().clickLikePost(new Subscriber<DataResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                completeInterface.onFailure();
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<Topic> topicDataResponse) {
                // A non-200 code appends the server's result text to the failure toast.
                if (topicDataResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    completeInterface.onComplete();
                    ToastUtils.ok(context, "已赞");
                } else {
                    completeInterface.onFailure();
                    ToastUtils.error(context, "点赞失败" + topicDataResponse.getResult());
                }
            }
        }, ToolUtil.getToken(), mid);

    }

    /**
     * 取消点赞
     * @param context
     */
    private static void unClickLikePost(final Context context, final CompleteInterface completeInterface,int mid) {

        // Mirror of clickLikePost for removing a like; a non-200 code shows a warning instead of
        // an error toast.
        HttpMethods.getInstance().unClickLikePost(new Subscriber<DataResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                completeInterface.onFailure();
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<Topic> topicDataResponse) {
                if (topicDataResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    completeInterface.onComplete();
                    ToastUtils.ok(context, "取消赞");
                } else {
                    completeInterface.onFailure();
                    ToastUtils.warn(context, "取消点赞失败" + topicDataResponse.getResult());
                }
            }
        }, ToolUtil.getToken(), mid);
    }

    /**
     * 清除与该IM用户的本地消息
     * @param imId
     */
    public static void clearRelationShip(String imId) {
        // Removes only local messages stored for this IM id.
        IMessageSqlManager.deleteUserMessage(imId);
    }

    public static void deletePost_Finish(final Context context, String reason, String token, int id, final boolean isDeleteResponce) {
        // context must be an Activity, because onNext casts it before checking the response code.
        HttpMethods.getInstance().deleteThemeResponce(new Subscriber<DataResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(context,  "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<Topic> queryResponse) {
                // The cast runs for every response, success or not.
                Activity activity = ((Activity) context);
                if (queryResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    // Deleting a reply keeps the screen open and only marks replies for refresh;
                    // deleting the post sets RESULT_OK and finishes the Activity.
                    if (isDeleteResponce) {
                        isDeleteReplyRefresh = true;
                        ToastUtils.ok_delayed(activity, "删除评论成功");
                    } else {
                        ToastUtils.ok_delayed(activity, "删除帖子成功");

                        // Marks the post list for refresh before the Activity finishes.
                        isDeleteRefresh = true;
                        ((Activity) context).setResult(Activity.RESULT_OK);
                        ((Activity) context).finish();
                    }
                } else if (queryResponse.getCode() == 9217) {
                    // Response code 9217 gets this fixed message instead of the server's result
                    // text.
                    ToastUtils.error_delayed(activity, "精华帖不可删除，请先联系版主");
                } else {
                    ToastUtils.error_delayed(activity, "删除失败：" + queryResponse.getResult());
                }
            }
        }, reason, token, id);
    }

    public static void deleteModerotor(final Context context, int tid, final boolean isDeleteFinish) {
        // The request sends tid, 0, two nulls and the current token; context must be an Activity
        // for the cast in onNext.
        HttpMethods.getInstance().deletePlateManage(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse queryResponse) {
                Activity activity = ((Activity) context);
                if (queryResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    // With isDeleteFinish the Activity returns an Intent with extra "isDelete" =
                    // true and finishes; otherwise it only flags replies for refresh.
                    if (isDeleteFinish) {
                        Intent intent = new Intent();
                        intent.putExtra("isDelete", true);
                        ToastUtils.ok_delayed(activity, "删除评论成功");
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        isDeleteReplyRefresh = true;
                        ToastUtils.ok_delayed(activity, "删除成功");
                    }
                } else {
                    ToastUtils.error_delayed(activity, "删除失败：" + queryResponse.getResult());
                }
            }
        }, tid, 0, null, null, ToolUtil.getToken());
    }

    /**
     * 收藏
     * @param context
     */
    public static void collectPost(final Context context, final CompleteInterface completeInterface, int id, boolean isStar) {
        // isStar true removes the favourite, false adds it, in the same way as clickLikePost.
        if (isStar) {
            unfavourPost(context,completeInterface, id);
        } else {
            favourPost(context,completeInterface, id);
        }
    }

    /**
     * 收藏请求
     * @param context
     */
    private static void favourPost(final Context context, final CompleteInterface complete, int id) {
        // On code 200 the toast shows before onComplete; failures call onFailure and show the
        // server's result text unchanged.
        HttpMethods.getInstance().favourPost(new Subscriber<DataResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                complete.onFailure();
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<Topic> dataResponse) {
                // Any non-200 code counts as failure, with no special case per code.
                if (dataResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    ToastUtils.ok(context, "已收藏");
                    complete.onComplete();
                } else {
                    complete.onFailure();
                    ToastUtils.error(context,  dataResponse.getResult());
                }
            }
        }, ToolUtil.getToken(), id);
    }

    /**
     * 取消收藏
     * @param context
     */
    private static void unfavourPost(final Context context, final CompleteInterface complete, int id) {
        HttpMethods.getInstance().unfavourPost(new Subscriber<DataResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                complete.onFailure();
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<Topic> dataResponse) {
                if (dataResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    complete.onComplete();
                    ToastUtils.ok(context, "取消收藏");
                } else {
                    complete.onFailure();
                    ToastUtils.warn(context,  dataResponse.getResult());
                }
            }
        }, ToolUtil.getToken(), id);
    }



    /**
     * 加精
     *
     * @param context
     * @param remark
     */
    public static void essenceMange(final Context context, final CompleteInterface completeInterface, int remark, Number id) {
        // remark is sent as given; the success toast only checks whether it is 0 to tell removal
        // from adding.
        HttpMethods.getInstance().essenceManage(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                completeInterface.onFailure();
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse apiResponse) {

                if (apiResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    // remark 0 is taken as cancelling the mark; any other value as setting it.
                    if (remark == 0 ) {
                        ToastUtils.ok(context, "取消加精成功");
                    } else {
                        ToastUtils.ok(context, "加精成功");
                    }
                    completeInterface.onComplete();
                } else {
                    completeInterface.onFailure();
                    ToastUtils.error(context, apiResponse.getResult());
                }
            }
        }, remark, getToken(), null, id);

    }

    /**
     * 置顶
     *
     * @param context
     * @param topToDay
     */
    public static void topManage(final Context context, final CompleteInterface completeInterface, int topToDay, Number id) {
        // Sends 0 when topToDay is 0 and 10000 for any other value, the same number as
        // TOPDAYS_FINIAL, so the day count passed in only picks between the two.
        HttpMethods.getInstance().topManage(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                completeInterface.onFailure();
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse apiResponse) {
                if (apiResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    // topToDay 0 gives the cancel message, any other value the set message.
                    if (topToDay == 0) {
                        ToastUtils.ok(context, "取消置顶成功");
                    } else {
                        ToastUtils.ok(context, "置顶成功");
                    }
                    completeInterface.onComplete();
                } else {
                    completeInterface.onFailure();
                    ToastUtils.warn(context, apiResponse.getResult());
                }
            }
        }, topToDay == 0 ? 0 : 10000, getToken(), null, id);
    }

    public static void getDeletepostManage(final Context context, int replyIds, String deleteReason, final Intent intent) {
        // Token is read once before the request is built, so a re-login started by getToken does
        // not change the value sent here.
        final String token = getToken();
        // Same request as deleteModerotor, but with deleteReason in the fourth slot and, on
        // success, the caller's Intent returned as the result.
        HttpMethods.getInstance().deletePlateManage(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(context,  "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse queryResponse) {
                Activity activity = ((Activity) context);
                if (queryResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    isDeleteRefresh = true;
                    // A null Intent still sets RESULT_OK, only without data.
                    if (intent != null) {
                        activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        activity.setResult(Activity.RESULT_OK);
                    }
                    activity.finish();
                    ToastUtils.ok_delayed(context, "删除成功");
                } else {
                    ToastUtils.warn(context,  "删除失败：" + queryResponse.getResult());
                }
            }
        }, replyIds, 0, null, deleteReason, token);
    }

    public static void adminDeleteReply(final Context context, int replyId, final boolean isDeleteFinish) {
        final String token = getToken();
        // Admin variant: always sends TopicReason.ILLEGAL_TOPIC's name as the reason with no extra
        // text.
        HttpMethods.getInstance().adminDeletePlateManage(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(context,  "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse queryResponse) {
                Activity activity = ((Activity) context);
                if (queryResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    ToastUtils.ok_delayed(context, "删除成功");
                    // Without isDeleteFinish nothing but the toast happens; no refresh flag is set
                    // here.
                    if (isDeleteFinish){
                        Intent intent = new Intent();
                        intent.putExtra("isDelete", true);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                } else {
                    ToastUtils.warn(context,  "删除失败：" + queryResponse.getResult());
                }
            }
        }, replyId, 0, TopicReason.ILLEGAL_TOPIC.name(), null, token);
    }

    public static void getAdminDeletepostManage(final Context context, int replyIds, String deleteReason, final Intent intent) {
        final String token = getToken();
        // Admin variant of getDeletepostManage: sends ILLEGAL_TOPIC as the reason and deleteReason
        // as the extra text.
        HttpMethods.getInstance().adminDeletePlateManage(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(context,  "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse queryResponse) {
                Activity activity = ((Activity) context);
                if (queryResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    isDeleteRefresh = true;
                    if (intent != null) {
                        activity.setResult(Activity.RESULT_OK, intent);
                    } else {
                        activity.setResult(Activity.RESULT_OK);
                    }
                    activity.finish();
                    ToastUtils.ok_delayed(context, "删除成功");
                } else {
                    ToastUtils.warn(context,  "删除失败：" + queryResponse.getResult());
                }
            }
        }, replyIds, 0, TopicReason.ILLEGAL_TOPIC.name(), deleteReason, token);
    }

    /**
     * Moves a post with remark and id; on success it flags the list for refresh, sets RESULT_OK
     * and finishes, so context must be an Activity.
     */
    public static void transPlate(final Context context, int remark, int id) {
        final String token = getToken();
        HttpMethods.getInstance().transferManage(new Subscriber<ApiResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(context,  "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(ApiResponse queryResponse) {
                Activity activity = ((Activity) context);
                if (queryResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    isDeleteRefresh = true;
                    ToastUtils.ok_delayed(context, "转移帖子成功！");
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    ToastUtils.warn(context,  "转移帖子失败：" + queryResponse.getResult());
                }
            }
        }, remark, token, id);
    }

    /**
     * The caller is expected to have disabled button; both onCompleted and onError turn it back
     * on, so a second tap is possible only after the request ends.
     */
    public static void rewardPost(final Context context, int reward, final Button button, int id) {
        HttpMethods.getInstance().rewardPost(new Subscriber<DataResponse<Topic>>() {
            @Override
            public void onCompleted() {
                button.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                button.setEnabled(true);
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<Topic> topicDataResponse) {
                Activity activity = ((Activity) context);
                // Success finishes the Activity; failure keeps it open so the user can retry.
                if (topicDataResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    ToastUtils.ok_delayed(context, "已打赏");
                    activity.finish();
                } else if (topicDataResponse.getCode() == 9204) {
                    // Response code 9204 gets this fixed message; other failures show the server's
                    // result text.
                    ToastUtils.warn(context, "打赏失败：已经打赏过了");
                } else {
                    ToastUtils.warn(context, "打赏失败：" + topicDataResponse.getResult());
                }
            }
        }, reward, getToken(), id);
    }

    /**
     * 举报
     * @param context
     * @param reportReason
     * @param token
     * @param id
     */
    public static void reportPost(final Context context, String reportReason, String token, int id) {
        // Uses the token passed in rather than calling getToken; success finishes the Activity.
        HttpMethods.getInstance().reportPost(new Subscriber<DataResponse<Topic>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<Topic> topicDataResponse) {
                Activity activity = ((Activity) context);
                if (topicDataResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    ToastUtils.ok_delayed(context, "举报成功！感谢您的参与！");
                    activity.finish();
                } else if (topicDataResponse.getCode() == 9203) {
                    // Response code 9203 gets this fixed message; other failures show the server's
                    // result text.
                    ToastUtils.warn(context, "您已举报过该内容，不可重复举报哦");
                } else {
                    ToastUtils.warn(context, "举报失败：" + topicDataResponse.getResult());
                }
            }
        }, reportReason, token, id);
    }

    public static void getUserActionPoints(UserAction userAction,final SystemPointsInterface pointsInterface){

        // Asks the server for the cost of the action named by userAction.name(); the result goes
        // to pointsInterface, not to a toast.
        HttpMethods.getInstance().querysystemaction(new Subscriber<DataResponse<SystemAction>>() {
            @Override
            public void onCompleted() {

            }

            // A network error is told to the user; onFailure means too few points.
            @Override
            public void onError(Throwable e) {
                ToastUtils.error(DMGroupApp.getAppContext(), "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse<SystemAction> systemActionDataResponse) {
                // Logs the whole response as JSON through fastjson before it is checked.
                UtilLog.d(JSON.toJSONString(systemActionDataResponse));
                if (systemActionDataResponse.getCode() == HttpURLConnection.HTTP_OK){
                    // The cost is compared by absolute value against the user's current points.
                    // The server's value is used when it answers 200; otherwise the local
                    // UserAction points are used. onComplete receives the signed value.
                    int points = Math.abs(systemActionDataResponse.getObject().getPoints());
                    if ( points > DMGroupApp.getClientUser().getUser().getPoints()) {
                        pointsInterface.onFailure();
                    } else {
                        pointsInterface.onComplete(systemActionDataResponse.getObject().getPoints());
                    }

                }else{
                    int points = Math.abs(userAction.getPoints());
                    if (points > DMGroupApp.getClientUser().getUser().getPoints()) {
                        pointsInterface.onFailure();
                    } else {
                        pointsInterface.onComplete(userAction.getPoints());
                    }

                }

            }
        },userAction.name());
    }

    /**
     * 设置个人毕业院校
     * @param context
     * @param schoolId
     * @param user
     */
    public static void setGraduateSchool(final Context context, int schoolId, User user){
        // Shows only a toast with the result; the user object and schoolId are sent as given and
        // nothing local is updated here.
        final String token = getToken();
        HttpMethods.getInstance().setUserInfo(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(context,  "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse dataResponse) {
                if (dataResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    ToastUtils.ok(context, "设置毕业院校成功");
                } else {
                    ToastUtils.error(context,  "设置毕业院校失败，"+dataResponse.getResult());
                }
            }
        },token,schoolId,user);
    }


    /**
     * Returns 0 for null, the size of a List, the length of a String, and -1 for any other type,
     * so callers can tell "unsupported" from "empty".
     */
    public static int sizeof(Object obj) {
        if (obj == null) {
            return 0;
        } else if (obj instanceof List) {
            return ((List) obj).size();
        } else if (obj instanceof String) {
            return ((String) obj).length();
        } else {
            return -1;
        }
    }

    public static Dialog getLoadingDialog(Context context, String text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);
        // Uses the loading_dialog style with the dialog_loading layout, whose loadingtips view
        // holds the text.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        TextView loadingText = (TextView) v.findViewById(R.id.loadingtips);
        if (!TextUtils.isEmpty(text)) {
            loadingText.setText(text);
        }

        // An empty or null text keeps whatever text the layout defines.
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(v);// 设置布局
        return loadingDialog;
    }

    /**
     * Convenience overload with a default loading message.
     */
    public static Dialog getLoadingDialog(Context context) {
        return getLoadingDialog(context, "加载中．．．");
    }

    public static void toastShow(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Joins the two parts with "-" only when both are present: ("A","B") gives "A-B", (null,"B")
     * gives "B", and both empty give null rather than "".
     */
    public static String getLocation(String shi, String xian) {
        final StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(shi)) {
            builder.append(shi);
        }
        if (!TextUtils.isEmpty(xian)) {
            if (builder.length() > 0) {
                builder.append("-");
            }
            builder.append(xian);
        }
        return builder.length() > 0 ? builder.toString() : null;
    }

    /**
     * Wraps a string as a text/plain okhttp body, as used for multipart form fields.
     */
    public static RequestBody toRequestBody(String value) {
        MediaType mediaType = MediaType.parse("text/plain");
        return RequestBody.create(mediaType, value);
    }

    /**
     * 开启语义理解
     * @param mRecognizerListener
     */
    public static void speechUnderstander(RecognizerListener mRecognizerListener) {
        // Any recognition already running on the shared recognizer is stopped first, so only one
        // listener is active at a time.
        if (DMGroupApp.mAsr.isListening()) {
            DMGroupApp.mAsr.stopListening();
        }
        // A nonzero return is only logged; the listener gets no separate failure call from here.
        int ret = DMGroupApp.mAsr.startListening(mRecognizerListener);
        if (ret != 0) {
            UtilLog.d("语义理解失败，错误码：" + ret);
        }
    }

    /**

     * 根据子项高度动态设置ListView高度

     */

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // Does nothing when no adapter is set, so call it after setAdapter and once the ListView
        // has layout params.
        ListAdapter listAdapter = listView.getAdapter();
        if (null != listAdapter) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
                // regardless of the list's width.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds one divider between each pair of rows: three rows of 100 px with 2 px dividers
            // give 304 px.
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

            listView.setLayoutParams(params);
            UtilLog.d("--------------------3");
        }
    }

    /**
     * 判断是否为大陆、香港、台湾或澳门的手机号码
     */
    public static boolean isPhoneLegal(String str) {
        // Tries the mainland pattern first, then Hong Kong, Taiwan and Macao; the first match
        // wins.
        return isChinaPhoneLegal(str) || isHKPhoneLegal(str) || isTWPhoneLegal(str)
                || isMacaoPhoneLegal(str); }

    /**

     * 大陆手机号码11位数，匹配格式：前三位固定格式+后8位任意数

     * 此方法中前三位格式有： 13+任意数 15+除4的任意数
     *
     * 18+任意数 17+除9的任意数 147

     */
    public static boolean isChinaPhoneLegal(String str) {
         // Eleven digits in all: a three-digit prefix from the allowed set followed by eight
         // digits, with no country code, spaces or dashes allowed.
         String regExp = "^((13[0-9])|(15[0-35-9])|(18[0-9])|(17[0-8])|(147))\\d{8}$";
         Pattern p = Pattern.compile(regExp);
         Matcher m = p.matcher(str);
         return m.matches(); 
    }

    /** * 香港手机号码8位数，5|6|8|9开头+7位任意数
     * 00852-5xxxxxxx
     */
    public static boolean isHKPhoneLegal(String str) {
        // Needs the 00852 prefix written out, then one of 5, 6, 8 or 9 and seven more digits, 13
        // digits in all.
        String regExp = "^00852(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }
    /**
     * 台湾手机号码，9开头+8位任意数
     * 00886-9xxxxxxxx
     */
    public static boolean isTWPhoneLegal(String str) {
        // Needs the 00886 prefix, then 9 and eight more digits, 14 digits in all.
        String regExp = "^008869\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 澳门手机号码8位数，6开头+7位任意数 00853-6xxxxxxx
     */
    public static boolean isMacaoPhoneLegal(String str) {
        // Needs the 00853 prefix, then 6 and seven more digits, 12 digits in all.
        String regExp = "^008536\\d{7}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**

     * 固定电话：可选区号（0开头，后跟1到3位数字，可带“-”）

     * + 6到8位号码（2-9开头）+ 可选1到4位分机号

     */
    public static boolean isFixedPhoneLegal(String str) {
        // Accepts an optional area code of 0 plus one to three digits, an optional dash, the main
        // number starting 2 to 9, and an optional one- to four-digit extension.
        String regExp = "^(0[0-9]{1,3}-?)?([2-9][0-9]{5,7})+(-?[0-9]{1,4})?$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }


    public static void talkToHim(final Context context, int id) {
        // The loading dialog is shown before the request and dismissed in both onNext and onError.
        final Dialog dialog = ToolUtil.getLoadingDialog(context, "获取对方信息");
        dialog.show();
        GroupAPI.JobInterface jobInterface = HttpMethods.getInstance().getJobInterface();
        HttpMethods.getInstance().invokeRequest(new Subscriber<DataResponse<User>>() {
            // Created with the subscriber, so each call has its own info dialog for error
            // messages.
            DMInfoDialog infoDialog = new DMInfoDialog(context);
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                infoDialog.showInfo(2, "提交失败，请检查网络");
            }

            @Override
            public void onNext(DataResponse<User> dataResponse) {
                // On success the fetched User goes to ChattingMainActivity as the "user" extra;
                // otherwise the server's result text is shown.
                dialog.dismiss();
                if (dataResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    Intent intent = new Intent(context, ChattingMainActivity.class);
                    intent.putExtra("user", dataResponse.getObject());
                    context.startActivity(intent);

                } else {
                    infoDialog.showInfo(2, dataResponse.getResult());
                }
            }
        },jobInterface.userQuery(id));
    }

    public static void  setUserBanned(final Context context, String vsmsg, int uid, int vs) {
        // Token is read once before the request; context must be an Activity because onNext casts
        // it.
        final String token = getToken();
        HttpMethods.getInstance().vsuser(new Subscriber<DataResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.error(context, "网络故障，请检查是否联网！");
            }

            @Override
            public void onNext(DataResponse apiResponse) {
                Activity activity = ((Activity) context);
                UtilLog.d(JSON.toJSONString(apiResponse));
                if (apiResponse.getCode() == HttpURLConnection.HTTP_OK) {
                    // vs 0 gives the ban success path, which sets RESULT_OK and finishes; any
                    // other vs gives the unban toast and keeps the screen open.
                    if (vs == 0) {
                        ToastUtils.ok_delayed(activity, "封号成功");
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();

                    } else {
                        ToastUtils.ok(activity, "解除封号成功");
                    }
                } else {
                    ToastUtils.error(activity, apiResponse.getResult());
                }
            }
        }, uid, vs, token, vsmsg);
    }


    /**
     * 去掉字符串首尾的半角和全角空格
     *
     * @param rawStr
     * @return
     */
    public static String trimAllSpace(String rawStr) {
        // null and "" are returned unchanged; everything else is scanned from both ends for
        // half-width and full-width spaces.
        if (rawStr != null && rawStr.length() != 0) {
            int startIndex = 0;
            // Skips leading spaces; for a string of only spaces startIndex ends at length.
            while (rawStr != null && startIndex < rawStr.length() && (rawStr.charAt(startIndex) == ' ' || rawStr.charAt(startIndex) == '　')) {
                startIndex++;
            }

            // Scans back from the last character; for a string of only spaces endIndex ends at -1.
            int endIndex = rawStr.length() - 1;
            while (endIndex >= 0 && (rawStr.charAt(endIndex) == ' '|| rawStr.charAt(endIndex) == '　')) {
                endIndex--;
            }

            if (startIndex < rawStr.length() && endIndex >= 0) {
                System.out.println("startIndex:" + startIndex + ", endIndex:" + endIndex);
                return rawStr.substring(startIndex, endIndex + 1);
            } else {
                return "";
            }
        } else {
            return rawStr;
        }
    }
    //获取当前程序的版本号
    public static int getVersionCode() {
        //获取packagemanager的实例
        int versionCode = 0;
        // Returns 0 when the package lookup fails, since the exception is only printed.
        PackageManager packageManager = DMGroupApp.getAppContext().getPackageManager();
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(DMGroupApp.getAppContext().getPackageName(), 0);
            // Uses the integer versionCode field, not the version name.
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The movement method is always set; the span replacement only happens when the text is
     * Spannable and has at least one URLSpan.
     */
    public static void setLinkClickIntercept(TextView tx, Context context) {
        tx.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tx.getText();
        // Plain String text carries no spans, so it is left as it is.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tx.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // All URLs are gathered in a first pass so that every replacement span gets the full
            // list, which its onClick needs to offer a choice.
            if (urls.length != 0) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                // Keeps span order from getSpans, which becomes the order of entries in the choice
                // dialog.
                LinkedList<String> urlString = new LinkedList<>();
                for (URLSpan uri : urls) {
                    String uriString = uri.getURL();
                    urlString.add(uriString);
                }

                for (URLSpan uri : urls) {
                    String uriString = uri.getURL();
                    MyURLSpan myURLSpan = new MyURLSpan(uriString, urlString, context);
                    // The span is removed from the copy, but its range is read from the original
                    // sp, which still holds it, so the new span covers the same characters.
                    spannable.removeSpan(uri);
                    spannable.setSpan(myURLSpan, sp.getSpanStart(uri),
                            sp.getSpanEnd(uri), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The view shows the copy with the new spans; the original text object is left as
                // it was.
                tx.setText(spannable);
            }
        }
    }

    /**
     * Clickable span that keeps its own URL, the list of every URL found in the same text, and the
     * context that starts the viewing Activity.
     */
    private static class MyURLSpan extends ClickableSpan {

        /**
         * Opened directly only when the text holds a single link.
         */
        private String mUrl;
        private LinkedList<String> mUrls;
        private Context cx;

        MyURLSpan(String url, LinkedList<String> urls, Context context) {
            mUrl = url;
            mUrls = urls;
            cx = context;
        }

        @Override
        public void onClick(View widget) {
            // A single link opens directly through ACTION_VIEW. With several links, a dialog lists
            // them all with the first preselected, and the left button opens the one selected.
            if (mUrls.size() == 1) {
                Uri uri = Uri.parse(mUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                cx.startActivity(intent);
            } else {
                DMAlertDialog dmAlertDialog = new DMAlertDialog(cx) {
                    @Override
                    public void onLeftButtonClick() {
                        cancel();
                        Uri uri = Uri.parse(mUrls.get(getSelectedIndex()));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        cx.startActivity(intent);
                    }

                    @Override
                    public void onRightButtonClick() {
                        cancel();
                    }
                };

                // Copies the shared list to an array in the same order, so getSelectedIndex maps
                // back to mUrls.
                String[] strings = new String[mUrls.size()];
                mUrls.toArray(strings);
                dmAlertDialog.setDialogTitle("请选择需要要跳转链接");
                dmAlertDialog.showList(strings, 0);
                dmAlertDialog.show();

            }

        }

    }


    /**
     * 更新数据源
     *
     * @param lis
     * @param obList
     */
    public static void replaceContents(List lis, List<?> obList) {
        // Clears first, then adds; if both arguments are the same list, clear empties it and the
        // result is empty.
        lis.clear();
        lis.addAll(obList);
    }
}
