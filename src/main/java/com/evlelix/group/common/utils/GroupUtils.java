/*
 * Static helpers for the forum screens. They read the signed-in user from DMGroupApp, format and
 * mask text, help with views and navigation, and send topic actions to the server. Most network
 * actions build one of the private ResponseSubscriber subclasses. They then either create a
 * Retrofit service with api and subscribe through request, or hand the subscriber to an
 * HttpMethods method. Destructive actions first wait for a confirm dialog. Results reach other
 * screens only through shared state: the needRefresh flag and RxBus events keyed by event class.
 * Many public methods are aliases of one ToolUtil call, so changing one alias leaves the others
 * unchanged.
 */
package com.evlelix.group.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvator.enumrate.Gender;
import com.elvator.enumrate.UserType;
import com.elvator.forum.entity.TopicReason;
import com.elvator.forum.entity.UserAction;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserSectionSubscribeInIndex;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.api.ExamineApi;
import com.evlelix.group.api.FavourApi;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.api.ModeratorTopicApi;
import com.evlelix.group.api.ResponseSubscriber;
import com.evlelix.group.api.TopicDeleteApi;
import com.evlelix.group.api.TopicExamineApi;
import com.evlelix.group.api.TopicZanApi;
import com.evlelix.group.api.UnfavourApi;
import com.evlelix.group.api.UnzanApi;
import com.evlelix.group.common.dialog.DMAlertDialog;
import com.evlelix.group.event.RxBus;
import com.evlelix.group.event2.ManageReasonEvent;
import com.evlelix.group.event2.StatusEvent;
import com.evlelix.group.event2.UserTopicStateEvent;
import com.evlelix.group.modules.Forum.plate.FloorSelectListener;
import com.evlelix.group.modules.Forum.plate.PageStateListener;
import com.evlelix.group.modules.Forum.plate.SystemPointsInterface;
import com.evlelix.group.toast.ToastUtils;
import com.mm.response.ApiResponse;
import com.mm.response.QueryResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Action0;

/**
 * 工具类（新版）。与ToolUtil中同一功能的方法直接交给ToolUtil完成。
 */
public class GroupUtils {

    /**
     * 删除或屏蔽帖子成功后置为true，列表页(PagedListActivity)据此刷新后置回false。
     */
    public static boolean needRefresh = false;

    /**
     * Finds href, any spacing around =, then a value in double or single quotes. The value stops
     * at the first quote of either kind, so href="it's" yields it, and CASE_INSENSITIVE lets HREF=
     * match too.
     */
    private static final Pattern HREF_PATTERN = Pattern.compile("href\\s*=\\s*[\"']([^\"']*)[\"']",
            Pattern.CASE_INSENSITIVE);

    // ------------------------------------------------------------------ 当前用户

    public static String getToken() {
        // Token from ToolUtil. Most requests built in this class read getStoredToken instead;
        // confirmDeleteWithTitle, confirmHideTopic and reportTopic take the token from the caller.
        return ToolUtil.getToken();
    }

    /**
     * 当前登录用户的token，未登录时为null。
     */
    public static String getStoredToken() {
        // Read from the client user held by DMGroupApp on every call, so it follows a login or
        // logout with no caching here.
        return DMGroupApp.getClientUser().getToken();
    }

    /**
     * 当前登录用户的id，未登录时为0。
     */
    public static int getUserId() {
        return ToolUtil.getUserId();
    }

    public static boolean isAdmin() {
        return ToolUtil.isAdmin();
    }

    /**
     * 当前用户是否为版主或副版主。
     */
    public static boolean isModerator() {
        // Any other value, null included, gives false.
        UserType ut = DMGroupApp.getClientUser().getUt();
        return UserType.MODERATOR == ut || UserType.VICEMODERATOR == ut;
    }

    public static UserSectionSubscribeInIndex getUserSectionSubscribe() {
        // Goes through getUser() with no null check, so it needs a client user whose User is set.
        return DMGroupApp.getClientUser().getUser().getUserSectionSubscribeInIndex();
    }

