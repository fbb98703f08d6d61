/*
 * Shows the steps of one construction segment in an expandable list, with a bottom button that
 * opens the acceptance screen for the same segment. onCreate reads from the intent the segment,
 * the user's own segment record, the project manager, the supervisor id, a show flag and a group
 * to expand, then builds the views and calls loadSteps(1). loadSteps asks ApiConfig for the
 * supervisor steps of that segment. SegmentsCallback replaces the step list, reports to the load
 * helper, then attaches the adapter and expands the requested group once. The header's back and
 * phone buttons go through WoodHeadListener, and retry after a failed load reloads page 1.
 */
package com.meldarex.meijia.activity.order.supervisor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loading.helper.ListLoadHelper;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.orders.NBeanMySegment;
import com.meldarex.meijia.activity.orders.NBeanSegment;
import com.meldarex.meijia.adapter.ExpandSegmentAdapter;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.bean.BeanStep;
import com.meldarex.meijia.newbean.NBeanProjectManager;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.XExpandListView;

import java.util.ArrayList;

public class NewWoodActivity extends BaseActivity implements View.OnClickListener {

    XExpandListView expandListView;
    ListLoadHelper listHelper;
    ExpandSegmentAdapter adapter;
    /**
     * Created in initList and filled in place by SegmentsCallback; the same list goes to the
     * adapter and to the load helper.
     */
    ArrayList<BeanStep> steps;

    private boolean isShow;
    private NBeanSegment segment;
    private NBeanMySegment mySegment;
    NBeanProjectManager projectManager;
    /**
     * Boxed so loadSteps can set it to null. The -1 intent default, or any value of 0 or below,
     * becomes null before the request.
     */
    private Integer supervisorId;

    public static final String EMPTY_KEY = "";

    public static final String EXTRA_ORDER_ID = "orderID";
    public static final String EXTRA_MY_BEAN_SEGMENT = "MyBeanSegment";
    public static final String EXTRA_BEAN_SEGMENT = "beanSegment";
    public static final String EXTRA_EXPAND_POSITION = "expand_position";
    public static final String EXTRA_SUPERVISOR_ID = "supervisor_id";
    public static final String EXTRA_SELLER_FOREMAN = "seller_foreman";
    public static final String EXTRA_IS_SHOW = "isshow";

