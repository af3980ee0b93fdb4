/*
 * Shows short centred toasts that pair an icon with a message, each preceded by a sound from the
 * app's feedback controller. The ok, info, warn and error families differ only in the sound and
 * icon they pass; overloads take either a ready string or a string resource, and some add a delay
 * in milliseconds. Every public path ends in the int-delay popup, which inflates the icon-and-text
 * layout from the application context and shows it through one shared Toast, either at once or
 * later through a main-thread Handler.
 */
package com.evlelix.group.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evlelix.group.DMGroupApp;
import com.evlelix.group.R;

public class ToastUtils {
	/**
	 * Created lazily on the first popup and never cleared, so all popups reuse this one Toast
	 * object.
	 */
	private static Toast toast;
	/**
	 * Bound to the main looper, so delayed shows run on the UI thread whichever thread queued
	 * them.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	private ToastUtils() {
	}

	/** 成功提示 */
	public static void ok(Context context, String msg) {
		playAuditory(R.raw.ok);
		popup(R.mipmap.icon_right, msg);
	}

	/** 提示信息 */
	public static void info(Context context, String msg) {
		playAuditory(R.raw.hint);
		popup(R.mipmap.icon_info, msg);
	}

	/** 提示信息(Delayed 1秒) */
	public static void info_delayed(Context context, String msg) {
		playAuditory(R.raw.hint);
		// The literal 1000 is an int, so this goes to the shared-toast popup, which posts through
		// HANDLER, rather than to the long-delay overload.
		popup(R.mipmap.icon_info, msg, 1000);
	}

	/** 警告提示 */
	public static void warn(Context context, String msg) {
		playAuditory(R.raw.warn);
		popup(R.mipmap.icon_remind, msg);
	}

	/** 错误提示 */
	public static void error(Context context, String msg) {
		playAuditory(R.raw.error);
		popup(R.mipmap.icon_wrong, msg);
	}

	/** 错误提示(Delayed 1秒) */
	public static void error_delayed(Context context, String msg) {
		playAuditory(R.raw.error);
		popup(R.mipmap.icon_wrong, msg, 1000);
	}

	/** 成功提示 */
	public static void ok(Context context, int resId) {
		playAuditory(R.raw.ok);
		// The passed context only resolves the string here; the layout itself is still inflated
		// from the application context inside popup.
		popup(R.mipmap.icon_right, context.getString(resId));
	}

	/** 成功提示(Delayed 1秒) */
	public static void ok_delayed(Context context, String msg) {
		playAuditory(R.raw.ok);
		popup(R.mipmap.icon_right, msg, 1000);
	}

	/** 提示信息 */
	public static void info(Context context, int resId) {
		playAuditory(R.raw.hint);
		popup(R.mipmap.icon_info, context.getString(resId));
	}

	/** 警告提示 */
	public static void warn(Context context, int resId) {
		playAuditory(R.raw.warn);
		popup(R.mipmap.icon_remind, context.getString(resId));
	}

	/** 错误提示 */
	public static void error(Context context, int resId) {
		playAuditory(R.raw.error);
		popup(R.mipmap.icon_wrong, context.getString(resId));
	}

	/** 成功提示(延迟) */
	public static void ok(String msg, int delay) {
		playAuditory(R.raw.ok);
		popup(R.mipmap.icon_right, msg, delay);
	}

	/** 提示信息(延迟) */
	public static void info(String msg, int delay) {
		playAuditory(R.raw.hint);
		popup(R.mipmap.icon_info, msg, delay);
	}

	/** 警告提示(延迟) */
	public static void warn(String msg, int delay) {
		playAuditory(R.raw.warn);
		popup(R.mipmap.icon_remind, msg, delay);
	}

	/** 错误提示(延迟) */
	public static void error(String msg, int delay) {
		playAuditory(R.raw.error);
		popup(R.mipmap.icon_wrong, msg, delay);
	}

	/** 成功提示(延迟) */
	public static void ok(int resId, int delay) {
		playAuditory(R.raw.ok);
		// The text comes from the app context, which must already be set when these overloads run.
		popup(R.mipmap.icon_right, DMGroupApp.getContext().getString(resId), delay);
	}

	/** 提示信息(延迟) */
	public static void info(int resId, int delay) {
		playAuditory(R.raw.hint);
		popup(R.mipmap.icon_info, DMGroupApp.getContext().getString(resId), delay);
	}

	/** 警告提示(延迟) */
	public static void warn(int resId, int delay) {
		playAuditory(R.raw.warn);
		popup(R.mipmap.icon_remind, DMGroupApp.getContext().getString(resId), delay);
	}

	/** 错误提示(延迟) */
	public static void error(int resId, int delay) {
		playAuditory(R.raw.error);
		popup(R.mipmap.icon_wrong, DMGroupApp.getContext().getString(resId), delay);
	}

	/**
	 * Builds a fresh Toast inside the posted task instead of using the shared field, and queues
	 * that task on the inflated view rather than on HANDLER.
	 */
	private static void popup(int iconResId, String msg, long delayedMS) {
		final Context context = DMGroupApp.getAppContext();
		final View view = LayoutInflater.from(context).inflate(R.layout.toast_image_text, null);
		ImageView iv = (ImageView) view.findViewById(R.id.toast_hint_iv);
		iv.setImageResource(iconResId);
		TextView tv = (TextView) view.findViewById(R.id.toast_msg_tv);
		tv.setText(msg);
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				Toast toast = new Toast(context);
				toast.setView(view);
				toast.setDuration(Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}, delayedMS);
	}

	private static void popup(int iconResId, String msg) {
		// The literal 0 is an int, so this resolves to the int-delay overload below, not the long
		// one above.
		popup(iconResId, msg, 0);
	}

	private static void popup(int iconResId, String msg, int delay) {
		Context context = DMGroupApp.getAppContext();
		View view = LayoutInflater.from(context).inflate(R.layout.toast_image_text, null);
		ImageView iv = (ImageView) view.findViewById(R.id.toast_hint_iv);
		iv.setImageResource(iconResId);
		TextView tv = (TextView) view.findViewById(R.id.toast_msg_tv);
		tv.setText(msg);
		// Reused rather than recreated, so each call replaces the view and settings of the same
		// Toast object.
		if (toast == null) {
			toast = new Toast(context);
		}
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		if (delay > 0) {
			// The shared field is read when the task runs, so if another call arrives within the
			// delay, its view has already replaced this one.
			HANDLER.postDelayed(new Runnable() {
				@Override
				public void run() {
					toast.show();
				}
			}, delay);
		} else {
			// A delay of zero or less shows the toast at once, on the calling thread.
			toast.show();
		}
	}

	private static void playAuditory(int resId) {
		// Each public method plays its sound here before showing the popup, through the app
		// instance's feedback controller.
		DMGroupApp.getInstance().getFeedbackController().playAuditory(resId);
	}

}
