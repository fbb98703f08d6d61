/*
 * Shows a bottom-anchored picker of day, hour and minute. It covers dayCount days and the hours
 * from startHour to endHour, and returns the pick as a "time" extra. initWheels fills the day
 * wheel with fillDays and the hour and minute wheels with updateHours and updateMinutes.
 * DayChangeListener rebuilds the hours and minutes when the day changes, and HourChangeListener
 * rebuilds the minutes when the hour changes. The hour wheel's current item must be set before
 * updateMinutes runs, because updateMinutes reads it to decide whether a half-hour slot is
 * offered.
 */
package com.meldarex.meijia.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;

import java.util.Calendar;

public class WDatePickerActivity extends BaseActivity implements View.OnClickListener {

	private WheelView dayWheel;
	WheelView hourWheel;
	private WheelView minuteWheel;
	private Calendar calendar;
	int currentHour;
	boolean isToday;
	/**
	 * The hour range is inclusive at both ends: 9 to 18 gives 10 hour items.
	 */
	int startHour = 9;
	private int endHour = 18;
	private int dayCount = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_datepicker);
		initWheels();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
	}

	private void initWheels() {

		// Captured once; currentHour is not refreshed while the activity stays open.
		calendar = Calendar.getInstance();
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);

		dayWheel = (WheelView) findViewById(R.id.wv_day);
		hourWheel = (WheelView) findViewById(R.id.wv_hour);
		minuteWheel = (WheelView) findViewById(R.id.wv_minite);

		findViewById(R.id.btn_datetime_sure).setOnClickListener(this);
		findViewById(R.id.btn_datetime_cancel).setOnClickListener(this);

		WheelItem[] dayItems = new WheelItem[dayCount];

		Calendar calendarToday = Calendar.getInstance();
		// A copy, so that fillDays, which advances the calendar it is given, leaves calendar
		// itself unchanged.
		calendarToday.setTimeInMillis(calendar.getTimeInMillis());
		//当前小时大于0，且小于结束时间，则为当天
		if (this.currentHour > 0 && this.currentHour < endHour) {
			isToday = true;
		}
		else {
			isToday = false;
		}
		isToday = false;
		if (isToday) {
			fillDays(dayItems, calendarToday, true);
		}
		else {
			// Moves one day ahead so the list starts tomorrow.
			calendarToday.add(Calendar.DAY_OF_YEAR, 1);
			fillDays(dayItems, calendarToday, false);
		}

		dayWheel.setViewAdapter(new WheelAdapter(dayItems));
		dayWheel.setCyclic(false);

		//小时
		if (isToday) {
			//当前时小于开始时间，则以开始时间起算
			if (currentHour > startHour) {
				updateHours(hourWheel, false);
			}
			else {
				updateHours(hourWheel, true);
			}
		}
		else {
			updateHours(hourWheel, true);
		}

		//分钟
		updateMinutes(hourWheel);


		// DayChangeListener keeps this same dayItems array so it can read labels by wheel
		// position.
		DayChangeListener dayChangeListener = new DayChangeListener(this, dayItems);
		HourChangeListener hourChangeListener = new HourChangeListener(this);

		dayWheel.addChangingListener(dayChangeListener);
		hourWheel.addChangingListener(hourChangeListener);
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent();
		switch (view.getId()) {
			case R.id.btn_datetime_sure:
				// Joins the day value ("MM月dd日"), the hour and the minute: day value V, hour 9 and
				// minute 30 give "V 9点30分".
				String time = dayWheel.getCurrentItem().getValue() + " "
						+ hourWheel.getCurrentItem().getValue() + "点"
						+ minuteWheel.getCurrentItem().getValue() + "分";
				intent.putExtra("time", time);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.btn_datetime_cancel:
				finish();
				break;
		}
	}

	/**
	 * 设置分钟的可选范围
	 */
	final void updateMinutes(WheelView wheel) {

		// Reads the hour value of the wheel's current item, so the hour adapter and selection must
		// be set first.
		String selectedHour = wheel.getCurrentItem().getValue();

		WheelItem[] minuteItems = new WheelItem[2];
		minuteItems[0] = new WheelItem("0分", "0");
		//小时为12或者18时，分钟只能整点
		if (!"12".equals(selectedHour) && !"18".equals(selectedHour)) {
			minuteItems[1] = new WheelItem("30分", "30");
		}
		minuteWheel.setViewAdapter(new WheelAdapter(minuteItems));
		minuteWheel.setCurrentItem(0);
		minuteWheel.setCyclic(false);

	}

	/**
	 * 刷新小时
	 * @param isFromStartTime 是否以固定的开始时间（如9:00）为开始
	 */
	final void updateHours(WheelView wheel, boolean isFromStartTime) {

		if (isFromStartTime) {
			// Counted from startHour: endHour - startHour + 1 items, so 9 to 18 gives 10 items
			// valued "9" to "18".
			WheelItem[] hourItems = new WheelItem[endHour - startHour + 1];
			for (int i = 0; i < endHour - startHour + 1; i++) {
				hourItems[i] = new WheelItem((startHour+i) + "时", "" + (startHour+i));
			}
			wheel.setViewAdapter(new WheelAdapter(hourItems));
			wheel.setCurrentItem(0);
			wheel.setCyclic(false);
		}
		else {
			// Counted from the current hour: currentHour 14 gives 18 - 14 + 1 = 5 items, 14 to 18.
			WheelItem[] hourItems = new WheelItem[endHour - currentHour + 1];
			for (int i = 0; i < endHour - currentHour + 1; i++) {
				hourItems[i] = new WheelItem((currentHour+i) + "时", "" + (currentHour+i));
			}
			wheel.setViewAdapter(new WheelAdapter(hourItems));
			wheel.setCurrentItem(0);
			wheel.setCyclic(false);
		}
	}


	/**
	 * Writes dayCount items and advances the given calendar one day per item, leaving it one day
	 * past the last entry. Every value is "MM月dd日". Labels are the weekday plus the date; the
	 * first two are replaced by padded relative-day words, and the rest are shortened from the 星期
	 * form to the 周 form.
	 */
	private void fillDays(WheelItem[] dayItems, Calendar calendar, boolean fromToday) {
		for (int i = 0; i < dayCount; i++) {
			String date = null;
			String value = "";
			//星期 本月dd日
			date = DateFormat.format("EEEE MM月dd日", calendar).toString();
			//本月dd日
			value = DateFormat.format("MM月dd日", calendar).toString();
			if (fromToday) {
				//今天、明天
				if (i == 0) {
					// Padded with spaces; DayChangeListener trims the label before comparing.
					date = "         今天";
				} else if (i == 1) {
					date = "         明天";
				}
				else {
					if (date.startsWith("星期一")) {
						date = date.replace("星期一", "周一");
					}
					else if (date.startsWith("星期二")) {
						date = date.replace("星期二", "周二");
					}
					else if (date.startsWith("星期三")) {
						date = date.replace("星期三", "周三");
					}
					else if (date.startsWith("星期四")) {
						date = date.replace("星期四", "周四");
					}
					else if (date.startsWith("星期五")) {
						date = date.replace("星期五", "周五");
					}
					else if (date.startsWith("星期六")) {
						date = date.replace("星期六", "周六");
					}
					else if (date.startsWith("星期日")) {
						date = date.replace("星期日", "周日");
					}
				}
			}
			else {
				//明天、后天
				if (i == 0) {
					date = "         明天";
				} else if (i == 1) {
					date = "         后天";
				}
				else {
					if (date.startsWith("星期一")) {
						date = date.replace("星期一", "周一");
					}
					else if (date.startsWith("星期二")) {
						date = date.replace("星期二", "周二");
					}
					else if (date.startsWith("星期三")) {
						date = date.replace("星期三", "周三");
					}
					else if (date.startsWith("星期四")) {
						date = date.replace("星期四", "周四");
					}
					else if (date.startsWith("星期五")) {
						date = date.replace("星期五", "周五");
					}
					else if (date.startsWith("星期六")) {
						date = date.replace("星期六", "周六");
					}
					else if (date.startsWith("星期日")) {
						date = date.replace("星期日", "周日");
					}
				}
			}

			// The label is what the wheel shows; the value is what onClick returns.
			dayItems[i] = new WheelItem(date, value);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	/**
	 * 日期改变：选中今天时小时从当前时间起算，否则从开始时间起算；再刷新分钟
	 */
	static class DayChangeListener implements WheelView.OnWheelChangedListener {
		private WDatePickerActivity activity;
		private WheelItem[] dayItems;

		DayChangeListener(WDatePickerActivity activity, WheelItem[] dayItems) {
			this.activity = activity;
			this.dayItems = dayItems;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Today is detected by label rather than by index, after trimming the padding added in
			// fillDays.
			boolean today = "今天".equals(dayItems[newValue].getLabel().trim());
			// For today after startHour, hours start at the current hour; otherwise they start at
			// startHour.
			if (today && activity.currentHour > activity.startHour) {
				activity.updateHours(activity.hourWheel, false);
			} else {
				activity.updateHours(activity.hourWheel, true);
			}
			activity.updateMinutes(activity.hourWheel);
		}
	}

	/**
	 * 小时改变：刷新分钟（12点、18点只能整点）
	 */
	static class HourChangeListener implements WheelView.OnWheelChangedListener {
		private WDatePickerActivity activity;

		HourChangeListener(WDatePickerActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Only the minutes depend on the hour, because 12 and 18 offer no half-hour slot.
			activity.updateMinutes(activity.hourWheel);
		}
	}

}
