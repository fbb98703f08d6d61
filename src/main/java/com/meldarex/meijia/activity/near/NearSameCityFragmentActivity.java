/*
 * Shows a pull-to-refresh, paged list of posts filtered by the key "City" and the session's city
 * id, with a header of pinned top posts. Unlike the neighborhood screen, it sends its requests
 * from onCreate and on pull gestures, and resuming sends nothing. With the key set to City, the
 * circle cell starts hidden, and loadData sends only the top-post and post requests. Post
 * callbacks capture the page they asked for and a sequence number, so stale responses are dropped
 * and page 1 replaces the list. Broadcasts add or update posts in the adapter.
 */
package com.meldarex.meijia.activity.near;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.adapter.PostListAdapter;
import com.meldarex.meijia.bean.BeanCircle;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.BeanPost;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.SessionManager;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.NetworkUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class NearSameCityFragmentActivity extends BaseActivity implements
		View.OnClickListener, XListView.OnLoadListener {
	public static final String KEY_TYPE = "type";
	public static final String KEY_LABEL = "label";
	public static final String KEY_ESSENCE = "essence";

	List<BeanPost> postList;
	ListLoadHelper pageHelper;
	private CircleImageView avatarView1;
	private CircleImageView avatarView2;
	private CircleImageView avatarView3;
	private TextView circleNameView;
	private TextView circleCountView;
	BeanCircle circle;
	View emptyView;
	private SessionManager session;
	private ActivityManager activityManager;
	XListView listView;
	PostListAdapter adapter;
	private View headerView;
	private RelativeLayout cellLayout;
	LinearLayout topPostsLayout;
	protected UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Extended by setFilters in onCreate; for member 7 each tag ends in "7_City_null_null_".
	 * Passed to handleError when a request fails.
	 */
	String postTag = "NearFragment_Post_";
	String topPostTag = "NearFragment_TopPost_";
	String circleTag = "NearFragment_Circle_";

	/**
	 * Re-entry guards cleared by the matching callbacks; a page-1 post request is not held back,
	 * and only the latest post request's callback counts. loadingCircle guards the top-post
	 * request.
	 */
	boolean loadingPosts = false;
	/**
	 * Bumped for every post request that is sent; a callback whose captured number differs returns
	 * without touching loadingPosts or the adapter.
	 */
	int postRequestSeq = 0;
	boolean loadingCircle = false;
	boolean circleRequested = false;

	/**
	 * Set to "City" in onCreate. initViews, onResume and loadData compare it with "Neighborhood".
	 */
	String filterKey = null;
	private String filterValue = null;
	private String filterExtra = null;
	int page = 1;
	/**
	 * Shared with the adapter at construction; each successful callback reassigns it to the page
	 * just received.
	 */
	List<BeanPost> posts = new ArrayList<BeanPost>();

	/**
	 * session must be set before setFilters, which reads the member. initViews must run before
	 * loadData, because the requests use pageHelper, emptyView and the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview);
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		session = SessionManager.getInstance();
		setFilters("City", null, null, session.getCityId());
		initViews();
		// 加载请求数据
		loadData();
	}

	/**
	 * Builds the list with its header and paging footer, sets the circle cell's visibility and
	 * click, registers the receivers, then attaches the adapter.
	 */
	private void initViews() {
		findViewById(R.id.topLayout).setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setOnLoadListener(this);
		headerView = getLayoutInflater().inflate(R.layout.view_near_head, null);
		listView.addHeaderView(headerView);

		cellLayout = (RelativeLayout) headerView
				.findViewById(R.id.rly_same_cell);
		circleNameView = (TextView) headerView
				.findViewById(R.id.tv_cicleName);
		circleCountView = (TextView) headerView
				.findViewById(R.id.tv_ciclePersNum);

		avatarView1 = (CircleImageView) headerView
				.findViewById(R.id.img_head1);
		avatarView2 = (CircleImageView) headerView
				.findViewById(R.id.img_head2);
		avatarView3 = (CircleImageView) headerView
				.findViewById(R.id.img_head3);
		topPostsLayout = (LinearLayout) headerView
				.findViewById(R.id.lly_near_top);

		emptyView = headerView.findViewById(R.id.view_empty);

		// With the City key set in onCreate, this takes the else path, so the circle cell starts
		// hidden.
		if ("Neighborhood".equals(filterKey)) {
			cellLayout.setVisibility(View.VISIBLE);
		} else {
			cellLayout.setVisibility(View.GONE);
		}
		cellLayout.setOnClickListener(this);

		pageHelper = new ListLoadHelper(this, listView);
		pageHelper.setOnHeadClickListener(headClickListener);

		registerReceivers();
		adapter = new PostListAdapter(getParent(), posts, shareService,
				listView);
		listView.setAdapter(adapter);
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = shareService.b()
				.a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}

	@Override
	public void onPause() {
		// Drops the activity reference held by the shared ApiClient while this screen is paused.
		ApiClient.getInstance().setActivity((Activity) null);
		MobclickAgent.b(NetworkUtils.getRunningActivityName(activityManager));
		MobclickAgent.a(this);
		super.onPause();
	}

	/**
	 * Stores the filter and appends to the current tag strings. A second call would extend the
	 * already extended tags.
	 */
	private void setFilters(String key, String value, String label, Integer sex) {
		this.filterKey = key;
		this.filterValue = value;
		this.filterExtra = label;
		this.circleTag = buildTag(circleTag, key, value, label);
		this.postTag = buildTag(postTag, key, value, label);
		this.topPostTag = buildTag(topPostTag, key, value, label);
	}

	/**
	 * Appends the member id if a member exists, then key, value and label, writing "null_" for
	 * each null one; a non-null key appends the filterKey field, which setFilters has just set to
	 * it. For example, ("City", null, null) with member 7 gives prefix + "7_City_null_null_".
	 */
	private String buildTag(String prefix, String key, String value,
			String label) {
		BeanMember m = session.getMember();
		if (m != null) {
			prefix += m.getId() + "_";
		}
		if (key == null) {
			prefix += "null_";
		} else {
			prefix += filterKey + "_";
		}
		if (value == null) {
			prefix += "null_";
		} else {
			prefix += value + "_";
		}
		if (label == null) {
			prefix += "null_";
		} else {
			prefix += label + "_";
		}
		return prefix;
	}

	/**
	 * Registers the one receiver for four actions; unregisterReceiver in onDestroy removes all
	 * four registrations.
	 */
	public void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("broadcast_nearfragment");
		registerAppReceiver(filter);
		IntentFilter filterUpdatePost = new IntentFilter();
		filterUpdatePost.addAction("broadcast_nearfragment_updatePost");
		registerAppReceiver(filterUpdatePost);
		IntentFilter filterUpdateListPost = new IntentFilter();
		filterUpdateListPost
				.addAction("broadcast_nearfragment_updateListPost");
		registerAppReceiver(filterUpdateListPost);
		IntentFilter changeCity = new IntentFilter();
		changeCity.addAction("broadcast_change_city");
		registerAppReceiver(changeCity);
	}

	/**
	 * On API 33 and above the receiver is registered as not exported; below that, the two-argument
	 * overload is used.
	 */
	private void registerAppReceiver(IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	/**
	 * Sends no request; fresh data comes from onCreate, onRefresh and onLoadMore.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BeanMember member = session.getMember();
		XBeanMember xbm = XBeanHelper.getInstance().getXBeanMember(member);
		if ("Neighborhood".equals(filterKey)) {
			if (xbm.getCircle() == null) {
			}
		}
	}

	/**
	 * Sends the circle request only for the Neighborhood key, then always the top-post and post
	 * requests, each held back by its own guard.
	 */
	final void loadData() {
		if ("Neighborhood".equals(filterKey)) {
			requestCircle();
		}
		requestTopPosts();
		requestPostList();
	}

	/**
	 * Sends the member's circle id, or null. On success a non-null circle is stored and shown; a
	 * failure changes nothing.
	 */
	private void requestCircle() {
		BeanMember member = session.getMember();
		XBeanMember xbm = XBeanHelper.getInstance().getXBeanMember(member);
		BeanCircle memberCircle = xbm.getCircle();
		Integer circleId = null;
		if (null != memberCircle) {
			circleId = memberCircle.getId();
		}
		if (!circleRequested) {
			circleRequested = true;
			ApiClient.getInstance().getCircleInfo(circleId,
					new IRequestCallback<BeanResult<BeanCircle>>() {

						@Override
						public void onRequestDone(
								HttpResponse<BeanResult<BeanCircle>> response) {
							// Cleared first, so a later loadData can send another circle request.
							circleRequested = false;
							if (response.body.isSuccess()) {
								circle = response.body.getData();
								if (null != circle) {
									session.setCircle(circle);
									showCircleInfo();
								}
							}
						}
					});
		}
	}

	/**
	 * Ignored while a top-post request is in flight. On success the header rows are rebuilt; on
	 * failure the error goes to handleError with topPostTag.
	 */
	private void requestTopPosts() {
		if (!loadingCircle) {
			loadingCircle = true;
			ApiClient.getInstance().getTopPosts(
					new IRequestCallback<BeanResult<List<BeanPost>>>() {
						@Override
						public void onRequestDone(
								HttpResponse<BeanResult<List<BeanPost>>> response) {
							loadingCircle = false;

							if (response.body.isSuccess()) {
								List<BeanPost> posts = response.body.getData();
								showTopPosts(posts);
							} else {
								response.result.handleError(response.body,
										topPostTag);
							}
						}
					});
		}
	}

	/**
	 * Rebuilds the section with one row per post and hides the divider only on the last row; with
	 * 2 posts, only row 0 keeps its divider. A null or empty list hides and clears the section.
	 */
	final void showTopPosts(List<BeanPost> posts) {
		if (posts != null && posts.size() > 0) {
			topPostsLayout.removeAllViews();
			topPostsLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < posts.size(); i++) {
				final BeanPost post = posts.get(i);
				View view = LayoutInflater.from(this).inflate(
						R.layout.item_near_head, null);

				TextView txtInfo = (TextView) view
						.findViewById(R.id.tv_topContent);
				View lineView = (View) view.findViewById(R.id.tv_line);
				if (i == posts.size() - 1) {
					lineView.setVisibility(View.GONE);
				} else {
					lineView.setVisibility(View.VISIBLE);
				}
				txtInfo.setText(post.getContent());
				topPostsLayout.addView(view);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens StatusDetailActivity with the tapped post and index 0.
						Intent intent = new Intent(
								NearSameCityFragmentActivity.this,
								StatusDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.getSerializable(StatusDetailActivity.KEY_POST);
						bundle.getSerializable(StatusDetailActivity.KEY_POST_INDEX);
						intent.putExtra(StatusDetailActivity.KEY_POST, post);
						intent.putExtra(
								StatusDetailActivity.KEY_POST_INDEX, 0);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		} else {
			topPostsLayout.setVisibility(View.GONE);
			topPostsLayout.removeAllViews();
		}
	}

	/**
	 * Shows the circle's name, its count followed by "人", and up to three avatars from the first
	 * members; 1 member shows only the first avatar. A null circle hides the cell.
	 */
	final void showCircleInfo() {
		if (circle != null) {
			cellLayout.setVisibility(View.VISIBLE);
			circleNameView.setText(circle.getName());
			circleCountView.setText(circle.getMemberCount() + "人");
			List<BeanMember> members = circle.getMembers();
			if (members != null && members.size() > 0) {
				List<XBeanMember> xbms = XBeanHelper.getInstance()
						.getXBeanMemberList(members);
				if (members.size() > 2) {
					avatarView1.setVisibility(View.VISIBLE);
					avatarView2.setVisibility(View.VISIBLE);
					avatarView3.setVisibility(View.VISIBLE);
					ImageLoaderMgr.getInstance().displayImage(xbms.get(0).getAvatar_url(),
							avatarView1, false);
					ImageLoaderMgr.getInstance().displayImage(xbms.get(1).getAvatar_url(),
							avatarView2, false);
					ImageLoaderMgr.getInstance().displayImage(xbms.get(2).getAvatar_url(),
							avatarView3, false);
				} else if (members.size() > 1) {
					avatarView1.setVisibility(View.VISIBLE);
					avatarView2.setVisibility(View.VISIBLE);
					avatarView3.setVisibility(View.GONE);
					ImageLoaderMgr.getInstance().displayImage(xbms.get(0).getAvatar_url(),
							avatarView1, false);
					ImageLoaderMgr.getInstance().displayImage(xbms.get(1).getAvatar_url(),
							avatarView2, false);
				} else if (members.size() > 0) {
					avatarView1.setVisibility(View.VISIBLE);
					avatarView2.setVisibility(View.GONE);
					avatarView3.setVisibility(View.GONE);
					ImageLoaderMgr.getInstance().displayImage(xbms.get(0).getAvatar_url(),
							avatarView1, false);
				}
			} else {
				avatarView1.setVisibility(View.GONE);
				avatarView2.setVisibility(View.GONE);
				avatarView3.setVisibility(View.GONE);
			}
			// 头像
			avatarView1 = (CircleImageView) headerView
					.findViewById(R.id.img_head1);
			avatarView2 = (CircleImageView) headerView
					.findViewById(R.id.img_head2);
			avatarView3 = (CircleImageView) headerView
					.findViewById(R.id.img_head3);
		} else {
			cellLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Page 1 is always sent and makes any older response stale; pages above 1 are sent only when
	 * no post request is in flight. Each request asks for 10 posts in the session's city.
	 */
	private void requestPostList() {
		if (page == 1) {
			pageHelper.showLoading();
		}
		emptyView.setVisibility(View.GONE);
		if (!loadingPosts || page == 1) {
			loadingPosts = true;
			// Captured so the callback decides between replace and append by the page it asked
			// for, even if the page field has changed since.
			final int requestedPage = page;
			final int seq = ++postRequestSeq;
			ApiClient.getInstance().getPosts(null, filterKey, filterValue,
					filterExtra, session.getCityId(), requestedPage,
					10,
					new IRequestCallback<BeanResult<List<BeanPost>>>() {
						@Override
						public void onRequestDone(
								HttpResponse<BeanResult<List<BeanPost>>> response) {
							// A newer request was sent after this one, so its response is ignored.
							if (seq != postRequestSeq) {
								return;
							}
							loadingPosts = false;
							if (response.body.isSuccess()) {
								posts = response.body.getData();
								if (posts != null) {
									if (requestedPage == 1) {
										adapter.reload(posts);
									} else {
										adapter.addDataAtTail(posts);
									}
									// Exactly 10 posts means another page may follow, so the
									// loading footer stays; fewer shows no-more.
									if (posts.size() == 10) {
										pageHelper.showLoading();
									} else {
										pageHelper.showNoMore();
									}
									// An empty adapter after a page above 1 hides the footer.
									if (adapter.getCount() == 0 && requestedPage > 1) {
										pageHelper.hideFooter();
									}
								}
							} else {
								response.result.handleError(response.body,
										postTag);
							}
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens CircleCommunityActivity with the loaded circle under "community_name"; nothing
		// happens while the circle is null.
		case R.id.rly_same_cell:
			if (circle != null) {
				Intent communityIntent = new Intent(
						NearSameCityFragmentActivity.this,
						CircleCommunityActivity.class);
				communityIntent.putExtra("community_name", circle);
				startActivity(communityIntent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Back to page 1, so the post response replaces the list; the top posts are also requested
	 * again.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		loadData();
	}

	/**
	 * For example, while page 2 is still loading, page stays 2. loadData then skips the post
	 * request, since the page is not 1 and one is in flight, but it can still send top posts.
	 */
	@Override
	public void onLoadMore() {
		// Incremented only when the guarded post request will run.
		if (!loadingPosts) {
			page++;
		}
		loadData();
	}

	/** 广播接收器,处理与NearFragment逻辑有关的广播*/
	private MyReceiver receiver = new MyReceiver() {
		// For broadcast_nearfragment, the "post" extra goes to the top of the list only when the
		// "addpost" extra has label "1". For updatePost, the post and its follow count, or 404
		// when the extra is missing, go to the adapter. The other two actions have empty bodies.
		public void onReceive(Context context, android.content.Intent intent) {
			if (intent.getAction().equals("broadcast_nearfragment")) {
				BeanPost mpost = (BeanPost) intent
						.getSerializableExtra("addpost");
				BeanPost post = (BeanPost) intent.getSerializableExtra("post");
				if (mpost != null && "1".equals(mpost.getLabel())) {// 判断1为同城
					if (adapter != null && post != null) {
						adapter.addTopData(post);
						listView.setmHeaderViewCount(1);
					}
				}
			} else if (intent.getAction().equals(
					"broadcast_nearfragment_updatePost")) {

				BeanPost post = (BeanPost) intent
						.getSerializableExtra("post");
				if (post != null && adapter != null)
					adapter.update(post,
							intent.getIntExtra("followcount", 404));

			} else if (intent.getAction().equals(
					"broadcast_nearfragment_updateListPost")) {

			} else if (intent.getAction().equals("broadcast_change_city")) {

			}
		}
	};

	/**
	 * Scrolls to the first position when the footer helper's head is tapped.
	 */
	View.OnClickListener headClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			listView.setSelection(0);
			listView.smoothScrollToPosition(0);
		}
	};
}
