/*
 * Shows the reservation page for one order in one of two package styles, both picked by intent
 * extras read in onCreate. initViews fills the order number, deposit and package texts, then uses
 * serviceState to choose which of the head, not-yet and done layouts are visible. In state 0 it
 * also runs a countdown to a deadline kept in the UserManager instance, so reopening the page
 * continues the same deadline instead of starting a new one. onResume and onClick report analytics
 * events whose names depend on both style and state, and the pay button opens a choice dialog. A
 * broadcast receiver is registered in onCreate and released, together with the timer, in
 * onDestroy.
 */
package com.meldarex.meijia.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.orders.NewMyOrderActivity;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;

import java.util.Calendar;
import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.utils.BdToastUtil;

public class ReservationServiceActivity extends BaseActivity implements OnClickListener {
	private static final int MSG_PAY_RESULT = 1;
	private static final int MSG_CHECK_RESULT = 2;
	/**
	 * Keys and values of the intent extras read in onCreate; pagerStyle falls back to
	 * STYLE_SERVICE and serviceState to 0 when the extra is absent.
	 */
	public static final String EXTRA_PAGER_STYLE="pagerStyle";
	public static final int STYLE_SERVICE=0;
	public static final int STYLE_RENOVATE=1;
	public static final String EXTRA_ORDER_NUM="order_num";
	public static final String EXTRA_ORDER_MONEY="order_money";
	public static final String EXTRA_ORDER_SCHEDULE="order_schedule";
	public static final String EXTRA_SERVICE_STATE="service_state";
	private RelativeLayout backBtn;
	private LinearLayout headLayout;
	private Button pay_btn;
	private TextView serviceType_tv;
	private TextView package_tv;
	private TextView content_tv;
	private TextView phone_tv;
	private TextView secondPhone_tv;
	private TextView schedule_tv;
	private TextView checkSchedule_tv;
	private TextView orderNum_tv;
	private TextView cost_tv;
	private TextView money_tv;
	private TextView indicator_tv;
	TextView timeTv;
	
	private TextView freeDesign_tv_new;
	private TextView freeInspection_tv_new;
	private TextView freeMeasure_tv_new;
	private TextView priorityDecoration_tv_new;
	
	private TextView freeDesign_tv_paid;
	private TextView freeInspection_tv_paid;
	private TextView freeMeasure_tv_paid;
	private TextView priorityDecoration_tv_paid;

	


	
	/**
	 * Started only in service state 0 and stays null in every other state, which is why onDestroy
	 * checks it before cancelling.
	 */
	private CountDownTimer cdt;

	LinearLayout timeLayout;
	private LinearLayout notYetLayout;
	private LinearLayout doneLayout;
	private Calendar calendar;
	private UserManager timerManager;
	/**
	 * Scratch values overwritten by every formatCountdown call; they carry nothing from one tick
	 * to the next.
	 */
	private int hours;
	private int minutes;
	private int seconds;
	private String hours1;
	private String minutes1;
	private String seconds1;
	private int pagerStyle;

	/**
	 * Copied from the launching intent in onCreate before initViews runs, because initViews reads
	 * all of them.
	 */
	private  String orderNum;
	private  String orderMoney;
	private  String orderSchedule;
	/**
	 * Selects the page state: 0, 1 and 2 each choose a layout in initViews and event names in
	 * onResume and onClick; any other value leaves the layouts as inflated.
	 */
	private int serviceState=0;

	/**
	 * Parses a payment result string made of semicolon-separated key={value} fields into its
	 * status, result and memo parts; a field that never matches stays null.
	 */
	public static class PayResult {
		String resultStatus;
		String result;
		String memo;

		public PayResult(String rawResult) {
			// Any exception, such as a null input or a field without a closing brace, ends
			// parsing; fields already filled keep their values and the rest stay null.
			try {
			    String[] resultParams = rawResult.split(";");
			    for (String resultParam : resultParams) {
			        if (resultParam.startsWith("resultStatus")) {
			            resultStatus = extractValue(resultParam, "resultStatus");
			        }
			        if (resultParam.startsWith("result")) {
			        	result = extractValue(resultParam, "result");
			        }
			        if (resultParam.startsWith("memo")) {
			            memo = extractValue(resultParam, "memo");
			        }
			    }
			} catch (Exception e) {
			    e.printStackTrace();
			}
		}

