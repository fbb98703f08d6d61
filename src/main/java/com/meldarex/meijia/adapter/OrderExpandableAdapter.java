/*
 * Shows an order's progress in an expandable list where each group is one NBeanStepInfo. A group
 * is drawn as a section header, a step row with a completion count, or an acceptance button,
 * depending on whether heard_title or btn_text is set. Type-1 steps get a single detail card. Its
 * content is chosen by the group's position (order details, deposit, room measuring, plan,
 * contract, first payment, staff, schedule, final payment) and by comparing the order's current
 * step index in mOrderIndex with that position. Other steps get one item grid per child.
 * setDataList supplies the title map that getGroupView reads, so it has to run before drawing.
 * Buttons open other screens with the order id, or confirm the design scheme on the server and
 * broadcast on success.
 */
package com.meldarex.meijia.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meldarex.meijia.R;
import com.meldarex.meijia.interfaces.SureSchemeListener;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanOrder;
import com.meldarex.meijia.module.Bean.NBeanContractPdf;
import com.meldarex.meijia.module.Bean.NBeanMemberInfo;
import com.meldarex.meijia.module.Bean.NBeanMySegment;
import com.meldarex.meijia.module.Bean.NBeanNationalInfo;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanSegmentInfo;
import com.meldarex.meijia.module.Bean.NBeanStepInfo;
import com.meldarex.meijia.module.mine.v.AcceptanceActivity;
import com.meldarex.meijia.activity.orders.ConfirmAcceptanceActivity;
import com.meldarex.meijia.module.mine.v.NewMyOrderActivity;
import com.meldarex.meijia.activity.orders.OrderCashierActivity;
import com.meldarex.meijia.module.mine.v.OrderDataChangeActivity;
import com.meldarex.meijia.module.mine.v.OrderListActivity;
import com.meldarex.meijia.module.mine.v.PhaseEvaluationResultActivity;
import com.meldarex.meijia.network.HttpApi;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves two families of views: groups with three types and children with two. Each type inflates
 * its own layout and caches its own holder as the view tag, so the casts on recycled views stay
 * correct only while the type counts agree with the type methods.
 */