    public static int getVersionCode() {
        return ToolUtil.getVersionCode();
    }

    public static String getSavedAccount(Context context) {
        return ToolUtil.getUserLogin(context);
    }

    public static String getSavedPassword(Context context) {
        return ToolUtil.getUserPassword(context);
    }

    /**
     * 已提示过的新版本号，未提示过为0。
     */
    public static int getUpdateVersion(Context context) {
        // Uses the UserToken preferences file. saveUpdateVersion writes the same update_version
        // key, and apply() makes the new value visible to this read at once while the disk write
        // finishes later.
        return context.getSharedPreferences("UserToken", Context.MODE_PRIVATE).getInt("update_version", 0);
    }

    public static void saveUpdateVersion(Context context, int versionCode) {
        context.getSharedPreferences("UserToken", Context.MODE_PRIVATE).edit()
                .putInt("update_version", versionCode).apply();
    }

    // ------------------------------------------------------------------ 列表

    public static int getPageTotal(QueryResponse queryResponse) {
        return ToolUtil.getPageTotal(queryResponse);
    }

    public static int getPageCount(int floor) {
        return ToolUtil.getIntentPage(floor);
    }

    /**
     * 搜索内容为空时提示并返回true。
     */
    public static boolean checkSearchInput(Context context, String input) {
        return ToolUtil.searchEditNull(context, input);
    }

    /**
     * sizeOf and getSize are the same ToolUtil.sizeof call.
     */
    public static int getSize(Object obj) {
        return ToolUtil.sizeof(obj);
    }

    public static int sizeOf(Object obj) {
        return ToolUtil.sizeof(obj);
    }

    public static void setListViewHeight(ListView listView) {
        ToolUtil.setListViewHeightBasedOnChildren(listView);
    }

    // ------------------------------------------------------------------ 格式化

    public static String formatCount(long count) {
        return ToolUtil.getFormatValue(count);
    }

    /**
     * formatDateTime and formatTime are one call. formatDate, formatBirthday and the fallback in
     * formatRelativeTime share ToolUtil.formatTimeWithoutHM.
     */
    public static String formatDateTime(Date date) {
        return ToolUtil.formatTime(date);
    }

    public static String formatTime(Date date) {
        return ToolUtil.formatTime(date);
    }

    public static String formatDate(Date date) {
        return ToolUtil.formatTimeWithoutHM(date);
    }

    public static String formatBirthday(Date date) {
        return ToolUtil.formatTimeWithoutHM(date);
    }

    public static Date parseDate(String text) {
        return ToolUtil.parseToDateWithoutHM(text);
    }

