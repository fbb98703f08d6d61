/*
 * Lists, page by page, the designers who viewed one invite. onCreate reads the invite id, builds
 * the pull-to-refresh list and calls loadList, which requests page pageNo; ViewerListLoadHandler
 * writes the results into items, which the adapter renders. pageNo and pageLoadFailed are shared
 * by the refresh listener and the handler: pulling down resets to page 1, and pulling up moves on
 * only after a successful load, so a failed page is asked for again. LoadingHelper switches
 * between the loading, content, hint and error states, and its retry reloads the current page.
 */
package com.meldarex.meijia.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loading.helper.LoadingHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanDesignerYzCKYQ;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldarex.meijia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import com.meldarex.meijia.data.BaseCallback;

/**
 * 
 * 查看邀请（设计师）
 * 
 */
public class Designer_YzCKYQ_Activity extends BaseActivity implements
		View.OnClickListener {

	// 列表控件
	int pageNo = 1;
	// Set while the last request for pageNo failed, so the next pull-up asks for the same page.
	boolean pageLoadFailed;
	PullToRefreshListView listView;
	LoadingHelper loadHelper;
	InviteListAdapter listAdapter;
	// 列表项
	List<JsonBeanDesignerYzCKYQ.Data> items = new ArrayList<JsonBeanDesignerYzCKYQ.Data>();

	// data
	private String inviteId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_designer_yzckyq);
		// This screen reads "inviteID", unlike the "invateID" key used by the other screens here;
		// it must match whatever the launching intent puts.
		inviteId = getIntent().getStringExtra("inviteID");
		// initList creates loadHelper, which loadList uses right away, so this order is required.
		initList();
		loadList();
	}

	final void loadList() {
		// The loading state is shown for every request, including pull-to-refresh and retry.
		loadHelper.startLoading();
		ApiClient.getInstance().getInviteViewers(pageNo, inviteId,
				new ViewerListLoadHandler(this));

	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.ptv_yzckyq);
		// BOTH enables pull-down refresh and pull-up paging; the labels below change only the
		// bottom (pull-up) indicator.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		listView.setOnRefreshListener(new ViewerListRefreshListener(this));
		ListView lv = listView.getRefreshableView();
		listAdapter = new InviteListAdapter();
		lv.setAdapter(listAdapter);
		if (loadHelper == null) {
			loadHelper = new LoadingHelper(this, lv);
		}
		// itemClickListener is a field initializer, so it already exists when onCreate runs; it is
		// the retry action, not a row click handler.
		loadHelper.setOnReloadClickListener(itemClickListener);
	}

	private View.OnClickListener itemClickListener = new ViewerReloadClickListener(this);
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	class InviteListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			InviteViewHolder h;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_owner_receiveinvitation, null);
				h = new InviteViewHolder();
				h.avatarView = (ImageView) convertView
						.findViewById(R.id.img_head);
				h.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				h.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				h.contentView = (TextView) convertView
						.findViewById(R.id.tv_content);
				// This list shows no content text, so the view is hidden once, when the row is
				// created, and stays hidden on reuse.
				h.contentView.setVisibility(View.GONE);
				convertView.setTag(h);
			} else {
				h = (InviteViewHolder) convertView.getTag();
			}
			JsonBeanDesignerYzCKYQ.Data data = items.get(position);
			
			ImageLoader.getInstance().displayImage(data.getFace(), h.avatarView);
			h.nameView.setText(data.getNickname());
			h.timeView.setText(DateUtils.formatTime(data.getCreatetime()));
			return convertView;
		}
	}

	class InviteViewHolder {
		public Object tag;
		ImageView avatarView;
		TextView nameView, timeView, contentView;
	}

	/** Pull down reloads from page 1; pull up asks for the next page. */
	static class ViewerListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private final Designer_YzCKYQ_Activity activity;

		ViewerListRefreshListener(Designer_YzCKYQ_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			activity.pageNo = 1;
			activity.loadList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// A failed page is not skipped: if page 2 fails, the next pull-up asks for page 2
			// again, and only after it succeeds does pageNo advance to 3.
			if (!activity.pageLoadFailed) {
				activity.pageNo++;
			}
			activity.loadList();
		}
	}

	/** Retry from the loading helper's error view: loads the current page again. */
	static class ViewerReloadClickListener implements View.OnClickListener {
		private final Designer_YzCKYQ_Activity activity;

		ViewerReloadClickListener(Designer_YzCKYQ_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadList();
		}
	}

	/**
	 * One page of designers who viewed the invite: page 1 replaces the list, later pages are
	 * appended; none shows the no-data hint.
	 */
	static class ViewerListLoadHandler extends BaseCallback<JsonBeanDesignerYzCKYQ> {
		private final Designer_YzCKYQ_Activity activity;

		ViewerListLoadHandler(Designer_YzCKYQ_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(JsonBeanDesignerYzCKYQ response) {
			// The flag is cleared before anything else, so the next pull-up advances.
			activity.pageLoadFailed = false;
			activity.listView.onRefreshComplete();
			// Page 1 replaces the list, both on first load and after a pull-down; later pages are
			// appended.
			if (activity.pageNo == 1) {
				activity.items.clear();
			}
			if (response.getData() != null) {
				activity.items.addAll(response.getData());
			}
			activity.listAdapter.notifyDataSetChanged();
			// The hint appears only when the whole list is empty; an empty later page keeps the
			// rows already loaded.
			if (activity.items.size() > 0) {
				activity.loadHelper.showContent();
			} else {
				activity.loadHelper.showHint("还没有设计师查看邀请", R.drawable.nodata_bg);
			}
		}

		@Override
		public void onFailure(String message) {
			// items and pageNo are left as they were, so a retry or pull-up asks for the same
			// page.
			activity.pageLoadFailed = true;
			activity.listView.onRefreshComplete();
			activity.loadHelper.showError(message);
		}
	}
}
