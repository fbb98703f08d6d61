/*
 * Home screen of the signed-in user, an Activity despite its name, showing nickname, avatar,
 * account label and three counts, with rows that open other screens. onCreate shows a cached
 * JsonBeanUserIndex from CacheHelper right away if one exists, then requests a fresh index and
 * refills the views when it arrives. fillIndex also copies the community and coordinates into
 * UserSession. The back key finishes the screen only when pressed twice within two seconds.
 */
package com.meldarex.meijia.activity.user;

import com.meldarex.meijia.manager.UserSession;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.JsonBeanUserIndex;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.net.CacheHelper;
import com.meldarex.meijia.net.RequestCallback;
import com.meldarex.meijia.utils.BdToastUtil;

public class OwnerUser_Fragment extends BaseActivity implements View.OnClickListener {

	/**
	 * Time of the last back press in milliseconds; it starts at 0, so the first press always shows
	 * the toast.
	 */
	private long lastBackPressTime;

	private TextView nameText, accountText, attentionText, fansText,huabaoText;
	private ImageView headImage;
	


	private String loginType, userName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user);;
		loginType = UserSession.getLoginType();
		userName = UserSession.getUserName();

		initViews();
		// The cached copy fills the screen while the network request runs; load returns null when
		// nothing is cached, and then the views stay empty until loadIndex answers.
		JsonBeanUserIndex json = (JsonBeanUserIndex) CacheHelper.getInstance(this).load(JsonBeanUserIndex.class);
		if (json != null) {
			fillIndex(json);
		}
		loadIndex();
	}

	/**
	 * A response refills the views without checking its status; a failure only toasts, leaving the
	 * cached values on screen.
	 */
	private void loadIndex() {
		ApiClient.getInstance().getUserIndex(new RequestCallback<JsonBeanUserIndex>() {
			@Override
			public void onSuccess(JsonBeanUserIndex json) {
					fillIndex(json);
			}

			@Override
			public void onFailure(String s) {
				BdToastUtil.show(s);
			}
		});
	}

	private void initViews() {

		nameText = (TextView) findViewById(R.id.name);
		
		headImage = (ImageView) findViewById(R.id.img_myhead);
		accountText = (TextView) findViewById(R.id.zhanghao);
		attentionText = (TextView) findViewById(R.id.gzNum);
		fansText = (TextView) findViewById(R.id.fsNum);
		huabaoText = (TextView) findViewById(R.id.hbNum);

		findViewById(R.id.editdata).setOnClickListener(this);
		findViewById(R.id.picLayout).setOnClickListener(this);
		findViewById(R.id.setLayout).setOnClickListener(this);
		findViewById(R.id.praiseLayout).setOnClickListener(this);
		findViewById(R.id.yqLayout).setOnClickListener(this);
		findViewById(R.id.gzLayout).setOnClickListener(this);
		findViewById(R.id.fsLayout).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.editdata:
			intent.setClass(this, OwnerUserInfoActivity.class);
			startActivity(intent);
			break;



		case R.id.gzLayout:
			intent.setClass(this, FocusActivity.class);
			startActivity(intent);
			break;
		case R.id.fsLayout:
			intent.setClass(this, FansActivity.class);
			startActivity(intent);
			break;
		case R.id.picLayout:
			intent.setClass(this, MyPictorialListActivity.class);
			startActivity(intent);
			break;
		case R.id.praiseLayout:
			intent.setClass(this, FeedbackActivity.class);
			startActivity(intent);
			break;
		case R.id.setLayout:
			intent.setClass(this, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.yqLayout:
			intent.setClass(this, AppointmentActivity.class);
			startActivity(intent);
			break;

		}
	}


	/**
	 * Runs for both the cached and the fresh index, and each call overwrites the session's
	 * community and coordinates.
	 */
	final void fillIndex(JsonBeanUserIndex index) {
		nameText.setText(index.getData().getNickname());
		ImageLoaderMgr.getInstance().displayAvatar(index.getData().getFace(), headImage);

		// Empty type shows the user name after an account prefix; the three known third-party
		// types get fixed labels; any other value leaves the text unchanged.
		if (TextUtils.isEmpty(loginType)) {
			accountText.setText("账号：" + userName);
		} else if (loginType.equals("weibo")) {
			accountText.setText("新浪微博登录");
		} else if (loginType.equals("qq")) {
			accountText.setText("腾讯登录");
		} else if (loginType.equals("weixin")) {
			accountText.setText("微信登录");
		}
		

		attentionText.setText(index.getData().getAttention());
		fansText.setText(index.getData().getFans());
		// The pictorial count is wrapped in parentheses, e.g. 12 becomes "(12)".
		huabaoText.setText("("+index.getData().getHuabaoNum()+")");
		
		UserSession.setCommunity(index.getData().getCommunity());
		UserSession.setLatitude(index.getData().getLatitude());
		UserSession.setLongitude(index.getData().getLongitude());
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: last press at 0, press at 10000 → gap over 2000, toast, last=10000; press
			// at 11500 → gap 1500, finish; a press at 13000 instead would toast again. Returning
			// true consumes the key, so the default back handling never runs.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				BdToastUtil.show("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



}
