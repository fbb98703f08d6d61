/*
 * Shows one order review passed in through the intent: a header with the reviewer, star rating,
 * room layout, acreage, pictures and the names of members who liked it, then a paged list of
 * replies with an input bar for posting a reply. The review object is the shared state. Like
 * toggles and sent replies change its counts and lists, and finish hands it back to the caller.
 * Likes are shown on screen before the server answers, and the callback reverts them on failure.
 * Replies load ten per page into a list the adapter shares, and the page counter is stepped back
 * when a load fails. initViews must run before loadComments, because the callbacks touch listView
 * and adapter.
 */
package com.meldarex.meijia.activity.home;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.AppBaseAdapter;
import com.meldarex.meijia.a.CommentAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.BrowsePhotoActivity;
import com.meldarex.meijia.activity.OwnerStatusInfoDetailActivity;
import com.meldarex.meijia.bean.BeanLike;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.BeanOrder;
import com.meldarex.meijia.bean.BeanOrderComment;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.bean.XBeanOrder;
import com.meldarex.meijia.bean.XBeanOrderHelper;
import com.meldarex.meijia.bean.XBeanPostQueAndReply;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanOrderCommentAnswer;
import com.meldarex.meijia.config.ApiCallbacks;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.utils.BdHttpClient;
import com.meldarex.meijia.c.LikeApi;
import com.meldarex.meijia.util.ActivityNavigator;
import com.meldarex.meijia.AppConfig;
import com.meldarex.meijia.utils.DensityUtil;
import com.meldarex.meijia.utils.InputUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.UserManager;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.ShareDialog;
import com.meldarex.meijia.widget.SquareImageView;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for one review; it also serves as the header button, row click and list
 * refresh/load listener for its own views.
 */
