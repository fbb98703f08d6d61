/*
 * Builds the wallet screen and fills it from a presenter. A single ListView carries two inflated
 * header views: a summary head with the balance, the ticket count and three tappable rows, and a
 * bottom part holding a short list of activities. onCreate shows a progress dialog and asks the
 * presenter for wallet data and activities, whose answers come back through userWalletSuccess,
 * walletActivitySuccess and onFailureResponseBody. A bus subscription on the RxBusBean tag asks
 * for wallet data again whenever a message with code 20 arrives, and onDestroy removes that
 * subscription. Taps on the rows open the balance web page, the exchange-code screen and the
 * gift-ticket screen.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NoAdapter;
import com.meldarex.meijia.adapter.WalletActivityAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanMyWallet;
import com.meldarex.meijia.module.Bean.NBeanWalletInfo;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.Bean.WalletActivityBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.giftticket.v.NewGiftTicketActivity;
import com.meldarex.meijia.module.mine.p.MyWalletPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.widget.CustomHeadLayout;
import com.meldarex.meijia.widget.HttpApi;
import com.meldarex.meijia.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.meldarex.meijia.activity.user.ExchangeCodeActivity;

public class MyWalletActivity extends BaseActivity implements RxBindingUtils.RxBindingView, BaseView.MyWalletView, CustomHeadLayout.CustomClickListener {

    @Bind(R.id.listView_wallet)
    ListView listView_wallet;

    /**
     * Bus stream for the RxBusBean tag, kept so onDestroy can unregister the same instance.
     */
    private Observable<RxBusBean> observable;
    private Subscriber subscriber;
    private BasePresenter.MyWalletPresenter myWalletPresenter;
    CustomHeadLayout mLayout;

    RelativeLayout mQBlayout;
    RelativeLayout mItemExchange;
    RelativeLayout mItemTicket;
    TextView mMoneyNum;
    TextView mTicketNum;
    private View bottomView;
    private NBeanWalletInfo mPrivilege;
    NoScrollListView listview_activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_wallet;
    }

    @Override
    protected void initData() {

        // Created first, since both the bus callback and onCreate call into it.
        myWalletPresenter = new MyWalletPresenterImpl(this, this);
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RxBusBean msg) {
                // Only code 20 triggers a refresh of the wallet figures; other codes are ignored.
                if (msg.getCode() == 20){
                    myWalletPresenter.getUserWalletInfor();
                }
            }
        };
        // Messages are delivered on the main thread, where onNext runs.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);

    }

    @Override
    protected void initView() {
        // Inflated without a parent because the list adds it as a header.
        View headView = View.inflate(this, R.layout.activity_user_wallet_head, null);
        mLayout = (CustomHeadLayout) findViewById(R.id.topLayout);


        mQBlayout = (RelativeLayout) headView.findViewById(R.id.qb_click);
        mItemExchange = (RelativeLayout) headView.findViewById(R.id.item_exchange);
        mItemTicket = (RelativeLayout) headView.findViewById(R.id.item_ticket);
        mMoneyNum = (TextView) headView.findViewById(R.id.tv_money);
        mTicketNum = (TextView) headView.findViewById(R.id.tv_ticketnum);
        bottomView = View.inflate(this, R.layout.activity_user_wallet_bottom, null);
        listview_activity = (NoScrollListView) bottomView.findViewById(R.id.listview_activity);
        // Both headers are added before setAdapter, the order older Android versions require; the
        // list shows its headers only once an adapter is set.
        listView_wallet.addHeaderView(headView);
        listView_wallet.addHeaderView(bottomView);
        listView_wallet.setAdapter(new NoAdapter());



        mLayout.setMidLeftTvTitle("我的钱包", false);
        if (mSharedPreferMgr.isPrivilegeRedPointShow(mSharedPreferMgr.getUserBeanInfo().getMobile())) {
        }
        mLayout.setOnClickListener(true, false, false, false, false);
        mLayout.setCustomClickListener(this);


        RxBindingUtils.clicks(mQBlayout,this);
        RxBindingUtils.clicks(mItemExchange,this);
        RxBindingUtils.clicks(mItemTicket,this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        // The dialog is dismissed by userWalletSuccess or onFailureResponseBody;
        // walletActivitySuccess leaves it alone.
        ProgressDialogUtil.show(this);
        myWalletPresenter.getUserWalletInfor();
        myWalletPresenter.getMJActivity();

    }

    @Override
    public void clicks(View view) {
        // One intent is shared; each case sets its target class before starting it.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            case R.id.qb_click:
                intent.setClass(mMJBActivity,WebCommonActivity.class);
                intent.putExtra("gettitle","我的余额");
                // Example: for user id 42, the address is html_BaseUrl followed by
                // /external/my?id=42&source=qb.
                intent.putExtra("getUrl",HttpApi.html_BaseUrl +"/external/my?id="+mSharedPreferMgr.getUserBeanInfo().getId() +"&source=qb");
                Log.e("余额URL",HttpApi.html_BaseUrl +"/external/my?id="+mSharedPreferMgr.getUserBeanInfo().getId() +"&source=qb");
                intent.putExtra("isshare", false);
                intent.putExtra("showShare", false);
                startActivity(intent);
                break;
            case R.id.item_exchange:
                intent.setClass(this,ExchangeCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.item_ticket:
                MobclickAgent.onEvent(mMJBActivity, "myWalletGiftTicket");
                intent.setClass(mMJBActivity, NewGiftTicketActivity.class);
                startActivity(intent);
                break;

        }
    }


    @Override
    public void userWalletSuccess(BaseBean<BeanMyWallet> wallet) {
        ProgressDialogUtil.dismiss();
        if (wallet.getData().getRed_packet().getStatus() == "Yes"){

        }
        //未领取优惠券数量
        if (wallet.getData().getCoupon().getStatus().equals("Yes")) {
            // Shows the count followed by the unit suffix, so a count of 3 becomes 3张.
            mTicketNum.setText(wallet.getData().getCoupon().getCount()+"张");
        }
        if (wallet.getData().getCoupon().getStatus().equals("Yes")) {
        }
        // The cash figure is shown whatever the coupon status.
        mMoneyNum.setText(wallet.getData().getCash());

    }

    @Override
    public void walletActivitySuccess(final BaseBean<List<WalletActivityBean>> data) {
        // Any status other than 200 only shows the server message as a toast.
        if (data.getStatus() == 200){
            WalletActivityAdapter walletActivityAdapter=null;
            if (data.getData()!=null&&!data.getData().isEmpty()){
                 // At most three activities are shown: a list of five gives an adapter over its
                 // first three entries, while a list of two is used as it is.
                 if (data.getData().size()<3){
                     walletActivityAdapter=new WalletActivityAdapter(this, data.getData());
                 }else {
                     List<WalletActivityBean> mdata=new ArrayList<WalletActivityBean>();
                     mdata.add(data.getData().get(0));
                     mdata.add(data.getData().get(1));
                     mdata.add(data.getData().get(2));
                     walletActivityAdapter=new WalletActivityAdapter(this, mdata);
                 }

                listview_activity.setAdapter(walletActivityAdapter);
                listview_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position indexes the full response list, which matches the rows because
                        // the shown rows are its leading entries; a row opens only when its flag
                        // is present and not Yes.
                        if (data.getData().get(position).getIsUseless()!=null&&!data.getData().get(position).getIsUseless().equals("Yes")){
                            Intent intent=new Intent(MyWalletActivity.this,WebCommonActivity.class);
                            intent.putExtra("gettitle",data.getData().get(position).getTitle());
                            intent.putExtra("getUrl",data.getData().get(position).getUrl());
                            intent.putExtra("TAG","walletActivity");
                            intent.putExtra("isshare", true);
                            intent.putExtra("showShare", true);
                            startActivity(intent);
                        }


                    }
                });
            }else {
                // A null or empty list leaves the bottom list without an adapter and only logs.
                Log.e("sdfsa","尴尬");
            }
        }else {
            ShowToast(data.getMessage());
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // Only closes the dialog; no message is shown for the failure.
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void clickCustomHead(int CODE_CLICK) {
        // Only code 0 is handled, closing the screen with the same slide-out used by the back
        // arrow in clicks.
        switch (CODE_CLICK){
            case 0:  //返回
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering with the same tag and observable stops the bus from delivering refresh
        // messages to a destroyed activity.
        RxBus.get().unregister("RxBusBean", observable);

    }
}
