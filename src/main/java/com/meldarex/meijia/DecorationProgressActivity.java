/*
 * Loads a city's live-show list from the server one page at a time, and lets the user refresh it
 * or page through it by pulling. The pull listener moves the activity's shared page counter and
 * calls loadLiveShows. LiveShowListCallback handles the answer: it rebuilds or extends the
 * activity's list, then asks that same listener to close whichever pull gesture started the
 * request. The back button closes the activity.
 */
package com.meldarex.meijia;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.adapter.LiveShowGridAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.newbean.NBeanLiveShowData;
import com.meldarex.meijia.widget.PullToRefreshLayout;
import com.meldarex.meijia.widget.PullToRefreshListener;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

public class DecorationProgressActivity extends BaseActivity{
	
	private RelativeLayout backLayout;
	GridView gridView;
	
	/**
	 * Next page to request, starting at 1. A pull-down sets it to 1 and a pull-up raises it by
	 * one, both before the request is sent. The callback reads it to choose between replacing and
	 * appending.
	 */
	int page = 1;
	LiveShowGridAdapter adapter;
	ArrayList<NBeanLiveShowData> liveShows = null;
    private String cityId;
    
    /**
     * Created with the field, so it exists before onCreate. LiveShowListCallback casts it back to
     * DecorationRefreshListener, so it must stay of that type.
     */
    PullToRefreshListener refreshListener = new DecorationRefreshListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decoration_progress);
		// Read once; every page request sends this same city id.
		cityId = this.getIntent().getStringExtra("cityid");
		PullToRefreshLayout refreshLayout =
                (PullToRefreshLayout) this.findViewById(R.id.refresh_view);
        refreshLayout.setRefreshListener(refreshListener);
		backLayout = (RelativeLayout)findViewById(R.id.btnBack);
		gridView = (GridView)findViewById(R.id.content_view);
		backLayout.setOnClickListener(new BackClickListener(this));
        // The first load runs with page 1 and no pull layout recorded, so the callback's finish
        // call finds nothing to close.
        loadLiveShows();
		
	}
	
	public void loadLiveShows(){
        RequestParams params =
                RequestParamsFactory.getInstance().getParams();
        // Page size 10 and mark 2 are the same on every request; only cityid and page vary.
        params.put("cityid", cityId);
        params.put("page", page);
        params.put("limit", 10);
        params.put("mark", 2);
        ApiClient.client.get(ApiConfig.baseUrl + "/api/live-shows/live-show-list",
        	params, 
			new LiveShowListCallback(this));
	}	

	/**
	 * 下拉刷新从第一页重新加载，上拉加载下一页；记下触发的布局，列表返回后由它收起
	 */
	static class DecorationRefreshListener implements PullToRefreshListener {
		private final DecorationProgressActivity activity;
		PullToRefreshLayout refreshingLayout;
		PullToRefreshLayout loadingLayout;

		DecorationRefreshListener(DecorationProgressActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			refreshingLayout = pullToRefreshLayout;
			// Example: after two pull-ups page is 3. A pull-down sets it back to 1, so the answer
			// replaces the list instead of appending to it.
			activity.page = 1;
			activity.loadLiveShows();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			loadingLayout = pullToRefreshLayout;
			// The counter moves before the request goes out, so the callback already sees the new
			// page number.
			activity.page++;
			activity.loadLiveShows();
		}

		/** 收起正在进行的刷新/加载 */
		void finish(int result) {
			// Both layouts get the same result and are then cleared, so a later answer cannot
			// close the same gesture twice.
			if (refreshingLayout != null) {
				refreshingLayout.refreshFinish(result);
				refreshingLayout = null;
			}
			if (loadingLayout != null) {
				loadingLayout.loadmoreFinish(result);
				loadingLayout = null;
			}
		}
	}

	/**
	 * 返回按钮
	 */
	static class BackClickListener implements View.OnClickListener {
		private final DecorationProgressActivity activity;

		BackClickListener(DecorationProgressActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * 直播列表：第一页替换列表，之后的页追加到末尾
	 */
	static class LiveShowListCallback extends JsonHttpResponseHandler {
		private final DecorationProgressActivity activity;

		LiveShowListCallback(DecorationProgressActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			List<NBeanLiveShowData> list =
					BaseBean.fromJson(response.toString(), NBeanLiveShowData.class).GetListBean();
			// The list is replaced when the counter is 1 or nothing has loaded yet, otherwise
			// appended to. For example, page 2 arriving with 10 items already held ends with 20.
			if (activity.page == 1 || activity.liveShows == null) {
				activity.liveShows = new ArrayList<NBeanLiveShowData>();
			}
			activity.liveShows.addAll(list);
			// The list is redrawn only when an adapter is set; the data list is kept either way.
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			((DecorationRefreshListener) activity.refreshListener).finish(PullToRefreshLayout.SUCCEED);
		}

		/**
		 * Closes the pull gesture with the failure result; the list and the page counter stay as
		 * they were.
		 */
		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			((DecorationRefreshListener) activity.refreshListener).finish(PullToRefreshLayout.FAIL);
		}
	}
}
