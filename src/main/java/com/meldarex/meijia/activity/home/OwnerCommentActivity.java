/*
 * Lists owner reviews, either for one goods package passed in as "taoCan" or unfiltered when none
 * is given. onCreate shows any cached list right away and then requests page 1. Pull-to-refresh
 * resets pageNo to 1, load-more increments it, and CommentListCallback either replaces and
 * re-caches the list (page 1) or appends to it. The bottom button asks a guest to log in, refuses
 * a user who already has an order, and otherwise opens ReserveActivity. An edit result replaces
 * the review at selectedPosition.
 */
package com.meldarex.meijia.activity.home;

import com.meldarex.meijia.module.Bean.BeanGoodsPackage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.loading.helper.PullRefreshHelper;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.reserve.ReserveActivity;
import com.meldarex.meijia.adapter.CommentListAdapter;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanOrderComment;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.manager.CacheManager;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListViewForQReturn;

import java.util.ArrayList;
import java.util.List;

public class OwnerCommentActivity extends BaseActivity implements View.OnClickListener,
		CustomHeadLayout.OnHeadClickListener, XListViewForQReturn.OnLoadListener {
	XListViewForQReturn listView;
	CommentListAdapter adapter;
	List<BeanOrderComment> comments = new ArrayList<BeanOrderComment>();
	/**
	 * Shared by requestComments and the callback: the callback reads it to choose between
	 * replacing and appending, and rolls it back when a load-more fails.
	 */
	int pageNo = 1;
	/**
	 * Index into comments that an edit result overwrites, so it must still point to the edited
	 * review when the result comes back.
	 */
	public int selectedPosition = 0;
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	PullRefreshHelper refreshHelper;
	public static final int REQUEST_COMMENT_EDIT = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview_bottom);
		// The empty-list hint depends on whether a package filter is present.
		goodsPackage = (BeanGoodsPackage) getIntent().getSerializableExtra("taoCan");
		if (goodsPackage == null) {
			emptyHint = "暂无精彩案例哦~";
		} else {
			emptyHint = "该套餐还没有业主评价哦~";
		}
		initViews();
		// The cache is shown before the network reply arrives; this must come after initViews
		// because it notifies the adapter.
		loadCachedComments();
		requestComments();
	}

	int itemCount = 0;

	String cacheKey = "cache_order_owner_comment_";
	private Integer goodsId;

	private void loadCachedComments() {
		if (goodsPackage != null) {
			// Appends the package id, so package 12 uses "cache_order_owner_comment_12". Calling
			// this a second time would append the id again.
			cacheKey += goodsPackage.getId();
		}
		List<BeanOrderComment> cachedData = (List<BeanOrderComment>) CacheManager
				.getInstance().get(cacheKey, -1L);
		if (cachedData != null) {
			comments.addAll(cachedData);
			adapter.notifyDataSetChanged();
		}
	}

	private BeanGoodsPackage goodsPackage;

	private void initViews() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("业主评价", false);
		topLayout.setButtonVisibility(true, false, false, false, false);
		topLayout.setOnHeadClickListener(this);
		Button btnSure = (Button) findViewById(R.id.btn_sure);
		btnSure.setText("我要预约");
		btnSure.setOnClickListener(this);
		listView = (XListViewForQReturn) findViewById(R.id.xListViewForQReturn);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a full page has arrived.
		listView.setPullLoadEnable(false);
		listView.setOnLoadListener(this);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listView
				.getLayoutParams();
		lp.addRule(RelativeLayout.ABOVE, R.id.view_bottom);
		refreshHelper = new PullRefreshHelper(this, listView);
		// The retry action on the error view requests the current page again.
		refreshHelper.setOnRetryListener(new CommentRefreshCallback(this));
		adapter = new CommentListAdapter(this, listView, comments, shareService);
		listView.setAdapter(adapter);
	}

	final void requestComments() {
		refreshHelper.showLoading();
		if (goodsPackage != null) {
			goodsId = goodsPackage.getId();
		}
		// goodsId stays null when there is no package. The page size of 10 must match the
		// full-page check in CommentListCallback.
		dataManager.getOwnerComments(goodsId, null, pageNo, 10, new CommentListCallback(this));
	}

	@Override
	public void onHeadBack(int anInt) {
		switch (anInt) {
		case 0: // 返回
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Share-login results are passed to the matching SSO handler first, whatever the request
		// code.
		UMSsoHandler ssoHandler = shareService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (data != null) {
			switch (requestCode) {
				case REQUEST_COMMENT_EDIT: {
					// 刷新某一个评论
					BeanOrderComment comment = (BeanOrderComment) data.getSerializableExtra("beanPost");
					if (comment != null) {
						// The edited review replaces the old one in place, with no reload.
						comments.set(selectedPosition, comment);
						adapter.notifyDataSetChanged();
					}
					break;
				}
				default:
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRefresh() {
		// Page 1 makes the callback clear the list and rewrite the cache.
		pageNo = 1;
		requestComments();

	}

	@Override
	public void onLoadMore() {
		pageNo++;
		requestComments();
	}

	String emptyHint = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:

			if(!userManager.isLogin()){
				LoginHelper.getInstance(this).showLogin(false);
			}else{
				// A user whose order flag is "Yes" only sees a toast and cannot book again.
				if("Yes".equals(userManager.getUser().getOrdered())){
					//已经有订单，不能 申请 方案预约
					BdToastUtil.show("只能创建一个订单");
				}else{
					Intent intent = new Intent(this, ReserveActivity.class);
					intent.putExtra("taoCan", goodsPackage);
					startActivity(intent);
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 加载失败后点击重试
	 */
	static class CommentRefreshCallback implements View.OnClickListener {
		private final OwnerCommentActivity activity;

		CommentRefreshCallback(OwnerCommentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.requestComments();
		}
	}

	/**
	 * 业主评价列表：第1页替换列表并缓存，之后的页接在后面；满一页时可继续加载
	 */
	static class CommentListCallback implements ApiCallbacks.ApiCallback {
		private final OwnerCommentActivity activity;

		CommentListCallback(OwnerCommentActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// Any result that is not a List is treated as an empty page.
			List<BeanOrderComment> page = result instanceof List ? (List<BeanOrderComment>) result
					: new ArrayList<BeanOrderComment>();
			if (activity.pageNo == 1) {
				activity.comments.clear();
				// Only page 1 is cached, as a copy, so later appends to comments never change the
				// cached list.
				CacheManager.getInstance().setCache(activity.cacheKey, new ArrayList<BeanOrderComment>(page),
						CacheManager.CACHE_FLAG_DEFAULT);
			}
			activity.comments.addAll(page);
			// A full page of 10 turns load-more on, and a short page such as 7 turns it off.
			activity.listView.setPullLoadEnable(page.size() >= 10);
			activity.adapter.notifyDataSetChanged();
			// The empty view appears only when the whole list is empty after merging, not just
			// when this page is empty.
			if (activity.comments.isEmpty()) {
				activity.refreshHelper.setEmptyText(activity.emptyHint);
				activity.refreshHelper.showEmpty();
			} else {
				activity.refreshHelper.showContent();
			}
		}

		@Override
		public void onFailed(BeanError error) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// Undoes the load-more increment, so a failure at pageNo 3 returns it to 2 and the
			// next load-more asks for page 3 again.
			if (activity.pageNo > 1) {
				activity.pageNo--;
			}
			// Content already shown stays visible; the error view appears only when there is
			// nothing to show.
			if (activity.comments.isEmpty()) {
				activity.refreshHelper.showError();
			} else {
				activity.refreshHelper.showContent();
			}
		}
	}
}
