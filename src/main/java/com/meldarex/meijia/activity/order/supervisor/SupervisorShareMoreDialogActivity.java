/*
 * Bottom-anchored, full-width dialog screen with four share targets and a toggle that makes a
 * supervision project public. Each share option returns RESULT_OK with an integer shareCode extra
 * and closes. Cancel, and any other clicked view handled here, closes without setting a result.
 * The public checkbox starts from the opend extra. When the project is not yet public, the confirm
 * dialog must be accepted before setProjectPublic is called, and cancelling unchecks the box.
 */
package com.meldarex.meijia.activity.order.supervisor;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanUserData;
import com.meldarex.meijia.config.HttpApiCallback;
import com.meldarex.meijia.listener.VoidCallbackWith1Param;
import com.meldarex.meijia.utils.DialogUtils;

public class SupervisorShareMoreDialogActivity extends BaseActivity implements OnClickListener {
	public static final String EXTRA_SUPERVISOR_ID = "supervisorID";
	public static final String EXTRA_OPEND = "opend";
	private int supervisorId;
	boolean opened;
	
	public static final int SHARE_WECHAT = 1;
	public static final int SHARE_WXCIRCLE = 2;
	public static final int SHARE_SINA = 3;
	public static final int SHARE_TENCENT = 4;
	/**
	 * Has the same value as SHARE_WECHAT, so a receiver reading shareCode gets 1 for either.
	 */
	public static final int SHARE_WECHAT_FRIEND = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog_sharemore);
		WindowManager.LayoutParams lp = getWindow().getAttributes(); 
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp); //设置window宽度铺满并靠底显示
		Intent intent = getIntent();
		supervisorId = intent.getIntExtra(EXTRA_SUPERVISOR_ID, -1);
		// Only the exact strings "Yes" and "No" set the flag. Any other value, or a missing extra,
		// leaves it at its default false.
		String opend = intent.getStringExtra(EXTRA_OPEND);
		if ("Yes".equals(opend)) {
			opened = true;
		} else if ("No".equals(opend)) {
			opened = false;
		}
		
		initViews();
	}

	private void initViews() {
		findViewById(R.id.cb_wechat).setOnClickListener(this);
		findViewById(R.id.cb_wxcicle).setOnClickListener(this);
		findViewById(R.id.cb_sina).setOnClickListener(this);
		findViewById(R.id.cb_tencent).setOnClickListener(this);
		findViewById(R.id.btnCancle).setOnClickListener(this);
		
		publicCheckBox = (CheckBox) findViewById(R.id.cb_public);
		publicCheckBox.setChecked(opened);
		publicCheckBox.setOnClickListener(this);
	}
	
	CheckBox publicCheckBox;

	public void onClick(View v) {
		// Created for every click but attached as a result only in the four share cases.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.cb_public:
			// The click has already checked the box, so declining the confirm dialog unchecks it
			// again.
			VoidCallbackWith1Param cancelCallback = new VoidCallbackWith1Param() {
				@Override
				public void callback(Object param) {
					publicCheckBox.setChecked(false);
				}
			};
			VoidCallbackWith1Param confirmCallback = new VoidCallbackWith1Param() {
				@Override
				public void callback(Object param) {
					setPublic();
				}
			};
			// Asks for confirmation only when the project was not yet public. When it already was,
			// setPublic is sent straight away.
			if(!opened){
				DialogUtils.showConfirmDialog(mActivity, "公开项目后将显示到邻里圈", confirmCallback, cancelCallback);
			}else{
				setPublic();
			}
			break;
		case R.id.cb_wechat:
			intent.putExtra("shareCode", SHARE_WECHAT);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.cb_wxcicle:
			intent.putExtra("shareCode", SHARE_WXCIRCLE);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.cb_sina:
			intent.putExtra("shareCode", SHARE_SINA);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.cb_tencent:
			intent.putExtra("shareCode", SHARE_TENCENT);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btnCancle:
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	/**
	 * On success the box is locked and relabelled, and the screen closes without setting a result.
	 * On failure the box is unchecked and the screen stays open.
	 */
	final void setPublic() {
		mHttpApi.setProjectPublic(supervisorId, new HttpApiCallback() {
			@Override
			public void onSuccess(BeanUserData obj, Integer total) {
				publicCheckBox.setEnabled(false);
				publicCheckBox.setText("已公开");
				opened = true;
				finish();
			}
			
			@Override
			public void onFailure(BeanError error) {
				publicCheckBox.setChecked(false);
			}
		});
	}
}
