/*
 * Shows a designer's profile header and a paged list of that designer's productions, with follow,
 * share, invite, collect and praise actions. onCreate reads the current user and the
 * "designmemberID" extra, builds the views and calls loadDesigner. DesignerLoadCallback binds the
 * profile and then requests page 1 of productions. pageIndex is shared by onLoadMore, onRefresh
 * and ProductionsLoadCallback: the callback clears the list on page 1, appends later pages, and
 * steps the index back when a page is empty or fails. Actions that need an account check the
 * stored token and show the login prompt when it is empty.
 */
package com.meldarex.meijia.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.custom.SimplePhotoActivity;
import com.meldarex.meijia.activity.invitation.NewHouseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBean;
import com.meldarex.meijia.bean.JsonBeanDesignerDetail;
import com.meldarex.meijia.bean.JsonBeanProduction;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.UserInfo;
import com.meldarex.meijia.utils.DateUtils;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.ShareDialog;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设计师详情页
 * 
 */
public class DataActivity extends BaseActivity implements
		View.OnClickListener, XListView.OnRefreshListener {
	
	/**
	 * Share service obtained once per activity. The share dialog uses it, and onActivityResult
	 * asks it for an SSO handler.
	 */
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	XListView listView;
	LoadingHelper loadHelper;
	
	ProductionAdapter productionAdapter;
	
	//封面图的单张宽度
	private int screenWidth;
	
	/**
	 * Profile data set by DesignerLoadCallback; it is null until the first successful load. Code
	 * that reads it, such as the getters and the share handler, must run after that.
	 */
	JsonBeanDesignerDetail.Data designerData;
	
	//设计师信息
	private CircleImageView avatarImage;//设计师头像
	private TextView cityText;//城市
	private TextView fansText;//粉丝数
	private TextView loveText;//喜欢数
	private TextView attentionText;//关注数
	private TextView productionText;//案例数
	private TextView nameText;//标题
	private TextView designerNameText;//设计师名称
	private TextView subNameText;//二级标题
	private TextView averagePriceText;//设计费
	private TextView priceUnitText;//设计费单位

	ImageView followIcon;
	TextView followText;
	
	/**
	 * Follow state the button should show. onClick flips it before sending the toggle request, and
	 * FollowCallback reads it to redraw the button.
	 */
	boolean isFollowing;
	
	private String currentMemberId;
	private String currentUserType;
	private String currentUserRole;
	private String avatarUrl;
	private View focusView;
	
	/**
	 * Designer id from the "designmemberID" extra. It is used for the profile, the follow toggle,
	 * the productions and the invitation.
	 */
	String designerMemberId;
	
	/**
	 * Shared with ProductionAdapter. ProductionsLoadCallback clears it for page 1 and appends to
	 * it for later pages.
	 */
	List<JsonBeanProduction.Data> productions = new ArrayList<JsonBeanProduction.Data>();
	/**
	 * Last page loaded, starting at 1. onLoadMore increments it before loading, and the callback
	 * steps it back when that page fails or comes back empty.
	 */
	int pageIndex = 1;
	
	/**
	 * 切换关注状态
	 */
	private void toggleFollow(){
		// Sends no desired state. FollowCallback draws the button from isFollowing, which was
		// already flipped.
		ApiClient.getInstance().toggleAttention(designerMemberId, new FollowCallback(this));
	}

	/**
	 * 获取设计师数据
	 */
	final void loadDesigner(String designerId){
		// The loading view covers listView until DesignerLoadCallback shows either the content or
		// an error.
		loadHelper.showLoading();
		ApiClient.getInstance().getDesignerDetail(designerId, new DesignerLoadCallback(this));
	}
	
	public String getDesignerMemberId(){
		return designerMemberId;
	}
	
	/**
	 * This and getDesignerName dereference designerData, so they are valid only after
	 * DesignerLoadCallback has stored the profile.
	 */
	public String getDesignerAvatar(){
		return designerData.getAvatar();
	}
	
	public String getCurrentMemberId(){
		return currentMemberId;
	}
	
	public String getDesignerName(){
		return designerData.getDesignerName();
	}
	
	public String getCurrentUserRole(){
		return currentUserRole;
	}
	
	/**
	 * 绑定设计师数据
	 */
	final void bindDesignerInfo(){
		
		cityText.setText(designerData.getSite());
		
		attentionText.setText(designerData.getAttention()+"");
		
		fansText.setText(designerData.getFans()+"");
		loveText.setText(designerData.getCollect());
		
		productionText.setText(designerData.getCaseCount()+"");
		
		avatarUrl = designerData.getAvatar();
		ImageLoaderMgr.getInstance().displayAvatar(avatarUrl, avatarImage, false);
		// followIcon is looked up here rather than in initViews, and the share, invite and follow
		// listeners are attached below, only after designerData is set. Their handlers and
		// FollowCallback read designerData and followIcon.
		followIcon = (ImageView) findViewById(R.id.img_focus);
		int attentioned = designerData.getAttentioned();
		// Only 1 and 0 are handled; any other value leaves isFollowing and the button unchanged.
		if(attentioned == 1){
			isFollowing = true;
			followText.setText("已关注");
			followIcon.setImageResource(R.drawable.btn_d_follow_pressed);
			followText.setTextColor(getResources().getColor(R.color.tvFoucs));
		}else if(attentioned == 0){
			isFollowing = false;
			followText.setText("关注");
			followIcon.setImageResource(R.drawable.btn_d_follow_normal);
			followText.setTextColor(getResources().getColor(R.color.Orange));
		}
		
		//分享按钮
		findViewById(R.id.share).setOnClickListener(this);
		
		//邀请设计师按钮
		findViewById(R.id.view_sjyq).setOnClickListener(this);
		
		//关注按钮
		focusView.setOnClickListener(this);
		
		//标题
		nameText.setText("设计师");
		
		//设计师姓名
		designerNameText.setText(designerData.getDesignerName());
		// The same name fills both the header name and the second-level title.
		subNameText.setText(designerData.getDesignerName());
		// An average price that is empty, null or not a number counts as 0. A value of 0 hides
		// both the price and its unit.
		double price = 0;
		if(!TextUtils.isEmpty(designerData.getAveragePrice())){
			try {
				price = Double.parseDouble(designerData.getAveragePrice().trim());
			} catch (NumberFormatException e) {
				price = 0;
			}
		}
		if(price == 0){
			priceUnitText.setVisibility(View.GONE);
			averagePriceText.setVisibility(View.GONE);
		}else{
			// Shows the original string, not the parsed number: " 300 " parses to 300 but is
			// displayed as " 300 ".
			averagePriceText.setText(designerData.getAveragePrice());
		}
		
	}
	
	final void loadProductions(){
		ApiClient.getInstance().getDesignerProductions(designerMemberId, pageIndex, new ProductionsLoadCallback(this));
	}
	
	private void initViews() {
		//返回键
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		//标题
		nameText = (TextView) findViewById(R.id.name);
		
		followText = (TextView) findViewById(R.id.focus);
		focusView = findViewById(R.id.view_Focus);
		
		//ListView的列表头
		View list_view_header = getLayoutInflater().inflate(
				R.layout.view_desiger_lvhead, null);
		//设计师名称
		designerNameText = (TextView) list_view_header.findViewById(R.id.tv_name);
		
		//城市
		cityText = (TextView) list_view_header.findViewById(R.id.city);
		//粉丝
		fansText = (TextView) list_view_header.findViewById(R.id.tv_fans);
		//喜欢
		loveText = (TextView) list_view_header.findViewById(R.id.tv_love);
		//关注
		attentionText = (TextView) list_view_header.findViewById(R.id.tv_attention);
		//作品
		productionText = (TextView) list_view_header.findViewById(R.id.tv_production);
		//设计费
		averagePriceText = (TextView) list_view_header.findViewById(R.id.tv_sjf);
		//二级标题
		subNameText = (TextView) list_view_header.findViewById(R.id.tv_subName);
		//设计师头像
		avatarImage = (CircleImageView) list_view_header.findViewById(R.id.img);
		//点击查看头像大图
		list_view_header.findViewById(R.id.img222).setOnClickListener(this);
		//跳转到个人详情
		list_view_header.findViewById(R.id.view_jj).setOnClickListener(this);
		// The fee area opens the same personal detail page as the intro area (see onClick).
		list_view_header.findViewById(R.id.view_sjf).setOnClickListener(this);
		//设计费单位
		priceUnitText = (TextView) list_view_header.findViewById(R.id.tv_sjf_dw);

		listView = (XListView) findViewById(R.id.xListViewForScrollView);
		listView.setItemsCanFocus(true);
		// Pull-to-refresh and load-more start off. ProductionsLoadCallback turns load-more on when
		// a page returns items and off when a page comes back empty.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		
		listView.setOnRefreshListener(this);
		
		// Works together with setItemsCanFocus(true), which lets controls inside rows take focus.
		// The selection listener itself does nothing.
		listView.setOnItemSelectedListener(new ItemSelectedListener(this));
		
		//监听列表头的绘制
		View myCaseHead = findViewById(R.id.viewDesigerLvhead);
		ViewTreeObserver vto2 = myCaseHead.getViewTreeObserver();
		// The profile header is added to the list once, from a pre-draw callback, when the
		// layout's placeholder head view first draws.
		vto2.addOnPreDrawListener(new PreDrawListener(this, list_view_header, myCaseHead));
		productionAdapter = new ProductionAdapter();
		listView.setAdapter(productionAdapter);
		
		// Created after the adapter is set. It switches listView between the loading, content and
		// error states, and its retry click reloads the profile.
		loadHelper = new LoadingHelper(this, listView);
		loadHelper.setOnRetryListener(new PageLoadCallback(this));
	}
	
	/**
	 * Called on every productions response, success or failure, so neither pull indicator keeps
	 * spinning after a response.
	 */
	final void stopRefreshing(){
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.getCurrentTime());
	}

	class ProductionHolder{
		ImageView productImage;
		RelativeLayout collectLayout;
		TextView collectCountText;
		RelativeLayout praiseLayout;
		TextView praiseCountText;
		TextView bottomText;
	}
	
	class ProductionAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return getProduction(position);
		}

		@Override
		public int getCount() {
			return productions == null ? 0 : productions.size();
		}

		public JsonBeanProduction.Data getProduction(int position) {
			return productions == null ? null : productions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ProductionHolder holder ;
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_homepage, null);
				ProductionHolder holder2 = new ProductionHolder();
				holder = holder2;
				holder.productImage = (ImageView) convertView.findViewById(R.id.img);
				holder.collectLayout = (RelativeLayout) convertView.findViewById(R.id.collectLayout);
				holder.collectCountText = (TextView) convertView.findViewById(R.id.tv_collectNum);
				holder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.praiseLayout);
				holder.praiseCountText = (TextView) convertView.findViewById(R.id.tv_praisetNum);
				holder.bottomText = (TextView) convertView.findViewById(R.id.tv_bottom);
				convertView.setTag(holder);
			}else{
				holder = (ProductionHolder) convertView.getTag();
			}

			// Only the last row shows the bottom text. The else branch hides it again on recycled
			// rows.
			if(position == productions.size() -1){
				holder.bottomText.setVisibility(View.VISIBLE);
			}else{
				holder.bottomText.setVisibility(View.GONE);
			}
			JsonBeanProduction.Data production = productions.get(position);
			
			// The image box spans the full screen width at a 3:2 ratio. For example, a 1080 px
			// screen gives 1080 × 720 (1080 * 2 / 3 with integer division).
			RelativeLayout.LayoutParams ap = new RelativeLayout.LayoutParams(screenWidth
					, screenWidth * 2 / 3);
			holder.productImage.setLayoutParams(ap);
			//加载高端大气上档次的图片
			ImageLoaderMgr.getInstance().displayImage(production.getPicture(), holder.productImage);
			
			// New listeners on every bind tie the recycled row's controls to the production now at
			// this position.
			holder.productImage.setOnClickListener(new ProductionClickListener(this,production));
			
			//收藏数
			String collectNum = production.getCollectNum();
			if(!StringUtils.isEmpty(collectNum)){
				holder.collectCountText.setText(collectNum);
			}
			int collected = production.getCollected();
			if(collected == 1){
				// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
				// to its minimum size first; with empty bounds the icon would not show.
				Drawable collectIcon = getResources().getDrawable(R.drawable.btn_star_h_pressed);
				collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
				holder.collectCountText.setCompoundDrawables(collectIcon, null, null, null);
			}else if(collected == 0){
				Drawable collectIcon = getResources().getDrawable(R.drawable.btn_star_h_normal);
				collectIcon.setBounds(0, 0, collectIcon.getMinimumWidth(), collectIcon.getMinimumHeight());
				holder.collectCountText.setCompoundDrawables(collectIcon, null, null, null);
			}
			// The collect state captured here decides what a click does: a value of 1 only shows a
			// toast.
			holder.collectLayout.setOnClickListener(new CollectClickListener(this,collected, production));
			
			//赞数
			String loveNum = production.getLove();
			if(!StringUtils.isEmpty(loveNum)){
				holder.praiseCountText.setText(loveNum);
			}
			int loved = production.getLoved();
			if(loved == 1){
				Drawable praiseIcon = getResources().getDrawable(R.drawable.btn_heart_h_pressed);
				praiseIcon.setBounds(0, 0, praiseIcon.getMinimumWidth(), praiseIcon.getMinimumHeight());
				holder.praiseCountText.setCompoundDrawables(praiseIcon, null, null, null);
			}else if(loved == 0){
				Drawable praiseIcon = getResources().getDrawable(R.drawable.btn_heart_h_normal);
				praiseIcon.setBounds(0, 0, praiseIcon.getMinimumWidth(), praiseIcon.getMinimumHeight());
				holder.praiseCountText.setCompoundDrawables(praiseIcon, null, null, null);
			}
			// Passes the adapter so a successful praise can rebind the rows through
			// notifyDataSetChanged.
			holder.praiseLayout.setOnClickListener(new PraiseClickListener(this
					,production, holder, position));
			return convertView;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;	
		case R.id.share:
			// Share, follow and invite each require a token; an empty token opens the login prompt
			// instead.
			String ud = UserInfo.getInstance().getToken();
			if(StringUtils.isEmpty(ud)){
				LoginHelper.getInstance(this).showLogin();
			}else{
				ShareDialog shareDialog = new ShareDialog(this, shareService, "安居汇", "我在安居汇发现了一个流弊的设计师，快来围观吧~", designerData.getAvatar(), designerData.getShareUrl(), false);
				shareDialog.show();
			}
			break;
		case R.id.view_Focus:
			String ud1 = UserInfo.getInstance().getToken();
			if(StringUtils.isEmpty(ud1)){
				LoginHelper.getInstance(this).showLogin();
			}else{
				// Flipped before the request so FollowCallback can draw the new state from it when
				// the server answers.
				isFollowing = (!isFollowing);
				toggleFollow();
			}
			break;
		case R.id.view_sjyq:
			String ud2 = UserInfo.getInstance().getToken();
			if(StringUtils.isEmpty(ud2)){
				LoginHelper.getInstance(this).showLogin();
			}else{
				// Only member type "3" opens the invitation screen. Types "4" and "1" get a toast,
				// and any other type does nothing.
				if("3".equals(currentUserType)){
					//邀请设计师的按钮
					Intent intent = new Intent(this,NewHouseActivity.class);
					intent.putExtra("where", "0");// 说明从设计师页面点击了邀请设计师的按钮
					intent.putExtra("designerID", designerMemberId);
					
					//跳转到邀请设计师的页面
					startActivity(intent);
				}else if("4".equals(currentUserType)){
					BdToastUtil.show("只有业主才能邀请设计师");
				}else if("1".equals(currentUserType)){
					BdToastUtil.show("只有业主才能邀请设计师");
				}
			}
			break;
		case R.id.img222:
			// avatarUrl is set in bindDesignerInfo, so this click does nothing before the profile
			// loads.
			if(!TextUtils.isEmpty(avatarUrl)){
				Intent it = new Intent(this, SimplePhotoActivity.class);
				it.putExtra("pic_url", avatarUrl);
				startActivity(it);
			}
			break;
			
		case R.id.view_jj:
			//跳转到个人详情
			Intent it = new Intent(this,Individualcenter_Activity.class);
			it.putExtra("mDesignerName", designerData.getDesignerName());
			it.putExtra("mDesignmemberID", designerMemberId);
			startActivity(it);
			break;
	
		case R.id.view_sjf:
			Intent intent3 = new Intent(this, Individualcenter_Activity.class);
			intent3.putExtra("mDesignerName", designerData.getDesignerName());
			intent3.putExtra("mDesignmemberID", designerMemberId);
			startActivity(intent3);
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data);
		
		screenWidth = DensityUtil.getScreenWidth(this);
		
		currentUserType = UserInfo.getInstance().getMemberType();
		currentMemberId = UserInfo.getInstance().getMemberId();
		currentUserRole = UserInfo.getInstance().getToken();
		
		designerMemberId = getIntent().getStringExtra("designmemberID");
		initViews();
		
		// Productions are loaded after the profile, from DesignerLoadCallback, not here.
		loadDesigner(designerMemberId);
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request. ProductionsLoadCallback moves it back if this page fails or
		// is empty, so the next pull asks for the same page again.
		pageIndex++;
		loadProductions();
	}

	@Override
	public void onRefresh() {
		// Restarting at 1 makes the callback clear the list before adding the first page.
		pageIndex = 1;
		loadProductions();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the share service's SSO handler for this request code, if one
		// exists, so an SSO authorization it started can complete.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	

	/**
	 * 列表项的选中不做处理，只保证条目中的控件可获得焦点
	 */
	static class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
		private final DataActivity activity;

		ItemSelectedListener(DataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * 布局中的列表头位置绘制时，把设计师信息头加到列表上(只加一次)
	 */
	static class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
		private final DataActivity activity;
		private final View headerView;
		private final View headPlace;

		PreDrawListener(DataActivity activity, View headerView, View headPlace) {
			this.activity = activity;
			this.headerView = headerView;
			this.headPlace = headPlace;
		}

		@Override
		public boolean onPreDraw() {
			// Removes itself before adding the header, so later frames cannot add the same header
			// again. Returning true lets this frame draw.
			headPlace.getViewTreeObserver().removeOnPreDrawListener(this);
			activity.listView.addHeaderView(headerView);
			return true;
		}
	}

	/**
	 * 加载失败后点击重试：重新加载设计师
	 */
	static class PageLoadCallback implements View.OnClickListener {
		private final DataActivity activity;

		PageLoadCallback(DataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Retry reloads the profile, which in turn requests page 1 of productions.
			activity.loadDesigner(activity.designerMemberId);
		}
	}

	/**
	 * 点击作品图片：打开作品所在画报的效果图详情
	 */
	class ProductionClickListener implements View.OnClickListener {
		private final ProductionAdapter adapter;
		private final JsonBeanProduction.Data production;

		ProductionClickListener(ProductionAdapter adapter, JsonBeanProduction.Data production) {
			this.adapter = adapter;
			this.production = production;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(DataActivity.this, HomepageDetailFragmentActivity.class);
			// The detail screen is opened with the production's album id.
			intent.putExtra("albumID", production.getAlbumID());
			startActivity(intent);
		}
	}

	/**
	 * 收藏作品：未登录先登录，已收藏只提示，否则选择收入的画报
	 */
	class CollectClickListener implements View.OnClickListener {
		private final ProductionAdapter adapter;
		private final int collected;
		private final JsonBeanProduction.Data production;

		CollectClickListener(ProductionAdapter adapter, int collected, JsonBeanProduction.Data production) {
			this.adapter = adapter;
			this.collected = collected;
			this.production = production;
		}

		@Override
		public void onClick(View v) {
			if (StringUtils.isEmpty(UserInfo.getInstance().getToken())) {
				LoginHelper.getInstance(DataActivity.this).showLogin();
			} else if (collected == 1) {
				BdToastUtil.show("已收藏");
			} else {
				Intent intent = new Intent(DataActivity.this, IncomeHuaBaoActivity.class);
				// The collect screen receives the rendering id of this production.
				intent.putExtra("renderingID", production.getRenderingID());
				startActivity(intent);
			}
		}
	}

	/**
	 * 关注/取消关注：按已切换的关注状态更新按钮，失败时提示
	 */
	static class FollowCallback extends BaseCallback<JsonBean> {
		private final DataActivity activity;

		FollowCallback(DataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBean response) {
			// Any status other than 1 only shows the server message; the button is not redrawn.
			if (response.getStatus() != 1) {
				BdToastUtil.show(response.getMessage());
				return;
			}
			if (activity.isFollowing) {
				activity.followText.setText("已关注");
				activity.followIcon.setImageResource(R.drawable.btn_d_follow_pressed);
				activity.followText.setTextColor(activity.getResources().getColor(R.color.tvFoucs));
			} else {
				activity.followText.setText("关注");
				activity.followIcon.setImageResource(R.drawable.btn_d_follow_normal);
				activity.followText.setTextColor(activity.getResources().getColor(R.color.Orange));
			}
		}
	}

	/**
	 * 设计师信息：显示后加载第一页作品
	 */
	static class DesignerLoadCallback extends BaseCallback<JsonBeanDesignerDetail> {
		private final DataActivity activity;

		DesignerLoadCallback(DataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanDesignerDetail response) {
			// A response without data counts as a load error, and no productions are requested.
			if (response.getData() == null) {
				activity.loadHelper.showError();
				return;
			}
			activity.designerData = response.getData();
			activity.bindDesignerInfo();
			activity.loadHelper.showContent();
			// Reset so the first productions response replaces the list instead of appending to
			// it.
			activity.pageIndex = 1;
			activity.loadProductions();
		}

		@Override
		public void onFailure(String message) {
			activity.loadHelper.showError(message);
		}
	}

	/**
	 * 设计师的作品：第1页替换列表，之后的页接在后面；满一页时可继续加载
	 */
	static class ProductionsLoadCallback extends BaseCallback<JsonBeanProduction> {
		private final DataActivity activity;

		ProductionsLoadCallback(DataActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanProduction response) {
			activity.stopRefreshing();
			List<JsonBeanProduction.Data> data = response.getData();
			// Page 1 replaces the list. Because the list is cleared before the data check, an
			// empty first page shows no productions.
			if (activity.pageIndex == 1) {
				activity.productions.clear();
			}
			if (data != null && data.size() > 0) {
				activity.productions.addAll(data);
				activity.listView.setPullLoadEnable(true);
			} else {
				activity.listView.setPullLoadEnable(false);
				// Example: after pages 1 and 2 have loaded, load-more sets pageIndex to 3. An
				// empty page 3 sets it back to 2 and turns load-more off.
				if (activity.pageIndex > 1) {
					activity.pageIndex--;
				}
			}
			activity.productionAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailure(String message) {
			activity.stopRefreshing();
			// Undoes the increment from onLoadMore so the failed page is requested again next
			// time; page 1 stays at 1.
			if (activity.pageIndex > 1) {
				activity.pageIndex--;
			}
			super.onFailure(message);
		}
	}

	/**
	 * 点赞作品：未登录先登录，已赞只提示，否则点赞成功后这一项标为已赞、赞数加一
	 */
	class PraiseClickListener implements View.OnClickListener {
		private final ProductionAdapter adapter;
		private final JsonBeanProduction.Data production;
		private final ProductionHolder holder;
		private final int position;

		PraiseClickListener(ProductionAdapter adapter, JsonBeanProduction.Data production,
				ProductionHolder holder, int position) {
			this.adapter = adapter;
			this.production = production;
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (StringUtils.isEmpty(UserInfo.getInstance().getToken())) {
				LoginHelper.getInstance(DataActivity.this).showLogin();
				return;
			}
			// getLoved can be null here, so it is checked before comparing with 1.
			if (production.getLoved() != null && production.getLoved() == 1) {
				BdToastUtil.show("已赞");
				return;
			}
			// Only success is overridden; a failure goes to BaseCallback's own handling.
			ApiClient.getInstance().praise(production.getRenderingID(), new BaseCallback<String>() {
				@Override
				public void onSuccess(String response) {
					// Updates the bound item locally instead of reloading. A love count of "12"
					// becomes "13", and a null or non-numeric count becomes "1".
					production.setLoved(1);
					int count = 0;
					try {
						count = Integer.parseInt(production.getLove());
					} catch (NumberFormatException e) {
						count = 0;
					}
					production.setLove(String.valueOf(count + 1));
					// Rebinding redraws the row with the pressed heart and the new count.
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
}
