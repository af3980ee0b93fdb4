/*
 * Holds the process-wide state of the app in static fields: the logged-in user, restored from the
 * "UserToken" preferences in onCreate and written back on each change, unread counts, friend
 * relations and moderator ids keyed by section id. onCreate must run before the static helpers,
 * since saveClientUser and getContext rely on the instance it sets. Lifecycle callbacks keep a
 * list of living activities so they can be finished in bulk. Settings live in the "UserOption"
 * preferences, location comes from LocationManager with a background Geocoder lookup of province
 * and city, and FeedbackController plays one short sound at a time.
 */
package com.evlelix.group;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.baidu.location.BDLocation;
import com.elvator.enumrate.Gender;
import com.elvator.forum.entity.Section;
import com.elvator.group.entity.User;
import com.elvator.group.entity.UserStatus;
import com.evlelix.group.common.data.UserOptionKeys;
import com.evlelix.group.api.HttpMethods;
import com.evlelix.group.common.entity.ClientUser;
import com.evlelix.group.common.entity.FriendRelationShip;
import com.evlelix.group.common.entity.LocationParameter;
import com.evlelix.group.common.entity.TopicScrollSave;
import com.evlelix.group.common.tts.TtsManager;
import com.evlelix.group.common.utils.NotificationHelper;
import com.evlelix.group.modules.friend.FriendManager;
import com.evlelix.group.modules.im.broadcast.MessageBroadcast;
import com.evlelix.group.modules.job.cache.JobCache;
import com.evlelix.group.modules.job.cache.MemCache;
import com.evlelix.group.modules.personalcenter.api.UserRepository;
import com.evlelix.group.modules.personalcenter.push.PushMessageDatabase;
import com.evlelix.group.settings.PreferenceDefaults;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 应用入口：保存当前登录用户、好友关系与版主信息、打开的Activity栈、用户选项和定位信息。
 */
public class DMGroupApp extends Application {

    private static final String TAG = "DMGroupApp";

    /**
     * Set in onCreate; before that getContext returns null and saveClientUser would throw.
     */
    private static DMGroupApp instance;

    /**
     * Null until restored or saved; getClientUser swaps null for an empty user, so reads should go
     * through it rather than this field.
     */
    private static ClientUser clientUser;               //当前登录用户
    /**
     * Replaced rather than cleared by logout and setUserStatus, so a caller holding the old object
     * keeps the old counts.
     */
    private static UserStatus userStatus = new UserStatus();    //未读回复、赞、邮件数

    /**
     * Returned as-is by four getters below, so a change any caller makes is seen everywhere;
     * logout clears it.
     */
    private static final Map<String, FriendRelationShip> friendRelationMap = new HashMap<>();  //imId -> 好友关系
    /**
     * Filled by setModerators and read by isModerator; logout leaves it as it is.
     */
    private static final Map<Integer, Integer> moderatorMap = new HashMap<>();       //版块id -> 版主id
    private static final Map<Integer, Integer> mateModeratorMap = new HashMap<>();   //版块id -> 辅版主id
    /**
     * Only handed out, through getFirstFragmentShowPlate and getFlagMap; this class never reads or
     * clears it.
     */
    private static final Map<Integer, Boolean> firstFragmentShowPlate = new HashMap<>();
    private static final Map<Integer, TopicScrollSave> scrollSaveMap = new HashMap<>();  //版块id -> 滚动位置
    private static final MessageBroadcast messageBroadcast = new MessageBroadcast();
    public static com.iflytek.cloud.SpeechRecognizer mAsr;                          //iFlytek recognizer (ToolUtil.speechUnderstander)

    /**
     * Filled and emptied by the lifecycle callbacks registered in onCreate, so it keeps living
     * activities in creation order.
     */
    private final List<Activity> activities = new LinkedList<>();
    private final FeedbackController feedbackController = new FeedbackController();

