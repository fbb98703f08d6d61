/*
 * Shows one order's progress as a single expandable list: ten order-stage rows first, then a block
 * of rows for each construction segment. onResume, the error-retry button and the broadcast
 * receiver all ask the presenter for order details. orderDataSuccess then clears and rebuilds the
 * shared rows, title maps and index maps, passes them to OrderExpandableAdapter and jumps to the
 * current stage. The pinned-header callbacks read the same maps, so they give correct titles and
 * percentages only after a rebuild has finished.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.OrderExpandableAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanContractPdf;
import com.meldarex.meijia.module.Bean.NBeanMemberInfo;
import com.meldarex.meijia.module.Bean.NBeanMyStandardPicture;
import com.meldarex.meijia.module.Bean.NBeanNationalInfo;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanOrderSegment;
import com.meldarex.meijia.module.Bean.NBeanSegmentInfo;
import com.meldarex.meijia.module.Bean.NBeanStepInfo;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.NewMyOrderPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.EmptyLayout;
import com.meldarex.meijia.widget.PinnedHeaderExpandableListView;
import com.meldarex.meijia.widget.StickyLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的订单 New stage
 */
public class NewMyOrderActivity extends BaseActivity implements
        BaseView.NewMyOrderView,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        RxBindingUtils.RxBindingView,
        StickyLayout.OnGiveUpTouchEventListener,
        BaseFragment.BackHandledInterface {
    /**
     * Boolean intent extra read in initData into mIsFromLiveShow; it defaults to false when the
     * extra is absent.
     */
    public static final String FROM_LIVE_SHOW = "from_live_show";
    public static final String KEY_SEGMENTS_INFO_REFRESH = "segments_info_refresh";
    public static final String NEW_ORDER_INFO = "new_order_info";

    /**
     * Stage names indexed by position. Slot 0 is an empty entry and slots 1 to 9 follow the order
     * flow. initOrderStage maps each name to its slot in mOrderIndex, and that slot is also the
     * row of the stage in the list.
     */
    public static final String[] mOrderStage = new String[]{
            "",
            "CreateOrder",      //    已创建
            "NewDownPayment",   //    已预付款
            "NewTheAmountOfRoom",    //    已量房测量
            "NewDecorationPlan",     //    已确定方案
            "NewDigitalContract",    //    已签电子合同
            "NewPaymentFirst",       //    已首期付款
            "AppointForeman",   //  已派发管家
            "SetConstructionTime", //    已设置开工日期
            "NewPaymentEnd"};  //    已尾款

    /**
     * quickPositonCurrenStage uses CreateOrder as an index into mOrderStage.
     */
    public static final int CreateOrder = 1;      //    已创建
    public static final int NewDownPayment = 2;   //    已预付款
    public static final int NewTheAmountOfRoom = 3;    //    已量房测量
    public static final int NewDecorationPlan = 4;     //    已确定方案
    public static final int NewPaymentFirst = 5;       //    已首期付款
    public static final int AppointForeman = 6;   //  已派发管家
    public static final int SetConstructionTime = 7; //    已设置开工日期
    public static final int NewPaymentEnd = 8;  //    已尾款
    public static final int Completed = 9;      //    完成工程

    @Bind(R.id.expandablelist)
    PinnedHeaderExpandableListView mList;
    @Bind(R.id.btn_free_appoint)
    RelativeLayout mRlEvaluation;
    @Bind(R.id.btn_bottomOrder)
    Button mBtnEvaluation;
    @Bind(R.id.tv_empty)
    TextView mTvEmpty;
    @Bind(R.id.view_noOrder)
    View mNoOrderView;
    @Bind(R.id.tv_price)
    TextView mTv_price;

    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;

    /**
     * Wraps mList to show the empty message or the error state with a retry button.
     */
    private EmptyLayout mEmptyLayout;

    private BasePresenter.NewMyOrderPresenter newMyOrderPresenter;
    private OrderExpandableAdapter mOrderDetailsAdapter;

    private NBeanContractPdf mPdf;
    private NBeanMemberInfo mMemberInfo;

    /**
     * The order's new_step, possibly rewritten by the contract check in orderDataSuccess; the
     * value "Segment" means the order has reached the construction segments.
     */
    private String mCurrenStep;
    /**
     * segment_id of the current construction segment, compared with each segment's id to mark it
     * and to scroll to it.
     */
    private int mSegmentMark;

    //    列表组
    private ArrayList<NBeanSegmentInfo> mSegmentList = new ArrayList<>();
    //    列表项
    private ArrayList<NBeanStepInfo> mStepInfos = new ArrayList<>();
    //    默认展开列表
    private HashMap<String, Integer> mStepIndex = new HashMap<>();
    //  阶段信息 key  当前阶段名称
    private HashMap<String, NBeanSegmentInfo> mSegmentMap = new HashMap<>();
    //    记录分组的标题
    private HashMap<Integer, String> mTitleMap = new HashMap<>();

    /**
     * Starts as an empty bean so the adapter built in initView has a non-null order before the
     * first response arrives.
     */
    private NBeanOrder mOrderDetails = new NBeanOrder();
    /**
     * Stage name to row position; rows 0 to 9 are the order-stage rows.
     */
    private HashMap<String, Integer> mOrderIndex = new HashMap<>();
    /**
     * segment_id to the row position of that segment's leading placeholder row, used to scroll
     * straight to the current segment.
     */
    private HashMap<Integer, Integer> mSegmentIndex = new HashMap<>();
    private boolean mIsFromLiveShow = false;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching action reloads details without showing the progress dialog, so the
            // list refreshes after edits, payments, creation, evaluation or scheme confirmation
            // done on other screens.
            if ("broadcast_order_editinfo".equals(intent.getAction())
                    || "broadcast_order_pay".equals(intent.getAction())
                    || "broadcast_order_create".equals(intent.getAction())
                    || "broadcast_order_evaluate".equals(intent.getAction())
                    || "broadcast_order_sure_scheme".equals(intent.getAction())
                ) {
                onRefreshData();
            }
        }
    };

    protected void onRefreshData() {
        newMyOrderPresenter.orderDetailInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView's retry handler and onResume both
        // use the presenter created there.
        initData();
        registBrocast();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the order every time the screen returns to
        // the foreground; the dialog is dismissed in orderDataSuccess or orderFailure.
        ProgressDialogUtil.show(NewMyOrderActivity.this);
        newMyOrderPresenter.orderDetailInfo();
    }

    //    添加广播接收监听
    private void registBrocast() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("broadcast_order_editinfo");
        // The same receiver is registered once for each action, so the single unregisterReceiver
        // call in onDestroy removes all of them.
        registerReceiver(mReceiver, mFilter);

        IntentFilter aFilter = new IntentFilter();
        aFilter.addAction("broadcast_order_pay");
        registerReceiver(mReceiver, aFilter);

        IntentFilter eFilter = new IntentFilter();
        eFilter.addAction("broadcast_order_create");
        registerReceiver(mReceiver, eFilter);

        IntentFilter crFilter = new IntentFilter();
        crFilter.addAction("broadcast_order_evaluate");
        registerReceiver(mReceiver, crFilter);

        IntentFilter scFilter = new IntentFilter();
        scFilter.addAction("broadcast_order_sure_scheme");
        registerReceiver(mReceiver, scFilter);

        IntentFilter acFilter = new IntentFilter();
        acFilter.addAction("broadcast_order_acceptance");
        registerReceiver(mReceiver, acFilter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_new;
    }

    @Override
    protected void initView() {
        mBtnEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the same screen for this order; evaluation "Yes" opens it to
                // view the existing result (isEvaluateAction false), and any other value opens it
                // to submit one (true).
                if (mOrderDetails != null && mOrderDetails.evaluation.equals("Yes")) {
                    Intent intent5 = new Intent(NewMyOrderActivity.this, ProjectTotalEvaluateActivity.class);
                    intent5.putExtra("orderId", mOrderDetails.id);
                    intent5.putExtra("isEvaluateAction", false);
                    startActivity(intent5);
                } else {
                    Intent intent5 = new Intent(NewMyOrderActivity.this, ProjectTotalEvaluateActivity.class);
                    intent5.putExtra("orderId", mOrderDetails.id);
                    intent5.putExtra("isEvaluateAction", true);
                    startActivity(intent5);
                }
            }
        });

        tv_base_title_name.setText(R.string.activity_new_my_order);
        // Back and online-consultation clicks are routed to clicks(View) through this activity's
        // RxBindingView implementation.
        RxBindingUtils.clicks(iv_base_title_back, this);
        RxBindingUtils.clicks(findViewById(R.id.on_line_request), this);

        mList.setDivider(null);
        // The adapter receives the list and map instances that are later cleared and refilled, and
        // setDataList hands it the rebuilt data again after each load.
        mOrderDetailsAdapter = new OrderExpandableAdapter(this,
                mStepInfos,
                mSegmentMap,
                mOrderDetails);
        mList.setAdapter(mOrderDetailsAdapter);

        mEmptyLayout = new EmptyLayout(this, mList);
        mEmptyLayout.setEmptyMessage("您的工地尚未开工，暂无相关装修阶段信息。");
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying builds a fresh presenter before requesting the details again.
                initData();
                ProgressDialogUtil.show(NewMyOrderActivity.this);
                newMyOrderPresenter.orderDetailInfo();
            }
        });

        findViewById(R.id.btnSee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NewMyOrderActivity.this, WebHomeSubInclusiveActivity.class);
                intent.putExtra("pagerStyle", 0);
                intent.putExtra("getUrl", "http://m.decor.example/h5/zhuanti/allin.html");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Creates a new presenter on every call, including each retry.
        newMyOrderPresenter = new NewMyOrderPresenterImpl(this, this);
        mIsFromLiveShow = getIntent().getBooleanExtra(FROM_LIVE_SHOW, false);
    }

    //    计算阶段完成进度
    // 根据数据结构设置显示的内容
    private void calculateSegProgress(ArrayList<NBeanSegmentInfo> segmentList) {
        // index runs over steps and their national items together: it goes up once for each step
        // and once for each of that step's items, so mStepIndex stores each step's position in
        // that combined count.
        int index = 0;
        for (int i = 0; i < segmentList.size(); i++) {
            double segmentProgress = 0;
            double nationalSize = 0;
            //   获取阶段信息 分组信息list
            NBeanSegmentInfo beanSegmentInfo = segmentList.get(i);
            ArrayList<NBeanStepInfo> step = beanSegmentInfo.stage;
//			存储阶段详情   以阶段标题为键
            mSegmentMap.put(beanSegmentInfo.title, beanSegmentInfo);
//            记录分组标题所在位置
            mTitleMap.put(mStepInfos.size(), beanSegmentInfo.title);
            //获取阶段信息segmentid
            mSegmentIndex.put(beanSegmentInfo.segment_id, mStepInfos.size());

            // Placeholder row at the start of each segment; its non-null heard_title marks a
            // section start for isEnablePosition and updatePinnedHeader, and its position is the
            // one stored in mTitleMap and mSegmentIndex.
            NBeanStepInfo stageInfo = new NBeanStepInfo();
            stageInfo.type = 2;
            stageInfo.heard_title = "";
            mStepInfos.add(stageInfo);
            //           遍历 当前阶段组 --> 步骤组

            for (int j = 0; j < step.size(); j++) {
                NBeanStepInfo beanStepInfo = step.get(j);
                // Each step copies its segment's complete flag and title so the adapter can draw
                // the step without looking up the segment.
                beanStepInfo.complete = beanSegmentInfo.complete;
//                阶段的名称
                beanStepInfo.grouptitle = beanSegmentInfo.title;
                beanStepInfo.type = 2;
                mStepInfos.add(beanStepInfo);
                mStepIndex.put(beanStepInfo.name, index);
                index++;
                ArrayList<NBeanNationalInfo> national = beanStepInfo.national;
//                设置每个步骤的显示标题
                beanStepInfo.title = beanSegmentInfo.title;
                // Every national item counts toward the segment total, but only items whose
                // my_standard has a non-null id count as done.
                nationalSize += national.size();
                int stepProgress = 0;
                for (int k = 0; k < national.size(); k++) {
                    NBeanNationalInfo nationalInfo = national.get(k);
                    NBeanMyStandardPicture my_standard = nationalInfo.my_standard;
                    index++;
                    if (my_standard.id != null) {
                        stepProgress += 1;
                        segmentProgress += 1;
                    }
                }

                // Stored as a count, not a percentage; for example 2 done items out of 5 gives
                // progress 2.
                beanStepInfo.progress = stepProgress;
            }
//			计算阶段完成的百分比
            if (nationalSize != 0) {
                // Done items over all items across the segment's steps; for example 3 of 4 gives
                // 0.75, which the percent format with no fraction digits writes as 75% in an
                // English locale. A segment with no items keeps its percent unchanged.
                Double double1 = segmentProgress / nationalSize;
                NumberFormat num = NumberFormat.getPercentInstance();
                num.setMaximumIntegerDigits(3);
                num.setMaximumFractionDigits(0);
                beanSegmentInfo.percent = num.format(double1);
            }
            //   如果当前阶段已经验收
            if (beanSegmentInfo.is_check.equals("Yes")) {
                // An extra row after an accepted segment; its position is recorded in mTitleMap
                // under the segment title.
                NBeanStepInfo beanStepInfo = new NBeanStepInfo();
                beanStepInfo.btn_text = "";
                beanStepInfo.title = beanSegmentInfo.title;
                beanStepInfo.grouptitle = beanSegmentInfo.title;
                mTitleMap.put(mStepInfos.size(), beanSegmentInfo.title);
                mStepInfos.add(beanStepInfo);
            }
        }
    }

    //    初始化订单阶段
    private void initOrderStage() {
        // Called right after the rows are cleared, so stage i lands at row i and the mOrderIndex
        // value is also that row.
        for (int i = 0; i < 10; i++) {
            NBeanStepInfo beanStepInfo = new NBeanStepInfo();
            beanStepInfo.type = 1;
            beanStepInfo.grouptitle = "订单阶段";
            // No items: the adapter's step row reads the list but counts none for an order step.
            beanStepInfo.national = new ArrayList<>();
//            只有一个阶段组
            if (i == 0) {
                beanStepInfo.heard_title = "";
//                记录阶段组的名称
                mTitleMap.put(mStepInfos.size(), "订单阶段");
            }
            // Slot 0 holds an empty name, so mOrderIndex also gets an entry for the empty string
            // mapped to row 0.
            mOrderIndex.put(mOrderStage[i], i);
            mStepInfos.add(beanStepInfo);
        }
    }

    private void quickPositonCurrenStage() {
        // Before construction, the list scrolls to the order stage. For example, new_step
        // "NewDecorationPlan" maps to 4, so group 3 is selected and group 4 is expanded, which
        // leaves the previous stage visible above it. For "CreateOrder" group 1 is selected and
        // expanded.
        if (!mOrderDetails.new_step.equals("Segment")) {
            if (mCurrenStep.equals(mOrderStage[CreateOrder])) {
                mList.setSelectedGroup(1);
                mList.expandGroup(1);
            } else {
                Integer index = mOrderIndex.get(mCurrenStep);
                mList.setSelectedGroup(index - 1);
                mList.expandGroup(index);
            }
        } else {
            // During construction the list scrolls to the placeholder row of the segment whose id
            // equals mSegmentMark.
            Integer index = mSegmentIndex.get(mSegmentMark);
            mList.setSelectedGroup(index);
        }
    }

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> t) {
        // Any status other than 200 shows the empty state; the dialog is dismissed on every path
        // below.
        if (t.getStatus() == 200) {
            NBeanOrderDetails beanOrderDetails = t.getData();
            mOrderDetails = beanOrderDetails.order;
            NBeanOrderSegment orderSegment = beanOrderDetails.order_segment;

            // Needs an order and at least one segment; otherwise the empty message is shown and
            // the existing rows stay as they are.
            if (!(mOrderDetails != null && orderSegment != null && orderSegment.segment != null && orderSegment.segment.size() != 0)) {
                mEmptyLayout.showEmpty();
            } else {
                mCurrenStep = mOrderDetails.new_step;
                mSegmentMark = orderSegment.segment_mark;
                mPdf = mOrderDetails.pdf;
                // Copies the order id into member_info before it is handed to the adapter as
                // mMemberInfo.
                mOrderDetails.member_info.order_id = mOrderDetails.id;
                mMemberInfo = mOrderDetails.member_info;
                if (mOrderDetails != null && orderSegment != null) {
                    if (orderSegment != null && orderSegment.segment != null && orderSegment.segment.size() != 0) {
                        mSegmentList.clear();
                        mSegmentList.addAll(orderSegment.segment);
                    }

                    // 合同尚未签署完成且处于首期付款环节时，当前环节显示为电子合同
                    if (mOrderDetails.signature_step != null
                            && (mOrderDetails.signature_step.equals(NBeanOrder.CONTRACT_NO) ||
                            mOrderDetails.signature_step.equals(NBeanOrder.CONTRACT_CANCEL) ||
                            mOrderDetails.signature_step.equals(NBeanOrder.CONTRACT_SINGLE))
                            && mOrderDetails.new_step.equals(mOrderStage[6])) {
                        // With an unfinished, cancelled or one-sided signature, "NewPaymentFirst"
                        // (slot 6) is shown as "NewDigitalContract" (slot 5), so positioning and
                        // the adapter treat the contract as the current stage.
                        mOrderDetails.new_step = mOrderStage[5];
                        mCurrenStep = mOrderDetails.new_step;
                    }

                    //            重新定义展示的数据
                    mStepInfos.clear();
                    //            重新定义阶段信息数据
                    mSegmentMap.clear();
                    mTitleMap.clear();
                    mOrderIndex.clear();
                } else {
                    mEmptyLayout.showEmpty();
                }
                //            订单阶段在施工阶段之前
                initOrderStage();
                //            阶段和步骤进度计算
                calculateSegProgress(mSegmentList);
                //            重新加载数据
                mOrderDetailsAdapter.setDataList(mStepInfos, mSegmentMap, mTitleMap, mOrderDetails, mSegmentMark, mOrderIndex, mPdf, mMemberInfo);
                //            adapter notify
                mOrderDetailsAdapter.notifyDataSetChanged();
                //            数据加载完成 之后 设置pinneHeadlistView
                mList.setOnHeaderUpdateListener(this);
                // Shows the bottom evaluation bar only for completed orders, with a label that
                // matches the choice made in the button's click handler.
                if (mOrderDetails.status.equals("Completed")) {
                    mTvEmpty.setVisibility(View.VISIBLE);
                    mRlEvaluation.setVisibility(View.VISIBLE);
                    if (mOrderDetails.evaluation.equals("Yes")) {
                        mBtnEvaluation.setText("查看评价结果");
                    } else {
                        mBtnEvaluation.setText("评价项目");
                    }
                }
                //快速定位当前所在阶段位置
                quickPositonCurrenStage();

            }
        } else {
            mEmptyLayout.showEmpty();
        }
        // Reached after a successful rebuild, an empty result and a non-200 status alike.
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void orderFailure() {
        // Shows the error state, whose retry button repeats the request.
        mEmptyLayout.showError();
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void noOrderPrice(BaseBean<String> t) {
        // Appends the per-square-metre price unit to the text returned by the presenter.
        mTv_price.setText(t.getData() + "元/㎡");
    }

    @Override
    public void onFailureResponseBody(String message, String exception) {
    }

    @Override
    public View getPinnedHeader() {
        // Inflates a new header with full width and wrapped height; updatePinnedHeader fills its
        // three text views.
        View headerView = (View) LayoutInflater.from(this).inflate(R.layout.project_details_header_title, null);
        headerView
                .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {//更新头部时触发
        // The header shows the section of the first visible group.
        NBeanStepInfo beanStepInfo = (NBeanStepInfo) mOrderDetailsAdapter.getGroup(firstVisibleGroupPos);
        if (beanStepInfo != null) {
            TextView textView = (TextView) headerView.findViewById(R.id.tv_segment_title);
            TextView percent = (TextView) headerView.findViewById(R.id.tv_total_progress);
            TextView currenStage = (TextView) headerView.findViewById(R.id.tv_curren_stage);
            String title;
            // A section-start row takes its title from mTitleMap by position; any other row uses
            // its own grouptitle, which initOrderStage and calculateSegProgress set to the section
            // name.
            if (beanStepInfo.heard_title != null) {
                title = mTitleMap.get(firstVisibleGroupPos);
            } else {
                title = beanStepInfo.grouptitle;
            }
            textView.setText(title);
            // Order-stage rows (type 1) show no percentage or marker.
            switch (beanStepInfo.type) {
                case 1:
                    percent.setText("");
                    currenStage.setText("");
                    break;
                case 2:
                    // Segment rows look up their segment by title to show its percent, for example
                    // "(75%)".
                    percent.setText("(" + mSegmentMap.get(title).percent + ")");
                    // "当前阶段" appears only when the order is in the construction segments and this
                    // segment's id equals mSegmentMark.
                    if (mCurrenStep.equals("Segment")) {
                        if (mSegmentMark == mSegmentMap.get(title).segment_id) {
                            currenStage.setText("当前阶段");
                        } else {
                            currenStage.setText("");
                        }
                    } else {
                        currenStage.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isEnablePosition(int group_position) {
        // Returns true when the next group starts a new section (non-null heard_title). The last
        // group always returns false, because there is no next row to check.
        if (group_position < mStepInfos.size() - 1) {
            NBeanStepInfo beanStepInfo = (NBeanStepInfo) mOrderDetailsAdapter.getGroup(group_position + 1);
            if (beanStepInfo.heard_title != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // True only when the list is at its very top: the first item is visible and its top edge
        // is not scrolled above the list. In every other case it returns false.
        if ((mList.getFirstVisiblePosition() == 0)) {
            View view = mList.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // One call removes every registration made in registBrocast, since all of them use this
        // receiver.
        if (mReceiver != null) unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    @Override
    public void clicks(View v) {
        // Handles the two views passed to RxBindingUtils.clicks in initView; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                goBack();
                break;
            case R.id.on_line_request:
                // Records an analytics event, then opens a chat with the service assistant,
                // passing the source-page label.
                MobclickAgent.onEvent(NewMyOrderActivity.this, "NewHomeSubInclusiveActivity_Renovate_Web_question_Consultation");
                Intent intent = new Intent(NewMyOrderActivity.this, ChatActivity.class);
                intent.putExtra("userId", "service_assistant");
                intent.putExtra("chat_activity", "来源服务页面");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setSelectedFragment(BaseFragment selectedFragment) {

    }
}
