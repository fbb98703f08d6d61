/*
 * Shows the supervision service page: the back icon closes it, and the service button logs an
 * analytics event and opens WebHomeSubInclusiveActivity.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;

/**
 * 整装监理
 *
 */
public class OverseerActivity extends BaseActivity implements View.OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overseer);
		initViews();
	}
	private void initViews(){
		findViewById(R.id.leftImg).setOnClickListener(this);
		findViewById(R.id.btn_service).setOnClickListener(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		MobclickAgent.onEvent(mActivity, "OverseerActivity_browse");
	}


	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()){
			case R.id.leftImg:
				finish();
				break;
			case R.id.btn_service:
				MobclickAgent.onEvent(mActivity, "OverseerActivity_service");
				intent.setClass(mActivity,WebHomeSubInclusiveActivity.class);
				startActivity(intent);
				break;
		}
		
	}



}
