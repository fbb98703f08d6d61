/*
 * Lists the user's saved design cases in pages of 10 and runs a reservation flow over RxBus
 * messages named "RxBusBean". initNetData builds the common request map, calls the network layer
 * directly and appends parsed BeanDesign rows to mdata; onResume and pull-down restart at page 1,
 * and pull-up advances only while flag records a full last page. The reservation flow chains bus
 * code 11, the presenter's orderDetailInfo, orderDataSuccess choosing a target screen, a timer,
 * and a code 12 that this screen posts to itself, which offers that screen in a dialog.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NewRenderingAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanDesign;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.home.v.ReservationView;
import com.meldarex.meijia.module.mine.p.NewCollectionPresenterImpl;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGANormalRefreshViewHolder;
import com.meldarex.meijia.widget.mjbRefreshLayout.other.BGARefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收藏案例
 */

public class NewCollectionActivity extends BaseActivity implements RxBindingUtils.RxBindingView, BaseView.NewCollectionView, RxBindingUtils.RxTimer,BGARefreshLayout.BGARefreshLayoutDelegate {


    @Bind(R.id.base_listView)
    ListView list_collectionDesign;
    @Bind(R.id.base_bgaListView)
    BGARefreshLayout base_bgaListView;
    private BasePresenter.NewCollectionPresenter newCollectionPresenter;
    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    /**
     * Page number for the next initNetData call; reset to 1 by onResume and pull-down.
     */
    private int page = 1;
    private NewRenderingAdapter newCollectionAdapter;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;


    private Observable<RxBusBean> observable;
    private Subscriber subscriber;
    /**
     * Screen prepared by orderDataSuccess for the code 12 dialog to open.
     */
    private Intent intentAppointment;
    /**
     * True when the last page returned 10 or more rows, meaning a next page may exist; read by
     * onBGARefreshLayoutBeginLoadingMore.
     */
    private boolean flag;
    @Bind(R.id.tv_newCollection)
    TextView tv_newCollection;
    /**
     * Waiting dialog shown while order details are fetched; orderDataSuccess dismisses it when no
     * order arrives, and timer dismisses it otherwise.
     */
    private ReservationView reservationView = new ReservationView();

