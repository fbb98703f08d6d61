/*
 * Shows a partner's points income for one month. On create it fills the year and month with
 * today's values and loads them. Tapping the picker row opens a year-month picker whose listener
 * does the same for the picked date. Each load sends the current user's token with the year and
 * month, and the handler writes totals plus reply and good-review counts and points into the text
 * views. Another text opens an explanation page, and the back image finishes the screen.
 */
package com.meldarex.meijia.activity.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanPartnerIncome;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class PartnerIncomeActivity extends BaseActivity implements View.OnClickListener{

	TextView totalPointsText;
	private LinearLayout timePickerLayout;
	TextView yearText;
	TextView monthText;
	TextView thisMonthPointsText;
	/**
	 * zhpf, hfzxs and wxhps fields hold the score line, reply count and good-review count; the
	 * Price fields beside them show the points each earned.
	 */
	TextView zhpfText;
	TextView hfzxsText;
	TextView hfzxsPriceText;
	TextView wxhpsText;
	TextView wxhpsPriceText;
	TextView totalPriceText;
	private TimePickerView timePicker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initViews();
		initListeners();
		initDate();
	}
	
	private void initLayout() {
		setContentView(R.layout.activity_partner_income);
	}
	
	private void initViews() {
		totalPointsText = (TextView) findViewById(R.id.tv_total_points);
		timePickerLayout = (LinearLayout) findViewById(R.id.ll_timepicker);
		yearText = (TextView) findViewById(R.id.tv_year);
		monthText = (TextView) findViewById(R.id.tv_month);
		thisMonthPointsText = (TextView) findViewById(R.id.tv_this_month_points);
		zhpfText = (TextView) findViewById(R.id.tv_zhpf);
		hfzxsText = (TextView) findViewById(R.id.tv_hfzxs);
		hfzxsPriceText = (TextView) findViewById(R.id.tv_hfzxs_price);
		wxhpsText = (TextView) findViewById(R.id.tv_wxhps);
		wxhpsPriceText = (TextView) findViewById(R.id.tv_wxhps_price);
		totalPriceText = (TextView) findViewById(R.id.tv_total_price);
	}
	
	private void initListeners() {
		findViewById(R.id.leftImg).setOnClickListener(this);
		findViewById(R.id.tv_jlsm).setOnClickListener(this);
		timePickerLayout.setOnClickListener(this);
	}
	
	private void initDate() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so 1 is added: March gives 2 + 1, sent as "3", with no
		// zero padding.
		String year = "" + calendar.get(Calendar.YEAR);
		String month = "" + (calendar.get(Calendar.MONTH) + 1);
		yearText.setText(year);
		monthText.setText(month);
		loadIncome(year, month);
	}
	
	/**
	 * 获取收入详情
	 * @param year
	 * @param month
	 */
	 final void loadIncome(String year, String month) {
		// Each call shows the loading dialog; both handler paths dismiss it.
		DialogUtils.showLoading(this);
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		// A current user must exist, since its token is read directly.
		params.put("user_token", UserManager.getInstance().getCurrentUser().getUserToken());
		// The year is sent under the key "years" and the month under "month".
		params.put("years", year);
		params.put("month", month);
		String url = ApiConfig.API_HOST + "/api/partner/income-info";
		ApiClient.httpClient.get(url, params, new IncomeResponseHandler(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
			finish();
			break;
		case R.id.tv_jlsm:
			WebViewActivity.start(PartnerIncomeActivity.this, 1);
			break;
		case R.id.ll_timepicker:
			showTimePicker();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 时间选择器
	 */
	private void showTimePicker() {
		// A new picker is built on every tap, and its listener reloads whichever month is picked.
		timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
		timePicker.setOnTimeSelectListener(new TimeSelectListener(this));
		timePicker.show();
	}
	
	public static void start(Context context) {
		MobclickAgent.onEvent(context, "navigate_partner_income");
		Intent intent = new Intent(context, PartnerIncomeActivity.class);
		context.startActivity(intent);
	}


	/** The picked year and month are shown and their income loaded. */
	static class TimeSelectListener implements TimePickerView.OnTimeSelectListener {
		private final PartnerIncomeActivity activity;

		TimeSelectListener(PartnerIncomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onTimeSelect(Date date) {
			// Same conversion as initDate, so a picked March also becomes "3".
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			String year = "" + calendar.get(Calendar.YEAR);
			String month = "" + (calendar.get(Calendar.MONTH) + 1);
			activity.yearText.setText(year);
			activity.monthText.setText(month);
			activity.loadIncome(year, month);
		}
	}

	/** The month's income: totals, points from replies and from five-star evaluations. */
	static class IncomeResponseHandler extends JsonHttpResponseHandler {
		private final PartnerIncomeActivity activity;

		IncomeResponseHandler(PartnerIncomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			DialogUtils.dismissLoading();
			JSONObject data = response.optJSONObject("data");
			if (response.optInt("status") != 200 || data == null) {
				BdToastUtil.show(response.optString("message"));
				return;
			}
			BeanPartnerIncome income = JSON.parseObject(data.toString(), BeanPartnerIncome.class);
			// Numeric values go through String.valueOf so that setText shows them as text instead
			// of treating them as resource ids.
			activity.totalPointsText.setText(String.valueOf(income.getTotal_points()));
			activity.thisMonthPointsText.setText(String.valueOf(income.getPoints()));
			activity.zhpfText.setText(income.getComment_point_count());
			activity.hfzxsText.setText(String.valueOf(income.getConsultative_count()));
			activity.hfzxsPriceText.setText(String.valueOf(income.getConsultative_points()));
			activity.wxhpsText.setText(String.valueOf(income.getComment_good_count()));
			activity.wxhpsPriceText.setText(String.valueOf(income.getComment_points()));
			// The total line shows the same getPoints value as the month's points line above.
			activity.totalPriceText.setText(String.valueOf(income.getPoints()));
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			DialogUtils.dismissLoading();
			BdToastUtil.show("网络异常，请稍后再试");
		}
	}
}
