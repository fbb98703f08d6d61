/*
 * Collects a name and an area for a free soft-furnishing design appointment, lets the user pick a
 * city, and shares a fixed page to WeChat. The fromActivity extra chooses the mode:
 * TYPE_APPOINTMENT selects the designer-appointment call and its analytics events, and any other
 * value selects the generic appointment. The fields name and area keep the last committed text, so
 * the bottom cancel/confirm bar can undo or commit edits; that bar is shown only while the
 * keyboard is open. A city picked in SiteActivity comes back through onActivityResult, which
 * stores it, reports it to the server and refreshes the label. Logged-in users submit directly;
 * everyone else is sent to FreeAppointmentActivity with the form values.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanOwner;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.ShareHelper;
import com.meldarex.meijia.utils.StringUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.ClearEditText;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.config.ApiCallbacks;
import java.util.HashMap;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.manager.ImageLoaderMgr;

public class FreeDesignActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Intent extra keys read in onCreate; callers must use the same keys to select the mode and
	 * the designer and case ids.
	 */
	public static final String FROM_ACTIVITY = "fromActivity";
	public static final String DESIGNER_ID = "designerId";
	public static final String CASE_ID = "caseId";
	/**
	 * Value of the FROM_ACTIVITY extra that selects the designer-appointment mode; when the extra
	 * is missing it defaults to 0, which gives the generic mode.
	 */
	public static final int TYPE_APPOINTMENT = 1;
	/**
	 * Request code for the city picker, matched in onActivityResult.
	 */
	private static final int REQUEST_SITE = 6;
	
	private RelativeLayout shareFriendLayout;
	private RelativeLayout shareWeixinLayout;
	private ImageView leftImg;
	private TextView indicator;
	private CircleImageView designerImg;
	/**
	 * Avatar views in the same order as designerImgIds, so index i of a designer list maps to the
	 * i-th avatar.
	 */
	private List<CircleImageView> designerImgs;
	private  int[] designerImgIds = new int[]{
			R.id.img_designer1,
			R.id.img_designer2,
			R.id.img_designer3,
			R.id.img_designer4,
			R.id.img_designer5,
	};
	
	private Button btnApply;
	ClearEditText etArea;
	ClearEditText etName;
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private ShareHelper shareHelper;
	private LinearLayout llAddress;
	private TextView tvAddress;
	
	LinearLayout llBottom;
	private TextView btnCancel;
	private TextView btnConfirm;
	
	ScrollView scrollView;
	LinearLayout llEdit;
	
	/**
	 * Last committed field values: tapping one field saves the other field's text, confirm saves
	 * both, and cancel writes them back into the fields.
	 */
	String area;
	String name;
	
	private int fromActivity;
	private long designerId;
	private long caseId;
	
	InputMethodManager inputManager;//用来隐藏键盘
	
	RelativeLayout mainLayout;

	/** 设计师头像的图片加载 */
	private ImageLoaderMgr imageLoader = ImageLoaderMgr.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_freedesign);
		
		Intent intent = getIntent();
		fromActivity = intent.getIntExtra(FROM_ACTIVITY, 0);
		// Both ids default to -1 when absent and are only sent in the designer-appointment
		// request.
		designerId = intent.getLongExtra(DESIGNER_ID, -1L);
		caseId = intent.getLongExtra(CASE_ID, -1L);
		
		
		initViews();
	}
	
	private void initViews() {
		
		// The share has an empty title and fixed text, and its link is ApiConfig.SHARE_URL
		// followed by the APP_SHARE_FREE_DESIGN string resource.
		shareHelper = new ShareHelper(mActivity, shareService,
				"",
				"示例装修——范例网为您提供免费软装设计服务", null, 
				ApiConfig.SHARE_URL + getResources().getString(R.string.APP_SHARE_FREE_DESIGN), false);
		shareHelper.setShareType(ShareHelper.TYPE_DEFAULT);
		
		inputManager = (InputMethodManager) getBaseContext().getSystemService(FreeDesignActivity.this.INPUT_METHOD_SERVICE);
		
		mainLayout = (RelativeLayout) findViewById(R.id.mainlayout);
		scrollView = (ScrollView) findViewById(R.id.sv_scrollview);
		llEdit = (LinearLayout) findViewById(R.id.rl_edit);
		
		leftImg = (ImageView) findViewById(R.id.leftImg);
		indicator = (TextView) findViewById(R.id.indicator);
		indicator.setText("");
		
		shareFriendLayout = (RelativeLayout) findViewById(R.id.img_shareFriend);
		shareWeixinLayout = (RelativeLayout) findViewById(R.id.img_shareWeiXin);
		shareFriendLayout.setOnClickListener(this);
		shareWeixinLayout.setOnClickListener(this);
		
		etArea = (ClearEditText) findViewById(R.id.et_area);
		etName = (ClearEditText) findViewById(R.id.et_name);
		etArea.setOnClickListener(this);
		etName.setOnClickListener(this);
		
		btnApply = (Button) findViewById(R.id.btn_applyDesign);
		
		designerImgs = new ArrayList<CircleImageView>();
		llAddress = (LinearLayout) findViewById(R.id.ll_address);
		llAddress.setOnClickListener(this);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		refreshAddress();
		for (int i = 0; i < designerImgIds.length; i++) {
			designerImg = (CircleImageView) findViewById(designerImgIds[i]);
			designerImgs.add(designerImg);
		}
		
		leftImg.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		
		llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
		btnCancel = (TextView) findViewById(R.id.btn_cancle);
		btnConfirm = (TextView) findViewById(R.id.btn_confirm);
		btnCancel.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		
		mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// When the soft keyboard opens, the main layout shrinks while the root view keeps
				// its height, so the difference grows. For example, root 1920 and layout 1900 give
				// 20, which is under 100, so the bar is hidden; with an 800 px keyboard the layout
				// becomes 1120, the difference is 800 and the bar is shown. This check runs on
				// every layout pass.
				int heightDiff = mainLayout.getRootView().getHeight()-mainLayout.getHeight();
				if(heightDiff<100){
					llBottom.setVisibility(View.GONE);
				}else{
					llBottom.setVisibility(View.VISIBLE);
				}
			}
		});
		
		etArea.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
		etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
		
		etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				etArea.findFocus();
				return false;
			}
		});
		etArea.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				etName.findFocus();
				return false;
			}
		});
		
		mHttpApi.requestInitData(new DataCallback() {
			
			@Override
			public void onFailure(String msg) {

			}
			
			@Override
			public void onSuccess(String bean) {
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so each return to the page logs one browse event for the current
		// mode.
		if (fromActivity == TYPE_APPOINTMENT){
			MobclickAgent.onEvent(mActivity, "browseSubmitAppointment");
		}else{
			MobclickAgent.onEvent(mActivity, "newFreeDesignActivityBrowse");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
			finish();
			break;
		case R.id.img_shareFriend:
			MobclickAgent.onEvent(mActivity,
					"freeDesignShareWeiXinCircle");
			// img_shareFriend shares to WeChat Moments (WEIXIN_CIRCLE) and img_shareWeiXin shares
			// to a WeChat chat (WEIXIN).
			shareHelper.share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;

		case R.id.img_shareWeiXin:
			MobclickAgent.onEvent(mActivity,
					"freeDesignShareWeiXin");
			shareHelper.share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.ll_address:
			Intent intent = new Intent(this, SiteActivity.class);
			// The picker result is handled under REQUEST_SITE in onActivityResult.
			intent.putExtra("SHOW_ALL", false);
			startActivityForResult(intent, REQUEST_SITE);
			break;
		case R.id.et_area:
			// Saving the other field's text here is what cancel restores. Scrolling the edit block
			// to the top keeps the fields in view above the keyboard.
			name = etName.getText().toString().trim();
			scrollView.scrollTo(0, llEdit.getTop());
			break;
		case R.id.et_name:
			area = etArea.getText().toString().trim();
			scrollView.scrollTo(0, llEdit.getTop());
			break;
		case R.id.btn_cancle:
			// The keyboard is hidden only when the input method is active. Then both fields are
			// reset to the last saved values, which discards edits made since then.
			if(inputManager.isActive()){
		        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		    }
			etName.setText(name);
			etArea.setText(area);
			break;
		case R.id.btn_confirm:
			if(inputManager.isActive()){
		        inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		    }
			// Commits the current trimmed text as the values that a later cancel restores.
			name = etName.getText().toString().trim();
			area = etArea.getText().toString().trim();
			break;
		case R.id.btn_applyDesign:
			if (fromActivity == TYPE_APPOINTMENT){
				MobclickAgent.onEvent(mActivity, "submitAppointmentClick");
			}else{
				MobclickAgent.onEvent(mActivity, "freeDesignActivityOrderClick");
			}
			// The values are trimmed, so whitespace-only input counts as empty. Name is checked
			// before area, and either empty value returns before any request is made.
			area = etArea.getText().toString().trim();
			name = etName.getText().toString().trim();
			if(TextUtils.isEmpty(name)){
				com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, getString(R.string.nameNull));
				return;
			}
			if(TextUtils.isEmpty(area)){
				com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, getString(R.string.areaNull));
				return;
			}
			// The phone number comes from the stored user. Only the designer-appointment call
			// carries caseId and designerId; the generic call sends fixed source labels instead.
			if(mSp.isLogin()){//登录
				DialogUtils.showLoading(mActivity);
				if (fromActivity != TYPE_APPOINTMENT){
					mHttpApi.submitAppointment("SoftLoadingDesign", mSp.getUser().getMobile(),name,area,"web_free_soft_outfit","免费软装页面预约");
				}else{
					mHttpApi.submitDesignerAppointment("SoftLoadingDesign", mSp.getUser().getMobile(),name,area,caseId,designerId,"app_design_soft_outfit","");
				}
			}else{//未登录
				// When not logged in, the form values go to FreeAppointmentActivity as extras,
				// always with the generic source labels whatever the mode. The name value is sent
				// under the key "address" and the area value under "mianji".
				Intent submitintent = new Intent(FreeDesignActivity.this,FreeAppointmentActivity.class);
				submitintent.putExtra("type", "SoftLoadingDesign");
				submitintent.putExtra("address", name);
				submitintent.putExtra("mianji", area);
				submitintent.putExtra("source_page", "web_free_soft_outfit");
				submitintent.putExtra("source_page_name", "免费软装页面预约");
				FreeDesignActivity.this.startActivity(submitintent);
			}
			break;
		default:
			// Looks up the clicked id among the avatar ids and, on a match, passes its index as a
			// string, for example "2" for the third avatar.
			for (int i = 0; i < designerImgIds.length; i++) {
				if(v.getId() == designerImgIds[i]){
					com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, i+"");
					break;
				}
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled or failed pick results return here and leave the stored city unchanged.
		if(resultCode != RESULT_OK){
			return;
		}
		
		switch (requestCode) {
		case REQUEST_SITE:
			String cityID = data.getStringExtra("cityID");
			String cityName = data.getStringExtra("cityName");
			// An empty cityID skips the update. Integer.valueOf throws NumberFormatException on
			// non-numeric text. The id is stored before refreshAddress runs, because the label is
			// read back from mSp.
			if (!StringUtils.isEmpty(cityID)) {
				mSp.setCityId(Integer
						.valueOf(cityID));
				mSp.setCityName(cityName);
				requestCityChange(Integer.valueOf(cityID));
				refreshAddress();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows the stored city name, or blank text when no name is stored.
	 */
	private void refreshAddress() {
		if (StringUtils.isEmpty(mSp.getCityName())) {
			tvAddress.setText("");
		} else {
			tvAddress.setText(mSp.getCityName());
		}
	}
	
	/**
	 * Requests the designer list with the common parameters. Each entry's face picture is shown in
	 * the avatar at the same position, and its image source is used instead when the face picture
	 * is empty.
	 */
	private void loadDesignerList() {
		
		RequestParams params = RequestParamsFactory.getInstance().getCommonParams();
		ApiClient.httpClient.get(ApiConfig.BASE_URL+ "/api/order/designer-list", params ,new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				hideProgressDialog();
				if(response!=null){
					List<NBeanOwner> dataList = null;
					try {
						// Reads the "list" member of the response as a JSON array of NBeanOwner
						// objects.
						dataList = JSON.parseArray(response.getString("list"),NBeanOwner.class);
					} catch (JSONException e) {
					}
					for (int i = 0; i < dataList.size(); i++) {
						
						if(StringUtils.isEmpty(dataList.get(i).getFacePic())){
							imageLoader.displayImage(ApiConfig.getImgUrl(dataList.get(i).getImgSrc()), designerImgs.get(i));
						}else{
							imageLoader.displayImage(ApiConfig.getImgUrl(dataList.get(i).getFacePic()), designerImgs.get(i));
						}
					}
				}
			}
			public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
				com.umeng.socialize.facebook.controller.a.a_2.a(mActivity, "请求失败");
			};
		});
	}
	
	/**
	 * Sends the new site id together with the stored nickname, leaving the other profile arguments
	 * null. A failure only closes the loading dialog.
	 */
	private void requestCityChange(int siteId) {
		mHttpApi.updateUserInfo(null, mSp.getUser().getNickname(), siteId, null, null, null,
				new DataCallback() {

					@Override
					public void onFailure(String msg) {
						hideProgressDialog();
					}

					@Override
					public void onSuccess(String msg) {
					}
				});
	}


	/**
	 * 关闭加载框
	 */
	private void hideProgressDialog() {
		DialogUtils.dismissLoading();
	}

	/**
	 * 接口结果：成功时 onSuccess(data 的文字)，失败时 onFailure(原因)
	 */
	abstract static class DataCallback implements ApiCallbacks.ApiCallback {

		/**
		 * Subclasses implement these two simpler callbacks; the overrides below adapt
		 * ApiCallbacks.ApiCallback to them.
		 */
		public abstract void onSuccess(String result);

		public abstract void onFailure(String msg);

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			// Response headers are dropped, and the result is turned into text with
			// String.valueOf; a null result stays null.
			onSuccess(result == null ? null : String.valueOf(result));
		}

		@Override
		public void onFailed(BeanError error) {
			// The BeanError is not passed on, so onFailure always receives null.
			onFailure(null);
		}
	}
}
