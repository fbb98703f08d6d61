/*
 * Shows a bottom-anchored picker of month, day, hour and minute. It returns the pick as
 * "yyyy-MM-dd HH:mm" under KEY_TIME and also passes it to the static listener. Each wheel's change
 * listener writes its selection into the shared int fields year, month, day, hour and minute. The
 * month and day listeners also rebuild every wheel below them and reset each to its first item.
 * submitResult reads only those fields, so they must stay in step with the wheels whenever an
 * adapter is replaced.
 */
package com.meldarex.meijia.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;

import java.util.Calendar;

public class WDatePickerActivity2 extends BaseActivity implements View.OnClickListener {

	public static final String KEY_TIME = "time";
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView hourWheel;
	WheelView minuteWheel;
	/**
	 * Item arrays indexed by wheel position in the listeners; each is replaced together with its
	 * wheel's adapter.
	 */
	WheelItem[] monthItems;
	WheelItem[] dayItems;
	WheelItem[] hourItems;
	WheelItem[] minuteItems;
	/**
	 * Number of months offered, starting at the current month.
	 */
	private int monthCount = 6;
	private int startHour = 9;
	/**
	 * Bookable hours run from 9 to 17 inclusive.
	 */
	private int endHour = 17;
	/**
	 * Selection shared by the listeners and submitResult, with month 1-based here. All are 0 until
	 * the first month change.
	 */
	int year;
	int month;
	int day;
	int hour;
	int minute;

