/*
 * Hosts four child pages in a tabbed ViewPager and handles the booking flow those pages start.
 * When the tab is first visible, initData subscribes to the RxBus "RxBusBean" stream. A code-10
 * event shows the reservation animation and requests the order details. orderDataSuccess picks one
 * of three follow-up screens, stores it in intentAppointment and starts a timer. timer closes the
 * animation and shows a success dialog, whose confirm button opens the stored screen with source
 * tags added. Errors close the animation and show a toast, and onDestroy unregisters the stream.
 */
package com.meldarex.meijia.module.renderings.v;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseFragment;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.v.AppointmentSuccessActivity;
import com.meldarex.meijia.module.home.v.MyOrderActivity;
import com.meldarex.meijia.module.home.v.PerfecInforActivity;
import com.meldarex.meijia.module.home.v.ReservationView;
import com.meldarex.meijia.module.renderings.p.RenderingsFragmentPresenterImpl;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 效果图tab：效果图、热门、体验馆、设计师四个子页面。
 * 效果图和体验馆列表的预约按钮发出code 10，这里请求订单详情后决定预约成功后的去向。
 */
public class RenderingsFragment extends BaseFragment implements BaseView.RenderingsFragmentView, RxBindingUtils.RxTimer {

    /**
     * The order sets the tab labels and must match the positions in
     * RenderingsPagerAdapter.getItem; the array's length also sets the page count and the
     * offscreen limit.
     */
    private static final String[] TITLES = {"效果图", "热门", "体验馆", "设计师"};

    private View mView;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private BasePresenter.RenderingsFragmentPresenter mPresenter;
    /**
     * One instance is shown for each booking and dismissed on every result path, either at once or
     * in timer.
     */
    private ReservationView reservationView = new ReservationView();
    /**
     * 订单详情返回后确定的预约去向
     */
    private Intent intentAppointment;

    /**
     * Kept so that onDestroy can unregister this same observable.
     */
    private Observable<RxBusBean> observable;

    @Override
    protected View initView() {
        // The view is built once and reused when the pager recreates it.
        if (mView == null) {
            mView = View.inflate(getActivity(), R.layout.fragment_renderings, null);
            mTabLayout = (TabLayout) mView.findViewById(R.id.tab_renderings);
            mViewPager = (ViewPager) mView.findViewById(R.id.vp_renderings);
            // The child fragment manager is used because the four pages live inside this fragment.
            mViewPager.setAdapter(new RenderingsPagerAdapter(getChildFragmentManager()));
            // With the limit equal to the page count, ViewPager keeps all four pages alive once
            // they are created.
            mViewPager.setOffscreenPageLimit(TITLES.length);
            // The tabs take their labels from the adapter's getPageTitle.
            mTabLayout.setupWithViewPager(mViewPager);
            isPrepared = true;
        }
        return mView;
    }

