/*
 * Shows one renovation order as five tabs (all, deposit, first payment, change order, final
 * payment), each a fragment fed by the same order fetched through the presenter. onCreate runs
 * initData, which creates the presenter and the RxBus subscription, then initView, then starts the
 * first fetch under a progress dialog. The first successful response builds the tabs. RxBus code
 * 17 starts a refresh that re-fetches until a payment status differs from the held order, then
 * pushes the new order to every fragment. Codes 18 and 19 forward coupons to the first and final
 * payment fragments.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.FragmentPagerAdapter;
import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.mine.contract.RenovationOrderContract;
import com.meldarex.meijia.module.mine.p.RenovationOrderPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RenovationOrderActivity extends BaseActivity implements RxBindingUtils.RxBindingView, TabLayout.OnTabSelectedListener,RenovationOrderContract.RenovationOrderView{

    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    @Bind(R.id.tv_base_left)
    TextView tv_base_left;
    @Bind(R.id.tab_renovationOrder)
    TabLayout tab_renovationOrder;
    @Bind(R.id.pager_renovationOrder)
    NoScrollViewPager pager_renovationOrder;
    @Bind(R.id.iv_firstDot)
    ImageView iv_firstDot;
    @Bind(R.id.iv_changeDot)
    ImageView iv_changeDot;
    @Bind(R.id.iv_endDot)
    ImageView iv_endDot;
    /**
     * mTitles and mFragments are parallel lists: entry i of mTitles is the tab title of fragment
     * i. Only setSuccessView fills them.
     */
    private List<String> mTitles = new ArrayList<String>();
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Holds the latest non-null order; it stays null until the first successful fetch, and the
     * pay-record click and the refresh comparison both depend on it.
     */
    public RenovationOrderBean renovationOrderBean;
    private RenovationOrderContract.RenovationOrderPresenter renovationOrderPresenter;
    /**
     * The five fragment fields stay null until setSuccessView runs, so refreshView and the coupon
     * codes 18 and 19 need the first load to have succeeded.
     */
    private AllRenovationOrderFragment allRenovationOrderFragment;
    private DepositRenovationOrderFragment depositRenovationOrderFragment;
    private FirstRenovationOrderFragment firstRenovationOrderFragment;
    private ChangeRenovationOrderFragment changeRenovationOrderFragment;
    private RetainageRenovationOrderFragment retainageRenovationOrderFragment;

    private Observable<RxBusBean> observable;
    private Subscriber subscriber;
    /**
     * While true, each successful response is compared with the previous order instead of
     * rebuilding the tabs.
     */
    private boolean isRefreshData;//是否需要重新刷新当前获取到的订单信息


    @Override
    protected int getLayoutId() {
        return R.layout.activity_renovationorder;
    }

    @Override
    protected void initData() {
        renovationOrderPresenter = new RenovationOrderPresenterImpl(this, this);
        //订阅
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        // Reacts to only three bus codes; any other code is ignored.
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onNext(RxBusBean msg) {
                //重新获取订单数据
                if(msg.getCode() == 17){
                    // The flag is set before the request so getOrderMsgSuccess takes the
                    // comparison branch rather than adding a second set of tabs.
                    isRefreshData = true;
                    ProgressDialogUtil.show(RenovationOrderActivity.this);
                    renovationOrderPresenter.getOrderMsg();
                }//刷新首款优惠券
                else if(msg.getCode() == 18){
                    firstRenovationOrderFragment.refreshCoupon(msg.getnBeanCoupons());
                }//刷新尾款优惠券
                else if(msg.getCode() == 19){
                     retainageRenovationOrderFragment.refreshCoupon(msg.getnBeanCoupons());
                }
            }
        };
        // Results are observed on the main thread, so onNext may touch the dialog and the
        // fragments directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    protected void initView() {
        RxBindingUtils.clicks(iv_base_title_back,this);
        tv_base_title_name.setText("装修订单");
        tv_base_left.setText("支付记录");
        tv_base_left.setVisibility(View.VISIBLE);
        RxBindingUtils.clicks(tv_base_left,this);
    }
    /**
     * initData must run before the fetch because it creates the presenter. The dialog shown here
     * is closed in getOrderMsgSuccess or onFailureResponseBody.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        ProgressDialogUtil.show(this);
        renovationOrderPresenter.getOrderMsg();
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()){
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.tv_base_left://支付记录（传递订单ID）
                // The pay-record screen needs the order id, which exists only after a successful
                // fetch; until then a network-error toast is shown instead.
                if(renovationOrderBean != null){
                    Intent intent = new Intent(this,PayRecordActivity.class);
                    intent.putExtra("orderId",renovationOrderBean.getOrder_id());
                    startActivity(intent);
                }else{
                    ShowToast("网络异常");
                }
                break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Passing false switches pages without a scroll animation.
        pager_renovationOrder.setCurrentItem(tab.getPosition(),false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onFailureResponseBody(String message,String errorType) {
        ProgressDialogUtil.dismiss();
        // An errorType of "401" goes to ActivityUtil.tokenOverTime instead of showing the message.
        if (errorType != null && errorType.equals("401")) {
            ActivityUtil.tokenOverTime();
        } else {
            ShowToast(message);
        }
    }

    /**
     * Adds the five tabs in fixed order, gives the adapter the same title and fragment lists, and
     * links the tab bar to the pager.
     */
    private void setSuccessView(){
        //全部
        mTitles.add("全部");
        allRenovationOrderFragment = new AllRenovationOrderFragment();
        mFragments.add(allRenovationOrderFragment);
        //定金
        mTitles.add("定金");
        depositRenovationOrderFragment = new DepositRenovationOrderFragment();
        mFragments.add(depositRenovationOrderFragment);
        //首款
        mTitles.add("首款");
        firstRenovationOrderFragment = new FirstRenovationOrderFragment();
        mFragments.add(firstRenovationOrderFragment);
        //变更单
        mTitles.add("变更单");
        changeRenovationOrderFragment = new ChangeRenovationOrderFragment();
        mFragments.add(changeRenovationOrderFragment);
        //尾款
        mTitles.add("尾款");
        retainageRenovationOrderFragment = new RetainageRenovationOrderFragment();
        mFragments.add(retainageRenovationOrderFragment);

        pager_renovationOrder.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),mTitles,mFragments));
        // With five pages the limit is 6, so every fragment stays within range and keeps its
        // state. Later refreshView and refreshCoupon calls then reach fragments that are still
        // alive.
        pager_renovationOrder.setOffscreenPageLimit(mTitles.size()+1);
        tab_renovationOrder.setupWithViewPager(pager_renovationOrder);
        // Tab selections arrive at onTabSelected, which moves the pager.
        tab_renovationOrder.setOnTabSelectedListener(this);
    }

    /**
     * Every fragment receives the same order object.
     */
    private void refreshView(RenovationOrderBean data){
        allRenovationOrderFragment.refreshView(data);
        depositRenovationOrderFragment.refreshView(data);
        firstRenovationOrderFragment.refreshView(data);
        changeRenovationOrderFragment.refreshView(data);
        retainageRenovationOrderFragment.refreshView(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反订阅
        RxBus.get().unregister("RxBusBean", observable);
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(23);
        RxBus.get().post("RxBusBean", rxBusBean);
    }

    @Override
    public void getOrderMsgSuccess(RenovationOrderBean data) {
        // The previous order is kept before being overwritten because the refresh branch compares
        // against it.
        RenovationOrderBean old = renovationOrderBean;
        Log.e("返回值","订单信息："+data);
        if(data != null){
            renovationOrderBean = data;
            //需要刷新时与之前的数据比较
            if(isRefreshData){
                //判断返回数据是否有更新
                if(data.getDesposit().getStatus().equals(old.getDesposit().getStatus()) &&
                        data.getFirst_payment().getPayoff() == old.getFirst_payment().getPayoff() &&
                        data.getEnd_payment().getPayoff() == old.getEnd_payment().getPayoff() &&
                        data.getAlter_payment().getPayoff() == old.getAlter_payment().getPayoff()){
                    //与刷新前的数据一致重新获取数据
                    renovationOrderPresenter.getOrderMsg();
                }else{//数据已更新，刷新界面
                    // The flag is cleared so the next unrelated response is not treated as a
                    // refresh.
                    isRefreshData = false;//还原
                    refreshView(data);
                    ProgressDialogUtil.dismiss();
                }
            }else{
                //设置界面
                setSuccessView();
                ProgressDialogUtil.dismiss();
            }
        }else{
            // On a null order the held order and isRefreshData are left unchanged.
            ShowToast("网络异常");
            ProgressDialogUtil.dismiss();
        }
    }
}
