/*
 * Edits an existing order's community name, property area, room counts and style package, then
 * submits the changes. The order arrives in the intent under KEY_BASE. initData reads it and
 * builds five room-count entries, each XBeanStyle holding its count in the id field. initView
 * shows the current values, and addTypeView builds a plus/minus row for each entry. Tapping a
 * field opens an editor screen for a result, and onActivityResult writes the returned value into
 * both the label and the order. Submit sends the labels, counts and package id through the
 * presenter. On status 200, OrderEditResult broadcasts the order and closes the screen.
 */
package com.meldarex.meijia.module.mine.v;

import com.meldarex.meijia.bean.XBeanStyle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.reserve.ReserveStyleActivity;
import com.meldarex.meijia.module.Bean.BeanGoodsPackage;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.OrderDataChangePresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改订单资料
 * 修改小区名称，户型，产权面积、风格
 */
public class OrderDataChangeActivity extends BaseActivity implements CustomHeadLayout.CustomClickListener, View.OnClickListener, BaseView.OrderDataChangeView {

    /**
     * These three constants are used as request codes for startActivityForResult and matched in
     * onActivityResult.
     */
    private static final int RESULT_CODE_ACREAGE = 1;
    private static final int RESULT_CODE_COMMUNITY = 2;
    private static final int RESULT_CODE_STYLE = 3;

    private NBeanOrder mBeanOrder;
    private TextView mTvCityName;   //城市
    private TextView mTv_address;   //小区地址
    private TextView mTv_acreage;   //产权面积
    private TextView mTv_style;    //装修风格
    /**
     * Holds five entries in a fixed order: bedroom, sitting room, kitchen, bathroom, balcony.
     * postData reads them by index 0 to 4, so the order must not change. Each count lives in the
     * entry's id field.
     */
    private List<XBeanStyle> mList = new ArrayList<>();
    private LinearLayout mLlyContent;
    /**
     * Starts as the order's package id and is replaced by a style result. It stays null when no
     * order was passed.
     */
    private Integer mGoodsId;//套餐id

    /**
     * These five counts are filled only in postData, just before they are sent.
     */
    private Integer mTPBedRoom; //卧室
    private Integer mTPSitRoom; //客厅
    private Integer mTPKitChen; //厨房
    private Integer mTPBathRoom;    //卫浴
    private Integer mTPBalCony; //阳台

