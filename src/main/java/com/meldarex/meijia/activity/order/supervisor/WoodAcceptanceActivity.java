/*
 * Shows the acceptance checklist for one construction segment and lets the member tick items and
 * mark the segment complete. onCreate reads the supervisor id, the segment and an optional
 * my-segment from extras. loadChecks fetches the items into checks, and refreshChecks then
 * rebuilds one row per item. Each row has a read-only project-manager box and a member box whose
 * taps are sent through submitCheck. The submit button is shown only when a my-segment was passed;
 * it calls completeAcceptance and closes on success. The header share button opens a ShareDialog
 * backed by the UMeng service, whose SSO results are forwarded in onActivityResult.
 */
package com.meldarex.meijia.activity.order.supervisor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanAcceptanceCheck;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanMySegment;
import com.meldarex.meijia.bean.BeanSegment;
import com.meldarex.meijia.bean.BeanSupervisionAccept;
import com.meldarex.meijia.bean.BeanUserData;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.meldarex.meijia.config.HttpApiCallback;
import com.meldarex.meijia.config.HttpApiCallbackByPostFroJson;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.LocationHolder;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.CustomHeadLayout.HeadLayoutListener;
import com.meldarex.meijia.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class WoodAcceptanceActivity extends BaseActivity implements OnClickListener, HeadLayoutListener {
	
	BeanMySegment mySegment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wood_acceptance);
		
		// 获取参数
		supervisorId = getIntent().getIntExtra("supervisor_id", 0);
		// The keys match WoodActivity's EXTRA_BEAN_SEGMENT and EXTRA_MY_BEAN_SEGMENT. mySegment
		// may be null, which hides the submit button and locks the member boxes.
		segment = (BeanSegment) getIntent().getExtras().get("beanSegment");
		mySegment = (BeanMySegment) getIntent().getExtras().get("MyBeanSegment");
		// Without a segment the screen stays open after the toast, but no views are bound and
		// nothing is loaded.
		if (segment == null || supervisorId == null ) {
			BdToastUtil.show("参数错误");
			return;
		}
		
		initViews();
		loadChecks();
	}
	
	Integer supervisorId;
	BeanSegment segment;

	private void initViews() {
		
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle(segment.getName() + "验收", false);
		topLayout.setRightImage(R.drawable.btn_tab_share);
		

		topLayout.setRightImage(R.drawable.shape_btn);
		topLayout.setViewsVisible(true, false, false, true, false);
		topLayout.setHeadLayoutListener(this);
		
		customerNameView = (TextView) findViewById(R.id.tv_customer_name);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		contentLayout = (LinearLayout) findViewById(R.id.lly_content);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		if(mySegment != null){
			submitButton.setVisibility(View.VISIBLE);
			// The text depends on the complete flag. Any other value keeps the layout's text, and
			// the button stays clickable in every case.
			if("Yes".equals(mySegment.getComplete())){
				submitButton.setText("该环节已验收评价");
			}else if("No".equals(mySegment.getComplete())){
				submitButton.setText("验收完成 进入下一环节");
			}
		}else{
			submitButton.setVisibility(View.GONE);
		}
		
		customerNameView.setText(segment.getName() + "验收标准");
		XBeanUserFile achiver = XBeanHelper.getInstance().getXBeanUserFile(segment.getIconActive());
		ImageLoaderMgr.getInstance().displayImage(achiver.getUrl(), iconView);
	}
	
	private TextView customerNameView;
	
	List<BeanAcceptanceCheck> checks = new ArrayList<BeanAcceptanceCheck>();
	
	
	
	private LinearLayout contentLayout;
	
	private void loadChecks() {
		DialogUtils.showProgress(mActivity);
		
		// Ids of 0 or less become null, so the request is made for the segment alone.
		Integer querySupervisorId = supervisorId <= 0 ? null : supervisorId;
		mHttpApi.getAcceptanceChecks(segment.getId(), querySupervisorId, new HttpApiCallbackByPostFroJson<BeanAcceptanceCheck>() {
			
			@Override
			public void onSuccess(List<BeanAcceptanceCheck> response, Integer size) {
				DialogUtils.dismissProgress();
				// Replaces the whole list rather than appending, so a repeated load does not
				// duplicate rows.
				checks.clear();
				checks.addAll(response);
				
				refreshChecks();
			}
			
			@Override
			public void onFailure(BeanError error) {
				DialogUtils.dismissProgress();
			}
		});
	}
	
	Button submitButton;
	protected void refreshChecks() {
		// Clears and re-inflates every row from checks, so calling this again never stacks rows.
		contentLayout.removeAllViews();
		for (final BeanAcceptanceCheck check : checks) {
			View itemView = getLayoutInflater().inflate(R.layout.item_wood_acceptance, null);
			TextView textView = (TextView) itemView.findViewById(R.id.tv_customer_name);
			CheckBox pmCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox2);
			FrameLayout cb3layout = (FrameLayout) itemView.findViewById(R.id.flt_cb3);
			final CheckBox memberCheckBox = (CheckBox) itemView.findViewById(R.id.checkBox3);
			textView.setText(check.getContent());
			BeanSupervisionAccept accept = check.getSupervisionAccept();
			// Without an accept record, the manager box is removed with GONE and the member box
			// keeps its layout default.
			if (accept != null) {
				bindProjectManager(pmCheckBox, accept.getProjectManager());
				if ("Yes".equals(accept.getMember())) {
					memberCheckBox.setChecked(true);
				} else {
					memberCheckBox.setChecked(false);
				}
			} else {
				pmCheckBox.setVisibility(View.GONE);
			}
			
			// The member box can be edited only when a my-segment was passed and its member
			// completion is not "Yes".
			if(mySegment != null && !"Yes".equals(mySegment.getCompleteMember())){
				cb3layout.setEnabled(true);
				memberCheckBox.setEnabled(true);
			}else{
				cb3layout.setEnabled(false);
				memberCheckBox.setEnabled(false);
			}
			
			// A tap on the frame sends the opposite of the box's current state and then toggles the
			// box. A tap on the box itself has already toggled it, so the listener below
			// sends its new state.
			cb3layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(memberCheckBox.isChecked()){
						submitCheck(check.getId(), "No", memberCheckBox);
					}else{
						submitCheck(check.getId(), "Yes", memberCheckBox);
					}
					memberCheckBox.toggle();
				}
			});
			
			memberCheckBox.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(memberCheckBox.isChecked()){
						submitCheck(check.getId(), "Yes", memberCheckBox);
					}else{
						submitCheck(check.getId(), "No", memberCheckBox);
					}
				}
			});
			contentLayout.addView(itemView);
		}
	}
	
	/**
	 * Sends one item's state as "Yes" or "No". The box is not reverted when the request fails; it
	 * is only re-enabled, so it keeps showing the state the user chose.
	 */
	final void submitCheck(Integer itemId, final String yesNo, final CheckBox buttonView) {
		if (supervisorId <= 0) {
			return;
		}
		
		DialogUtils.showProgress(this);
		mHttpApi.submitAcceptanceCheck(supervisorId, itemId, yesNo, new HttpApiCallback() {
			
			@Override
			public void onSuccess(BeanUserData obj, Integer total) {
				DialogUtils.dismissProgress();
			}
			
			@Override
			public void onFailure(BeanError error) {
				super.onFailure(error);
				//请求失败后，可再次点击
				DialogUtils.dismissProgress();
				buttonView.setEnabled(true);
			}
		});
	}
	
	/**
	 * "Yes" shows a checked, locked box. Any other value hides it with INVISIBLE, which keeps its
	 * space in the row, unlike the GONE used when there is no accept record.
	 */
	private void bindProjectManager(CheckBox cb, String yesNo) {
		if ("Yes".equals(yesNo)) {
			cb.setChecked(true);
			cb.setEnabled(false);
		} else {
			cb.setVisibility(View.INVISIBLE);
		}
	}
	
	private ImageView iconView;

	public void onHeadClick(int type) {
		
		switch (type) {
		case 0:
			finish();
			break;
		case 3:
			// Title and content come from the shared LocationHolder, and the link is the
			// APP_LOADURL string resource.
			ShareDialog sharedialog = new ShareDialog(this, shareService, LocationHolder.getInstance().shareTitle,
					LocationHolder.getInstance().shareContent, null, getResources().getString(
							R.string.APP_LOADURL), false, false);
			sharedialog.show();
			break;
		default:
			break;
		}
	}
	/**
	 * Created with the instance and used by both the share dialog and onActivityResult, so SSO
	 * results reach the same service that started them.
	 */
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitAcceptance();
			break;

		default:
			break;
		}
	}

	private void submitAcceptance() {
		DialogUtils.showProgress(this);
		// Sent regardless of the complete flag shown on the button. The screen closes only on
		// success.
		mHttpApi.completeAcceptance(supervisorId, segment.getId(), new HttpApiCallback() {
			@Override
			public void onSuccess(BeanUserData obj, Integer total) {
				BdToastUtil.show("验收完成");
				DialogUtils.dismissProgress();
				finish();
			}
			
			@Override
			public void onFailure(BeanError error) {
				super.onFailure(error);
				DialogUtils.dismissProgress();
			}
		});
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Finds the SSO handler registered for this request code and, if there is one, passes it
		// the login result before the default handling runs.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
	

}
