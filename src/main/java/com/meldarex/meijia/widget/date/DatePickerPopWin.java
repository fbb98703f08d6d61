/*
 * A bottom popup with year, month and day WheelViews and cancel and confirm buttons, built through
 * Builder. The constructor fills the year and month wheels, selects the initial date, then builds
 * the day list for that month. A listener on the year and month wheels rebuilds the day list
 * whenever either one changes. Confirm reads the three selected values, reports them with a
 * yyyy-MM-dd text and dismisses the popup; cancel only dismisses it.
 */
package com.meldarex.meijia.widget.date;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldarex.meijia.widget.WheelAdapter;
import com.meldarex.meijia.widget.WheelItem;
import com.meldarex.meijia.widget.WheelView;

import java.util.Calendar;

/**
 * 年、月、日三列滚轮的日期选择弹窗，从底部弹出；确定时回调选中的日期
 */
public class DatePickerPopWin extends PopupWindow implements View.OnClickListener {

	/** 选中日期的回调；month 从1起，dateDesc 形如 2016-12-14 */
	public interface OnDatePickedListener {
		void onDatePickCompleted(int year, int month, int day, String dateDesc);
	}

	private Context context;
	private OnDatePickedListener listener;
	private int minYear;
	private int maxYear;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private TextView cancelBtn;
	private TextView confirmBtn;

	private DatePickerPopWin(Builder builder) {
		this.context = builder.context;
		this.listener = builder.listener;
		this.minYear = builder.minYear;
		this.maxYear = builder.maxYear;
		initView(builder);
	}

	private void initView(Builder builder) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		int padding = (int) (12 * density);
		cancelBtn = new TextView(context);
		cancelBtn.setText(builder.textCancel);
		cancelBtn.setTextColor(builder.colorCancel);
		cancelBtn.setTextSize(builder.btnTextSize);
		cancelBtn.setPadding(padding, padding, padding, padding);
		cancelBtn.setOnClickListener(this);
		confirmBtn = new TextView(context);
		confirmBtn.setText(builder.textConfirm);
		confirmBtn.setTextColor(builder.colorConfirm);
		confirmBtn.setTextSize(builder.btnTextSize);
		confirmBtn.setPadding(padding, padding, padding, padding);
		confirmBtn.setOnClickListener(this);
		bar.addView(cancelBtn);
		View space = new View(context);
		// A zero-width spacer with weight 1 pushes confirm to the right edge.
		bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(confirmBtn);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		yearWheel = new WheelView(context);
		monthWheel = new WheelView(context);
		dayWheel = new WheelView(context);
		for (WheelView wheel : new WheelView[] { yearWheel, monthWheel, dayWheel }) {
			wheel.setTextSize(builder.viewTextSize);
			// Equal weights give each wheel a third of the width.
			wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 年份
		WheelItem[] years = new WheelItem[maxYear - minYear + 1];
		// With minYear 1900 and maxYear 2000, 101 items are built, and each value is the plain
		// year number.
		for (int i = 0; i < years.length; i++) {
			years[i] = new WheelItem((minYear + i) + "年", "" + (minYear + i));
		}
		yearWheel.setViewAdapter(new WheelAdapter(years));
		// 月份
		WheelItem[] months = new WheelItem[12];
		for (int i = 0; i < 12; i++) {
			months[i] = new WheelItem((i + 1) + "月", "" + (i + 1));
		}
		monthWheel.setViewAdapter(new WheelAdapter(months));

		// 初始选中的日期
		Calendar calendar = Calendar.getInstance();
		if (builder.dateChose != null) {
			String[] parts = builder.dateChose.split("-");
			if (parts.length == 3) {
				// Months in the text are 1-based and Calendar's are 0-based, hence minus 1. Text
				// without exactly three parts falls back to today, and a non-numeric part makes
				// Integer.parseInt throw NumberFormatException out of build.
				calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
			}
		}
		// Clamps the initial year into the wheel's range: 1850 with minYear 1900 selects 1900.
		int year = Math.min(maxYear, Math.max(minYear, calendar.get(Calendar.YEAR)));
		yearWheel.setCurrentItem(year - minYear);
		// Calendar months run from 0 to 11, which match the month wheel's indexes directly.
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		// The day list is built for the chosen year and month before the day is selected; at this
		// point the day wheel has no item, so updateDays has no previous day to keep.
		updateDays();
		dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);