		@Override
		public String toString() {
			return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
		}

		/**
		 * Returns the text between the first "key={" and the last closing brace of the field; for
		 * example "memo={ok}" with key "memo" gives "ok".
		 */
		private String extractValue(String content, String key) {
			key = key + "={";
			return content.substring(content.indexOf(key) + key.length(),
					content.lastIndexOf("}"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservationservice);
		Intent intent=getIntent();
		orderNum=intent.getStringExtra(EXTRA_ORDER_NUM);
		orderMoney=intent.getStringExtra(EXTRA_ORDER_MONEY);
		serviceState=intent.getIntExtra(EXTRA_SERVICE_STATE, 0);
		pagerStyle=intent.getIntExtra(EXTRA_PAGER_STYLE, 0);
		orderSchedule=intent.getStringExtra(EXTRA_ORDER_SCHEDULE);
		// Clears a static flag on another activity each time this page is created.
		NewHomeSubInclusiveActivity.reservationSent=false;
		// Registered before initViews; onDestroy unregisters the same receiver object, so the two
		// calls must stay paired.
		registerPayReceiver();
		initViews();

	}
	
	private void registerPayReceiver() {
		IntentFilter payFilter=new IntentFilter();
		payFilter.addAction("broadcast_order_pay_subinclusive");
		registerReceiver(receiver, payFilter);
	}
	
	private MyReceiver receiver = new MyReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Binds every view and click listener first, then fills texts from the extras, and last
	 * switches on serviceState and pagerStyle; the lookups must come before the switch because
	 * each branch writes to those views.
	 */
	private void initViews() {
		timerManager=UserManager.getInstance();
		calendar= Calendar.getInstance();

		backBtn = (RelativeLayout) findViewById(R.id.btnBack);
		timeTv=(TextView) findViewById(R.id.tv_time);
		headLayout=(LinearLayout) findViewById(R.id.Ll_head);
		doneLayout=(LinearLayout) findViewById(R.id.ll_done);
		notYetLayout=(LinearLayout) findViewById(R.id.ll_notyet);
		backBtn.setOnClickListener(this);
		indicator_tv=(TextView) findViewById(R.id.indicator);
		pay_btn = (Button) findViewById(R.id.btn_pay);
		pay_btn.setOnClickListener(this);
		phone_tv=(TextView) findViewById(R.id.tv_phone);
		secondPhone_tv=(TextView) findViewById(R.id.tv_phone1);
		checkSchedule_tv=(TextView) findViewById(R.id.tv_checkSchedule);
		phone_tv.setOnClickListener(this);
		secondPhone_tv.setOnClickListener(this);
		checkSchedule_tv.setOnClickListener(this);
		orderNum_tv=(TextView) findViewById(R.id.tv_orderNum);
		serviceType_tv=(TextView) findViewById(R.id.tv_serviceType);
		package_tv =(TextView) findViewById(R.id.tv_package);
		content_tv=(TextView) findViewById(R.id.tv_content);
		orderNum_tv.setText(orderNum);

		schedule_tv =(TextView)findViewById(R.id.tv_schedule);
		timeLayout=(LinearLayout) findViewById(R.id.ll_time);
		money_tv=(TextView) findViewById(R.id.tv_money);
		// orderMoney is trimmed without a null check, so the launching intent must carry
		// EXTRA_ORDER_MONEY; the same formatted amount feeds both the deposit line and the cost
		// line.
		String moneyStyle=StringUtils.formatMoney(orderMoney.trim());
		money_tv.setText("已支付定金¥"+moneyStyle);
		cost_tv=(TextView) findViewById(R.id.tv_cost);
		cost_tv.setText("¥"+moneyStyle);
		
		freeDesign_tv_new=(TextView) findViewById(R.id.tv_freeDesign_notyet);
		freeInspection_tv_new=(TextView) findViewById(R.id.tv_freeInspection_notyet);
		freeMeasure_tv_new=(TextView) findViewById(R.id.tv_freeMeasure_notyet);
		priorityDecoration_tv_new=(TextView) findViewById(R.id.tv_priorityDecoration_notyet);
		freeDesign_tv_paid=(TextView) findViewById(R.id.tv_freeDesign_done);
		freeInspection_tv_paid=(TextView) findViewById(R.id.tv_freeInspection_done);
		freeMeasure_tv_paid=(TextView) findViewById(R.id.tv_freeMeasure_done);
		priorityDecoration_tv_paid=(TextView) findViewById(R.id.tv_priorityDecoration_done);
		
		freeDesign_tv_new.setOnClickListener(this);
		freeInspection_tv_new.setOnClickListener(this);
		freeMeasure_tv_new.setOnClickListener(this);
		priorityDecoration_tv_new.setOnClickListener(this);
		freeDesign_tv_paid.setOnClickListener(this);
		freeInspection_tv_paid.setOnClickListener(this);
		freeMeasure_tv_paid.setOnClickListener(this);
		priorityDecoration_tv_paid.setOnClickListener(this);
		// Only the exact string "No" picks the first message; a missing extra (null) or any other
		// value shows the in-progress text.
		if("No".equals(orderSchedule)){
			schedule_tv.setText("您的专属设计师正在火速赶来");
		}else {
			schedule_tv.setText("服务正在进行中");
		}

		switch (serviceState) {
		case 0://预约状态
			indicator_tv.setText("预约服务");
			switch (pagerStyle) {
			case STYLE_SERVICE:
				// A stored deadline of zero means none has been set yet; the first visit in this
				// style fixes it at now plus 24 hours, and later visits reuse it.
				if (timerManager.getServiceDeadline()==0) {
					long timeNow=calendar.getTimeInMillis()+24*3600*1000;
					timerManager.setServiceDeadline(timeNow);	
				}
				// Example: a first visit at time T sets the deadline to T + 86,400,000 ms;
				// reopening two hours later leaves 79,200,000 ms, so the display starts at about
				// "22:00:00".
				long timeLeft =timerManager.getServiceDeadline()-calendar.getTimeInMillis();
				// Ticks once per second and writes the formatted remaining time straight into
				// timeTv.
				cdt=new CountDownTimer(timeLeft, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						String time=formatCountdown(millisUntilFinished);
						timeTv.setText(time);
					}

					@Override
					public void onFinish() {
						
					}
				}.start();
				serviceType_tv.setText("全包装修");
				package_tv.setText("777/元m²套餐");
				content_tv.setText("毛坯到精装全包服务");
				break;
			case STYLE_RENOVATE:
				// Same scheme as the service branch but with its own renovate deadline, so the two
				// styles count down independently of each other.
				if (timerManager.getRenovateDeadline()==0) {
					long timeNow=calendar.getTimeInMillis()+24*3600*1000;
					timerManager.setRenovateDeadline(timeNow);	
				}
				long timeLeft1 =timerManager.getRenovateDeadline()-calendar.getTimeInMillis();
				cdt=new CountDownTimer(timeLeft1, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						String time=formatCountdown(millisUntilFinished);
						timeTv.setText(time);
					}

					@Override
					public void onFinish() {
						
					}
				}.start();
				serviceType_tv.setText("旧房装修");
				package_tv.setText("88+99+777元/m²套餐");
				content_tv.setText("水电包+拆旧包+全新精装");
				break;

			default:
				break;
			}
			
			// State 0 is the only state that shows headLayout; state 1 hides it and state 2 swaps
			// the not-yet layout for the done layout.
			headLayout.setVisibility(View.VISIBLE);
			notYetLayout.setVisibility(View.VISIBLE);
			doneLayout.setVisibility(View.GONE);	
					
			break;
		case 1://确认套餐状态
			// Same package texts as state 0, but no countdown is started here, so cdt stays null.
			indicator_tv.setText("预定套餐");
			switch (pagerStyle) {
			case STYLE_SERVICE:

				serviceType_tv.setText("全包装修");
				package_tv.setText("777/元m²套餐");
				content_tv.setText("毛坯到精装全包服务");
				break;
			case STYLE_RENOVATE:

				serviceType_tv.setText("旧房装修");
				package_tv.setText("88+99+777元/m²套餐");
				content_tv.setText("水电包+拆旧包+全新精装");
				break;

			default:
				break;
			}
			headLayout.setVisibility(View.GONE);
			notYetLayout.setVisibility(View.VISIBLE);
			doneLayout.setVisibility(View.GONE);
			break;
		case 2://已支付定金状态
			indicator_tv.setText("支付定金");
			switch (pagerStyle) {
			case STYLE_SERVICE:
				serviceType_tv.setText("全包装修");
				package_tv.setText("777/元m²套餐");
				content_tv.setText("毛坯到精装全包服务");
				break;
			case STYLE_RENOVATE:
				serviceType_tv.setText("旧房装修");
				package_tv.setText("88+99+777元/m²套餐");
				content_tv.setText("水电包+拆旧包+全新精装");
				break;

			default:
				break;
			}
			// Matches the visibility set by showPaySuccess, so a page opened in state 2 and one
			// switched after payment look the same.
			headLayout.setVisibility(View.GONE);
			notYetLayout.setVisibility(View.GONE);
			doneLayout.setVisibility(View.VISIBLE);
			break;


		default:
			break;
		}
	}
	/**
	 * Logs one page-view event per resume for the current state and style; unknown combinations
	 * log nothing.
	 */
	@Override
	public void onResume() {
		super.onResume();
		switch (serviceState) {
		case 0:
			switch (pagerStyle) {
			case STYLE_SERVICE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_service_browse");
				break;
			case STYLE_RENOVATE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_service_browse");
				break;

			default:
				break;
			}
			break;
		case 1:
			switch (pagerStyle) {
			case STYLE_SERVICE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_pay_browse");
				break;
			case STYLE_RENOVATE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_pay_browse");
				break;

			default:
				break;
			}
			break;
		case 2:
			switch (pagerStyle) {
			case STYLE_SERVICE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_service_paid_browse");
				break;
			case STYLE_RENOVATE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_service_paid_browse");
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	
	/**
	 * Switches the page to the paid layout in place and logs a completion event; serviceState is
	 * not changed, so later onResume and click events still use the state the page was opened
	 * with.
	 */
	final void showPaySuccess() {
		switch (pagerStyle) {
		case STYLE_SERVICE:
			com.umeng.analytics.MobclickAgent.onEvent(mActivity, "reservationserviceactivity_service_pay_done");
			break;
		case STYLE_RENOVATE:
			com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_service_pay_done");
			break;

		default:
			break;
		}
		doneLayout.setVisibility(View.VISIBLE);
		notYetLayout.setVisibility(View.GONE);
		headLayout.setVisibility(View.GONE);
	}

	/**
	 * Cancelling stops onTick from writing to timeTv after the activity is gone;
	 * unregisterReceiver relies on the registration that onCreate always performs.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cdt != null) {
			cdt.cancel();
		}
		unregisterReceiver(receiver);
	}


	/**
	 * Each tracked view logs an analytics event chosen by pagerStyle and, for most views,
	 * serviceState, then performs its own action if it has one; most detail items only log.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.tv_phone://拨打客服热线
			// The service style logs the same event in every state, while the renovate style logs
			// only in states 0 and 1; the call dialog opens in all cases.
			switch (pagerStyle) {
			case STYLE_SERVICE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Click_Phone");
				break;
			case STYLE_RENOVATE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Appointment_Click_Phone");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Pay_Click_Phone");
					break;
				default:
					break;
				}
				break;

			default:
				break;
			}
			DialogUtils.showCallDialog(ReservationServiceActivity.this, "", "4000-0000-00");
			break;

		// This second phone entry logs by style alone, without looking at the state.
		case R.id.tv_phone1:
			switch (pagerStyle) {
			case STYLE_SERVICE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Click_Phone");
				break;
			case STYLE_RENOVATE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Paid_Click_Phone");
				break;

			default:
				break;
			}
			DialogUtils.showCallDialog(ReservationServiceActivity.this, "", "4000-0000-00");
			break;
		case R.id.tv_checkSchedule:
			switch (pagerStyle) {
			case STYLE_SERVICE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Paid_Click_checkSchedule");
				break;
			case STYLE_RENOVATE:
				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Paid_Click_checkSchedule");
				break;

			default:
				break;
			}
			// Opens the order list with no extras; this page stays on the back stack underneath
			// it.
			Intent intent=new Intent(ReservationServiceActivity.this,NewMyOrderActivity.class);
			startActivity(intent);
			break;
		// Items in the not-yet layout log only for states 0 and 1, the states in which initViews
		// shows that layout.
		case R.id.tv_freeDesign_notyet:
			switch (pagerStyle) {
			case STYLE_SERVICE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Appointment_Click_freeDesign");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Pay_Click_freeDesign");
					break;
				default:
					break;
				}

				break;
			case STYLE_RENOVATE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Appointment_Click_freeDesign");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Pay_Click_freeDesign");
					break;
				default:
					break;
				}

				break;

			default:

				break;
			}
		
			break;
		
		case R.id.tv_priorityDecoration_notyet:
			switch (pagerStyle) {
			case STYLE_SERVICE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Appointment_Click_priorityDecoration");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Pay_Click_priorityDecoration");
					break;
				default:
					break;
				}

				break;
			case STYLE_RENOVATE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Appointment_Click_priorityDecoration");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Pay_Click_priorityDecoration");
					break;
				default:
					break;
				}

				break;

			default:

				break;
			}
			break;
		case R.id.tv_freeInspection_notyet:
			switch (pagerStyle) {
			case STYLE_SERVICE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Appointment_Click_freeInspection");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Pay_Click_freeInspection");
					break;
				default:
					break;
				}

				break;
			case STYLE_RENOVATE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Appointment_Click_freeInspection");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Pay_Click_freeInspection");
					break;
				default:
					break;
				}

				break;

			default:

				break;
			}
			break;
		case R.id.tv_freeMeasure_notyet:
			switch (pagerStyle) {
			case STYLE_SERVICE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Appointment_Click_freeMeasure");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Pay_Click_freeMeasure");
					break;
				default:
					break;
				}

				break;
			case STYLE_RENOVATE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Appointment_Click_freeMeasure");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Pay_Click_freeMeasure");
					break;
				default:
					break;
				}

				break;

			default:

				break;
			}
			break;
		// Items in the done layout log by style only, since that layout is visible only in state 2
		// or after showPaySuccess.
		case R.id.tv_freeDesign_done:
			switch (pagerStyle) {
			case STYLE_SERVICE:

				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Paid_Click_freeDesign");

				break;
			case STYLE_RENOVATE:

				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Paid_Click_freeDesign");

				break;

			default:

				break;
			}
			break;
		case R.id.tv_priorityDecoration_done:
			switch (pagerStyle) {
			case STYLE_SERVICE:

				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Paid_Click_priorityDecoration");

				break;
			case STYLE_RENOVATE:

				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Paid_Click_priorityDecoration");

				break;

			default:

				break;
			}
			break;

		case R.id.tv_freeInspection_done:
			switch (pagerStyle) {
			case STYLE_SERVICE:

				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Paid_Click_freeInspection");

				break;
			case STYLE_RENOVATE:

				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Paid_Click_freeInspection");

				break;

			default:

				break;
			}
			break;
		case R.id.tv_freeMeasure_done:
			switch (pagerStyle) {
			case STYLE_SERVICE:

				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Paid_Click_freeMeasure");

				break;
			case STYLE_RENOVATE:

				com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_Renovate_Paid_Click_freeMeasure");

				break;

			default:

				break;
			}
			break;




		// Event names differ by style and state; state 2 logs nothing for this button before the
		// dialog opens.
		case R.id.btn_pay:
			switch (pagerStyle) {
			case STYLE_SERVICE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_service_btn");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_pay_btn");
					break;

				default:
					break;
				}
				break;
			case STYLE_RENOVATE:
				switch (serviceState) {
				case 0:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_service_pay_btn");
					break;
				case 1:
					com.umeng.analytics.MobclickAgent.onEvent(mActivity, "ReservationServiceActivity_package_pay_btn");
					break;

				default:
					break;
				}
				break;

			default:
				break;
			}

			DialogUtils.showChoiceDialog(this, "取消", new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			}, new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			
			break;


		default:
			break;
		}
	}





	/**
	 * Shows the loading dialog before the request; BaseHttpCallBackListener dismisses it on both
	 * success and failure, so any request started this way must use that listener.
	 */
	final void fetchOrderInfo() {
		DialogUtils.showLoading(this);
		mHttpApi.requestOrderInfo(new BaseHttpCallBackListener<String>() {

			@Override
			protected void onSuccessCallBackListener(String response) {
			}

		});
	}

	/**
	 * Same loading and callback pattern as fetchOrderInfo, applied to the order status request.
	 */
	final void fetchOrderStatus() {
		DialogUtils.showLoading(this);
		mHttpApi.requestOrderStatus(new BaseHttpCallBackListener<String>() {

			@Override
			protected void onSuccessCallBackListener(String response) {
			}
		});
	}

	// Formats a duration in milliseconds as HH:MM:SS

	final String formatCountdown(long countdown) {
		// Splits the milliseconds by repeated subtraction; for example 3,725,000 ms gives 1 hour,
		// then (3,725,000 − 3,600,000) / 60,000 = 2 minutes, then 5 seconds, so the result is
		// "01:02:05".
		hours = (int) (countdown / (3600 * 1000));
		minutes = (int) ((countdown - hours * 3600 * 1000) / (60 * 1000));
		seconds = (int) ((countdown - hours * 3600 * 1000 - minutes * 60 * 1000) / 1000);
		// Values below 10 get a leading zero; hours are not capped, so 100 hours or more print
		// three digits, and there is no day part.
		if (hours < 10) {
			hours1 = "0" + hours;
		} else {
			hours1 = "" + hours;
		}
		if (minutes < 10) {
			minutes1 = "0" + minutes;
		} else {
			minutes1 = "" + minutes;
		}
		if (seconds < 10) {
			seconds1 = "0" + seconds;
		} else {
			seconds1 = "" + seconds;
		}
		return hours1+":"+minutes1+":"+seconds1;
	}

	/**
	 * Message code 0 writes the String in msg.obj into timeTv and other codes are ignored; the
	 * no-argument constructor binds the handler to the thread that creates the activity, so
	 * messages are handled there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				timeTv.setText((String)msg.obj);
				break;

			default:
				break;
			}
		}
	};


	/**
	 * 接口回调：先关闭加载框，status 为 200 时把应答交给 onSuccessCallBackListener，
	 * 其余结果提示服务器的 message，请求失败提示网络异常
	 */
	abstract static class BaseHttpCallBackListener<T> extends TextHttpResponseHandler {

		/**
		 * Receives the raw response text cast to T, and only after the status field has been
		 * confirmed as 200.
		 */
		protected abstract void onSuccessCallBackListener(T response);

		/**
		 * The cast is unchecked, so T must be String in practice; both listeners created here use
		 * String.
		 */
		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			DialogUtils.dismissLoading();
			// When the body parses to null, neither branch runs: the loading dialog is closed but
			// no toast appears.
			JSONObject json = JSON.parseObject(responseString);
			if (json != null && json.getIntValue("status") == 200) {
				onSuccessCallBackListener((T) responseString);
			} else if (json != null) {
				BdToastUtil.show(json.getString("message"));
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Every transport failure, whatever its status code, closes the loading dialog and
			// shows the same network-error toast.
			DialogUtils.dismissLoading();
			BdToastUtil.show("网络异常");
		}
	}
}
