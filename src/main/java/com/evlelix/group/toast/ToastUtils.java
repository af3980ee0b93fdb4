/*
 * Gives short feedback by playing a sound and then either speaking the text through TtsManager or
 * showing a centered toast with an icon. The public show methods differ only in sound, icon and
 * delay, and each one ends in showToastOrTts. That method shows the custom toast view when speech
 * is disabled, or when speech fails and the caller asked for the fallback. A single static Toast
 * is reused, and delayed toasts are posted on a main-looper Handler. The class also builds the
 * empty-state view for screens without content.
 */
package com.evlelix.group.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvator.support.Fusion;
import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;
import com.evlelix.group.common.tts.SpeechCallback;
import com.evlelix.group.common.tts.TtsManager;

/**
 * Toast弹出的公共类
 *
 */
public class ToastUtils {

    /**
     * Bound to the main looper so delayed toasts show on the UI thread whichever thread schedules
     * them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reused across calls: each message swaps its view into this one Toast instead of creating a
     * new toast.
     */
    private static Toast toast = null;

    /**
     * Reached from the speech failure callback as the toast fallback.
     */
    static void showIconToast(int icon, String tip, int time) {
        showToastView(icon, tip, time);
    }

    // 成功
    public static void showSuccess(String string) {
        playSound(R.raw.a_login);
        showIconToastDelayed(R.drawable.ic_success_no_circle, string, 1000);
    }

    // 提示
    public static void showWarning(String string) {
        playSound(R.raw.a_eror);
        showIcon(R.drawable.ic_warm, string);
    }

    // 提示
    public static void showWarningDelayed(String string) {
        playSound(R.raw.a_eror);
        showIconToastDelayed(R.drawable.ic_warm, string, 1000);
    }

    // 失败
    public static void showError(String string) {
        playSound(R.raw.colse);
        showIcon(R.drawable.ic_error, string);
    }

    public static void showErrorDelayed(String string) {
        playSound(R.raw.colse);
        showIconToastDelayed(R.drawable.ic_error, string, 1000);
    }

    // 消息
    public static void showInfo(String string) {
        playSound(R.raw.info_recive);
        showIcon(R.drawable.ic_info, string);
    }

    // 消息：show、showMessage、showNotice是showInfo的别名
    public static void show(String string) {
        showInfo(string);
    }

    public static void showMessage(String string) {
        showInfo(string);
    }

    public static void showNotice(String string) {
        showInfo(string);
    }

    // 提示
    public static void showTip(String string) {
        showWarning(string);
    }

    // 成功
    public static void showSuccessImmediate(String string) {
        playSound(R.raw.a_login);
        showIcon(R.drawable.ic_success_no_circle, string);
    }

    // 提示
    public static void showWarningFor(String string, int time) {
        playSound(R.raw.a_eror);
        showIconToastDelayed(R.drawable.ic_warm, string, time);
    }

    // 失败
    public static void showErrorFor(String string, int time) {
        playSound(R.raw.colse);
        showIconToastDelayed(R.drawable.ic_error, string, time);
    }

    // 成功
    public static void showSuccessFor(String string, int time) {
        playSound(R.raw.a_login);
        showIconToastDelayed(R.drawable.ic_success_no_circle, string, time);
    }

    /**
     * The time is the delay in milliseconds before the toast appears, and it only matters when
     * speech is off or fails.
     */
    public static void showIconToastDelayed(int icon, String tip, int time) {
        showToastOrTts(icon, tip, time, true);
    }


    /**
     * Inflates a fresh view on each call and sets it on the shared toast.
     */
    private static void showToastView(int icon, String tip, int time) {
        Context context = DMGroupApp.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.content)).setText(tip);
        if (toast == null) {
            toast = new Toast(context);
        }
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // A time of zero or less shows at once; otherwise showing is posted after that many
        // milliseconds, and a newer call may have swapped in its view by then, so the newer
        // message is what appears.
        if (time > 0) {
            handler.postDelayed(() -> toast.show(), time);
        } else {
            toast.show();
        }
    }

    public static void showIcon(int icon, String tip) {
        // Even these non-delayed variants wait 500 ms before the toast appears.
        showToastOrTts(icon, tip, 500, true);
    }

    public static void showToastOrTts(int icon, String tip, int time, boolean toastOnTtsFailure) {
        // Empty text is neither spoken nor shown, though the caller's sound has already played.
        if (Fusion.isEmpty(tip)) {
            return;
        }
        TtsManager ttsManager = TtsManager.getInstance();
        if (!ttsManager.isEnabled()) {
            showToastView(icon, tip, time);
            return;
        }
        // When speech works it replaces the toast, and success shows nothing visual.
        ttsManager.speak(tip, new SpeechCallback() {
            @Override
            public void onSuccess(String utteranceId) {
            }

            @Override
            public void onFailure() {
                // Every caller in this class passes true, so a failed utterance still ends in a
                // toast.
                if (toastOnTtsFailure) {
                    showIconToast(icon, tip, time);
                }
            }
        });
    }

    public static void playSound(int resId) {
        DMGroupApp.getInstance().getFeedbackController().playAuditory(resId);
    }

    public static View createEmptyView(boolean refresh, View.OnClickListener onClickListener) {
            // The refresh label has two space characters between its two characters; passing false
            // hides the refresh button.
            return createEmptyView(refresh ? "刷"+ (char)32+ (char)32 +"新" : null, "暂无内容!", onClickListener);
    }

    public static View createEmptyView(String btnRefresh, String emptyTips, View.OnClickListener listener) {
        Context context = DMGroupApp.getInstance().getApplicationContext();
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view, null);
        ImageView imageView = emptyView.findViewById(R.id.iv_tip);
        TextView textTip = emptyView.findViewById(R.id.tv_tip);
        TextView textRefresh = emptyView.findViewById(R.id.tv_refresh);
        // 让内容不获取无障碍焦点
        makeNotFocusable(imageView);
        makeNotFocusable(textTip);
        // A null label hides the refresh control; the listener is still set but cannot be clicked
        // while the view is gone.
        if (btnRefresh == null) {
            textRefresh.setVisibility(View.GONE);
        }else {
            textRefresh.setText(btnRefresh);
        }
        // Empty tips keep whatever text the layout defines.
        if (!Fusion.isEmpty(emptyTips)) {
            textTip.setText(emptyTips);
        }
        textRefresh.setOnClickListener(listener);
        return emptyView;
    }

    public static void makeNotFocusable(View view) {
        if (view == null){
            return;
        }
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        // Hides the view and its children from accessibility services as well as from keyboard and
        // touch focus.
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }
}
