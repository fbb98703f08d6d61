/*
 * Shows the live-decoration detail screen for one order, whose id arrives as an Intent extra.
 * onCreate reads the extras, initUI wires the list (with its header and footer), the drawer and
 * the click targets, and initData then fetches the order's details over HTTP. A successful parse
 * is handed to initDecarationInfo, which fills the header views and builds the list adapter and
 * the left-drawer adapter. mMenuIndex is filled there and shared with the drawer adapter so that
 * drawer entries can be mapped to list positions. Clicks open other screens or submit a free
 * reservation through HttpApi, whose reply commitResult handles.
 */
package com.meldarex.meijia.module.home.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.DecarationLeftDrawerAdapter;
import com.meldarex.meijia.adapter.DecarationLiveAdapter;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.interfaces.FreeReservationListener;
import com.meldarex.meijia.interfaces.ResponseListener;
import com.meldarex.meijia.module.Bean.BaseBeanLv;
import com.meldarex.meijia.module.Bean.NBeanDecarationDetails;
import com.meldarex.meijia.module.Bean.NBeanMySegment;
import com.meldarex.meijia.module.Bean.NBeanSegments;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.login.v.MJB_LoginAndRegisterActivity;
import com.meldarex.meijia.module.mine.v.ChatActivity;
import com.meldarex.meijia.activity.FreeAppointmentActivity;
import com.meldarex.meijia.module.mine.v.ScheduleBrowsePhotoActivity;
import com.meldarex.meijia.network.Api;
import com.meldarex.meijia.network.HttpApi;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.EmptyLayout;
import com.meldarex.meijia.widget.PinnedHeaderListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;

