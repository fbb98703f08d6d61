/*
 * Shows the status of the user's invitations. When the screen is created it binds its views and
 * posts the user's token to /api/invite/check-mobile. CheckMobileCallback handles the reply: it
 * stores the parsed NBeanInvited, shows the combined size of its dx and wx lists, and shows the
 * empty hint for each list that has no entries. The back button only finishes the screen.
 */
package com.meldarex.meijia.invitation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.InvitedContactAdapter;
import com.meldarex.meijia.adapter.InvitedWeixinAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanInvited;
import com.meldarex.meijia.widget.NoScrollListView;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class InvitationDetailActivity extends BaseActivity implements View.OnClickListener{
	//返回上一页按钮
	private RelativeLayout backButton;
	//头部标题
	private TextView indicatorView;
	
	//已邀请好友的数量和已获取的美家币
	TextView invitedNumView, gainView;
	//邀请状态listView
	NoScrollListView contactList, weixinList;
	//邀请状态适配器
	InvitedContactAdapter contactAdapter;
	InvitedWeixinAdapter weixinAdapter;
	//邀请短信listView为空时显示
	TextView contactNoneView, weixinNoneView;
	/**
	 * 已邀请好友状态
	 */
	NBeanInvited invitedBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitationdetail);
		initViews();
	}
	
	private void initViews(){
		//初始化返回，点击返回上一页
		backButton = (RelativeLayout) findViewById(R.id.btnBack);
		backButton.setOnClickListener(this);
		//头部标题，默认为空
		indicatorView = (TextView) findViewById(R.id.indicator);
		indicatorView.setText("");
		invitedNumView = (TextView) findViewById(R.id.tv_invitedNum);
		gainView = (TextView) findViewById(R.id.tv_gain);
		
		contactList = (NoScrollListView) findViewById(R.id.lv_contact);
		weixinList = (NoScrollListView) findViewById(R.id.lv_weixin);
		contactNoneView = (TextView) findViewById(R.id.tv_contactNone);
		weixinNoneView = (TextView) findViewById(R.id.tv_weixinNone);
		loadInviteStatus();
	}
	
	/**
	 * 加载邀请好友的状态
	 */
	private void loadInviteStatus(){
		// Starts from the shared base parameters and adds user_token, so mSp must already hold a
		// user.
		RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
		params.put("user_token", mSp.getUser().getUserToken());
		// The post is asynchronous, and the callback is given this activity so it can write into
		// its views when the reply arrives.
		ApiClient.httpClient.post(ApiConfig.BASE_URL+"/api/invite/check-mobile", params, new CheckMobileCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 已邀请好友状态：记下短信/微信两组邀请，显示已邀请人数，哪组为空就显示该组的空提示
	 */
	static class CheckMobileCallback extends JsonHttpResponseHandler {
		/**
		 * Holds the activity and writes its fields and views directly.
		 */
		private final InvitationDetailActivity activity;

		CheckMobileCallback(InvitationDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Checks the "status" field in the JSON body, not the HTTP code. Any value other than
			// 200, including a missing field (read as 0), leaves the screen unchanged.
			if (response.optInt("status") != 200) {
				return;
			}
			// Parses the whole response and takes its data part. If there is no data, the views
			// are left as they are.
			NBeanInvited invited = NBeanInvited.fromJson(response.toString(), NBeanInvited.class).getData();
			if (invited == null) {
				return;
			}
			activity.invitedBean = invited;
			// A null list counts as 0. For example, dx with 3 entries and a null wx shows 3, hides
			// the dx hint and shows the wx hint.
			int contactNum = invited.dx == null ? 0 : invited.dx.size();
			int weixinNum = invited.wx == null ? 0 : invited.wx.size();
			activity.invitedNumView.setText((contactNum + weixinNum) + "");
			activity.contactNoneView.setVisibility(contactNum == 0 ? View.VISIBLE : View.GONE);
			activity.weixinNoneView.setVisibility(weixinNum == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
