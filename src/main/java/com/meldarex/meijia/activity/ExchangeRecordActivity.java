/*
 * Shows a list backed by ExchangeRecordAdapter under a fixed title; the back button closes the
 * screen.
 */
package com.meldarex.meijia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ExchangeRecordAdapter;

public class ExchangeRecordActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titleText;
	
	private ListView exchangeList;
	
	private ExchangeRecordAdapter exchangeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchangerecord);
		
		initViews();
	}
	
	private void initViews() {
		findViewById(R.id.btnBack).setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.indicator);
		titleText.setText("兑换记录");
		
		exchangeList = (ListView) findViewById(R.id.lv_exchange);
		// The adapter is built from the activity alone, with no items passed in from this screen.
		exchangeAdapter = new ExchangeRecordAdapter(mActivity);
		exchangeList.setAdapter(exchangeAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}
	}

}
