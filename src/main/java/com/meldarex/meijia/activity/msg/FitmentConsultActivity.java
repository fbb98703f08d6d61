/*
 * Lists decoration consultations page by page and opens a consultation's detail when its row is
 * tapped. loadList sends pageNo through mHttpApi; ConsultListLoadHandler parses the text response
 * itself, merges it into items and picks the content, hint or error state of LoadingHelper. pageNo
 * is shared with ConsultListRefreshListener, which resets it to 1 on pull-down and adds one on
 * every pull-up, whether the previous request succeeded or not. LoadingHelper's retry reloads the
 * current pageNo.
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
import com.meldarex.meijia.bean.BeanDesignerReadYzZXItem;
import com.meldarex.meijia.bean.JsonBeanDesignerReadYzZX;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.utils.DateUtils;
import com.meldarex.meijia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;
import cz.msebera.android.httpclient.Header;

/**
 * 
 * 装修咨询(设计师)
 * 
 */
public class FitmentConsultActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// 列表控件
	int pageNo = 1;
	PullToRefreshListView listView;
	LoadingHelper loadHelper;
	ConsultListAdapter adapter;
	// 列表项
	List<JsonBeanDesignerReadYzZX.Data> items = new ArrayList<JsonBeanDesignerReadYzZX.Data>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fitment_consult);
		initList();
		loadList();
	}

	/**
	 * Needs loadHelper, so it only works after initList has run.
	 */
	final void loadList() {
		loadHelper.startLoading();
		mHttpApi.requestConsultList(pageNo, new ConsultListLoadHandler(this));

	}

	/**
	 * 初始化列表
	 */
	private void initList() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.ptv_fc);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载更多");
		listView.setOnRefreshListener(new ConsultListRefreshListener(this));
		ListView lv = listView.getRefreshableView();
		adapter = new ConsultListAdapter();
		lv.setAdapter(adapter);
		// loadHelper is created only here, and the null check keeps a single instance if the
		// method runs again.
		if (loadHelper == null) {
			loadHelper = new LoadingHelper(this, lv);
		}
		loadHelper.setOnReloadClickListener(itemClickListener);
		lv.setOnItemClickListener(this);
	}

	private View.OnClickListener itemClickListener = new ConsultReloadClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	class ConsultListAdapter extends BaseAdapter {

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
			// Row ids are list positions, unlike the other lists here, which return 0.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ConsultViewHolder h;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_designerconsult, null);
				h = new ConsultViewHolder();
				h.avatarView = (ImageView) convertView
						.findViewById(R.id.img_head);
				h.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				h.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				h.infoImageView = (ImageView) convertView
						.findViewById(R.id.img_info);
				h.timeView = (TextView) convertView.findViewById(R.id.tv_time);
				h.numView = (TextView) convertView.findViewById(R.id.tv_num);
				h.categoryView = (TextView) convertView.findViewById(R.id.tv_type);
				convertView.setTag(h);
			} else {
				h = (ConsultViewHolder) convertView.getTag();
			}
			JsonBeanDesignerReadYzZX.Data data = items.get(position);

			// ImageLoaderMgr handles avatars separately from content pictures.
			ImageLoaderMgr.getInstance().displayAvatar(data.getFace(), h.avatarView);
			h.nameView.setText(data.getNickname());
			h.titleView.setText(data.getTitle());
			h.categoryView.setText(data.getCategory());
			List<BeanDesignerReadYzZXItem> picData = data.getPic();
			int picNum = picData == null ? 0 : picData.size();
			// Only the first picture's thumbnail is shown in the row. The image view is hidden
			// when there are no pictures and shown again otherwise, because rows are reused.
			if (picData == null || picData.size() <= 0){
				h.infoImageView.setVisibility(View.GONE);
			}else{
				if (picNum > 0) {
					String picStr = picData.get(0).getThumb();
					h.infoImageView.setVisibility(View.VISIBLE);
					// With a blank URL the view stays visible but no new image is loaded into it,
					// so a reused row keeps the picture it showed before.
					if (!StringUtils.isBlank(picStr)) {
						ImageLoaderMgr.getInstance().displayImage(picStr, h.infoImageView);
					}
				} else {
					h.infoImageView.setVisibility(View.GONE);
				}
			}

			h.timeView.setText(DateUtils.formatTime(data.getCreatetime()));
			// The comment count is an int and is converted to text, because the int overload of
			// setText would be taken as a resource id.
			h.numView.setText(String.valueOf(data.getCommentCount()));
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count a header row that the pull-to-refresh list places before the items, so
		// the first item arrives as position 1.
		JsonBeanDesignerReadYzZX.Data data = items.get(position - 1);
		Intent i = new Intent(FitmentConsultActivity.this,
				ZXZX_Detail_Activity.class);
		// The consultation id travels under the key "invateID", which the detail screen reads.
		i.putExtra("invateID", data.getId());
		startActivity(i);
	}

	class ConsultViewHolder {
		ImageView avatarView;
		TextView nameView, titleView, timeView, numView,categoryView;
		ImageView infoImageView;
	}

	/** Pull down reloads from page 1; pull up asks for the next page. */
	static class ConsultListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private final FitmentConsultActivity activity;

		ConsultListRefreshListener(FitmentConsultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			activity.pageNo = 1;
			activity.loadList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page advances on every pull-up, including right after a failed request.
			activity.pageNo++;
			activity.loadList();
		}
	}

	/** Retry from the loading helper's error view: loads the current page again. */
	static class ConsultReloadClickListener implements View.OnClickListener {
		private final FitmentConsultActivity activity;

		ConsultReloadClickListener(FitmentConsultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.loadList();
		}
	}

	/**
	 * One page of consultations: page 1 replaces the list, later pages are appended; an empty
	 * first page shows the no-data hint.
	 */
	static class ConsultListLoadHandler extends TextHttpResponseHandler {
		private final FitmentConsultActivity activity;

		ConsultListLoadHandler(FitmentConsultActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// The pull indicator is stopped first, so it ends on every outcome, including a parse
			// failure.
			activity.listView.onRefreshComplete();
			JsonBeanDesignerReadYzZX result;
			try {
				// Any parse exception is turned into a null result, which shows the error view
				// without a toast.
				result = JSON.parseObject(responseString, JsonBeanDesignerReadYzZX.class);
			} catch (Exception e) {
				result = null;
			}
			if (result == null) {
				activity.loadHelper.showError();
				return;
			}
			// Page 1 replaces the list; later pages are appended to it.
			if (activity.pageNo == 1) {
				activity.items.clear();
			}
			if (result.getData() != null) {
				activity.items.addAll(result.getData());
			}
			activity.adapter.notifyDataSetChanged();
			// The hint shows only when nothing at all is loaded; an empty later page leaves
			// earlier rows visible.
			if (activity.items.size() > 0) {
				activity.loadHelper.showContent();
			} else {
				activity.loadHelper.showHint("暂无装修咨询", R.drawable.nodata_bg);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			// items are kept, so the rows already shown remain under the error state and toast.
			activity.listView.onRefreshComplete();
			activity.loadHelper.showError();
			BdToastUtil.show("网络异常");
		}
	}
}
