/*
 * Builds and toggles a long-press menu for a topic with copy and subsection actions, leaving what
 * those actions do to subclasses. showPopupWindow must run first: it inflates the layout, creates
 * the PopupWindow and wires each button to call its abstract hook and then dismiss the window.
 * showAsDrop and the two hide methods all use the fields it sets.
 */
package com.evlelix.group.common.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlelix.group.R;

/***
 * 话题长按PopupWindow弹出框
 *
 */
public abstract class TopicPopupWindow {

	private PopupWindow popupWindow;
	private TextView copyChatButton;// 复制按钮
	/**
	 * Despite its name, this field holds the subsection button found at R.id.subsection_button,
	 * and it triggers subsectionButton.
	 */
	private TextView deleteChatButton;// 分段按钮

	/*
	 * 创建pop
	 */

	public void showPopupWindow(Context context) {
		View conentView = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_topic_longpress, null);

		copyChatButton = (TextView) conentView.findViewById(R.id.copy_content_button);
		// 分段按钮
		deleteChatButton = (TextView) conentView.findViewById(R.id.subsection_button);
		popupWindow = new PopupWindow(conentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		// 设置可以点击外面
		popupWindow.setOutsideTouchable(true);
		// 背景透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);

		// 点击复制按钮
		copyChatButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				copyButton();
				popupWindow.dismiss();
			}
		});

		// 点击分段按钮
		deleteChatButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				subsectionButton();
				popupWindow.dismiss();
			}
		});

	}

	/*
	 * 显示pop
	 */
	public void showAsDrop(View v) {
		if (!popupWindow.isShowing()) {
			// Unlike a drop-down, showAtLocation uses v only to find its window, then places the
			// popup with left gravity at x 0, moved up by v's height; a second call while it is
			// showing closes it.
			popupWindow.showAtLocation(v, Gravity.LEFT, 0, -v.getHeight());
		} else {
			popupWindow.dismiss();
		}
	}

	/**
	 * 隐藏复制按钮
	 */
	public void goneCopyButton() {
		copyChatButton.setVisibility(View.GONE);
	}

	/**
	 * 隐藏分段按钮
	 */
	public void gonesubsectionButton() {
		// Hides the subsection button, which is held in the field named deleteChatButton.
		deleteChatButton.setVisibility(View.GONE);
	}

	/*** 拷贝 */
	public abstract void copyButton();

	/*** 分段 */
	public abstract void subsectionButton();
}
