/*
 * Shows an order's inspection schedule as one pinned-header list of stages, steps and per-step
 * check items, with a side drawer for jumping between them. onCreate builds the views with
 * placeholder adapters, reads the order id and target stage from the intent, then loadSegments
 * requests the stage list. On success SegmentListHandler copies the stages into segmentList, and
 * buildSchedule flattens them into stepList and computes list positions and progress. The handler
 * then rebuilds both adapters over the new collections and scrolls to the requested stage. Errors
 * and empty data go to ListLoadHelper, whose retry calls loadSegments again.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.DecorateScheduleAdapter;
import com.meldarex.meijia.adapter.ScheduleDrawerAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.newbean.NBeanMyStandardPicture;
import com.meldarex.meijia.newbean.NBeanNationalInfo;
import com.meldarex.meijia.newbean.NBeanSegmentInfo;
import com.meldarex.meijia.newbean.NBeanStepInfo;
import com.meldarex.meijia.widget.PinnedHeaderListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import java.util.List;

/**
 * 新的居家进度界面
 */
public class DecorateLiveScheduleActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Intent extra keys: the order id is sent as the id request parameter, and the segment name is
     * the key scrollToSegment looks up in sectionPositions.
     */
    public static final String ORDER_ID = "order_id";
    public static final String SEGMENT_NAME = "segment_name";
    
    private DrawerLayout drawerLayout;
    PinnedHeaderListView scheduleList;
    private PinnedHeaderListView drawerList;
    private ImageView backImg;
    private TextView titleText;
    
    DecorateScheduleAdapter scheduleAdapter;
    ScheduleDrawerAdapter drawerAdapter;
    
    private int pageIndex;
    private Animation upAnimation;
    private Animation downAnimation;
    ListLoadHelper refreshHelper;
    private String orderId;
    
    /**
     * Section header title to its row index in scheduleList; created anew by each buildSchedule
     * call and read by scrollToSegment.
     */
    private HashMap<String, Integer> sectionPositions;
    ArrayList<NBeanSegmentInfo> segmentList = new ArrayList<NBeanSegmentInfo>();
    /**
     * Stage title to stage object, shared with DecorateScheduleAdapter; it is never cleared, so a
     * reload overwrites entries with matching titles and keeps the rest.
     */
    HashMap<String, NBeanSegmentInfo> segmentMap = new HashMap<String, NBeanSegmentInfo>();
    
    /** 每个阶段的节点信息集合 */
    ArrayList<NBeanStepInfo> stepList;
    /** 一级导航中用来定位阶段, 二级导航用来定位步骤(相对于列表list View的位置) */
    HashMap<String, Integer> stepPositions;
    /** 点击一级导航条进入对应阶段 */
    String segmentName;
    protected boolean scheduleFlag;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decorate_edetail);
        initViews();
        
        Intent intent = getIntent();
        orderId = intent.getStringExtra(ORDER_ID);
        segmentName = intent.getStringExtra(SEGMENT_NAME);
        
        loadSegments();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "scheduleDetailBrowse");
    }
    
    /**
     * Shows the loading state, then issues an asynchronous GET whose result arrives in
     * SegmentListHandler; also used as the retry action.
     */
    final void loadSegments() {
        refreshHelper.showLoading();
        
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("id", orderId);
        
        ApiClient.client.get(ApiConfig.HOST + "/api/supervision/segment-list",
                params, new SegmentListHandler(this));
    }
    
    /**
     * Needs buildSchedule to have run first, since sectionPositions is only created there.
     */
    final void scrollToSegment() {
        scheduleList.setSelection(sectionPositions.get(segmentName));
    }
    
    /**
     * pos counts rows in display order: one for the stage header, one per step and one per check
     * item. Example: a stage whose first step has 3 items and second step has 1 puts its header at
     * 0, step one at 1, its items at 2 to 4, step two at 5, its item at 6, and the next stage
     * header at 7.
     */
    final void buildSchedule(ArrayList<NBeanSegmentInfo> segmentList) {
        // New collections on each call, so steps and positions from an earlier load do not
        // accumulate.
        stepList = new ArrayList<NBeanStepInfo>();
        stepPositions = new HashMap<String, Integer>();
        sectionPositions = new HashMap<String, Integer>();

        int pos = 0;
        for (int i = 0; i < segmentList.size(); i++) {
            NBeanSegmentInfo segmentInfo = segmentList.get(i);
            ArrayList<NBeanStepInfo> stepInfoList = segmentInfo.step;
            /** 存储阶段信息 */
            segmentMap.put(segmentInfo.title, segmentInfo);
            
            /** 每一个阶段的sectionHeader */
            String sectionTitle = "";
            // Only these three stage titles get a named section header, and that mapped name, not
            // the stage title, is the key stored below.
            if (segmentInfo.title.equals("水电阶段")) {
                sectionTitle = "水电工程";
            } else if (segmentInfo.title.equals("油漆阶段")) {
                sectionTitle = "油漆工程";
            } else if (segmentInfo.title.equals("泥水阶段")) {
                sectionTitle = "泥水工程";
            }
            sectionPositions.put(sectionTitle, pos);
            
            double total = 0;
            double finishedNum = 0;
            for (int j = 0; j < stepInfoList.size(); j++) {
                NBeanStepInfo stepInfo = stepInfoList.get(j);
                stepList.add(stepInfo);
                // Incremented before storing, so a step sits one row after the header or after the
                // previous step's items.
                pos += 1;
                stepPositions.put(stepInfo.name, pos);
                
                ArrayList<NBeanNationalInfo> nationalList = stepInfo.national;
                /** 每个子节点隶属的父阶段名称 */
                stepInfo.title = segmentInfo.title;
                // Every check item counts toward the stage total; it counts as finished when its
                // my_standard picture has an id.
                total += nationalList.size();
                
                int progress = 0;
                for (int k = 0; k < nationalList.size(); k++) {
                    NBeanNationalInfo nationalInfo = nationalList.get(k);
                    NBeanMyStandardPicture myPic = nationalInfo.my_standard;
                    /** 无论myPic.id是否等于null，每个子节点都使pos自增1 */
                    pos += 1;
                    if (myPic.id != null) {
                        progress += 1;
                        finishedNum += 1;
                    }
                }
                /** 步骤被设置进度 */
                stepInfo.progress = progress;
            }
            // Stages with no check items are skipped to avoid dividing by zero and keep whatever
            // percent they had.
            if (total != 0) {
                // Example: 3 finished of 4 gives 0.75, formatted without decimals as 75% in the
                // device locale's percent style.
                Double ratio = (double) (finishedNum / total);
                NumberFormat nf = NumberFormat.getPercentInstance();
                nf.setMaximumIntegerDigits(3);
                nf.setMaximumFractionDigits(0);
                /** 阶段被设置进度 */
                segmentInfo.percent = nf.format(ratio);
            }
        }
    }
    
    private void initViews() {
        findViewById(R.id.on_line_request).setVisibility(View.GONE);
        
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        scheduleList = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        drawerList = (PinnedHeaderListView) findViewById(R.id.left_drawer);
        
        backImg = (ImageView) findViewById(R.id.leftImg);
        titleText = (TextView) findViewById(R.id.indicator);
        
        titleText.setText("进度详情");
        backImg.setOnClickListener(this);
        
        /** "底部说明" */
        View footerView = getLayoutInflater().inflate(
                R.layout.decaration_live_footer_view, null);
        scheduleList.addFooterView(footerView);
        
        // stepList and stepPositions are not built yet here; SegmentListHandler replaces these
        // adapters once data arrives.
        scheduleAdapter = new DecorateScheduleAdapter(this, stepList, segmentMap);
        scheduleList.setAdapter(scheduleAdapter);
        drawerAdapter = new ScheduleDrawerAdapter(this, segmentList, scheduleList, drawerLayout, stepPositions);
        drawerList.setAdapter(drawerAdapter);
        
        upAnimation = AnimationUtils.loadAnimation(this, R.anim.actionbar_up);
        downAnimation = AnimationUtils.loadAnimation(this, R.anim.actionbar_down);
        
        refreshHelper = new ListLoadHelper(this, scheduleList);
        refreshHelper.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftImg:
                finish();
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the left drawer is
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        /** 清理缓存，内存 */
        ImageLoaderMgr.getInstance().clearMemoryCache();
        ImageLoaderMgr.getInstance().clearDiskCache();
    }


    /**
     * 验收阶段列表：按阶段整理步骤和进度，重建列表和侧栏，再定位到进入时的阶段
     */
    static class SegmentListHandler extends JsonHttpResponseHandler {
        private final DecorateLiveScheduleActivity activity;

        SegmentListHandler(DecorateLiveScheduleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // The HTTP call can succeed while the body's status field reports an error; anything
            // but 200 shows the error state.
            if (response.optInt("status") != 200) {
                activity.refreshHelper.showError();
                return;
            }
            // A null or empty parse result shows the empty state and leaves the current list
            // untouched.
            List<NBeanSegmentInfo> list = JSON.parseArray(String.valueOf(response.optJSONArray("data")),
                    NBeanSegmentInfo.class);
            if (list == null || list.isEmpty()) {
                activity.refreshHelper.showEmpty();
                return;
            }
            // Filled in place because the drawer adapter is given this same list object.
            activity.segmentList.clear();
            activity.segmentList.addAll(list);
            activity.buildSchedule(activity.segmentList);

            // buildSchedule allocated new stepList and stepPositions, so the adapters are
            // recreated to get those references instead of the ones from initViews.
            activity.scheduleAdapter = new DecorateScheduleAdapter(activity, activity.stepList, activity.segmentMap);
            activity.scheduleList.setAdapter(activity.scheduleAdapter);
            activity.drawerAdapter = new ScheduleDrawerAdapter(activity, activity.segmentList, activity.scheduleList,
                    activity.drawerLayout, activity.stepPositions);
            activity.drawerList.setAdapter(activity.drawerAdapter);
            activity.refreshHelper.showContent();
            // Must come after buildSchedule, which creates sectionPositions.
            activity.scrollToSegment();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            activity.refreshHelper.showError();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            activity.refreshHelper.showError();
        }
    }

    /**
     * 出错后点击重试：重新加载阶段列表
     */
    static class RefreshListener implements View.OnClickListener {
        private final DecorateLiveScheduleActivity activity;

        RefreshListener(DecorateLiveScheduleActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.loadSegments();
        }
    }
}
