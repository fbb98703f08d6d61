/*
 * Invitation page: the user can share an invitation to WeChat, open the contact-message and detail
 * screens, and see how many people have been invited. onCreate registers a receiver for
 * SEND_SUCCESS_ACTION, which onDestroy unregisters; it also broadcasts "broadcast_mine_clear" and
 * marks the page as visited. Each resume posts the user token to the check-mobile endpoint, and
 * DayWheelChangeListener stores the returned bean and writes the invited count. A share click
 * records its target in shareMedia, and the share helper's dismiss listener then shares again to
 * that target.
 */
package com.meldarex.meijia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.invitation.InvitationDetailActivity;
import com.meldarex.meijia.invitation.InvitationMessageActivity;
import com.meldarex.meijia.newbean.NBeanInvited;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.utils.ShareHelper.DismissListener;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class InvitationActivity extends BaseActivity implements View.OnClickListener{

	public static final String CONTACT_LIST = "contactList";
	public static final String INVITED_NUM = "InvitedNum";
	public static final String GAIN = "Gain";
	public static final String WEIXIN_LIST = "weixinList";
	
	/**
	 * Broadcast action listened for by InvitedReceiver; on each broadcast the receiver runs
	 * initViews again.
	 */
	public static final String SEND_SUCCESS_ACTION = "sendSuccessReceiverAction";
	
	private RelativeLayout btnBack;
	private TextView indicator;
	private LinearLayout llMessage;
	private LinearLayout llCircle;
	private LinearLayout llWeixin;
	TextView tvInvitedNum;
	TextView tvGain;
	private TextView tvDetail;
	
	NBeanInvited invitedBean;
	
	private InvitedReceiver receiver = new InvitedReceiver();
	private IntentFilter intentFilter = new IntentFilter();
	
	ShareHelper shareHelper;
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	/**
	 * Share target chosen by the latest Moments or WeChat click; it stays null until the first
	 * such click.
	 */
	SHARE_MEDIA shareMedia;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		// Registered in onCreate and unregistered in onDestroy; the two calls must stay paired for
		// the receiver's lifetime.
		intentFilter.addAction(SEND_SUCCESS_ACTION);
		registerReceiver(receiver, intentFilter);
		
		Intent intent = new Intent();
		intent.setAction("broadcast_mine_clear");
		sendBroadcast(intent);
		
		mSp.setInvitationVisited(true);
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(mActivity, "invitationActivityBrowse");
		// Runs on every resume, so the count is refreshed after the user comes back from the
		// message or share screens.
		checkInvited();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
	
	private void initViews(){
		// The share has a fixed title and the invitation_content text, with no image or link.
		shareHelper = new ShareHelper(mActivity, shareService, "装修不易，动动手帮我争取一下优惠", getResources().getString(R.string.invitation_content), null, null, false);
		shareHelper.setShareType(ShareHelper.TYPE_DEFAULT);
		btnBack = (RelativeLayout) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		indicator = (TextView) findViewById(R.id.indicator);
		indicator.setText("");
		
		llMessage = (LinearLayout) findViewById(R.id.ll_message);
		llMessage.setOnClickListener(this);
		llCircle = (LinearLayout) findViewById(R.id.ll_circle);
		llCircle.setOnClickListener(this);
		llWeixin = (LinearLayout) findViewById(R.id.ll_weixin);
		llWeixin.setOnClickListener(this);
		
		tvInvitedNum = (TextView) findViewById(R.id.tv_invitedNum);
		tvGain = (TextView) findViewById(R.id.tv_gain);
		
		tvDetail = (TextView) findViewById(R.id.tv_detail);
		tvDetail.setOnClickListener(this);
		
		// When the share panel closes, the share is repeated to the target recorded by the last
		// click.
		shareHelper.setDismissListener(new DismissListener() {
			
			@Override
			public void dismissCallBack() {
				if(shareMedia != null){
					shareHelper.shareFrom(InvitationActivity.this, shareMedia);
				}
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		
		case R.id.tv_detail:
			intent.setClass(mActivity, InvitationDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_message:
			MobclickAgent.onEvent(mActivity, "invitationInviteContactClick");
			intent.setClass(mActivity, InvitationMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_circle:
			MobclickAgent.onEvent(mActivity, "invitationShareWeiXinCircleClick");
			// Both share clicks first open the share with WEIXIN and record their own target in
			// shareMedia for the dismiss callback. Users who are not logged in go to LoginActivity
			// instead.
			if(mSp.isLogin()){
				shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
				shareHelper.shareFrom(this, SHARE_MEDIA.WEIXIN);
			}else{
				intent.setClass(mActivity, LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_weixin:
			MobclickAgent.onEvent(mActivity, "invitationShareWeiXinFriendClick");
			if(mSp.isLogin()){
				shareMedia = SHARE_MEDIA.WEIXIN;
				shareHelper.shareFrom(this, SHARE_MEDIA.WEIXIN);
			}else{
				intent.setClass(mActivity, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	private void checkInvited(){
		RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
		params.put("user_token", mSp.getUser().getUserToken());
		// The response is handled by DayWheelChangeListener, which writes into this activity's
		// fields.
		ApiClient.httpClient.post(ApiConfig.BASE_URL+ "/api/invite/check-mobile", params ,new DayWheelChangeListener(this));
	}
	
	private class InvitedReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Running initViews again builds a new ShareHelper and rebinds every view and
			// listener.
			initViews();
		}
		
	}

	/**
	 * 已邀请好友状态：记下短信/微信两组邀请，显示已邀请人数
	 */
	static class DayWheelChangeListener extends JsonHttpResponseHandler {
		private final InvitationActivity activity;

		DayWheelChangeListener(InvitationActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// optInt returns 0 when "status" is missing, so a response without a status is ignored
			// like any other non-200 status.
			if (response.optInt("status") != 200) {
				return;
			}
			// Parses the whole response and keeps only its data part; a missing data part leaves
			// the previous bean and count in place.
			NBeanInvited invited = NBeanInvited.fromJson(response.toString(), NBeanInvited.class).getData();
			if (invited == null) {
				return;
			}
			activity.invitedBean = invited;
			// The count is the sum of the two list sizes, with null lists counted as zero; for
			// example, lists of 3 and 2 display "5".
			int contactNum = invited.dx == null ? 0 : invited.dx.size();
			int weixinNum = invited.wx == null ? 0 : invited.wx.size();
			activity.tvInvitedNum.setText((contactNum + weixinNum) + "");
		}
	}
}
