/*
 * Wraps the app's default SharedPreferences in a lazily created singleton and adds typed helpers
 * on top of it. The plain getters and putters pass straight through, and writes use apply(), so
 * they are saved in the background. Search history and per-user IM notification flags are each
 * stored as one JSON string under a fixed key. Each change reads that string, changes it and
 * rewrites it whole. The home type is stored as an enum ordinal.
 */
package com.evlelix.group.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import com.elvator.enumrate.HomeType;
import com.elvator.group.entity.UserSectionSubscribeInIndex;
import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.common.utils.GroupUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppPrefs {

    private static AppPrefs instance;
    private static SharedPreferences prefs;

    /**
     * Creates both the instance and the static prefs on first call; every other method reads
     * prefs, so getInstance has to run before any of them.
     */
    public synchronized static AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(DMGroupApp.getInstance());
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }


    public List<String> getSearchHistory() {
        // Returns null rather than an empty list when nothing is stored, which addSearchHistory
        // checks for.
        String json = getString("SEARCH_CONTENT_KEY", null);
        if (Fusion.isEmpty(json)) {
            return null;
        }
        return GroupUtils.parseJsonList(json, String.class);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public HomeType getHomeType() {
        // The stored int indexes HomeType.values(), falling back to top_reply's ordinal when
        // unset, so reordering the enum changes what a stored value means.
        HomeType homeType = HomeType.values()[getInt("HOME_FORUM_INDEX", HomeType.top_reply.ordinal())];
        if (homeType == HomeType.section_subscribe) {
            UserSectionSubscribeInIndex subscribeInIndex = GroupUtils.getUserSectionSubscribe();
            if (subscribeInIndex != null) {
                // This changes the shared enum constant itself, so every holder of
                // section_subscribe sees the subscribed section's title as its description.
                homeType.setDesctiption(subscribeInIndex.getTitle());
            }
        }
        return homeType;
    }

    public Boolean getImNotify(String uid) {
        // The whole map is parsed on every call; a null result means no preference is stored for
        // this uid.
        Map<String, Boolean> map = JSON.parseObject(getString("IM_NOTIFY", null), new TypeReference<Map<String, Boolean>>() {
        });
        if (Fusion.isEmpty(map)) {
            return null;
        }
        return map.getOrDefault(uid, null);
    }

    /**
     * Keeps the history most-recent-first, without duplicates and with at most ten entries.
     */
    public void addSearchHistory(String keyword) {
        List<String> history = getSearchHistory();
        if (Fusion.isEmpty(history)) {
            List<String> strings = new ArrayList<>();
            strings.add(keyword);
            putString("SEARCH_CONTENT_KEY", JSON.toJSONString(strings));
        } else {
            // A repeated keyword is moved to the front instead of duplicated, e.g. [b, a] plus a
            // becomes [a, b].
            if (history.contains(keyword)) {
                history.remove(keyword);
            }
            history.add(0, keyword);
            // At most one entry is added per call, so removing index 10 trims an 11-entry list
            // back to ten by dropping the oldest.
            if (history.size() > 10) {
                history.remove(10);
            }
            putString("SEARCH_CONTENT_KEY", JSON.toJSONString(history));
        }
    }

    public void setImNotify(String uid, Boolean notify) {
        Map<String, Boolean> map = JSON.parseObject(getString("IM_NOTIFY", null), new TypeReference<Map<String, Boolean>>() {
        });
        if (Fusion.isEmpty(map)) {
            map = new HashMap<>();
        }
        // Passing null clears the uid's entry, so getImNotify returns null for it again.
        if (notify == null) {
            map.remove(uid);
        } else {
            map.put(uid, notify);
        }
        putString("IM_NOTIFY", JSON.toJSONString(map));
    }
}
