/*
 * A bottom popup with cancel and confirm texts over a year wheel and a month wheel, built entirely
 * in code. The wheels start at the current year and month. Confirm turns the selected wheel items
 * into a Date at midnight on the first of that month, passes it to the listener when one is set
 * and closes the popup. The popup can only be shown when the context given to the constructor is
 * an Activity.
 */
package com.meldarex.meijia.widget.pickerview;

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
import java.util.Date;

/**
 * 时间选择器：从底部弹出年、月滚轮，确定时回调选中的时间（该月1日）
 */
public class TimePickerView {

	/** 选择的时间类型 */
	public enum Type {
		YEAR_MONTH
	}

	/** 选中时间的回调 */
	public interface OnTimeSelectListener {
		void onTimeSelect(Date date);
	}

	/**
	 * The year wheel offers this many years before the current one, plus the current year.
	 */
	private static final int YEAR_RANGE = 10;

	private Context context;
	private PopupWindow popupWindow;
	private WheelView yearWheel;
	private WheelView monthWheel;
	private OnTimeSelectListener timeSelectListener;

	public TimePickerView(Context context, Type type) {
		this.context = context;
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		TextView cancel = new TextView(context);
		cancel.setText("取消");
		cancel.setPadding(padding, padding, padding, padding);
		TextView submit = new TextView(context);
		submit.setText("确定");
		submit.setPadding(padding, padding, padding, padding);
		bar.addView(cancel);
		// An empty view with weight 1 takes the free width, pushing confirm to the right edge and
		// leaving cancel on the left.
		bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
		bar.addView(submit);
		root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout wheels = new LinearLayout(context);
		wheels.setOrientation(LinearLayout.HORIZONTAL);
		yearWheel = new WheelView(context);
		monthWheel = new WheelView(context);
		wheels.addView(yearWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		wheels.addView(monthWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// 年份为今年及之前若干年，默认选中当前年月
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		// With YEAR_RANGE 10 there are 11 items. For current year Y, index 0 is Y-10 and index 10
		// is Y, so index YEAR_RANGE selects the current year.
		WheelItem[] years = new WheelItem[YEAR_RANGE + 1];
		for (int i = 0; i < years.length; i++) {
			int year = currentYear - YEAR_RANGE + i;
			years[i] = new WheelItem(year + "年", "" + year);
		}
		yearWheel.setViewAdapter(new WheelAdapter(years));
		yearWheel.setCurrentItem(YEAR_RANGE);
		WheelItem[] months = new WheelItem[12];
		for (int i = 0; i < 12; i++) {
			months[i] = new WheelItem((i + 1) + "月", "" + (i + 1));
		}
		monthWheel.setViewAdapter(new WheelAdapter(months));
		// Calendar.MONTH is zero-based, so it is also the index of the matching item: the item for
		// month 1 sits at index 0.
		monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));

		// A focusable popup that fills the width and is as tall as its content.
		popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		// A background is set together with outside touches so that a tap outside the popup
		// dismisses it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (timeSelectListener != null) {
					Calendar selected = Calendar.getInstance();
					// clear resets every field, so the resulting time is midnight and not the
					// current hour.
					selected.clear();
					// The month items are numbered 1 to 12, so subtracting 1 gives Calendar's
					// zero-based month; the day is always the 1st.
					selected.set(Integer.parseInt(yearWheel.getCurrentItem().getValue()),
							Integer.parseInt(monthWheel.getCurrentItem().getValue()) - 1, 1);
					timeSelectListener.onTimeSelect(selected.getTime());
				}
				popupWindow.dismiss();
			}
		});
	}

	public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
		this.timeSelectListener = timeSelectListener;
	}

	/**
	 * 从屏幕底部弹出
	 */
	public void show() {
		// The cast requires the constructor's context to be an Activity; its decor view anchors
		// the popup at the bottom of the screen.
		popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
