/*
 * Shows a fixed screen titled 通讯录邀请 whose only action, the back button, closes it.
 */
package com.meldarex.meijia.invitation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;

public class NoContactActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView title;
	private RelativeLayout backButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nocontact);
		initViews();
	}
	/**
	 * Must run after setContentView, since both lookups read the activity_nocontact layout.
	 */
	private void initViews(){
		title = (TextView) findViewById(R.id.indicator);
		title.setText("通讯录邀请");
		backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Finishes without setting a result, so the caller gets nothing back.
			finish();
			break;

		default:
			break;
		}
		
	}
}
