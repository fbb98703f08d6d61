/*
 * Shows one invite, passed in as a Serializable extra, and pages through the private messages
 * designers sent about it. loadList requests the replies for the invite's id and pageNo;
 * InvReplyListLoadHandler parses the text response, replaces or extends items, and sets
 * LoadingHelper to content, hint or error. Tapping a row opens a private letter with that
 * designer, and the save button opens YYXXActivity for the same invite. pageNo is reset to 1 on
 * pull-down and increased on every pull-up.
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
import com.meldarex.meijia.activity.user.PrivateLetterActivity;
import com.meldarex.meijia.bean.JsonBeanOwnerInvate;
import com.meldarex.meijia.bean.JsonBeanOwnerSJYQFK;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;
import cz.msebera.android.httpclient.Header;

/**
 * 
 * 邀请简要资料
 * 
 */
public class InvInfo_Activity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// 列表控件
	int pageNo = 1;
	PullToRefreshListView listView;
	LoadingHelper loadHelper;
	InvInfoListAdapter listAdapter;
	// 列表项
	List<JsonBeanOwnerSJYQFK.Data> items = new ArrayList<JsonBeanOwnerSJYQFK.Data>();
	private JsonBeanOwnerInvate.Data invData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inv_info);
		// invData must be present: loadList and the save button both read invData.getId().
		invData = (JsonBeanOwnerInvate.Data) getIntent().getSerializableExtra(
				"Data");
		initList();
		loadList();
	}

	final void loadList() {
		loadHelper.startLoading();
		// The request is keyed by the invite's id and the current pageNo.
		mHttpApi.requestInviteReplies(invData.getId(), pageNo, new InvReplyListLoadHandler(this));

	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		// The view with id save acts as a link to another screen for this invite, not as a save
		// action.
		findViewById(R.id.save).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.ptv_invinfo);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		listView.setOnRefreshListener(new InvReplyListRefreshListener(this));
		ListView lv = listView.getRefreshableView();
		listAdapter = new InvInfoListAdapter();
		lv.setAdapter(listAdapter);
		if (loadHelper == null) {
			loadHelper = new LoadingHelper(this, lv);
		}
		loadHelper.setOnReloadClickListener(itemClickListener);
		lv.setOnItemClickListener(this);
	}

	private View.OnClickListener itemClickListener = new InvReplyReloadClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.save:
			// Only the invite id is passed to the next screen, under the key "invateID".
			Intent i =new Intent(this ,YYXXActivity.class);
			i.putExtra("invateID", invData.getId());
			startActivity(i);
			break;
		}
	}

	class InvInfoListAdapter extends BaseAdapter {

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
			InvInfoViewHolder h;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_mymsg, null);
				h = new InvInfoViewHolder();
				h.avatarView = (ImageView) convertView.findViewById(R.id.img);
				h.nameView = (TextView) convertView.findViewById(R.id.name);
				h.infoView = (TextView) convertView.findViewById(R.id.info);
				h.timeView = (TextView) convertView.findViewById(R.id.time);
				h.readNumView = (TextView) convertView.findViewById(R.id.tv_readNum);
				// Rows on this screen have no read count, so that view is hidden when the row is
				// created.
				h.readNumView.setVisibility(View.GONE);
				convertView.setTag(h);
			} else {
				h = (InvInfoViewHolder) convertView.getTag();
			}
			JsonBeanOwnerSJYQFK.Data data = items.get(position);

			ImageLoaderMgr.getInstance().displayAvatar(data.getFace(), h.avatarView);
			h.nameView.setText(data.getNickname());
			// Every row gets the same fixed caption ("sent you a private message"); the message
			// text itself is not shown.
			h.infoView.setText("私信了你");
			h.timeView.setText(DateUtils.formatTime(data.getCreatetime()));
			return convertView;
		}
	}

	class InvInfoSpareHolder {
		public Object tag;
		ImageView avatarView;
		TextView nameView, infoView, timeView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting one skips the header row that the pull-to-refresh list puts before the
		// items.
		JsonBeanOwnerSJYQFK.Data data = items.get(position - 1);
		Intent intent = new Intent();
		intent.setClass(this, PrivateLetterActivity.class);
		intent.putExtra("groupID", data.getGroupID());
		intent.putExtra("nickName", data.getNickname());
		intent.putExtra("toMemberID", data.getMemberID());
		// An empty invite id is passed, so the chat opens for the group and member alone.
		intent.putExtra("invateID", "");
		startActivity(intent);
	}
	
	class InvInfoViewHolder{
		ImageView avatarView;
		TextView nameView, infoView, timeView,readNumView;
	}

	/** Pull down reloads from page 1; pull up asks for the next page. */
	static class InvReplyListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private final InvInfo_Activity activity;

		InvReplyListRefreshListener(InvInfo_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			activity.pageNo = 1;
			activity.loadList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// pageNo advances even when the previous page failed.
			activity.pageNo++;
			activity.loadList();
		}
	}

	/** Retry from the loading helper's error view: loads the current page again. */
	static class InvReplyReloadClickListener implements View.OnClickListener {
		private final InvInfo_Activity activity;

		InvReplyReloadClickListener(InvInfo_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadList();
		}
	}

	/**
	 * One page of designers' replies to the invite: page 1 replaces the list, later pages are
	 * appended; no replies shows the no-data hint.
	 */
	static class InvReplyListLoadHandler extends TextHttpResponseHandler {
		private final InvInfo_Activity activity;

		InvReplyListLoadHandler(InvInfo_Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// Called first so the pull indicator stops on the parse-failure path too.
			activity.listView.onRefreshComplete();
			JsonBeanOwnerSJYQFK result;
			try {
				// A parse exception becomes a null result and shows the error view without a
				// toast.
				result = JSON.parseObject(responseString, JsonBeanOwnerSJYQFK.class);
			} catch (Exception e) {
				result = null;
			}
			if (result == null) {
				activity.loadHelper.showError();
				return;
			}
			// Page 1 replaces the list; other pages append to it.
			if (activity.pageNo == 1) {
				activity.items.clear();
			}
			if (result.getData() != null) {
				activity.items.addAll(result.getData());
			}
			activity.listAdapter.notifyDataSetChanged();
			// The hint shows only when nothing has been loaded at all.
			if (activity.items.size() > 0) {
				activity.loadHelper.showContent();
			} else {
				activity.loadHelper.showHint("还没有设计师回复", R.drawable.nodata_bg);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// Existing rows are kept; the error view and a network toast are shown.
			activity.listView.onRefreshComplete();
			activity.loadHelper.showError();
			BdToastUtil.show("网络异常");
		}
	}
}
