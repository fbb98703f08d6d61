/*
 * Shows a discovery screen with three tappable rows. The first two rows change label, visibility
 * and destination according to the user type, which is read once from the UserInfo singleton when
 * the screen is created. The third row always opens the same screen. The back key is intercepted
 * so that leaving the screen takes two presses within 2000 ms.
 */
package com.meldarex.meijia.found;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.msg.FitmentConsultActivity;
import com.meldarex.meijia.activity.msg.MyConsultActivity;
import com.meldarex.meijia.activity.user.MyNearCircleActivity;
import com.meldarex.meijia.activity.user.PotentialGuestActivity;
import com.meldarex.meijia.activity.user.RecommendActivity;
import com.meldarex.meijia.manager.UserInfo;
import com.meldarex.meijia.utils.BdToastUtil;

public class FoundActivity extends BaseActivity implements OnClickListener {

	private String userType;
	private UserInfo userTypeStore = UserInfo.getInstance();
	/**
	 * Starts at 0, so the first back press always shows the toast, because the current time minus
	 * 0 exceeds 2000.
	 */
	private long lastBackPressed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found);
		
		// Read only here. A user-type change made later is seen only after the activity is created
		// again.
		userType = userTypeStore.getUserType();
		initViews();
	}
	
	private void initViews() {
		View oneLayout = findViewById(R.id.oneLayout);
		oneLayout.setOnClickListener(this);
		
		View twoLayout = findViewById(R.id.twoLayout);
		twoLayout.setOnClickListener(this);
		
		View threeLayout = findViewById(R.id.threeLayout);
		threeLayout.setOnClickListener(this);
		
		TextView oneTv = (TextView) findViewById(R.id.oneTv);
		
		// Types "3" and "4" give the first row a different label. Type "1" hides the row. Any
		// other value leaves the row as the layout defines it.
		if ("3".equals(userType)) {
			oneLayout.setVisibility(View.VISIBLE);
			oneTv.setText("邻里圈");
		} else if ("4".equals(userType)) {
			oneLayout.setVisibility(View.VISIBLE);
			oneTv.setText("潜在客户");
		}else if ("1".equals(userType)) {
			oneLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent();
		switch (v.getId()) {
		// Destination depends on user type. Type "1" never reaches this case because initViews
		// hides the row for that type.
		case R.id.oneLayout: 
			if ("3".equals(userType)) {
				in.setClass(this, MyNearCircleActivity.class);
			} else if ("4".equals(userType)) {
				in.setClass(this, PotentialGuestActivity.class);
			}
			startActivity(in);
			break;
		case R.id.twoLayout :
			// Types "4" and "1" both open the same consult screen, while type "3" opens its own.
			if ("3".equals(userType)) {
				in.setClass(this, MyConsultActivity.class);
			} else if ("4".equals(userType)) {
				in.setClass(this, FitmentConsultActivity.class);
			}else if ("1".equals(userType)) {
				in.setClass(this, FitmentConsultActivity.class);
			}
			startActivity(in);
			break;
		case R.id.threeLayout :
			in.setClass(this, RecommendActivity.class);
			startActivity(in);
			break;
		default :
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long currentTime = System.currentTimeMillis();
			// Example: a previous press at 9000 ms and a new one at 10500 ms differ by 1500, which
			// is not over 2000, so the activity finishes. A press at 12000 ms would instead show
			// the toast and reset the timestamp.
			if ((currentTime - lastBackPressed) > 2000) {
				BdToastUtil.show("再按一次退出程序");
				lastBackPressed = System.currentTimeMillis();
			} else {
				finish();
			}

			// The back key is consumed on both paths, so the default back handling never runs.
			return true;
		}
		// Keys other than back keep their normal handling.
		return super.onKeyDown(keyCode, event);
	}
}
