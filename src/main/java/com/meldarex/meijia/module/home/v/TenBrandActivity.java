/*
 * Shows a list of brands whose rows each open a fixed web page and, when launched with
 * isAppointment true, a bar for consultation and appointment. An appointment tap shows
 * reservationView and asks the presenter for order details. orderDataSuccess builds the next
 * screen's Intent into intentAppointment and starts a delayed callback. timer() then dismisses the
 * dialog and posts code 12 on the RxBus "RxBusBean" tag. The subscriber registered in initData
 * receives that code on the main thread and offers a dialog whose confirm button starts the stored
 * Intent, so intentAppointment is the state passed from the lookup to the bus handler.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.HomeSubInclusiveBrandAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.p.TenBrandPresenterImpl;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.NoScrollListView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TenBrandActivity extends BaseActivity
		implements View.OnClickListener, BaseView.TenBrandView, RxBindingUtils.RxTimer {
	public static final String TAG = "TAG";
	@Bind(R.id.ll_consultationAction)
	LinearLayout ll_consultationAction;
	@Bind(R.id.tv_appointmentAction)
	TextView tv_appointmentAction;
	LinearLayout top, bottom;
	TextView title;
	ImageView back;
	NoScrollListView mNSlBrand;
	private HomeSubInclusiveBrandAdapter mBrandAdapter;
	private UMSocialService mController =
			UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Dialog shown while the order lookup runs; onClick checks isAdded so a second tap while it is
	 * attached is ignored.
	 */
	private ReservationView reservationView = new ReservationView();
	private BasePresenter.TenBrandPresenter tenBrandPresenter;
	@Bind(R.id.ll_tenBrand)
	LinearLayout ll_tenBrand;
	private Observable<RxBusBean> observable;
	private Subscriber subscriber;
	/**
	 * Non-null only after this screen's own lookup has built a destination; the bus subscriber
	 * takes it and resets it to null.
	 */
	private Intent intentAppointment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData runs first so the bus subscription exists before any appointment tap;
		// initBottom must follow initBody because it sets the listener on mNSlBrand, which
		// initBody assigns.
		initData();
		initView();
		initTop();
		initBody();
		initBottom();
	}

	public void initTop() {
		top = (LinearLayout) findViewById(R.id.top);
		title = (TextView) top.findViewById(R.id.indicator);
		title.setText("一线品牌");
		back = (ImageView) top.findViewById(R.id.leftImg);
		back.setOnClickListener(this);
	}

	public void initBody() {
		mNSlBrand = (NoScrollListView) findViewById(R.id.nsl_brand);
		mBrandAdapter = new HomeSubInclusiveBrandAdapter(getActivity());
		mNSlBrand.setAdapter(mBrandAdapter);
	}

	public void initBottom() {
		bottom = (LinearLayout) findViewById(R.id.bottom);
		mNSlBrand.setOnItemClickListener(new brandItemClickListener());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_ten_brand;
	}

	@Override
	public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
		// Only status 200 is read as success; any other status dismisses the dialog and shows the
		// server's message.
		if (data.getStatus() == 200) {
			NBeanOrder order = data.getData().order;
			intentAppointment = new Intent(this, PerfecInforActivity.class);
			if (order == null) {
				reservationView.dismiss();
				ShowToast("网络异常");
			} else {
				//定金为0时，跳转到预约成功页面
				if (Double.valueOf(order.deposit) == 0) {
					intentAppointment = new Intent(this, AppointmentSuccessActivity.class);
					intentAppointment.putExtra("orderId", order.id);
					intentAppointment.putExtra("money", "0");
					intentAppointment.putExtra("num", order.reserve_num + "");
					intentAppointment.putExtra("isActivity", true);
				} else {
					// With a non-empty address and a non-empty detail_address the order goes to
					// MyOrderActivity with its address fields and no isActivity extra; a missing
					// or empty value in either goes to PerfecInforActivity to complete the
					// information.
					if (order.address != null && !order.address.equals("")) {
						if (order.detail_address == null || order.detail_address.equals("")) {
							intentAppointment = new Intent(this, PerfecInforActivity.class);

							intentAppointment.putExtra("orderId", order.id);
							intentAppointment.putExtra("money", order.deposit);
							intentAppointment.putExtra("num", order.reserve_num + "");
							intentAppointment.putExtra("isActivity", true);
						} else {
							intentAppointment = new Intent(this, MyOrderActivity.class);
							intentAppointment.putExtra("address", order.address);
							intentAppointment.putExtra("detail_address", order.detail_address);
							intentAppointment.putExtra("room_type", order.renovation_status);
							intentAppointment.putExtra("time", order.store_at);
							intentAppointment.putExtra("orderId", order.id);
							intentAppointment.putExtra("money", order.deposit);
							intentAppointment.putExtra("num", order.reserve_num + "");
						}
					} else {
						intentAppointment = new Intent(this, PerfecInforActivity.class);
						intentAppointment.putExtra("orderId", order.id);
						intentAppointment.putExtra("money", order.deposit);
						intentAppointment.putExtra("num", order.reserve_num + "");
						intentAppointment.putExtra("isActivity", true);
					}
				}
				// The Intent is not started here: RxBindingUtils later calls timer(), the RxTimer
				// method of this class, so the dialog stays up until then.
				RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
			}
		} else {
			reservationView.dismiss();
			ShowToast(data.getMessage());
		}
	}

	@Override
	public void onFailureResponseBody(String message, String errorType) {
		// A failed request dismisses the dialog but leaves intentAppointment as it was.
		reservationView.dismiss();
		ShowToast("网络异常");
	}

	@Override
	public void timer(String methodName) {
		// The success dialog is reached through the bus rather than directly: this post is
		// received by the subscriber registered in initData on this same activity.
		reservationView.dismiss();
		RxBusBean rxBusBean = new RxBusBean();
		rxBusBean.setCode(12);
		RxBus.get().post("RxBusBean", rxBusBean);
	}

	@Override
	protected void initView() {
		// A missing or false isAppointment extra hides the bar, and its two views then get no
		// click listeners.
		if (getIntent().getBooleanExtra("isAppointment", false)) {
			ll_consultationAction.setOnClickListener(this);
			tv_appointmentAction.setOnClickListener(this);
			ll_tenBrand.setVisibility(View.VISIBLE);
		} else {
			ll_tenBrand.setVisibility(View.GONE);
		}
		// This activity is passed twice, as the context and as the TenBrandView.
		tenBrandPresenter = new TenBrandPresenterImpl(this, this);
	}

	@Override
	protected void initData() {
		// The tag "RxBusBean" must match the tag used in timer() and in onDestroy's unregister
		// call.
		observable = RxBus.get().register("RxBusBean", RxBusBean.class);
		subscriber = new Subscriber<RxBusBean>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {

			}

			@Override
			public void onNext(RxBusBean msg) {
				// Only this screen's own lookup (orderDataSuccess) sets intentAppointment; code 12
				// posted by another screen is not ours. The dialog takes it, however it closes.
				if (msg.getCode() == 12 && intentAppointment != null) {
					final Intent appointment = intentAppointment;
					intentAppointment = null;
					BdDialogUtil.showCommonDialog(TenBrandActivity.this, "恭喜,您已预约成功",
							"限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。", "取消", "查看特权", null, null, false,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									BdDialogUtil.dismiss();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Source extras are copied from this activity's launch intent
									// at click time.
									appointment.putExtra("source", getIntent().getStringExtra("source"));
									appointment.putExtra("source_page", getIntent().getStringExtra("source_page"));
									startActivity(appointment);
									BdDialogUtil.dismiss();
								}
							});
				}
			}
		};

		// Delivery is switched to the main thread because onNext builds and shows a dialog.
		observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftImg:
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
				break;
			case R.id.tv_appointmentAction:
				// The dialog is shown first and stays until the timer in orderDataSuccess, or a
				// reply with no order, dismisses it.
				if (reservationView.isAdded()) {
					break;
				}
				// Because of the isAdded check above, repeated taps send only one lookup while the
				// dialog is attached.
				reservationView.show(getSupportFragmentManager(), "");
				tenBrandPresenter.orderDetailInfo();
				break;
			case R.id.ll_consultationAction:
				Intent intent = new Intent();
				intent.setClass(mMJBActivity, ChatActivity.class);
				// The chat opens with a fixed user id and an origin label read by ChatActivity.
				intent.putExtra("userId", "support_agent");
				intent.putExtra("chat_activity", "来源首页");
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters with the same tag and observable obtained in initData.
		RxBus.get().unregister("RxBusBean", observable);
	}

	private class brandItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * One Intent is shared by every click, and each click overwrites getUrl; a position
		 * outside 0 to 7 starts it with the getUrl left by the previous click, or with none on the
		 * first click.
		 */
		private Intent intent = new Intent(TenBrandActivity.this, WebHomeSubBrandItemActivity.class);

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The URL fragments do not follow position order; for example, position 2 uses #nine
			// and position 4 uses #six.
			switch (position) {
				case 0:
					intent.putExtra("getUrl", "https://m.decor-app.example/api/package/principal#one");
					break;
				case 1:
					intent.putExtra("getUrl", "https://m.decor-app.example/api/package/principal#two");
					break;
				case 2:
					intent.putExtra("getUrl", "https://m.decor-app.example/api/package/principal#nine");
					break;
				case 3:
					intent.putExtra("getUrl", "https://m.decor-app.example/api/package/principal#four");
					break;
				case 4:
					intent.putExtra("getUrl", "https://m.decor-app.example/api/package/principal#six");
					break;
				case 5:
					intent.putExtra("getUrl", "https://m.decor-app.example/api/package/principal#five");
					break;
				case 6:
					intent.putExtra("getUrl", "https://m.decor-app.example/api/package/principal#seven");
					break;
				case 7:
					intent.putExtra("getUrl", "https://m.decor-app.example/api/package/principal#eight");
					break;
			}
			startActivity(intent);
		}
	}
}
