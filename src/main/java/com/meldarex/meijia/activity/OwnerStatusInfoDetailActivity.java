/*
 * Shows another member's profile: a header with avatar, city, counts and a follow toggle, above a
 * list of that member's posts. The member comes from a deep-link query parameter holding JSON, or
 * else from a serializable extra. loadMemberInfo refreshes it from the server, then
 * MemberInfoCallback binds the header and only then loads the posts. Following is optimistic: the
 * UI and counts change at once, and FocusCallback toggles them back if the request fails.
 * Post-update broadcasts reload the posts; finishing returns the possibly changed member to the
 * caller and broadcasts the post list.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.controller.UMSocialService;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.PostListAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.BeanPost;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.receiver.MyReceiver;
import com.meldarex.meijia.utils.LocationHolder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.ShareDialog;
import com.meldarex.meijia.widget.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.config.ApiCallbacks;
import java.util.HashMap;
import com.meldarex.meijia.bean.BeanError;

/**
 * 业主详细信息页面
 * 
 */
public class OwnerStatusInfoDetailActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {
	/**
	 * Key for the member in the incoming intent or URI query, and in the result intent set by
	 * finish.
	 */
	public static final String BEAN_BUYER = "beanBuyer";
	BeanMember beanMember;
	PostListAdapter adapter;
	List<BeanPost> posts = new ArrayList<BeanPost>();
	/**
	 * Page requested by loadPosts; while it is 1, PostListCallback replaces the list instead of
	 * appending.
	 */
	Integer pageNumber = 1;

	XListView listView;
	private CheckBox focusCheckBox;
	private TextView fansCountView;
	private View focusView;
	private TextView nameView;
	private CircleImageView avatarView;
	private TextView cityView;
	private TextView statusCountView;
	private TextView focusCountView;
	TextView statusView;
	View emptyView;
	private View addressView;
	
