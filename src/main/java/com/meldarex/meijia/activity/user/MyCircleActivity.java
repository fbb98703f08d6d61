/*
 * Shows a "我的圈子" screen whose header has only a back button. Its two rows each open FocusActivity,
 * with an int extra "type" of 1 for the focus row and 2 for the fans row.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class MyCircleActivity extends BaseActivity implements View.OnClickListener,
		CustomHeadLayout.HeadLayoutListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_circle);
		initHead();
	}

	private void initHead() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("我的圈子", false);
		// Only the first header button, the back button, is shown.
		topLayout.setButtons(true, false, false, false, false);
		topLayout.setHeadLayoutListener(this);
		findViewById(R.id.view_focus).setOnClickListener(this);
		findViewById(R.id.view_fans).setOnClickListener(this);
	}

	@Override
	public void onBackClick(int pos) {
		// Position 0 is the back button; any other position is ignored.
		switch (pos) {
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Class<?> cls = null;
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.view_focus:
			cls = FocusActivity.class;
			intent.setClass(this, cls);
			// FocusActivity reads "type": 1 here for the focus list, and 2 below for the fans
			// list.
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.view_fans:
			cls = FocusActivity.class;
			intent.setClass(this, cls);
			intent.putExtra("type", 2);
			startActivity(intent);
			break;
		}
	}

}
