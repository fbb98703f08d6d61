/*
 * Lets the user pick one of three roles with three SwitchButton_s views, confirm it in a dialog,
 * and go on to RegisterActivity with the role number as the typeId extra. Each switch gets a
 * RoleSwitchListener subclass that differs only in its role constant and label. Turning a switch
 * on vibrates, turns the other two off through switchOf and opens showRoleDialog. Confirm starts
 * registration and finishes this page, cancel turns the chosen switch back off, and a separate
 * link leads to BindAccountActivity instead.
 */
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
	/**
	 * Replaced on every showRoleDialog call and dismissed by both the confirm and cancel
	 * listeners.
	 */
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

		// Each listener gets this activity so it can reach the other switches and the dialog.
		ownerSwitch.setStateListener(new OwnerSwitchListener(this));
		designerSwitch.setStateListener(new DesignerSwitchListener(this));
		companySwitch.setStateListener(new CompanySwitchListener(this));
	}

	final void vibrate2() {
		Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		// Vibrates for 200 ms each time a role switch is turned on.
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
			// Finishing means Back from BindAccountActivity does not return to role selection.
			finish();
			break;
		default:
			break;
		}
	}
	public void showRoleDialog(final int role,String roleStr) {
		// roleStr is the only part in the highlight colour; for example, the designer listener
		// passes "设计师".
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
		// Both listeners capture the role, so each dialog acts on the switch that opened it.
		btnDialogCancel.setOnClickListener(new RoleCancelListener(this,role));
		// A new dialog is built for each call; the inflated view is given both to the constructor
		// and to setContentView.
		roleDialog = new CustomDialog(this, R.style.MyDialog,view);
		roleDialog.setContentView(view);
		// Touches outside the dialog do not dismiss it.
		roleDialog.setCanceledOnTouchOutside(false);
		roleDialog.show();
	}


	/** 身份：业主 */
	static final int ROLE_OWNER = 1;
	/** 身份：设计师 */
	static final int ROLE_DESIGNER = 2;
	/** 身份：装修公司 */
	static final int ROLE_COMPANY = 3;

	/** 该身份的开关 */
	final SwitchButton_s switchOf(int role) {
		// Any value other than 2 or 3 falls through to the owner switch; for example, both 1 and 0
		// return ownerSwitch.
		switch (role) {
		case ROLE_DESIGNER:
			return designerSwitch;
		case ROLE_COMPANY:
			return companySwitch;
		default:
			return ownerSwitch;
		}
	}

	/**
	 * 打开某个身份的开关：震动一下，关掉其余两个开关，弹出确认身份的对话框
	 */
	abstract static class RoleSwitchListener implements SwitchButton_s.OnStateChangeListener {
		final SelectRoleActivity activity;
		private final int role;
		private final String roleStr;

		RoleSwitchListener(SelectRoleActivity activity, int role, String roleStr) {
			this.activity = activity;
			this.role = role;
			this.roleStr = roleStr;
		}

		@Override
		public void onStateChanged(SwitchButton_s view, boolean state) {
			// Only switching on matters; an off event returns at once, so turning a switch off
			// never vibrates or opens the dialog.
			if (!state) {
				return;
			}
			activity.vibrate2();
			// Loops over roles 1 to 3 and unchecks every role but the chosen one; for example,
			// ROLE_DESIGNER unchecks the owner and company switches.
			for (int r = ROLE_OWNER; r <= ROLE_COMPANY; r++) {
				if (r != role) {
					activity.switchOf(r).setChecked(false);
				}
			}
			activity.showRoleDialog(role, roleStr);
		}
	}

	/** 我是业主 */
	static class OwnerSwitchListener extends RoleSwitchListener {
		OwnerSwitchListener(SelectRoleActivity activity) {
			super(activity, ROLE_OWNER, "业主");
		}
	}

	/** 我是设计师 */
	static class DesignerSwitchListener extends RoleSwitchListener {
		DesignerSwitchListener(SelectRoleActivity activity) {
			super(activity, ROLE_DESIGNER, "设计师");
		}
	}

	/** 我是装修公司 */
	static class CompanySwitchListener extends RoleSwitchListener {
		CompanySwitchListener(SelectRoleActivity activity) {
			super(activity, ROLE_COMPANY, "装修公司");
		}
	}

	/**
	 * 确认身份：带上身份进入注册页，并关闭本页
	 */
	static class RoleConfirmListener implements View.OnClickListener {
		private final SelectRoleActivity activity;
		private final int role;

		RoleConfirmListener(SelectRoleActivity activity, int role) {
			this.activity = activity;
			this.role = role;
		}

		@Override
		public void onClick(View v) {
			activity.roleDialog.dismiss();
			Intent intent = new Intent(activity, RegisterActivity.class);
			// The role number is sent as a string, for example "3" for the company role, and
			// RegisterActivity reads it as typeId.
			intent.putExtra("typeId", String.valueOf(role));
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * 取消：关闭对话框并关掉该身份的开关
	 */
	static class RoleCancelListener implements View.OnClickListener {
		private final SelectRoleActivity activity;
		private final int role;

		RoleCancelListener(SelectRoleActivity activity, int role) {
			this.activity = activity;
			this.role = role;
		}

		@Override
		public void onClick(View v) {
			activity.roleDialog.dismiss();
			// Unchecks the chosen switch so the user can pick again; the other two were already
			// turned off when it was switched on.
			activity.switchOf(role).setChecked(false);
		}
	}
}