public class OwnerCommentDetailActivity extends BaseActivity 
	implements View.OnClickListener, AdapterView.OnItemClickListener, CustomHeadLayout.OnHeadClickListener, XListView.OnRefreshLoadListener {
	
	/**
	 * The same key carries the review in on the starting intent and back out in the result set by
	 * finish.
	 */
	public static final String EXTRA_BEAN_POST = "beanPost";
	public static final String EXTRA_POST_INDEX = "beanPost_index";
	XListView listView;
	CommentAdapter adapter;
	
	private TextView shareView;
	private CircleImageView headView;
	private TextView timeView;
	private TextView nameView;
	private TextView contentView;
	private NoScrollGridView picturesGrid;
	private TextView homeTypeView;
	private TextView acreageView;
	private RatingBar ratingBar;
	private CheckBox praiseBox;
	TextView commentView;
	private View praiseCommentView;
	private TextView praiseNameView;
	private TextView typeView;
	
	EditText commentInput;
	Button sendButton;
	
	/**
	 * The review being shown; like toggles and sent replies change it in place, so the caller gets
	 * the updated copy.
	 */
	BeanOrderComment comment;
	private XBeanMember currentMember;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_head_xlistview_bottomcomment);
		// Read before initViews, which shows this member's avatar next to the reply input.
		currentMember = XBeanHelper.getInstance().getXBeanMember(userManager.getCurrentMember());
		
		comment = (BeanOrderComment) getIntent().getSerializableExtra(EXTRA_BEAN_POST);
		initViews();
		// Replies are only requested when a review arrived in the intent.
		if (comment != null) {
			loadComments();
		}
	}
	
	/**
	 * 1-based page of replies; onLoadMore raises it before the request and failure paths lower it
	 * again, never below 1.
	 */
	int page = 1;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Always reports RESULT_OK with the possibly changed review, whichever way the screen is
		// closed.
		Intent intent = new Intent();
		intent.putExtra(EXTRA_BEAN_POST, comment);
		setResult(RESULT_OK, intent);
		super.finish();
	}
	
	/**
	 * Used both by the share dialog and by onActivityResult to finish SSO sign-in.
	 */
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	private void initViews() {
		CustomHeadLayout topView = (CustomHeadLayout) this.findViewById(R.id.topLayout);
		topView.setTitle("评价详情", false);
		// Only the first head button is shown; onHeadItemClick maps its position 0 to closing the
		// screen.
		topView.setVisibleButtons(true, false, false, false, false);
		topView.setOnHeadClickListener(this);
		
		listView = (XListView) findViewById(R.id.xListView);
		ImageView mineHead = (ImageView) findViewById(R.id.img_mine);
		commentInput = (EditText) findViewById(R.id.et_review);
		sendButton = (Button) findViewById(R.id.send);
		
		ImageLoaderMgr.getInstance().display(currentMember.getAvatar_url(), mineHead,false);
		
		sendButton.setOnClickListener(this);
		
		View head = LayoutInflater.from(this).inflate(R.layout.view_head_owner_comment_detail, null);
		headView = (CircleImageView) head.findViewById(R.id.civ_head);
		nameView = (TextView) head.findViewById(R.id.tv_name);
		typeView = (TextView) head.findViewById(R.id.tv_type);
		timeView = (TextView) head.findViewById(R.id.tv_time);
		
		homeTypeView = (TextView) head.findViewById(R.id.tv_home_type);
		acreageView = (TextView) head.findViewById(R.id.tv_acreage);
		picturesGrid = (NoScrollGridView) head.findViewById(R.id.ngv_img);
		praiseBox = (CheckBox) head.findViewById(R.id.cb_praise);
		contentView = (TextView) head.findViewById(R.id.tv_content);
		shareView = (TextView) head.findViewById(R.id.tv_share);
		commentView = (TextView) head.findViewById(R.id.tv_comment);
		ratingBar = (RatingBar) head.findViewById(R.id.rb_star);
		
		praiseNameView = (TextView) head.findViewById(R.id.tv_praise_name);
		// Without a movement method the ClickableSpans placed in the liker names would not receive
		// taps.
		praiseNameView.setMovementMethod(LinkMovementMethod.getInstance());
		
		praiseCommentView = head.findViewById(R.id.view_praise_comment);
		
		// Fills the header views from the review before the header is added to the list.
		bindComment();
		
		listView.addHeaderView(head);
		// Pull-to-refresh is off; only load-more drives paging, and CommentsCallback switches it
		// off once a short page arrives.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// The adapter keeps the same comments list instance, so callbacks must mutate that list
		// (clear/addAll) rather than replace it.
		adapter = new CommentAdapter(this, comments, comment);
		listView.setAdapter(adapter);
		
		headView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		praiseBox.setOnClickListener(this);
		commentView.setOnClickListener(this);
	}
	
	private void bindComment() {
		
		XBeanMember memberBuyer = XBeanHelper.getInstance().getXBeanMember(comment.getMember());
		ImageLoaderMgr.getInstance().display(memberBuyer.getAvatar_url(), headView,false);
		nameView.setText(memberBuyer.getNickname());
		timeView.setText(StringUtils.formatTime(comment.getCreatedAt()));
		// A review without a goods package shows an empty type label.
		typeView.setText(comment.getGoodsPackage() == null ? "" : comment.getGoodsPackage().getName());
		ratingBar.setRating(comment.getScore());
		
		BeanOrder orderBean = comment.getOrder();
		if (null != orderBean) {
			// The order is turned into a room summary by describeRooms; with no order the room and
			// acreage labels keep their layout defaults.
			homeTypeView.setText(describeRooms(XBeanOrderHelper.getInstance().getOrderDetail(orderBean)));
			acreageView.setText(StringUtils.formatAcreage(orderBean.getAcreageProperty()) + "㎡");
		}
		
		// An empty review text is replaced by a fixed placeholder sentence.
		contentView.setText(StringUtils.isEmpty(comment.getContent()) ? "这个人很懒，一句评论都不给，都不给~" : comment.getContent());
		
		List<NBeanUserFile> userFiles = comment.getPictures();
		if (userFiles != null && userFiles.size() > 0) {
			// One to four pictures use two columns (e.g. 4 pictures make a 2x2 grid); five or more
			// use three.
			if (userFiles.size() <= 4) {
				picturesGrid.setNumColumns(2);// 评论图片数目为1~4张
			} else {
				picturesGrid.setNumColumns(3);
			}
			picturesGrid.setVisibility(View.VISIBLE);
			PictureAdapter pictureAdapter = new PictureAdapter(userFiles);
			picturesGrid.setAdapter(pictureAdapter);
		} else {
			picturesGrid.setVisibility(View.GONE);
		}
		
		praiseBox.setText(comment.getLikeCount() + "");
		// Only the exact string "Yes" counts as liked; null or any other value leaves the box
		// unchecked.
		praiseBox.setChecked("Yes".equals(comment.getLiked()));
		
		commentView.setText(comment.getAnswerCount() + "");
		
		// Decides whether the liker row is visible at all, based on the review's like list.
		showLikes(comment, praiseCommentView, praiseNameView);
	}
	
	public void loadComments() {
		// Offline, a load-more that already raised the page is undone here so the next attempt
		// asks for the same page.
		if (!InputUtil.isNetworkAvailable(this)) {
			BdToastUtil.show("无网络");
			if (page > 1) {
				page -= 1;
			}
		} else {
			// Ten replies per page; the 10 must match the full-page test in CommentsCallback.
			ApiConfig.getCommentService().getComments(comment.getId(), page, 10, new CommentsCallback(this));
		}
	}

	@Override
	public void onHeadItemClick(int position) {
		switch(position) {
		case 0 :
			finish();
			break;
		}
	}
	
	/**
	 * 显示赞的用户
	 * 
	 * @param layout 父view，用来控制整个已赞控件的可见与隐藏
	 */
	final void showLikes(BeanOrderComment comment, View layout, TextView textView) {
		// An empty or null like list hides the whole liker row through the parent layout.
		List<BeanLike> likes = comment.getLikes();
		if (likes != null && likes.size() != 0) {
			layout.setVisibility(View.VISIBLE);
			textView.setText(buildLikeNames(comment.getLikes()));
		} else {
			layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 切换评论的赞的状态
	 */
	private void toggleLike(BeanOrderComment comment,  CheckBox checkBox, View layout, TextView textView) {
		// The box stays unclickable until LikeCallback answers, so two requests for the same
		// review never overlap.
		checkBox.setClickable(false);
		// This reads the server-side state before the local flip. A null liked value counts as
		// not liked.
		boolean liked = "Yes".equals(comment.getLiked());
		// The pre-flip state is sent; the screen is then changed at once without waiting for the
		// server.
		LikeApi.getInstance().setLike(comment.getId(), liked, new LikeCallback(this,checkBox, comment, layout, textView));
		// If the request fails, LikeCallback calls applyLikeChange again, which flips everything
		// back because liked now holds the new value.
		applyLikeChange(comment, checkBox, layout, textView);
	}

	/**
	 * 应用将 赞 点击后的数据显示的变化
	 */
	final void applyLikeChange(BeanOrderComment comment, CheckBox checkBox,
			View layout, TextView textView) {
		// 先修改数据源中赞的信息列表
		List<BeanLike> likes = comment.getLikes();
		// A review with no like list gets an empty list attached, so the add below is kept on the
		// review.
		if (likes == null) {
			likes = new ArrayList<BeanLike>();
			comment.setLikes(likes);
		}
		// 再显示在控件上
		if ("Yes".equals(comment.getLiked())) {
			// CheckBox点击后，由于服务器还没返回结果，果果显示是：已赞，则开始取消赞
			List<BeanLike> currentLikes = new ArrayList<BeanLike>();
			// Collects every like whose user is the current member (compared by id), skipping
			// likes without a user or with another user type.
			for (BeanLike like : likes) {
				if (like.getUser() == null)
					continue;
				if ("Member".equals(like.getUserType())) {
					if ( ((BeanMember)like.getUser()).getId().intValue() == UserManager.getInstance().getCurrentMember().getId().intValue()) {
						currentLikes.add(like);
					}
				}
			}
			// Removes all of the current member's likes, even if the list held more than one.
			likes.removeAll(currentLikes);
			textView.setText(buildLikeNames(likes));
			checkBox.setChecked(false);
			
			comment.setLiked("No");
			// The count is only lowered from 1 or more; at 0 both the count and the box label stay
			// unchanged.
			if (comment.getLikeCount() >= 1) {
				checkBox.setText((comment.getLikeCount() - 1) + "");
				comment.setLikeCount(comment.getLikeCount() - 1);
			}
		} else {
			// CheckBox点击后，由于服务器还没返回结果，果果显示是：未赞，则开始点赞
			BeanLike like = new BeanLike();
			BeanMember member = UserManager.getInstance().getCurrentMember();
			like.setUserType("Member");
			like.setUser(member);
			likes.add(like);
			textView.setText(buildLikeNames(likes));
			checkBox.setChecked(true);
			comment.setLiked("Yes");
			checkBox.setText((comment.getLikeCount() + 1) + "");
			comment.setLikeCount(comment.getLikeCount() + 1);

		}
		// Posted to the view's queue so showLikes runs after this change and hides or shows the
		// row, e.g. hiding it when the last like was removed.
		layout.post(new LikeRefreshRunnable(this, comment, layout, textView));
	}
	
	private SpannableStringBuilder buildLikeNames(List<BeanLike> likes) {
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		if (likes != null && likes.size() > 0) {

			// Shows the first eleven entries (indexes 0 to 10); on reaching index 11 it appends
			// the total, e.g. 15 likes give eleven names then " 等15人".
			for (int i = 0; i < likes.size(); i++) {
				if (i > 10) {
					ssb.append(" 等" + likes.size() + "人");
					return ssb;
				}
				BeanLike like = likes.get(i);
				// Null likes and non-Member likes produce no text but still count toward the
				// eleven-entry limit.
				if (like != null) {
					
					if ("Member".equals(like.getUserType())) {
						BeanMember member = (BeanMember) like.getUser();
						// Each name keeps a trailing comma, and the whole piece, comma included,
						// opens that member's profile when tapped.
						StringBuffer name = new StringBuffer().append(member.getNickname()).append(",");
						SpannableString span = new SpannableString(name.toString());
						span.setSpan(new ClickListenerSpan(new UserClickListener(this, member)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						ssb.append(span);
					}
				}
			}

		}
		return ssb;
	}
	
	@Override
	public void onRefresh() {
		// Restarting at page 1 makes CommentsCallback replace the list instead of appending to it.
		page = 1;
		loadComments();
	}
	
	@Override
	public void onLoadMore() {
		// page is raised before the request is made. A failed load-more lowers it again.
		page += 1;
		loadComments();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/**使用SSO授权必须添加如下代码 */
	    UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode);
	    if(ssoHandler != null){
	       ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	    }
	    super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share:// 分享
			if (ActivityNavigator.checkLogin(OwnerCommentDetailActivity.this)) {
				new ShareDialog(this, shareService,
						AppConfig.getInstance().shareTitle,
						AppConfig.getInstance().shareContent, null,
						getResources().getString(R.string.APP_LOADURL), false, false).show();
			}
			break;
			
		case R.id.cb_praise:// 点赞
			if (ActivityNavigator.checkLogin(OwnerCommentDetailActivity.this)) {
				if (comment != null) {
					toggleLike(comment, praiseBox, praiseCommentView,
							praiseNameView);
				}
			}else {
				// The CheckBox already toggled itself on the tap; when the login check fails this
				// puts it back so it still matches the review.
				praiseBox.setChecked(!praiseBox.isChecked());
			}
			break;
			
		case R.id.tv_comment:// 评论
			if (ActivityNavigator.checkLogin(OwnerCommentDetailActivity.this)) {
				if (comment != null) {
					// A null replyId sends a top-level reply to the review rather than an answer
					// to one reply.
					replyId = null;// 评论时不需要replyid
					commentInput.setFocusable(true);
					commentInput.requestFocus();
					commentInput.setHint("请输入内容");
					InputUtil.showKeyboard(OwnerCommentDetailActivity.this, commentInput);
				}
			}
			break;
			
		case R.id.send:// 发送评论
			if(ActivityNavigator.checkLogin(OwnerCommentDetailActivity.this))
			{
				sendComment();
			}
			break;
		case R.id.civ_head://跳到买家主页
			{
			// Opens the reviewer's profile; nothing happens if the review has no member.
			BeanMember memberBuyer = comment.getMember();
			if (memberBuyer != null) {
				Intent intent = new Intent(this, OwnerStatusInfoDetailActivity.class);
				intent.putExtra("beanBuyer", memberBuyer);
				startActivity(intent);
			}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Target reply id for the next send; set by onItemClick, cleared by the comment button.
	 */
	Integer replyId;
	
	/**
     * 发送评论
     */
	private void sendComment() {
		InputUtil.hideKeyboard(this, commentInput);
		// Trimmed first, so input of only spaces counts as empty and is not sent.
		String commentContent = commentInput.getText().toString().trim();
		if (StringUtils.isEmpty(commentContent)) {
			BdToastUtil.show("请输入内容");
		} else {
			// The button stays unclickable until CommentSendCallback reports success or failure.
			sendButton.setClickable(false);
			ApiConfig.getCommentService().sendComment(comment.getId(), commentContent, replyId, new CommentSendCallback(this));
		}
		
	}
	
	/**
	 * Grid adapter for the review pictures; each cell shows a small thumbnail and opens the
	 * full-size viewer at its position.
	 */
	public class PictureAdapter extends AppBaseAdapter {

		List<NBeanUserFile> pictures;
		public PictureAdapter(List<NBeanUserFile> pictures) {
			super(OwnerCommentDetailActivity.this);
			this.pictures = pictures;
		}

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getItemLayoutId() {
			return R.layout.item_near_img;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent,
				AppBaseAdapter.ViewHolder holder) {
			SquareImageView picture = (SquareImageView)holder.getChildView(convertView, R.id.img);
			
			NBeanUserFile beanUserFile = this.pictures.get(position);
			XBeanUserFile xBeanUserFile = XBeanHelper.getInstance().getXBeanUserFile(beanUserFile);
			// Cells load the reduced-size URL; the full URL is used only when the viewer opens.
			ImageLoaderMgr.getInstance().display(DensityUtil.toSmallUrl(xBeanUserFile.getUrl()), picture);
			
			// A new listener is set on every bind, so a reused cell opens the position it
			// currently shows.
			convertView.setOnClickListener(new ImageClickListener(this, position));
			
			return convertView;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first two positions are treated as rows ahead of the replies, so position 2 maps to
		// comments.get(0).
		if (position >= 2) {
			XBeanPostQueAndReply queAndReply = comments.get(position - 2);
			commentInput.setFocusable(true);
			commentInput.requestFocus();
			InputUtil.showKeyboard(this, commentInput);
			commentInput.setHint("回复：" + queAndReply.getQ_user_name());
			// The next send answers this reply until the comment button clears it.
			replyId = queAndReply.getQ_id();
		}
	}
	
	/**
	 * Reply rows shared with CommentAdapter; filled page by page by CommentsCallback.
	 */
	List<XBeanPostQueAndReply> comments = new ArrayList<XBeanPostQueAndReply>();
	
	
	/**
	 * A clickable span that hands taps to a plain OnClickListener and draws its text gray with no
	 * underline.
	 */
	class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener listener;

		public ClickListenerSpan(View.OnClickListener listener) {
			this.listener = listener;
		}
		@Override
		public void onClick(View v) {
			listener.onClick(v);
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(getResources().getColor(R.color.gray8c));
			ds.setUnderlineText(false);
		}
	}
	
	/**
	 * 去掉下划线
	 */
	public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
        	ds.setColor(getResources().getColor(R.color.gray8c));
            ds.setUnderlineText(false);
        }
    }
	
	/**
	 * Joins only the nonzero counts in fixed order; e.g. 3 bedrooms, 2 sitting rooms, 1 kitchen, 2
	 * bathrooms, 0 balconies give "3房2厅1厨房2卫", and all zeros give "".
	 */
	public String describeRooms(XBeanOrder orderBean) {
		StringBuffer sb = new StringBuffer();
		if (orderBean.getBedroomCount() > 0) {
			sb.append(orderBean.getBedroomCount() + "房");
		}
		if (orderBean.getSittingRoomCount() > 0) {
			sb.append(orderBean.getSittingRoomCount() + "厅");
		}
		if (orderBean.getKitchenCount() > 0) {
			sb.append(orderBean.getKitchenCount() + "厨房");
		}
		if (orderBean.getBathroomCount() > 0) {
			sb.append(orderBean.getBathroomCount() + "卫");
		}
		if (orderBean.getBalconyCount() > 0) {
			sb.append(orderBean.getBalconyCount() + "阳台");
		}
		return sb.toString();
	}

	/**
	 * 赞的名单变化后，重新决定已赞一栏是否显示
	 */
	static class LikeRefreshRunnable implements Runnable {
		private final OwnerCommentDetailActivity activity;
		private final BeanOrderComment comment;
		private final View layout;
		private final TextView textView;

		LikeRefreshRunnable(OwnerCommentDetailActivity activity, BeanOrderComment comment, View layout,
				TextView textView) {
			this.activity = activity;
			this.comment = comment;
			this.layout = layout;
			this.textView = textView;
		}

		@Override
		public void run() {
			// Re-reads the like list at run time, so it reflects every change made before it ran.
			activity.showLikes(comment, layout, textView);
		}
	}

	/**
	 * 点击赞的用户名：打开该用户主页
	 */
	static class UserClickListener implements View.OnClickListener {
		private final OwnerCommentDetailActivity activity;
		private final BeanMember member;

		UserClickListener(OwnerCommentDetailActivity activity, BeanMember member) {
			this.activity = activity;
			this.member = member;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, OwnerStatusInfoDetailActivity.class);
			intent.putExtra("beanBuyer", member);
			activity.startActivity(intent);
		}
	}

	/**
	 * 点击评价图片：从这一张开始浏览全部评价图片
	 */
	class ImageClickListener implements View.OnClickListener {
		private final PictureAdapter adapter;
		private final int position;

		ImageClickListener(PictureAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			ArrayList<String> urls = new ArrayList<String>();
			for (NBeanUserFile picture : adapter.pictures) {
				urls.add(XBeanHelper.getInstance().getXBeanUserFile(picture).getUrl());
			}
			Intent intent = new Intent(OwnerCommentDetailActivity.this, BrowsePhotoActivity.class);
			intent.putStringArrayListExtra(BrowsePhotoActivity.EXTRA_PICS, urls);
			intent.putExtra(BrowsePhotoActivity.EXTRA_INDEX, position);
			startActivity(intent);
		}
	}

	/**
	 * 评价的回复：第1页替换列表，之后的页接在后面；满一页时可继续加载
	 */
	static class CommentsCallback implements ApiCallbacks.ApiCallback {
		private final OwnerCommentDetailActivity activity;

		CommentsCallback(OwnerCommentDetailActivity activity) {
			this.activity = activity;
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// A result that is not a List is treated as an empty page, which also turns off
			// load-more.
			List<BeanOrderCommentAnswer> answers = result instanceof List ? (List<BeanOrderCommentAnswer>) result
					: new ArrayList<BeanOrderCommentAnswer>();
			// Page 1 replaces the rows; later pages are appended.
			if (activity.page == 1) {
				activity.comments.clear();
			}
			activity.comments.addAll(XBeanHelper.getInstance().fromatXBeanOwnerComment(answers));
			// A full page of 10 keeps load-more on; e.g. 7 answers mean the last page was reached
			// and it is switched off.
			activity.listView.setPullLoadEnable(answers.size() >= 10);
			activity.adapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(BeanError error) {
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// Undoes the page raise made by onLoadMore so the failed page is asked for again next
			// time.
			if (activity.page > 1) {
				activity.page -= 1;
			}
		}
	}

	/**
	 * 赞/取消赞的结果：界面已先改好，失败时改回；之后才可再点
	 */
	static class LikeCallback implements BdHttpClient.ResponseListener {
		private final OwnerCommentDetailActivity activity;
		private final CheckBox checkBox;
		private final BeanOrderComment comment;
		private final View layout;
		private final TextView textView;

		LikeCallback(OwnerCommentDetailActivity activity, CheckBox checkBox, BeanOrderComment comment,
				View layout, TextView textView) {
			this.activity = activity;
			this.checkBox = checkBox;
			this.comment = comment;
			this.layout = layout;
			this.textView = textView;
		}

		@Override
		public void onOk(Object obj) {
			// Success only re-enables the box; the screen already shows the new state.
			checkBox.setClickable(true);
		}

		@Override
		public void onNg(int status, String msg) {
			// Calling applyLikeChange a second time flips the like state, name list and count back
			// to what they were before the tap.
			activity.applyLikeChange(comment, checkBox, layout, textView);
			checkBox.setClickable(true);
			BdToastUtil.show(msg);
		}
	}

	/**
	 * 发送回复：恢复发送按钮，成功后清空输入、回复数加一并从第1页重新加载回复
	 */
	static class CommentSendCallback implements ApiCallbacks.ApiCallback {
		private final OwnerCommentDetailActivity activity;

		CommentSendCallback(OwnerCommentDetailActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
			activity.sendButton.setClickable(true);
			activity.commentInput.setText("");
			Integer count = activity.comment.getAnswerCount();
			// A missing count is treated as 0, so the first reply sets it to 1.
			activity.comment.setAnswerCount(count == null ? 1 : count + 1);
			activity.commentView.setText(activity.comment.getAnswerCount() + "");
			// Reloads from page 1 so the new reply shows in a fresh list instead of being appended
			// to old pages.
			activity.page = 1;
			activity.loadComments();
		}

		@Override
		public void onFailed(BeanError error) {
			// On failure the typed text is kept so the user can send it again.
			activity.sendButton.setClickable(true);
		}
	}
}
