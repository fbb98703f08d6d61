/*
 * Shows the text given to the constructor in the dialog_progress_update layout and routes taps on
 * tvSure and tvCancel to an OnRemindDialogListener. Neither tap dismisses the dialog, so the
 * listener has to. Outside touches and the back key do not close it. The view fields are public,
 * so callers can change text or hide parts after construction.
 */
package com.meldarex.meijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;

//自定义对话框
public class UpdateProgressDialog extends Dialog {
	private Context context;
	OnRemindDialogListener listener;
	/**
	 * Overwritten by the constructor and must not be null there, since initalize calls replace on
	 * it.
	 */
	String titile = "";
	public TextView tvTitle;
	public View line2;
	public TextView tvContent;
	public TextView tvCancel;
	public TextView tvSure;
	public LinearLayout caozuo_ll;
	public LinearLayout sure_cancel;
	public TextView caozuo;

	public UpdateProgressDialog(Context context, String Titile, OnRemindDialogListener listen) {
		super(context, R.style.selectorDialog);
		this.context = context;
		titile = Titile;
		listener = listen;
		// Runs inside the constructor, so every public view field is set once the constructor
		// returns.
		initalize();
		setCanceledOnTouchOutside(false);

	}

	// 控件初始化
	private void initalize() {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_progress_update, null);
		setContentView(v);
		tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		line2 = v.findViewById(R.id.line2);
		tvContent = (TextView) v.findViewById(R.id.tvContent);
		tvCancel = (TextView) v.findViewById(R.id.tvCancel);
		tvSure = (TextView) v.findViewById(R.id.tvSure);
		caozuo_ll = (LinearLayout) v.findViewById(R.id.caozuo_ll);
		sure_cancel = (LinearLayout) v.findViewById(R.id.sure_cancel);
		caozuo = (TextView) v.findViewById(R.id.caozuo);
		// Turns a literal backslash followed by n into a real line break, so text typed as a\nb
		// shows as two lines, a and b.
		tvContent.setText(titile.replace("\\n", "\n"));
		tvContent.setGravity(Gravity.LEFT);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only notifies the listener; the dialog stays showing unless the listener
				// dismisses it.
				if (listener != null) {
					listener.onCancel();
				}

			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSure();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false skips Dialog.onKeyDown, which would start tracking the back key, so
		// onKeyUp never calls onBackPressed and the dialog stays open.
		if (KeyEvent.KEYCODE_BACK == keyCode && isShowing()) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initWindow() {
		Window dialogWindow = getWindow();
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
		// On a 1080 by 1920 pixel screen this gives a window 918 pixels wide and 1344 pixels high.
		lp.width = (int) (d.widthPixels * 0.85);

		lp.height = (int) (d.heightPixels * 0.7);
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * Implemented by the caller; neither method gets any data from the dialog.
	 */
	public interface OnRemindDialogListener {

		/**
		 * 确定
		 */
		public void onSure();

		/**
		 * 取消
		 */
		public void onCancel();
	}

}
