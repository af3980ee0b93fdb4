/*
 * Splash screen that logs which accessibility service is active and may play a sound. After one
 * second it opens the login screen when no token is stored, or the main screen otherwise. A
 * delayed handler message drives the navigation, and onDestroy removes that message so a destroyed
 * splash never starts the next screen. Extras from the launching intent, and any action other than
 * MAIN, are passed on to whichever screen comes next.
 */
package com.evlelix.group.modules.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.activity.SimpleActivity;
import com.evlelix.group.common.utils.GroupUtils;
import com.evlelix.group.prefs.AppPrefs;
import com.evlelix.group.modules.login.activity.LoginActivity;
import com.evlelix.group.modules.mainview.activity.MainActivity;
import com.umeng.analytics.MobclickAgent;

public class LoadingActivity extends SimpleActivity {

    private Handler splashHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            navigateToNext();
        }
    };

    /**
     * Returns null when system accessibility is off. Otherwise it returns the first candidate
     * service name that is enabled, checked in a fixed order, or "other_accessibility" when none
     * matches. Each outcome also sends exactly one analytics event.
     */
    private String detectAccessibilityService() {
        String result;

        if (!isAccessibilityEnabled(this)) {     //未开启无障碍
            MobclickAgent.onEvent(this, "un_user_account_Login_test");
            return null;
        }

        // isServiceEnabled matches substrings, so a shorter name also matches a longer one that
        // starts with it. Testing the longer "...talkback8" before "...talkback" lets the two be
        // reported apart.
        if (isServiceEnabled("com.elvator.phoneapp.MyAccessibilityService")) {
            MobclickAgent.onEvent(this, "DM_current_accessibility_Service");
            result = "com.elvator.phoneapp.MyAccessibilityService";
        } else if (isServiceEnabled("com.google.android.marvin.talkback8")) {
            MobclickAgent.onEvent(this, "XY_current_accessibility_Service");
            result = "com.google.android.marvin.talkback8";
        } else if (isServiceEnabled("com.google.android.marvin.talkback")) {
            MobclickAgent.onEvent(this, "TalkBack_current_accessibility_Service");
            result = "com.google.android.marvin.talkback";
        } else if (isServiceEnabled("com.bjbyhd.voiceback")) {
            MobclickAgent.onEvent(this, "BY_current_accessibility_Service");
            result = "com.bjbyhd.voiceback";
        } else {
            MobclickAgent.onEvent(this, "other_account_Login_test");
            result = "other_accessibility";
        }
        return result;
    }

    private void navigateToNext() {
        // An empty or missing token leads to LoginActivity. Both branches call finish, so pressing
        // back does not return to the splash.
        if (Fusion.isEmpty(GroupUtils.getStoredToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            copyIntentExtras(intent);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            copyIntentExtras(intent);
            startActivity(intent);
            finish();
        }
    }

    private void copyIntentExtras(Intent targetIntent) {
        Intent currentIntent = getIntent();
        if (null != currentIntent.getExtras()) {

            targetIntent.putExtras(currentIntent.getExtras());
        }

        // MAIN only marks a launcher start and is not copied. Any other action is copied so the
        // next screen receives the same action.
        if (null != currentIntent.getAction() && !Intent.ACTION_MAIN.equals(currentIntent.getAction())) {
            targetIntent.setAction(currentIntent.getAction());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        setTitle("");
        detectAccessibilityService();

        // The default of true means the sound plays when this preference has never been written.
        if (AppPrefs.getInstance().getBoolean("SPLASH_INTO_MENU", true)) {
            DMGroupApp.getInstance().getFeedbackController().playAuditory(R.raw.panda);
        }

        // handleMessage ignores what and content, so any message with this delay triggers
        // navigation.
        splashHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending navigation message. Without this, navigateToNext could start a
        // screen after this activity is gone.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 判断系统无障碍是否开启
     */
    private boolean isAccessibilityEnabled(Context context) {
        final String service = Settings.Secure.ACCESSIBILITY_ENABLED;
        // A missing setting defaults to 0 and counts as disabled. Only the value 1 counts as
        // enabled.
        int accessibilityEnabling = Settings.Secure.getInt(context.getContentResolver(), service, 0);
        return accessibilityEnabling == 1;
    }

    /**
     * 判断指定的无障碍服务是否已启用
     */
    private boolean isServiceEnabled(String service) {
        boolean exist = false;
        final String namespace = "enabled_accessibility_services";
        // The setting holds all enabled services as one string. A null value means none are
        // enabled, and any substring hit counts as a match.
        String services = Settings.Secure.getString(getContentResolver(), namespace); // 获取无障碍辅助服务
        if (services != null && services.contains(service)) {
            exist = true;
        }
        return exist;
    }
}
