/*
 * Shows an album of renderings as swipeable pages, one PageItem fragment per item, with a bottom
 * bar to praise, collect, share or comment on whichever page is current. loadAlbum runs at
 * creation, and AlbumCallback fills member, dataList, fragments and shareImageUrl, then calls
 * onPageSelected(0). onPageSelected sets currentIndex, currentData and currentPageItem, the state
 * that every button handler reads. Praise changes the UI and the item before the request is sent,
 * and PraiseCallback writes the result back. Collecting goes through IncomeHuaBaoActivity and is
 * counted in onActivityResult. Comments and replies are sent for the current page, and on success
 * that page's comment list is reloaded.
 */
package com.meldarex.meijia.activity.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.HomePagerAdapter;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanCommentData;
import com.meldarex.meijia.bean.JsonBeanDetails;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.UserInfo;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.NetworkUtils;
import com.meldarex.meijia.utils.LoginHelper;
import com.meldarex.meijia.util.Rotate3dAnimation;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ShareDialog;

import java.util.List;

public class HomepageDetailFragmentActivity extends FragmentActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * Index of the selected page, set in onPageSelected; updatePraise and updateCollectState use
	 * it to find the item in dataList.
	 */
	private int currentIndex;
	/**
	 * Index the counter last finished flipping to, set when FlipListener ends; animateFlip
	 * compares against it to pick the rotation direction.
	 */
	private int previousIndex = 0;

	/**
	 * One PageItem per entry of dataList, in the same order, built by AlbumCallback; null until
	 * the album has loaded.
	 */
	List<Fragment> fragments;
	List<JsonBeanDetails.Data> dataList;
	/**
	 * Album owner data from the response; the share title reads its site name and average price.
	 */
	JsonBeanDetails.Member member;

	/**
	 * Item of the selected page; null until the first onPageSelected, which is why praise, collect
	 * and comment check it first.
	 */
	private JsonBeanDetails.Data currentData;

	/**
	 * Request code for IncomeHuaBaoActivity, matched in onActivityResult.
	 */
	private static final int REQUEST_COLLECT = 1;

	/**
	 * Static, so it is shared by every instance; updatePraise calls it whenever fromHome is true,
	 * so it must be set before such an activity is opened.
	 */
	public static CollectCallback collectCallback;

	private View bottomLayout;
	private TextView praiseCountText;
	private TextView favoriteCountText;
	View praiseButton;
	View sendButton;
	private ImageView praiseIcon;
	private ImageView favoriteIcon;

	TextView detailCountText;
	private TextView totalCountText;
	private View commentLayout;
	EditText commentInput;

	private UserInfo userInfo;
	private String myMemberID;
	/**
	 * Taken from the "fromHome" extra, false when absent.
	 */
	private boolean fromHome;
	private ApiClient dataService;
	/**
	 * True when Send should reply to replyCommentID and replyToMemberID rather than post a new
	 * comment; set by showCommentReply, showReplyHint and the comment button.
	 */
	private boolean replyingToComment;
	private String replyToMemberID;
	/**
	 * Page the comment box belongs to, passed to the send callbacks so the reloaded list goes to
	 * the page the text was sent from.
	 */
	private PageItem currentPageItem;
	private DisplayMetrics displayMetrics;
	private ActivityManager activityManager;
	private String replyCommentID;
	/**
	 * Item and index captured when a praise is sent, so PraiseCallback updates that item even if
	 * the user has swiped to another page meanwhile.
	 */
	private JsonBeanDetails.Data praisingData;
	private int praisingIndex;

	public static void setCollectCallback(CollectCallback callback) {
		collectCallback = callback;
	}

	public interface CollectCallback {
		void onCollectChanged(boolean collect);
	}

	/**
	 * Social SDK service for the share dialog; onActivityResult also asks its config for a single
	 * sign-on handler.
	 */
	private UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	private ViewPager viewPager;
	HomePagerAdapter pagerAdapter;
	/**
	 * Share link from the album response; the share button does nothing while it is empty.
	 */
	String shareImageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before loadAlbum, because AlbumCallback hands fragments to
		// pagerAdapter and onPageSelected writes to the views it finds.
		super.onCreate(savedInstanceState);

		// Kept for NetworkUtils.getTopActivityName in onPause and onResume, which names the
		// analytics page.
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		userInfo = UserInfo.getInstance();
		dataService = ApiClient.getInstance();

		// Read once; showCommentReply and showReplyHint compare a comment's author against it to
		// choose between a reply and a plain comment.
		myMemberID = userInfo.getMemberId();

		// Screen width is needed by onPageScrolled to compute the image offset of the page being
		// dragged from the right.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		initViews();

		final Intent intent = getIntent();
		String albumId = intent.getStringExtra("albumID");
		fromHome = intent.getBooleanExtra("fromHome", false);

		loadAlbum(albumId);
	}

	public EditText getCommentInput() {
		return commentInput;
	}

	// 重新加载当前页的评论
	private void loadComments(String renderingId, PageItem pageItem,
			boolean refresh) {
		dataService.getComments(renderingId, new CommentListCallback(this,
				pageItem, refresh));
	}

	/**
	 * The loading dialog is dismissed by AlbumCallback on both success and failure.
	 */
	private void loadAlbum(String albumId) {
		DialogUtils.showLoading(HomepageDetailFragmentActivity.this);
		dataService.getAlbumDetails(albumId,
				new AlbumCallback(HomepageDetailFragmentActivity.this));
	}

	/**
	 * Toggles praise before the server answers. Example: not praised with a total of 4, so the
	 * icon is selected, loved becomes 1, love becomes "5", the count shows 5 and the request
	 * carries total 5. Praised with a total of 1 gives 0, which hides the count. The praise button
	 * stays disabled until PraiseCallback answers.
	 */
	private void updatePraise(String renderingId, final boolean praised,
			final int previousTotal) {

		praiseIcon.setSelected(!praised);
		// Captured here because the callback may arrive after currentData and currentIndex have
		// moved to another page.
		praisingData = currentData;
		praisingIndex = currentIndex;
		// The listener receives the new state, not the old one.
		if (fromHome)
			collectCallback.onCollectChanged(!praised);

		if (!praised)
			currentData.setLoved(1);
		else
			currentData.setLoved(0);
		int total = praised ? previousTotal - 1 : previousTotal + 1;
		currentData.setLove(String.valueOf(total));

		updatePraiseCount(String.valueOf(total));
		ApiClient.getInstance().praise(renderingId,
				new PraiseCallback(this, praised, total));
	}

	/**
	 * Writes the item that was praised back at the index it had when the praise was sent.
	 */
	final void updateLoveState(boolean loved, String total) {
		praisingData.setLove(total);
		praisingData.setLoved(loved ? 1 : 0);
		dataList.set(praisingIndex, praisingData);
	}

	/**
	 * Hides the label only for exactly "0". Otherwise it shows the shortened form, so "1500" shows
	 * "1k". A null or non-numeric count is not "0", so it stays visible and shows "0".
	 */
	private void updatePraiseCount(String count) {
		if ("0".equals(count)) {
			praiseCountText.setVisibility(View.INVISIBLE);
		} else {
			praiseCountText.setVisibility(View.VISIBLE);
			praiseCountText.setText(formatCountShort(String.valueOf(count)));
		}
	}

	/**
	 * Same rule as updatePraiseCount but formatted with formatCount.
	 */
	private void updateFavoriteCount(String count) {
		if ("0".equals(count)) {
			favoriteCountText.setVisibility(View.INVISIBLE);
		} else {
			favoriteCountText.setVisibility(View.VISIBLE);
			favoriteCountText.setText(formatCount(String.valueOf(count)));
		}
	}

	/**
	 * Writes to the item of the selected page, so it must run while that page is still current.
	 */
	private void updateCollectState(boolean collect, String count) {
		currentData.setCollectNum(count);
		currentData.setCollected(collect ? 1 : 0);
		dataList.set(currentIndex, currentData);
	}

	/**
	 * Integer division truncates: 999 gives "999", 1999 gives "1k" and 12345 gives "12k". Text
	 * that fails to parse counts as 0.
	 */
	private String formatCountShort(String count) {
		int countInt = 0;
		try {
			countInt = Integer.parseInt(count);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (countInt >= 1000) { // 大于1000，用k做单位
			int d = countInt / 1000;
			return d + "k";
		} else {
			return String.valueOf(countInt);
		}
	}

	/**
	 * Gives the same output as formatCountShort for every input.
	 */
	private String formatCount(String count) {
		int countInt = 0;
		try {
			countInt = Integer.parseInt(count);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (countInt >= 1000) { // 大于1000，用k做单位
			int d = countInt / 1000;
			return d + "k";
		} else {
			return String.valueOf(countInt);
		}
	}

	private void initViews() {
		this.setContentView(R.layout.activity_homepage_detail);

		findViewById(R.id.btnBack).setOnClickListener(this);
		detailCountText = (TextView) findViewById(R.id.tvDetailCount);
		totalCountText = (TextView) findViewById(R.id.tvTotalCount);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		// The adapter starts with no fragments; AlbumCallback supplies them once the album
		// arrives.
		pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		bottomLayout = findViewById(R.id.bottomLayout);

		praiseCountText = (TextView) findViewById(R.id.tvPraises);
		praiseIcon = (ImageView) findViewById(R.id.ivPraises);
		praiseButton = findViewById(R.id.btnPraises);
		praiseButton.setOnClickListener(this);

		favoriteCountText = (TextView) findViewById(R.id.tvFavorites);
		favoriteIcon = (ImageView) findViewById(R.id.ivFavorites);

		findViewById(R.id.btnFavorites).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);

		findViewById(R.id.btnComment).setOnClickListener(this);
		commentLayout = findViewById(R.id.commentLayout);
		ImageView myIcon = (ImageView) findViewById(R.id.ivMine);
		// Uses userInfo, so userInfo must be set before initViews runs.
		ImageLoaderMgr.getInstance().displayAvatar(userInfo.getAvatar(), myIcon);

		commentInput = (EditText) findViewById(R.id.etContent);
		sendButton = findViewById(R.id.btnSend);
		sendButton.setOnClickListener(this);
	}

	/**
	 * While the comment box is open, the first Back closes it and hides the keyboard, and only the
	 * next Back leaves.
	 */
	@Override
	public void onBackPressed() {
		if (commentLayout.getVisibility() == View.VISIBLE) {
			setCommentMode(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;

		case R.id.btnPraises: {
			// Praise, collect, share and comment each need a login token; without one they show
			// the login dialog instead. Send does not check the token.
			if (StringUtils.isEmpty(userInfo.getToken())) {
				LoginHelper.getInstance(this).showLoginDialog();
				return;
			} else {
				if (currentData != null) {
					// Disabled until PraiseCallback answers, so a second tap cannot send another
					// toggle before the first request completes.
					praiseButton.setClickable(false);
					int count = 0;
					try {
						// A love count that cannot be parsed is treated as 0.
						count = Integer.parseInt(currentData.getLove());
					} catch (Exception e) {
						e.printStackTrace();
					}

					updatePraise(currentData.getRenderingID(),
							currentData.isLoved(), count);
				}
			}

			break;
		}
		case R.id.btnFavorites: { // 收藏
			if (StringUtils.isEmpty(userInfo.getToken())) {
				LoginHelper.getInstance(this).showLoginDialog();
				return;
			} else {
				if (currentData != null) {
					// An item already collected only gets a toast; no picker is opened.
					if (currentData.getCollected() == 1) {
						BdToastUtil.show("\u5df2\u6536\u85cf");
					} else {
						String renderingID = currentData.getRenderingID();
						// An empty renderingID does nothing.
						if (StringUtils.isEmpty(renderingID)) {
						} else {
							Intent intent = new Intent(
									HomepageDetailFragmentActivity.this,
									IncomeHuaBaoActivity.class);
							intent.putExtra("renderingID", renderingID);
							// The result is handled in onActivityResult under REQUEST_COLLECT.
							startActivityForResult(intent, REQUEST_COLLECT);
						}
					}
				}
			}

			break;
		}
		case R.id.btnShare: { // 分享
			if (StringUtils.isEmpty(userInfo.getToken())) {
				LoginHelper.getInstance(this).showLoginDialog();
			} else {
				if (!TextUtils.isEmpty(shareImageUrl)) {
					// The title is built by concatenation: the area with its unit unless it is
					// "0", then site name, district and space category, then the average price
					// with its unit when it is non-empty and not "0". For example, square "90" and
					// price "0" give the area, site, district and category with no price.
					String space = currentData.getSquare();

					String title = "";
					if (!space.equals("0"))
						title = title + space + "m\u00b2";

					title = title + member.getSiteName();

					title = title + currentData.getDistrictName();

					title = title + currentData.getSpaceCategory();

					String averagePrice = member.getAveragePrice();
					if (!StringUtils.isEmpty(averagePrice)
							&& !averagePrice.equals("0")) {
						title = title + averagePrice + "\u5143/m\u00b2";
					}

					// Passes the style category as a string, the built title, the item picture and
					// the share link.
					new ShareDialog(HomepageDetailFragmentActivity.this,
							shareService, currentData.getStyleCategory()
									+ "", title, currentData.getPicture(),
							shareImageUrl, false).show();
				}
			}

			break;
		}
		case R.id.btnComment:
			if (StringUtils.isEmpty(userInfo.getToken())) {
				LoginHelper.getInstance(this).showLoginDialog();
			} else {
				if (currentData != null) {
					// Starts a plain comment on the current item and drops any reply target chosen
					// before.
					replyingToComment = false;
					commentInput.setText("");
					commentInput.setHint("\u8bc4\u8bba:");
					setCommentMode(true);
				}
			}

			break;

		case R.id.btnSend:
			// Empty text only shows a toast. Otherwise the input is cleared and Send is disabled
			// until ReplyCallback or CommentCallback re-enables it.
			String comment = commentInput.getText().toString();
			if (StringUtils.isEmpty(comment)) {
				BdToastUtil.show("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
			} else {
				sendButton.setClickable(false);
				commentInput.setText("");
				// A reply needs replyCommentID and replyToMemberID from an earlier tap on a
				// comment; a plain comment needs only the item.
				if (replyingToComment) {
					sendReply(comment, replyCommentID, replyToMemberID,
							currentPageItem, currentData.getRenderingID());
				} else {
					sendComment(comment, currentData.getRenderingID(),
							currentPageItem);
				}
			}
			break;
		}
	}

	/**
	 * Tapping your own comment turns into a plain comment. Anyone else's comment starts a reply
	 * with their name in the hint. replyCommentID is stored in both cases but is used only when
	 * replyingToComment is true.
	 */
	public void showCommentReply(JsonBeanCommentData cmt) {
		setCommentMode(true);
		replyToMemberID = cmt.getMemberID();
		replyCommentID = cmt.getCommentID();
		if (cmt.getMemberID().equals(myMemberID)) {
			commentInput.setText("");
			commentInput.setHint("\u8bc4\u8bba:");
			replyingToComment = false;
		} else {
			commentInput.setText("");
			commentInput.setHint("\u56de\u590d" + cmt.getMemberName() + ":");
			replyingToComment = true;
		}
	}

	/**
	 * Like showCommentReply, but it leaves replyCommentID unchanged, so a reply sent afterwards
	 * uses the comment ID stored by the last showCommentReply.
	 */
	public void showReplyHint(String currentMemberId, String name) {
		setCommentMode(true);
		replyToMemberID = currentMemberId;
		if (currentMemberId.equals(myMemberID)) {
			commentInput.setText("");
			commentInput.setHint("\u8bc4\u8bba:");
			replyingToComment = false;
		} else {
			commentInput.setText("");
			commentInput.setHint("\u56de\u590d" + name + ":");
			replyingToComment = true;
		}
	}

	private void sendReply(String content, String replyCommentID,
			final String replyToMemberID, final PageItem view,
			String renderingID) {
		dataService.replyComment(content, replyCommentID, replyToMemberID,
				new ReplyCallback(this, content, renderingID, view));
	}

	private void sendComment(final String comment, String renderingId,
			final PageItem view) {
		dataService.addComment(comment, renderingId, new CommentCallback(this,
				comment, renderingId, view));
	}

	/**
	 * Swaps the bottom bar and the comment box. The bar goes INVISIBLE and keeps its space, while
	 * the box goes GONE when closed. Focus is requested before the keyboard is shown so that
	 * typing goes into the input.
	 */
	private void setCommentMode(boolean mode) {
		bottomLayout.setVisibility(mode ? View.INVISIBLE : View.VISIBLE);
		commentLayout.setVisibility(mode ? View.VISIBLE : View.GONE);
		if (mode) {
			commentInput.requestFocus();
			NetworkUtils.showSoftInput(this, commentInput);
		} else {
			NetworkUtils.hideKeyboard(this, commentInput);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result whose request code belongs to a sign-on handler is passed to it, so share
		// logins can finish.
		UMSsoHandler snsPostListener = shareService.getConfig()
				.getSsoHandler(requestCode);
		if (snsPostListener != null)
			snsPostListener.authorizeCallBack(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_COLLECT:
			// Adds one to the collect count locally: "7" becomes "8", and an unparseable count
			// becomes "1". Marking the item collected makes the next tap on the collect button
			// show a toast instead.
			if (resultCode == Activity.RESULT_OK) {
				String oldCount = currentData.getCollectNum();
				int count = 0;
				try {
					count = Integer.parseInt(oldCount);
				} catch (Exception e) {
					e.printStackTrace();
				}
				String newCount = String.valueOf(count + 1);

				updateFavoriteCount(newCount);
				updateCollectState(true, newCount);
				favoriteIcon.setSelected(true);
			}
			break;
		}
	}

	/**
	 * IDLE clears the offset of the tracked page. DRAGGING clears it too, then records the page
	 * the drag starts from as pendingPageIndex.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		switch (arg0) {
		case ViewPager.SCROLL_STATE_IDLE:
			resetPageMargin();
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			resetPageMargin();
			pendingPageIndex = viewPager.getCurrentItem();
			break;
		}
	}

	/**
	 * Any scroll closes the comment box. When the tracked page is the left one of the pair
	 * (pending == position), its image moves right by half the scrolled pixels, so an offset of
	 * 400 gives a margin of 200. Otherwise the tracked page is on the right, and its margin is
	 * -(width - offset) / 2, so a width of 1080 and an offset of 280 give -400.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		setCommentMode(false);
		if (pendingPageIndex >= 0 && pendingPageIndex < fragments.size()) {
			// The cast to PageItem and to RelativeLayout.LayoutParams relies on PageItem placing
			// its image inside a RelativeLayout.
			ImageView imageView = ((PageItem) fragments.get(pendingPageIndex))
					.getImageView();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			if (pendingPageIndex == position) {
				params.leftMargin = positionOffsetPixels / 2;
			} else {
				// 向右滚
				params.leftMargin = -(displayMetrics.widthPixels - positionOffsetPixels) / 2;
			}
			imageView.setLayoutParams(params);
		}
	}

	/**
	 * Does nothing while pendingPageIndex is -1 or outside fragments.
	 */
	private void resetPageMargin() {
		if (pendingPageIndex >= 0 && pendingPageIndex < fragments.size()) {
			ImageView imageView = ((PageItem) fragments.get(pendingPageIndex))
					.getImageView();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
					.getLayoutParams();
			params.leftMargin = 0;
			imageView.setLayoutParams(params);
		}
	}

	/**
	 * -1 until the first drag; it keeps its value after the pager goes idle.
	 */
	private int pendingPageIndex = -1;

	@Override
	public void onPageSelected(int arg0) {
		// currentIndex is set before the empty check, so with no data it still moves while
		// currentData keeps its old value. AlbumCallback calls this directly with 0 to show the
		// first page.
		currentIndex = arg0;

		if (dataList == null || dataList.size() < 1)
			return;

		animateFlip(detailCountText, arg0);

		// The total updates at once, while the page number changes only when the flip animation
		// ends.
		totalCountText.setText("of  " + dataList.size());

		currentData = dataList.get(arg0);
		praiseIcon.setSelected(currentData.isLoved());
		favoriteIcon.setSelected(currentData.isCollected());

		updatePraiseCount(currentData.getLove());
		updateFavoriteCount(currentData.getCollectNum());

		currentPageItem = (PageItem) fragments.get(arg0);
	}

	/**
	 * A forward move, or a move to the same index, spins +360; a backward move spins -360. Both
	 * last 600 ms and speed up toward the end. The old number spins until FlipListener sets the
	 * new one.
	 */
	private void animateFlip(View v, int newIndex) {
		Rotate3dAnimation rotation = null;

		if (newIndex >= previousIndex) {
			rotation = new Rotate3dAnimation(0, 360, v.getWidth() / 2.0f, // 查阅文档，找出这些参数的意义
					v.getHeight() / 2.0f, 310.0f, true);
		} else {
			rotation = new Rotate3dAnimation(0, -360, v.getWidth() / 2.0f, // 查阅文档，找出这些参数的意义
					v.getHeight() / 2.0f, 310.0f, true);
		}
		rotation.setDuration(600);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new FlipListener(this, newIndex));
		v.startAnimation(rotation);
	}

	@Override
	public void onPause() {
		// The page end is reported before the SDK's onPause, mirroring the order in onResume; the
		// page is named after the top activity.
		MobclickAgent.onPageEnd(NetworkUtils.getTopActivityName(activityManager));
		MobclickAgent.onPause(this);

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(NetworkUtils.getTopActivityName(activityManager));
		MobclickAgent.onResume(this);
		// Points the shared ApiClient at this activity each time it returns to the front.
		dataService.setActivity(this);
	}

	/**
	 * 页码翻转结束：显示新页码，并记下它供下次判断翻转方向
	 */
	static class FlipListener implements Animation.AnimationListener {
		private final HomepageDetailFragmentActivity activity;
		private final int newIndex;

		FlipListener(HomepageDetailFragmentActivity activity, int newIndex) {
			this.activity = activity;
			this.newIndex = newIndex;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The counter is 1-based: index 0 shows "1".
			activity.detailCountText.setText(String.valueOf(newIndex + 1));
			activity.previousIndex = newIndex;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * 图集的一页：一张效果图、它的说明和评论列表；点评论回复该评论
	 */
	public static class PageItem extends Fragment {
		/**
		 * Read from the arguments, so a PageItem must be created through newInstance.
		 */
		private JsonBeanDetails.Data data;
		private ImageView imageView;
		private android.widget.LinearLayout commentList;
		/**
		 * Kept in the fragment, so a setComments call made before the view exists is still drawn
		 * in onCreateView; it starts with the item's own comments.
		 */
		private final java.util.List<JsonBeanCommentData> comments = new java.util.ArrayList<JsonBeanCommentData>();

		public static PageItem newInstance(JsonBeanDetails.Data data) {
			PageItem item = new PageItem();
			Bundle args = new Bundle();
			args.putSerializable("data", data);
			item.setArguments(args);
			return item;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			data = (JsonBeanDetails.Data) getArguments().getSerializable("data");
			if (data.getComment() != null) {
				comments.addAll(data.getComment());
			}
		}

		@Override
		public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
				Bundle savedInstanceState) {
			// The view is built in code as a scroll view holding the image, the item text and the
			// comment rows, from top to bottom.
			android.widget.ScrollView scrollView = new android.widget.ScrollView(getActivity());
			android.widget.LinearLayout content = new android.widget.LinearLayout(getActivity());
			content.setOrientation(android.widget.LinearLayout.VERTICAL);
			scrollView.addView(content);

			RelativeLayout imageLayout = new RelativeLayout(getActivity());
			// Kept so the activity can shift its leftMargin while paging; it is added with
			// RelativeLayout params, which onPageScrolled casts to.
			imageView = new ImageView(getActivity());
			imageView.setAdjustViewBounds(true);
			imageLayout.addView(imageView, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			content.addView(imageLayout);
			ImageLoaderMgr.getInstance().displayImage(data.getPicture(), imageView);

			TextView contentText = new TextView(getActivity());
			contentText.setText(data.getContent());
			content.addView(contentText);

			commentList = new android.widget.LinearLayout(getActivity());
			commentList.setOrientation(android.widget.LinearLayout.VERTICAL);
			content.addView(commentList);
			showComments();
			return scrollView;
		}

		public ImageView getImageView() {
			return imageView;
		}

		/**
		 * refresh 为 true 时换成新的评论列表，否则接在已有评论后面
		 */
		public void setComments(java.util.List<JsonBeanCommentData> list, boolean refresh) {
			if (refresh) {
				comments.clear();
			}
			if (list != null) {
				comments.addAll(list);
			}
			showComments();
		}

		/**
		 * Does nothing before onCreateView has run. Otherwise it rebuilds every row on each call.
		 * A row reads name, then a fixed word and bnickname when set, then ": " and the content.
		 * Tapping a row asks the host activity to reply to that comment.
		 */
		private void showComments() {
			if (commentList == null) {
				return;
			}
			commentList.removeAllViews();
			for (final JsonBeanCommentData cmt : comments) {
				TextView text = new TextView(getActivity());
				String name = cmt.getMemberName();
				if (!StringUtils.isEmpty(cmt.getBnickname())) {
					name = name + "\u56de\u590d" + cmt.getBnickname();
				}
				text.setText(name + ": " + cmt.getContent());
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((HomepageDetailFragmentActivity) getActivity()).showCommentReply(cmt);
					}
				});
				commentList.addView(text);
			}
		}
	}

	/**
	 * 图集详情：填充每页、底栏，并显示第一页
	 */
	static class AlbumCallback extends com.meldarex.meijia.data.BaseCallback<JsonBeanDetails> {
		private final HomepageDetailFragmentActivity activity;

		AlbumCallback(HomepageDetailFragmentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanDetails response) {
			// The loading dialog from loadAlbum is closed on both paths.
			DialogUtils.dismissLoading();
			activity.member = response.getMember();
			activity.dataList = response.getData();
			activity.shareImageUrl = response.getShareUrl();
			activity.fragments = new java.util.ArrayList<Fragment>();
			// With null data, fragments stays empty and the onPageSelected(0) below returns at its
			// empty check.
			if (activity.dataList != null) {
				for (JsonBeanDetails.Data data : activity.dataList) {
					activity.fragments.add(PageItem.newInstance(data));
				}
			}
			activity.pagerAdapter.setFragments(activity.fragments);
			activity.onPageSelected(0);
		}

		@Override
		public void onFailure(String message) {
			DialogUtils.dismissLoading();
			super.onFailure(message);
		}
	}

	/**
	 * 一页的评论列表载入后交给该页
	 */
	static class CommentListCallback extends com.meldarex.meijia.data.BaseCallback<com.meldarex.meijia.bean.JsonBeanComment> {
		private final HomepageDetailFragmentActivity activity;
		private final PageItem pageItem;
		private final boolean refresh;

		CommentListCallback(HomepageDetailFragmentActivity activity, PageItem pageItem, boolean refresh) {
			this.activity = activity;
			this.pageItem = pageItem;
			this.refresh = refresh;
		}

		@Override
		public void onSuccess(com.meldarex.meijia.bean.JsonBeanComment response) {
			// This callback has no onFailure override, so failures go to BaseCallback.
			pageItem.setComments(response.getData(), refresh);
		}
	}

	/**
	 * 点赞结果：praised 是点击前的状态，total 是新的赞数；成功时记下新状态，之后才能再点
	 */
	static class PraiseCallback extends com.meldarex.meijia.data.BaseCallback<String> {
		private final HomepageDetailFragmentActivity activity;
		private final boolean praised;
		private final int total;

		PraiseCallback(HomepageDetailFragmentActivity activity, boolean praised, int total) {
			this.activity = activity;
			this.praised = praised;
			this.total = total;
		}

		@Override
		public void onSuccess(String response) {
			// Writes the new state into the captured item. On failure, the icon, count and item
			// stay as updatePraise set them.
			activity.updateLoveState(!praised, String.valueOf(total));
			activity.praiseButton.setClickable(true);
		}

		@Override
		public void onFailure(String message) {
			activity.praiseButton.setClickable(true);
			super.onFailure(message);
		}
	}

	/**
	 * 回复已发出：重新载入该页评论，发送按钮恢复
	 */
	static class ReplyCallback extends com.meldarex.meijia.data.BaseCallback<String> {
		private final HomepageDetailFragmentActivity activity;
		private final String content;
		private final String renderingId;
		private final PageItem pageItem;

		ReplyCallback(HomepageDetailFragmentActivity activity, String content, String renderingId, PageItem pageItem) {
			this.activity = activity;
			this.content = content;
			this.renderingId = renderingId;
			this.pageItem = pageItem;
		}

		@Override
		public void onSuccess(String response) {
			activity.sendButton.setClickable(true);
			// The page's comments are reloaded with refresh true, which replaces its list with the
			// server's.
			activity.loadComments(renderingId, pageItem, true);
		}

		@Override
		public void onFailure(String message) {
			activity.sendButton.setClickable(true);
			super.onFailure(message);
		}
	}

	/**
	 * 评论已发出：重新载入该页评论，发送按钮恢复
	 */
	static class CommentCallback extends com.meldarex.meijia.data.BaseCallback<String> {
		private final HomepageDetailFragmentActivity activity;
		private final String comment;
		private final String renderingId;
		private final PageItem pageItem;

		CommentCallback(HomepageDetailFragmentActivity activity, String comment, String renderingId, PageItem pageItem) {
			this.activity = activity;
			this.comment = comment;
			this.renderingId = renderingId;
			this.pageItem = pageItem;
		}

		@Override
		public void onSuccess(String response) {
			activity.sendButton.setClickable(true);
			// Same as ReplyCallback: re-enables Send and replaces the page's comments with a fresh
			// load.
			activity.loadComments(renderingId, pageItem, true);
		}

		@Override
		public void onFailure(String message) {
			activity.sendButton.setClickable(true);
			super.onFailure(message);
		}
	}
}