public class DecorationLiveActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Intent extra key for the order id, which is sent as order_id in the detail request and
	 * appended to the map and material-list page URLs.
	 */
	public static final String ORDER_ID = "order_id";
	/**
	 * Intent extra key for a boolean that defaults to false when absent; when true, the back
	 * button and back key act differently (see onClick and onBackPressed).
	 */
	public static final String KEY_PUSH = "isPushIn";
	/**
	 * Rows of the segment list, replaced by data.my_segment on each successful load; each entry's
	 * name is copied from the segments entry at the same index.
	 */
	private ArrayList<NBeanMySegment> mMySegmentsList = new ArrayList<NBeanMySegment>();

	private PinnedHeaderListView mListView;
	private DecarationLiveAdapter mAdapter;
	private DecarationLeftDrawerAdapter mDeacrationLeftDrawerAdapter;
	private TextView mTvOwnerTitle;
	private TextView mTvHouseInfo;
	private TextView mTvAddress;
	private TextView mTvCast;
	private TextView mTvSupervisionName;
	private TextView mTvDesignerName;
	private TextView mTvProjectManagerName;
	private ImageView mImgDesigner;
	private ImageView mImgSupervision;
	private ImageView mImgProjectManager;
	private TextView mTitle;
	private Animation up;
	private Animation dowm;

	private EmptyLayout mEmptyLayout;
	private String mOrderId;

	private int mMotionY;
	protected boolean isScrollBottom;
	private DrawerLayout mDrawerLayout;
	/**
	 * Starts as an empty bean, so it is not null before the first successful load; it is passed to
	 * DecarationLiveAdapter along with the rows.
	 */
	private NBeanDecarationDetails mDecarationDetails = new NBeanDecarationDetails();
	/**
	 * Picture URLs from the last load: the first is shown in the header image and the whole list
	 * goes to the photo browser; null until data is loaded.
	 */
	private ArrayList<String> mHousePic;
	private TextView mTvPicCounts;
	private ListView mPHListLeftDrawer;
	private ImageView mImgHouseType;
	private RelativeLayout mBtnFreeApponit;
	private GlideLoaderImgUtil glideLoaderImgUtil;
	private HttpApi mHttpApi;

	/**
	 * Set just before each logged-in reservation request and read in commitResult to decide
	 * whether openQcode runs.
	 */
	private String mTopSourcePage;

	private static final int KEY_TO_LOGIN = 0;
	private boolean isPushIn;// 是否是推送进入
	private static final String TAG = "DecorationLiveActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both helpers are created before initUI and initData, because initDecarationInfo, the
		// click handlers and onDestroy use them.
		glideLoaderImgUtil = new GlideLoaderImgUtil(this);
		mHttpApi = new HttpApi();
		Intent intent = getIntent();
		mOrderId = intent.getStringExtra(ORDER_ID);
		isPushIn = intent.getBooleanExtra(KEY_PUSH, false);
		Log.e(TAG, "mOrderId" + mOrderId);
		// initUI has to run before initData, since initData calls mEmptyLayout.showLoading() and
		// mEmptyLayout is created at the end of initUI.
		initUI();
		Log.e(TAG, "1");
		initData();
	}

	/**
	 * Maps a segment id to i * 2 + 1, where i is the segment's index, so segments 0, 1 and 2 map
	 * to 1, 3 and 5; entries are only added or overwritten, so ids from an earlier load stay.
	 */
	private HashMap<Integer, Integer> mMenuIndex = new HashMap<Integer, Integer>();

	private void initUI() {
		mListView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
		findViewById(R.id.btn_open_leftDraw).setOnClickListener(this);
		findViewById(R.id.btn_bottomOrder).setOnClickListener(this);
		findViewById(R.id.ll_topRight).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.leftImg).setOnClickListener(this);
		mBtnFreeApponit = (RelativeLayout) findViewById(R.id.btn_free_appoint);
		mBtnFreeApponit.setOnClickListener(this);
		mPHListLeftDrawer = (ListView) findViewById(R.id.left_drawer);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mTitle = (TextView) findViewById(R.id.indicator);
		mTitle.setText("装修详情");

		View headView = getLayoutInflater().inflate(
				R.layout.decaration_live_header_view, null);
		mTvOwnerTitle = (TextView) headView.findViewById(R.id.tv_owner_title);
		mTvHouseInfo = (TextView) headView.findViewById(R.id.tv_house_info);
		mTvAddress = (TextView) headView.findViewById(R.id.tv_address);
		mTvCast = (TextView) headView.findViewById(R.id.tv_cast);
		mTvSupervisionName = (TextView) headView
				.findViewById(R.id.tv_supervision_name);
		mTvDesignerName = (TextView) headView
				.findViewById(R.id.tv_designer_name);
		mTvProjectManagerName = (TextView) headView
				.findViewById(R.id.tv_project_manager_name);

		mImgDesigner = (ImageView) headView.findViewById(R.id.img_designer);
		mImgSupervision = (ImageView) headView
				.findViewById(R.id.img_supervision);
		mImgProjectManager = (ImageView) headView
				.findViewById(R.id.img_project_manager);

		mTvPicCounts = (TextView) headView.findViewById(R.id.tv_house_pics_counts);
		View footView = getLayoutInflater().inflate(
				R.layout.decaration_live_footer_view1, null);
		
		mImgHouseType = (ImageView) headView.findViewById(R.id.img_house_type);
		mImgHouseType.setOnClickListener(this);
		headView.findViewById(R.id.house_address).setOnClickListener(this);
		headView.findViewById(R.id.material_list).setOnClickListener(this);
		// The header and footer are added here, before initDecarationInfo sets the adapter.
		mListView.addHeaderView(headView);
		mListView.addFooterView(footView);
		up = AnimationUtils.loadAnimation(this, R.anim.actionbar_up);
		dowm = AnimationUtils.loadAnimation(this, R.anim.actionbar_down);
		findViewById(R.id.on_line_request).setOnClickListener(this);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		// The retry button on the error view reruns initData, which shows loading again and sends
		// a fresh request.
		mEmptyLayout = new EmptyLayout(this, mListView);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initData();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_decorationlive;
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		mEmptyLayout.showLoading();
		// 获取装修数据并更新UI
		Log.e(TAG, "2");
		// Common parameters come from Tool, and order_id is added to them.
		RequestParams params = Tool.getInstance().getCommonRequestParams();
		params.put("order_id", mOrderId);
		String rotue = "/api/live-shows/new-detail";
		// The request goes through the shared static client in Constants; the handler is created
		// on the UI thread, so its callbacks run there and may update views directly.
		Constants.httpClient.get(Api.BASE_MJBANG_URL + rotue, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e(TAG, "success1");
						// The body is decoded with the platform default charset and parsed into a
						// BaseBeanLv wrapper around the details bean.
						BaseBeanLv<NBeanDecarationDetails> baseBean = Tool
								.getInstance().CreateJsonObject(
										NBeanDecarationDetails.class,
										new String(responseBody));
						Log.e(TAG, "success2");
						Log.e("successError","" + baseBean.Error());
						// Only a response that IsTrue accepts replaces mDecarationDetails and
						// fills the screen. Any other success response shows the error view and
						// leaves the old details in place.
						if (Tool.getInstance().IsTrue(baseBean)) {
							mDecarationDetails = baseBean.GetBean();
							Log.e(TAG, "success3");
							initDecarationInfo(mDecarationDetails);
							Log.e(TAG, "success4");
						} else {
							mEmptyLayout.showError();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Network errors and non-success statuses both land here and show the same
						// error view with its retry button.
						mEmptyLayout.showError();
					}
				});
	}

	protected void initDecarationInfo(NBeanDecarationDetails data) {
		Log.e(TAG, "initDecarationInfo");
		// 更新上层数据 && 更新列表数据
		mTvOwnerTitle.setText(data.member.nickname + "家");
		String area = "";
		// The area is omitted only when the string is exactly "0.00"; otherwise it is parsed and
		// rounded to a whole number, so "89.60" gives "90㎡" and the line reads "90㎡/3居室/name", or
		// "/3居室/name" when omitted.
		if (!"0.00".equals(data.acreage_property)) {
			area = String.format("%.0f㎡",
					StringUtils.toFloat(data.acreage_property));
		}
		mTvHouseInfo.setText(area + "/" + data.bedroom_count + "居室/"
				+ data.goods_package.name);
		mTvAddress.setText(data.address);
		// Locale.US forces a '.' separator, so parseDouble can read the formatted text back; for
		// example, a price of 12.34 formats to "12.3" and shows as "12.3万", and a price of 10
		// shows as "10.0万".
		NumberFormat nf = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
		mTvCast.setText(Double.parseDouble(nf.format(data.price)) + "万");
		// supervisor, project_manager and designer may be null, as the avatar blocks below also
		// allow.
		mTvSupervisionName.setText(data.supervisor != null ? data.supervisor.realname : "");
		mTvProjectManagerName.setText(data.project_manager != null ? data.project_manager.realname : "");
		mTvDesignerName.setText(data.designer != null ? data.designer.realname : "");
		mHousePic = data.picture;
		// data.picture may be null, like the avatar objects below.
		mTvPicCounts.setText((mHousePic == null ? 0 : mHousePic.size()) + "");
		// The null test runs before the size() call.
		if ((mHousePic != null) && (mHousePic.size() != 0)){
			glideLoaderImgUtil.display(mHousePic.get(0), mImgHouseType);
		}
		
		// Each avatar is loaded only when the person, the avatar and its url are all non-null;
		// otherwise the ImageView keeps whatever it showed before.
		if (data.supervisor != null && data.supervisor.avatar != null
				&& data.supervisor.avatar.url != null) {
			glideLoaderImgUtil.displayAvatar(data.supervisor.avatar.url,
					mImgSupervision, false);
		}
		if (data.designer != null && data.designer.avatar != null
				&& data.designer.avatar.url != null) {
			glideLoaderImgUtil.displayAvatar(data.designer.avatar.url,
					mImgDesigner, false);
		}
		if (data.project_manager != null && data.project_manager.avatar != null
				&& data.project_manager.avatar.url != null) {
			glideLoaderImgUtil.displayAvatar(data.project_manager.avatar.url,
					mImgProjectManager, false);
		}
		// 根据segments 和 my_segement的下标来对应title
		ArrayList<NBeanSegments> segments = (ArrayList<NBeanSegments>) data.segments;
		mMySegmentsList = (ArrayList<NBeanMySegment>) data.my_segment;
		for (int i = 0; i < mMySegmentsList.size(); i++) {
			mMySegmentsList.get(i).name = segments.get(i).name;
			mMenuIndex.put(segments.get(i).id, i * 2 + 1);
		}
		// Each adapter is created on the first load only; later loads push the new data into the
		// existing adapter and redraw it with notifyDataSetChanged.
		if (mDeacrationLeftDrawerAdapter == null) {
			mDeacrationLeftDrawerAdapter = new DecarationLeftDrawerAdapter(this,
					segments, mMenuIndex, mDrawerLayout, mListView);
			mPHListLeftDrawer.setAdapter(mDeacrationLeftDrawerAdapter);
		} else {
			mDeacrationLeftDrawerAdapter.setData(segments, mMenuIndex,
					mListView);
			mDeacrationLeftDrawerAdapter.notifyDataSetChanged();
		}
		if (mAdapter == null) {
			mAdapter = new DecarationLiveAdapter(this, mMySegmentsList,
					mDecarationDetails, mOrderId);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.setDecarationDetailsList(mMySegmentsList,
					mDecarationDetails, mOrderId);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftImg:
		case R.id.btnBack:
			// When opened from a push, a logged-in user goes to the main screen, and anyone else
			// is sent to login while mMJBangApp.exit() runs; otherwise the screen finishes with a
			// slide animation.
			if (isPushIn) {
				if (mSharedPreferMgr.isLogin()) {
					Tool.getInstance().toMainActivity(this);
				} else {
					Intent intent = new Intent(this,
							MJB_LoginAndRegisterActivity.class);
					startActivity(intent);
					mMJBangApp.exit();
				}
			} else {
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			}
			break;
		case R.id.btn_bottomOrder: // 立即预约免费服务
			// A logged-in user's reservation is sent directly with the stored mobile number,
			// behind a progress dialog that commitResult or commitFail dismisses; a user who is
			// not logged in gets FreeAppointmentActivity with the package type and source labels
			// as extras.
			if(mSharedPreferMgr.isLogin()){
				ProgressDialogUtil.show(this);
				mTopSourcePage = "777Package";
				mHttpApi.freeReservation(this, mTopSourcePage, mSharedPreferMgr.getUserBeanInfo().getMobile(), null,null,"app_live_show_detail_foot","装修直播详情页底部预约", new FreeReservationListener() {
					@Override
					public void commitSuccess(NetWorkResult netWorkResult) {
						commitResult(netWorkResult);						
					}

					@Override
					public void commitFail() {
						ProgressDialogUtil.dismiss();
					}
				});
			}else{
				Intent commitIntent = new Intent(this,FreeAppointmentActivity.class);
				commitIntent.putExtra("type", "777Package");
				commitIntent.putExtra("source_page", "app_live_show_detail_foot");
				commitIntent.putExtra("source_page_name", "装修直播详情页底部预约");
				startActivity(commitIntent);
			}
			break;
		case R.id.ll_topRight: // 免费预约
			if(mSharedPreferMgr.isLogin()){
				ProgressDialogUtil.show(this);
				// Unlike the bottom button, mTopSourcePage holds the source page here rather than
				// the package type, and commitResult reads that value.
				mTopSourcePage = "app_live_show_detail_top";
				mHttpApi.freeReservation(this, "777Package", mSharedPreferMgr.getUserBeanInfo().getMobile(), null, null,mTopSourcePage, "装修直播详情顶部预约",new FreeReservationListener() {
					@Override
					public void commitSuccess(NetWorkResult netWorkResult) {
						commitResult(netWorkResult);
					}

					@Override
					public void commitFail() {
						ProgressDialogUtil.dismiss();
					}
				});
			}else{
				Intent commitIntent = new Intent(this,FreeAppointmentActivity.class);
				commitIntent.putExtra("type", "777Package");
				commitIntent.putExtra("source_page", "app_live_show_detail_foot");
				commitIntent.putExtra("source_page_name", "装修直播详情页底部预约");
				startActivity(commitIntent);
			}
			break;
		case R.id.btn_open_leftDraw:// 划分左栏滑动菜单
			// Opens the left drawer, whose adapter was given mMenuIndex and the list.
			mDrawerLayout.openDrawer(Gravity.LEFT);
			break;
		case R.id.on_line_request:
			Intent request = new Intent(this, ChatActivity.class);
			request.putExtra("userId", "xiaomei");
			request.putExtra("chat_activity", "来源装修直播页面");
			startActivity(request);
			break;
		case R.id.img_house_type:
			// The photo browser opens only when at least one picture has been loaded.
			if (mHousePic != null && mHousePic.size() != 0) {
				Intent picIntent = new Intent(this, ScheduleBrowsePhotoActivity.class);
				picIntent.putExtra("pics", mHousePic);
				startActivity(picIntent);
			}
			break;
		case R.id.house_address:
			Intent address = new Intent(this, WebCommunityAddressActivity.class);
			// The map page URL is built from Api.BASE_HTML and the order id.
			address.putExtra(WebCommunityAddressActivity.KEY_URL, Api.BASE_HTML + "/live-show/map?order_id="+ mOrderId);
			startActivity(address);
			break;
		case R.id.material_list:
			Intent material = new Intent(this, WebMaterialActivity.class);
			material.putExtra("url", Api.BASE_HTML + "/live-show/inventory-list?order_id="+ mOrderId);
			material.putExtra("type", 1);
			startActivity(material);
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the reservation reply: it always dismisses the dialog, and on status 200 it shows a
	 * toast, broadcasts and finishes, while on 402 it shows an "already booked" toast and any
	 * other status shows nothing; the QR step runs afterwards in every case.
	 */
	private void commitResult(NetWorkResult netWorkResult) {
		ProgressDialogUtil.dismiss();
		if (netWorkResult.status == 200) {
			ShowToast("预约成功");
			Intent intent_bro = new Intent();
			// Any receiver registered for "broadcast_order_create" is told that a reservation was
			// made.
			intent_bro.setAction("broadcast_order_create");
			sendBroadcast(intent_bro);
			finish();
		} else if (netWorkResult.status == 402) {
			ShowToast("您已预约过该服务");
		}
		//提交来源
		mHttpApi.pageIndex = 0;
		if (mTopSourcePage.equals("app_777_package") || mTopSourcePage.equals("app_777_package_foot")){
			mHttpApi.pageIndex = 0;
			openQcode();
		}else if(mTopSourcePage.equals("web_free_soft_outfit")){
			mHttpApi.pageIndex = 1;
			openQcode();
		}
	}
	
	/**
	 * Asks for the QR popup only when isQcodeOpen is true, and records the outcome with
	 * setQcodePopup: true on success, false on failure.
	 */
	private void openQcode(){
		if (mSharedPreferMgr.isQcodeOpen()) {//打开二维码弹窗
			mHttpApi.getQcodePopup(this, "free_appointment_to_qcode", new ResponseListener() {
			    @Override
				public void commitSucess() {
					mSharedPreferMgr.setQcodePopup(true);
				}
				
				@Override
				public void commitFail() {
					mSharedPreferMgr.setQcodePopup(false);
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// When the drawer is open, the back key only closes it.
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawers();
		}else{
			// With the drawer closed, a push-opened screen first goes to the main screen if logged
			// in, other screens call finish(), and super.onBackPressed() then runs in both cases.
			if (isPushIn) {
				if (mSharedPreferMgr.isLogin()) {
					Tool.getInstance().toMainActivity(this);
				}
			} else {
				finish();
			}
			super.onBackPressed();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears both the memory cache and the disk cache of the Glide helper when the screen is
		// destroyed.
		glideLoaderImgUtil.clearMemoryCache();
		glideLoaderImgUtil.clearDiskCache();
	}

}
