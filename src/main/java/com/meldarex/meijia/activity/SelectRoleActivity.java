package com.meldarex.meijia.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.JustifyTextView;
import com.meldarex.meijia.widget.SwitchButton_s;

/**
 * 选择身份界面
 */
public class SelectRoleActivity extends BaseActivity implements View.OnClickListener {

	SwitchButton_s ownerSwitch, designerSwitch, companySwitch;
	CustomDialog roleDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_role);
		initViews();
	}

	private void initViews() {

		ownerSwitch = (SwitchButton_s) findViewById(R.id.swBtn_owner);
		designerSwitch = (SwitchButton_s) findViewById(R.id.swBtn_designer);
		companySwitch = (SwitchButton_s) findViewById(R.id.swBtn_company);
		findViewById(R.id.view_BindingAccount).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);

		ownerSwitch.setContent("我是业主", "找设计师，找装修团队",
				R.drawable.icon_owner_normal, R.drawable.icon_owner_pressed);
		designerSwitch.setContent("我是设计师", "设计公司在乐居宝找到业务",
				R.drawable.icon_stylist_normal, R.drawable.icon_stylist_pressed);
		companySwitch.setContent("我是装修公司", "在乐居宝不但可以找到业务",
				R.drawable.icon_company_normal, R.drawable.icon_company_pressed);

		ownerSwitch.setOnSwitchListener(new OwnerSwitchListener(this));
		designerSwitch.setOnSwitchListener(new DesignerSwitchListener(this));
		companySwitch.setOnSwitchListener(new CompanySwitchListener(this));
	}

	/**
	 * Vibrates for 200 ms.
	 */
	final void vibrate2() {
		Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {

		// 点击返回
		case R.id.btn_back:
			finish();
			break;

		// "绑定已有账号"
		case R.id.view_BindingAccount:
			//启动页面：绑定AccountActivity页面
			intent.setClass(this, BindAccountActivity.class);
			startActivity(intent);
			// This screen is finished after the bind screen starts, so back from the bind screen
			// does not return here.
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Shows a confirmation that the chosen identity cannot be changed later; role is handed to
	 * both buttons' listeners, and roleStr is put into HTML without escaping.
	 */
	public void showRoleDialog(final int role,String roleStr) {
		String content = "<font color=#333333>您选择的身份是</font>"
				+ "<font color=#ff67b3>"+roleStr+"</font>"
				+ "<font color=#333333>,选择身份后将不可改变，是否确认此身份？</font>";
		View view = getLayoutInflater().inflate(R.layout.view_dialog_surerole, null);
		JustifyTextView contentTextView = (JustifyTextView) view
				.findViewById(R.id.title);
		contentTextView.setText(Html.fromHtml(content));
		Button btnDialogCancel = (Button) view
				.findViewById(R.id.btn_dialogCancel);
		Button btnDialogConfir = (Button) view
				.findViewById(R.id.btn_dialogConfir);
		btnDialogCancel.setTextColor(getResources().getColor(R.color.fenhong));
		btnDialogConfir.setTextColor(getResources().getColor(R.color.fenhong));
		//确定按钮的监听器
		btnDialogConfir.setOnClickListener(new RoleConfirmListener(this,role));
		btnDialogCancel.setOnClickListener(new RoleCancelListener(this,role));
		roleDialog = new CustomDialog(this, R.style.MyDialog,view);
		roleDialog.setContentView(view);
		// A tap outside the dialog does not dismiss it, so the choice must be closed with one of
		// its two buttons.
		roleDialog.setCanceledOnTouchOutside(false);
		roleDialog.show();
	}
}
