/*
 * Builds the logged-in user's personal page. It has a header with avatar, nickname and mobile from
 * the stored member, a list of menu groups fetched from the server, and a top bar that fades in
 * while scrolling. On each onResume, a logged-out user is sent to login; a logged-in one gets a
 * refreshed header and the menu content, fetched behind a loading dialog, and the badge flags are
 * requested in both cases. Swipe-down fetches the same content with a different callback. Both
 * content callbacks pass the answer to showMineContent, which builds a new adapter because onPause
 * detaches the previous one.
 */
package com.meldarex.meijia.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.UserDataAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.NewLoginActivity;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.BeanRedPoint;
import com.meldarex.meijia.module.Bean.UserDataBean;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.util.UserSyncUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.NoScrollListView;
import com.meldarex.meijia.widget.SuspenScrollView;

import java.util.ArrayList;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.utils.BdToastUtil;
import cz.msebera.android.httpclient.Header;
import java.util.List;

public class NewUserDataActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for onActivityResult. A REQUEST_SYNC result runs a user sync before the header
	 * is refreshed.
	 */
	private static final int REQUEST_EDIT_DATA = 0x01;
	private static final int REQUEST_SYNC = 0x02;

	private RelativeLayout settingsButton;
	private RelativeLayout settingsTopButton;
	private RelativeLayout messageLayout;

	private RelativeLayout editDataLayout;

	private CircleImageView avatarView;
	private TextView nameView;
	private TextView accountView;

	private SuspenScrollView scrollView;

    NoScrollListView listView;
    UserDataAdapter adapter;
    BeanRedPoint redPoint;
	SwipeRefreshLayout refreshLayout;
    boolean hasUnread;
    LinearLayout topLayout;

	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newuserdata);
        Log.e("onCreate", "onCreate");
    	bindViews();
    	scrollView.setOnScrollChanged(new SuspenScrollListener(this));
    	refreshLayout.setNestedScrollingEnabled(false);
    	refreshLayout.setOnRefreshListener(new UserRefreshListener(this));
    }
    //获取个人页面展示
    final void loadUserData(){
        // Same endpoint as fetchMineContent but with no loading dialog; its callback stops the
        // swipe indicator instead.
        RequestParams params =
                RequestParamsFactory.getInstance().getParams();
		ApiClient.client.post(ApiConfig.baseUrl + "/api/user/getMineContent",
			params, 
			new MineContentCallback(this));

    }
    @Override
    public void onResume(){
        super.onResume();
		// The top bar is reset to fully transparent on every return, whatever the scroll position
		// was.
		topLayout.setAlpha(0);
        Log.e("onResume", "onResume");
        // When the user is not logged in, the login screen opens and no content is fetched. The
        // unread flag and the badge request below still run.
        if(isLogin()){
            refreshUserInfo();
            fetchMineContent();
        }else{
            Intent intent = new Intent();
            intent.setClass(mActivity, NewLoginActivity.class);
            startActivity(intent);
        }
        hasUnread = mSp.hasUnreadMessage();
        loadBadgeNumber();
    }
    
    private void bindViews(){
        topNameView = (TextView) findViewById(R.id.topName);
    	settingsButton = (RelativeLayout) findViewById(R.id.rl_set);
    	settingsTopButton = (RelativeLayout) findViewById(R.id.rl_settop);
    	settingsTopButton.setOnClickListener(this);
    	settingsButton.setOnClickListener(this);
    	scrollView = (SuspenScrollView) findViewById(R.id.scrollView1);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_message);
        messageLayout.setOnClickListener(this);
        editDataLayout = (RelativeLayout) findViewById(R.id.rl_editData);
    	editDataLayout.setOnClickListener(this);
    	avatarView = (CircleImageView) findViewById(R.id.userImg);
    	nameView = (TextView) findViewById(R.id.userName);
    	accountView = (TextView) findViewById(R.id.userAccount);
        listView = (NoScrollListView) findViewById(R.id.ll_item);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        topLayout = (LinearLayout) findViewById(R.id.topLayouttt);
		topLayout.setAlpha(0);
    }


    /**
     * Reads the stored member rather than the server, so it shows whatever was last saved. Avatar,
     * nickname and mobile come from the XBeanMember built from that member.
     */
    final void refreshUserInfo() {
        BeanMember member = mSp.getMember();
        XBeanMember xBeanMember = XBeanHelper.getInstance().getXBeanMember(member);
		ImageLoaderMgr.getInstance().displayImage(xBeanMember.getAvatar_url(), avatarView, false);

        nameView.setText(xBeanMember.getNickname());
        accountView.setText(xBeanMember.getMobile());
    }

    private void fetchMineContent(){
        DialogUtils.showLoadingDialog(mActivity);
        RequestParams params =
                RequestParamsFactory.getInstance().getParams();
		ApiClient.client.post(ApiConfig.baseUrl + "/api/user/getMineContent",
			params, 
			new MineRefreshCallback(this));
    }

    @Override
    public void onPause(){
        super.onPause();
        // The adapter is detached and dropped on pause, and the next successful content load makes
        // a new one. Until then adapter is null, and badge updates skip the redraw.
        listView.setAdapter(null);
        adapter = null;
    }
    private void loadBadgeNumber() {
        RequestParams params = RequestParamsFactory.getInstance().getParams();
		ApiClient.client.post(ApiConfig.baseUrl + "/api/user/getBadgeNumber",
			params, 
			new BadgeNumberCallback(this));
    }

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_settop:
		case R.id.rl_set:
			// Both settings buttons open the same screen with key_notread set to false.
			intent.putExtra("key_notread", false);
			intent.setClass(mActivity, SettingsActivity.class);
			startActivity(intent);
			break;

		case R.id.rl_editData:
			intent.setClass(mActivity, UserInfoActivity.class);
			startActivityForResult(intent, REQUEST_EDIT_DATA);
			break;

		case R.id.rl_message:
			intent.setClass(mActivity, UserMessageActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act; a cancelled edit or sync changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SYNC:
				UserSyncUtil.sync(mActivity, mSp, new UserSyncCallback(this));
				break;
			// After editing, the header reloads from the stored member; control then runs into the
			// empty default.
			case REQUEST_EDIT_DATA:
				refreshUserInfo();
			default:
				break;
			}
		}
	}

    /**
     * Menu groups from the last successful content answer, replaced as a whole each time.
     */
    ArrayList<UserDataBean> userItems = null;
	private TextView topNameView;

	/** Fades the top bar in as the page scrolls (alpha from the scroll view, 0 at the top). */
	static class SuspenScrollListener implements SuspenScrollView.OnScrollChanged {
		private final NewUserDataActivity activity;

		SuspenScrollListener(NewUserDataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAlpha(float alpha) {
			// The alpha comes from the scroll view; onResume resets it to 0.
			activity.topLayout.setAlpha(alpha);
		}
	}

	/** Swipe-down reloads the page's content. */
	static class UserRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
		private final NewUserDataActivity activity;

		UserRefreshListener(NewUserDataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			// Calls loadUserData directly, so no loading dialog appears during a swipe.
			activity.loadUserData();
		}
	}

	/**
	 * Shows the menu groups of an answer {"status":200,"data":[{"title","subTitle","items"}]}
	 * (a new adapter each time, as the list loses it on pause); false with the message otherwise.
	 */
	final boolean showMineContent(String responseString) {
		JSONObject json;
		try {
			// A parse exception and a null result are handled alike, with a toast and a false
			// return.
			json = JSON.parseObject(responseString);
		} catch (Exception e) {
			json = null;
		}
		if (json == null) {
			BdToastUtil.show("数据解析失败");
			return false;
		}
		// Any status other than 200 shows the server's message field as a toast and leaves the
		// current list and adapter in place.
		if (json.getIntValue("status") != 200) {
			BdToastUtil.show(json.getString("message"));
			return false;
		}
		// If this gives null, userItems stays empty and the new adapter shows no groups.
		List<UserDataBean> groups = JSON.parseArray(json.getString("data"), UserDataBean.class);
		userItems = new ArrayList<UserDataBean>();
		if (groups != null) {
			userItems.addAll(groups);
		}
		adapter = new UserDataAdapter(mActivity, userItems);
		listView.setAdapter(adapter);
		return true;
	}

	/** Pull-to-refresh reload: the swipe indicator stops when the answer arrives. */
	static class MineContentCallback extends TextHttpResponseHandler {
		private final NewUserDataActivity activity;

		MineContentCallback(NewUserDataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// The indicator stops before parsing, so it also stops when the answer cannot be
			// shown.
			activity.refreshLayout.setRefreshing(false);
			activity.showMineContent(responseString);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			activity.refreshLayout.setRefreshing(false);
			BdToastUtil.show("网络异常");
		}
	}

	/** The load on resume: closes the loading dialog shown before the request. */
	static class MineRefreshCallback extends TextHttpResponseHandler {
		private final NewUserDataActivity activity;

		MineRefreshCallback(NewUserDataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// The dialog closes before parsing, so a bad answer does not leave it open.
			DialogUtils.dismissLoadingDialog();
			activity.showMineContent(responseString);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			DialogUtils.dismissLoadingDialog();
			BdToastUtil.show("网络异常");
		}
	}

	/**
	 * Keeps the red-point flags; sjfa "1" marks the design-plan entry with a red point (the flag
	 * the menu items read), so the list is redrawn.
	 */
	static class BadgeNumberCallback extends TextHttpResponseHandler {
		private final NewUserDataActivity activity;

		BadgeNumberCallback(NewUserDataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// An answer that fails to parse is ignored, and the previous red-point data is kept.
			BaseBean<BeanRedPoint> bean;
			try {
				bean = BaseBean.fromJson(responseString, BeanRedPoint.class);
			} catch (Exception e) {
				return;
			}
			if (bean.getStatus() == 200 && bean.getData() != null) {
				activity.redPoint = bean.getData();
				// Only the value "1" sets the stored sjfa flag; this code never clears it.
				if ("1".equals(activity.redPoint.sjfa)) {
					SharedPreferMgr.getInstance().setBoolean("sjfa", true);
					if (activity.adapter != null) {
						activity.adapter.notifyDataSetChanged();
					}
				}
			}
		}

		/**
		 * Failures are ignored; the red points keep their last state.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		}
	}

	/** After a sync the header shows the stored user again. */
	static class UserSyncCallback implements UserSyncUtil.OnSyncListener {
		private final NewUserDataActivity activity;

		UserSyncCallback(NewUserDataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSyncFinished(boolean success) {
			// A failed sync leaves the header unchanged.
			if (success) {
				activity.refreshUserInfo();
			}
		}
	}
}
