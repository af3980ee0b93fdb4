/*
 * Builds and toggles a long-press menu with copy and delete actions for a chat item, leaving what
 * those actions do to subclasses. showPopupWindow must run first: it inflates the layout, creates
 * the PopupWindow and wires both buttons so that each calls its abstract hook and then dismisses
 * the window. showAsDrop and goneCopyButton read the fields it sets, so calling either one earlier
 * meets a null field.
 */
package com.evlelix.group.common.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlelix.group.R;

public abstract class ChatPopupWindow {

	/**
	 * Replaced with a new window on each showPopupWindow call, so an earlier window is no longer
	 * reachable through this field.
	 */
	private PopupWindow popupWindow;
	private TextView copyChatButton;

	/*
	 * 创建pop
	 */

	public void showPopupWindow(Context context, View v) {
		View conentView = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_chat_longpress, null);

		copyChatButton = (TextView) conentView
				.findViewById(R.id.copy_chat_button);
		// 删除按钮
		TextView deleteChatButton = (TextView) conentView
				.findViewById(R.id.delete_chat_button);
		popupWindow = new PopupWindow(conentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		// 设置可以点击外面
		popupWindow.setOutsideTouchable(true);
		// 背景透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);

		copyChatButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				copyButton();
				// The hook runs before the dismiss, so the subclass action still sees the menu as
				// open.
				popupWindow.dismiss();
			}
		});

		deleteChatButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteButton();
				popupWindow.dismiss();
			}
		});

	}

	/*
	 * 显示pop
	 */
	public void showAsDrop(View v, int xoffset) {
		if (!popupWindow.isShowing()) {
			// Each call toggles: a hidden window opens as a drop-down from v, moved up by v's
			// height plus 100 px so that it sits above the anchor, and a window already showing is
			// closed instead.
			popupWindow.showAsDropDown(v, xoffset, -(v.getHeight() + 100));
		} else {
			popupWindow.dismiss();
		}
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The same rounding in reverse: 28 px at density 2.75 is about 10.18, and adding 0.5 then
		// truncating gives 10 dp.
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * 隐藏copy按钮
	 */ 
	public void goneCopyButton(){
		// Only affects the window built by the last showPopupWindow call, so it must follow that
		// call.
		copyChatButton.setVisibility(View.GONE);
	}
	
	/***
	 * 拷贝
	 */
	public abstract void copyButton();
	
	/***
	 * 删除
	 */
	public abstract void deleteButton();
}