    /**
     * 相对时间：一分钟内为“刚刚”，一小时内为“n分钟前”，一天内为“n小时前”，七天内为“n天前”，
     * 更早为“年-月-日”。null为空串。
     */
    public static String formatRelativeTime(Date date) {
        if (date == null) {
            return "";
        }
        // Counts whole seconds since date, truncated, and a future date gives a negative count
        // that falls into just now. Example: 150 s gives 150/60 = 2 minutes ago, and 3599 s still
        // gives 59 minutes ago. 90000 s passes 86400 and gives 1 day ago, and from 604800 s (seven
        // days) on the plain date is shown.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 3600) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 7 * 24 * 3600) {
            return seconds / (24 * 3600) + "天前";
        }
        return ToolUtil.formatTimeWithoutHM(date);
    }

    /**
     * formatDurationText and formatDuration are the same call; formatMinutesSeconds uses a
     * different ToolUtil formatter.
     */
    public static String formatDurationText(int seconds) {
        return ToolUtil.formatTimeTaskOnlyMinute2(seconds);
    }

    public static String formatDuration(int seconds) {
        return ToolUtil.formatTimeTaskOnlyMinute2(seconds);
    }

    public static String formatMinutesSeconds(int seconds) {
        return ToolUtil.formatTimeTaskOnlyMinute(seconds);
    }

    public static String formatDays(int seconds) {
        return ToolUtil.formatTimeDays(seconds);
    }

    public static String formatHotPercent(float value) {
        return ToolUtil.formatPercent(value);
    }

    public static String formatDaysHours(int seconds) {
        return ToolUtil.formatTimeVoteDays(seconds);
    }

    public static String formatTimestamp(long millis, String pattern) {
        // Makes a new SimpleDateFormat on every call, since that class is not thread-safe; an
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatPercent(int count, int total) {
        return ToolUtil.formatScale(count, total);
    }

    /**
     * formatArea and joinWithDash both call ToolUtil.getLocation.
     */
    public static String formatArea(String province, String city) {
        return ToolUtil.getLocation(province, city);
    }

    public static String joinWithDash(String first, String second) {
        return ToolUtil.getLocation(first, second);
    }

    public static String formatMegabytes(long bytes) {
        return ToolUtil.getFileSize(bytes);
    }

    // ------------------------------------------------------------------ 资源

    public static int getGenderIcon(Gender gender) {
        return ToolUtil.getIconByGender(gender);
    }

    public static void setGenderIcon(ImageView imageView, Gender gender) {
        ToolUtil.showGenderIcon(imageView, gender);
    }

    public static void setGenderImage(ImageView imageView, Gender gender) {
        ToolUtil.showGenderIcon(imageView, gender);
    }

    /**
     * getLevelIcon, getLevelIconRes and getLevelImageResource are the same call; only
     * getGrayLevelIconRes differs.
     */
    public static int getLevelIcon(int level) {
        return ToolUtil.getLevelDrawable(level);
    }

    public static int getLevelIconRes(int level) {
        return ToolUtil.getLevelDrawable(level);
    }

    public static int getLevelImageResource(int level) {
        return ToolUtil.getLevelDrawable(level);
    }

    public static int getGrayLevelIconRes(int level) {
        return ToolUtil.getLevelDrawableGray(level);
    }

    // ------------------------------------------------------------------ 文本

    public static String trimFullWidth(String text) {
        return ToolUtil.trimAllSpace(text);
    }

    public static String normalizeText(String text) {
        return ToolUtil.trimAllSpace(text);
    }

    /**
     * 把text中的敏感词换成等长的*。words为服务器给出的敏感词，多个时以逗号、顿号或空白分隔；
     * 为空时原样返回text。
     */
    public static String maskKeyword(String text, String words) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(words)) {
            return text;
        }
        // Runs of ASCII commas, full-width commas, enumeration commas and whitespace count as one
        // separator. A leading separator yields an empty first piece, which the length check
        // skips. Example: words "ab，c" on text "abcab" first masks ab to give **c**, then c to
        // give *****.
        for (String word : words.split("[,，、\\s]+")) {
            if (word.length() > 0) {
                StringBuilder stars = new StringBuilder();
                for (int i = 0; i < word.length(); i++) {
                    stars.append('*');
                }
                // String.replace matches literally, so regex characters in a word need no
                // escaping, and the number of stars equals the word's char count.
                text = text.replace(word, stars.toString());
            }
        }
        return text;
    }

    public static String markWords(String text, String words) {
        return maskKeyword(text, words);
    }

    /**
     * 取出html中第一个href的地址，没有时为null。
     */
    public static String extractHref(String html) {
        if (html == null) {
            return null;
        }
        Matcher matcher = HREF_PATTERN.matcher(html);
        // Only the first href is returned; any later ones are ignored.
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * 去掉语音识别结果中的标点。
     */
    public static String removePunctuation(String text) {
        // \p{P} is the Unicode punctuation category, so full-width marks such as ， and 。 are
        // removed too, while symbols like + or $ stay; text must not be null.
        return text.replaceAll("\\p{P}", "");
    }

    public static RequestBody toTextRequestBody(String value) {
        return ToolUtil.toRequestBody(value);
    }

    /**
     * fromJson and parseJsonList go to Fusion, not ToolUtil.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return Fusion.getObject(json, clazz);
    }

    public static <T> List<T> parseJsonList(String json, Class<T> clazz) {
        return Fusion.getList(json, clazz);
    }

    // ------------------------------------------------------------------ 界面

    public static void startActivity(Context context, Class<?> cls) {
        // openActivity forwards here, and the Intent carries no extras or flags.
        context.startActivity(new Intent(context, cls));
    }

    public static void openActivity(Context context, Class<?> cls) {
        startActivity(context, cls);
    }

    /**
     * 用浏览器打开url，url为空时不做任何事。
     */
    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void makeLinksClickable(TextView textView, Context context) {
        ToolUtil.setLinkClickIntercept(textView, context);
    }

    /**
     * delayMillis毫秒后让view获得焦点（读屏焦点随之移到该view）。
     */
    public static void focusViewDelayed(final View view, int delayMillis) {
        view.postDelayed(() -> {
            // Clearing first makes the later requestFocus move focus afresh even if the view
            // already held it. The view is made focusable before the request, because requestFocus
            // does nothing on a view that cannot take focus.
            view.clearFocus();
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
        }, delayMillis);
    }

    public static void showSoftInput(View view) {
        // Focus comes first, because the input method is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then nothing is shown.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        // The view is used only for its window token, so any attached view of the same window will
        // do.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String text) {
        ToolUtil.toastShow(context, text);
    }

    /**
     * showTip is the same toast as showToast.
     */
    public static void showTip(Context context, String text) {
        ToolUtil.toastShow(context, text);
    }

    public static Dialog createLoadingDialog(Context context) {
        return ToolUtil.getLoadingDialog(context);
    }

    public static Dialog createLoadingDialog(Context context, String text) {
        return ToolUtil.getLoadingDialog(context, text);
    }

    /**
     * createProgressDialog is the two-argument createLoadingDialog under another name.
     */
    public static Dialog createProgressDialog(Context context, String text) {
        return ToolUtil.getLoadingDialog(context, text);
    }

    // ------------------------------------------------------------------ 用户与聊天

    public static void applyUserPoints(UserAction userAction, final FloorSelectListener listener) {
        // Adapts the points callback: a failure becomes listener.onCancel(), and a result becomes
        // listener.onSelect(points) with the same number.
        ToolUtil.getUserActionPoints(userAction, new SystemPointsInterface() {
            @Override
            public void onFailure() {
                listener.onCancel();
            }

            @Override
            public void onComplete(int points) {
                listener.onSelect(points);
            }
        });
    }

    public static void setGraduateCollege(Context context, int userId, User user) {
        ToolUtil.setGraduateSchool(context, userId, user);
    }

    public static void startChat(Context context, int userId) {
        ToolUtil.talkToHim(context, userId);
    }

    public static void setUserBanned(Context context, String reason, int userId, int vs) {
        ToolUtil.setUserBanned(context, reason, userId, vs);
    }

    // ------------------------------------------------------------------ 帖子操作

    public static void moveTopic(Context context, int sectionId, int topicId) {
        ToolUtil.transPlate(context, sectionId, topicId);
    }

    public static void rewardTopic(Context context, int points, Button button, int topicId) {
        ToolUtil.rewardPost(context, points, button, topicId);
    }

    public static void reportTopic(Context context, String reason, String token, int topicId) {
        ToolUtil.reportPost(context, reason, token, topicId);
    }

    /**
     * 点赞(zaned为false)或取消点赞(zaned为true)。成功时listener.onLoaded()，失败时listener.onLoading()。
     */
    public static void toggleLike(Context context, PageStateListener listener, int topicId, boolean zaned) {
        // zaned picks both the request and the toast. true sends the unlike call with the cancel
        // text; false sends the like call with the liked text. The Observable is built here and
        // sent when request subscribes.
        request(new ListenerSubscriber(context, listener, zaned ? "取消赞" : "已赞"),
                zaned ? api(UnzanApi.class).unzan(getStoredToken(), topicId)
                        : api(TopicZanApi.class).zanTopic(getStoredToken(), topicId));
    }

    /**
     * toggleZan is an alias of toggleLike.
     */
    public static void toggleZan(Context context, PageStateListener listener, int topicId, boolean zaned) {
        toggleLike(context, listener, topicId, zaned);
    }

    /**
     * 收藏(favoured为false)或取消收藏(favoured为true)。
     */
    public static void toggleCollect(Context context, PageStateListener listener, int topicId, boolean favoured) {
        // Same shape as toggleLike, using the favour and unfavour services.
        request(new ListenerSubscriber(context, listener, favoured ? "取消收藏" : "已收藏"),
                favoured ? api(UnfavourApi.class).unfavour(getStoredToken(), topicId)
                        : api(FavourApi.class).favour(getStoredToken(), topicId));
    }

    /**
     * 加精(vs为1)或取消加精(vs为0)。
     */
    public static void toggleEssence(Context context, PageStateListener listener, int vs, int topicId) {
        // Only vs == 0 picks the cancel text, and any other value gets the success text for
        // adding; vs itself goes to the server as given.
        HttpMethods.getInstance().operateEssence(context,
                new ListenerSubscriber(context, listener, vs == 0 ? "取消加精成功" : "加精成功"),
                vs, getStoredToken(), null, topicId);
    }

    /**
     * 置顶days天，days为0时取消置顶。
     */
    public static void confirmToggleTop(Context context, PageStateListener listener, int days, int topicId) {
        // Only days == 0 picks the cancel text, and any other count is passed through as the
        // number of days.
        HttpMethods.getInstance().operateTop(context,
                new ListenerSubscriber(context, listener, days == 0 ? "取消置顶成功" : "置顶成功"),
                days, getStoredToken(), null, topicId);
    }

    /**
     * 把topicId合并到targetId。
     */
    public static void mergeTopic(Context context, PageStateListener listener, int topicId, int targetId) {
        // The service receives topicId, targetId, then the token, and the success text is the same
        // for every merge.
        request(new ListenerSubscriber(context, listener, "合并成功"),
                api(ModeratorTopicApi.class).mergeTopic(topicId, targetId, getStoredToken()));
    }

    /**
     * 审核帖子：state为1通过，0不通过（reason、remark为原因）。成功后通知审核列表移除该帖；
     * finish为true时以RESULT_OK关闭activity。
     */
    public static void auditTopic(Context context, final Activity activity, final int state, final int topicId,
                                  final boolean finish, TopicReason reason, String remark) {
        // Only state == 1 shows the approved text, and any other state shows the rejected one. The
        // ManageReasonEvent is posted under its class key on every success, before the optional
        // finish. activity may be null, and then nothing closes. reason is sent by its enum name,
        // or null.
        request(new ActionSubscriber(context) {
            @Override
            protected void onSuccess(ApiResponse response) {
                ToastUtils.showSuccess(state == 1 ? "审核通过" : "已拒绝通过");
                RxBus.getInstance().postWithKey(ManageReasonEvent.class, new ManageReasonEvent(topicId));
                if (finish && activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        }, api(ExamineApi.class).examine(topicId, state, reason == null ? null : reason.name(), remark, getStoredToken()));
    }

    /**
     * 确认后删除回复。stay为true时只删这一条并留在本页；deleteStyle为0时删除该用户在帖中的
     * 全部回复并关闭本页。
     */
    public static void deleteReplies(Context context, String reason, String token, int topicId, boolean stay,
                                     Integer deleteStyle, String confirmText) {
        // Passes the fixed delete label as op, so the confirm button and the success toast both
        // use it.
        confirmDeleteWithTitle(context, reason, token, topicId, stay, deleteStyle, confirmText, "删除");
    }

    /**
     * 弹出confirmText确认框，按op确认后删除topicId。stay为true（单条回复）时留在本页并通知帖子页
     * 标记该回复已删；否则关闭本页：deleteStyle为0时通知帖子页重新加载，为null时（删除主题）
     * 通知各列表移除该帖并关闭帖子页。
     */
    public static void confirmDeleteWithTitle(final Context context, final String reason, final String token,
                                              final int topicId, final boolean stay, final Integer deleteStyle,
                                              String confirmText, final String op) {
        // The delete Observable is built only inside the confirm action, so nothing is sent unless
        // the user presses the button. The stay path returns before needRefresh and finish, so the
        // page stays open and the list flag is untouched.
        confirm(context, confirmText, op, () -> request(new ActionSubscriber(context) {
            @Override
            protected void onSuccess(ApiResponse response) {
                if (stay) {
                    ToastUtils.showSuccessImmediate(op + "成功");
                    RxBus.getInstance().postWithKey(UserTopicStateEvent.class,
                            new UserTopicStateEvent(topicId, null, true));
                    return;
                }
                ToastUtils.showSuccess(op + "成功");
                needRefresh = true;
                // The test is deleteStyle != null, so any non-null style, not only 0, posts the
                // four-argument UserTopicStateEvent instead of StatusEvent.
                if (deleteStyle != null) {
                    RxBus.getInstance().postWithKey(UserTopicStateEvent.class,
                            new UserTopicStateEvent(topicId, null, true, true));
                } else {
                    RxBus.getInstance().postWithKey(StatusEvent.class, new StatusEvent(topicId));
                }
                // Closes with RESULT_OK and no data, and only when context is an Activity.
                finish(context, null);
            }
        }, api(TopicDeleteApi.class).deleteTopic(reason, token, topicId, deleteStyle)));
    }

    /**
     * 弹出confirmText确认框，按op确认后屏蔽（隐藏）自己的主题。
     */
    public static void confirmHideTopic(final Context context, final String token, final int topicId,
                                        String confirmText, final String op) {
        // Unlike deletion there is no stay case: success always sets needRefresh, posts
        // StatusEvent and closes the page.
        confirm(context, confirmText, op, () -> request(new ActionSubscriber(context) {
            @Override
            protected void onSuccess(ApiResponse response) {
                ToastUtils.showSuccess(op + "成功");
                needRefresh = true;
                RxBus.getInstance().postWithKey(StatusEvent.class, new StatusEvent(topicId));
                finish(context, null);
            }
        }, api(TopicDeleteApi.class).hideTopic(topicId, token)));
    }

    /**
     * 恢复已删除的帖子：管理员走forumadmin，版主走moderator。
     */
    public static void restoreTopic(final Context context, int topicId, final String op) {
        // Success only shows a toast and sets needRefresh; the page stays open and no event is
        // posted.
        ActionSubscriber subscriber = new ActionSubscriber(context) {
            @Override
            protected void onSuccess(ApiResponse response) {
                ToastUtils.showSuccessImmediate(op + "成功");
                needRefresh = true;
            }
        };
        // Admins get the admin endpoint, and every other user, moderator or not, gets the regular
        // one. Visibility 1 restores the topic, with reason, remark and style all null.
        if (isAdmin()) {
            HttpMethods.getInstance().setTopicVisibilityAsAdmin(subscriber, topicId, 1, null, null, null, getStoredToken());
        } else {
            HttpMethods.getInstance().setTopicVisibility(subscriber, topicId, 1, null, null, null, getStoredToken());
        }
    }

    /**
     * 管理员删除帖子（禁言时一并删除内容），成功后以RESULT_OK和intent关闭activity。
     */
    public static void adminDeleteTopic(Activity activity, int topicId, TopicReason reason, String remark,
                                        Integer deleteStyle, Intent intent) {
        // Visibility 0 hides the topic. reason goes by its enum name or null, and deleteStyle is
        // passed through unchanged.
        HttpMethods.getInstance().setTopicVisibilityAsAdmin(new DeleteResultSubscriber(activity, intent), topicId, 0,
                reason == null ? null : reason.name(), remark, deleteStyle, getStoredToken());
    }

    /**
     * 版主删除帖子（禁言时一并删除内容），成功后以RESULT_OK和intent关闭activity。
     */
    public static void moderatorDeleteTopic(Activity activity, int topicId, TopicReason reason, String remark,
                                            Integer deleteStyle, Intent intent) {
        // Same as adminDeleteTopic except that it uses the non-admin endpoint.
        HttpMethods.getInstance().setTopicVisibility(new DeleteResultSubscriber(activity, intent), topicId, 0,
                reason == null ? null : reason.name(), remark, deleteStyle, getStoredToken());
    }

    /**
     * 发帖前查询现在发帖是否需要审核：无需审核时直接执行action；否则显示服务器的提醒，
     * 用户确定后再执行action。
     */
    public static void postTopicWithConfirm(final Context context, final Action0 action) {
        // An empty reply goes through ActionSubscriber.onEmpty to onSuccess, so the action runs at
        // once. Only onFailure shows the server's notice, and it hands over the same action.
        request(new ActionSubscriber(context) {
            @Override
            protected void onSuccess(ApiResponse response) {
                action.call();
            }

            @Override
            protected void onFailure(ApiResponse response) {
                ResponseSubscriber.showNoticeDialog(context, response.getResult(), action);
            }
        }, api(TopicExamineApi.class).checkExamineTime(getStoredToken()));
    }

    // ------------------------------------------------------------------ 内部

    private static <T> T api(Class<T> service) {
        // Asks the shared Retrofit instance for a new service proxy on every call.
        return HttpMethods.getInstance().getRetrofit().create(service);
    }

    /**
     * The wildcard lets an ApiResponse subscriber take an Observable of any subtype of
     * ApiResponse.
     */
    private static <T> void request(ResponseSubscriber<? super T> subscriber, Observable<T> observable) {
        HttpMethods.getInstance().subscribeRequest(subscriber, observable);
    }

    /**
     * The action is attached to the left button under buttonText. No other button is set here, and
     * the dialog is shown at once.
     */
    private static void confirm(Context context, String content, String buttonText, Action0 action) {
        DMAlertDialog.Builder builder = DMAlertDialog.Builder.create(context);
        builder.setContent(content);
        builder.setLeftButton(buttonText, action);
        builder.build().show();
    }

    private static void finish(Context context, Intent intent) {
        // A context that is not an Activity is left alone; toasts, events and needRefresh set
        // before the call still take effect.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * 只有状态码的操作：服务器不带数据返回也算成功。
     */
    private static class ActionSubscriber extends ResponseSubscriber<ApiResponse> {
        ActionSubscriber(Context context) {
            super(context);
        }

        @Override
        protected void onEmpty() {
            // Turns a reply without data into a success with a null response, so every onSuccess
            // here must accept null; the ones shown never read it.
            onSuccess(null);
        }
    }

    /**
     * 成功时提示successText并调用listener.onLoaded()，失败时提示后调用listener.onLoading()。
     */
    private static class ListenerSubscriber extends ActionSubscriber {
        private final PageStateListener listener;
        private final String successText;

        ListenerSubscriber(Context context, PageStateListener listener, String successText) {
            super(context);
            this.listener = listener;
            this.successText = successText;
        }

        @Override
        protected void onSuccess(ApiResponse response) {
            // The page listener hears onLoaded only after the toast is shown.
            ToastUtils.showSuccessImmediate(successText);
            listener.onLoaded();
        }

        @Override
        protected void onFailure(ApiResponse response) {
            // The base failure handling runs first, then onLoading tells the page the action did
            // not go through. onNetworkError does the same, so both failure paths reach the
            // listener.
            super.onFailure(response);
            listener.onLoading();
        }

        @Override
        protected void onNetworkError() {
            super.onNetworkError();
            listener.onLoading();
        }
    }

    /**
     * 删除成功后提示，置needRefresh，并以RESULT_OK和intent关闭activity。
     */
    private static class DeleteResultSubscriber extends ActionSubscriber {
        private final Activity activity;
        private final Intent intent;

        DeleteResultSubscriber(Activity activity, Intent intent) {
            // The activity also serves as the context for the base subscriber.
            super(activity);
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        protected void onSuccess(ApiResponse response) {
            ToastUtils.showSuccess("删除成功");
            needRefresh = true;
            // finish receives the activity, so unless it is null the activity closes with
            // RESULT_OK and intent as its result.
            finish(activity, intent);
        }
    }
}
