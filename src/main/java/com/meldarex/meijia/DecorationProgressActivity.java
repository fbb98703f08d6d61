package com.meldarex.meijia;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.adapter.LiveShowGridAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.http.CommonRequestParams;
import com.meldarex.meijia.newbean.NBeanLiveShowData;
import com.meldarex.meijia.widget.PullToRefreshLayout;
import com.meldarex.meijia.widget.PullToRefreshListener;

import java.util.ArrayList;

public class DecorationProgressActivity extends BaseActivity{
	
	private RelativeLayout backLayout;
	GridView gridView;
	
	int page = 1;
	LiveShowGridAdapter adapter;
	ArrayList<NBeanLiveShowData> liveShows = null;
    private String cityId;
    
    /**
     * The listener is created at field initialization, so it exists before onCreate attaches it to
     * the refresh layout.
     */
    PullToRefreshListener refreshListener = new DecorationRefreshListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decoration_progress);
		// cityId may be null if the launching intent omits "cityid"; it is sent as-is in every
		// list request.
		cityId = this.getIntent().getStringExtra("cityid");
		PullToRefreshLayout refreshLayout =
                (PullToRefreshLayout) this.findViewById(R.id.refresh_view);
        refreshLayout.setRefreshListener(refreshListener);
		backLayout = (RelativeLayout)findViewById(R.id.btnBack);
		gridView = (GridView)findViewById(R.id.content_view);
		backLayout.setOnClickListener(new BackClickListener(this));
        // The first page loads once the grid and refresh layout are bound, so the callback can
        // fill them.
        loadLiveShows();
		
	}
	
	/**
	 * Each call sends the current page with a fixed limit of 10 and mark 2; callers must set page
	 * before calling, since this method never changes it.
	 */
	public void loadLiveShows(){
        RequestParams params =
                CommonRequestParams.getInstance().getParams();
        params.put("cityid", cityId);
        params.put("page", page);
        params.put("limit", 10);
        params.put("mark", 2);
        AsyncHttpHolder.client.get(ApiConfig.baseUrl + "/api/live-shows/live-show-list",
        	params, 
			new LiveShowListCallback(this));
	}	
}
