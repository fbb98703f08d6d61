/*
 * Loan calculator page: two radio groups set the principal and the term, and each change
 * recomputes the total and monthly repayment shown in two text views. The bottom order button
 * either sends a free reservation at once for a logged-in user or opens the appointment form. A
 * successful reservation may lead to a settings request that decides whether to open the QR code
 * page. onCreate must run initData before initView, because click handlers use the HTTP helper
 * that initData creates.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.interfaces.FreeReservationListener;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.activity.FreeAppointmentActivity;
import com.meldarex.meijia.module.mine.v.QcodeActivity;
import com.meldarex.meijia.module.web.CapacityOsActivity;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * 装修贷款页面
 */
public class DecorationLoanActivity extends BaseActivity implements CustomHeadLayout.CustomClickListener, View.OnClickListener {

	private Button btn;

	/**
	 * These defaults are the same values that the first principal button and the first term button
	 * set.
	 */
	private double mLoanCast = 100000;     //贷款本金
	private int mLoanPeriod = 12;          //贷款期数
	private int mMonthRate = 1;            //贷款每期月利率
	private double mRepayment;             //总计还款额
	private double mMonthRepayment;        //每月还款额

	private TextView mTvMonthRepay;
	private TextView mTvTotalRepay;

	private String mSharetitle = "";
	private String mSharesubtitle = "";
	private String mShareimgurl = "";
	private String mShareurl = "";

	private String sourcePage;

