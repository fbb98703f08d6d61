/*
 * Loads an order's supervision segments, each with its steps and their photo items, and shows them
 * in a pinned-header list, with a drawer for jumping to steps. processSegments flattens the
 * response into one step list and maps segment and step names to list positions. It also works out
 * each step's count of photographed items and each segment's finished percentage. After parsing,
 * the response handler rebuilds both adapters with the new collections, shows the content and
 * scrolls to the segment named in the intent. A scroll listener slides the bottom appointment bar
 * out of view on downward scrolls and back in on upward ones.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.widget.PinnedHeaderListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import com.loopj.android.http.JsonHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;
import com.alibaba.fastjson.JSON;
import java.util.List;
import android.widget.AbsListView;

public class ScheduleDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_SEGMENT_NAME = "segment_name";
    private DrawerLayout drawerLayout;
    PinnedHeaderListView stageList;
    private PinnedHeaderListView leftDrawerList;
    private Button leftDrawerButton;
    private ImageView leftImage;
    private TextView titleText;
    protected boolean initialized;
    DecorateScheduleAdapter stageAdapter;
    ScheduleDrawerAdapter drawerAdapter;
    private int position;
    private Animation slideUpAnim;
    private Animation slideDownAnim;
    /**
     * Filled in place by the response handler, which clears it and adds the parsed list.
     */
    ArrayList<NBeanSegmentInfo> segments = new ArrayList<>();
    /**
     * Segment title to segment. A later segment with the same title replaces an earlier one.
     */
    HashMap<String, NBeanSegmentInfo> segmentMap = new HashMap<>();
    ListLoadHelper scrollHelper;
    private RelativeLayout freeAppointLayout;
    private String orderId;
    String segmentName;
    /**
     * steps, stepPositions and stagePositions are replaced with new objects on each
     * processSegments call. That is why the response handler builds new adapters instead of
     * reusing the old ones.
     */
    ArrayList<NBeanStepInfo> steps;
    HashMap<String, Integer> stepPositions;
    private HashMap<String, Integer> stagePositions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduledetail);
        // initViews runs before the extras are read and before any data exists. The adapters built
        // there are replaced once the segment list arrives.
        initViews();
        Intent i = getIntent();
        orderId = i.getStringExtra(KEY_ORDER_ID);
        segmentName = i.getStringExtra(KEY_SEGMENT_NAME);

        loadSegments();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "scheduleDetailBrowse");
    }

    final void loadSegments() {
        // The loading state lasts until DetailResponseHandler shows content, empty or error.
        scrollHelper.showLoading();

        RequestParams rp = RequestParamsFactory.getInstance().getCommonParams();

        rp.put("id", orderId);
        ApiClient.client.get(ApiConfig.API_HOST + "/api/supervision/segment-list", rp, new DetailResponseHandler(this));
    }

    final void scrollToSegment() {
        // Keys are each segment's title and, for the three stages handled in processSegments, their
        // 工程 names. An unknown or null segmentName makes get return null, and the list stays put.
        Integer segmentPosition = stagePositions.get(segmentName);
        if (segmentPosition == null) {
            return;
        }
        stageList.setSelection(segmentPosition);
    }

    /**
     * Walks segments, steps and items in list order, keeping a running row count. The segment
     * itself does not advance the count; each step and each item adds one.
     */
    final void processSegments(ArrayList<NBeanSegmentInfo> segments) {

        steps = new ArrayList<>();
        stepPositions = new HashMap<>();
        stagePositions = new HashMap<>();

        // list position; steps and their items each take one row
        int count = 0;
        // Example: a first segment whose first step has 3 items and whose second step has 1 item.
        // The segment maps to 0, step one to 1, its items take 2 to 4, step two maps to 5, and its
        // item takes 6. The next segment then maps to 6.
        for (int i = 0; i < segments.size(); i++) {
            NBeanSegmentInfo segment = segments.get(i);
            ArrayList<NBeanStepInfo> stepList = segment.step;
            segmentMap.put(segment.title, segment);
            String stage = "";

            // Titles other than these three all map to the empty key, so only the last such
            // segment keeps its position under it; each segment is also keyed by its own title.
            if (segment.title.equals("水电阶段")) {
                stage = "水电工程";
            } else if (segment.title.equals("油漆阶段")) {
                stage = "油漆工程";
            } else if (segment.title.equals("泥水阶段")) {
                stage = "泥水工程";
            }

            stagePositions.put(stage, count);
            stagePositions.put(segment.title, count);
            double finishedPhotoCount = 0;
            double totalPhotoCount = 0;
            for (int j = 0; j < stepList.size(); j++) {
                NBeanStepInfo step = stepList.get(j);
                steps.add(step);
                count++;
                // Step names are map keys, so a repeated name keeps only its last position.
                stepPositions.put(step.name, count);
                ArrayList<NBeanNationalInfo> nationals = step.national;
                // Each step is tagged with its segment's title, which ties every flattened step
                // back to its segment.
                step.title = segment.title;

                totalPhotoCount += nationals.size();
                int progress = 0;
                for (int k = 0; k < nationals.size(); k++) {
                    NBeanNationalInfo national = nationals.get(k);
                    NBeanMyStandardPicture myStandardPic = national.my_standard;

                    count++;

                    // An item counts as photographed when its my_standard has an id. my_standard
                    // itself must be non-null for every item.
                    if (myStandardPic.id != null) {
                        progress++;
                        finishedPhotoCount++;
                    }
                }

                step.progress = progress;
            }

            // share of items in this segment that already have a picture
            if (totalPhotoCount != 0) {
                // Example: 3 of 4 items photographed gives 0.75, formatted as 75%. 2 of 3 rounds
                // to 67% because no fraction digits are kept.
                Double f = finishedPhotoCount / totalPhotoCount;
                NumberFormat nf = NumberFormat.getPercentInstance();
                // Three integer digits leave room for 100%.
                nf.setMaximumIntegerDigits(3);
                nf.setMaximumFractionDigits(0);
                segment.percent = nf.format(f);
            }
        }
    }

    private void initViews() {
        findViewById(R.id.on_line_request).setVisibility(View.GONE);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        stageList = (PinnedHeaderListView) findViewById(R.id.pinnedListView);
        leftDrawerList = (PinnedHeaderListView) findViewById(R.id.left_drawer);
        leftDrawerButton = (Button) findViewById(R.id.btn_open_leftDraw);
        leftImage = (ImageView) findViewById(R.id.leftImg);
        titleText = (TextView) findViewById(R.id.indicator);
        titleText.setText("进度详情");

        freeAppointLayout = (RelativeLayout) findViewById(R.id.btn_free_appoint);
        findViewById(R.id.btn_bottomOrder).setOnClickListener(this);
        leftDrawerButton.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        findViewById(R.id.ll_topRight).setOnClickListener(this);
        // The footer is added before setAdapter.
        View footerView = getLayoutInflater().inflate(R.layout.decaration_live_footer_view, null);
        stageList.addFooterView(footerView);

        stageAdapter = new DecorateScheduleAdapter(this, steps, segmentMap);
        stageList.setAdapter(stageAdapter);

        drawerAdapter = new ScheduleDrawerAdapter(this, segments, stageList, drawerLayout, stepPositions);
        leftDrawerList.setAdapter(drawerAdapter);

        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.actionbar_up);
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.actionbar_down);


        scrollHelper = new ListLoadHelper(this, stageList);
        // ListLoadHelper wraps stageList, so the scroll callbacks are registered through it.
        scrollHelper.setOnScrollListener(new StageScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_topRight:
                if (mSp.isLogin()) {
                    DialogUtils.showProgress(mActivity);
                    mHttpApi.submitAppointment("777Package", mSp.getUser().getMobile(), null, null, "app_live_show_stage_check_top", "装修直播阶段验收页顶部预约");
                } else {
                    Intent i = new Intent(this, FreeAppointmentActivity.class);
                    i.putExtra("type", "777Package");
                    i.putExtra("source_page", "app_live_show_stage_check_top");
                    i.putExtra("source_page_name", "装修直播阶段验收页顶部预约");
                    startActivity(i);
                }
                break;
            case R.id.btn_open_leftDraw:
                drawerLayout.openDrawer(Gravity.LEFT);
                MobclickAgent.onEvent(this, "scheduleDetailQuickPosition");
                break;
            case R.id.btn_bottomOrder:
                if (mSp.isLogin()) {
                    DialogUtils.showProgress(mActivity);
                    mHttpApi.submitAppointment("777Package", mSp.getUser().getMobile(), null, null, "app_live_show_stage_check_foot", "装修直播阶段验收页底部预约");
                } else {
                    Intent i = new Intent(this, FreeAppointmentActivity.class);
                    i.putExtra("type", "777Package");
                    i.putExtra("source_page", "app_live_show_stage_check_foot");
                    i.putExtra("source_page_name", "装修直播阶段验收页底部预约");
                    startActivity(i);
                }
                break;
            case R.id.leftImg:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the left drawer is open, Back closes it and the activity stays open.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image loader's cache is cleared and the loader released when the page is destroyed.
        ImageLoaderMgr.getInstance().clearMemoryCache();
        ImageLoaderMgr.getInstance().release();
    }


    /**
     * 验收阶段列表：按阶段整理步骤和进度，重建列表和侧栏，再定位到进入时的阶段
     */
    static class DetailResponseHandler extends JsonHttpResponseHandler {
        private final ScheduleDetailActivity activity;

        DetailResponseHandler(ScheduleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // A non-200 status is treated like a network failure and shows the error state.
            if (response.optInt("status") != 200) {
                activity.scrollHelper.showError();
                return;
            }
            List<NBeanSegmentInfo> list = JSON.parseArray(String.valueOf(response.optJSONArray("data")),
                    NBeanSegmentInfo.class);
            // A null or empty list shows the empty state, and the previous segments and adapters
            // are left as they were.
            if (list == null || list.isEmpty()) {
                activity.scrollHelper.showEmpty();
                return;
            }
            activity.segments.clear();
            activity.segments.addAll(list);
            // This must run before the adapters are built, because it creates the steps and
            // stepPositions they receive.
            activity.processSegments(activity.segments);

            activity.stageAdapter = new DecorateScheduleAdapter(activity, activity.steps, activity.segmentMap);
            activity.stageList.setAdapter(activity.stageAdapter);
            activity.drawerAdapter = new ScheduleDrawerAdapter(activity, activity.segments, activity.stageList,
                    activity.drawerLayout, activity.stepPositions);
            activity.leftDrawerList.setAdapter(activity.drawerAdapter);
            activity.scrollHelper.showContent();
            // Called after showContent, once the new adapter is in place, so the selection applies
            // to the new rows.
            activity.scrollToSegment();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            activity.scrollHelper.showError();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            activity.scrollHelper.showError();
        }
    }

    /**
     * 列表向下滚动时隐藏底部预约栏，向上滚动时重新显示
     */
    static class StageScrollListener implements AbsListView.OnScrollListener {
        private final ScheduleDetailActivity activity;
        /**
         * Starts at 0, so the first scroll event at a row past the top hides the bar.
         */
        private int lastFirstVisibleItem;

        StageScrollListener(ScheduleDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            RelativeLayout button = activity.freeAppointLayout;
            // A higher first-visible row means the list moved further down. Each visibility check
            // means the animation runs only when the bar actually changes state.
            if (firstVisibleItem > lastFirstVisibleItem) {
                if (button.getVisibility() == View.VISIBLE) {
                    button.startAnimation(activity.slideDownAnim);
                    button.setVisibility(View.GONE);
                }
            } else if (firstVisibleItem < lastFirstVisibleItem) {
                if (button.getVisibility() == View.GONE) {
                    button.startAnimation(activity.slideUpAnim);
                    button.setVisibility(View.VISIBLE);
                }
            }
            lastFirstVisibleItem = firstVisibleItem;
        }
    }
}
