/*
 * Shows and acts on the user's app settings: cache size, version name, a per-user push switch, a
 * feedback badge, and rows for clearing the cache, feedback, update check, sharing, about and
 * logout. Cache clearing deletes files on CacheClearThread and then posts CacheClearCallback
 * through the activity's handler, so the UI work runs on the thread that built the activity.
 * Turning push on can save the push registration id and send it to the server, with
 * PushRegisterCallback logging the answer. The nested listeners are static and reach the
 * activity's fields through the reference passed to them.
 */
package com.meldarex.meijia.activity.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;

import cn.jpush.android.api.JPushInterface;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.LoginActivity;
import com.meldarex.meijia.module.mine.v.AboutActivity;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.AppInfoUtils;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.LocationHolder;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.CustomDialog;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.ShareDialog;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 描述: 设置Activity
 */
public class SettingsActivity extends com.meldarex.meijia.activity.BaseActivity 
implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
	
	/**
	 * Intent extra read once in onCreate; true shows the red dot on the feedback row, and a
	 * missing extra counts as false.
	 */
	public static final String KEY_NOTREAD = "key_notread";
	
	/**
	 * Must be set before initViews runs, because initViews reads it to choose the badge
	 * visibility.
	 */
	private boolean hasNotRead;
	private View feedbackRedCircle;
	private TextView cacheView;
	/**
	 * The same service instance is given to ShareDialog and looked up again in onActivityResult,
	 * so authorization results come back to the service the dialog used.
	 */
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Built anew by every showLogoutDialog call and null until the first one; both dialog button
	 * listeners dismiss it through this field.
	 */
	CustomDialog exitDialog;
	/**
	 * Created together with the activity on its thread, so callbacks posted here from
	 * CacheClearThread run on that thread and may touch views.
	 */
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		hasNotRead = getIntent().getBooleanExtra(KEY_NOTREAD, false);
		
		initViews();
		
		Log.i("RegistrationID", "Registration ID:" + JPushInterface.getRegistrationID(mActivity));
	}

	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout)findViewById(R.id.topLayout);
		topLayout.setTitle("设置", false);
		topLayout.showButtons(true, false, false, false, false);
		topLayout.setHeadLayoutListener(this);
		
		cacheView = (TextView) findViewById(R.id.tv_cache);
		// The same LoginHelper call is repeated after clearing, so the row shows the recomputed
		// size rather than a fixed value.
		String cache = LoginHelper.getCacheSize(getApplicationContext());
		cacheView.setText(cache);

		TextView versionView = (TextView) findViewById(R.id.tv_version);
		versionView.setText(AppInfoUtils.getVersionName(this));
		
		CheckBox umengPushSwitch = (CheckBox) findViewById(R.id.cb_umengPush);
		// The key is the user id turned into text, so each account keeps its own switch state;
		// PushSwitchListener writes under the same key.
		umengPushSwitch.setChecked(mSp.isPushOpen("" + mSp.getUser().getId()));
		// The listener is attached after setChecked so that restoring the saved state does not
		// itself stop or resume push.
		umengPushSwitch.setOnCheckedChangeListener(new PushSwitchListener(this));
		
		findViewById(R.id.wipecacheLayout).setOnClickListener(this);
		findViewById(R.id.view_feedback).setOnClickListener(this);
		findViewById(R.id.logoutLayout).setOnClickListener(this);
		findViewById(R.id.versionLayout).setOnClickListener(this);
		findViewById(R.id.ShareLayout).setOnClickListener(this);
		findViewById(R.id.view_about).setOnClickListener(this);
		
		feedbackRedCircle = findViewById(R.id.iv_redCircle_feedback);
		if (hasNotRead) {
			feedbackRedCircle.setVisibility(View.VISIBLE);
		} else {
			feedbackRedCircle.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 推送已停止且RegistrationId未保存时，保存RegistrationId并向服务器提交一次
	 */
	final void refreshPushRegistration(){
		// Once an id has been stored, the id check fails on later calls, so the id is saved and
		// submitted at most once while it stays non-empty.
		if(JPushInterface.isPushStopped(mActivity) && StringUtils.isEmpty(mSp.getRegistrationId()) ){
			mSp.setRegistrationId(JPushInterface.getRegistrationID(mActivity));
			submitPushSetting();
		}
	}
	
	private void submitPushSetting(){
		// The server answer is only logged; on failure the id stays stored, so
		// refreshPushRegistration will not submit it again.
		mHttpApi.updatePushSetting(2, mSp.getRegistrationId(), "Yes", new PushRegisterCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wipecacheLayout:
			clearCache();
			break;
			
		case R.id.view_feedback:
			Intent intent = new Intent();
			// A logged-in user has the badge cleared and goes to feedback; otherwise the login
			// screen opens and the badge stays as it was.
			if (mSp.isLogin()) {
				feedbackRedCircle.setVisibility(View.GONE);
				intent.setClass(mActivity, FeedbackActivity.class);
			} else {
				intent.setClass(mActivity, LoginActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.versionLayout:
			checkUpdate();
			break;
			
		case R.id.ShareLayout:
			// Title and content come from the LocationHolder singleton and the link from the app's
			// string resources.
			new ShareDialog(this, shareService, LocationHolder.getInstance().shareTitle, LocationHolder.getInstance().shareContent, null, getResources().getString(R.string.APP_LOADURL), false, false).show();
			break;

		case R.id.view_about:
			Intent intent2 = new Intent();
			intent2.setClass(mActivity, AboutActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.logoutLayout:
			showLogoutDialog();
			break;

		default:
			break;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private void clearCache(){
		// The progress dialog is shown first and is closed only by CacheClearCallback after the
		// thread has finished deleting.
		DialogUtils.showProgressDialog(this);
		CacheClearCallback callback = new CacheClearCallback(this);
		CacheClearThread thread = new CacheClearThread(this, callback);
		thread.start();
	}
	
	private void checkUpdate() {
		UmengUpdateAgent.c(false);
		UmengUpdateAgent.a( new UpdateListener(this) );
		UmengUpdateAgent.b(this);
	}
	

	public void showLogoutDialog() {
		// The button listeners read exitDialog when clicked, not now, so assigning the field below
		// before show() is enough for them.
		View layout = getLayoutInflater().inflate(R.layout.view_addpictorial2, null);
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setText("确定要退出吗？");
		Button cancel = (Button) layout.findViewById(R.id.btn_dialogCancel);
		Button confir = (Button) layout.findViewById(R.id.btn_dialogConfir);
		confir.setOnClickListener(new LogoutConfirmListener(this));
		cancel.setOnClickListener(new DialogCancelListener(this));
		exitDialog = new CustomDialog(this, R.style.MyDialog, layout);
		exitDialog.setContentView(layout);
		exitDialog.show();
	}
	
	

	@Override
	public void onHeadButtonClick(int leftOrRight) {
		switch (leftOrRight) {
		// Only index 0 closes the screen; every other index is ignored.
		case 0:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing is forwarded when the lookup returns null.
		UMSsoHandler ssoHandler = shareService.b().a(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	

	/** Stores the push switch per user and stops or resumes push to match. */
	static class PushSwitchListener implements CompoundButton.OnCheckedChangeListener {
		private final SettingsActivity activity;

		PushSwitchListener(SettingsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The choice is stored before push is stopped or resumed, so the saved state matches
			// the switch even if the later calls fail.
			activity.mSp.setPushOpen("" + activity.mSp.getUser().getId(), isChecked);
			if (isChecked) {
				JPushInterface.resumePush(activity.getApplicationContext());
				activity.refreshPushRegistration();
			} else {
				JPushInterface.stopPush(activity.getApplicationContext());
			}
		}
	}

	/** Runs on the UI thread once the cache is gone: closes the progress and shows the new size. */
	static class CacheClearCallback implements Runnable {
		private final SettingsActivity activity;

		CacheClearCallback(SettingsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// The progress dialog is closed before the size is recomputed from the now emptied
			// cache directories.
			DialogUtils.dismissProgress();
			activity.cacheView.setText(LoginHelper.getCacheSize(activity.getApplicationContext()));
			BdToastUtil.show("已清除缓存");
		}
	}

	/** Deletes the app's internal and external cache files off the UI thread, then reports back. */
	static class CacheClearThread extends Thread {
		private final SettingsActivity activity;
		private final CacheClearCallback callback;

		CacheClearThread(SettingsActivity activity, CacheClearCallback callback) {
			this.activity = activity;
			this.callback = callback;
		}

		@Override
		public void run() {
			// Internal cache first, then external; the external directory can be null, which
			// deleteContents ignores.
			deleteContents(activity.getCacheDir());
			deleteContents(activity.getExternalCacheDir());
			// Posted rather than run here because the callback touches views and the dialog, which
			// this worker thread must not do.
			activity.handler.post(callback);
		}

		/**
		 * Empties a directory depth first but keeps the directory itself: for cache/a/b.txt, the
		 * call on a deletes b.txt, then a is deleted, and cache remains. Depth first is needed
		 * because a non-empty directory cannot be deleted. A null, non-directory or unreadable
		 * argument returns at once, and failed deletions are ignored.
		 */
		private static void deleteContents(File dir) {
			if (dir == null || !dir.isDirectory()) {
				return;
			}
			File[] files = dir.listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				if (file.isDirectory()) {
					deleteContents(file);
				}
				file.delete();
			}
		}
	}

	/** Result of the update check started from the version row. */
	static class UpdateListener implements UmengUpdateListener {
		private final SettingsActivity activity;

		UpdateListener(SettingsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
			// Only statuses 1, 2 and 3 produce a toast (already latest, no wifi, timeout); any
			// other status passes silently.
			switch (updateStatus) {
			case 1:
				BdToastUtil.show("当前已是最新版本");
				break;
			case 2:
				BdToastUtil.show("没有wifi连接， 只在wifi下更新");
				break;
			case 3:
				BdToastUtil.show("超时");
				break;
			}
		}
	}

	/** Logout confirmed: the stored user is dropped and the login screen opens in place of this one. */
	static class LogoutConfirmListener implements View.OnClickListener {
		private final SettingsActivity activity;

		LogoutConfirmListener(SettingsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// The dialog is dismissed before the activity finishes, so it does not outlive its
			// window.
			activity.exitDialog.dismiss();
			activity.mSp.logout();
			Intent intent = new Intent(activity, LoginActivity.class);
			// If LoginActivity is already in the task, the activities above it are removed; this
			// screen is then finished explicitly.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	/**
	 * Closes the logout dialog without changing anything else.
	 */
	static class DialogCancelListener implements View.OnClickListener {
		private final SettingsActivity activity;

		DialogCancelListener(SettingsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.exitDialog.dismiss();
		}
	}

	/** The server's answer to registering the push id; only logged. */
	static class PushRegisterCallback extends JsonHttpResponseHandler {
		private final SettingsActivity activity;

		PushRegisterCallback(SettingsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// optInt yields 0 when the response has no status field, so a logged 0 can also mean
			// the field was missing.
			Log.i("RegistrationID", "push register: " + response.optInt("status") + " "
					+ activity.mSp.getRegistrationId());
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			Log.i("RegistrationID", "push register failed: " + statusCode);
		}
	}
}
