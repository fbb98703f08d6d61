/*
 * Post feed screen whose list header shows a circle row and pinned posts above the posts. onCreate
 * sets the filter (which also builds three cache keys), builds the views, registers one broadcast
 * receiver and calls refreshData. refreshData requests circle info only for the "Neighborhood"
 * type, then the pinned posts, then a page of 10 posts. Each request has a busy flag that is set
 * before the call and cleared in its callback, and the posts request also carries a sequence
 * number so that only the newest answer is applied. Refresh, retry and the registered broadcasts
 * reset pageNumber to 1 and rerun refreshData, while load-more advances the page.
 */
package com.meldarex.meijia.activity.near;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.PostListAdapter;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.BeanCircle;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.BeanPost;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.SessionManager;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.NetworkUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class NearAllFragmentActivity extends BaseActivity implements OnClickListener, XListView.OnLoadListener {

	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_LABEL = "label";
	public static final String EXTRA_ESSENCE = "essence";
	SessionManager memberManager;
	XListView listView;
	private View headView;
	private CircleImageView headImage1;
	private CircleImageView headImage2;
	private CircleImageView headImage3;
	private TextView circleNameView;
	private TextView circleMemberCountView;
	private RelativeLayout sameCellLayout;
	View emptyView;
	BeanCircle circle;
	LinearLayout topPostLayout;
	List<BeanPost> pinnedPosts;
	protected UMSocialService shareService = com.umeng.socialize.controller.i.a("com.umeng.share");
	LoadingHelper loadHelper;

	/**
	 * Prefixes of the cache keys handed to handleError on failure; setFilter appends member id,
	 * type, city and district to each.
	 */
	String postCacheKey = "NearFragment_Post_";
	String topPostCacheKey = "NearFragment_TopPost_";
	String circleCacheKey = "NearFragment_Circle_";
	PostListAdapter postAdapter;
	/**
	 * Busy flags: each load method returns early while its flag is set, and the matching callback
	 * clears it.
	 */
	boolean isLoadingPosts = false;
	/**
	 * Incremented for each posts request; a posts callback whose number differs from this value is
	 * ignored.
	 */
	int postsRequestSeq = 0;
	boolean isLoadingTopPosts = false;
	boolean isLoadingCircle = false;
	String postType = null;
	private String city = null;
	private String district = null;
	Integer circleId = null;
	/**
	 * Page of posts to request; NearPostsCallback compares it with 1 to replace or append, and
	 * steps it back when a later page fails.
	 */
	int pageNumber = 1;
	List<BeanPost> postList = new ArrayList<BeanPost>();
	/**
	 * Used as the retry listener; it goes back to page 1 and reloads everything.
	 */
	private View.OnClickListener headClickListener = new NearRetryClickListener(this);
	private ActivityManager activityManager;

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview);
		// Kept for onPause, which reads the top activity name through it.
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Must be set before setFilter, because buildCacheKey reads the member from it.
		memberManager = SessionManager.getInstance();
		// Sets postType before initViews, which reads it to decide whether the circle row starts
		// visible.
		setFilter(XBeanHelper.POST_TYPE_ALL, null, null, null);
		initViews();
		refreshData();
	}

	/**
	 * 加载控件
	 */
	private void initViews() {
		findViewById(R.id.topLayout).setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setOnLoadListener(this);
		headView = getLayoutInflater().inflate(R.layout.view_near_head, null);
		// Added before setAdapter so the circle row and pinned posts sit above the posts.
		listView.addHeaderView(headView);
		sameCellLayout = (RelativeLayout) headView.findViewById(R.id.rly_same_cell);
		circleNameView = (TextView) headView.findViewById(R.id.tv_cicleName);
		circleMemberCountView = (TextView) headView.findViewById(R.id.tv_ciclePersNum);
		headImage1 = (CircleImageView) headView.findViewById(R.id.img_head1);
		headImage2 = (CircleImageView) headView.findViewById(R.id.img_head2);
		headImage3 = (CircleImageView) headView.findViewById(R.id.img_head3);
		topPostLayout = (LinearLayout) headView.findViewById(R.id.lly_near_top);
		emptyView = headView.findViewById(R.id.view_empty);
		if ("Neighborhood".equals(postType))
			sameCellLayout.setVisibility(View.VISIBLE);
		else
			sameCellLayout.setVisibility(View.GONE);
		sameCellLayout.setOnClickListener(this);

		loadHelper = new LoadingHelper(this, listView);
		loadHelper.setOnRetryClickListener(headClickListener);
		// Registered here and unregistered in onDestroy.
		registerReceivers();
		// The adapter wraps postList; callbacks change its rows through reload and addDataAtTail.
		postAdapter = new PostListAdapter(getParent(), postList, shareService, listView);
		listView.setAdapter(postAdapter);
		Thread thread = new Thread(new NearLoadTask(this));
		thread.start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		com.umeng.socialize.sso.ad ssoHandler = shareService.b().a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onPause() {
		// Clears the activity held by ApiClient while this screen is paused.
		ApiClient.getInstance().setActivity((Activity) null);
		com.umeng.analytics.b_2.b(NetworkUtils.getTopActivityName(activityManager));
		com.umeng.analytics.b_2.a(this);
		super.onPause();
	}

	private void setFilter(String type, String city, String district, Integer circleId) {
		this.postType = type;
		this.city = city;
		this.district = district;
		this.circleId = circleId;
		// postType is assigned above first, which buildCacheKey relies on, because it appends the
		// postType field rather than its type argument.
		circleCacheKey = buildCacheKey(circleCacheKey, type, city, district);
		postCacheKey = buildCacheKey(postCacheKey, type, city, district);
		topPostCacheKey = buildCacheKey(topPostCacheKey, type, city, district);
	}

	/**
	 * Appends the member id when a member exists, then postType, city and district, each followed
	 * by "_", with "null" for a missing value. Example: prefix "NearFragment_Post_", member 42,
	 * type T, no city or district gives "NearFragment_Post_42_T_null_null_".
	 */
	private String buildCacheKey(String key, String type, String city, String district) {
		BeanMember member = memberManager.getMember();
		if (member != null) {
			key += member.getId() + "_";
		}
		if (type == null) {
			key += "null_";
		} else {
			key += postType + "_";
		}
		if (city == null) {
			key += "null_";
		} else {
			key += city + "_";
		}
		if (district == null) {
			key += "null_";
		} else {
			key += district + "_";
		}
		return key;
	}

	public void registerReceivers() {
		// One receiver is registered for four actions, so any of them triggers the same page-1
		// reload.
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_nearfragment");
		registerReceiver(cityChangeReceiver, filter);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("broadcast_nearfragment_updatePost");
		registerReceiver(cityChangeReceiver, filter1);
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("broadcast_nearfragment_updateListPost");
		registerReceiver(cityChangeReceiver, filter2);
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction("broadcast_change_city");
		registerReceiver(cityChangeReceiver, filter3);
	}

	private MyReceiver cityChangeReceiver = new NearUpdateReceiver(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (cityChangeReceiver != null) {
			unregisterReceiver(cityChangeReceiver);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		BeanMember member = memberManager.getMember();
		XBeanMember xBeanMember = XBeanHelper.getInstance().getXBeanMember(member);
		if ("Neighborhood".equals(postType) && xBeanMember.getCircle() == null) {

		}

	}

	final void refreshData() {
		// Circle info only for the "Neighborhood" type; pinned posts and posts are requested every
		// time.
		if ("Neighborhood".equals(postType)) {
			loadCircleInfo();
		}
		loadTopPosts();
		loadPosts();
	}

	private void loadCircleInfo() {
		BeanMember member = memberManager.getMember();
		XBeanMember member2 = XBeanHelper.getInstance().getXBeanMember(member);
		// When the member has no circle, the request goes out with a null id.
		BeanCircle memberCircle = member2.getCircle();
		Integer circleId = null;
		if (memberCircle != null) {
			circleId = memberCircle.getId();
		}
		// The circle id is worked out first, but no request is made while one is already in
		// flight.
		if (isLoadingCircle) {
			return;
		}
		isLoadingCircle = true;
		ApiClient.getInstance().getCircleInfo(circleId, new NearCircleCallback(this));
	}

	private void loadTopPosts() {
		// Dropped while a pinned-posts request is in flight.
		if (isLoadingTopPosts) {
			return;
		}
		isLoadingTopPosts = true;
		ApiClient.getInstance().getTopPosts(new NearTopPostsCallback(this));
	}

	final void showTopPosts(List<BeanPost> posts) {
		// Null or empty hides the block and removes the old rows.
		if (posts != null && posts.size() > 0) {
			topPostLayout.setVisibility(View.VISIBLE);
			// Old rows are removed before rebuilding, so repeated loads never duplicate them.
			topPostLayout.removeAllViews();
			for (int i = 0; i < posts.size(); i++) {
				final BeanPost post = posts.get(i);
				View item = LayoutInflater.from(this).inflate(R.layout.item_near_head, null);
				TextView textView = (TextView) item.findViewById(R.id.tv_topContent);
				View Line = (View) item.findViewById(R.id.tv_line);
				// The divider is hidden only under the last row; with 3 posts, rows 0 and 1 show
				// it and row 2 does not.
				if (i == posts.size() - 1) {
					Line.setVisibility(View.GONE);
				} else {
					Line.setVisibility(View.VISIBLE);
				}
				textView.setText(post.getContent());
				topPostLayout.addView(item);
				item.setOnClickListener(new TopPostClickListener(this, post));
			}
		} else {
			topPostLayout.setVisibility(View.GONE);
			topPostLayout.removeAllViews();
		}
	}

	final void showCircle() {
		// A null circle hides the circle row.
		if (circle != null) {
			sameCellLayout.setVisibility(View.VISIBLE);
			circleNameView.setText(circle.getName());
			// The member count is shown with the "人" suffix.
			circleMemberCountView.setText(circle.getMemberCount() + "人");
			List<BeanMember> memberList = circle.getMembers();
			if (memberList != null && memberList.size() > 0) {
				List<XBeanMember> xBeanMemberList = XBeanHelper.getInstance()
						.getXBeanMemberList(memberList);
				// Up to three avatars: 3 or more members show the first three, 2 show two, 1 shows
				// one, and the unused image views are hidden.
				if (memberList.size() > 2) {
					headImage1.setVisibility(View.VISIBLE);
					headImage2.setVisibility(View.VISIBLE);
					headImage3.setVisibility(View.VISIBLE);
					ImageLoaderMgr.getInstance().displayImage(xBeanMemberList.get(0).getAvatar_url(), headImage1, false);
					ImageLoaderMgr.getInstance().displayImage(xBeanMemberList.get(1).getAvatar_url(), headImage2, false);
					ImageLoaderMgr.getInstance().displayImage(xBeanMemberList.get(2).getAvatar_url(), headImage3, false);
				} else if (memberList.size() > 1) {
					headImage1.setVisibility(View.VISIBLE);
					headImage2.setVisibility(View.VISIBLE);
					headImage3.setVisibility(View.GONE);
					ImageLoaderMgr.getInstance().displayImage(xBeanMemberList.get(0).getAvatar_url(), headImage1, false);
					ImageLoaderMgr.getInstance().displayImage(xBeanMemberList.get(1).getAvatar_url(), headImage2, false);
				} else if (memberList.size() > 0) {
					headImage1.setVisibility(View.VISIBLE);
					headImage2.setVisibility(View.GONE);
					headImage3.setVisibility(View.GONE);
					ImageLoaderMgr.getInstance().displayImage(xBeanMemberList.get(0).getAvatar_url(), headImage1, false);
				}
			} else {
				headImage1.setVisibility(View.GONE);
				headImage2.setVisibility(View.GONE);
				headImage3.setVisibility(View.GONE);
			}
			headImage1 = (CircleImageView) headView.findViewById(R.id.img_head1);
			headImage2 = (CircleImageView) headView.findViewById(R.id.img_head2);
			headImage3 = (CircleImageView) headView.findViewById(R.id.img_head3);

		} else {
			sameCellLayout.setVisibility(View.GONE);
		}

	}

	private void loadPosts() {
		// Only page 1 shows the full loading view; later pages keep the current content visible.
		if (pageNumber == 1) {
			loadHelper.showLoading();
		}
		// Hidden before every request; the callback shows it again only for an empty first page.
		emptyView.setVisibility(View.GONE);
		// A second call while a request is in flight is dropped unless it asks for page 1, whose
		// answer then replaces the earlier one; the empty view above is still hidden.
		if (isLoadingPosts && pageNumber != 1) {
			return;
		}
		// The pre-increment gives this request a new number, so an earlier posts response is
		// ignored when it arrives.
		isLoadingPosts = true;
		ApiClient.getInstance().getPosts(null, postType, city, district, circleId, pageNumber, 10,
				new NearPostsCallback(this, ++postsRequestSeq));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Opens the circle page only once circle info has loaded; before that the click does
		// nothing.
		case R.id.rly_same_cell:
			if (circle != null) {
				Intent intent = new Intent(this, CircleCommunityActivity.class);
				intent.putExtra("community_name", circle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Page 1 makes the posts callback replace the list instead of appending.
		pageNumber = 1;
		refreshData();
	}

	@Override
	public void onLoadMore() {
		// The page advances only when no posts request is in flight. Example: page 2 in flight
		// keeps pageNumber at 2, and loadPosts then drops the call because it is not page 1;
		// circle and pinned-post loads still rerun.
		if (!isLoadingPosts) {
			pageNumber++;
		}
		refreshData();
	}


	/**
	 * 城市切换、帖子更新广播：刷新邻里数据
	 */
	static class NearUpdateReceiver extends MyReceiver {
		private final NearAllFragmentActivity activity;

		NearUpdateReceiver(NearAllFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			// Any registered broadcast restarts from page 1 with all requests.
			activity.pageNumber = 1;
			activity.refreshData();
		}
	}


	/**
	 * 加载失败后点重试：重新加载邻里数据
	 */
	static class NearRetryClickListener implements View.OnClickListener {
		private final NearAllFragmentActivity activity;

		NearRetryClickListener(NearAllFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.pageNumber = 1;
			activity.refreshData();
		}
	}

	/**
	 * 列表建好后启动的后台任务；与同城、同小区页的同一线程一样不做任何事
	 */
	static class NearLoadTask implements Runnable {
		private final NearAllFragmentActivity activity;

		NearLoadTask(NearAllFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
		}
	}

	/**
	 * 小区圈子信息：成功且有圈子时显示圈子头部
	 */
	static class NearCircleCallback implements IRequestCallback<BeanResult<BeanCircle>> {
		private final NearAllFragmentActivity activity;

		NearCircleCallback(NearAllFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRequestDone(HttpResponse<BeanResult<BeanCircle>> response) {
			// Cleared before the result is checked, so a failure does not block later loads.
			activity.isLoadingCircle = false;
			if (response.body.isSuccess()) {
				activity.circle = response.body.getData();
				activity.showCircle();
			} else {
				// On failure the body and the circle cache key go to handleError; the circle row
				// keeps its earlier state.
				response.result.handleError(response.body, activity.circleCacheKey);
			}
		}
	}

	/**
	 * 置顶帖子：显示在列表头部
	 */
	static class NearTopPostsCallback implements IRequestCallback<BeanResult<List<BeanPost>>> {
		private final NearAllFragmentActivity activity;

		NearTopPostsCallback(NearAllFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRequestDone(HttpResponse<BeanResult<List<BeanPost>>> response) {
			activity.isLoadingTopPosts = false;
			if (response.body.isSuccess()) {
				// Kept in pinnedPosts and drawn into the header; a null list hides the block.
				activity.pinnedPosts = response.body.getData();
				activity.showTopPosts(activity.pinnedPosts);
			} else {
				response.result.handleError(response.body, activity.topPostCacheKey);
			}
		}
	}

	/**
	 * 点置顶帖子：打开帖子详情
	 */
	static class TopPostClickListener implements View.OnClickListener {
		private final NearAllFragmentActivity activity;
		private final BeanPost post;

		TopPostClickListener(NearAllFragmentActivity activity, BeanPost post) {
			this.activity = activity;
			this.post = post;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, StatusDetailActivity.class);
			intent.putExtra(StatusDetailActivity.KEY_POST, post);
			activity.startActivity(intent);
		}
	}

	/**
	 * 帖子列表：第1页替换列表，之后的页接在后面；满10条时还可以加载更多
	 */
	static class NearPostsCallback implements IRequestCallback<BeanResult<List<BeanPost>>> {
		private final NearAllFragmentActivity activity;
		private final int seq;

		NearPostsCallback(NearAllFragmentActivity activity, int seq) {
			this.activity = activity;
			this.seq = seq;
		}

		@Override
		public void onRequestDone(HttpResponse<BeanResult<List<BeanPost>>> response) {
			// Example: a page-1 request numbered 3 is in flight when a refresh sends number 4; the
			// answer to 3 is dropped, and only 4 clears isLoadingPosts and stops the indicators.
			if (seq != activity.postsRequestSeq) {
				return;
			}
			activity.isLoadingPosts = false;
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			if (response.body.isSuccess()) {
				activity.loadHelper.showContent();
				List<BeanPost> posts = response.body.getData();
				// A null data list counts as an empty page.
				if (posts == null) {
					posts = new ArrayList<BeanPost>();
				}
				// Page 1 replaces the adapter's rows; later pages are appended.
				if (activity.pageNumber == 1) {
					activity.postAdapter.reload(posts);
				} else {
					activity.postAdapter.addDataAtTail(posts);
				}
				// Exactly 10 posts (the requested size) allow loading more; 9 or fewer turn it
				// off.
				activity.listView.setPullLoadEnable(posts.size() == 10);
				// Only an empty first page shows the empty view.
				if (activity.pageNumber == 1 && posts.size() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				// A first-page failure shows the error view with its retry. A later page is
				// stepped back so the next load-more asks for it again: page 3 fails, pageNumber
				// becomes 2, and the next load-more requests 3.
				if (activity.pageNumber == 1) {
					activity.loadHelper.showError(response.result.message);
				} else {
					activity.pageNumber--;
					response.result.handleError(response.body, activity.postCacheKey);
				}
			}
		}
	}
}
