/*
 * Lists, page by page, the replies the user has received, and opens the item each reply belongs
 * to. loadComments requests pageNo through ApiClient; CommentListLoadHandler replaces or extends
 * items, and the adapter renders them. CommentListRefreshListener resets pageNo to 1 on pull-down
 * and increases it on every pull-up, and LoadingHelper's retry reloads the current page. The row
 * click picks its target screen from the item's action field.
 */
package com.meldarex.meijia.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.home.CommentListActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanMsgComment;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.data.BaseCallback;

/**
 * 评论列表页
 * 
 */
public class MsgChild_comment_Activity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {


	int pageNo = 1;
	PullToRefreshListView listView;
	LoadingHelper loadHelper;
	CommentListAdapter adapter;
	// 列表项
	List<JsonBeanMsgComment.Data> items = new ArrayList<JsonBeanMsgComment.Data>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is msg_owner; the back button and title are set in code for this screen.
		setContentView(R.layout.msg_owner);
		// initViews creates loadHelper, which loadComments needs immediately.
		initViews();
		loadComments();
	}

	final void loadComments() {
		loadHelper.startLoading();
		ApiClient.getInstance().getCommentList(pageNo, new CommentListLoadHandler(this));

	}

	private void initViews() {

		listView = (PullToRefreshListView) findViewById(R.id.ptv_childmsg);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		listView.setOnRefreshListener(new CommentListRefreshListener(this));
		ListView lv = listView.getRefreshableView();
		adapter = new CommentListAdapter();
		lv.setAdapter(adapter);
		if (loadHelper == null) {
			loadHelper = new LoadingHelper(this, lv);
		}
		// Despite its name, emptyClickListener is the retry action of the error view.
		loadHelper.setOnReloadClickListener(emptyClickListener);
		lv.setOnItemClickListener(this);

		View backView = findViewById(R.id.btn_back);
		// The back button is made visible explicitly here, then wired to finish.
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		TextView mTvTitle = (TextView) findViewById(R.id.title);
		mTvTitle.setText("回复");
	}

	private View.OnClickListener emptyClickListener = new CommentReloadClickListener(this);

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	class CommentListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are list positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentViewHolder h;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_mymsg2, null);
				h = new CommentViewHolder();
				h.avatarView = (ImageView) convertView.findViewById(R.id.img);
				h.nameView = (TextView) convertView.findViewById(R.id.name);
				h.markView = (TextView) convertView.findViewById(R.id.mark);
				h.timeView = (TextView) convertView.findViewById(R.id.time);
				h.titleView = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(h);
			} else {
				h = (CommentViewHolder) convertView.getTag();
			}
			JsonBeanMsgComment.Data item = items.get(position);

			h.titleView.setText(item.getTitle());
			ImageLoaderMgr.getInstance().displayAvatar(item.getFace(), h.avatarView);
			h.nameView.setText(item.getNickname());
			String mark = item.getMark();
			h.markView.setText(mark);
			// The creation time goes through DateUtils.formatTime before display.
			h.timeView.setText(DateUtils.formatTime(item
					.getCreated()));
			return convertView;
		}
	}

	static class CommentViewHolder {
		ImageView avatarView;
		TextView nameView, titleView, markView, timeView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting one skips the pull-to-refresh header row, so the first item is position 1.
		JsonBeanMsgComment.Data item = items.get(position - 1);
		// Action "comment" opens the comment list, passing the item's content id as renderID and
		// type "1". Any other action opens the consultation detail, passing the same content id as
		// invateID.
		if (item.getAction().equals("comment")) {
			Intent i = new Intent(MsgChild_comment_Activity.this,
					CommentListActivity.class);
			i.putExtra("renderID", item.getConID());
			i.putExtra("type", "1");
			startActivity(i);
		} else {
			Intent i = new Intent(MsgChild_comment_Activity.this,
					ZXZX_Detail_Activity.class);
			i.putExtra("invateID", item.getConID());
			startActivity(i);
		}
	}

	/** Pull down reloads from page 1; pull up asks for the next page. */
	static class CommentListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private final MsgChild_comment_Activity activity;

		CommentListRefreshListener(MsgChild_comment_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			activity.pageNo = 1;
			activity.loadComments();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// pageNo advances on every pull-up, regardless of whether the last request succeeded.
			activity.pageNo++;
			activity.loadComments();
		}
	}

	/** Retry from the loading helper's error view: loads the current page again. */
	static class CommentReloadClickListener implements View.OnClickListener {
		private final MsgChild_comment_Activity activity;

		CommentReloadClickListener(MsgChild_comment_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadComments();
		}
	}

	/**
	 * One page of received comments: page 1 replaces the list, later pages are appended; none
	 * shows the no-data hint.
	 */
	static class CommentListLoadHandler extends BaseCallback<JsonBeanMsgComment> {
		private final MsgChild_comment_Activity activity;

		CommentListLoadHandler(MsgChild_comment_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanMsgComment response) {
			// The indicator is stopped before the list changes, so it ends whatever the data.
			activity.listView.onRefreshComplete();
			// Page 1 clears old rows, so a pull-down refresh does not duplicate them.
			if (activity.pageNo == 1) {
				activity.items.clear();
			}
			if (response.getData() != null) {
				activity.items.addAll(response.getData());
			}
			activity.adapter.notifyDataSetChanged();
			// The hint shows only when the whole list is empty.
			if (activity.items.size() > 0) {
				activity.loadHelper.showContent();
			} else {
				activity.loadHelper.showHint("暂无回复", R.drawable.nodata_bg);
			}
		}

		@Override
		public void onFailure(String message) {
			activity.listView.onRefreshComplete();
			// items and pageNo are left unchanged, and the message from the callback is shown in
			// the error view.
			activity.loadHelper.showError(message);
		}
	}
}
