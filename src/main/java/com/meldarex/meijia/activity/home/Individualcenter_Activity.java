/*
 * Shows a designer's profile for the member ID in the "mDesignmemberID" extra. The name from the
 * intent is shown at once, while the other fields are filled after getDesignerIntroduction answers
 * through DesignerInfoCallback. The invite entry gets its click listener only in bindDesignerInfo,
 * so it does nothing until the profile has loaded. The current user's type, read once at creation,
 * decides what a tap on it does.
 */
package com.meldarex.meijia.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.invitation.NewHouseActivity;
import com.meldarex.meijia.bean.JsonBeanDesignerIntroduction;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.manager.UserInfo;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;

/**
 * 个人中心
 */
public class Individualcenter_Activity extends BaseActivity implements
		View.OnClickListener {
	private TextView cityText;
	private TextView moneyText;
	private TextView positionText;
	private TextView caseText;
	private TextView experienceText;
	private String designerName;
	private String designerMemberID;
	private View gloryView;
	private String userType;
	private UserInfo userInfo = UserInfo.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_individualcenter);

		// Read once at creation; onClick branches on it.
		userType = userInfo.getUserType();

		Intent intent = getIntent();
		// The name is read as a serializable extra and cast to String.
		designerName = (String) intent.getSerializableExtra("mDesignerName");
		designerMemberID = intent.getStringExtra("mDesignmemberID");

		initViews();
		loadDesignerInfo();
	}

	private void loadDesignerInfo() {
		DialogUtils.showLoading(this);
		apiClient.getDesignerIntroduction(designerMemberID,
				new DesignerInfoCallback(Individualcenter_Activity.this));
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);

		((TextView) findViewById(R.id.tv_name)).setText(designerName);
		gloryView = findViewById(R.id.view_glory);
		cityText = (TextView) findViewById(R.id.tv_city);
		moneyText = (TextView) findViewById(R.id.tv_money);
		positionText = (TextView) findViewById(R.id.tv_position);
		caseText = (TextView) findViewById(R.id.tv_case);
		experienceText = (TextView) findViewById(R.id.tv_experience);
	}

	/**
	 * Called only with non-null data from a status-1 response. An average price of "0" leaves the
	 * price empty; any other value gets the unit suffix. The case count and the work year are
	 * passed with their suffixes, and the work year is turned into a string by concatenating with
	 * an empty string.
	 */
	final void bindDesignerInfo(JsonBeanDesignerIntroduction.Data info) {
		StringUtils.setText(cityText, info.getSiteName(), null);

		if (info.getAveragePrice().equals("0")) {
			moneyText.setText("");
		} else
			moneyText.setText(info.getAveragePrice() + "\u5143/m\u00b2");

		StringUtils.setText(positionText, info.getJob(), null);
		StringUtils.setText(caseText, info.getCaseCount(), "\u5957");
		StringUtils.setText(experienceText, info.getWorkYear() + "", "\u5e74");

		// The glory view is hidden every time data is bound.
		gloryView.setVisibility(View.GONE);
		// Attached here rather than in initViews, so the invite entry only responds after the
		// profile has loaded.
		findViewById(R.id.view_sjyq).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.view_sjyq:
			// Only user type "3" opens NewHouseActivity, passing "where" = "0" and this designer's
			// ID. Types "4" and "1" show the same toast. Any other type does nothing.
			if ("3".equals(userType)) {
				Intent intent = new Intent(this, NewHouseActivity.class);
				intent.putExtra("where", "0");
				intent.putExtra("designerID", designerMemberID);
				startActivity(intent);
			} else if ("4".equals(userType)) {
				BdToastUtil.show("\u53ea\u6709\u4e1a\u4e3b\u624d\u80fd\u9080\u8bf7\u8bbe\u8ba1\u5e08");
			} else if ("1".equals(userType)) {
				BdToastUtil.show("\u53ea\u6709\u4e1a\u4e3b\u624d\u80fd\u9080\u8bf7\u8bbe\u8ba1\u5e08");
			}

			break;
		}
	}

	/**
	 * 设计师简介：成功时填入页面，否则提示服务器的消息
	 */
	static class DesignerInfoCallback extends BaseCallback<JsonBeanDesignerIntroduction> {
		private final Individualcenter_Activity activity;

		DesignerInfoCallback(Individualcenter_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanDesignerIntroduction response) {
			DialogUtils.dismissLoadingDialog();
			// Both a status of 1 and non-null data are needed; otherwise the server's message is
			// shown.
			if (response.getStatus() == 1 && response.getData() != null) {
				activity.bindDesignerInfo(response.getData());
			} else {
				BdToastUtil.show(response.getMessage());
			}
		}

		@Override
		public void onFailure(String message) {
			DialogUtils.dismissLoadingDialog();
			super.onFailure(message);
		}
	}
}
