/*
 * A Dialog built with a given theme that shows a supplied view as its content when it is created.
 */
package com.meldarex.meijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 使用指定主题、显示传入布局的对话框
 */
public class MyDialog extends Dialog {

	private View layout;

	/**
	 * This form leaves the layout null, so onCreate sets no content.
	 */
	public MyDialog(Context context) {
		super(context);
	}

	public MyDialog(Context context, int theme, View layout) {
		super(context, theme);
		this.layout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 没有先调用 setContentView 时也显示传入的布局
		if (layout != null && layout.getParent() == null) {
			setContentView(layout);
		}
	}
}