	/**
	 * Static, so it stays set across activity instances until replaced; it is notified on confirm
	 * in addition to the activity result.
	 */
	public static DatePickListener dateListener;
	public interface DatePickListener {
		void onDatePicked(String date);
	}
	public static void setOnDatePickListener(DatePickListener listener) {
		dateListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_datepicker2);
		initViews();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
	}

	private void initViews() {

		monthWheel = (WheelView) findViewById(R.id.wv_month);
		dayWheel = (WheelView) findViewById(R.id.wv_day);
		hourWheel = (WheelView) findViewById(R.id.wv_hour);
		minuteWheel = (WheelView) findViewById(R.id.wv_minite);

		findViewById(R.id.btn_datetime_sure).setOnClickListener(this);
		findViewById(R.id.btn_datetime_cancel).setOnClickListener(this);

		monthItems = buildMonthItems();
		monthWheel.setViewAdapter(new WheelAdapter(monthItems));
		// Starts on item 1 so that the delayed move to item 0 changes the selection and fires
		// MonthChangeListener, which fills the lower wheels.
		monthWheel.setCurrentItem(1);
		monthWheel.postDelayed(new ScrollToMonthRunnable(this), 100);
		monthWheel.setCyclic(false);

		MonthChangeListener monthChangeListener = new MonthChangeListener(this);
		DayWheelChangeListener dayWheelChangeListener = new DayWheelChangeListener(this);
		HourChangeListener2 hourChangeListener2 = new HourChangeListener2(this);
		MinuteChangeListener minuteChangeListener = new MinuteChangeListener(this);
		monthWheel.addChangingListener(monthChangeListener);
		dayWheel.addChangingListener(dayWheelChangeListener);
		hourWheel.addChangingListener(hourChangeListener2);
		minuteWheel.addChangingListener(minuteChangeListener);
	}


	/**
	 * The label shows the 1-based month, and the value keeps the 0-based Calendar month that
	 * MonthChangeListener parses back. For year Y and the third month, the label is "Y年3月" and the
	 * value is "Y年2月". Adding one month per item rolls the year over after the twelfth month.
	 */
	private WheelItem[] buildMonthItems() {

		WheelItem[] wheelItems = new WheelItem[monthCount];

		Calendar calendar = Calendar.getInstance();
		for (int i=0; i<wheelItems.length; i++) {
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			WheelItem wheelItem = new WheelItem(year+"年"+(month+1)+"月", year+"年"+month+"月");
			wheelItems[i] = wheelItem;
			calendar.add(Calendar.MONTH, 1);
		}
		return wheelItems;
	}

	/**
	 * Returns day items starting from the given calendar, which MonthChangeListener sets to the
	 * first of the month; the calendar is advanced one day per item. Only the month number is
	 * compared with now, and within monthCount months the current month number does not recur in
	 * another year.
	 */
	private WheelItem[] buildDayItems(Calendar calendar) {

		Calendar currentCalendar = Calendar.getInstance();

		int month = currentCalendar.get(Calendar.MONTH);
		int day = currentCalendar.get(Calendar.DAY_OF_MONTH);
		int hour = currentCalendar.get(Calendar.HOUR_OF_DAY);

		int selectedMonth = calendar.get(Calendar.MONTH);
		int selectdYear = calendar.get(Calendar.YEAR);
		int selectedDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		//选择的就是当前月
		if (month == selectedMonth) {
			//时间在营业时间内
			if (hour > startHour && hour < endHour) {
				// In a 30-day month on the 12th at hour 10, the list starts today and has 30 - 12
				// + 1 = 19 items (12 to 30). At hour 18 it starts tomorrow and has 18 items (13 to
				// 30).
				calendar.set(selectdYear, selectedMonth, day, 0, 0);
				selectedDays = selectedDays - day + 1;
			}
			else {
				calendar.set(selectdYear, selectedMonth, day+1, 0, 0);
				selectedDays = selectedDays -day;
			}
		}

		WheelItem[] dayItems = new WheelItem[selectedDays];

		for (int i=0; i < dayItems.length; i++) {
			int date = calendar.get(calendar.DAY_OF_MONTH);
			dayItems[i] = new WheelItem(date+"日", ""+date);
			calendar.add(Calendar.DAY_OF_YEAR, 1);
		}

		return dayItems;
	}

	/**
	 * 小时（整点）
	 */
	final WheelItem[] buildHourItems() {

		// Compares the selected date with now; the month field is 1-based, hence currentMonth + 1.
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		int currentMonth = calendar.get(Calendar.MONTH);
		int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

		WheelItem[] wheelItems;
		if (year == currentYear && month == currentMonth+1 && day == currentDay) {
			// On today's date hours start at the current hour: hour 14 gives 17 - 14 + 1 = 4
			// items, 14 to 17. Any other day gives 9 items, 9 to 17.
			wheelItems = new WheelItem[endHour - currentHour + 1];
			for (int i=0; i<wheelItems.length; i++) {
				wheelItems[i] = new WheelItem(currentHour+i+"时", ""+(currentHour+i));
			}
		}
		else {
			wheelItems = new WheelItem[endHour - startHour + 1];
			for (int i=0; i<wheelItems.length; i++) {
				wheelItems[i] = new WheelItem(startHour+i+"时", ""+(startHour+i));
			}
		}

		return wheelItems;
	}

	/**
	 * 分钟（0分／30分）
	 */
	final WheelItem[] buildMinuteItems() {
		WheelItem[] wheelItems = new WheelItem[2];
		WheelItem wheelItem = new WheelItem("0分", "0");
		wheelItems[0] = wheelItem;
		wheelItem = new WheelItem("30分", "30");
		wheelItems[1] = wheelItem;
		return wheelItems;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.btn_datetime_sure:
				//yyyy-MM-dd HH:mm
				submitResult();
				finish();
				break;
			case R.id.btn_datetime_cancel:
				finish();
				break;
		}
	}

	private void submitResult() {
		Intent intent = new Intent();
		// Zero-pads each part: year Y, month 3, day 5, hour 9 and minute 0 give "Y-03-05 09:00".
		String date = year+"";
		date += "-"+twoDigits(month)+"-"+twoDigits(day) +" "+twoDigits(hour)+":"+twoDigits(minute);
		intent.putExtra(KEY_TIME, date);
		if (dateListener != null) {
			dateListener.onDatePicked(date);
		}
		setResult(RESULT_OK, intent);
	}

	/**
	 * Pads single digits with a leading zero: 9 becomes "09", and 17 stays "17".
	 */
	private String twoDigits(int num) {
		String val = num+"";
		if (num < 10) {
			val = "0"+num;
		}
		return val;
	}

	/**
	 * 延时把月份滚到第一项，触发月份监听器，填充日、时、分滚轮
	 */
	static class ScrollToMonthRunnable implements Runnable {
		private WDatePickerActivity2 activity;

		ScrollToMonthRunnable(WDatePickerActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.monthWheel.setCurrentItem(0);
		}
	}

	/**
	 * 月份改变：记下年、月（1-12），刷新日滚轮
	 */
	static class MonthChangeListener implements WheelView.OnWheelChangedListener {
		private WDatePickerActivity2 activity;

		MonthChangeListener(WDatePickerActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// 取值形如 "2016年0月"，月份从0起
			String value = activity.monthItems[newValue].getValue();
			// The year is the text before 年, and the 0-based month is the text between 年 and 月;
			// the field stores the month plus one.
			int year = Integer.parseInt(value.substring(0, value.indexOf("年")));
			int month = Integer.parseInt(value.substring(value.indexOf("年") + 1, value.indexOf("月")));
			activity.year = year;
			activity.month = month + 1;
			Calendar calendar = Calendar.getInstance();
			// Set to the first day of the selected month so that getActualMaximum in buildDayItems
			// sees that month's length.
			calendar.set(year, month, 1, 0, 0);
			activity.dayItems = activity.buildDayItems(calendar);
			activity.dayWheel.setViewAdapter(new WheelAdapter(activity.dayItems));
			// Resets to the first day, then updates the fields and lower wheels directly for index
			// 0.
			activity.dayWheel.setCurrentItem(0);
			DayWheelChangeListener.updateDay(activity, 0);
		}
	}

	/**
	 * 日改变：记下日，刷新小时滚轮（当天从当前小时起）
	 */
	static class DayWheelChangeListener implements WheelView.OnWheelChangedListener {
		private WDatePickerActivity2 activity;

		DayWheelChangeListener(WDatePickerActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateDay(activity, newValue);
		}

		static void updateDay(WDatePickerActivity2 activity, int dayIndex) {
			// With no days, day, hour and minute keep their previous values.
			if (activity.dayItems.length == 0) {
				return;
			}
			// The day must be stored before buildHourItems runs, since that method compares it
			// with today.
			activity.day = Integer.parseInt(activity.dayItems[dayIndex].getValue());
			activity.hourItems = activity.buildHourItems();
			activity.hourWheel.setViewAdapter(new WheelAdapter(activity.hourItems));
			// The wheels are reset to item 0, so hour and minute are set from item 0 here to match
			// what is shown.
			activity.hourWheel.setCurrentItem(0);
			if (activity.hourItems.length > 0) {
				activity.hour = Integer.parseInt(activity.hourItems[0].getValue());
			}
			activity.minuteItems = activity.buildMinuteItems();
			activity.minuteWheel.setViewAdapter(new WheelAdapter(activity.minuteItems));
			activity.minuteWheel.setCurrentItem(0);
			activity.minute = Integer.parseInt(activity.minuteItems[0].getValue());
		}
	}

	/**
	 * 小时改变：记下小时
	 */
	static class HourChangeListener2 implements WheelView.OnWheelChangedListener {
		private WDatePickerActivity2 activity;

		HourChangeListener2(WDatePickerActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The value is the plain hour number, such as "14".
			activity.hour = Integer.parseInt(activity.hourItems[newValue].getValue());
		}
	}

	/**
	 * 分钟改变：记下分钟
	 */
	static class MinuteChangeListener implements WheelView.OnWheelChangedListener {
		private WDatePickerActivity2 activity;

		MinuteChangeListener(WDatePickerActivity2 activity) {
			this.activity = activity;
		}

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// The value is only ever "0" or "30".
			activity.minute = Integer.parseInt(activity.minuteItems[newValue].getValue());
		}
	}

}
