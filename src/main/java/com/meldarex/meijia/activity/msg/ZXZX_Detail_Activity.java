/*
 * Shows one consultation, identified by the "invateID" extra, with its author, time, text and
 * first picture, plus a comment thread where the signed-in user can post. Loading is chained:
 * onCreate requests the detail, and DetailLoadCallback calls bindData, which fills the header,
 * wires the review input and send button, and only then calls loadComments. CommentsLoadCallback
 * replaces comments and builds a new CommentAdapter. A successful send through SendCommentCallback
 * calls loadComments again so the new comment appears. Because the send button is wired inside
 * bindData, posting is possible only after the detail has loaded with data.
 */
package com.meldarex.meijia.activity.msg;

import com.meldarex.meijia.manager.UserPrefs;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.BeanOwnerInvDetailItem;
import com.meldarex.meijia.bean.JsonBeanOwnerInvDetail;
import com.meldarex.meijia.bean.JsonBeanZxzxComment;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DateUtils;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ListViewForScrollView;

import java.util.List;
import com.meldarex.meijia.bean.JsonBeanNoResponse;
import com.meldarex.meijia.data.BaseCallback;

/**
 * 咨询详情及评论
 * 
 * 
 */

public class ZXZX_Detail_Activity extends BaseActivity implements android.view.View.OnClickListener {

	private String inviteId;

	private ImageView avatarView;
	private TextView nicknameView;
	private TextView timeView;
	private TextView contentView;
	private ImageView picView;
	/**
	 * Looked up in bindData, not initViews. The send click that reads it is enabled in the same
	 * step, so it is set whenever that click can fire.
	 */
	EditText reviewInput;
	private Button sendButton;
	ListViewForScrollView commentList;
	CommentAdapter adapter;