		WheelView.OnWheelChangedListener dayUpdater = new WheelView.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// Listeners are attached after the initial selection, so setup does not rebuild the days a
		// second time.
		yearWheel.addChangingListener(dayUpdater);
		monthWheel.addChangingListener(dayUpdater);

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** 按选中的年、月刷新日的列表 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// Day 1 is set before the year and month, so a current date such as the 31st does not roll
		// into the next month when a shorter month is set.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, minYear + getIndex(yearWheel));
		calendar.set(Calendar.MONTH, getIndex(monthWheel));
		// Gives the month's length, for example 29 for February 2016 and 28 for February 2015.
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		WheelItem current = dayWheel.getCurrentItem();
		WheelItem[] dayItems = new WheelItem[days];
		for (int i = 0; i < days; i++) {
			dayItems[i] = new WheelItem((i + 1) + "日", "" + (i + 1));
		}
		dayWheel.setViewAdapter(new WheelAdapter(dayItems));
		if (current != null) {
			// Keeps the old day where it exists, otherwise the last day: the 31st becomes the 30th
			// when switching to a 30-day month.
			dayWheel.setCurrentItem(Math.min(days, Integer.parseInt(current.getValue())) - 1);
		}
	}

	private int getIndex(WheelView wheel) {
		WheelItem item = wheel.getCurrentItem();
		if (wheel == yearWheel) {
			// Indexes come from item values: the year minus minYear, or the month minus 1.
			return Integer.parseInt(item.getValue()) - minYear;
		}
		return Integer.parseInt(item.getValue()) - 1;
	}

	/**
	 * 从屏幕底部弹出
	 */
	public void showPopWin(Activity activity) {
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Only confirm, and only with a listener, reports a date; both buttons dismiss the popup.
		if (v == confirmBtn && listener != null) {
			int year = Integer.parseInt(yearWheel.getCurrentItem().getValue());
			int month = Integer.parseInt(monthWheel.getCurrentItem().getValue());
			int day = Integer.parseInt(dayWheel.getCurrentItem().getValue());
			// For 2016, 3 and 5 this gives 2016-03-05.
			String dateDesc = year + "-" + format2Digits(month) + "-" + format2Digits(day);
			listener.onDatePickCompleted(year, month, day, dateDesc);
		}
		dismiss();
	}

	private static String format2Digits(int value) {
		// Pads values below 10 with a leading zero, so 7 gives 07.
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	public static class Builder {
		private Context context;
		private OnDatePickedListener listener;
		private String textConfirm = "Confirm";
		private String textCancel = "Cancel";
		private int btnTextSize = 16;
		private int viewTextSize = 25;
		private int colorCancel = Color.parseColor("#999999");
		private int colorConfirm = Color.parseColor("#303F9F");
		private int minYear = 1900;
		/**
		 * Defaults to one year after the current year, computed when the Builder is created.
		 */
		private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		private String dateChose;

		public Builder(Context context, OnDatePickedListener listener) {
			this.context = context;
			this.listener = listener;
		}

		public Builder textConfirm(String textConfirm) {
			this.textConfirm = textConfirm;
			return this;
		}

		public Builder textCancel(String textCancel) {
			this.textCancel = textCancel;
			return this;
		}

		public Builder btnTextSize(int btnTextSize) {
			this.btnTextSize = btnTextSize;
			return this;
		}

		public Builder viewTextSize(int viewTextSize) {
			this.viewTextSize = viewTextSize;
			return this;
		}

		public Builder colorCancel(int colorCancel) {
			this.colorCancel = colorCancel;
			return this;
		}

		public Builder colorConfirm(int colorConfirm) {
			this.colorConfirm = colorConfirm;
			return this;
		}

		public Builder minYear(int minYear) {
			this.minYear = minYear;
			return this;
		}

		public Builder maxYear(int maxYear) {
			this.maxYear = maxYear;
			return this;
		}

		/** 初始选中的日期，格式 yyyy-MM-dd */
		public Builder dateChose(String dateChose) {
			this.dateChose = dateChose;
			return this;
		}

		public DatePickerPopWin build() {
			// Rejects an empty year range before any view is built.
			if (minYear > maxYear) {
				throw new IllegalArgumentException("minYear > maxYear");
			}
			return new DatePickerPopWin(this);
		}
	}
}
