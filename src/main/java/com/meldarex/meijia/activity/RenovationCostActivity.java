/*
 * Lets the user enter a floor area, shows a cost for it, and offers a service button that opens
 * another screen. initViews wires every view once from onCreate. onClick then reads et_area,
 * writes the result into tv_cost and reveals rl_cost. The bottom bar ll_bottom is hidden while the
 * area field is touched, and shown again when the keyboard is dismissed, either by the Done action
 * or by a touch outside the field that dispatchTouchEvent catches.
 */
package com.meldarex.meijia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.facebook.controller.util.ToastUtil;
import com.meldarex.meijia.R;

public class RenovationCostActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText et_area;
	private Button btn_calculateCost;
	private TextView tv_cost;
	private RelativeLayout rl_cost;
	LinearLayout ll_bottom;
	private TextView indicator;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renovationcost);
		initViews();
	}

	@Override
	protected void onRestart() {
		super.onRestart(); 
		// Runs only when the activity returns from being stopped, so this browse event is not
		// logged on first creation.
		MobclickAgent.onEvent(mActivity, "RenovationCostActivity_browse");
	} 

	private void initViews() {
		findViewById(R.id.rl_titlebar).setOnClickListener(this);
		indicator = (TextView) findViewById(R.id.indicator);
		indicator.setText("装修报价");
		et_area = (EditText) findViewById(R.id.et_area);
		btn_calculateCost = (Button) findViewById(R.id.btn_calculateCost);
		btn_calculateCost.setOnClickListener(this);
		tv_cost = (TextView) findViewById(R.id.tv_cost);
		rl_cost = (RelativeLayout) findViewById(R.id.rl_cost);
		findViewById(R.id.btn_service).setOnClickListener(this);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		et_area.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the EditText still gets focus
				// and its keyboard after the bar is hidden.
				ll_bottom.setVisibility(View.GONE);
				return false;
			}
		});
		et_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(mActivity.INPUT_METHOD_SERVICE);
				// 得到InputMethodManager的实例
				if (imm.isActive()) {
					// 如果开启
					imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS,
							InputMethodManager.HIDE_NOT_ALWAYS);
					// 关闭软键盘，开启方法相同，这个方法是切换开启与关闭状态的
				}
				// Only the Done action brings the bar back; other editor actions still toggle the
				// keyboard but leave the bar hidden. Returning false keeps the default action
				// handling.
				if (actionId == EditorInfo.IME_ACTION_DONE && et_area != null) {
					ll_bottom.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_titlebar:
			finish();
			break;
		case R.id.btn_calculateCost:
			MobclickAgent.onEvent(mActivity, "RenovationCostActivity_calculateCost");
			if (et_area.getText().toString().trim().length() == 0) {
				ToastUtil.showToast(this, "请输入装修面积");
			} else {
				if (et_area.getText().length() > 0) {
					// Text that is not a number shows the same prompt as an empty field.
					double area;
					try {
						area = Double.parseDouble(et_area.getText().toString()
								.trim());
					} catch (NumberFormatException e) {
						ToastUtil.showToast(this, "请输入装修面积");
						// Leaving the switch here skips the code below, so rl_cost keeps its
						// previous visibility and tv_cost its previous text.
						break;
					}
					// Areas of 70 and above scale with the area; smaller ones get a fixed price
					if (area >= 70) {
						// Example: an area of 75 gives 75 / 0.75 = 100, times 777 = 77700. Any
						// fractional result is truncated toward zero by the int cast.
						int cost  = (int) ((int) (((double) area / 0.75) * 777));
						tv_cost.setText(cost + "");
					} else {
						tv_cost.setText("72520");
					}
				} else {
					ToastUtil.showToast(this, "请输入装修面积");
				}
				// Reached after a successful parse, so the result panel appears only once tv_cost
				// holds a value.
				rl_cost.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_service:
			MobclickAgent.onEvent(mActivity, "RenovationCostActivity_service");
			intent.setClass(mActivity, WebHomeSubInclusiveActivity.class);
			startActivity(intent);
			break;
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// Only a press that starts outside the focused EditText closes the keyboard. A press
			// inside it, or one made while another view has focus, changes nothing.
			if (isTouchOutside(v, event)) {
				hideKeyboard(v);
			}
		}
		// The event is always passed on, so the touched view still receives it.
		return super.dispatchTouchEvent(event);
	}

	private boolean isTouchOutside(View v, MotionEvent event) {
		if ((v != null) && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The bounds are strict, so a touch exactly on an edge counts as outside.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

		// The bar reappears 250 ms after the hide request rather than at once. This needs
		// ll_bottom to have been set by initViews.
		v.postDelayed(new Runnable() {
			@Override
			public void run() {
				ll_bottom.setVisibility(View.VISIBLE);
			}
		}, 250);

	}
}