	/**
	 * Null until the first comments response arrives. CommentAdapter is created only after this is
	 * assigned, since getCount reads it directly.
	 */
	List<JsonBeanZxzxComment.Data> comments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxzx_detail);
		inviteId = getIntent().getStringExtra("invateID");
		initViews();
		loadDetail();
	}

	private void loadDetail() {
		DialogUtils.showLoading(this);
		ApiClient.getInstance().loadOwnerInvDetail(inviteId,
				new DetailLoadCallback(this));
	}

	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		commentList = (ListViewForScrollView) findViewById(R.id.listView_yzzx);
		avatarView = (ImageView) findViewById(R.id.img_face);
		nicknameView = (TextView) findViewById(R.id.tv_nickname);
		timeView = (TextView) findViewById(R.id.tv_time);
		contentView = (TextView) findViewById(R.id.tv_content);
		picView = (ImageView) findViewById(R.id.img_pic);
	}

	private void bindData(JsonBeanOwnerInvDetail.Data detail) {
		nicknameView.setText(detail.getNickname());
		timeView.setText(DateUtils.formatTime(detail.getCreatetime()));
		// Empty content hides the text view instead of leaving a blank line.
		if (StringUtils.isEmpty(detail.getContent())) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(detail.getContent());
		}
		ImageLoaderMgr.getInstance().displayAvatar(detail.getFace(), avatarView);

		List<BeanOwnerInvDetailItem> pics = detail.getPic();
		// Only the first picture is shown. The viewer receives a one-URL array, so it opens a
		// single page.
		if (pics != null && pics.size() > 0) {
			ImageLoaderMgr.getInstance().displayImage(pics.get(0).getThumb(), picView);
			String[] urls = new String[] { pics.get(0).getThumb() };
			picView.setOnClickListener(new ImageClickListener(this, urls));
		} else {
			picView.setVisibility(View.GONE);
		}
		reviewInput = (EditText) findViewById(R.id.et_review);
		ImageView mineView = (ImageView) findViewById(R.id.img_mine);
		// Shows the current user's avatar from UserPrefs beside the review input.
		ImageLoaderMgr.getInstance().displayAvatar(UserPrefs.getFace(), mineView);
		sendButton = (Button) findViewById(R.id.send);
		sendButton.setOnClickListener(this);
		// Comments load only after the detail has bound successfully. If the detail returns no
		// data, the list is never requested.
		loadComments();
	}

	final void loadComments() {
		// Unlike loadDetail, this shows no loading dialog, so reloads after a send happen quietly.
		ApiClient.getInstance().loadComments(inviteId,
				new CommentsLoadCallback(this));
	}

	private void sendComment(String content) {
		ApiClient.getInstance().sendComment(content,
				inviteId,
				new SendCommentCallback(this));
	}

	class CommentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return comments.size();
		}

		@Override
		public Object getItem(int i) {
			return comments.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			CommentHolder holder;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_zxzx_comment, null);
				holder = new CommentHolder();
				holder.name = (TextView) view.findViewById(R.id.tv_name);
				holder.typeIcon = (ImageView) view.findViewById(R.id.tv_type);
				holder.time = (TextView) view.findViewById(R.id.tv_time);
				holder.content = (TextView) view.findViewById(R.id.tv_content);
				holder.head = (ImageView) view.findViewById(R.id.img_head);
				view.setTag(holder);
			} else {
				holder = (CommentHolder) view.getTag();
			}

			JsonBeanZxzxComment.Data comment = comments.get(i);
			// Appending "" turns the nickname into a String before setText.
			holder.name.setText(comment.getNickname() + "");
			holder.time.setText(DateUtils.formatTime(comment.getCreatetime()));
			holder.content.setText(comment.getContent());
			ImageLoaderMgr.getInstance().displayAvatar(comment.getFace(), holder.head);

			// typeID "1" shows icon_zhungxiu, "4" shows icon_designer, and any other value hides
			// the icon. The explicit GONE matters because a recycled row may still show the
			// previous row's icon.
			String typeID = comment.getTypeID();
			if ("1".equals(typeID)) {
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setImageResource(R.drawable.icon_zhungxiu);
			} else if ("4".equals(typeID)) {
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setImageResource(R.drawable.icon_designer);
			} else {
				holder.typeIcon.setVisibility(View.GONE);
			}

			return view;
		}

	}

	class CommentHolder {
		ImageView head;
		TextView name;
		ImageView typeIcon;
		TextView time;
		TextView content;

	}

	final void openImage(int position, String[] imageUrls) {
		Intent image = new Intent(this, SmallToMaxActivity.class);
		image.putExtra(SmallToMaxActivity.EXTRA_IMAGE_URLS, imageUrls);
		image.putExtra(SmallToMaxActivity.EXTRA_IMAGE_INDEX, position);
		startActivity(image);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.send:
			// The text is trimmed, so whitespace-only input counts as empty and triggers the
			// "评论不能为空" toast instead of a request.
			String content = reviewInput.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				BdToastUtil.show("评论不能为空");
			} else {
				sendComment(content);
			}
			// The input is cleared in both branches, before any server reply. A refused comment is
			// not restored.
			reviewInput.setText("");

			break;
		}
	}

	/** Opens the consultation's picture full screen. */
	static class ImageClickListener implements View.OnClickListener {
		private final ZXZX_Detail_Activity activity;
		private final String[] urls;

		ImageClickListener(ZXZX_Detail_Activity activity, String[] urls) {
			this.activity = activity;
			this.urls = urls;
		}

		@Override
		public void onClick(View v) {
			// Index 0 because the array holds only the first picture's URL.
			activity.openImage(0, urls);
		}
	}

	/** Shows the consultation; the loading dialog is closed either way. */
	static class DetailLoadCallback extends BaseCallback<JsonBeanOwnerInvDetail> {
		private final ZXZX_Detail_Activity activity;

		DetailLoadCallback(ZXZX_Detail_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanOwnerInvDetail response) {
			DialogUtils.dismissLoading();
			// If the response carries no data, the header stays blank, and comments and the send
			// button are never set up.
			if (response.getData() != null) {
				activity.bindData(response.getData());
			}
		}

		@Override
		public void onFailure(String message) {
			DialogUtils.dismissLoading();
			super.onFailure(message);
		}
	}

	/** Shows the consultation's comments below it. */
	static class CommentsLoadCallback extends BaseCallback<JsonBeanZxzxComment> {
		private final ZXZX_Detail_Activity activity;

		CommentsLoadCallback(ZXZX_Detail_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanZxzxComment response) {
			// A null list from the server becomes an empty list, so the adapter shows no rows
			// instead of failing in getCount.
			activity.comments = response.getData() != null ? response.getData()
					: new java.util.ArrayList<JsonBeanZxzxComment.Data>();
			// Each reload builds a new adapter over the fresh list and replaces the old one on the
			// view.
			activity.adapter = activity.new CommentAdapter();
			activity.commentList.setAdapter(activity.adapter);
		}
	}

	/** A sent comment reloads the comment list; a refused one shows the server's message. */
	static class SendCommentCallback extends BaseCallback<JsonBeanNoResponse> {
		private final ZXZX_Detail_Activity activity;

		SendCommentCallback(ZXZX_Detail_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanNoResponse response) {
			// Only a true status counts as posted and triggers a reload. Otherwise the server's
			// message is shown and the list stays as it was.
			if (response.getStatus()) {
				BdToastUtil.show("评论成功");
				activity.loadComments();
			} else {
				BdToastUtil.show(response.getMessage());
			}
		}
	}
}
