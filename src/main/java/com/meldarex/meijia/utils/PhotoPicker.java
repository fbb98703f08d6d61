/*
 * Builds a bottom sheet of three text rows in code on each show call, and routes a tap on the
 * first two rows to the caller's listeners. The singleton keeps no state between calls. Each call
 * creates a fresh PopupWindow, so nothing from an earlier popup is reused.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 选择图片来源的底部弹窗：拍照、从相册选择、取消
 */
public class PhotoPicker {

	private static PhotoPicker instance;

	private PhotoPicker() {
	}

	public static synchronized PhotoPicker getInstance() {
		if (instance == null) {
			instance = new PhotoPicker();
		}
		return instance;
	}

	/**
	 * 在 parent 所在窗口底部弹出；点“拍照”交给 cameraListener，点“从相册选择”交给 albumListener，
	 * 点任一项后弹窗关闭
	 */
	public void show(Activity activity, View parent, final View.OnClickListener cameraListener,
			final View.OnClickListener albumListener) {
		float density = activity.getResources().getDisplayMetrics().density;
		// Padding is 14 dp converted to pixels, for example 42 px at density 3.
		int padding = (int) (14 * density);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		final PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background together with outside touch lets a tap outside the sheet dismiss
		// it; the fourth constructor argument makes the window focusable.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);

		String[] texts = {"拍照", "从相册选择", "取消"};
		// Listeners line up with texts by index; the cancel row gets null, so its tap only closes
		// the sheet.
		final View.OnClickListener[] listeners = {cameraListener, albumListener, null};
		for (int i = 0; i < texts.length; i++) {
			TextView item = new TextView(activity);
			item.setText(texts[i]);
			item.setGravity(Gravity.CENTER);
			item.setPadding(padding, padding, padding, padding);
			final View.OnClickListener listener = listeners[i];
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The window is dismissed before the caller's listener runs, so a listener
					// that opens the camera or another screen starts with the sheet already
					// closed.
					window.dismiss();
					if (listener != null) {
						listener.onClick(v);
					}
				}
			});
			root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