	/**
	 * The reservation callback sets this, and the later asynchronous settings response reads it as
	 * the banner index for the QR code page.
	 */
	private int pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_decorationloan;
	}

	@Override
	protected void initView() {
		mSharetitle = "装修贷款，利息低至0.33%，月息低至34元";
		mSharesubtitle = "在线申请，高额放款，自由分期，还款无压力！";
		mShareimgurl="";
		mShareurl="http://share.example/zhuanti/zero.html";
        CustomHeadLayout mLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        mLayout.setMidLeftTvTitle("装修贷款", false);
        mLayout.setOnClickListener(true, false,false,false, false);
        mLayout.setShareOnClickListener(this,true, true,mSharetitle,mSharesubtitle,null,mShareurl);
        mLayout.setCustomClickListener(this);
		RadioGroup mRgPrincipal = (RadioGroup) findViewById(R.id.rg_principal);
		RadioGroup mRgPeriod = (RadioGroup) findViewById(R.id.rg_period);
		findViewById(R.id.btn_bottomOrder).setOnClickListener(this);
		findViewById(R.id.ll_consultation).setOnClickListener(this);
		mTvMonthRepay = (TextView) findViewById(R.id.tv_month_repay);
		mTvTotalRepay = (TextView) findViewById(R.id.tv_total_repay);

		// An unknown id falls to the default case and keeps the previous principal, but the result
		// is still recomputed.
		mRgPrincipal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId){
					case R.id.rg_principal_1:
						mLoanCast = 100000;
						break;
					case R.id.rg_principal_2:
						mLoanCast = 200000;
						break;
					case R.id.rg_principal_3:
						mLoanCast = 300000;
						break;
					default:
						break;
				}

				caculateLoan();
			}
		});
		mRgPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId){
					case R.id.rg_period_1:
						mLoanPeriod = 12;
						break;
					case R.id.rg_period_2:
						mLoanPeriod = 24;
						break;
					default:
						break;
				}

				caculateLoan();
			}
		});

		// Fills the result views once with the default principal and term before any button is
		// touched, so it must come after the two TextViews are looked up.
		caculateLoan();
	}

	/**
	 * Interest is a flat one three-hundredth of the principal for each period, added on top and
	 * spread evenly. For example, 100000 over 12 periods gives 100000 + 333.33... * 12 = 104000 in
	 * total and 8666.67 a month after rounding.
	 */
	private void caculateLoan() {
		switch (mLoanPeriod){
			case 12:
				mMonthRate = 1;
				break;
			case 24:
				mMonthRate = 2;
				break;
			default:
				break;
		}

		mRepayment = mLoanCast + mLoanCast / 300 * mLoanPeriod;
		mMonthRepayment = mRepayment / mLoanPeriod;

		// Locale.US symbols keep the decimal separator a dot so parseDouble can read the string
		// back. The round trip through double means whole values are shown with a trailing .0, for
		// example 104000.0.
		NumberFormat nf=new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
		double repayment = Double.parseDouble(nf.format(mRepayment));
		double monthRepayment = Double.parseDouble(nf.format(mMonthRepayment));

		mTvMonthRepay.setText(monthRepayment + "");
		mTvTotalRepay.setText(repayment + "");
	}

	@Override
	public void clickCustomHead(int CODE_CLICK) {
		switch (CODE_CLICK) {
			case 0:
				finish();
				break;
			default:break;
		}
	}

	@Override
	protected void initData() {
		mHttpApi = new HttpApi();
	}

	private HttpApi mHttpApi;

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_consultation: {
				//在线咨询
                Intent intent = new Intent(this, CapacityOsActivity.class);
				startActivity(intent);

				break;
			}
			case R.id.btn_bottomOrder:
				//免费预约
				mHttpApi.buttonStatistics("Web_RenovationLoans_Free_Appointment", mMJBActivity);
				MobclickAgent.onEvent(mMJBActivity, "decorationLoanFreeApponitment");
				if (mSharedPreferMgr.isLogin()){
					ProgressDialogUtil.show(this);
					sourcePage = "web_renovation_loans";
					// Sends the stored user's mobile number together with the same type and source
					// values that the form intent below carries.
					mHttpApi.freeReservation(this, "RenovationLoans", mSharedPreferMgr.getUserBeanInfo().getMobile(),
							null, null, "web_renovation_loans", "装修贷款页面预约", new FreeReservationListener() {
								@Override
								public void commitSuccess(NetWorkResult netWorkResult) {
									// The progress dialog is dismissed here for every status,
									// and in commitFail.
									ProgressDialogUtil.dismiss();
									// Statuses 200 and 402 show the same success toast, but only
									// 200 broadcasts that an order was created. Any other status
									// shows nothing and goes straight to the source-page check.
									if (netWorkResult.status == 200) {
										ShowToast("报名成功！稍后小美会跟您联系，请保持电话畅通哦~");
										//广播订单已创建
										Intent intent_bro = new Intent();
										intent_bro.setAction("broadcast_order_create");
										sendBroadcast(intent_bro);
									} else if (netWorkResult.status == 402) {
										ShowToast("报名成功！稍后小美会跟您联系，请保持电话畅通哦~");
									}

									// pageIndex is reset first, then set to 0 or 1 only for the
									// listed source pages, and openQcode runs only in those
									// branches.
									pageIndex = 0;
									if (sourcePage.equals("app_777_package") || sourcePage.equals("app_777_package_foot")) {
										pageIndex = 0;
										openQcode();
									} else if (sourcePage.equals("web_free_soft_outfit")) {
										pageIndex = 1;
										openQcode();
									}
								}

								@Override
								public void commitFail() {
									ProgressDialogUtil.dismiss();
								}
							});
				} else {
					//跳转到免费预约页面
					Intent intent = new Intent(this, FreeAppointmentActivity.class);
					intent.putExtra("type", "RenovationLoans");
					intent.putExtra("source_page", "web_renovation_loans");
					intent.putExtra("source_page_name", "装修贷款页面预约");
					startActivity(intent);
				}
				break;
			default:break;
		}
	}


	private void openQcode() {
		if (mSharedPreferMgr.isQcodeOpen()) {
			getQcodePopup();
		}
	}

	/**
	 * Fetches the setting under the alias free_appointment_to_qcode. It opens the QR code page,
	 * passing pageIndex as banner_index, only when the status is 200 and the data is exactly the
	 * string Yes.
	 */
	public void getQcodePopup() {
		HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
		params.put("alias", "free_appointment_to_qcode");
		NetWorkRequest.postSettingsDetailInfo(params, new BaseSubscriber<BaseBean<String>>() {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onNext(BaseBean<String> data) {
				super.onNext(data);
				if (data.getStatus() == 200) {
					if (data.getData().equals("Yes")) {
						Intent intent = new Intent(mMJBActivity, QcodeActivity.class);
						intent.putExtra("banner_index", pageIndex);
						startActivity(intent);
					}
				}
			}
		});
	}

    @Override
    public void onResume() {
        super.onResume();
		// Logs the browse event on every resume, so coming back from a child page counts again.
		MobclickAgent.onEvent(mMJBActivity,"decorationLoanPageBrowse");
    }
}
