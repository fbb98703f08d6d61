package com.meldarex.meijia.activity.decarationlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.StageStandardAdapter;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.util.ProgressUtils;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanLogInfo;
import com.meldarex.meijia.newbean.NBeanNationalInfo;
import com.meldarex.meijia.newbean.NBeanOrder;
import de.hdodenhof.circleimageview.CircleImageView;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XListView;

import java.util.ArrayList;

/**装修直播：阶段评价*/
public class DecorateLiveStageEvalutionActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener, XListView.OnXListViewListener{

	XListView listView;
	StageStandardAdapter adapter;
	ArrayList<NBeanNationalInfo> standards = new ArrayList<NBeanNationalInfo>();
	ListLoadHelper loadHelper;
	
	private TextView supervisorName;
	private CircleImageView avatarView;
	private TextView contentText;
	
	NBeanOrder order;
	NBeanLogInfo segmentInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_decoration_stage_evalution);
		readIntentExtras();
		initViews();
		loadStandards();
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		order = (NBeanOrder)intent.getSerializableExtra("orderInfo");
		segmentInfo = (NBeanLogInfo)intent.getSerializableExtra("segmentInfo");
	}

	private void initViews(){
		
		CustomHeadLayout top = (CustomHeadLayout)findViewById(R.id.topLayout);
		top.setTitle("阶段验收", false);
		top.setButtonsVisible(true, false, false, false, false);
		top.setHeadLayoutListener(this);
		findViewById(R.id.check_btn).setOnClickListener(this);
		
		View headerView = getLayoutInflater().inflate(R.layout.decorate_stage_evalution_head, null);
		View footerView = getLayoutInflater().inflate(R.layout.decaration_live_footer_view, null);
		supervisorName = (TextView)headerView.findViewById(R.id.tv_surpervior_name);
		avatarView = (CircleImageView)headerView.findViewById(R.id.img_user_avater);
		contentText = (TextView)headerView.findViewById(R.id.tv_content);
		
		supervisorName.setText(order.teamer_supervisor.nickname);
		ImageLoaderMgr.getInstance().displayImage(order.teamer_supervisor.avatar.url, avatarView, false);
		contentText.setText("我已验收"+segmentInfo.segments.name+"，请业主确认！");
		
		listView = (XListView)findViewById(R.id.xListView);
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		loadHelper = new ListLoadHelper(this, listView);
		loadHelper.setOnRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadStandards();
			}
		});
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new StageStandardAdapter(mActivity, standards);
		listView.setAdapter(adapter);
	}
	
	/**获取阶段标准列表*/
	final void loadStandards(){
		loadHelper.showLoading();
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("order_id", order.id);
		params.put("segment_id", segmentInfo.segment_id);
		ApiClient.httpClient.get(ApiConfig.BASE_URL+"/api/order/my_stage_standard_list", params, new StageStandardListResponseHandler(this));
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onEvent(mActivity, "decorateLiveStageEvalutionBrowse");
		super.onResume();
	}
	
	@Override
	public void onHeadItemClick(int position) {
		switch (position) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRefresh() {
		loadStandards();
	}		
	
	@Override
	public void onLoadMore() {
		
	}
	
	public static void start(Activity activity, NBeanOrder order, NBeanLogInfo info){
		Intent intent = new Intent(activity, DecorateLiveStageEvalutionActivity.class);
		intent.putExtra("orderInfo", order);
		intent.putExtra("segmentInfo", info);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_btn: //阶段验收完成
			submitComplete();
			break;

		default:
			break;
		}
	}
	
	private void submitComplete(){
		RequestParams params = RequestParamsFactory.getInstance().createParams();
		params.put("order_id", order.id);
		params.put("segment_id", segmentInfo.segment_id);
		ApiClient.httpClient.post(ApiConfig.BASE_URL+"/api/sup-order/segment-complete", params, new SegmentCompleteResponseHandler(this));
		ProgressUtils.dismiss();
	}
}
