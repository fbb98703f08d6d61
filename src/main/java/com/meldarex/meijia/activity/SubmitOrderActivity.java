/*
 * Runs the screen for submitting an appointment. It sets the title, closes on the back image, and
 * opens SiteActivity from the address row so the user can pick a city. It keeps the confirm button
 * enabled only while both community fields hold non-blank text. A picked city is written to
 * userManager and then shown in addressText by refreshAddress. The two nested watchers hold a
 * reference to the activity and call refreshConfirmButton after each edit.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.ClearEditText;
import android.text.TextWatcher;
import android.text.Editable;

public class SubmitOrderActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private TextView titleView;
	private ImageView leftImageView;
	private TextView addressText;
	private LinearLayout addressLayout;

	/**
	 * Request code passed to startActivityForResult for the city picker and matched again in
	 * onActivityResult.
	 */
	private static final int REQUEST_SITE = 6;

	ClearEditText communityEdit;
	ClearEditText communityAreaEdit;
	Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submitorder);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.indicator);
		titleView.setText("提交预约单");

		leftImageView = (ImageView) findViewById(R.id.leftImg);
		leftImageView.setOnClickListener(this);

		addressLayout = (LinearLayout) findViewById(R.id.ll_address);
		addressLayout.setOnClickListener(this);
		addressText = (TextView) findViewById(R.id.tv_address);

		communityEdit = (ClearEditText) findViewById(R.id.cet_community);
		// Each watcher re-checks both fields, so editing either one can enable or disable the
		// button.
		communityEdit
				.addTextChangedListener(new CommunityTextWatcher(this));
		communityAreaEdit = (ClearEditText) findViewById(R.id.cet_communityarea);
		communityAreaEdit
				.addTextChangedListener(new CommunityAreaTextWatcher(this));
		
		confirmButton = (Button) findViewById(R.id.btn_confirmOrder);
		confirmButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
			finish();
			break;

		case R.id.ll_address:
			Intent intent = new Intent(SubmitOrderActivity.this, SiteActivity.class);
			intent.putExtra("SHOW_ALL", false);
			startActivityForResult(intent, REQUEST_SITE);
			break;


		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled picker leaves the stored city and the label
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SITE:
				String cityID = data.getStringExtra("cityID");
				String cityName = data.getStringExtra("cityName");
				// An empty cityID leaves everything as it was; otherwise the id is parsed with
				// Integer.valueOf and stored together with the name before the label is refreshed.
				if (!StringUtils.isEmpty(cityID)) {
					userManager.setCityId(Integer.valueOf(cityID));
					userManager.setCityName(cityName);
					refreshAddress();
				}
				break;

			default:
				break;
			}
		}
	}

	private void refreshAddress() {
		// An empty stored name falls back to 厦门 with id 1, written back so userManager and the
		// label agree; for example cityID "3" with cityName "" stores id 3, then this branch
		// resets it to 1.
		if (StringUtils.isEmpty(userManager.getCityName())) {
			addressText.setText("厦门");
			userManager.setCityName("厦门");
			userManager.setCityId(1);
		} else {
			addressText.setText(userManager.getCityName());
		}
	}	


	/** 小区名称和面积都填写后“提交”可用 */
	final void refreshConfirmButton() {
		// Trimming makes whitespace-only input count as empty: "  " trims to length 0, so the
		// button stays disabled.
		confirmButton.setEnabled(communityEdit.getText().toString().trim().length() > 0
				&& communityAreaEdit.getText().toString().trim().length() > 0);
	}

	/** 小区名称输入 */
	static class CommunityTextWatcher implements TextWatcher {
		private final SubmitOrderActivity activity;

		CommunityTextWatcher(SubmitOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.refreshConfirmButton();
		}
	}

	/** 小区面积输入 */
	static class CommunityAreaTextWatcher implements TextWatcher {
		private final SubmitOrderActivity activity;

		CommunityAreaTextWatcher(SubmitOrderActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			activity.refreshConfirmButton();
		}
	}
}
