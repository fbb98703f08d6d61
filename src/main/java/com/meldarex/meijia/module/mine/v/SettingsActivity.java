/*
 * Backs the settings screen, whose rows clear caches, toggle push, share, open the feedback and
 * about pages, log out, and check for a newer build. A version check goes through Retrofit, and
 * when the server reports a higher version number than the installed one, a dialog offers the
 * update. Accepting it queues the package with the system DownloadManager. Progress reaches the
 * screen through DownloadChangeObserver and CompleteReceiver, which both call updateView;
 * updateView posts to the MyHandler kept in the handler field. The download id is kept in
 * preferences so a later instance can match the completion broadcast, and the finished file is
 * installed only when its package name and signatures match the running app.
 */
package com.meldarex.meijia.module.mine.v;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.interfaces.ResponseListener;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.manager.DataCleanManager;
import com.meldarex.meijia.module.Bean.BeanMainVersion;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.v.ComplaintActivity;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.network.APIService;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.ApkUtil;
import com.meldarex.meijia.utils.BdShareTxt;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.DownloadManagerPro;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.Tools;
import com.meldarex.meijia.utils.VersionUtils;
import com.meldarex.meijia.widget.MJB_updateApkDialog;
import com.meldarex.meijia.widget.MyDialog;
import com.meldarex.meijia.widget.UMengShareDialog;
import com.youzan.sdk.YouzanSDK;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, BaseView.SettingActivityView {

	/**
	 * Intent extra that initData reads; a missing extra reads as false.
	 */
	public static final String KEY_NOTREAD = "key_notread";

	@Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
	
	@Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;

	private Dialog mDownloadDialog;

	private TextView tv_cache;

	private ArrayList<String> list;

	private HttpApi mHttpApi;

	private CacheManager mCacheManager;

	private boolean mNotRead;
	private BasePresenter.SettingPresenter mSettingPresenter;
	private MyDialog dialog1;
	private MJB_updateApkDialog dialog;
	private int mNewestCode = 122;//最近
	private String mNewestName = "";
	private int mCurrentCode = 1;//当前
	/**
	 * Built when the activity object is constructed; apiStores and call below are initialized from
	 * it, so it must stay declared above them.
	 */
	Retrofit retrofit = new Retrofit.Builder()
			.baseUrl("http://v5.api.example")
			.addConverterFactory(GsonConverterFactory.create())//支持Gson解析
			.addCallAdapterFactory(RxJavaCallAdapterFactory.create())//需要添加Rxjava的支持
			.build();
	private String urlDownload;

	
	private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private Handler mHandler = new Handler();
	APIService apiStores = retrofit.create(APIService.class);
	Call<BeanMainVersion> call = apiStores.getVersion();
	/**
	 * Relative file name of the package. updataNow and CompleteReceiver both join it with
	 * VersionUtils.SDPATH under external storage, so the queued destination and the installed path
	 * name the same file.
	 */
	public String file_name = "mjb.apk";//apk保存的名字
	private ProgressBar mProgress;
	private DownloadChangeObserver downloadObserver;
	/**
	 * Id of the queued download. It is 0 until initDownManager loads the stored value, and each
	 * new enqueue in updataNow replaces it; CompleteReceiver ignores broadcasts for any other id.
	 */
	private long downloadId = 0;//读取上一个版本下载的id
	private DownloadManagerPro downloadManagerPro;//辅助查询类
	private DownloadManager downloadManager;
	private CompleteReceiver completeReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// list must exist before checkVersion appends to it. initData runs initDownManager, which
		// creates handler and downloadObserver before onResume registers the observer.
		list = new ArrayList<>();
		initData();
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_settings;
	}

	@Override
	protected void initView() {
		tv_base_title_name.setText(R.string.setting);
		iv_base_title_back.setOnClickListener(this);
			
		tv_cache = (TextView) findViewById(R.id.tv_cache);
		String cacheSize = Tools.getCacheSize(getApplicationContext());
		tv_cache.setText(cacheSize);
		TextView tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText("版本号" + ApkUtil.getVersion(this));
		CheckBox cb_umengPush = (CheckBox) findViewById(R.id.cb_umengPush);
		// The push preference is stored per user, keyed by the user id turned into a string, so
		// each account keeps its own setting.
		boolean uMengEnable = mSharedPreferMgr.getUMengEnable("" + mSharedPreferMgr.getUserBeanInfo().getId());
		cb_umengPush.setChecked(uMengEnable);
		cb_umengPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mSharedPreferMgr.setUMengEnable(mSharedPreferMgr.getUserBeanInfo().getId() + "", isChecked);
				if (isChecked) {// 开启通知
					PushManager.getInstance().turnOnPush(SettingsActivity.this);
					MiPushClient.resumePush(SettingsActivity.this, null);
					// Posting to mHandler runs the upload on the main looper after this listener
					// returns, rather than inside it.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							postUserDeviceSign();

						}
					});
				} else {// 关闭通知
					// Turning off only pauses both push services; the stored preference was
					// already updated above.
					PushManager.getInstance().turnOffPush(SettingsActivity.this);
					MiPushClient.pausePush(SettingsActivity.this, null);
				}
			}
		});
		// All of these rows share onClick, which branches on the clicked view id.
		findViewById(R.id.wipecacheLayout).setOnClickListener(this);
		findViewById(R.id.logoutLayout).setOnClickListener(this);
		findViewById(R.id.versionLayout).setOnClickListener(this);
		findViewById(R.id.feedbackLayout).setOnClickListener(this);
		findViewById(R.id.ShareLayout).setOnClickListener(this);
		findViewById(R.id.view_about).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mNotRead = getIntent().getBooleanExtra(KEY_NOTREAD, false);
		
		mHttpApi = new HttpApi();
		mCacheManager = CacheManager.getInstance();
		initDownManager();

	}

	private void postUserDeviceSign() {
		// Both callbacks are empty, so the outcome of this request does not change this screen.
		mHttpApi.postUserDeviceSign(this, 2, mSharedPreferMgr.getMiPushToken(), "Yes", new ResponseListener() {

			@Override
			public void commitSucess() {

			}

			@Override
			public void commitFail() {

			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_base_title_back:
			finish();
			// Called right after finish, so closing uses the slide-left animations instead of the
			// default.
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			break;

		case R.id.wipecacheLayout:
			cleanCache();
			break;

		case R.id.logoutLayout:
			// 切换用户
			showDialog_exit();
			break;
		case R.id.feedbackLayout:

			intent = new Intent();
			//友盟统计
			MobclickAgent.onEvent(getActivity(), "NewIndexTabActivity_Top_Complaint");
			intent.setClass(getActivity(), ComplaintActivity.class);
			startActivity(intent);
			break;

		case R.id.versionLayout:
			checkVersion();
			break;
		case R.id.ShareLayout:
			//			友盟分享
			UMengShareDialog mDialogUMShare = new UMengShareDialog(this, this, mController, BdShareTxt.getInstance().shareSetTitle, BdShareTxt.getInstance().shareSetContent, null, getResources().getString(R.string.APP_LOADURL), false, true);
			mDialogUMShare.show();
			break;
		case R.id.view_about:
			Intent intent2About = new Intent();
			intent2About.setClass(mMJBActivity, AboutActivity.class);
			startActivity(intent2About);
			break;
		}
	}

	/**
	 * Shows a progress dialog, clears the image, app, external and internal caches on a background
	 * thread, then reports on the main thread. The local handler below is created here on the UI
	 * thread and shadows the MyHandler field of the same name, so message 1 is handled only by
	 * this anonymous class.
	 */
	@SuppressLint("HandlerLeak")
	private void cleanCache() {
		ProgressDialogUtil.show(this);

		final Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					ProgressDialogUtil.dismiss();
					// The label is set to 0MB directly; the cache size is not measured again.
					tv_cache.setText("0MB");
					BdToastUtil.show("已清除缓存");

					// 发送一个Rx类
					RxBusBean rxBusBean = new RxBusBean();
					// Subscribers to the "RxBusBean" tag on RxBus receive this bean with code 23.
					rxBusBean.setCode(23);
					RxBus.get().post("RxBusBean", rxBusBean);
					break;

				default:
					break;
				}
			};
		};

		new Thread() {
			public void run() {
				super.run();
				ImageLoader.getInstance().clearDiskCache();
				mCacheManager.clearCache();
				DataCleanManager.cleanExternalCache(getApplicationContext());
				DataCleanManager.cleanInternalCache(getApplicationContext());
				// After the clearing work, the report waits another 1500 ms, so the progress
				// dialog stays up at least that long even when clearing is instant.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						handler.sendEmptyMessage(1);
					}
				}, 1500);
			}
		}.start();
	}

	/**
	 * Fetches version info and compares the server's version number with the installed version
	 * code; only a strictly larger server number opens the update dialog. Example: server 124 with
	 * installed 122 opens it, while server 122 with installed 122 shows the up-to-date toast.
	 */
	private void checkVersion() {
		ProgressDialogUtil.show(this);

		// A fresh Call is made for each check because a Retrofit Call can be executed only once;
		// the field named call is not used here.
		Call<BeanMainVersion> call = apiStores.getVersion();

		call.enqueue(new retrofit2.Callback<BeanMainVersion>() {

			@Override
			public void onResponse(Call<com.meldarex.meijia.module.Bean.BeanMainVersion> call, Response<BeanMainVersion> response) {
				// The progress dialog is dismissed on every response, so an unsuccessful status or
				// an empty body closes it without any message.
				ProgressDialogUtil.dismiss();

				// Only a successful response that carries a body is read.
				if (response.isSuccessful() && response.body() != null) {
					mNewestCode = response.body().getVersion_number();
					mNewestName = response.body().getVersion_name();

					mCurrentCode = ApkUtil.getVersionCode(SettingsActivity.this);

					if (mNewestCode > mCurrentCode) {
						// list is not cleared in this class, so each newer-version result adds
						// another description before the list is passed to the dialog.
						list.add(response.body().getDescription());
						// Stored in the field because updataNow reads it later, when the user
						// accepts.
						urlDownload = response.body().getFile();
						dialog = new MJB_updateApkDialog(SettingsActivity.this, "85", list, mNewestName, urlDownload, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The confirm listener dismisses the dialog first and then starts
								// the download path in updataNow; the second listener only
								// dismisses.
								dialog.dismiss();
								updataNow();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						dialog.show();
					} else {
						BdToastUtil.show("当前已是最新版本");
					}

				}
			}

			@Override
			public void onFailure(Call<com.meldarex.meijia.module.Bean.BeanMainVersion> call, Throwable t) {
				ProgressDialogUtil.dismiss();
				// Only a socket timeout produces a toast; any other failure just closes the
				// progress dialog.
				if (t instanceof SocketTimeoutException) {
					ShowToast("网络异常");
				}
			}
		});
	}

	//退出登陆的提示框
	public void showDialog_exit() {
		// Builds a confirm dialog from a layout. Confirming signs out of the Youzan SDK, opens the
		// login screen, clears caches, tells the server about the push and session logout, wipes
		// saved login data, stops push and exits the app.
		final View view = getLayoutInflater().inflate(R.layout.view_addpictorial2, null);
		((TextView) view.findViewById(R.id.title)).setText("确定要退出吗？");
		final Button btnCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
		final Button btnConfir = (Button) view.findViewById(R.id.btn_dialogConfir);

		btnConfir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The saved newest-version code is read before any clearing step and written back
				// near the end.
				int versionCode = mSharedPreferMgr.getNewstCode(SettingsActivity.this);
				String mobile = mSharedPreferMgr.getUserBeanInfo().getMobile();
				YouzanSDK.userLogout(mMJBActivity);
				dialog1.dismiss();
				Intent intent = new Intent(mMJBActivity, NewLoginActivity.class);
				// With NEW_TASK and CLEAR_TOP, if the login screen is already in the task, the
				// activities above it are closed.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

				mCacheManager.clearCache();

				// Both server calls have empty callbacks, so the local logout below goes ahead
				// whatever their outcome.
				mHttpApi.postJPushUserDeviceOut(SettingsActivity.this, mSharedPreferMgr.getGePushToken(), new ResponseListener() {
					@Override
					public void commitSucess() {

					}

					@Override
					public void commitFail() {

					}
				});
				mHttpApi.postUserLogout(SettingsActivity.this, new ResponseListener() {
					@Override
					public void commitSucess() {

					}

					@Override
					public void commitFail() {

					}
				});
				mSharedPreferMgr.setIsLogin(false);
				mSharedPreferMgr.cleanBeanMemberInfo(mMJBActivity);

				// Logs the user bean after cleanBeanMemberInfo, showing what remains once member
				// info is cleared.
				Log.e("testexit", mSharedPreferMgr.getUserBeanInfo().toString());

				//注销小米推送
				MiPushClient.unregisterPush(getActivity());
				PushManager.getInstance().turnOffPush(SettingsActivity.this);

				// The mobile number was read before cleanBeanMemberInfo, so the bound alias is used.
				PushManager.getInstance().unBindAlias(SettingsActivity.this, mobile, false);
				// Writes back the version code that was read before the clearing steps.
				mSharedPreferMgr.setNewstCode(versionCode);

				// exit comes last, after every preference write and push call.
				mMJBangApp.exit();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();

			}
		});

		// dialog1 is assigned after both listeners are set. The listeners read the field only when
		// clicked, and by then it holds this dialog.
		dialog1 = new MyDialog(this, R.style.MyDialog, view);
		dialog1.setContentView(view);
		dialog1.show();
	}

	@Override
	public void checkVersionSuccess() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// UMeng SSO logins return here; the result is passed on only when the share service has a
		// handler registered for this request code.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onFailureResponseBody(String message, String errorType) {

	}


	//	下载并安装新版本
	private void updataNow() {
		// The download folder is created when it is missing or exists as something other than a
		// directory.
		if (!VersionUtils.file.exists() || !(VersionUtils.file.isDirectory())) {
			VersionUtils.CreateDir();
		}

		// 删除之前下载的安装包
		String apkFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
				.append(File.separator).append(VersionUtils.SDPATH)
				.append(File.separator).append(file_name).toString();
		// With isNew false, install deletes any existing file at this path and returns false, so a
		// package left by an earlier download is removed first.
		install(this, apkFilePath, false);

		//安装时判断
		apkFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
				.append(File.separator).append(VersionUtils.SDPATH)
				.append(File.separator).append(file_name).toString();

		// After that deletion, this check normally finds no file and returns false, so the
		// download branch runs; it installs directly only if a valid file is still present.
		boolean isInstall = install(this, apkFilePath, true);
		if (!isInstall) {
			showDownloadDialog();
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(urlDownload));//下载的apk地址
			request.setDestinationInExternalPublicDir(VersionUtils.SDPATH, file_name);//下载保存的路径加名字
			request.setTitle("优居");//标题
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);//是否显示通知
			request.setVisibleInDownloadsUi(true);
			request.allowScanningByMediaScanner();
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
			request.setMimeType("application/cn.trinea.download.file");
			// The returned id goes into downloadId and into preferences, so CompleteReceiver in
			// this or a later instance can match the completion broadcast.
			downloadId = downloadManager.enqueue(request);
			mSharedPreferMgr.putLongPreferences(downloadId);


			// MyHandler has no case for 1, so this message is only logged.
			updateView(1);//显示等待下载
		}

	}

	private void showDownloadDialog() {
		// 构造软件下载对话框
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		// The dialog cannot be cancelled. MyHandler closes it when the byte counts match or when
		// message 3 arrives.
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		// mProgress is set before mDownloadDialog, so whenever MyHandler sees a non-null dialog
		// the bar is set too.
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);

		builder.setView(v);
		mDownloadDialog = builder.create();
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.show();
	}


	public static boolean install(Context context,
	                              String filePath, boolean isNew) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		File file = new File(filePath);
		if ((file == null) || (file.length() <= 0) || !file.exists() || !file.isFile()) {
			return false;
		}
		if (isNew) {
			if (!hasSameSignature(context, filePath)) {
				file.delete();
				return false;
			}
			i.setDataAndType(Uri.parse("file://" + filePath),
					"application/vnd.android.package-archive");
			// NEW_TASK lets startActivity work from a context that is not an activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		} else {
			file.delete();
			return false;
		}
		return true;
	}

	/**
	 * Accepts only an archive that declares this app's package name and whose signature set equals
	 * the installed one. Sets ignore order and repeats: installed {A} with archive {A, B} fails,
	 * while installed {A, B} with archive {B, A} passes. A missing or empty signature array, or a
	 * failed lookup, gives false.
	 */
	private static boolean hasSameSignature(Context context, String filePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
				|| !context.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


	//更新视图 更新下载进度和状态
	public void updateView(int what) {
		// The array is spread into the message: element 0 goes to arg1, element 1 to arg2, and
		// element 2 is boxed into obj, which MyHandler compares as text.
		int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
		handler.sendMessage(handler.obtainMessage(what, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
	}

	//初始化下载器
	private void initDownManager() {

		// handler must be set before DownloadChangeObserver is constructed below, because its
		// constructor passes this field to ContentObserver as the callback handler.
		handler = new MyHandler();

		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		downloadManagerPro = new DownloadManagerPro(downloadManager);

		//先获取本地存储的下载id
		downloadId = mSharedPreferMgr.getLongPreferences();

		//设置下载监听
		downloadObserver = new DownloadChangeObserver();

		//注册内部广播接收器
		completeReceiver = new SettingsActivity.CompleteReceiver();
		// The receiver stays registered for the activity's lifetime; onDestroy unregisters it.
		registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

	}

	/**
	 * Calls updateView(2) whenever the watched download content changes. It is registered in
	 * onResume and removed in onPause, so progress updates only while the screen is in front.
	 */
	class DownloadChangeObserver extends ContentObserver {

		public DownloadChangeObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			Log.e("onChange", "" + selfChange);
			updateView(2);
		}
	}

	/**
	 * Receives every completed-download broadcast but acts only when the id matches downloadId; a
	 * missing extra reads as -1.
	 */
	class CompleteReceiver extends BroadcastReceiver {

		/**
		 * 接收下载完成广播
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			//判断是否下载完成的广播
			long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			if (completeDownloadId == downloadId) {
				// Message 3 closes the progress dialog before the status is checked, so a failed
				// download also closes it.
				updateView(3);
				//如果下载的状态为成功，则安装下载好的安装包
				if (downloadManagerPro.getStatusById(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {

					String apkFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
							.append(File.separator).append(VersionUtils.SDPATH)
							.append(File.separator).append(file_name).toString();
					// The same signature rules apply here: a package that fails them is deleted
					// instead of installed.
					install(context, apkFilePath, true);

				}
			}
		}
	}

	/**
	 * Created in initDownManager; updateView posts to it, and DownloadChangeObserver uses it as
	 * its callback handler.
	 */
	private SettingsActivity.MyHandler handler;

	private class MyHandler extends Handler {

		/**
		 * Largest arg1 seen so far in a case-2 message.
		 */
		long  dangqian = 0;
		@Override
		public void handleMessage( Message msg) {
			super.handleMessage(msg);
			Log.e("bigbug", "" + msg.toString());

			switch (msg.what) {
			case 2:
			{

				// obj is compared as text against "2"; any other value skips the progress update.
				if (msg.obj.toString().equals("2") && mDownloadDialog != null) {
					// Equal byte counts close the dialog. Otherwise the percent is 100 * arg1 /
					// arg2, truncated: arg1 512 and arg2 2048 give 25.
					if (msg.arg1 == msg.arg2) {
						mDownloadDialog.dismiss();
					} else {
						float downloaded = msg.arg1;
						float total = msg.arg2;
						int currtent = ((int) (100 * downloaded / total));
						mProgress.setProgress(currtent);
						if (currtent == 100 ){
							mProgress.setProgress(100);
						}
					}
					if (msg.arg1 > 0 && msg.arg1 > dangqian) {
						dangqian = msg.arg1;
						if (mProgress.getMax() == 0){

						}


					}else if (msg.arg1 <= 0) {
					}




				} else if (msg.obj.toString().equals("4")) {

				} else {
					Log.e("bigbug", "hhhhhhhhhhhhhhhh");
				}
				// Checked again outside the "2" branch, so equal counts close the dialog whatever
				// obj holds.
				if (msg.arg1 == msg.arg2 && mDownloadDialog != null) {
					mDownloadDialog.dismiss();
				}
			}
			break;

			case 3://下载完成
				if (mDownloadDialog != null) {
					mDownloadDialog.dismiss();
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		// The observer is registered with notifyForDescendants true, so changes under any child of
		// CONTENT_URI trigger it; onPause removes it.
		super.onResume();
		//开启更新监听
		getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, downloadObserver);
	}

	@Override
	public void onPause() {
		super.onPause();
		getContentResolver().unregisterContentObserver(downloadObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initDownManager.
		this.unregisterReceiver(completeReceiver);
		mSharedPreferMgr.setIsFinshFirstLogin(false);
	}


}
