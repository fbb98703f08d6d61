/*
 * Shows a pull-to-refresh, paged list of posts filtered by the key "Neighborhood", under a header
 * that holds pinned top posts and circle details. onResume picks a mode from the member's
 * coordinates. With both latitude and longitude it loads the top posts and the current page of
 * posts; otherwise it shows the info prompt, whose button opens UserInfoActivity. Each request
 * goes through the ApiClient singleton with a callback, and a few boolean and counter fields keep
 * one request of each kind in flight and drop stale post responses. Broadcasts insert or update
 * posts in the adapter, and confirm dialogs drive joining or creating a circle, with a
 * ProgressDialogFragment shown while that request runs.
 */
package com.meldarex.meijia.activity.near;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import com.meldarex.meijia.activity.user.UserInfoActivity;
import com.meldarex.meijia.adapter.NearCircleAdapter;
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
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.ClearEditText;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class NearSameCellFragmentActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.OnLoadListener {
	/**
	 * 显示信息的控件
	 */
	public static final int MODE_INFO = 1;

	/**
	 * 显示加载状态的控件
	 */
	public static final int MODE_LOAD = 2;

	/**
	 * 显示无小区或无加入小区的共同控件
	 */
	public static final int MODE_EMPTY = 3;
	public static final String KEY_TYPE = "type";
	public static final String KEY_LABEL = "label";
	public static final String KEY_ESSENCE = "essence";
	private static final String TAG = "NearSameCellFragmentActivity";
	/**
	 * 加入/创建邻里圈的对话框
	 */
	private static final int DIALOG_DECLAERT = 1;

	XListView listView;
	PostListAdapter adapter;
	private View headerView;
	private RelativeLayout cellLayout;
	LinearLayout topPostsLayout;
	List<BeanPost> postList;
	ListLoadHelper pageHelper;
	private CircleImageView avatarView1;
	private CircleImageView avatarView2;
	private CircleImageView avatarView3;
	private TextView circleNameView;
	private TextView circleCountView;
	BeanCircle circle;
	View emptyView;
	SessionManager session;
	private ActivityManager activityManager;
	private View infoLayout;
	private View loadingLayout;
	private ClearEditText searchEdit;
	ArrayList<BeanCircle> circles;
	NearCircleAdapter circleAdapter;
	private XListView cityListView;
	private ListLoadHelper cityPageHelper;
	protected UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Tags passed to handleError when a request fails. setFilters in onCreate extends each one
	 * with the member id and the filter values; for member 7 and key Neighborhood this gives
	 * "NearFragment_Post_7_Neighborhood_null_null_".
	 */
	String postTag = "NearFragment_Post_";
	String topPostTag = "NearFragment_TopPost_";
	String circleTag = "NearFragment_Circle_";

	/**
	 * Re-entry guards. While one is true, a second request of that kind is skipped, except a
	 * page-1 post request; the callback of the latest request clears it.
	 */
	boolean loadingPosts = false;
	/**
	 * Bumped for every post request that is sent. A callback whose captured number no longer
	 * equals this value returns at once, so only the newest request's result reaches the adapter.
	 */
	int postRequestSeq = 0;
	/**
	 * Guards requestTopPosts, not requestCircle.
	 */
	boolean loadingCircle = false;
	/**
	 * Guards requestCircle; set before the call and cleared first thing in its callback.
	 */
	boolean circleRequested = false;

	/** 过滤项 */
	private String filterKey = null;
	private String filterValue = null;
	private String filterExtra = null;
	/** 当前页码 */
	int page = 1;
	/**
	 * This same list instance is handed to the adapter at construction. Each successful post
	 * callback then reassigns the field to just the page it received, so it never holds the whole
	 * list shown.
	 */
	List<BeanPost> posts = new ArrayList<BeanPost>();

	/**
	 * session must be set before setFilters, because buildTag reads the member from it. initViews
	 * runs after that, and no request is sent here; loading starts from onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview);
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		session = SessionManager.getInstance();
		// Only the key is set. With member 7 the three tags end in "7_Neighborhood_null_null_".
		setFilters("Neighborhood", null, null, null);
		initViews();
	}

	/**
	 * Builds the list with its header and paging footer, then wires the info button and the
	 * broadcast receivers, then attaches the adapter. Pull-to-refresh is on at start and
	 * pull-to-load is off.
	 */
	private void initViews() {
		findViewById(R.id.topLayout).setVisibility(View.GONE);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setOnLoadListener(this);
		headerView = getLayoutInflater().inflate(R.layout.view_near_head, null);
		listView.addHeaderView(headerView);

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

		// The helper owns the list footer. requestPostList and switchMode switch it between
		// loading, no-more and hidden. Tapping its head runs headClickListener, which scrolls back
		// to the top.
		pageHelper = new ListLoadHelper(this, listView);
		pageHelper.setOnHeadClickListener(headClickListener);

		infoLayout = findViewById(R.id.infoLayout);

		findViewById(R.id.btn_improvedInfo).setOnClickListener(this);

		registerReceivers();
		// The adapter gets the posts list and the share service; the parent activity is used as
		// its context.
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

	/** 添加搜索框输入监听*/
	private void addSearchWatcher() {
		// Each change to searchEdit is forwarded to textWatcher, whose three methods have empty
		// bodies, so typing triggers nothing yet.
		final TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		};
		searchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textWatcher.onTextChanged(s, start, before, count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				textWatcher.beforeTextChanged(s, start, count, after);
			}

			@Override
			public void afterTextChanged(Editable s) {
				textWatcher.afterTextChanged(s);
			}
		});

	}

	/**
	 * Stores the filter and extends the three tags from their current values. A second call would
	 * append onto the already extended tags, not onto the bare prefixes.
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
	 * Appends the member id when a member exists, then key, value and label, writing "null_" for
	 * each one that is null. For a non-null key it appends the filterKey field, which setFilters
	 * has just set to key. Member 7 with ("Neighborhood", null, null) gives prefix +
	 * "7_Neighborhood_null_null_".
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
	 * One receiver instance is registered four times, once per action. The single
	 * unregisterReceiver call in onDestroy removes all four registrations.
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

	private void registerAppReceiver(IntentFilter filter) {
		// Only broadcasts from this app: API 33 and above take RECEIVER_NOT_EXPORTED; below it, a
		// sender must hold the app's signature permission RECEIVE_MSG.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter, com.meldarex.meijia.Manifest.permission.RECEIVE_MSG, null);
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
	 * Runs on every return to the screen. With both coordinates present, MODE_LOAD sends the
	 * requests again for whatever page currently holds. For example, after page 3 has loaded, a
	 * resume asks for page 3 again and appends it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		BeanMember member = session.getMember();
		XBeanMember xbm = XBeanHelper.getInstance().getXBeanMember(member);

		if (!StringUtils.isEmpty(xbm.getLatitude())
				&& !StringUtils.isEmpty(xbm.getLongitude())) {
			switchMode(MODE_LOAD);
		} else {
			switchMode(MODE_INFO);
		}

	}

	/**
	 * MODE_INFO shows the prompt and hides the footer. MODE_LOAD hides the prompt and loads the
	 * data. MODE_EMPTY adds the search watcher and shows the loading layout. Any other value does
	 * nothing.
	 */
	public void switchMode(int mode) {
		switch (mode) {
		case MODE_INFO:
			pageHelper.hideFooter();
			infoLayout.setVisibility(View.VISIBLE);
			break;
		case MODE_LOAD:
			infoLayout.setVisibility(View.GONE);
			loadCircleAndPosts();
			break;
		case MODE_EMPTY:
			addSearchWatcher();
			pageHelper.hideFooter();
			loadingLayout.setVisibility(View.VISIBLE);
			infoLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Sends only the top-post request and the post-list request; requestCircle is not called from
	 * here.
	 */
	final void loadCircleAndPosts() {
		requestTopPosts();
		requestPostList();
	}

	/**
	 * Sends the member's circle id, or null when the member has no circle. On success it stores
	 * and shows a non-null circle and switches to MODE_LOAD, which sends the top-post and post
	 * requests. On failure it switches to MODE_EMPTY.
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
							// Cleared before handling the response, so the switchMode calls below
							// can lead to a new request.
							circleRequested = false;
							if (response.body.isSuccess()) {
								circle = response.body.getData();
								if (null != circle) {
									session.setCircle(circle);
									showCircleInfo();
								}
								switchMode(MODE_LOAD);
							} else {
								switchMode(MODE_EMPTY);
							}
						}
					});
		}
	}

	/**
	 * While a top-post request is in flight, further calls are ignored. On success the header rows
	 * are rebuilt from the result; on failure the error goes to handleError with topPostTag.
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
	 * Clears the section and rebuilds it with one inflated row per post, in list order. The
	 * divider is hidden only on the last row; with 3 posts, rows 0 and 1 keep theirs. A null or
	 * empty list hides and clears the section.
	 */
	private void showTopPosts(List<BeanPost> posts) {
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
								NearSameCellFragmentActivity.this,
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
	 * With a circle present, shows its name, its member count followed by "人", and avatars of the
	 * first members in list order, up to three. For example, 5 members give three avatars; 2
	 * members give two, with the third view hidden. No members hides all three avatars. A null
	 * circle hides the cell layout.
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
	 * A page-1 request is always sent, even while an earlier one is in flight. Because it bumps
	 * postRequestSeq, the older callback is then ignored. Pages above 1 are sent only when
	 * loadingPosts is false. Page size is fixed at 10.
	 */
	private void requestPostList() {
		if (page == 1) {
			pageHelper.showLoading();
		}
		emptyView.setVisibility(View.GONE);
		if (!loadingPosts || page == 1) {
			loadingPosts = true;
			// Captured by the callback to tell whether a newer post request has been sent since.
			final int seq = ++postRequestSeq;
			ApiClient.getInstance().getPosts(null, filterKey, filterValue,
					filterExtra, null, page,
					10,
					new IRequestCallback<BeanResult<List<BeanPost>>>() {
						@Override
						public void onRequestDone(
								HttpResponse<BeanResult<List<BeanPost>>> response) {
							// A newer request exists, so this response is dropped and loadingPosts
							// stays true for that newer one.
							if (seq != postRequestSeq) {
								return;
							}
							loadingPosts = false;
							if (response.body.isSuccess()) {
								posts = response.body.getData();

								if (posts != null) {
									// Reads the page field when the response arrives, not the page
									// that was sent. Page 1 replaces the adapter contents; any
									// later page is appended.
									if (page == 1) {
										adapter.reload(posts);
									} else {
										adapter.addDataAtTail(posts);
									}
									// A full page of 10 keeps the loading footer for the next
									// page. Anything shorter, such as 4 posts, shows no-more.
									if (posts.size() == 10) {
										pageHelper.showLoading();
									} else {
										pageHelper.showNoMore();
									}
									// An empty adapter after a page above 1 hides the footer
									// entirely.
									if (adapter.getCount() == 0 && page > 1) {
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
		case R.id.btn_improvedInfo:
			startActivity(new Intent(NearSameCellFragmentActivity.this, UserInfoActivity.class));
			break;
		// Looks for a loaded circle whose name equals the typed text exactly; if several match,
		// the last one wins. A match asks whether to join it; otherwise the user is asked whether
		// to create a circle with that name. Empty text only shows a toast.
		case R.id.btn_join:
			String community_name = searchEdit.getText().toString();
			if (StringUtils.isEmpty(community_name)) {
				BdToastUtil.show("请输入小区名称");
				return;
			}
			BeanCircle mCircle = null;
			for (int i = 0; i < circles.size(); i++) {
				String name = circles.get(i).getName();
				if (name.equals(community_name)) {
					mCircle = circles.get(i);
				}
			}
			if (mCircle != null) {
				confirmJoinCircle(mCircle, "当前已有同名的邻里圈,是否直接加入");
			} else {
				confirmCreateCircle(community_name);
			}
			break;
		// Opens CircleCommunityActivity with the current circle under the "community_name" extra,
		// but only when a circle is loaded.
		case R.id.rly_same_cell:
			if (circle != null) {
				Intent communityIntent = new Intent(
						NearSameCellFragmentActivity.this,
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
	 * 关闭以 id 显示过的对话框(没有显示过时什么也不做)
	 */
	final void removeDiaLog(int id) {
		removeDialog(id);
	}

	/**
	 * 确定创建新社区对话框
	 */
	private void confirmCreateCircle(final String name) {
		// The member snapshot is taken when the dialog is built, so the request uses the
		// coordinates, address, city and sex held at that moment.
		final XBeanMember xbm = XBeanHelper.getInstance().getXBeanMember(
				SessionManager.getInstance().getMember());
		DialogUtils.showConfirmDialog(getParent(), "确定创建" + name + "邻里圈吗",
				new DialogUtils.DialogCallback() {
					@Override
					public void onActionConfirmed() {
						final ProgressDialogFragment pdf = ProgressDialogFragment
								.show(getFragmentManager(), "正在创建邻里圈...");

						ApiClient.getInstance().createCircle(name, xbm.getLatitude(),
								xbm.getLongitude(), xbm.getAddress(),
								xbm.getCity(), xbm.getSex(),
								new IRequestCallback<BeanResult<BeanCircle>>() {
									@Override
									public void onRequestDone(
											HttpResponse<BeanResult<BeanCircle>> response) {
										// Dismissed before either outcome is handled, so the
										// progress dialog closes on success and on failure.
										pdf.dismiss();
										if (response.body.isSuccess()) {
											BdToastUtil.show("邻里圈创建成功");
											removeDiaLog(DIALOG_DECLAERT);
											// On success, the returned circle is stored in the
											// session and the screen switches to MODE_LOAD, which
											// reloads the top posts and the posts.
											session.setCircle(response.body
													.getData());
											showCircleInfo();
											switchMode(MODE_LOAD);
										} else {
											response.result.handleError(response.body,
													TAG);
										}
									}
								});
					}
				});
	}

	/**
	 * Resets to page 1 so that the post response replaces the list, then sends both requests.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		loadCircleAndPosts();
	}

	@Override
	public void onLoadMore() {
		// Skipped while a page load is already running, so page stays in step with the data.
		if (loadingPosts) {
			return;
		}
		// For example, once page 2 has arrived, page becomes 3 and the post request asks for page
		// 3, which is appended.
		page++;
		loadCircleAndPosts();
	}

	/** 列表List item点击监听*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row's circle is offered for joining; a null item is ignored.
		BeanCircle item = (BeanCircle) parent.getItemAtPosition(position);
		if (item != null) {
			confirmJoinCircle(item, "是否加入");
		}
	}

	/**
	 * After the user confirms, sends the join request. On success it stores the circle's id, as a
	 * string, and its name in the session; the circle field of this activity is left unchanged.
	 */
	private void confirmJoinCircle(final BeanCircle circle, String message) {
		System.out.println("加入小区:" + circle);
		DialogUtils.showConfirmDialog(getParent(), message,
				new DialogUtils.DialogCallback() {
					@Override
					public void onActionConfirmed() {
						final ProgressDialogFragment pdf = ProgressDialogFragment
								.show(getFragmentManager(), "正在申请加入...");
						ApiClient.getInstance().joinCircle(circle.getId(),
								new IRequestCallback<BeanResult<Object>>() {
									@Override
									public void onRequestDone(
											HttpResponse<BeanResult<Object>> response) {
										pdf.dismiss();
										if (response.body.isSuccess()) {
											BdToastUtil.show("申请已发送，等待对方同意加入");
											removeDiaLog(DIALOG_DECLAERT);
											SessionManager.getInstance().setCircleId(
													String.valueOf(circle
															.getId()));
											SessionManager.getInstance().setCircleName(
													circle.getName());
										} else {
											response.result.handleError(response.body,
													TAG);
										}
									}
								});
					}
				});
	}

	/** 广播接收器,处理与NearFragment逻辑有关的广播*/
	private MyReceiver receiver = new MyReceiver() {
		// For broadcast_nearfragment, the "post" extra is added at the top only when the "addpost"
		// extra exists with label "2". For updatePost, the post and its follow count are passed to
		// the adapter. The updateListPost and change_city branches have empty bodies.
		public void onReceive(Context context, android.content.Intent intent) {
			if (intent.getAction().equals("broadcast_nearfragment")) {
				BeanPost mpost = (BeanPost) intent
						.getSerializableExtra("addpost");
				BeanPost post = (BeanPost) intent.getSerializableExtra("post");
				if (mpost != null && "2".equals(mpost.getLabel())) {// 判断2为同小区
					if (adapter != null && post != null) {
						adapter.addTopData(post);
						listView.setmHeaderViewCount(1);
					}
				}
			} else if (intent.getAction().equals(
					"broadcast_nearfragment_updatePost")) {

				BeanPost post = (BeanPost) intent
						.getSerializableExtra("post");
				// When the intent has no "followcount" extra, 404 is passed.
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
	 * Scrolls the list back to its first position; used as the footer helper's head-click action.
	 */
	View.OnClickListener headClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			listView.setSelection(0);
			listView.smoothScrollToPosition(0);
		}
	};

	/**
	 * 请求进行中显示的进度对话框，请求结束时 dismiss
	 */
	static class ProgressDialogFragment {
		/**
		 * Holds the shown fragment so that dismiss can reach it later.
		 */
		private final ProgressFragment fragment;

		private ProgressDialogFragment(ProgressFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * The message travels in the fragment arguments, which the framework keeps when it
		 * recreates the fragment. setCancelable(false) stops back or outside taps from closing the
		 * dialog, so only dismiss closes it.
		 */
		static ProgressDialogFragment show(android.app.FragmentManager fm, String message) {
			ProgressFragment fragment = new ProgressFragment();
			Bundle args = new Bundle();
			args.putString(ProgressFragment.KEY_MESSAGE, message);
			fragment.setArguments(args);
			fragment.setCancelable(false);
			fragment.show(fm, "ProgressDialogFragment");
			return new ProgressDialogFragment(fragment);
		}

		void dismiss() {
			// Allows state loss, so dismissing from a request callback after the activity has
			// saved its state does not throw.
			fragment.dismissAllowingStateLoss();
		}

		/**
		 * Public and static so that the framework can recreate it with its no-argument
		 * constructor.
		 */
		public static class ProgressFragment extends android.app.DialogFragment {
			static final String KEY_MESSAGE = "message";

			@Override
			public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
				android.app.ProgressDialog dialog = new android.app.ProgressDialog(getActivity());
				dialog.setMessage(getArguments().getString(KEY_MESSAGE));
				dialog.setIndeterminate(true);
				return dialog;
			}
		}
	}
}
