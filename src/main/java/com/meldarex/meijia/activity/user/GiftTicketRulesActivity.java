/*
 * Shows a static page of coupon usage rules from its layout, under a head bar whose item 0 closes
 * the screen.
 */
package com.meldarex.meijia.activity.user;

import android.os.Bundle;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.widget.CustomHeadLayout;

/** 美家券使用规则页面 */
public class GiftTicketRulesActivity extends BaseActivity implements
		CustomHeadLayout.HeadLayoutListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift_ticket_rules);
		initViews();
	}

	private void initViews() {
		CustomHeadLayout headLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		headLayout.setTitle("美家券使用说明", false);
		headLayout.setButtonVisibility(true, false, false, false, false);
		headLayout.setHeadLayoutListener(this);
	}

	@Override
	public void onHeadItemClick(int item) {
		switch (item) {
		// Only item 0 is handled, and it is the one head button that initViews makes visible.
		case 0:
			finish();
			break;
		default:
			break;
		}
	}
}
