/*
 * Shows a confirmation page for a placed order, built from intent extras, and then loads more
 * state through a presenter. initData creates the presenter and subscribes to the "RxBusBean" bus.
 * initView builds a body header from the extras and starts the presenter request, so initData has
 * to run first. The presenter answers through showInformation, which may add a second header with
 * the lucky-draw entry, sets a NoAdapter and, when the "isActivity" flag is set, shows a
 * DialogActivity whose back key opens a confirm dialog. onDestroy unregisters the bus observable.
 */
package com.meldarex.meijia.module.home.v;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.NoAdapter;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView.MyOrderView;
import com.meldarex.meijia.module.home.p.MyOrderPresenterImpl;
import com.meldarex.meijia.module.mine.v.NewMyOrderActivity;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.TimeUtil;
import com.meldarex.meijia.widget.DialogActivity;
import com.meldarex.meijia.widget.MyDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderActivity extends BaseActivity implements RxBindingUtils.RxBindingView, MyOrderView {

    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.listView_myOrder)
    ListView listView_myOrder;

    /**
     * This is the second list header. It is inflated in initView but attached only when
     * showInformation receives true.
     */
    private View viewBottom;

    private BasePresenter.MyOrderPresenter myOrderPresenter;

    private TextView tv_myorderBottom;

    private MyDialog dialog;
    /**
     * showDialog guards showDialog() so the confirm dialog is built at most once. isActivity holds
     * the "isActivity" extra and decides whether showInformation opens dialogActivity.
     */
    private boolean showDialog, isActivity;

    private Observable<RxBusBean> observable;
    private Subscriber subscriber;

    /**
     * These values are worked out in initView and forwarded to PerfecInforActivity when the edit
     * link is tapped.
     */
    private String neighbourhoodName, address,roomType, time;

    private LinearLayout ll_myorder;

    private DialogActivity dialogActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myorder;
    }

    @Override
    protected void initView() {
        tv_base_title_name.setText(R.string.activity_myorder);
        RxBindingUtils.clicks(iv_base_title_back, this);
        // Both views are inflated without a parent. viewBody becomes the list's first header at
        // the end of this method, and viewBottom is kept for showInformation.
        View viewBody = View.inflate(getActivity(), R.layout.activity_myorder_body, null);
        viewBottom = View.inflate(getActivity(), R.layout.activity_myorder_bottom, null);
        tv_myorderBottom = (TextView) viewBottom.findViewById(R.id.tv_myorderBottom);
        TextView tv_btn_myOrder = (TextView) viewBottom.findViewById(R.id.tv_btn_myOrder);
        ll_myorder = (LinearLayout) viewBottom.findViewById(R.id.ll_myorder);
        TextView tv_community = (TextView) viewBody.findViewById(R.id.tv_community);
        TextView tv_detailAddress = (TextView) viewBody.findViewById(R.id.tv_detailAddress);
        TextView tv_roomType = (TextView) viewBody.findViewById(R.id.tv_roomType);
        TextView tv_time = (TextView) viewBody.findViewById(R.id.tv_time);
        TextView tv_orderId = (TextView) viewBody.findViewById(R.id.tv_orderId);
        TextView tv_finishDeposit = (TextView) viewBody.findViewById(R.id.tv_finishDeposit);
        TextView tv_myorderMoney = (TextView) viewBody.findViewById(R.id.tv_myorderMoney);

        Intent intent = getIntent();
        tv_finishDeposit.setText("已支付定金¥" +intent.getStringExtra("money"));
        tv_myorderMoney.setText("¥" +intent.getStringExtra("money"));
        tv_orderId.setText(getIntent().getStringExtra("orderId"));
        // Appending "" turns a missing extra into the text "null" rather than a null reference,
        // both on screen and in the value forwarded to the edit page.
        tv_community.setText(intent.getStringExtra("address")+"");
        neighbourhoodName = intent.getStringExtra("address")+"";
        tv_detailAddress.setText(intent.getStringExtra("detail_address")+"");
        address = intent.getStringExtra("detail_address")+"";
        // A missing or empty time is shown and forwarded as "待定", and a stored "待定" is forwarded
        // unchanged. Any other time is shown as given but forwarded as "待定" when TimeUtil's
        // difference from TimeUtil.getFileName() is negative, and forwarded unchanged otherwise.
        if (intent.getStringExtra("time") != null && !intent.getStringExtra("time").equals("")) {
            tv_time.setText(intent.getStringExtra("time")+"");
            if (!intent.getStringExtra("time").equals("待定")) {
                int day = TimeUtil.getDateDifference(TimeUtil.getFileName(), intent.getStringExtra("time"));
                if (day < 0) {
                    time = "待定";
                } else {
                    time = intent.getStringExtra("time");
                }
            } else {
                time = "待定";
            }
        } else {
            tv_time.setText("待定");
            time = "待定";
        }
        // The room type maps to the code that is forwarded: "new" gives "0", any other non-empty
        // value gives "1", and a missing or empty value falls back to "0" with the new-house
        // label.
        if (intent.getStringExtra("room_type") != null && !intent.getStringExtra("room_type").equals("")) {
            if (intent.getStringExtra("room_type").equals("new")) {
                tv_roomType.setText("新房装修");
                roomType = "0";
            } else {
                roomType = "1";
                tv_roomType.setText("二手房装修");
            }
        } else {
            tv_roomType.setText("新房装修");
            roomType = "0";
        }
        tv_btn_myOrder.setText("查看服务进度");
        RxBindingUtils.clicks(tv_btn_myOrder, this);
        RxBindingUtils.clicks(viewBody.findViewById(R.id.tv_editInfor), this);
        // Headers are added before setAdapter in showInformation. On older Android releases,
        // addHeaderView after setAdapter throws, so this order must be kept.
        listView_myOrder.addHeaderView(viewBody);
        ProgressDialogUtil.show(this);
        // The progress dialog opened here is closed by either showInformation or
        // onFailureResponseBody.
        myOrderPresenter.getShowInfor(getIntent().getStringExtra("orderId"));
    }

    @Override
    protected void initData() {
        isActivity = getIntent().getBooleanExtra("isActivity", false);
        myOrderPresenter = new MyOrderPresenterImpl(this, this);
        // The subscription lasts from here until onDestroy unregisters the same observable from
        // the bus.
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
                // Code 8 on the bus closes this page; every other code is ignored.
                if (msg.getCode() == 8) {
                    finish();
                }
            }
        };
        // Events are observed on the main thread, so finish() in onNext runs there.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // This case is reached only after showInformation(true), because ll_myorderLuck lives
            // inside viewBottom.
            case R.id.ll_myorderLuck:
                Intent intent = new Intent(getActivity(), WebCommonActivity.class);
                intent.putExtra("gettitle", "幸运大转盘");
                // The current user's token from SharedPreferMgr is appended as the user_token
                // query parameter.
                intent.putExtra("getUrl", "https://m.app.example/zhuanti/luckdraw.html?user_token="
                        + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                intent.putExtra("showShare", false);
                startActivity(intent);
                break;
            case R.id.tv_btn_myOrder:
                Intent intentJump = new Intent(this, NewMyOrderActivity.class);
                startActivity(intentJump);
                break;
            // Passes the original money, orderId and num extras plus the values worked out in
            // initView, with flag set to true and isActivity set to false.
            case R.id.tv_editInfor:
                Intent intentEdit = new Intent(this, PerfecInforActivity.class);
                intentEdit.putExtra("money", getIntent().getStringExtra("money"));
                intentEdit.putExtra("orderId", getIntent().getStringExtra("orderId"));
                intentEdit.putExtra("neighbourhood", neighbourhoodName);
                intentEdit.putExtra("address", address);
                intentEdit.putExtra("room_type", roomType);
                intentEdit.putExtra("time", time);
                intentEdit.putExtra("flag", true);
                intentEdit.putExtra("isActivity",false);
                intentEdit.putExtra("num", getIntent().getStringExtra("num"));
                startActivity(intentEdit);
                break;
        }
    }

    public void showDialog() {
        // The flag stays true afterwards. The key listener can fire for both the down and the up
        // back event, but the dialog is still built only once.
        if (!showDialog) {
            showDialog = true;
            View view = getLayoutInflater().inflate(R.layout.view_addpictorial2, null);
            ((TextView) view.findViewById(R.id.title)).setText("是否取消进入幸运转盘？");
            Button btnCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
            Button btnConfir = (Button) view.findViewById(R.id.btn_dialogConfir);
            // The cancel button gets the confirm text and the confirm button the go-to text. Both
            // buttons dismiss dialog and dialogActivity, and only the confirm button first opens
            // the lucky-draw page.
            btnCancel.setText("确定");
            btnConfir.setText("前往");
            btnConfir.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), WebCommonActivity.class);
                    intent.putExtra("gettitle", "幸运大转盘");
                    intent.putExtra("getUrl", "https://m.app.example/zhuanti/luckdraw.html?user_token="
                            + SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
                    intent.putExtra("showShare", false);
                    startActivity(intent);
                    dialogActivity.dismiss();
                    dialog.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialogActivity.dismiss();
                }
            });
            dialog = new MyDialog(this, R.style.MyDialog, view);
            dialog.setContentView(view);
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observable registered in initData from the bus, under the same tag.
        RxBus.get().unregister("RxBusBean", observable);
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        // Unlike the material page, every error type here just shows the message that was passed
        // in.
        ShowToast(message);
    }

    @Override
    public void showInformation(boolean isShow) {
        ProgressDialogUtil.dismiss();
        // When isShow is true, the bottom header shows the "num" extra and becomes the second
        // header, and its lucky-draw row is wired to clicks.
        if (isShow) {
            tv_myorderBottom.setText(getIntent().getStringExtra("num"));
            listView_myOrder.addHeaderView(viewBottom);
            RxBindingUtils.clicks(viewBottom.findViewById(R.id.ll_myorderLuck), MyOrderActivity.this);
        }
        // setAdapter comes after every addHeaderView call made on this list.
        listView_myOrder.setAdapter(new NoAdapter());
        if (isActivity) {
            dialogActivity = new DialogActivity(this);
            dialogActivity.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // A repeat count of 0 skips auto-repeated back events. Returning false lets
                    // the dialog's own back handling run as well.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        showDialog();
                    }
                    return false;
                }
            });
            dialogActivity.show();
        }
    }
}