    /**
     * The same extra key carries the incoming order and the package returned by
     * ReserveStyleActivity.
     */
    public static final String KEY_BASE = "base";
    private BasePresenter.OrderDataChangePresenter orderDataChangePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first: initView reads mBeanOrder, and addTypeView iterates mList.
        initData();
        initView();
        addTypeView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_data_change;
    }

    @Override
    protected void initView() {
        CustomHeadLayout mLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        mLayout.setMidLeftTvTitle("修改信息", false);
        mLayout.setOnClickListener(true, false, false, false, false);
        mLayout.setCustomClickListener(this);

        mLlyContent = (LinearLayout) findViewById(R.id.lly_content);
        mTv_address = (TextView) findViewById(R.id.tv_community);
        mTv_acreage = (TextView) findViewById(R.id.tv_acreage);
        mTv_style = (TextView) findViewById(R.id.tv_style);
        mTvCityName = (TextView) findViewById(R.id.tv_city);

        //如果用户城市为空，则设置默认为厦门
        if(mSharedPreferMgr.getUserBeanInfo().getCity() != null){
            mTvCityName.setText(mSharedPreferMgr.getUserBeanInfo().getCity().getName());
        } else {
            mTvCityName.setText("厦门");
        }

        if (mBeanOrder != null) {
            mTv_address.setText(mBeanOrder.address);
            // The area string is parsed as a float and printed with no decimals. For example,
            // "88.6" shows as "89".
            mTv_acreage.setText(String.format("%.0f", StringUtils.toFloat(mBeanOrder.acreage_property)));

            mTv_style.setText(mBeanOrder.goods_package.name);
        }

        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.lly_community).setOnClickListener(this);
        findViewById(R.id.fly_acreage).setOnClickListener(this);
        findViewById(R.id.lly_style).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mBeanOrder = (NBeanOrder) getIntent().getSerializableExtra(KEY_BASE);
        // getHouseTypeList appends to the mList field and returns that same list. It must run only
        // once, or the rows would double to ten.
        mList = getHouseTypeList();
        if (mBeanOrder != null) {
            mGoodsId = mBeanOrder.goods_package.id;
        }

        orderDataChangePresenter = new OrderDataChangePresenterImpl(this);
    }

    /**
     * 添加type标签
     */
    private void addTypeView() {
        for (int i = 0; i < mList.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.item_reserve_type, null);

            // Captured as final so each row's listeners update their own entry.
            final int position = i;
            TextView tvType = (TextView) view.findViewById(R.id.tv_type);
            final EditText etSum = (EditText) view.findViewById(R.id.et_sum);
            final ImageButton btAdd = (ImageButton) view.findViewById(R.id.bt_add);
            final ImageButton btLess = (ImageButton) view.findViewById(R.id.bt_less);

            XBeanStyle base = mList.get(position);
            tvType.setText(base.getTitle());
            // The field is filled before the TextWatcher is attached, so this initial text does
            // not trigger afterTextChanged.
            etSum.setText(base.getId() + "");

            btAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSum(position, "add", btAdd, btLess, etSum);
                }
            });

            btLess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSum(position, "less", btAdd, btLess, etSum);
                }
            });

            // Sets the buttons' initial enabled state from the starting count.
            setSumBtn(position, btAdd, btLess, etSum);
            etSum.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text counts as 0. setSum's own setText also passes through here and
                    // stores the same count again.
                    String num = s.toString();
                    if (StringUtils.isEmpty(num)) {
                        num = "0";
                    }
                    mList.get(position).setId(StringUtils.toInt(num));
                    setSumBtn(position, btAdd, btLess, etSum);
                }
            });

            mLlyContent.addView(view);
        }
    }

    /**
     * 获取户型列表（默认0）
     */
    private List<XBeanStyle> getHouseTypeList() {
        // Each count defaults to 0 when no order was passed in.
        mList.add(new XBeanStyle("居室", "房", false, mBeanOrder == null ? 0 : mBeanOrder.bedroom_count));
        mList.add(new XBeanStyle("客厅", "厅", false, mBeanOrder == null ? 0 : mBeanOrder.sitting_room_count));
        mList.add(new XBeanStyle("厨房", "厨房", false, mBeanOrder == null ? 0 : mBeanOrder.kitchen_count));
        mList.add(new XBeanStyle("卫浴", "卫", false, mBeanOrder == null ? 0 : mBeanOrder.bathroom_count));
        mList.add(new XBeanStyle("阳台", "阳台", false, mBeanOrder == null ? 0 : mBeanOrder.balcony_count));
        return mList;
    }

    /**
     * 设置num变量（加减）
     */
    private void setSum(int pos, String type, ImageButton btAdd, ImageButton btLess, EditText etSum) {
        // "add" adds one, "less" subtracts one, and any other type leaves the count unchanged. The
        // 0 to 99 range comes only from setSumBtn disabling a button at each end. For example, 98
        // plus one gives 99, and then add is disabled.
        int sum = mList.get(pos).getId();
        if ("add".equals(type)) {
            sum = sum + 1;
        } else if ("less".equals(type)) {
            sum = sum - 1;
        }
        mList.get(pos).setId(sum);
        setSumBtn(pos, btAdd, btLess, etSum);
        etSum.setText(sum + "");
    }

    /**
     * 控制加减按钮（最小0，最大99）
     */
    private void setSumBtn(int pos, ImageButton btAdd, ImageButton btLess, EditText etSum) {
        // With a count of 0 or less, only add is enabled. With 5, both are enabled. With 99 or
        // more, only less is enabled.
        int sum = mList.get(pos).getId();
        if (sum <= 0) {
            btLess.setEnabled(false);
            btAdd.setEnabled(true);

        } else if (sum > 0 && sum < 99) {
            btLess.setEnabled(true);
            btAdd.setEnabled(true);
        } else if (sum >= 99) {
            btLess.setEnabled(true);
            btAdd.setEnabled(false);
        }
    }


    @Override
    public void clickCustomHead(int CODE_CLICK) {
        // Only code 0 is handled. It closes the screen with the slide-left animation.
        switch (CODE_CLICK) {
            case 0:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // One intent is reused, and each case sets its own target class and extras.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lly_community:
                intent.setClass(this, TextEnterActivity.class);
                intent.putExtra("title", "小区名称");
                // The editor is prefilled with the current label text so editing starts from the
                // shown value.
                intent.putExtra("value", mTv_address.getText().toString().trim());
                intent.putExtra("hint", "请填写小区名称");
                intent.putExtra("length", 30);
                startActivityForResult(intent, RESULT_CODE_COMMUNITY);
                break;
            case R.id.fly_acreage:
                intent.setClass(this, TextEnterActivity.class);
                intent.putExtra("title", "产权面积");
                intent.putExtra("value", mTv_acreage.getText().toString().trim());
                intent.putExtra("type", 2);
                intent.putExtra("length", 5);
                intent.putExtra("hint", "请填写产权面积");
                startActivityForResult(intent, RESULT_CODE_ACREAGE);
                break;
            case R.id.lly_style:
                intent.setClass(this, ReserveStyleActivity.class);
                // The style picker's result is handled under RESULT_CODE_STYLE in
                // onActivityResult.
                intent.putExtra("where", false);
                startActivityForResult(intent, RESULT_CODE_STYLE);
                break;
            case R.id.btn_submit:
                postData();
                break;
        }
    }

    /**
     * 发送修改资料
     */
    private void postData() {
        // The address and area are taken from the labels as displayed, which is either the rounded
        // starting value or the text last entered.
        String address = mTv_address.getText().toString();
        String acreage = mTv_acreage.getText().toString();
        // The indices depend on the insertion order in getHouseTypeList.
        mTPBedRoom = mList.get(0).getId();
        mTPSitRoom = mList.get(1).getId();
        mTPKitChen = mList.get(2).getId();
        mTPBathRoom = mList.get(3).getId();
        mTPBalCony = mList.get(4).getId();

        // The dialog is dismissed in OrderEditResult or onFailureResponseBody.
        ProgressDialogUtil.show(this);
        // Falls back to 1 under the same no-city condition in which initView shows the default
        // city name.
        Integer cityID = 1;
        if (mSharedPreferMgr.getUserBeanInfo().getCity() != null) {
            cityID = mSharedPreferMgr.getUserBeanInfo().getCity().getId();
        }

        // An empty id is sent when no order was passed in.
        orderDataChangePresenter.postOrderEdit(mBeanOrder == null ? "" : mBeanOrder.id,cityID,address,acreage,
                mTPBedRoom,
                mTPSitRoom ,
                mTPKitChen ,
                mTPBathRoom,
                mTPBalCony,
                mGoodsId,this
                );
    }

    @Override
    public void OrderEditResult(NetWorkResult netWorkResult) {
        // The broadcast carries mBeanOrder with the address, area and package updated by
        // onActivityResult. The room counts are not copied onto it.
        if (netWorkResult.status == 200){
            ProgressDialogUtil.dismiss();
            ShowToast("信息修改成功");
            Intent intent = new Intent();
            intent.putExtra("new_order_info",mBeanOrder);
            intent.setAction("broadcast_order_editinfo");
            sendBroadcast(intent);
            finish();
        } else {
            ProgressDialogUtil.dismiss();
            ShowToast(netWorkResult.message);
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        ShowToast("网络异常");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored. Text results apply whatever the resultCode if the value
        // is non-empty, while the style result also needs RESULT_OK.
        if (data != null) {
            switch (requestCode) {
                case RESULT_CODE_COMMUNITY:
                    if (!StringUtils.isEmpty(data.getStringExtra("value"))) {
                        String address = data.getStringExtra("value");
                        mTv_address.setText(address);
                        // Both the label and the order object, if any, are updated. The label is what
                        // postData sends; the object is what the success broadcast carries.
                        if (mBeanOrder != null) mBeanOrder.address = address;   //设置小区地址
                    }
                    break;
                case RESULT_CODE_ACREAGE:
                    if (!StringUtils.isEmpty(data.getStringExtra("value"))) {
                        String acreage = data.getStringExtra("value");
                        mTv_acreage.setText(acreage);
                        if (mBeanOrder != null) mBeanOrder.acreage_property = acreage;//设置产权面积
                    }
                    break;

                case RESULT_CODE_STYLE:
                    if (resultCode == RESULT_OK) {
                        // The chosen package is read from the extras under KEY_BASE and cast to
                        // BeanGoodsPackage.
                        if (data.getExtras().get(KEY_BASE) != null) {
                            BeanGoodsPackage mGoods = (BeanGoodsPackage) data.getExtras().get(KEY_BASE);
                            mGoodsId = mGoods.getId();
                            mTv_style.setText(mGoods.getName());
                            if (mBeanOrder != null) {
                                mBeanOrder.goods_package.id = mGoodsId; //设置套餐id
                                mBeanOrder.goods_package.name = mGoods.getName();   //设置套餐名称
                            }
                        }
                    }
                    break;
            }
        }
    }
}