    /**
     * Rows backing the adapter; cleared and filled in place, never reassigned.
     */
    private List<BeanDesign> mdata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotcollection;
    }


    @Override
    protected void initView() {
        RxBindingUtils.clicks(iv_base_title_back, this);
        base_bgaListView.setDelegate(this);
        base_bgaListView.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        base_bgaListView.setIsShowLoadingMoreView(true);
        newCollectionAdapter = new NewRenderingAdapter(getActivity(), mdata, 11);
        list_collectionDesign.setAdapter(newCollectionAdapter);
        tv_base_title_name.setText("收藏案例");
    }

    @Override
    protected void initData() {
        newCollectionPresenter = new NewCollectionPresenterImpl(this, this);


        // Subscribing in initData lets codes posted while the screen exists reach it; onDestroy
        // unregisters the same observable.
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        subscriber = new Subscriber<RxBusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("test1", e.toString());
            }

            @Override
            public void onNext(RxBusBean msg) {
                Log.e("test1", msg.toString());
                // Code 11 starts a reservation: show the waiting dialog and ask the presenter for
                // the order details, which come back in orderDataSuccess.
                if (msg.getCode() == 11) {

                    reservationView.show(getSupportFragmentManager(), "");
                    newCollectionPresenter.orderDetailInfo();

                } else if (msg.getCode() == 12 && intentAppointment != null) {
                    // intentAppointment is set by this screen's own order lookup (orderDataSuccess);
                    // code 12 posted by another screen is not ours. The dialog takes it, so a box
                    // closed with back leaves none for the next code 12.
                    final Intent appointment = intentAppointment;
                    intentAppointment = null;
                    // The left button only closes the dialog; the right button opens the prepared
                    // screen tagged with its source, then closes it.
                    BdDialogUtil.showCommonDialog(NewCollectionActivity.this, "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。","取消", "查看特权", null, null, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BdDialogUtil.dismiss();

                        }
                    },new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            appointment.putExtra("source", "免费设计");
                            appointment.putExtra("source_page","newwork_list");
                            startActivity(appointment);
                            BdDialogUtil.dismiss();
                        }
                    });
                }
            }
        };
        // The callbacks touch views, so delivery is moved to the main thread whatever thread posts
        // the message.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen discards the shown rows and reloads from page 1 under a
        // progress dialog, which onNext or onError dismisses.
        ProgressDialogUtil.show(this);
        page = 1;
        mdata.clear();
        initNetData();
    }

    private void initNetData() {
        // page and limit are added to the common request map; limit 10 matches the full-page test
        // in onNext.
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(getActivity());
        params.put("page", "" + page);
        params.put("limit", "10");
        NetWorkRequest.getDesignGetOwnwerCase(params, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("test12", e.toString());
                ProgressDialogUtil.dismiss();
                ShowToast("网络异常");
                // Both indicators are ended because the request may have come from either
                // pull-down or pull-up; flag and mdata stay as they were.
                base_bgaListView.endLoadingMore();
                base_bgaListView.endRefreshing();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                base_bgaListView.endRefreshing();
                base_bgaListView.endLoadingMore();
                try {
                    List<BeanDesign> beanDesignList = null;
                    String result = data.string();
                    JSONObject jsonObject1 = new JSONObject(result);
                    // Rows are parsed only when status is 200 and data is a non-empty string; any
                    // other status shows the server's message and leaves beanDesignList null.
                    if (jsonObject1.getInt("status") == 200) {
                        if (jsonObject1.getString("data") != null && !jsonObject1.getString("data").equals("")) {
                            beanDesignList = JSON.parseArray(jsonObject1.getString("data"), BeanDesign.class);
                        }
                    } else {
                        Toast.makeText(getActivity(), jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                    // For example, a page of 10 rows sets flag so pull-up may load the next page,
                    // while 6 rows or a failed status clears it.
                    if (beanDesignList != null && beanDesignList.size() >= 10) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    if (beanDesignList != null) {
                        mdata.addAll(beanDesignList);
                    }
                    // The empty hint depends on the whole list, so it shows only when nothing has
                    // been loaded at all.
                    if (mdata.size() == 0) {
                        tv_newCollection.setVisibility(View.VISIBLE);
                    } else {
                        tv_newCollection.setVisibility(View.GONE);
                    }
                    newCollectionAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ProgressDialogUtil.dismiss();
            }
        });
    }


    @Override
    public void clicks(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering with the same name and observable stops this screen from receiving bus
        // codes after it is gone.
        RxBus.get().unregister("RxBusBean", observable);
    }

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
        // Chooses the screen the code 12 dialog will open. For example, deposit "0" gives
        // AppointmentSuccessActivity with money "0"; a non-zero deposit with an empty address or
        // an empty detail_address gives PerfecInforActivity; a non-zero deposit with both
        // addresses gives MyOrderActivity with the order's address, room and time extras.
        if (data.getStatus() == 200) {
            NBeanOrder order = data.getData().order;
            intentAppointment = new Intent(getActivity(), PerfecInforActivity.class);

            // No order: the waiting dialog closes and no timer starts, so no code 12 follows from
            // this screen.
            if (order == null) {
                reservationView.dismiss();
                BdToastUtil.show("网络异常");
            } else {
                if (Double.valueOf(order.deposit) == 0) {
                    intentAppointment = new Intent(getActivity(), AppointmentSuccessActivity.class);
                    intentAppointment.putExtra("orderId", order.id);
                    intentAppointment.putExtra("money", "0");
                    intentAppointment.putExtra("num", "" + order.reserve_num);
                    intentAppointment.putExtra("isActivity", true);
                } else {
                    if (order.address == null || order.address.equals("")) {
                        intentAppointment = new Intent(getActivity(), PerfecInforActivity.class);
                        intentAppointment.putExtra("orderId", order.id);
                        intentAppointment.putExtra("money", order.deposit);
                        intentAppointment.putExtra("num", "" + order.reserve_num);
                        intentAppointment.putExtra("isActivity", true);
                    } else {
                        if (order.detail_address == null || order.detail_address.equals("")) {
                            intentAppointment = new Intent(getActivity(), PerfecInforActivity.class);
                            intentAppointment.putExtra("orderId", order.id);
                            intentAppointment.putExtra("money", order.deposit);
                            intentAppointment.putExtra("num", "" + order.reserve_num);
                            intentAppointment.putExtra("isActivity", true);
                        } else {
                            intentAppointment = new Intent(getActivity(), MyOrderActivity.class);
                            intentAppointment.putExtra("address", order.address);
                            intentAppointment.putExtra("detail_address", order.detail_address);
                            intentAppointment.putExtra("room_type", order.renovation_status);
                            intentAppointment.putExtra("time", order.store_at);
                            intentAppointment.putExtra("orderId", order.id);
                            intentAppointment.putExtra("money", order.deposit);
                            intentAppointment.putExtra("num", "" + order.reserve_num);
                        }
                    }
                }
                // When the timer ends it calls timer(), which closes the waiting dialog and posts
                // code 12 so the prepared screen is offered in a dialog.
                RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
            }
        } else {
            reservationView.dismiss();
            BdToastUtil.show(data.getMessage());
        }
    }


    @Override
    public void onFailureResponseBody(String message, String errorType) {
        // Presenter failures only log the error type and show a network error toast.
        Log.e("testonfail", errorType.toString());
        ShowToast("网络异常");
    }

    /**
     * 倒计时结束调用
     *
     * @param methodName
     */
    @Override
    public void timer(String methodName) {
        // Posting code 12 on the shared channel reaches this screen's own subscriber, which offers
        // intentAppointment in a dialog.
        reservationView.dismiss();
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(12);
        RxBus.get().post("RxBusBean", rxBusBean);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down resets to page 1 and clears mdata before the request, so the new first page
        // replaces the old rows.
        page = 1;
        mdata.clear();
        initNetData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With flag false no request is made and false is returned, so the layout is told no load
        // began; for example, after a 6-row page further pull-ups do nothing.
        if (flag) {
            page++;
            initNetData();
        }
        return flag;
    }
}