    /**
     * Group to open after a successful load, where -1 means none. SegmentsCallback resets it to -1
     * after expanding, so only the first successful load opens it.
     */
    int expandPosition;
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood);
        Intent intent = getIntent();
        segment = (NBeanSegment) intent.getSerializableExtra(EXTRA_BEAN_SEGMENT);
        mySegment = (NBeanMySegment) intent.getSerializableExtra(EXTRA_MY_BEAN_SEGMENT);
        projectManager = (NBeanProjectManager) intent.getSerializableExtra(EXTRA_SELLER_FOREMAN);
        // getIntExtra returns a primitive that is boxed here, so supervisorId is never null at
        // this point; -1 means the extra was missing.
        supervisorId = intent.getIntExtra(EXTRA_SUPERVISOR_ID, -1);
        isShow = intent.getBooleanExtra(EXTRA_IS_SHOW, true);
        expandPosition = intent.getIntExtra(EXTRA_EXPAND_POSITION, -1);
        initViews();
        loadSteps(1);
    }

    private void initViews() {
        TextView woodCheckView = (TextView) findViewById(R.id.view_woodCheck);
        View bottomLayout = findViewById(R.id.bottomLayout);
        // The same flag also goes to ExpandSegmentAdapter in initList.
        if (isShow) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        woodCheckView.setOnClickListener(this);
        if (segment != null) {
            // The button reads the segment name followed by the word for acceptance; with no
            // segment it keeps the layout's text.
            woodCheckView.setText(segment.name + "验收");
        }
        initHeader();
        initList();
    }

    /**
     * 初始化ListView
     */
    private void initList() {
        expandListView = (XExpandListView) findViewById(R.id.expandableListView1);
        expandListView.setPullLoadEnable(false);
        expandListView.setPullRefreshEnable(false);
        expandListView.setExpandListener(new ExpandListener(this));
        steps = new ArrayList<>();
        // The adapter is built here but attached only in SegmentsCallback, so the list has no
        // adapter until a load succeeds.
        adapter = new ExpandSegmentAdapter(this, steps, supervisorId, isShow);
        listHelper = new ListLoadHelper(this, expandListView);
        listHelper.setOnRetryListener(new PullRefreshListener(this));
    }

    /**
     * 加载规范
     *
     * @param targetPage
     */
    final void loadSteps(int targetPage) {
        // Every load, retries included, starts by showing the helper's loading state.
        listHelper.startLoading();
        // A missing segment sends a null id instead of failing here.
        Integer segmentId = segment != null ? segment.id : null;
        // Non-positive ids, including the -1 default, become null. This changes the field itself,
        // so onClick later forwards null to WoodAcceptanceActivity.
        if (supervisorId != null && supervisorId.intValue() <= 0) {
            supervisorId = null;
        }
        ApiConfig.getInstance().getSupervisorSteps(segmentId, supervisorId, new SegmentsCallback(this, targetPage));
    }

    /**
     * 初始化头部布局
     */
    private void initHeader() {
        CustomHeadLayout head = (CustomHeadLayout) findViewById(R.id.topLayout);
        head.setTitle("现场图片与进度", false);
        head.setRightIcon(R.drawable.selector_phone);
        // Two of the five header buttons are turned on; their clicks arrive in WoodHeadListener as
        // type codes 0 and 3.
        head.setButtonsVisible(true, false, false, true, false);
        head.setHeadLayoutListener(new WoodHeadListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_woodCheck:
                Intent intent = new Intent();
                intent.setClass(this, WoodAcceptanceActivity.class);
                intent.putExtra(EXTRA_BEAN_SEGMENT, segment);
                intent.putExtra(EXTRA_MY_BEAN_SEGMENT, mySegment);
                intent.putExtra(EXTRA_SUPERVISOR_ID, supervisorId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bottom padding is five-thirds of relativeLayout1's height, e.g. a 90 px layout gives 150
        // px. It is set here because view heights are measured by the time the window gets focus,
        // and it is set again on every focus change.
        expandListView.setPadding(0, 0, 0, findViewById(R.id.relativeLayout1).getHeight() * 5 / 3);
    }


    /**
     * 分组展开；与旧版工序页一样展开时不做别的事
     */
    static class ExpandListener implements android.widget.ExpandableListView.OnGroupExpandListener {
        private final NewWoodActivity activity;

        ExpandListener(NewWoodActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGroupExpand(int groupPosition) {
        }
    }

    /**
     * 加载失败后点重试：重新加载第一页
     */
    static class PullRefreshListener implements View.OnClickListener {
        private final NewWoodActivity activity;

        PullRefreshListener(NewWoodActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Retry always reloads page 1.
            activity.loadSteps(1);
        }
    }

    /**
     * 标题栏：0 返回，3 给工程部经理打电话
     */
    static class WoodHeadListener implements CustomHeadLayout.HeadLayoutListener {
        private final NewWoodActivity activity;

        WoodHeadListener(NewWoodActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onHeadClick(int type) {
            switch (type) {
                case 0:
                    activity.finish();
                    break;
                case 3:
                    // If the intent carried no project manager, no call dialog appears.
                    if (activity.projectManager != null) {
                        com.meldarex.meijia.utils.DialogUtils.showCallDialog(activity, activity.projectManager.realname, activity.projectManager.mobile);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 阶段的步骤：替换列表，第一次成功后把适配器挂到列表上并展开指定的分组
     */
    static class SegmentsCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
        private final NewWoodActivity activity;
        private final int targetPage;

        SegmentsCallback(NewWoodActivity activity, int targetPage) {
            this.activity = activity;
            this.targetPage = targetPage;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
            activity.currentPage = targetPage;
            // Clears before adding, so each load replaces the steps. A result that is not a List
            // leaves the list empty but is still reported as a success.
            activity.steps.clear();
            if (result instanceof java.util.List) {
                activity.steps.addAll((java.util.List<BeanStep>) result);
            }
            activity.listHelper.onLoadFinished(true, targetPage, 10, activity.steps, null);
            // The adapter is rebound and reattached after every success, not only the first.
            activity.adapter.bindList(activity.steps);
            activity.expandListView.setAdapter(activity.adapter);
            // Expands the group with animation, then clears the index so later loads leave the
            // groups alone.
            if (activity.expandPosition >= 0) {
                activity.expandListView.expandGroup(activity.expandPosition, true);
                activity.expandPosition = -1;
            }
        }

        @Override
        public void onFailed(com.meldarex.meijia.bean.BeanError error) {
            // On failure the step list and the adapter keep their earlier contents.
            activity.listHelper.onLoadFinished(false, targetPage, 10, null, null);
        }
    }
}