	/**
	 * The logged-in user, compared by id in bindMemberInfo to hide the follow control on one's own
	 * profile.
	 */
	XBeanMember currentUser;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// One unregister call removes the receiver for both filters added in registerReceivers.
		if (updateReceiver != null) {
			unregisterReceiver(updateReceiver);
		}
	}
	
	@Override
	public void finish() {
		Intent intent = new Intent();
		// The caller receives the member with its current follow flag and fan count, as changed by
		// toggleFocusState.
		intent.putExtra(BEAN_BUYER, beanMember);
		setResult(RESULT_OK, intent);
		if (posts != null) {
			Intent intent1 = new Intent();
			intent1.setAction("broadcast_nearfragment_updateListPost");
			intent1.putExtra("beanListPost", (Serializable) posts);
			sendBroadcast(intent1);
			super.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview);
		currentUser = XBeanHelper.getInstance().getXBeanMember(mSp.getUserId());
		registerReceivers();
		
		Intent intent = getIntent();
		Uri data = intent.getData();
		if (data != null) {
			// The query parameter holds the member as JSON, parsed with fastjson.
			beanMember = JSONObject.parseObject(data.getQueryParameter(BEAN_BUYER), BeanMember.class);
		} else {
			beanMember = (BeanMember) intent.getSerializableExtra(BEAN_BUYER);
		}
		initHeader();
		loadMemberInfo();
	}

	public void registerReceivers() {
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("broadcast_nearfragment_updatePost");
		// The same receiver is registered under two actions, and each of them triggers a post
		// reload.
		registerReceiver(updateReceiver, intentFilter1);
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("broadcast_nearfragment_updateListPost");
		registerReceiver(updateReceiver, intentFilter2);
	}

	private void loadMemberInfo() {
		// Without a member from the intent, neither the header nor the posts are ever loaded.
		if (beanMember != null) {
			mHttpApi.getMemberInfo(beanMember.getId(), new MemberInfoCallback(this));
		}
	}

	final void loadPosts() {
		if (beanMember != null) {
			// Fetches page pageNumber, with 10 posts per page, for this member only.
			ApiConfig.getInstance().getPostList(beanMember.getId(), null, null, null,
					null, pageNumber, 10, new PostListCallback(this));
		}
	}

	private void initHeader() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("个人信息", false);
		topLayout.setRightIcon(R.drawable.btn_tab_share);
		topLayout.setButtons(true, false, false, true, false);
		topLayout.setListener(this);

		listView = (XListView) findViewById(R.id.xListView);
		// Both pull gestures are off, so the list shows only what loadPosts fetches.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		View headerView = LayoutInflater.from(this).inflate(R.layout.view_head_ownerstatusdetailiinfo, null);
		
		avatarView = (CircleImageView) headerView.findViewById(R.id.img_head);
		focusView = headerView.findViewById(R.id.view_focus);
		nameView = (TextView) headerView.findViewById(R.id.tv_name);
		addressView = headerView.findViewById(R.id.view_address);
		cityView = (TextView) headerView.findViewById(R.id.tv_city);
		focusCheckBox = (CheckBox) headerView.findViewById(R.id.cb_foucs);
		statusCountView = (TextView) headerView.findViewById(R.id.tv_statusNum);
		focusCountView = (TextView) headerView.findViewById(R.id.tv_focusNum);
		fansCountView = (TextView) headerView.findViewById(R.id.tv_fansNum);
		emptyView = headerView.findViewById(R.id.view_empty);
		statusView = (TextView) headerView.findViewById(R.id.tv_status);
		
		listView.addHeaderView(headerView);
		adapter = new PostListAdapter(this, posts, socialService, listView);
		listView.setAdapter(adapter);

		focusCheckBox.setOnClickListener(this);
	}

	public void bindMemberInfo() {
		if (beanMember != null) {
			XBeanMember xBeanMember = XBeanHelper.getInstance().getXBeanMember(beanMember);
			// Compares int values rather than Integer references, which would match only for
			// cached small ids.
			if (currentUser.getId().intValue() == beanMember.getId().intValue()) {
				focusView.setVisibility(View.GONE);
			} else {
				// Any non-zero attentioned value counts as followed.
				if (beanMember.getAttentioned() != 0) {
					focusCheckBox.setChecked(true);
					focusCheckBox.setText("已关注");
				} else {
					focusCheckBox.setChecked(false);
					focusCheckBox.setText("关注");
				}
				focusView.setVisibility(View.VISIBLE);
			}
			ImageLoaderMgr.getInstance().loadImage(xBeanMember.getAvatar_url(), avatarView, false);
			// Without a circle the address row is hidden rather than showing stale text.
			if (xBeanMember.getCircle() != null) {
				cityView.setText(xBeanMember.getCircle().getName());
				addressView.setVisibility(View.VISIBLE);
			} else {
				addressView.setVisibility(View.GONE);
			}
			nameView.setText(xBeanMember.getNickname());
			statusCountView.setText("动态(" + xBeanMember.getDynamicCount() + ")");
			focusCountView.setText("关注(" + xBeanMember.getAttentionCount() + ")");
			fansCountView.setText("粉丝(" + xBeanMember.getFansCount() + ")");

			avatarView.setOnClickListener(new AvatarClickListener(this, xBeanMember));
		}
	}

	@Override
	public void onHeadItemClick(int position) {
		// Position 0 closes the page and position 3 opens the share dialog; other positions do
		// nothing.
		switch (position) {
		case 0:
			finish();
			break;
		case 3:
			ShareDialog dialog = new ShareDialog(mActivity, socialService, LocationHolder.getInstance().latitude,LocationHolder.getInstance().longitude, null, getResources().getString(R.string.APP_LOADURL), false, false);
			dialog.show();
			break;
		}
		
	}
	
	protected UMSocialService socialService = com.umeng.socialize.controller.i.a("com.umeng.share");
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_foucs:
			onFocusClicked();
			break;
		}
	}

	private void onFocusClicked() {
		// Sends the request and toggles the UI at once without waiting for the reply;
		// FocusCallback reverts the toggle on failure.
		mHttpApi.attention(beanMember.getId(), new FocusCallback(this));
		toggleFocusState();
	}

	final void toggleFocusState() {
		// Unfollowing lowers the fan count only when it is at least 1: 5 becomes 4 while 0 stays
		// 0. Following always adds one.
		if (beanMember.getAttentioned() != 0) {
			beanMember.setAttentioned(0);
			focusCheckBox.setChecked(false);
			focusCheckBox.setText("关注");
			if (beanMember.getFansCount() >= 1) {
				fansCountView.setText("粉丝(" + (beanMember.getFansCount() - 1) + ")");
				beanMember.setFansCount(beanMember.getFansCount() - 1);
			}
		} else {
			focusCheckBox.setChecked(true);
			focusCheckBox.setText("已关注");
			beanMember.setAttentioned(1);
			fansCountView.setText("粉丝(" + (beanMember.getFansCount() + 1) + ")");
			beanMember.setFansCount(beanMember.getFansCount() + 1);
		}
	}

	/**
	 * Initialized with the field, so it exists before registerReceivers runs in onCreate;
	 * onDestroy unregisters it.
	 */
	private MyReceiver updateReceiver = new UpdateReceiver(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 对分享的回调处理
		com.umeng.socialize.sso.ad ssoHandler = socialService.b().a(requestCode);
		if (ssoHandler != null) {
			ssoHandler.a(requestCode, resultCode, data);
		}
	}


	/**
	 * 帖子更新广播：重新载入该用户的帖子
	 */
	static class UpdateReceiver extends MyReceiver {
		private final OwnerStatusInfoDetailActivity activity;

		UpdateReceiver(OwnerStatusInfoDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			// Any matching broadcast reloads the current page; the intent's contents are not read.
			activity.loadPosts();
		}
	}


	/**
	 * 用户资料：显示头部信息，再载入该用户的帖子
	 */
	static class MemberInfoCallback implements ApiCallbacks.ApiCallback {
		private final OwnerStatusInfoDetailActivity activity;

		MemberInfoCallback(OwnerStatusInfoDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			// A result that is not a member keeps the old member, and the header is still bound
			// from it.
			if (result instanceof BeanMember) {
				activity.beanMember = (BeanMember) result;
			}
			activity.bindMemberInfo();
			// Posts load only after the member info, so they use the refreshed member id. If this
			// request fails, no posts load.
			activity.loadPosts();
		}

		@Override
		public void onFailed(BeanError error) {
		}
	}

	/**
	 * 该用户的帖子：第一页替换列表，之后的页追加；没有帖子时显示空提示
	 */
	static class PostListCallback implements ApiCallbacks.ApiCallback {
		private final OwnerStatusInfoDetailActivity activity;

		PostListCallback(OwnerStatusInfoDetailActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
			if (activity.pageNumber == 1) {
				activity.posts.clear();
			}
			if (result instanceof List) {
				activity.posts.addAll((List<BeanPost>) result);
			}
			activity.adapter.notifyDataSetChanged();
			// The empty hint shows whenever the list ends up empty, including when the result was
			// not a list.
			activity.emptyView.setVisibility(activity.posts.isEmpty() ? View.VISIBLE : View.GONE);
		}

		@Override
		public void onFailed(BeanError error) {
		}
	}

	/**
	 * 关注/取消关注的结果：失败时把已切换的关注状态改回来
	 */
	static class FocusCallback implements ApiCallbacks.ApiCallback {
		private final OwnerStatusInfoDetailActivity activity;

		FocusCallback(OwnerStatusInfoDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(HashMap<String, String> headers, Object result) {
		}

		@Override
		public void onFailed(BeanError error) {
			// Calling the toggle a second time undoes the optimistic change made in
			// onFocusClicked.
			activity.toggleFocusState();
		}
	}

	/**
	 * 点击头像：查看大图
	 */
	static class AvatarClickListener implements View.OnClickListener {
		private final OwnerStatusInfoDetailActivity activity;
		private final XBeanMember member;

		AvatarClickListener(OwnerStatusInfoDetailActivity activity, XBeanMember member) {
			this.activity = activity;
			this.member = member;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, SmallToMaxActivity.class);
			// Passes a one-element image array and starts the viewer at index 0.
			intent.putExtra(SmallToMaxActivity.EXTRA_IMAGE_URLS, new String[] { member.getAvatar_url() });
			intent.putExtra(SmallToMaxActivity.EXTRA_IMAGE_INDEX, 0);
			activity.startActivity(intent);
		}
	}
}
