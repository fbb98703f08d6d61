/*
 * Shows the construction steps of one segment as an expandable list and links to that segment's
 * acceptance screen. onCreate reads the segment, my-segment, foreman, supervisor id, a show flag
 * and an initial group to expand, builds the header and list, then loads every step in one
 * request. On success the steps replace the shared list, the adapter is rebound and set, and the
 * requested group is expanded once. The bottom bar, hidden when the show flag is false, opens
 * WoodAcceptanceActivity with the same segment, my-segment and supervisor id. The header's right
 * button opens a call dialog for the foreman.
 */
package com.meldarex.meijia.activity.order.supervisor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.ExpandSegmentAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.bean.BeanAdmin;
import com.meldarex.meijia.bean.BeanError;
import com.meldarex.meijia.bean.BeanMySegment;
import com.meldarex.meijia.bean.BeanSegment;
import com.meldarex.meijia.bean.BeanStep;
import com.meldarex.meijia.bean.GsonResponse4s;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.config.HttpApiCallbackByGson;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XExpandListView;

import java.util.ArrayList;

public class WoodActivity extends BaseActivity implements OnClickListener {
	
	public static final String EXTRA_BEAN_SEGMENT = "beanSegment";
	public static final String EXTRA_MY_BEAN_SEGMENT = "MyBeanSegment";
	public static final String EXTRA_SELLER_FOREMAN = "seller_foreman";
	public static final String EXTRA_SUPERVISOR_ID = "supervisor_id";
	public static final String EXTRA_IS_SHOW = "isshow";
	public static final String EXTRA_ORDER_ID = "orderID";
	public static final String EXTRA_EXPAND_POSITION = "expand_position";
	public static final String EMPTY_VALUE = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wood);
		Intent intent = getIntent();
		segment =(BeanSegment) intent.getSerializableExtra(EXTRA_BEAN_SEGMENT);
		mySegment =(BeanMySegment) intent.getSerializableExtra(EXTRA_MY_BEAN_SEGMENT);
		sellerForeman = (BeanAdmin) intent.getSerializableExtra(EXTRA_SELLER_FOREMAN);
		// -1 when absent. loadData turns any value of 0 or less into null before the first
		// request.
		supervisorId = intent.getIntExtra(EXTRA_SUPERVISOR_ID, -1);
		// Defaults to true. It controls the bottom bar and is also passed to the adapter.
		isShow = intent.getBooleanExtra(EXTRA_IS_SHOW, true);
		// -1 means no group is expanded after loading.
		expandPosition = intent.getIntExtra(EXTRA_EXPAND_POSITION, -1);
		initViews();
		loadData(1);
	}
	
	private BeanSegment segment;
	private BeanMySegment mySegment;
	BeanAdmin sellerForeman;
	
	private Integer supervisorId;
	
	private boolean isShow;
	
	int page = 1;
	
	private void initViews() {
		
		TextView view = (TextView) findViewById(R.id.view_woodCheck);
		View bottomView = findViewById(R.id.bottomLayout);
		if(isShow){
			bottomView.setVisibility(View.VISIBLE);
		}else{
			bottomView.setVisibility(View.GONE);
		}
		
		view.setOnClickListener(this);
		if (segment != null) {
			view.setText(segment.getName() + "验收");
		}
		initHeader();
		initList();
	}
	
	//下拉列表
	XExpandListView expandListView;
	ListLoadHelper listLoadHelper;
	ExpandSegmentAdapter adapter;
	ArrayList<BeanStep> steps;
	
	private void initList() {
		expandListView = (XExpandListView) findViewById(R.id.expandableListView1);
		expandListView.setPullLoadEnable(false);
		expandListView.setPullRefreshEnable(false);//不显示上下刷新
		expandListView.setGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
			}
		});
		
		// 初始化
		steps = new ArrayList<BeanStep>();
		// The adapter holds the same steps list but is attached to the list view only after the
		// first successful load.
		adapter = new ExpandSegmentAdapter(this, steps, supervisorId, isShow);
		listLoadHelper = new ListLoadHelper(this, expandListView);
		listLoadHelper.setOnReloadClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData(1);
			}
		});
	}
	
	
	int expandPosition;

	/**
	 * pageNum is only passed to the load helper. The request itself has no paging and returns all
	 * steps.
	 */
	final void loadData(final int pageNum) {
		listLoadHelper.showLoading();
		
		Integer segmentId = null;
		if (segment != null) {
			segmentId = segment.getId();
		}
		// Overwrites the field itself, so once the id is 0 or less it stays null for later reloads
		// and for the intent sent in onClick.
		if (supervisorId != null) {
			if (supervisorId <= 0) {
				supervisorId = null;
			}
		}
		ApiConfig.getInstance().getSteps(segmentId, supervisorId, new HttpApiCallbackByGson<GsonResponse4s<BeanStep>>() {
			
			@Override
			public void onSuccess(GsonResponse4s<BeanStep> response, Integer total) {
				
				steps.clear();
				steps.addAll(response.getData());
				
				// The helper is told page size 10 even though the whole list arrives at once. With
				// 10 or more steps it may treat the list as having another page.
				listLoadHelper.onLoadFinished(true, pageNum, 10, steps, total);
				adapter.bindList(steps);
				// Set again on every success, which also rebuilds the group views from the rebound
				// list.
				expandListView.setAdapter(adapter);
				//展开指定位置的分组
				if (expandPosition >= 0) {
					expandListView.expandGroup(expandPosition, true);
					// Reset after use so a reload from the retry button does not expand the group
					// again.
					expandPosition = -1;
				}
			}

			@Override
			public void onFailure(BeanError error) {
				listLoadHelper.onLoadFinished(false, pageNum, 10, null, 0);
			}
		});
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Recomputed on each focus change, after layout has given the bar a height. For example, a
		// bar 60 px high gives 100 px of bottom padding, so the last rows can scroll above it.
		expandListView.setPadding(0, 0, 0, findViewById(R.id.relativeLayout1).getHeight()*5/3);
	}

	private void initHeader() {
		CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
		topLayout.setTitle("现场图片与进度", false);
		topLayout.setRightImage(R.drawable.selector_phone);
		topLayout.setViewsVisible(true, false, false, true, false);
		topLayout.setHeadLayoutListener(new CustomHeadLayout.HeadLayoutListener() {
			
			@Override
			public void onHeadClick(int type) {
				switch (type) {
				case 0:
					finish();
					break;
				case 3:
					// Passes the foreman from the intent, which is null when that extra was not
					// sent.
					DialogUtils.showCallDialog(sellerForeman, mActivity);
					
					break;
				default:
					break;
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_woodCheck:
			Intent intent = new Intent();
			intent.setClass(this, WoodAcceptanceActivity.class);
			intent.putExtra(EXTRA_BEAN_SEGMENT, segment);
			intent.putExtra(EXTRA_MY_BEAN_SEGMENT, mySegment);
			// Sent as an Integer. When loadData has set it to null, the acceptance screen's
			// getIntExtra returns its default 0 and it treats the screen as having no supervisor.
			intent.putExtra(EXTRA_SUPERVISOR_ID, supervisorId);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