public class OrderExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Host screen, used as the Context for inflating, dialogs and toasts, and to start every
     * screen the buttons open.
     */
    private NewMyOrderActivity mActivity;
    /**
     * Groups in display order; a step's index here is the group_position used throughout,
     * including the fixed card cases 1 to 9 in getChildView.
     */
    private ArrayList<NBeanStepInfo> mStepInfos;
    /**
     * Segment details keyed by title; grid children look up by the step's title, while headers and
     * acceptance rows look up by the title mTitleMap holds for their position.
     */
    private HashMap<String, NBeanSegmentInfo> mSegmentMap;
    /**
     * Group position to segment title; it stays null until setDataList runs, and getGroupView
     * reads it for every group.
     */
    private HashMap<Integer, String> mTitleMap;
    /**
     * The order shown in every detail card; its new_step names the current step, and the value
     * "Segment" is treated as the construction phase.
     */
    private NBeanOrder mOrderInfo;
    /**
     * Segment id that section headers compare against to mark the current stage.
     */
    private int mCurrenSegmentId;
    /**
     * Step name to step index; cards compare the index of mOrderInfo.new_step with their own group
     * position to tell whether the order is already past that step.
     */
    private HashMap<String, Integer> mOrderIndex = new HashMap<String, Integer>();
    /**
     * Network client, used here only for the scheme confirmation request.
     */
    private HttpApi mHttpApi;
    private NBeanMemberInfo memberInfo;
    private NBeanContractPdf pdf;

    /**
     * Keeps the activity, steps, segment map and order, and creates the network client. The title
     * map stays null and the step index map empty, so setDataList must be called before any group
     * is drawn.
     */
    public OrderExpandableAdapter(NewMyOrderActivity activity,
                                  ArrayList<NBeanStepInfo> stepInfos,
                                  HashMap<String, NBeanSegmentInfo> segmentMap,
                                  NBeanOrder orderDetails){
        mActivity = activity;
        this.mSegmentMap = segmentMap;
        this.mStepInfos = stepInfos;
        this.mOrderInfo = orderDetails;
        mHttpApi = new HttpApi();
    }

    /**
     * Returns the matching entry of the group's national list, the same list getChildrenCount
     * counts for steps that are not type 1.
     */
    @Override
    public Object getChild(int group_position, int child_position) {

        return mStepInfos.get(group_position).national.get(child_position);

    }

    @Override
    public long getChildId(int group_position, int child_position) {
        return 0;
    }

    /**
     * Child type 0 is the item grid and child type 1 is the order detail card; the list keeps a
     * separate recycle pool for each.
     */
    @Override
    public int getChildTypeCount() {
        return 2;
    }

    /**
     * The type depends only on the group: every child of a type-1 step is a detail card, and every
     * child of any other step is a grid.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return mStepInfos.get(groupPosition).type == 1 ? 1 : 0;
    }

    /**
     * Builds a child according to its type. A grid child gets a fresh OrderChildAdapter for its
     * national entry. A detail card first sets the visibility of its sections for its group
     * position, then fills in text from mOrderInfo, then attaches the payment and
     * plan-confirmation listeners. Recycled cards keep their earlier visibility and text, so each
     * case sets the sections it shows or hides before filling them.
     */
    @Override
    public View getChildView(final int group_position,
                             final int child_position, boolean is_last_child,
                             View cconvertView, ViewGroup viewGroup) {

        switch (getChildType(group_position, child_position)){
            case 0:
                // A null convertView means there is no recycled grid view, so the layout is
                // inflated once and its views are cached in an ItemHolder tag.
                if (cconvertView == null) {
                    cconvertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.project_details_list_item, null);

                    ItemHolder holder = new ItemHolder();

                    holder.gridView = (NoScrollGridView) cconvertView
                            .findViewById(R.id.noScrollGridView1);

                    holder.button = (Button) cconvertView.findViewById(R.id.button1);

                    cconvertView.setTag(holder);
                }

                // The tag was set when this view was inflated as a grid child; the separate pool
                // for child type 0 keeps the cast valid.
                ItemHolder holder = (ItemHolder) cconvertView.getTag();
                // The child position within the step, handed to the child adapter along with the
                // step.
                int index = child_position;
                NBeanStepInfo stepInfo = mStepInfos.get(group_position);
                NBeanNationalInfo beanNationalInfo = stepInfo.national.get(child_position);
                // The step's title is the key into mSegmentMap, and its segment_id goes to the
                // child adapter, so every step drawn as a grid needs an entry for its title there.
                NBeanSegmentInfo beanSegmentInfo = mSegmentMap.get(stepInfo.title);
                OrderChildAdapter adapter = new OrderChildAdapter(mActivity, beanNationalInfo, stepInfo, index,
                        beanSegmentInfo.segment_id);

                // The grid gets a new adapter on every bind, so a recycled grid never keeps the
                // previous child's items.
                holder.gridView.setAdapter(adapter);

                break;
            case 1:
                // The detail card layout is inflated once per new view, and every section is
                // cached in an OrderDetailHolder.
                if(cconvertView == null){

                    cconvertView = LayoutInflater.from(mActivity).inflate(R.layout.my_order_list_item, null);
                    OrderDetailHolder orderDetailHolder = new OrderDetailHolder();
                    orderDetailHolder.rlSubtitle = (RelativeLayout) cconvertView.findViewById(R.id.rl_subtitle);
                    orderDetailHolder.tvStatus = (TextView) cconvertView.findViewById(R.id.tv_status);
                    orderDetailHolder.btnPayment = (Button) cconvertView.findViewById(R.id.button1);
                    orderDetailHolder.llHouseDetail = (LinearLayout) cconvertView
                            .findViewById(R.id.ll_house_detail);
                    orderDetailHolder.llTimeLimit = (LinearLayout) cconvertView.findViewById(R.id.ll_time_limit);
                    orderDetailHolder.rlPayEnd = (RelativeLayout) cconvertView.findViewById(R.id.rl_pay_end);
                    orderDetailHolder.btnValidationPlan = (Button) cconvertView.findViewById(R.id.btn_validation_plan);
                    orderDetailHolder.llTip = (LinearLayout) cconvertView.findViewById(R.id.ll_tip);
                    orderDetailHolder.tvOrderTitle = (TextView) cconvertView.findViewById(R.id.tv_order_title);
                    orderDetailHolder.tvTipTitle = (TextView) cconvertView.findViewById(R.id.tv_tip_title);
                    orderDetailHolder.tvTip = (TextView) cconvertView.findViewById(R.id.tv_tip);
                    orderDetailHolder.tvLine2 = (TextView) cconvertView.findViewById(R.id.tv_line2);
                    orderDetailHolder.tvOrderSubtitle = (TextView) cconvertView.findViewById(R.id.tv_order_subtitle);
                    orderDetailHolder.tvCommunity = (TextView) cconvertView.findViewById(R.id.tv_community);
                    orderDetailHolder.tvPackage = (TextView) cconvertView.findViewById(R.id.tv_package);
                    orderDetailHolder.tvAcreage = (TextView) cconvertView.findViewById(R.id.tv_acreage);
                    orderDetailHolder.tvHouseType = (TextView) cconvertView.findViewById(R.id.tv_house_type);
                    cconvertView.setTag(orderDetailHolder);
                }
                OrderDetailHolder orderDetailHolder = (OrderDetailHolder) cconvertView.getTag();
                // The card's content is chosen by group position: 1 order details, 2 deposit, 3
                // room measuring, 4 design plan, 5 contract, 6 first payment, 7 assigned staff, 8
                // construction schedule, 9 final payment. Any other position leaves the card's
                // views as they were.
                switch (group_position){
                    case 1:
                        // Order details card: only the house details section and the bottom area
                        // are visible, and the button is the only control.
                        orderDetailHolder.tvStatus.setVisibility(View.GONE);
                        orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                        orderDetailHolder.llTimeLimit.setVisibility(View.GONE);
                        orderDetailHolder.llHouseDetail.setVisibility(View.VISIBLE);
                        orderDetailHolder.llTip.setVisibility(View.GONE);
                        orderDetailHolder.tvLine2.setVisibility(View.GONE);
                        orderDetailHolder.rlPayEnd.setVisibility(View.VISIBLE);
                        orderDetailHolder.btnValidationPlan.setVisibility(View.GONE);
                        // 施工阶段或已过第2步时，修改信息不可见
                        if (mOrderInfo.new_step.equals("Segment")) {
                            orderDetailHolder.btnPayment.setVisibility(View.GONE);
                        } else {
                            // Worked example: a new_step index of 3 hides the edit button, and an
                            // index of 2 or lower shows it.
                            if(mOrderIndex.get(mOrderInfo.new_step) > 2){
                                orderDetailHolder.btnPayment.setVisibility(View.GONE);
                            }else{
                                orderDetailHolder.btnPayment.setVisibility(View.VISIBLE);
                            }
                        }
                        // A click on this label in group 1 opens the order data change screen.
                        orderDetailHolder.btnPayment.setText("修改信息");
                        orderDetailHolder.tvOrderTitle.setText("订单详情");
                        orderDetailHolder.tvCommunity.setText(mOrderInfo.address);
                        String m2 = "";
                        // Only the exact string "0.00" leaves the area blank. Any other value is
                        // printed with %.0f, which rounds to whole square metres, so 89.6 shows as
                        // "90㎡".
                        if(!"0.00".equals(mOrderInfo.acreage_property)){
                            m2 = String.format("%.0f㎡", StringUtils.toFloat(mOrderInfo.acreage_property));
                        }
                        orderDetailHolder.tvAcreage.setText(m2);
                        // goods_package must be non-null here, because its name is read without a
                        // check.
                        orderDetailHolder.tvPackage.setText(mOrderInfo.goods_package.name);
                        int bedroom = mOrderInfo == null ? 0 : mOrderInfo.bedroom_count;
                        int sittingRoom = mOrderInfo == null ? 0 : mOrderInfo.sitting_room_count;
                        int kitchen = mOrderInfo == null ? 0 : mOrderInfo.kitchen_count;
                        int bathroom = mOrderInfo == null ? 0 : mOrderInfo.bathroom_count;
                        int balcony = mOrderInfo == null ? 0 : mOrderInfo.balcony_count;
                        // Counts are joined in a fixed order: bedrooms, living rooms, kitchen,
                        // bathrooms, balconies; the counts 3, 2, 1, 2, 1 give "3房2厅1厨2卫1阳台".
                        orderDetailHolder.tvHouseType.setText(bedroom + "房"
                                + sittingRoom + "厅"
                                + kitchen + "厨"
                                + bathroom + "卫"
                                + balcony + "阳台"); // 户型
                        break;
                    case 2:
                        // Deposit card: the tip section shows, and the branches below decide the
                        // title, the subtitle and the payment button from the phase and payment
                        // state.
                        orderDetailHolder.tvStatus.setVisibility(View.GONE);
                        orderDetailHolder.llTimeLimit.setVisibility(View.GONE);
                        orderDetailHolder.llHouseDetail.setVisibility(View.GONE);
                        orderDetailHolder.llTip.setVisibility(View.VISIBLE);
                        orderDetailHolder.btnPayment.setVisibility(View.VISIBLE);
                        orderDetailHolder.tvTipTitle.setVisibility(View.VISIBLE);
                        orderDetailHolder.llTip.setVisibility(View.VISIBLE);
                        orderDetailHolder.tvLine2.setVisibility(View.GONE);
                        orderDetailHolder.rlPayEnd.setVisibility(View.VISIBLE);
                        orderDetailHolder.btnValidationPlan.setVisibility(View.GONE);
                        if (mOrderInfo.new_step.equals("Segment")) {
                            // During construction the payment button is hidden, and the card only
                            // reports what was paid.
                            orderDetailHolder.btnPayment.setVisibility(View.GONE);
                            // 判断是否支付过线下支付的定金
                            if(mOrderInfo.deposit_pay_offline.status != null){
                                Log.e("","");
                                // A non-null offline status takes precedence over the online
                                // deposit figure, and the label from getPayOfflineStatus becomes
                                // the subtitle.
                                orderDetailHolder.tvOrderTitle.setText("已线下支付定金：" + mOrderInfo.deposit_pay_offline.price);
                                orderDetailHolder.rlSubtitle.setVisibility(View.VISIBLE);
                                String status = getPayOfflineStatus(mOrderInfo.deposit_pay_offline.status);
                                orderDetailHolder.tvOrderSubtitle.setText("状态："+status);

                            }else{
                                orderDetailHolder.tvOrderTitle.setText("已支付装修定金：" + mOrderInfo.deposit);
                                orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                            }
                        } else {
                            // 判断是否支付过线下支付的定金
                            if(mOrderInfo.deposit_pay_offline.status != null){
                                // Before construction an offline deposit is shown the same way,
                                // and the online payment button is hidden.
                                orderDetailHolder.tvOrderTitle.setText("已线下支付定金：" + mOrderInfo.deposit_pay_offline.price);
                                orderDetailHolder.rlSubtitle.setVisibility(View.VISIBLE);
                                String status = getPayOfflineStatus(mOrderInfo.deposit_pay_offline.status);
                                orderDetailHolder.tvOrderSubtitle.setText("状态："+status);
                                orderDetailHolder.btnPayment.setVisibility(View.GONE);
                            }else {
                                // When the order is past step 2, the deposit string decides the
                                // display. "0" asks for pay_deposit and shows the button; any
                                // other value reports the paid amount. Example: index 4 with
                                // deposit "0" shows the amount due with the button.
                                if (mOrderIndex.get(mOrderInfo.new_step) > group_position) {
                                    if (mOrderInfo.deposit.equals("0")) {
                                        orderDetailHolder.tvOrderTitle.setText("需支付装修定金：" + mOrderInfo.pay_deposit);
                                        orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                                        orderDetailHolder.btnPayment.setVisibility(View.VISIBLE);
                                    } else {
                                        orderDetailHolder.tvOrderTitle.setText("已支付装修定金：" + mOrderInfo.deposit);
                                        orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                                        orderDetailHolder.btnPayment.setVisibility(View.GONE);
                                    }
                                } else {
                                    // When the current step is at or before the deposit step, the
                                    // card asks for pay_deposit and shows the button.
                                    orderDetailHolder.tvOrderTitle.setText("需支付装修定金：" + mOrderInfo.pay_deposit);
                                    orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                                    orderDetailHolder.btnPayment.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // A click on this label in group 2 opens the cashier with pay_deposit as
                        // the amount.
                        orderDetailHolder.btnPayment.setText("支付定金");
                        orderDetailHolder.tvTipTitle.setText(R.string.new_down_payment_tip_title);
                        orderDetailHolder.tvTip.setText(R.string.new_down_payment_tip);
                        break;
                    case 3:
                        // Room measuring card: title and tip only, with no buttons and no
                        // subtitle.
                        orderDetailHolder.tvStatus.setVisibility(View.GONE);
                        orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                        orderDetailHolder.llTimeLimit.setVisibility(View.GONE);
                        orderDetailHolder.llHouseDetail.setVisibility(View.GONE);
                        orderDetailHolder.llTip.setVisibility(View.VISIBLE);
                        orderDetailHolder.btnPayment.setVisibility(View.GONE);
                        orderDetailHolder.tvLine2.setVisibility(View.GONE);
                        orderDetailHolder.tvTipTitle.setVisibility(View.GONE);
                        orderDetailHolder.rlPayEnd.setVisibility(View.VISIBLE);
                        // free_time counts as set only when it is non-null, not "{}" and not
                        // empty; "{}" is the same unset marker that the construction times below
                        // use.
                        if(mOrderInfo.free_time != null && !mOrderInfo.free_time.equals("{}") && !mOrderInfo.free_time.equals(""))
                            orderDetailHolder.tvOrderTitle.setText("您设定的量房时间为："+mOrderInfo.free_time);
                        else
                            orderDetailHolder.tvOrderTitle.setText(R.string.new_the_amount_of_room_title);
                        // The tip text is the same whichever title was chosen.
                        orderDetailHolder.tvTip.setText(R.string.new_the_amount_of_room_tip);
                        orderDetailHolder.btnValidationPlan.setVisibility(View.GONE);
                        break;
                    case 4:
                        // Design plan card: the plan confirmation button is the only button this
                        // card can show.
                        orderDetailHolder.tvStatus.setVisibility(View.GONE);
                        orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                        orderDetailHolder.llTimeLimit.setVisibility(View.GONE);
                        orderDetailHolder.llHouseDetail.setVisibility(View.GONE);
                        orderDetailHolder.llTip.setVisibility(View.VISIBLE);
                        orderDetailHolder.btnPayment.setVisibility(View.GONE);
                        orderDetailHolder.tvLine2.setVisibility(View.GONE);
                        orderDetailHolder.tvTipTitle.setVisibility(View.GONE);
                        orderDetailHolder.rlPayEnd.setVisibility(View.VISIBLE);
                        // During construction, or once the order is past step 4, the plan counts
                        // as settled: the first title shows and there is no confirm button.
                        if(mOrderInfo.new_step.equals("Segment")){
                            orderDetailHolder.btnValidationPlan.setVisibility(View.GONE);
                            orderDetailHolder.tvOrderTitle.setText(R.string.new_decoration_plan_title1);
                        } else {
                            // 判断是否当前步骤大于该步骤
                            if (mOrderIndex.get(mOrderInfo.new_step) > group_position) {
                                orderDetailHolder.btnValidationPlan.setVisibility(View.GONE);
                                orderDetailHolder.tvOrderTitle.setText(R.string.new_decoration_plan_title1);
                            } else {
                                // The confirm button appears while the current step index is 4 or
                                // lower; index 4 shows it and index 5 hides it.
                                orderDetailHolder.btnValidationPlan.setVisibility(View.VISIBLE);
                                orderDetailHolder.tvOrderTitle.setText(R.string.new_decoration_plan_title2);
                            }
                        }

                        orderDetailHolder.tvTip.setText(R.string.new_decoration_plan_tip);
                        break;
                    case 5:
                        // Contract card: the button is always shown, labelled to view the
                        // contract, and a click opens the order list screen.
                        orderDetailHolder.tvStatus.setVisibility(View.GONE);
                        orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                        orderDetailHolder.llTimeLimit.setVisibility(View.GONE);
                        orderDetailHolder.llHouseDetail.setVisibility(View.GONE);
                        orderDetailHolder.llTip.setVisibility(View.VISIBLE);
                        orderDetailHolder.tvTipTitle.setVisibility(View.VISIBLE);
                        orderDetailHolder.llTip.setVisibility(View.VISIBLE);
                        orderDetailHolder.tvLine2.setVisibility(View.GONE);
                        orderDetailHolder.rlPayEnd.setVisibility(View.VISIBLE);
                        orderDetailHolder.btnValidationPlan.setVisibility(View.GONE);
                        // These texts are fixed in code, unlike the string resources the other
                        // cards use.
                        orderDetailHolder.tvOrderTitle.setText("确定方案后，需签订合同");
                        orderDetailHolder.btnPayment.setText("查看合同");
                        orderDetailHolder.btnPayment.setVisibility(View.VISIBLE);
                        orderDetailHolder.tvTipTitle.setText("无需到店，线上即可签订电子合同");
                        orderDetailHolder.tvTip.setText("如已线下签订合同，无需在本模块操作");
                        break;
                    case 6:
                        // First payment card: there are no buttons, and the subtitle appears only
                        // for an offline payment.
                        orderDetailHolder.tvStatus.setVisibility(View.GONE);
                        orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                        orderDetailHolder.llTimeLimit.setVisibility(View.GONE);
                        orderDetailHolder.llHouseDetail.setVisibility(View.GONE);
                        orderDetailHolder.llTip.setVisibility(View.VISIBLE);
                        orderDetailHolder.btnPayment.setVisibility(View.GONE);
                        orderDetailHolder.tvLine2.setVisibility(View.GONE);
                        orderDetailHolder.tvTipTitle.setVisibility(View.GONE);
                        orderDetailHolder.btnValidationPlan.setVisibility(View.GONE);
                        orderDetailHolder.rlPayEnd.setVisibility(View.VISIBLE);
                        // 是否有支付首款
                        if(mOrderInfo.new_step.equals("Segment")){
                            // In the "Segment" step, an offline first payment is shown first,
                            // otherwise the first payment amount.
                            if(mOrderInfo.first_pay_offline.status != null){
                                orderDetailHolder.tvOrderTitle.setText("已线下支付首款：" + mOrderInfo.first_pay_offline.price);
                                orderDetailHolder.rlSubtitle.setVisibility(View.VISIBLE);
                                String status = getPayOfflineStatus(mOrderInfo.first_pay_offline.status);
                                orderDetailHolder.tvOrderSubtitle.setText("状态："+status);
                            }else{
                                // The subtitle stays hidden from the reset at the top of this
                                // case, so this branch needs no visibility line.
                                orderDetailHolder.tvOrderTitle.setText("需支付首款金额：" + mOrderInfo.payment_first);
                            }
                        }else{
                            // 判断是否已线下支付首款
                            if (mOrderInfo.first_pay_offline.status != null) {
                                orderDetailHolder.tvOrderTitle.setText("已线下支付首款：" + mOrderInfo.first_pay_offline.price);
                                orderDetailHolder.rlSubtitle.setVisibility(View.VISIBLE);
                                String status = getPayOfflineStatus(mOrderInfo.first_pay_offline.status);
                                orderDetailHolder.tvOrderSubtitle.setText("状态：" + status);
                            } else {
                                orderDetailHolder.tvOrderTitle.setText("需支付首款金额：" + mOrderInfo.payment_first);
                                // Outside construction the same checks run as in the Segment
                                // branch.
                                orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                            }
                        }
                        // The first payment card reuses the design plan tip string.
                        orderDetailHolder.tvTip.setText(R.string.new_decoration_plan_tip);
                        break;
                    case 7:
                        // Staff card: the subtitle area is shown so that the steward line can sit
                        // under the project manager line.
                        orderDetailHolder.tvStatus.setVisibility(View.GONE);
                        orderDetailHolder.rlSubtitle.setVisibility(View.VISIBLE);
                        orderDetailHolder.llTimeLimit.setVisibility(View.GONE);
                        orderDetailHolder.llHouseDetail.setVisibility(View.GONE);
                        orderDetailHolder.llTip.setVisibility(View.VISIBLE);
                        orderDetailHolder.btnPayment.setVisibility(View.GONE);
                        orderDetailHolder.tvLine2.setVisibility(View.GONE);
                        orderDetailHolder.tvTipTitle.setVisibility(View.GONE);
                        orderDetailHolder.btnValidationPlan.setVisibility(View.GONE);
                        orderDetailHolder.rlPayEnd.setVisibility(View.VISIBLE);
                        // 施工阶段时显示项目经理和项目管家
                        if (mOrderInfo.new_step.equals("Segment")) {
                            // A missing manager object or missing name falls back to the
                            // to-be-arranged string; the steward line below follows the same rule.
                            if(mOrderInfo.project_manager != null && mOrderInfo.project_manager.username != null){
                                orderDetailHolder.tvOrderTitle.setText("为您服务的项目经理："+mOrderInfo.project_manager.username);
                            }else {
                                orderDetailHolder.tvOrderTitle.setText(R.string.appoint_foreman_project_manager_tobearrange);
                            }

                            if(mOrderInfo.supervisor != null && mOrderInfo.supervisor.username != null){
                                orderDetailHolder.tvOrderSubtitle.setText("为您服务的项目管家："+mOrderInfo.supervisor.username);
                            }else {
                                orderDetailHolder.tvOrderSubtitle.setText(R.string.appoint_foreman_supervisor_tobearrange);
                            }
                        } else {
                            // 判断是否当前步骤大于该步骤
                            if (mOrderIndex.get(mOrderInfo.new_step) > group_position) {
                                // Once the order is past step 7, the names are shown just as
                                // during construction.
                                if(mOrderInfo.project_manager != null && mOrderInfo.project_manager.username != null){
                                    orderDetailHolder.tvOrderTitle.setText("为您服务的项目经理："+mOrderInfo.project_manager.username);
                                }else {
                                    orderDetailHolder.tvOrderTitle.setText(R.string.appoint_foreman_project_manager_tobearrange);
                                }

                                if(mOrderInfo.supervisor != null && mOrderInfo.supervisor.username != null){
                                    orderDetailHolder.tvOrderSubtitle.setText("为您服务的项目管家："+mOrderInfo.supervisor.username);
                                }else {
                                    orderDetailHolder.tvOrderSubtitle.setText(R.string.appoint_foreman_supervisor_tobearrange);
                                }

                            } else {
                                // While step 7 has not been passed, both lines show the
                                // to-be-arranged text, whatever names the order holds.
                                orderDetailHolder.tvOrderTitle.setText(R.string.appoint_foreman_project_manager_tobearrange);
                                orderDetailHolder.tvOrderSubtitle.setText(R.string.appoint_foreman_supervisor_tobearrange);
                            }
                        }
                        orderDetailHolder.tvTip.setText(R.string.appoint_foreman_tip);
                        break;
                    case 8:
                        // Schedule card: the payment and plan buttons are gone, the bottom area is
                        // hidden and the second line view is shown.
                        orderDetailHolder.tvStatus.setVisibility(View.GONE);
                        orderDetailHolder.btnPayment.setVisibility(View.GONE);
                        orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                        orderDetailHolder.llHouseDetail.setVisibility(View.GONE);
                        orderDetailHolder.tvLine2.setVisibility(View.VISIBLE);
                        orderDetailHolder.rlPayEnd.setVisibility(View.GONE);
                        orderDetailHolder.tvOrderTitle.setText(" 为您安排的施工时间如下：");
                        // With no segments, the time list is hidden and only the title remains.
                        if(mOrderInfo.my_segment != null && mOrderInfo.my_segment.size() > 0){
                            orderDetailHolder.llTimeLimit.setVisibility(View.VISIBLE);
                            // The list is rebuilt on each bind; without clearing it, a recycled
                            // card would keep its earlier rows and grow every time.
                            orderDetailHolder.llTimeLimit.removeAllViews();
                            for (int i = 0; i < mOrderInfo.my_segment.size(); i++) {
                                NBeanMySegment item = mOrderInfo.my_segment.get(i);
                                // Each stage row fills the width and wraps its height.
                                LinearLayout.LayoutParams paams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                RelativeLayout rlOrderStage = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.item_order_stage_time,null);
                                TextView tvStage = (TextView) rlOrderStage.findViewById(R.id.tv_stage);
                                // The server uses "{}" for an unset time. When either end is
                                // unset, the stage shows as pending.
                                if (item.start_at.equals("{}") || item.end_at.equals("{}")) {
                                    tvStage.setText(item.segment.name + "：待安排");
                                } else {
                                    // Keeps the first 10 characters of both times, so every time
                                    // string that is not "{}" must be at least 10 characters long.
                                    tvStage.setText(item.segment.name + "：" + item.start_at.substring(0, 10) + " 至 " + item.end_at.substring(0, 10));
                                }
                                // Rows are added at index i, so they keep the order of my_segment.
                                orderDetailHolder.llTimeLimit.addView(rlOrderStage,i, paams);
                            }
                        }else{
                            orderDetailHolder.llTimeLimit.setVisibility(View.GONE);
                        }
                        break;
                    case 9:
                        // Final payment card: same layout as the first payment card, but it reads
                        // end_pay_offline and payment_end.
                        orderDetailHolder.tvStatus.setVisibility(View.GONE);
                        orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                        orderDetailHolder.llTimeLimit.setVisibility(View.GONE);
                        orderDetailHolder.llHouseDetail.setVisibility(View.GONE);
                        orderDetailHolder.llTip.setVisibility(View.VISIBLE);
                        orderDetailHolder.btnPayment.setVisibility(View.GONE);
                        orderDetailHolder.tvLine2.setVisibility(View.GONE);
                        orderDetailHolder.tvTipTitle.setVisibility(View.GONE);
                        orderDetailHolder.btnValidationPlan.setVisibility(View.GONE);
                        orderDetailHolder.rlPayEnd.setVisibility(View.VISIBLE);
                        // 判断是否已线下支付
                        if(mOrderInfo.new_step.equals("Segment")){
                            // Both phases run the same checks here: offline status first, then the
                            // amount due.
                            if(mOrderInfo.end_pay_offline.status != null){
                                orderDetailHolder.tvOrderTitle.setText("已线下支付尾款：" + mOrderInfo.end_pay_offline.price);
                                orderDetailHolder.rlSubtitle.setVisibility(View.VISIBLE);
                                String status = getPayOfflineStatus(mOrderInfo.end_pay_offline.status);
                                orderDetailHolder.tvOrderSubtitle.setText("状态："+status);
                            }else{
                                orderDetailHolder.tvOrderTitle.setText("需支付尾款金额：" + mOrderInfo.payment_end);
                                orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                            }
                        }else{
                            if(mOrderInfo.end_pay_offline.status != null){
                                orderDetailHolder.tvOrderTitle.setText("已线下支付尾款：" + mOrderInfo.end_pay_offline.price);
                                orderDetailHolder.rlSubtitle.setVisibility(View.VISIBLE);
                                String status = getPayOfflineStatus(mOrderInfo.end_pay_offline.status);
                                orderDetailHolder.tvOrderSubtitle.setText("状态："+status);
                            }else{
                                orderDetailHolder.tvOrderTitle.setText("需支付尾款金额：" + mOrderInfo.payment_end);
                                orderDetailHolder.rlSubtitle.setVisibility(View.GONE);
                            }
                        }
                        // The tip text is the same in every branch of this card.
                        orderDetailHolder.tvTip.setText(R.string.new_payment_end_tip);
                        break;
                }
                // One listener serves every card. Of the cases above, only groups 1, 2 and 5 can
                // show this button, and only those cases give the intent a target screen.
                orderDetailHolder.btnPayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        switch (group_position){
                            case 1:
                                intent.setClass(mActivity, OrderDataChangeActivity.class);
                                // The whole order is handed to the edit screen under the key
                                // "base".
                                intent.putExtra("base", mOrderInfo);
                                break;
                            case 2:
                                intent.setClass(mActivity, OrderCashierActivity.class);
                                // The cashier receives the order id and pay_deposit, the same
                                // figure the deposit card shows as due.
                                intent.putExtra("whereFrom",1);
                                intent.putExtra("orderID",mOrderInfo.id);
                                intent.putExtra("money",mOrderInfo.pay_deposit);
                                break;
                            case 5:
                                intent.setClass(mActivity, OrderListActivity.class);
                                break;
                        }
                        // The intent is started with whatever target the switch gave it.
                        mActivity.startActivity(intent);
                    }
                });
                // Every card gets this listener, but the button is only made visible on the design
                // plan card.
                orderDetailHolder.btnValidationPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks whether the user is satisfied with the design. The first listener
                        // only closes the dialog, and the second sends the scheme confirmation to
                        // the server.
                        BdDialogUtil.showCommonDialog(mActivity, "确认方案",
                                "您是否满意设计师的方案呢?", "暂不满意", "满意", null,
                                null, false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BdDialogUtil.dismiss();
                            }
                        }, new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               // Closes the question dialog and shows a progress dialog, which
                               // both callbacks below dismiss.
                               BdDialogUtil.cancel();
                               ProgressDialogUtil.show(mActivity);
                               // Starts from the shared request map for this activity and adds the
                               // order id as "id".
                               HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(mActivity);
                               params.put("id", mOrderInfo.id);
                               mHttpApi.postSureScheme(params, new SureSchemeListener() {
                                   @Override
                                   public void postSuccessful(BaseBean<BeanOrder> beanOrder) {
                                       ProgressDialogUtil.dismiss();
                                       Toast.makeText(mActivity, mActivity.getResources().getString(R.string.designed_success), Toast.LENGTH_SHORT).show();
                                       Intent intent1 = new Intent();
                                       // On success a broadcast with this action announces the
                                       // confirmed scheme; the adapter itself does not reload its
                                       // data.
                                       intent1.setAction("broadcast_order_sure_scheme");
                                       mActivity.sendBroadcast(intent1);
                                   }

                                   @Override
                                   public void postFail(int errorCode, String errorMessage) {
                                       // On failure the progress dialog is dismissed and the
                                       // message from the callback is shown as given.
                                       ProgressDialogUtil.dismiss();
                                       Toast.makeText(mActivity, errorMessage, Toast.LENGTH_SHORT).show();
                                   }
                               });
                           }
                       });
                    }
                });
                break;
        }



        return cconvertView;
    }

    /**
     * Maps an offline payment status to its label: "Unconfirmed" becomes pending review,
     * "PaySuccess" becomes paid, and "PayFailed" becomes rejected with a note to contact support.
     * Any other value gives an empty string. Every caller here checks that the status is non-null
     * first.
     */
    private String getPayOfflineStatus(String status) {
        String result = "";
        if(status.equals("Unconfirmed")){
            result = "待审核";
        }else if(status.equals("PaySuccess")){
            result = "支付成功";
        }else if(status.equals("PayFailed")){
            result = "已驳回，驳回原因请联系客服确认";
        }
        return result;
    }

    /**
     * A header group (heard_title set) has no children. A type-1 step has one detail card. Any
     * other step has one grid child per national entry; for example, heard_title null, type 2 and
     * five national entries give 5.
     */
    @Override
    public int getChildrenCount(int group_position) {

        return mStepInfos.get(group_position).heard_title == null ? mStepInfos.get(
                group_position).type == 1 ? 1 : mStepInfos.get(group_position) == null ? 0
                : mStepInfos.get(group_position).national.size() : 0;
    }

    /**
     * A negative position returns null instead of indexing the list.
     */
    @Override
    public Object getGroup(int group_position) {

        return group_position >= 0 ? mStepInfos.get(group_position) : null;
    }

    /**
     * A null step list counts as zero groups.
     */
    @Override
    public int getGroupCount() {

        return mStepInfos == null ? 0 : mStepInfos.size();
    }

    @Override
    public long getGroupId(int group_position) {

        return 0;
    }

    /**
     * Draws a group according to its type. Type 0 is a section header with title, percent and a
     * current-stage mark. Type 1 is a step row with name, progress count, completion mark and an
     * expand arrow. Type 2 is an acceptance button set by setAcceptanceBtn. The step and its
     * segment info are looked up first, the segment through the title that mTitleMap holds for
     * this position.
     */
    @Override
    public View getGroupView(int group_position, boolean is_expand,
                             View convertView, ViewGroup parent) {

        final NBeanStepInfo stepInfo = mStepInfos.get(group_position);

        // segmentInfo is null when this position has no title in mTitleMap, or when that title has
        // no segment; only type-2 headers and acceptance rows read it.
        final NBeanSegmentInfo segmentInfo = mSegmentMap.get(mTitleMap.get(group_position));

        switch (getGroupType(group_position)) {
            case 0:
                SetionHolderTitle holderTitle = null;

                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.project_details_header_title, null);

                    holderTitle = new SetionHolderTitle();

                    holderTitle.title = (TextView) convertView
                            .findViewById(R.id.tv_segment_title);

                    holderTitle.percent =  (TextView) convertView
                            .findViewById(R.id.tv_total_progress);

                    holderTitle.tvCurrenStage =  (TextView) convertView
                            .findViewById(R.id.tv_curren_stage);

                    convertView.setTag(holderTitle);

                } else {

                    holderTitle = (SetionHolderTitle) convertView.getTag();
                }

                // Only step types 1 and 2 are handled here. A type-1 header shows just its title,
                // and a type-2 header also shows its segment's percent in brackets.
                switch (stepInfo.type){
                    case 1:
                        holderTitle.percent.setVisibility(View.GONE);
                        holderTitle.title.setText(mTitleMap.get(group_position));
                        holderTitle.tvCurrenStage.setText("");
                        break;
                    case 2:
                        holderTitle.percent.setVisibility(View.VISIBLE);
                        holderTitle.title.setText(mTitleMap.get(group_position));
                        holderTitle.percent.setText("(" + segmentInfo.percent + ")");
                        // The current-stage label appears only during construction, on the header
                        // whose segment_id equals mCurrenSegmentId; every other path clears it
                        // because the header view may be recycled.
                        if (mOrderInfo.new_step.equals("Segment")) {
                            if (mCurrenSegmentId == segmentInfo.segment_id) {
                                holderTitle.tvCurrenStage.setText("当前阶段");
                            } else {
                                holderTitle.tvCurrenStage.setText("");
                            }
                        }  else {
                            holderTitle.tvCurrenStage.setText("");
                        }
                        break;
                }

                break;
            case 1:
                SetionHolderName holderName = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.project_details_header_item, null);

                    holderName = new SetionHolderName();

                    holderName.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);

                    holderName.currenPro = (TextView) convertView
                            .findViewById(R.id.tv_current_pro);

                    holderName.name = (TextView) convertView
                            .findViewById(R.id.tv_step_name);

                    holderName.total = (TextView) convertView
                            .findViewById(R.id.tv_step_total);

                    holderName.imageView = (ImageView) convertView
                            .findViewById(R.id.btn_next_d);

                    holderName.tvProgress = (TextView) convertView.findViewById(R.id.tv_progress);

                    holderName.tvCurrenStage =  (TextView) convertView
                            .findViewById(R.id.tv_curren_stage);

                    convertView.setTag(holderName);

                } else {
                    holderName = (SetionHolderName) convertView.getTag();
                }

                // Cleared on every bind, since no step row sets this label.
                holderName.tvCurrenStage.setText("");
                // An order step row (type 1) has no items to count, so it shows no count.
                holderName.currenPro.setVisibility(stepInfo.type == 1 ? View.GONE : View.VISIBLE);
                holderName.total.setVisibility(stepInfo.type == 1 ? View.GONE : View.VISIBLE);
                holderName.name.setText(stepInfo.name);
                // The count is split over two views, so progress 3 of 5 items reads "(3/" and
                // "5)".
                holderName.currenPro.setText("(" + stepInfo.progress + "/");
                holderName.total.setText(stepInfo.national.size() + ")");
                // The completion mark shows when every item of a step that is not type 1 is done,
                // for example progress 5 of 5, and is hidden in every other case, including on
                // recycled rows.
                if(stepInfo.type != 1 && stepInfo.progress == stepInfo.national.size()){
                    holderName.tvProgress.setVisibility(View.VISIBLE);
                }else{
                    holderName.tvProgress.setVisibility(View.GONE);
                }
                // The arrow swaps between the _u and _d drawables following the group's expanded
                // state.
                if (is_expand) {

                    holderName.imageView.setImageResource(R.mipmap.btn_next_u);
                } else {

                    holderName.imageView.setImageResource(R.mipmap.btn_next_d);
                }

                break;
            case 2:
                ItemHolder buttonHolder;
                // Unlike the header and step row cases, the holder is read back after the if, so
                // new and recycled views follow the same path.
                if (convertView == null) {

                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.project_check_list_item, null);
                    buttonHolder = new ItemHolder();
                    buttonHolder.button = (Button) convertView.findViewById(R.id.check_btn);
                    buttonHolder.tvEmpty = (TextView) convertView.findViewById(R.id.tv_empty);
                    convertView.setTag(buttonHolder);

                }

                ItemHolder holder = (ItemHolder) convertView.getTag();

                // The button's background, text and click target all come from the segment's
                // complete value.
                setAcceptanceBtn(holder, segmentInfo, stepInfo);

                break;

        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {

        return true;
    }

    /**
     * Replaces all the state the adapter draws from, including the title map and step index map
     * that the constructor leaves unset. Nothing here notifies the list, so the caller has to call
     * notifyDataSetChanged afterwards for the views to redraw.
     */
    public void setDataList(ArrayList<NBeanStepInfo> stepInfo,
                            HashMap<String, NBeanSegmentInfo> segmentMap,
                            HashMap<Integer,String> titleMap,
                            NBeanOrder orderInfo,
                            int segment_id,
                            HashMap<String, Integer> orderIndex,
                            NBeanContractPdf pdf, NBeanMemberInfo memberInfo) {
        this.pdf = pdf;
        this.memberInfo = memberInfo;
        mSegmentMap = segmentMap;
        mStepInfos = stepInfo;
        mTitleMap = titleMap;
        mOrderInfo = orderInfo;
        mCurrenSegmentId = segment_id;
        mOrderIndex = orderIndex;
    }

    /**
     * Holder for step rows (group type 1).
     */
    private class SetionHolderName {


        public TextView currenPro, name, total,tvCurrenStage,tvProgress;

        public ImageView imageView;

        LinearLayout llContent;

    }

    /**
     * Holder for section headers (group type 0).
     */
    private class SetionHolderTitle {

        public TextView title;

        public TextView percent;

        public TextView tvCurrenStage;
    }

    /**
     * Shared by grid children, which use gridView, and acceptance rows, which use button and
     * tvEmpty.
     */
    private class ItemHolder {

        public Button button;

        public NoScrollGridView gridView;

        public TextView tvEmpty;
    }

    /**
     * Holder for detail cards (child type 1), caching every section that the card cases show, hide
     * or fill.
     */
    private class OrderDetailHolder {

        RelativeLayout rlSubtitle;
        TextView tvStatus;
        Button btnPayment;
        LinearLayout llHouseDetail;
        LinearLayout llTimeLimit;
        RelativeLayout rlPayEnd;
        Button btnValidationPlan;
        LinearLayout llTip;
        TextView tvOrderTitle;
        TextView tvTipTitle;
        TextView tvLine2;
        TextView tvTip;
        TextView tvOrderSubtitle;
        TextView tvCommunity;
        TextView tvPackage;
        TextView tvAcreage;
        TextView tvHouseType;

    }

    /**
     * Sets the acceptance row's button from beanSegmentInfo.complete. "Acceptance" opens the
     * result, "No_Acceptance" starts acceptance or shows the standards depending on progress, and
     * "No_Evaluation" asks for an evaluation. Any other value leaves the button unchanged. Every
     * target screen receives the order id and the segment info.
     */
    private void setAcceptanceBtn(ItemHolder holder,final NBeanSegmentInfo beanSegmentInfo,final NBeanStepInfo beanStepInfo) {

        // When acceptance is already recorded, a yellow button opens the evaluation result screen.
        if(beanSegmentInfo.complete.equals("Acceptance")){
            holder.button.setBackgroundResource(R.drawable.bg_yellow);
            holder.button.setText("查看"+beanStepInfo.title + "验收结果");
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, PhaseEvaluationResultActivity.class);
                    intent.putExtra("orderId", mOrderInfo.id);
                    intent.putExtra("segment", beanSegmentInfo);
                    mActivity.startActivity(intent);
                }
            });

        }else if(beanSegmentInfo.complete.equals("No_Acceptance")){
            // Not yet accepted: the label joins the step's title with the word for acceptance.
            holder.button.setBackgroundResource(R.drawable.segment_acceptance_btn_bg);
            holder.button.setText(beanStepInfo.title + "验收");
            // Only a percent string of exactly "100%" enables acceptance; "99%" or any other text
            // shows the standards instead.
            if(beanSegmentInfo.percent.equals("100%")){

                holder.button.setClickable(true);
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, AcceptanceActivity.class);
                        intent.putExtra("orderId", mOrderInfo.id);
                        intent.putExtra("segment", beanSegmentInfo);
                        mActivity.startActivity(intent);
                    }
                });

            }else{
                // Below 100%, the label is replaced with one for viewing the standards and the
                // background gets the unclickable look, but a click still opens the standards
                // screen.
                holder.button.setText("查看"+beanStepInfo.title+"验收标准");
                holder.button.setBackgroundResource(R.drawable.segment_acceptance_btn_unclick);
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, ConfirmAcceptanceActivity.class);
                        // TYPE_ACCEPTANCE tells the standards screen that it is showing a
                        // segment's standards.
                        intent.putExtra(ConfirmAcceptanceActivity.EXTRA_EVALUATION_TYPE,
                                ConfirmAcceptanceActivity.TYPE_ACCEPTANCE);
                        // The standards screen gets the same order id and segment extras as the
                        // acceptance screens.
                        intent.putExtra("orderId", mOrderInfo.id);
                        intent.putExtra("segment", beanSegmentInfo);
                        mActivity.startActivity(intent);
                    }
                });
            }

        }else if(beanSegmentInfo.complete.equals("No_Evaluation")){

            // Accepted but not yet evaluated: a yellow button opens the acceptance screen, the
            // same target as in the 100% case.
            holder.button.setBackgroundResource(R.drawable.bg_yellow);
            holder.button.setText("对" + beanStepInfo.title + "进行评价");
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, AcceptanceActivity.class);
                    intent.putExtra("orderId", mOrderInfo.id);
                    intent.putExtra("segment", beanSegmentInfo);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * heard_title takes precedence over btn_text: a group with both set is a header, and a group
     * with neither is a step row.
     */
    @Override
    public int getGroupType(int groupPosition) {

        return mStepInfos.get(groupPosition).heard_title != null ? 0 : (mStepInfos.get(groupPosition).btn_text != null ? 2 :1);
    }

    /**
     * Must match the three types getGroupType returns, since the list keeps one recycle pool per
     * type and getGroupView casts each tag to the holder for its type.
     */
    @Override
    public int getGroupTypeCount() {
        return 3;
    }
}
