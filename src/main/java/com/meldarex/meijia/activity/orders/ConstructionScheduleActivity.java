/*
 * Shows an order's construction schedule as a horizontal strip of numbered days above a swipeable
 * pager, and keeps the two in step. onCreate reads the current day index, the step list and the
 * order from the launching intent. It then builds one date entry per step and wires up the header,
 * strip, pager and listeners. Tapping a day turns the pager, and selecting a page scrolls the
 * strip and redraws it. The calendar header button opens a calendar screen whose returned position
 * moves both views, and share authorization results are also routed through onActivityResult.
 */
package com.meldarex.meijia.activity.orders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.AppBaseAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanStep;
import com.meldarex.meijia.bean.XBeanDateObject;
import com.meldarex.meijia.bean.XBeanOrder;
import com.meldarex.meijia.AppConfig;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NSlideViewPager;
import com.meldarex.meijia.widget.ShareDialog;

import it.sephiroth.android.library.widget.HListView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ConstructionScheduleActivity extends BaseActivity implements
		View.OnClickListener, CustomHeadLayout.OnHeadClickListener {

	/**
	 * Request code for the calendar screen; onActivityResult first offers every request code to
	 * the share service's SSO handler lookup, then checks for this one.
	 */
	private static final int REQUEST_CALENDAR = 1;
	/**
	 * These extra keys are read in onCreate and reused when launching the calendar screen, so both
	 * screens use the same names.
	 */
	public static final String EXTRA_CURRENT_DAY = "currentDay";
	public static final String EXTRA_STEP_LIST = "stepList";
	public static final String EXTRA_ORDER = "xBeanOrder";
	HListView dateListView;
	NSlideViewPager viewPager;

	// 当前开工第几天
	int currentDay;
	// 大步骤列表数据
	private List<BeanStep> stepList;
	// 订单信息
	private XBeanOrder order;

	/**
	 * Holds one entry per step, filled by initDates and read by both the strip adapter and the
	 * pager adapter, so index i in the strip corresponds to page i.
	 */
	List<XBeanDateObject> dateObjects = new ArrayList<XBeanDateObject>();

	// 分享
	private UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_construction_schedule);

		Intent intent = getIntent();
		// 当前开工天数
		currentDay = intent.getIntExtra(EXTRA_CURRENT_DAY, 1);
		// 步骤列表数据
		stepList = (List<BeanStep>) intent.getSerializableExtra(EXTRA_STEP_LIST);
		// 订单信息
		order = (XBeanOrder) intent.getSerializableExtra(EXTRA_ORDER);

		// Without a step list nothing is built. A ParseException from the start date is only
		// logged, and initViews still runs with whatever entries were added before the failure.
		if (stepList != null) {
			try {
				initDates();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			initViews();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void initDates() throws ParseException {
		// 解析开工时间
		SimpleDateFormat spdf = new SimpleDateFormat("yyyy-MM-dd");
		// Requires order to be non-null and its renovation time to be in yyyy-MM-dd form.
		Date renovationDate = spdf.parse(order.getRenovationTime());

		// 组装每天的日期数据
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd E");
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(renovationDate);
		for (int i = 0; i < stepList.size(); i++) {
			// The calendar is advanced before formatting, so the first entry is one day after the
			// start date, not the start date itself.
			calendar.add(Calendar.DAY_OF_YEAR, 1);

			// 组装日期数据
			XBeanDateObject dateObject = new XBeanDateObject((i + 1), false, 0,
					sdf.format(calendar.getTime()) + "   开工第" + (i + 1) + "天");

			// currentDay is compared with the zero-based index. With currentDay 2, the entry at
			// index 2, labelled day 3, becomes today; the onCreate default of 1 marks day 2.
			if (i == currentDay) {
				// 标记为今天
				dateObject.setCurrentDay(true);
				// DateAdapter treats a null check state as today.
				dateObject.setIsCheck(null);
			} else {
				// 非今天
				dateObject.setCurrentDay(false);
				dateObject.setIsCheck(0);
			}
			dateObjects.add(dateObject);
		}

		// 显示按钮和对应的天数
		CustomHeadLayout customHeadLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		// Adds one so the badge matches the one-based day label, showing 3 for index 2.
		customHeadLayout.setRightButton(R.drawable.selector_tab_calendar,
				currentDay + 1);
	}

	private void initViews() {
		// 头部布局初始化
		CustomHeadLayout customHeadLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		customHeadLayout.setTitle("施工进度", false);
		customHeadLayout.setVisibleButtons(true, false, false, true, false);
		customHeadLayout.setOnHeadClickListener(this);

		findViewById(R.id.view_share).setOnClickListener(this);
		findViewById(R.id.view_comment).setOnClickListener(this);

		// 日期列表数据
		dateListView = (HListView) findViewById(R.id.hListView1);
		dateListView.setHeaderDividersEnabled(true);
		dateListView.setFooterDividersEnabled(true);
		DateAdapter dateAdapter = new DateAdapter(context);
		dateListView.setAdapter(dateAdapter);

		// 内容滑动页面
		viewPager = (NSlideViewPager) findViewById(R.id.view_pager);
		viewPager.setScrollable(true);
		SchedulePagerAdapter pagerAdapter = new SchedulePagerAdapter(
				getSupportFragmentManager(), stepList, dateObjects, order,
				currentDay);
		viewPager.setAdapter(pagerAdapter);

		// Posting through a Handler with a 5 ms delay makes the initial scroll run after the
		// current message finishes, not inside onCreate.
		new Handler().postDelayed(new InitScrollTask(this), 5);

		// 设置页面切换监听
		viewPager.addOnPageChangeListener(new PageChangeListener(this,
				dateAdapter));
	}

	/**
	 * 横向滑动的日期控制
	 * 
	 */
	class DateAdapter extends AppBaseAdapter {

		public DateAdapter(Context context) {
			super(context);
		}

		@Override
		public int getCount() {
			return dateObjects == null ? 0 : dateObjects.size();
		}

		@Override
		public Object getItem(int position) {
			return dateObjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemLayout() {
			return R.layout.item_construction_date;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent,
				ViewHolder holder) {
			TextView dateView = (TextView) holder.getView(convertView,
					R.id.tv_date);

			// 日期数据
			XBeanDateObject object = dateObjects.get(position);
			// 日期数字
			dateView.setText("" + object.getDayNumber());

			// 是否是施工完成
			Integer isCheck = object.getIsCheck();
			// 今天
			boolean currentDay = object.isCurrentDay();

			// A null state is drawn red, 0 white with dark text and 1 blue; any other value leaves
			// the colors unchanged.
			if (isCheck == null) {
				// 为空表示今天
				dateView.setBackgroundResource(R.drawable.bg_red);
				dateView.setTextColor(getResources().getColor(R.color.White));
			} else {
				if (isCheck.intValue() == 0) {
					// 未完成
					dateView.setBackgroundResource(R.drawable.bg_white);
					dateView.setTextColor(getResources().getColor(
							R.color.black20));
				} else if (isCheck.intValue() == 1) {
					// 已完成
					dateView.setBackgroundResource(R.drawable.bg_blue);
					dateView.setTextColor(getResources().getColor(
							R.color.White));
				}
			}
			// The current-day flag is checked last, so it overrides the colors chosen from the
			// check state.
			if (currentDay) {
				// 是否为今天
				dateView.setBackgroundResource(R.drawable.bg_red);
				dateView.setTextColor(getResources().getColor(R.color.White));
			}

			// Each bind creates a new listener that captures this position. Tapping turns the
			// pager, and the pager's selection callback then moves the strip.
			convertView.setOnClickListener(new DateClickListener(this, position));
			return convertView;
		}
	}

	@Override
	public void onHeadButtonClick(int buttonId) {
		switch (buttonId) {
		// Header button ids: 0 closes the screen, 3 opens the calendar.
		case 0:
			// 返回
			finish();
			break;
		case 3:
			// 切换到日历
			Intent intent = new Intent(context,
					ConstructionScheduleCalendarActivity.class);
			// The cast holds because stepList was obtained through getSerializableExtra.
			intent.putExtra(EXTRA_STEP_LIST, (Serializable) stepList);
			intent.putExtra(EXTRA_CURRENT_DAY, currentDay);
			startActivityForResult(intent, REQUEST_CALENDAR);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes share-login results to the SSO handler registered for this request code, if there
		// is one, before the calendar result is handled.
		UMSsoHandler ssoHandler = shareService
				.getConfig().getSsoHandler(
						requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode,
					data);
		}

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CALENDAR:
				if (data != null) {
					// The calendar returns a zero-based page index under "position"; a missing
					// value falls back to page 0.
					final int page = data.getIntExtra("position", 0);
					// Uses the same short delayed post as the initial scroll, moving both the
					// strip and the pager.
					new Handler().postDelayed(new ScrollToDayTask(this, page), 5);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The share dialog takes its title and content from the app-wide config and the link from
		// a string resource.
		case R.id.view_share:
			ShareDialog sharePopup = new ShareDialog(this,
					shareService, AppConfig.getInstance().shareTitle,
					AppConfig.getInstance().shareContent, null,
					getResources().getString(R.string.APP_LOADURL), false, false);
			sharePopup.show();
			break;
		}

	}


	/**
	 * 打开时日期条和内容页都移到当前开工天
	 */
	static class InitScrollTask implements Runnable {
		private final ConstructionScheduleActivity activity;

		InitScrollTask(ConstructionScheduleActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// currentDay is used both as the strip position and as the pager index.
			activity.dateListView.setSelection(activity.currentDay);
			activity.viewPager.setCurrentItem(activity.currentDay);
		}
	}

	/**
	 * 日历选中的一天：日期条和内容页都移到那一天
	 */
	static class ScrollToDayTask implements Runnable {
		private final ConstructionScheduleActivity activity;
		private final int page;

		ScrollToDayTask(ConstructionScheduleActivity activity, int page) {
			this.activity = activity;
			this.page = page;
		}

		@Override
		public void run() {
			// page is the index returned by the calendar, applied to both views so they show the
			// same day.
			activity.dateListView.setSelection(page);
			activity.viewPager.setCurrentItem(page);
		}
	}

	/**
	 * 点日期条的一天：内容页翻到那一天
	 */
	class DateClickListener implements View.OnClickListener {
		private final DateAdapter adapter;
		private final int position;

		DateClickListener(DateAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Only the pager is moved here; the strip follows through
			// PageChangeListener.onPageSelected.
			viewPager.setCurrentItem(position);
		}
	}

	/**
	 * 翻页时日期条跟着移到同一天
	 */
	static class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
		private final ConstructionScheduleActivity activity;
		private final DateAdapter adapter;

		PageChangeListener(ConstructionScheduleActivity activity, DateAdapter adapter) {
			this.activity = activity;
			this.adapter = adapter;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Scrolls the strip to the selected day, then redraws its rows so their colors are
			// bound again.
			activity.dateListView.setSelection(position);
			adapter.notifyDataSetChanged();
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
