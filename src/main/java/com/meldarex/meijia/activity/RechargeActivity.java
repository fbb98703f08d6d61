/*
 * Shows a phone top-up screen with the user's mobile number prefilled and a grid of amount
 * choices, one of them highlighted as selected. The grid click listener stores the tapped position
 * in selectedIndex and asks the adapter to redraw. getView then compares each position with that
 * index to choose purple or grey styling and to show or hide the label image. The click handler
 * covers back, which closes the screen, and the exchange record link, which opens that screen.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.NoScrollGridView;

/**
 * 充值页面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener{
	private TextView indicatorText;
	private EditText phoneEdit;
	private Button rechargeButton;
	RechargeMoneyAdapter moneyAdapter;
	private NoScrollGridView moneyGrid ;
	
	
	/**
	 * Position in moneyOptions of the highlighted amount; it starts at 0, so the first amount, 5,
	 * is preselected.
	 */
	int selectedIndex = 0;
	/**
	 * Amounts shown in the grid, in display order; the adapter's count is fixed at 3, so that
	 * count must change together with this array.
	 */
	private int[] moneyOptions = {
			5,10,20
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		initViews();
	}
	private void initViews() {
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.tv_exchangeRecord).setOnClickListener(this);
		indicatorText = (TextView) findViewById(R.id.indicator);
		indicatorText.setText("话费充值");
		
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		rechargeButton.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.cet_phone);
		// The field starts with the mobile number of the user stored in mSp.
		phoneEdit.setText(mSp.getUser().getMobile());
		moneyGrid =(NoScrollGridView) findViewById(R.id.ngv_money);
		moneyAdapter = new RechargeMoneyAdapter();
		moneyGrid.setAdapter(moneyAdapter);
		moneyGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedIndex = position;
				// Redraws every cell, so the old selection turns grey and the new one purple; e.g.
				// tapping position 2 highlights 20.
				moneyAdapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// One Intent is made per click and is used only by the exchange record branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.tv_exchangeRecord:
			intent.setClass(mActivity,ExchangeRecordActivity.class);
			startActivity(intent);
			break;
		}
	}

	class RechargeMoneyAdapter extends BaseAdapter{

		public RechargeMoneyAdapter() {

		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the amount at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_rechargemoney, null);
			TextView rmb = (TextView)convertView.findViewById(R.id.textview);
			TextView moneyTv = (TextView) convertView.findViewById(R.id.tv_money);
			LinearLayout moneyLl = (LinearLayout) convertView.findViewById(R.id.ll_money);
			ImageView img = (ImageView) convertView.findViewById(R.id.img_label);
			
			// Concatenating with an empty string turns the int into text, e.g. 10 is shown as
			// "10".
			moneyTv.setText("" + moneyOptions[position]);
			// Only the cell at selectedIndex gets purple text, the purple frame and a visible
			// label image; every other cell is grey with the image gone.
			if (selectedIndex == position) {
				moneyTv.setTextColor(getResources().getColor(R.color.home_bg_purple));
				rmb.setTextColor(getResources().getColor(R.color.home_bg_purple));
				moneyLl.setBackgroundResource(R.drawable.layout_frame_bg_radiu7_purple);
				img.setVisibility(View.VISIBLE);
			}else{
				moneyTv.setTextColor(getResources().getColor(R.color.btnTextNor));
				rmb.setTextColor(getResources().getColor(R.color.btnTextNor));
				moneyLl.setBackgroundResource(R.drawable.layout_frame_bg_radiu7_grey);
				img.setVisibility(View.GONE);
			}
			return convertView;
		}
		
	}
}
