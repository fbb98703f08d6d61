/*
 * Shows the comments for one rendering, named by the "renderID" intent extra, and lets the user
 * post a new comment or reply to a comment or a nested reply. onCreate reads the current member's
 * id and avatar, binds the views, then loadComments fetches the list. CommentsLoadCallback refills
 * the shared comments list and creates CommentAdapter on the first load. Clicking a comment row or
 * a nested reply row sets isReplying, replyCommentId and replyMemberId, which the send button
 * reads to choose between replyComment and addComment. The send button is disabled while a request
 * is out; both send callbacks re-enable it and reload the whole list after a status of 1.
 */
package com.meldarex.meijia.activity.home;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanCommentItem;
import com.meldarex.meijia.bean.JsonBean;
import com.meldarex.meijia.bean.JsonBeanComment;
import com.meldarex.meijia.bean.JsonBeanCommentData;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.UserInfo;
import com.meldarex.meijia.utils.DateUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论页
 * 
 */
public class CommentListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	/**
	 * Id of the signed-in member. When the user clicks a comment or reply by this member, the
	 * input switches back to plain commenting instead of replying.
	 */
	String currentMemberId;
	/**
	 * Rendering id from the "renderID" intent extra, used both to fetch the comments and as the
	 * target of a new top-level comment.
	 */
	private String renderId;
	/**
	 * Backing list for CommentAdapter, shared by reference. CommentsLoadCallback clears and
	 * refills it in place, so the adapter is notified rather than rebuilt.
	 */
	List<JsonBeanCommentData> comments = new ArrayList<JsonBeanCommentData>();
	
	private String avatarUrl;
	
	ListView lv_comment;
	CommentAdapter commentAdapter;
	
	/**
	 * Chooses the send path in onClick. True sends a reply to replyCommentId and replyMemberId;
	 * false posts a new comment on renderId. It keeps the value set by the last row click across
	 * sends.
	 */
	boolean isReplying;
	
	//回复评论ID
	String replyCommentId;
	
	//回复者ID
	String replyMemberId;
	
	EditText et_review;
	
	Button bt_send;
	
	/**
	 * 获取评论数据
	 */
	final void loadComments() {
		// Always fetches the full list. Posting a comment or reply calls this again on success
		// instead of inserting the new item locally.
		ApiClient.getInstance().getComments(renderId, new CommentsLoadCallback(this));
	}
	
	//初始化
	private void initViews() {
		
		et_review = (EditText) findViewById(R.id.et_review);
		lv_comment = (ListView) findViewById(R.id.lv_comment);
		// Row positions index straight into comments, since this list has no header views.
		lv_comment.setOnItemClickListener(this);
		ImageView img_mine = (ImageView) findViewById(R.id.img_mine);
		ImageLoaderMgr.getInstance().displayHeadImage(avatarUrl, img_mine);
		//点击之后发送消息
		bt_send = (Button) findViewById(R.id.send);
		bt_send.setOnClickListener(this);
		
		// 返回键
		findViewById(R.id.btn_back).setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
			
		case R.id.send:
			String content = et_review.getText().toString();
			if(StringUtils.isEmpty(content)){
				BdToastUtil.show("内容不能为空");
			}else{
				// Stays unclickable until ReplySendCallback or SendCommentCallback re-enables it
				// on success or failure, so a second tap cannot start another request meanwhile.
				bt_send.setClickable(false);
				if(isReplying){
					sendReply(content);
				}else{
					sendComment(content);
				}
				// The input is cleared right after the request is started, before any response
				// arrives.
				et_review.setText("");
			}
			
			break;
			
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		// Read once here; the comparisons in onItemClick and ReplyClickListener use this snapshot.
		currentMemberId = UserInfo.getInstance().getMemberId();
		avatarUrl = UserInfo.getInstance().getAvatar();
		renderId = getIntent().getStringExtra("renderID");
		initViews();
		// Runs after initViews because the load callback sets the adapter on lv_comment.
		loadComments();
	}
	
	/**
	 * Adapter for the nested replies under one comment. CommentAdapter builds a new one around the
	 * comment's reply list on every bind.
	 */
	class ReplyAdapter extends BaseAdapter{
		
		private List<BeanCommentItem> replies;
		
		ReplyAdapter(List<BeanCommentItem> replies){
			this.replies = replies;
		}

		@Override
		public int getCount() {
			return replies.size();
		}

		@Override
		public Object getItem(int position) {
			return replies.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ReplyHolder holder;
			// View-holder reuse: the inflated row keeps its child views in its tag, so rebinding
			// skips findViewById.
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_reply, null);
				holder = new ReplyHolder();
				holder.replyHeadImage = (ImageView) convertView.findViewById(R.id.rImg);
				holder.replyTypeIcon = (ImageView) convertView.findViewById(R.id.img_isDesigner);
				holder.replyNameText = (TextView) convertView.findViewById(R.id.tv_rName);
				holder.replyTimeText = (TextView) convertView.findViewById(R.id.tv_rTime);
				holder.replyContentText = (TextView) convertView.findViewById(R.id.tv_rContent);
				convertView.setTag(holder);
			}else{
				holder = (ReplyHolder) convertView.getTag();
			}
			BeanCommentItem reply = replies.get(position);
			
			ImageLoaderMgr.getInstance().displayHeadImage(reply.getMemberFace(), holder.replyHeadImage);
			
			holder.replyNameText.setText(reply.getMemberName());
			holder.replyTimeText.setText(DateUtils.formatTime(reply.getCreated()));
			String type = reply.getMemberType();
			// Member type "4" shows icon_designer and "1" shows icon_zhungxiu. Any other value,
			// including null, hides the badge, so a recycled row does not keep an old one.
			if("4".equals(type)){
				holder.replyTypeIcon.setVisibility(View.VISIBLE);
				holder.replyTypeIcon.setImageResource(R.drawable.icon_designer);
			}else if("1".equals(type)){
				holder.replyTypeIcon.setVisibility(View.VISIBLE);
				holder.replyTypeIcon.setImageResource(R.drawable.icon_zhungxiu);
			}else{
				holder.replyTypeIcon.setVisibility(View.GONE);
			}
			// Builds one HTML line with three colored parts: the reply label in #333333, the
			// nickname from getBnickname in #999999, then a colon and the content in #333333.
			// Html.fromHtml turns the font tags into colored spans.
			StringBuffer sb = new StringBuffer();
			sb.append("<font color=#333333>回复</font>");
			sb.append("<font color=#999999>");
			sb.append(reply.getBnickname());
			sb.append("</font>");
			sb.append("<font color=#333333>:");
			sb.append(reply.getContent());
			sb.append("</font>");
			
			holder.replyContentText.setText(Html.fromHtml(sb.toString()));
			
			//点击事件
			String bmemberID = reply.getBmemberID();
			String memberID = reply.getMemberID();
			String memberName = reply.getMemberName();
			String commentID = reply.getCommentID();
			// A new listener is created on every bind, so a recycled row targets the reply now at
			// this position. Clicking it prepares a reply to that reply's author under the same
			// comment id.
			convertView.setOnClickListener(new ReplyClickListener(this, memberID, commentID, bmemberID, memberName));
			
			return convertView;
			
		}

		private class ReplyHolder{
			ImageView replyHeadImage;
			ImageView replyTypeIcon;
			TextView replyNameText;
			TextView replyTimeText;
			TextView replyContentText;
		}
		
	}
	
	/**
	 * Top-level comment rows, read straight from the activity's comments list.
	 * CommentsLoadCallback creates this adapter once and then only notifies it.
	 */
	class CommentAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int position) {
			return comments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentHolder holder;
			JsonBeanCommentData comment = comments.get(position);
			List<BeanCommentItem> reply = comment.getReply();
			if(convertView == null){
				convertView = getLayoutInflater().inflate(R.layout.item_review, null);
				holder = new CommentHolder();
				holder.headImage = (ImageView) convertView.findViewById(R.id.head);
				holder.typeIcon = (ImageView) convertView.findViewById(R.id.img_type);
				holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
				holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
				holder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.gLayout);
				holder.replyList = (ListViewForScrollView) convertView.findViewById(R.id.listView_hf);
				convertView.setTag(holder);
			}else{
				holder = (CommentHolder) convertView.getTag();
			}
			ImageLoaderMgr.getInstance().displayHeadImage(comment.getMemberFace(), holder.headImage);
			holder.nameText.setText(comment.getMemberName());
			holder.contentText.setText(comment.getContent());
			holder.timeText.setText(DateUtils.formatTime(comment.getCreated()));
			String type = comment.getMemberType();
			if("4".equals(type)){
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setImageResource(R.drawable.icon_designer);
			}else if("1".equals(type)){
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setImageResource(R.drawable.icon_zhungxiu);
			}else{
				holder.typeIcon.setVisibility(View.GONE);
			}
			
			// A null or empty reply list hides the whole reply block. Otherwise a fresh
			// ReplyAdapter replaces any adapter left on the recycled row's nested list.
			if(reply != null && reply.size() > 0){
				holder.replyLayout.setVisibility(View.VISIBLE);
				ReplyAdapter adapter = new ReplyAdapter(reply);
				holder.replyList.setAdapter(adapter);
			}else{
				holder.replyLayout.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		private class CommentHolder{
			ImageView headImage;
			ImageView typeIcon;
			TextView nameText;
			TextView timeText;
			TextView contentText;
			RelativeLayout replyLayout;
			ListViewForScrollView replyList;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicking one's own comment drops back to plain commenting. A comment by any other author
		// turns on reply mode and puts that author's name in the hint.
		JsonBeanCommentData comment = comments.get(position);
		replyCommentId = comment.getID();
		replyMemberId = comment.getMemberID();
		if(replyMemberId.equals(currentMemberId)){
			et_review.setText("");
			isReplying = false;
		}else{
			et_review.setText("");
			et_review.setHint("回复"+comment.getMemberName()+":");
			
			isReplying = true;
		}
		
	}
	
	private void sendReply(String content){
		// Relies on replyCommentId and replyMemberId set by the last row click. onClick only calls
		// this when isReplying is true.
		ApiClient.getInstance().replyComment(content, replyCommentId, replyMemberId, new ReplySendCallback(this));
	}
	
	private void sendComment(String content){
		ApiClient.getInstance().addComment(content, renderId, new SendCommentCallback(this));
	}


	/**
	 * 点击一条回复：回复该回复的作者；点的是自己的回复则改为普通评论
	 */
	class ReplyClickListener implements View.OnClickListener {
		private final ReplyAdapter adapter;
		private final String memberID;
		private final String commentID;
		private final String bmemberID;
		private final String memberName;

		ReplyClickListener(ReplyAdapter adapter, String memberID, String commentID, String bmemberID,
				String memberName) {
			this.adapter = adapter;
			this.memberID = memberID;
			this.commentID = commentID;
			this.bmemberID = bmemberID;
			this.memberName = memberName;
		}

		@Override
		public void onClick(View v) {
			// Unlike onItemClick, this sets the reply targets and rewrites the hint in both
			// branches, so clicking one's own reply shows the plain comment hint.
			replyCommentId = commentID;
			replyMemberId = memberID;
			et_review.setText("");
			if (memberID.equals(currentMemberId)) {
				et_review.setHint("评论:");
				isReplying = false;
			} else {
				et_review.setHint("回复" + memberName + ":");
				isReplying = true;
			}
		}
	}

	/**
	 * 评论列表：替换列表中的评论
	 */
	static class CommentsLoadCallback extends BaseCallback<JsonBeanComment> {
		private final CommentListActivity activity;

		CommentsLoadCallback(CommentListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanComment response) {
			// Clears first, so a response with null data leaves an empty list rather than the
			// previous comments.
			activity.comments.clear();
			if (response.getData() != null) {
				activity.comments.addAll(response.getData());
			}
			// The adapter is created and attached on the first successful load. Later reloads
			// reuse it and only notify it.
			if (activity.commentAdapter == null) {
				activity.commentAdapter = activity.new CommentAdapter();
				activity.lv_comment.setAdapter(activity.commentAdapter);
			} else {
				activity.commentAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 发送回复：恢复发送按钮，成功后重新加载评论
	 */
	static class ReplySendCallback extends BaseCallback<JsonBean> {
		private final CommentListActivity activity;

		ReplySendCallback(CommentListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBean response) {
			// Re-enabled before the status check, so the button comes back whether or not the
			// server accepted the reply.
			activity.bt_send.setClickable(true);
			// Status 1 reloads the list to show the new reply. Any other status shows the server's
			// message and keeps the current list.
			if (response.getStatus() == 1) {
				activity.loadComments();
			} else {
				BdToastUtil.show(response.getMessage());
			}
		}

		@Override
		public void onFailure(String message) {
			// Also re-enabled on a failed request; the base class then handles the message.
			activity.bt_send.setClickable(true);
			super.onFailure(message);
		}
	}

	/**
	 * 发表评论：恢复发送按钮，成功后重新加载评论
	 */
	static class SendCommentCallback extends BaseCallback<JsonBean> {
		private final CommentListActivity activity;

		SendCommentCallback(CommentListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBean response) {
			// Same flow as ReplySendCallback: re-enable the button, then reload on status 1 or
			// show the server's message otherwise.
			activity.bt_send.setClickable(true);
			if (response.getStatus() == 1) {
				activity.loadComments();
			} else {
				BdToastUtil.show(response.getMessage());
			}
		}

		@Override
		public void onFailure(String message) {
			activity.bt_send.setClickable(true);
			super.onFailure(message);
		}
	}
}