    /**
     * Latest fix seen; getLocation replaces it only with a newer last-known fix, while the
     * single-update listener overwrites it unconditionally.
     */
    private Location location;          //最近一次定位
    /**
     * Written by the geocoding thread and read on the caller's thread; volatile makes the new
     * Address visible without a lock.
     */
    private volatile Address address;   //最近一次定位对应的省市

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since saveClientUser and every getContext caller need the instance.
        instance = this;
        // utilcode (SPUtils and friends, on any thread) needs the application; no merged library
        // manifest starts its provider here.
        Utils.init(this);

        // 启动时恢复上次保存的登录用户（没有保存的则无登录用户）
        clientUser = null;
        // The saved value is the fastjson text written by saveClientUser; a missing or empty entry
        // leaves no user logged in.
        String client = getSharedPreferences("UserToken", MODE_PRIVATE).getString("client", null);
        if (!TextUtils.isEmpty(client)) {
            try {
                // fastjson reports bad text with a RuntimeException; catching it keeps a corrupt
                // entry from crashing startup, and clientUser stays null.
                clientUser = JSON.parseObject(client, ClientUser.class);
            } catch (RuntimeException e) {
                Log.e(TAG, "restore client user failed", e);
            }
        }

        // Only created and destroyed are handled: the list tracks each activity still alive,
        // whatever its visibility, for the finish and find methods.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });

        // The night-mode flag is read from "UserToken" with a false default, so a fresh install
        // starts in day mode; setting it here, before any activity exists, lets the first screen
        // use it.
        setThemeStyle(getSharedPreferences("UserToken", MODE_PRIVATE).getBoolean("theme_style", false));
        // Runs after the user is restored, so anything init starts already sees the restored user.
        init();
    }

    /**
     * 初始化各模块；服务器地址改变后再调用一次，使其按新地址重建。
     */
    public void init() {
        // Comes first, so the HTTP layer is reset before the rest of init runs.
        registerPersonalCenter();
        PushMessageDatabase.getInstance().init(this);
        TtsManager.getInstance().init(this);
        MemCache.init();
        JobCache.initCaches();
    }

    /**
     * 个人中心的数据仓库，按当前服务器地址重建其网络服务。
     */
    public void registerPersonalCenter() {
        // reset precedes UserRepository.init, so the repository is built on the freshly reset HTTP
        // layer.
        HttpMethods.reset();
        UserRepository.getInstance().init(this);
    }

    /**
     * 推送初始化：收到的推送存入本地推送库（按标签列在推送消息里），并显示为通知。
     */
    public void initPush() {
        // Setting the handler replaces any earlier one, so calling initPush again does not store
        // or show each message twice.
        PushAgent.getInstance(this).setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Stored before the notification is built, so the message is kept even if showing
                // it fails.
                PushMessageDatabase.getInstance().insert(msg);
                NotificationHelper.getInstance().notifyMessage(msg.title, msg.text, R.drawable.ic_launcher);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // onTerminate is only called on emulators, so on devices the player and TTS are left to
        // process death.
        feedbackController.release();
        TtsManager.getInstance().stop();
    }

    public void exit() {
        // Every tracked activity is asked to finish, then System.exit(0) ends the process at once.
        finishAllActivities();
        System.exit(0);
    }

    public static DMGroupApp getInstance() {
        return instance;
    }

    /**
     * Same object as getInstance, typed as Context; getAppContext below returns it too.
     */
    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    // ---------------- 当前登录用户 ----------------

    /**
     * 从不返回null：未登录时是一个空用户（userId为0）。
     */
    public static ClientUser getClientUser() {
        // The empty user lives only in memory until one of the setters below calls saveClientUser,
        // which then stores it.
        if (clientUser == null) {
            clientUser = new ClientUser();
        }
        return clientUser;
    }

    /**
     * getCurrentUser, getUserInfo and getLoginInfo all return the same object as getClientUser.
     */
    public static ClientUser getCurrentUser() {
        return getClientUser();
    }

    public static ClientUser getUserInfo() {
        return getClientUser();
    }

    public static ClientUser getLoginInfo() {
        return getClientUser();
    }

    public static void setClient(ClientUser user) {
        // Alias of saveClientUser.
        saveClientUser(user);
    }

    /**
     * 保存登录用户，并写入"UserToken"的client项，重启后仍可读到；null则清除。
     */
    public static void saveClientUser(ClientUser user) {
        // Memory is updated before disk, so readers see the new user at once even though apply
        // writes later.
        clientUser = user;
        SharedPreferences.Editor editor = instance.getSharedPreferences("UserToken", MODE_PRIVATE).edit();
        if (user == null) {
            editor.remove("client");
        } else {
            // The whole object is stored as fastjson text; onCreate parses it back into a
            // ClientUser.
            editor.putString("client", JSON.toJSONString(user));
        }
        // apply writes asynchronously, so this returns without waiting for the disk.
        editor.apply();
    }

    public String getToken() {
        // Goes through getClientUser, so it works while logged out and returns the empty user's
        // token.
        return getClientUser().getToken();
    }

    /**
     * 退出登录：清除保存的用户与token，以及该用户的好友关系和未读数。
     */
    public void logout() {
        // Both saved keys are removed before the memory state, so a restart after logout restores
        // no user.
        getSharedPreferences("UserToken", MODE_PRIVATE).edit().remove("client").remove("token").apply();
        FriendManager.getInstance().logout();
        // Null rather than an empty user; the next getClientUser makes a fresh empty one.
        clientUser = null;
        // A new object rather than reset fields, so the next user's counts start from the
        // UserStatus defaults.
        userStatus = new UserStatus();
        // The moderator maps stay: they map sections to moderator ids, and isModerator checks them
        // against whoever is logged in.
        friendRelationMap.clear();
    }

    // 没有getUser()：ContextWrapper已有getUser()（返回UserHandle），读取用getClientUser().getUser()。
    public void setUser(User user) {
        // Each setter edits the cached user in place and saves the whole object again; while
        // logged out this stores the empty user getClientUser made.
        getClientUser().setUser(user);
        // clientUser is non-null here because getClientUser just filled it.
        saveClientUser(clientUser);
    }

    public void setGender(Gender gender) {
        getClientUser().setGender(gender);
        saveClientUser(clientUser);
    }

    public void setBirth(Date birth) {
        getClientUser().setBirth(birth);
        saveClientUser(clientUser);
    }

    public void setProvince(String province) {
        getClientUser().setProvince(province);
        saveClientUser(clientUser);
    }

    public void setCity(String city) {
        getClientUser().setCity(city);
        saveClientUser(clientUser);
    }

    public static UserStatus getUserStatus() {
        return userStatus;
    }

    public static UserStatus getUnreadCounts() {
        // Same object as getUserStatus; both return whatever instance logout or setUserStatus put
        // last.
        return userStatus;
    }

    public static void setUserStatus(UserStatus status) {
        // A null status is stored as is, and getUserStatus then returns null.
        userStatus = status;
    }

    // ---------------- 好友关系 ----------------

    public static Map<String, FriendRelationShip> getFriendRelationMap() {
        // getFriendRelationMap, getRelationShipMap, getFriends and getFriendRelations all return
        // this one mutable map, not a copy.
        return friendRelationMap;
    }

    public static Map<String, FriendRelationShip> getRelationShipMap() {
        return friendRelationMap;
    }

    public static Map<String, FriendRelationShip> getFriends() {
        return friendRelationMap;
    }

    public static Map<String, FriendRelationShip> getFriendRelations() {
        return friendRelationMap;
    }

    // ---------------- 版主 ----------------

    public static Map<Integer, Integer> getModeratorMap() {
        // getModeratorMap and getModerators share the map of moderator ids.
        return moderatorMap;
    }

    public static Map<Integer, Integer> getModerators() {
        return moderatorMap;
    }

    public static Map<Integer, Integer> getMateModeratorMap() {
        // getMateModeratorMap, getViceModeratorMap and getViceModerators share the one map of
        // vice-moderator ids.
        return mateModeratorMap;
    }

    public static Map<Integer, Integer> getViceModeratorMap() {
        return mateModeratorMap;
    }

    public static Map<Integer, Integer> getViceModerators() {
        return mateModeratorMap;
    }

    /**
     * 当前用户是否为该版块的版主
     */
    public static boolean isModerator(int sectionId) {
        Integer uid = moderatorMap.get(sectionId);
        // A section with no entry gives false; the Integer is unboxed for ==, so ids compare by
        // value. Example: map 5 to 42 with user 42 gives true, with user 0 false.
        return uid != null && uid == getClientUser().getUserId();
    }

    /**
     * 当前用户是否为该版块的辅版主
     */
    public static boolean isMateModerator(int sectionId) {
        Integer uid = mateModeratorMap.get(sectionId);
        // Same check as isModerator against the vice-moderator map.
        return uid != null && uid == getClientUser().getUserId();
    }

    public static boolean isAnyModerator(int sectionId) {
        // True for either role; isModeratorOrMateModerator below is an alias.
        return isModerator(sectionId) || isMateModerator(sectionId);
    }

    public static boolean isModeratorOrMateModerator(int sectionId) {
        return isAnyModerator(sectionId);
    }

    /**
     * 记录版块的版主和辅版主id；版块没有的一方从表中移除。
     */
    public static void setModerators(Section section, int sectionId) {
        // The key is the sectionId passed in, not read from section. Example: moderator id 7 and
        // no vice moderator puts 7 and removes any old vice entry, so a role dropped on the server
        // is dropped here.
        if (section.getModerator() != null) {
            moderatorMap.put(sectionId, section.getModerator().getId());
        } else {
            moderatorMap.remove(sectionId);
        }
        if (section.getMateModerator() != null) {
            mateModeratorMap.put(sectionId, section.getMateModerator().getId());
        } else {
            mateModeratorMap.remove(sectionId);
        }
    }

    public static void setModeratorOrMateModerator(Section section, int sectionId) {
        // Alias of setModerators.
        setModerators(section, sectionId);
    }

    public static Map<Integer, Boolean> getFirstFragmentShowPlate() {
        return firstFragmentShowPlate;
    }

    public static Map<Integer, Boolean> getFlagMap() {
        return firstFragmentShowPlate;
    }

    public static Map<Integer, TopicScrollSave> getScrollSaveMap() {
        return scrollSaveMap;
    }

    public static MessageBroadcast getMessageBroadcast() {
        return messageBroadcast;
    }

    // ---------------- Activity栈 ----------------

    public void finishAllActivities() {
        // Iterates a copy, because finishing can lead to onActivityDestroyed removing from the
        // live list while it is being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public void finishActivitiesByClass(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match: subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public Activity findActivityByName(String name) {
        // Compares fully qualified class names and returns the earliest created living match, or
        // null.
        for (Activity activity : activities) {
            if (activity.getClass().getName().equals(name)) {
                return activity;
            }
        }
        return null;
    }

    // ---------------- 用户选项 ----------------

    /**
     * 选项值为"true"/"false"字符串；未保存时取默认值。
     */
    public boolean isSettingEnabled(String key) {
        // Example: a key whose PreferenceDefaults entry is "true" and that was never saved gives
        // true; a key in neither table gets a null default and gives false.
        String defValue = PreferenceDefaults.DEFAULTS.get(key);
        if (defValue == null) {
            defValue = UserOptionKeys.keyDefaultValueMap.get(key);
        }
        // Only the exact string "true" counts; any other saved text, such as "TRUE", reads as off.
        return "true".equals(getSharedPreferences("UserOption", MODE_PRIVATE).getString(key, defValue));
    }

    public void putSetting(String key, String value) {
        // Stores raw strings; pass "true" or "false" for isSettingEnabled to read them.
        // setUserOption is an alias.
        getSharedPreferences("UserOption", MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public void setUserOption(String key, String value) {
        putSetting(key, value);
    }

    public void setThemeStyle(boolean night) {
        // Process-wide, and not saved here; onCreate reads the choice from "theme_style".
        AppCompatDelegate.setDefaultNightMode(night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public FeedbackController getFeedbackController() {
        return feedbackController;
    }

    // ---------------- 定位 ----------------

    private boolean isLocationPermitted() {
        // Either fine or coarse permission is enough, so a coarse-only grant still enables
        // location.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 开始定位：取最近的已知位置，并请求一次新的定位，得到后解析省市。
     */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        // Without permission nothing happens, not even with a cached fix.
        if (!isLocationPermitted()) {
            return;
        }
        // A known fix is resolved at once, so province and city can be ready before the fresh fix
        // arrives.
        Location last = getLocation();
        if (last != null) {
            resolveArea(last);
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // An empty Criteria with enabledOnly true picks the best enabled provider; null means none
        // is enabled, and the known fix above is all there is.
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            return;
        }
        // Callbacks run on the main looper, so location is written on the main thread; resolveArea
        // then moves geocoding off it.
        manager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location newLocation) {
                // Replaces location without the time check getLocation makes.
                location = newLocation;
                resolveArea(newLocation);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    /**
     * 各定位源中最新的已知位置；没有权限或没有位置时返回上次得到的位置（可能为null）。
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (isLocationPermitted()) {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Only enabled providers are asked, and the newest fix by getTime wins. Example: a gps
            // fix at time 100 and a network fix at 200 leaves the network fix.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        }
        // Without permission this is the last stored value, possibly null.
        return location;
    }

    public BDLocation getBDLOCATION() {
        Location last = getLocation();
        if (last == null) {
            return null;
        }
        // Carries only the latitude and longitude of getLocation; null when there is no fix.
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLongitude(last.getLongitude());
        bdLocation.setLatitude(last.getLatitude());
        return bdLocation;
    }

    /**
     * 登录、注册上送的位置；没有定位时各项为空。
     */
    public LocationParameter getLocationParameter() {
        LocationParameter parameter = new LocationParameter();
        Location last = getLocation();
        // Coordinates and area are filled independently: a fix whose geocode has not finished
        // gives coordinates but no province or city.
        if (last != null) {
            parameter.setLongitude(last.getLongitude());
            parameter.setLatitude(last.getLatitude());
        }
        // Read once into a local, so a concurrent update from resolveArea can't mix two addresses'
        // province and city.
        Address area = address;
        if (area != null) {
            parameter.setProvince(area.getAdminArea());
            parameter.setCity(area.getLocality());
        }
        return parameter;
    }

    /**
     * 在后台线程把位置解析为省市（Geocoder会访问网络）。
     */
    private void resolveArea(final Location target) {
        // Devices without a geocoder backend skip the lookup and keep the old address.
        if (!Geocoder.isPresent()) {
            return;
        }
        // A new thread per call with no cancel; when two run, whichever finishes last sets
        // address.
        new Thread(() -> {
            try {
                // Only the first match is used; Locale.CHINA asks for place names in Chinese.
                List<Address> list = new Geocoder(this, Locale.CHINA)
                        .getFromLocation(target.getLatitude(), target.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    address = list.get(0);
                }
            } catch (IOException | IllegalArgumentException e) {
                // IOException covers network or service failure, IllegalArgumentException
                // out-of-range coordinates; both only log and keep the old address.
                Log.e(TAG, "resolve area failed", e);
            }
        }).start();
    }

    /**
     * 提示音：用系统MediaPlayer播放raw资源，新的提示音会打断上一个。
     */
    public class FeedbackController {
        /**
         * At most one player at a time; null when nothing is playing.
         */
        private MediaPlayer player;

        public void playAuditory(int resId) {
            // Releasing first makes a new sound cut off the previous one instead of both playing.
            release();
            player = MediaPlayer.create(DMGroupApp.this, resId);
            // create gives null when the resource can't be played; then nothing plays.
            if (player == null) {
                return;
            }
            player.setOnCompletionListener(mp -> {
                // Keeps a late completion from an older player from releasing the newer one that
                // replaced it.
                if (mp == player) {
                    release();
                }
            });
            player.start();
        }

        /**
         * Package-private; onTerminate and playAuditory call it to free the native player.
         */
        void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