    @Override
    protected void initData() {
        // Registers once, after the view exists and the tab is shown.
        if (isPrepared && isVisible && !isLoad) {
            isLoad = true;
            // The presenter is created here, so a code-10 event can only be handled after this
            // first load.
            mPresenter = new RenderingsFragmentPresenterImpl(getActivity(), this);
            observable = RxBus.get().register("RxBusBean", RxBusBean.class);
            // Results are delivered on the main thread, so onNext can show the dialog and call the
            // presenter safely from the UI.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RxBusBean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(RxBusBean msg) {
                            // Code 10 comes from the booking button of the rendering lists.
                            if (msg.getCode() == 10) {
                                // The animation is shown before the request so it covers the wait
                                // for the reply.
                                reservationView.show(getChildFragmentManager(), "");
                                mPresenter.orderDetailInfo();
                            }
                        }
                    });
        }
    }

    @Override
    public void orderDataSuccess(BaseBean<NBeanOrderDetails> data) {
        // No deposit goes to appointment success; a missing address or detail address goes to
        // PerfecInforActivity; otherwise to MyOrderActivity.
        if (data.getStatus() == 200) {
            // With status 200, only a null order is treated as an error; it closes the animation
            // and shows a network-error toast.
            NBeanOrder order = data.getData().order;
            if (order == null) {
                reservationView.dismiss();
                BdToastUtil.show("网络异常");
                return;
            }
            // deposit is a string parsed as a double; for example, "0" and "0.00" both equal 0 and
            // lead to the appointment-success screen with money "0".
            if (Double.valueOf(order.deposit) == 0) {
                intentAppointment = new Intent(getActivity(), AppointmentSuccessActivity.class);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", "0");
                intentAppointment.putExtra("num", "" + order.reserve_num);
                intentAppointment.putExtra("isActivity", true);
            } else if (order.address == null || order.address.equals("")
                    || order.detail_address == null || order.detail_address.equals("")) {
                // Reached when the deposit is non-zero and either address part is null or empty;
                // the page opened is PerfecInforActivity, with the deposit as money.
                intentAppointment = new Intent(getActivity(), PerfecInforActivity.class);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order.deposit);
                intentAppointment.putExtra("num", "" + order.reserve_num);
                intentAppointment.putExtra("isActivity", true);
            } else {
                // Both address parts are present, so the order page gets the address,
                // renovation_status under the key room_type, store_at as time, and the deposit.
                intentAppointment = new Intent(getActivity(), MyOrderActivity.class);
                intentAppointment.putExtra("address", order.address);
                intentAppointment.putExtra("detail_address", order.detail_address);
                intentAppointment.putExtra("room_type", order.renovation_status);
                intentAppointment.putExtra("time", order.store_at);
                intentAppointment.putExtra("orderId", order.id);
                intentAppointment.putExtra("money", order.deposit);
                intentAppointment.putExtra("num", "" + order.reserve_num);
            }
            // The reservation animation stays for 2 units before the success dialog.
            RxBindingUtils.timer(2, RxBindingUtils.SPLASH_AD_DISPLAY, this);
        } else {
            // A status other than 200 closes the animation and shows the server's message.
            reservationView.dismiss();
            BdToastUtil.show(data.getMessage());
        }
    }

    @Override
    public void timer(String methodName) {
        reservationView.dismiss();
        // The timer is started only after intentAppointment is set, so the confirm listener opens
        // the screen chosen for this reply; the cancel listener only closes the dialog.
        BdDialogUtil.showCommonDialog(getActivity(), "恭喜,您已预约成功", "限时抢装修特权会员，立享9大装修特权，拿3999元豪华装修大礼包。", "取消", "查看特权", null, null, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source tags are added when the button is clicked, so all three possible
                // destinations receive them.
                intentAppointment.putExtra("source", "免费设计");
                intentAppointment.putExtra("source_page", "renderings");
                startActivity(intentAppointment);
                BdDialogUtil.dismiss();
            }
        });
    }

    @Override
    public void onFailureResponseBody(String msg, String errorType) {
        // Any failed request closes the animation and shows the message.
        reservationView.dismiss();
        BdToastUtil.show(msg);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // null when initData never ran because the tab was never shown.
        if (observable != null) {
            RxBus.get().unregister("RxBusBean", observable);
        }
    }

    /**
     * FragmentPagerAdapter creates each page once through getItem and then keeps it in the child
     * fragment manager.
     */
    private class RenderingsPagerAdapter extends FragmentPagerAdapter {

        RenderingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new NewRenderingFragment();
                case 1:
                    return new HotRenderingFragment();
                case 2:
                    return new NewExperienceHomeFragment();
                // Position 3 gives the designer page; getCount limits positions to the range 0 to
                // 3.
                default:
                    return new DesignerFragment();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // ViewPager asks only for positions below getCount, so this index always falls within
            // TITLES.
            return TITLES[position];
        }
    }
}
