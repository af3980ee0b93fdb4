/*
 * Keeps in-memory caches of users, missions, two log page lists and per-category mail pages in
 * front of a UserService, and exposes them as RxJava Observables. Most reads concat a cached
 * source with a remote one and take first(), so the remote Observable is subscribed only when the
 * cache emits nothing; remote results are stored on the way through. Updates, sign-ins and deletes
 * clear the caches they affect inside doOnNext or doOnCompleted, so those caches change only on
 * success. init must run before any call that touches preferences or the remote source, and the
 * token and user id are reread from GroupUtils on each use.
 */
package com.evlelix.group.modules.personalcenter.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import com.elvator.enumrate.Gender;
import com.elvator.enumrate.MailCategory;
import com.elvator.forum.entity.Section;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserLog;
import com.elvator.group.entity.UserMail;
import com.elvator.group.entity.UserMission;
import com.elvator.group.entity.UserOption;
import com.elvator.group.entity.UserSign;
import com.evlelix.group.common.utils.AppUtils;
import com.evlelix.group.common.utils.GroupUtils;
import com.mm.response.ApiResponse;
import com.mm.response.DataResponse;
import com.elvator.response.ToolResponse;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UserRepository {
    private Context context = null;

    /**
     * Opened by init on the UserToken file; it holds the passWord, login and first_complete_info
     * keys.
     */
    private SharedPreferences preferences;
    private UserService remoteSource;

    /**
     * Users keyed by id. getUser fills it, and the update methods replace the entry with the user
     * the server returns.
     */
    private final SparseArray<User> userCache = new SparseArray<>();
    /**
     * getMissions subscribers receive this exact list. Clearing it makes the next getMissions call
     * refetch.
     */
    private final List<UserMission> missions = new ArrayList<>();
    /**
     * Log pages from getExpLogs, grown one page at a time by fetchLogPageOne and loadNextLogPage.
     */
    private final PagedList<UserLog> logPage = new PagedList<>();
    /**
     * The same kind of store for getActionLogs, used by the Other variants.
     */
    private final PagedList<UserLog> otherLogPage = new PagedList<>();

    private int index = 0;

    /**
     * The JVM initialises this holder class on the first getInstance call, so the single instance
     * is built lazily and only once.
     */
    private static class SingletonHolder {
        private static final UserRepository instance = new UserRepository();
    }

    public static UserRepository getInstance() {
        return SingletonHolder.instance;
    }

    private UserRepository() {

    }

    /**
     * Must run before any method that uses context, preferences or remoteSource, because all three
     * stay null until this call.
     */
    public void init(Context ctx){
        context = ctx;
        preferences = ctx.getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        remoteSource = new UserService(ctx);
    }
    /**
     * Leaves otherLogPage and mailCaches in place; clearAllCaches resets those as well.
     */
    public void clearCaches(){
        userCache.clear();
        missions.clear();
        logPage.reset();
    }

    public void setIndex(int index){this.index = index;}

    /**
     * When the list has entries, the cached list itself is emitted, not a copy. Otherwise the
     * missions are fetched and the list is refilled in place, so the field keeps its identity.
     */
    public Observable<List<UserMission>> getMissions(){
        if(!missions.isEmpty()){
            // 整个列表作为单个元素发出
            return Observable.<List<UserMission>>just(missions);
        }
        // The token and id are read here, when the Observable is built, not at subscription.
        final String token = currentToken();
        final int id = currentUserId();
        return remoteSource.getUserMissions(token, id).doOnNext(new Action1<List<UserMission>>() {
            @Override
            public void call(List<UserMission> userMissions) {
                missions.clear();
                missions.addAll(userMissions);
            }
        });
    }

    /**
     * A successful sign-in drops the cached current user, the missions and logPage, so the next
     * reads refetch them. otherLogPage and the mail caches stay.
     */
    public Observable<UserLog> signIn(){
        final String token = currentToken();
        return remoteSource.getUserLog(token).doOnNext(new Action1<UserLog>() {
            @Override
            public void call(UserLog userLog) {
                userCache.remove(currentUserId());
                missions.clear();
                logPage.reset();
            }
        });
    }

    public int getIndex(){return index;}

    //获取用户邮件
    public Observable<List<UserMail>> getUserMails(){
        return remoteSource.getUnreadMails(currentToken());
    }

    /**
     * This is the live cache, so changes made by callers affect later getUser calls.
     */
    public SparseArray<User> getUserCache(){
        return userCache;
    }

    //获取用户日志
    public Observable<List<UserLog>> getUserLogs(){
        return remoteSource.getNicknameLogs(currentToken(), currentUserId());
    }
    //查询
    public Observable<ToolResponse> querySignTool(){
        return remoteSource.queryTool("SIGN", currentToken());
    }

    public Observable<PagedList<UserLog>> fetchLogPageOne() {
        // The filter runs at subscription on the field itself, so it sees items loaded after this
        // method returned.
        Observable<PagedList<UserLog>> local = Observable.just(logPage).filter(new Func1<PagedList<UserLog>, Boolean>() {
            @Override
            public Boolean call(PagedList<UserLog> userLogPagedList) {
                return !userLogPagedList.getItems().isEmpty();
            }
        });

        String token = currentToken();
        int userId = currentUserId();
        // Runs only when logPage is empty. Appending page 1 to an empty list amounts to storing
        // it.
        Observable<PagedList<UserLog>> remote = remoteSource.getExpLogs(token, 1, userId).flatMap(new Func1<PagedList<UserLog>, Observable<PagedList<UserLog>>>() {
            @Override
            public Observable<PagedList<UserLog>> call(PagedList<UserLog> pagedList) {
                logPage.appendPage(pagedList);
                return Observable.just(logPage);
            }
        });

        // first() errors with NoSuchElementException if neither the cache nor the remote emits.
        return Observable.concat(local, remote).first();
    }

    public Observable<PagedList<UserLog>> fetchOtherLogPageOne() {
        // This mirrors fetchLogPageOne, using otherLogPage and getActionLogs.
        Observable<PagedList<UserLog>> local = Observable.just(otherLogPage).filter(new Func1<PagedList<UserLog>, Boolean>() {
            @Override
            public Boolean call(PagedList<UserLog> userLogPagedList) {
                return !userLogPagedList.isEmpty();
            }
        });

        String token = currentToken();
        int userId = currentUserId();
        Observable<PagedList<UserLog>> remote = remoteSource.getActionLogs(token, 1, userId).flatMap(new Func1<PagedList<UserLog>, Observable<PagedList<UserLog>>>() {
            @Override
            public Observable<PagedList<UserLog>> call(PagedList<UserLog> pagedList) {
                otherLogPage.appendPage(pagedList);
                return Observable.just(otherLogPage);
            }
        });

        return Observable.concat(local, remote).first();
    }

    public Observable<PagedList<UserLog>> loadNextLogPage() {
        // An empty list gives page 1; otherwise the last appended pagination decides. If that
        // pagination is page 2 with hasNext, this requests 3; with no next page it gives -1 and an
        // empty Observable. The pagination is non-null here because appendPage, the only way this
        // class adds items, sets it at the same time.
        int page = logPage.getItems().isEmpty() ? 1 : (logPage.getPagination().isHasNext() ? (1 + logPage.getPagination().getPage()) : -1);
        if (page > 0) {
            String token = currentToken();
            int userId = currentUserId();
            return remoteSource.getExpLogs(token, page, userId).flatMap(new Func1<PagedList<UserLog>, Observable<PagedList<UserLog>>>() {
                @Override
                public Observable<PagedList<UserLog>> call(PagedList<UserLog> pagedList) {
                    // Appending replaces the stored pagination with this page's, which the next
                    // call uses to advance.
                    logPage.appendPage(pagedList);
                    return Observable.just(logPage);
                }
            });
        } else {
            return Observable.empty();
        }
    }

    public Observable<PagedList<UserLog>> loadNextOtherLogPage() {
        // Same page rule as loadNextLogPage, applied to otherLogPage.
        int page = otherLogPage.isEmpty() ? 1 : (otherLogPage.getPagination().isHasNext() ? (1 + otherLogPage.getPagination().getPage()) : -1);
        if (page > 0) {
            String token = currentToken();
            int userId = currentUserId();
            return remoteSource.getActionLogs(token, page, userId).flatMap(new Func1<PagedList<UserLog>, Observable<PagedList<UserLog>>>() {
                @Override
                public Observable<PagedList<UserLog>> call(PagedList<UserLog> pagedList) {
                    otherLogPage.appendPage(pagedList);
                    return Observable.just(otherLogPage);
                }
            });
        } else {
            return Observable.empty();
        }
    }

    //使用签到签
    public Observable<ApiResponse> useSignTool(){
        // The id is captured before the call, so the cache entry dropped on success belongs to the
        // user the tool was used for.
        final int id = currentUserId();
        return remoteSource.useTool("SIGN", id , currentToken()).doOnNext(new Action1<ApiResponse>() {
            @Override
            public void call(ApiResponse apiResponse) {
                userCache.remove(id);
            }
        });
    }

    public Observable<UserSign> getSignStatus(){
        return remoteSource.getUserSign(currentToken());
    }

    //获取用户
    public Observable<User> getUser(int userId){
        // Zero or a negative id means the signed-in user; for example, getUser(0) uses
        // GroupUtils.getUserId().
        if(userId <= 0){
            userId = currentUserId();
        }

        final int id = userId;
        // map reads the cache at subscription. A miss yields null, which the filter drops, so
        // concat moves on to the remote.
        Observable<User> local = Observable.just(id).map(new Func1<Integer, User>() {
            @Override
            public User call(Integer integer) {
                return userCache.get(id);
            }
        }).filter(new Func1<User, Boolean>() {
            @Override
            public Boolean call(User user) {
                return user != null;
            }
        });

        Observable<User> remote = remoteSource.getUser(userId).doOnNext(new Action1<User>() {
            @Override
            public void call(User user) {
                userCache.put(id, user);
            }
        });
        // Errors with NoSuchElementException when the cache misses and the remote emits nothing.
        return Observable.concat(local, remote).first();
    }

    //退出登录
    public Observable<ApiResponse> logout(){
        // The caches are cleared and the saved password removed only after the server answers; on
        // an error both stay.
        return remoteSource.logoutCheck(currentToken()).doOnNext(new Action1<ApiResponse>() {
            @Override
            public void call(ApiResponse apiResponse) {
                clearAllCaches();
                preferences.edit().remove("passWord").apply();
            }
        });
    }

    public Observable<String> getNicknameLicense(){
        return remoteSource.getStringValue(currentToken());
    }

    private String currentToken(){
        // Read on each call, so a callback that calls this later sees the token current at that
        // moment.
        return GroupUtils.getStoredToken();
    }

    private int currentUserId(){
        return GroupUtils.getUserId();
    }

    public boolean consumeFirstCompleteInfo() {
        // Returns true while the stored flag is true or absent, and flips it to false, so the next
        // call returns false. apply writes in the background, but the in-memory value changes at
        // once.
        if (preferences.getBoolean("first_complete_info", true)) {
            preferences.edit().putBoolean("first_complete_info", false).apply();
            return true;
        } else {
            return false;
        }
    }

    //修改签名
    public Observable<User> updateSignature(final String signature) {
        final int userId = currentUserId();
        // getUser supplies the user from the cache or the server. The edits go onto a clone, and
        // the cache is replaced only by the user the server returns. The clone's nickname is set
        // to null before sending, unlike in updateNickname and updateGender.
        return getUser(userId).flatMap(new Func1<User, Observable<User>>() {
            @Override
            public Observable<User> call(User user) {
                User copy = (User) user.clone();
                copy.setNickname(null);
                copy.setSignature(signature);
                return Observable.just(copy);
            }
        }).flatMap(new Func1<User, Observable<User>>() {
            @Override
            public Observable<User> call(User user) {
                return remoteSource.updateUser(userId, currentToken(), user);
            }
        }).doOnNext(new Action1<User>() {
            @Override
            public void call(User user) {
                userCache.put(userId, user);
            }
        });
    }

    public Observable<User> updateNickname(final String nickname){
        final int uid = currentUserId();
        return getUser(uid).flatMap(new Func1<User, Observable<User>>() {
            @Override
            public Observable<User> call(User user) {
                User copy = (User) user.clone();
                copy.setNickname(nickname);

                return Observable.just(copy);
            }
        }).flatMap(new Func1<User, Observable<User>>() {
            @Override
            public Observable<User> call(User user) {
                return remoteSource.updateUser(uid, currentToken(), user);
            }
        }).doOnNext(new Action1<User>() {
            @Override
            public void call(User user) {
                // A null reply leaves the cached user in place, but the missions are still
                // cleared.
                if(user != null){
                    userCache.put(uid, user);
                }
                missions.clear();
            }
        });
    }
    //修改地址
    public Observable<User> updateLocation(final String province, final String city) {
        final int uid = currentUserId();
        // Skips the request when province and city both match; the Observable then completes
        // without emitting. TextUtils.equals treats two nulls as equal.
        return getUser(uid).filter(new Func1<User, Boolean>() {
            @Override
            public Boolean call(User user) {
                return !TextUtils.equals(user.getProvince(), province) || !TextUtils.equals(user.getCity(), city);
            }
        }).flatMap(new Func1<User, Observable<User>>() {
            @Override
            public Observable<User> call(User user) {
                User copy = (User) user.clone();
                copy.setNickname(null);
                copy.setProvince(province);
                copy.setCity(city);

                return Observable.just(copy);
            }
        }).flatMap(new Func1<User, Observable<User>>() {
            @Override
            public Observable<User> call(User user) {
                return remoteSource.updateUser(uid, currentToken(), user);
            }
        }).doOnNext(new Action1<User>() {
            @Override
            public void call(User user) {
                userCache.put(uid, user);
                missions.clear();
            }
        });
    }
    //修改密码
    public Observable<ApiResponse> changePassword(String oldPassword, final String newPassword) {
        // Both passwords are digested, so the server receives only the hex digests.
        String oldMd5 = AppUtils.digestHex(oldPassword);
        String newMd5 = AppUtils.digestHex(newPassword);

        String token = currentToken();
        // doOnCompleted runs only on normal completion, so passWord changes only on success. The
        // plain newPassword is stored, which is the form changeLogin later digests.
        return remoteSource.changePassword(newMd5, token, oldMd5).doOnCompleted(new Action0() {
            @Override
            public void call() {
                preferences.edit().putString("passWord", newPassword).apply();
            }
        });
    }

    public Observable<ApiResponse> verifyCode(String tel, int type) {
        // The device's unique id, not the login token, is passed in the token argument.
        String token = AppUtils.getDeviceUniqueId(context);
        return remoteSource.sendVerifyCodeSms(tel, token, type);
    }

    public Observable<ApiResponse> verifyTel(String tel, String vc, int type)
    {
        return remoteSource.sendVerifyCode(tel, vc, type);
    }//验证

    public Observable<ApiResponse> verifyWithSavedPassword(String tel, String vc) {
        // Reuses the password saved by changePassword or changeLogin, or an empty string when none
        // is saved.
        return changeLogin(tel, vc, preferences.getString("passWord", ""));
    }

    public Observable<ApiResponse> changeLogin(final String tel, String vc, final String password) {
        String md5 = AppUtils.digestHex(password);
        // On completion, the login is set on the cached user and in preferences only when that
        // user is cached. The password is saved and the missions cleared in either case.
        return remoteSource.bindTel(tel, vc, currentToken(), md5).doOnCompleted(new Action0() {
            @Override
            public void call() {
                User user = userCache.get(currentUserId());
                if(user != null) {
                    user.setLogin(tel);
                    preferences.edit().putString("login", tel).apply();
                }
                preferences.edit().putString("passWord", password).apply();
                missions.clear();
            }
        });
    }

    public Observable<UserLog> submitMission(String content) {
        // On completion, drops the cached current user and the missions so that both are
        // refetched.
        return remoteSource.getLogByKey(content, currentToken()).doOnCompleted(new Action0() {
            @Override
            public void call() {
                userCache.remove(currentUserId());
                missions.clear();
            }
        });
    }

    /**
     * One entry per MailCategory, keyed by ordinal. An entry counts as stale 15 seconds after
     * creation or whenever its page is empty.
     */
    private final SparseArray<ExpiringPageCache<UserMail>> mailCaches = new SparseArray<>();

    public Observable<PagedList<UserMail>> searchMails(MailCategory category, final String query) {
        final int cache = category.ordinal();
        // mailCaches.get runs now, not at subscription. The cached page is reused only if it
        // exists, has not expired and was made for the same query. For example, a search for a
        // followed within 15 s by a search for b goes to the server.
        Observable<PagedList<UserMail>> local = Observable.just(mailCaches.get(cache)).filter(new Func1<ExpiringPageCache<UserMail>, Boolean>() {
            @Override
            public Boolean call(ExpiringPageCache<UserMail> expiringPageCache) {
                return expiringPageCache != null && !expiringPageCache.isExpired() && TextUtils.equals(query, expiringPageCache.getQuery());
            }
        }).map(new Func1<ExpiringPageCache<UserMail>, PagedList<UserMail>>() {
            @Override
            public PagedList<UserMail> call(ExpiringPageCache<UserMail> expiringPageCache) {
                return expiringPageCache.getPage();
            }
        }).filter(new Func1<PagedList<UserMail>, Boolean>() {
            @Override
            public Boolean call(PagedList<UserMail> userMailPagedList) {
                return userMailPagedList != null && !userMailPagedList.isEmpty();
            }
        });

        String criteria = buildMailCriteria(category, query);
        Observable<PagedList<UserMail>> remote = remoteSource.getMailPage(currentToken(), criteria, 1).doOnNext(new Action1<PagedList<UserMail>>() {
            @Override
            public void call(PagedList<UserMail> userMailPagedList) {
                // Each page-1 fetch replaces the category's entry, which restarts its 15-second
                // lifetime and records the new query.
                ExpiringPageCache<UserMail> item = new ExpiringPageCache<UserMail>(userMailPagedList, 15, query);
                mailCaches.put(cache, item);
            }
        });

        return Observable.concat(local, remote).first();
    }

    public Observable<PagedList<UserMail>> loadMoreMails(final MailCategory category) {
        final int cache = category.ordinal();
        ExpiringPageCache<UserMail> choice = mailCaches.get(cache);
        // With no usable entry, page 1 is requested with an empty query. Otherwise the entry's
        // query and next page are used, or -1 when hasNext is false.
        String query = choice == null ||choice.isEmpty() ? "" : choice.getQuery();
        int page = choice == null ||choice.isEmpty() ? 1 : (choice.getPage().getPagination().isHasNext() ? (1 + choice.getPage().getPagination().getPage()) : -1);
        if (page > 0) {
            final String fQuery = query;
            String criteria = buildMailCriteria(category, query);
            return remoteSource.getMailPage(currentToken(), criteria, page).flatMap(new Func1<PagedList<UserMail>, Observable<PagedList<UserMail>>>() {
                @Override
                public Observable<PagedList<UserMail>> call(PagedList<UserMail> userMailPagedList) {
                    // The entry is looked up again here because searchMails or deleteMail can
                    // replace or remove it while the request runs.
                    ExpiringPageCache<UserMail> mailCache = mailCaches.get(cache);
                    if (mailCache == null) {
                        mailCache = new ExpiringPageCache<UserMail>(userMailPagedList, 15, fQuery);
                        mailCaches.put(cache, mailCache);
                    } else {
                        // Appending keeps the entry's creation time, so loading more pages does
                        // not extend its 15-second lifetime.
                        mailCache.appendPage(userMailPagedList);
                    }

                    return Observable.just(mailCache.getPage());
                }
            });
        } else {
            return Observable.empty();
        }
    }

    private String buildMailCriteria(MailCategory category, String query) {
        // For example, ordinal 2 with the query Bob's gives ({alias}.category=2) and
        // ({alias}.title like '?Bob''s?'). Each single quote is doubled, and an empty or null
        // query yields only the category clause.
        String fixed = "({alias}.category=" + category.ordinal() + ")";
        if (TextUtils.isEmpty(query)) {
            return fixed;
        } else {
            return fixed + " and ({alias}.title like '?" + query.replace("'", "''") + "?')";
        }
    }
    //查询反馈
    public Observable<Section> getFeedbackSection() {
        String token = currentToken();
        // first() takes the first section on page 1 and errors with NoSuchElementException if that
        // page has none.
        return remoteSource.getSections("{alias}.feedback=1", token, 1)
                .flatMap(new Func1<PagedList<Section>, Observable<Section>>() {
                    @Override
                    public Observable<Section> call(PagedList<Section> sectionPagedList) {
                        return Observable.from(sectionPagedList.getItems());
                    }
                }).first();
    }

    //修改生日
    public Observable<User> updateBirthday(final Date date) {
        final int uid = currentUserId();
        // Updates when no birthday is stored or it differs from date. With an equal date, the
        // Observable completes empty and no request is made.
        return getUser(uid).filter(new Func1<User, Boolean>() {
            @Override
            public Boolean call(User user) {
                Date old = user.getBirthday();
                return old == null || !old.equals(date);
            }
        }).flatMap(new Func1<User, Observable<User>>() {
            @Override
            public Observable<User> call(User user) {
                User copy = (User) user.clone();
                copy.setNickname(null);
                copy.setBirthday(date);

                return Observable.just(copy);
            }
        }).flatMap(new Func1<User, Observable<User>>() {
            @Override
            public Observable<User> call(User user) {
                return remoteSource.updateUser(uid, currentToken(), user);
            }
        }).doOnNext(new Action1<User>() {
            @Override
            public void call(User user) {
                userCache.put(uid, user);
                missions.clear();
            }
        });
    }

    public Observable<UserMail> markMailRead(int mailId) {
        return remoteSource.getMail(currentToken(), mailId).doOnNext(new Action1<UserMail>() {
            @Override
            public void call(UserMail userMail) {
                // The returned mail's category picks the cache, so it must be non-null.
                ExpiringPageCache<UserMail> cache = mailCaches.get(userMail.getCategory().ordinal());
                if (cache != null && !cache.isEmpty()) {
                    for (UserMail item : cache.getPage().getItems()) {
                        if (item.getId() == userMail.getId()) {
                            // Items are changed in place, so pages already handed to subscribers
                            // show the read flag too.
                            item.setReaded(true);
                        }
                    }
                }
            }
        });
    }
    //性别修改
    public Observable<User> updateGender(final Gender gender){
        final int uid = currentUserId();
        return getUser(uid).filter(new Func1<User, Boolean>() {
            @Override
            public Boolean call(User user) {
                // Enum identity comparison: an unchanged gender completes without sending a
                // request. Below, the nickname is kept on the copy rather than cleared.
                return gender != user.getGender();
            }
        }).flatMap(new Func1<User, Observable<User>>() {
            @Override
            public Observable<User> call(User user) {
                User copy = (User) user.clone();
                copy.setNickname(user.getNickname());
                copy.setGender(gender);

                return Observable.just(copy);
            }
        }).flatMap(new Func1<User, Observable<User>>() {
            @Override
            public Observable<User> call(User user) {
                return remoteSource.updateUser(uid, currentToken(), user);
            }
        }).doOnNext(new Action1<User>() {
            @Override
            public void call(User user) {
                userCache.put(uid, user);
                missions.clear();
            }
        });
    }

    public Observable<ApiResponse> updateOption(String optionKey, boolean optionValue) {
        UserOption userOption = new UserOption();
        userOption.setOptionKey(optionKey);
        // The flag is sent as the text true or false.
        userOption.setContent(optionValue ? "true" : "false");

        return remoteSource.updateOptions(currentToken(), userOption);
    }

    public Observable<ApiResponse> deleteMail(MailCategory category, int mailId) {
        return remoteSource.deleteMail(currentToken(), mailId).doOnNext(new Action1<ApiResponse>() {
            @Override
            public void call(ApiResponse apiResponse) {
                // Drops the whole category entry rather than the single mail, so the next
                // searchMails goes to the server.
                mailCaches.remove(category.ordinal());
            }
        });
    }

    public Observable<DataResponse<Integer>> getApplicantCount() {
        return remoteSource.getCount(currentToken());
    }

    /**
     * Unlike clearCaches, this also resets otherLogPage and the mail caches. logout calls it after
     * the server answers.
     */
    public void clearAllCaches() {
        userCache.clear();
        missions.clear();
        logPage.reset();
        otherLogPage.reset();
        mailCaches.clear();
    }

}
