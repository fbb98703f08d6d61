/*
 * Collects a reservation from four fields (community, area, room type and decoration style) and
 * submits it through mHttpApi. onCreate takes an optional package from the launching intent, and
 * initViews prefills the community from the stored user address and the style from that package.
 * Each row click opens a child screen with startActivityForResult, and onActivityResult writes the
 * returned value into both the field and its view. submitReserve reads the views again, checks
 * them in a fixed order and only then calls submitOrder. ReserveSubmitCallback closes the loading
 * dialog, broadcasts that an order was created and shows a dialog whose confirm button finishes
 * the screen.
 */
package com.meldarex.meijia.activity.reserve;

import com.meldarex.meijia.module.Bean.BeanGoodsPackage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.activity.TextEnterActivity;
import com.meldarex.meijia.bean.XBeanStyle;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 预约页面
 */
public class ReserveActivity extends BaseActivity implements View.OnClickListener,
        CustomHeadLayout.HeadLayoutListener {

    /**
     * Extra key used both to send the current style list or package to the child screens and to
     * read the chosen one back in onActivityResult.
     */
    public static final String EXTRA_BASE = "base";

    private static final int REQUEST_CODE_DEFAULT = 2;
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * which field a result belongs to.
     */
    private static final int REQUEST_ACREAGE = 3;
    private static final int REQUEST_COMMUNITY = 4;
    private static final int REQUEST_TYPE = 5;
    private static final int REQUEST_STYLE = 6;

    private Button submitButton;
    private String emptyText = "";
    private TextView communityView;
    private TextView acreageView;
    private TextView typeView;
    private TextView styleView;
    private String community = "";
    private String acreage = "";
    /**
     * Sent as the second argument of submitReservation; nothing in this class changes it from 1.
     */
    private Integer count = 1;
    /**
     * These five ids are set together from the first five entries of the room type result, and
     * stay null until such a result arrives.
     */
    private Integer firstStyleId;
    private Integer secondStyleId;
    private Integer thirdStyleId;
    private Integer fourthStyleId;
    private Integer fifthStyleId;
    /**
     * Replaced in onCreate by the 'taoCan' extra, which is null when extras exist but hold no such
     * entry; initViews checks for null before using it.
     */
    private BeanGoodsPackage goodsPackage = new BeanGoodsPackage();
    /**
     * Last room type list returned by ReserveTypeActivity; it is sent back to that screen each
     * time the type row is opened.
     */
    private List<XBeanStyle> styleList = new ArrayList<XBeanStyle>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve);
        // getExtras() is null when the intent carries no extras, and in that case the default
        // empty package stays in place.
        if (getIntent().getExtras() != null) {
            goodsPackage = (BeanGoodsPackage) getIntent().getExtras().get("taoCan");
        }
        initViews();
    }

    private void initViews() {
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitleText("我要预约", false);
        topLayout.setButtonVisibility(true, false, false, false, false);
        topLayout.setHeadLayoutListener(this);

        acreageView = (TextView) findViewById(R.id.tv_acreage);
        communityView = (TextView) findViewById(R.id.tv_community);
        typeView = (TextView) findViewById(R.id.tv_type);
        styleView = (TextView) findViewById(R.id.tv_style);
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
        findViewById(R.id.fly_acreage).setOnClickListener(this);
        findViewById(R.id.lly_community).setOnClickListener(this);
        findViewById(R.id.lly_style).setOnClickListener(this);
        findViewById(R.id.lly_type).setOnClickListener(this);

        // mSp comes from BaseActivity; a non-empty saved address fills both the view and the
        // community field, so the user need not type it.
        String currentAddress = mSp.getUser().getAddress();
        if (!StringUtils.isEmpty(currentAddress)) {
            communityView.setText(currentAddress);
            community = currentAddress;
        }
        if (goodsPackage != null) {
            styleView.setText(goodsPackage.getName());
        }
    }

    @Override
    public void onClick(View view) {
        // One intent is built per click and set up per case; for the submit button and unknown ids
        // it is never started.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.lly_community:
                intent.setClass(this, TextEnterActivity.class);
                intent.putExtra("title", "小区名称");
                // The current text goes out as 'value', and the same key carries the entered text
                // back in onActivityResult.
                intent.putExtra("value", communityView.getText().toString().trim());
                intent.putExtra("hint", "请填写小区名称");
                intent.putExtra("length", 12);
                startActivityForResult(intent, REQUEST_COMMUNITY);
                break;
            case R.id.fly_acreage:
                intent.setClass(this, TextEnterActivity.class);
                intent.putExtra("title", "产权面积");
                intent.putExtra("value", acreageView.getText().toString().trim());
                // Unlike the community request, this one also sends 'type' 2, and it sends a
                // 'length' of 5 instead of 12.
                intent.putExtra("type", 2);
                intent.putExtra("length", 5);
                intent.putExtra("hint", "请填写产权面积");
                startActivityForResult(intent, REQUEST_ACREAGE);
                break;
            case R.id.lly_type:
                intent.setClass(this, ReserveTypeActivity.class);
                // The cast selects the Serializable overload of putExtra; styleList is an
                // ArrayList, so it can be passed this way.
                intent.putExtra(EXTRA_BASE, (Serializable) styleList);
                startActivityForResult(intent, REQUEST_TYPE);
                break;
            case R.id.lly_style:
                intent.setClass(this, ReserveStyleActivity.class);
                intent.putExtra(EXTRA_BASE, goodsPackage);
                startActivityForResult(intent, REQUEST_STYLE);
                break;
            case R.id.btn_submit:
                // isLogin comes from BaseActivity; when it returns false, nothing is submitted
                // from here.
                if (isLogin()) {
                    submitReserve();
                }
                break;
            default:
                break;
        }
    }

    private void submitReserve() {
        // Both values are read again from the views, trimmed, so the submission matches exactly
        // what is displayed.
        acreage = acreageView.getText().toString().trim();
        community = communityView.getText().toString().trim();
        // Fields are checked in the order type, style, area, community, and only the first empty
        // one is reported, so each tap shows at most one toast.
        if (StringUtils.isEmptyText(typeView.getText())) {
            BdToastUtil.showToast("请输入房型");
        } else if (StringUtils.isEmptyText(styleView.getText())) {
            BdToastUtil.showToast("请选择装修款式");
        } else if (StringUtils.isEmptyText(acreageView.getText())) {
            BdToastUtil.showToast("请填写面积");
        } else if (StringUtils.isEmptyText(communityView.getText())) {
            BdToastUtil.showToast("请填写小区名称");
        } else {
            // The ten values are passed by position to submitReservation: remark is always null,
            // and the package id is the last argument.
            submitOrder(
                    null, count, community, acreage,
                    firstStyleId, secondStyleId,
                    thirdStyleId, fourthStyleId,
                    fifthStyleId, goodsPackage.getId());
        }
    }

    private void submitOrder(String remark, Integer registrationSum,
                             String community, String area, Integer spaceStyle,
                             Integer spaceStyleCopy, Integer fitmentStyle,
                             Integer keyWord, Integer packageId, Integer id) {
        // The loading dialog is closed in both branches of ReserveSubmitCallback.
        DialogUtils.showLoading(this);
        mHttpApi.submitReservation(remark, registrationSum, community,
                area, spaceStyle, spaceStyleCopy, fitmentStyle,
                keyWord, packageId, id, new ReserveSubmitCallback(this));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data leaves every field unchanged; resultCode is not checked, so any returned
        // intent is applied.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_COMMUNITY:
                    // An empty or missing value is ignored, so the field keeps its previous text.
                    if (!StringUtils.isEmpty(data.getStringExtra("value"))) {
                        community = data.getStringExtra("value");
                        communityView.setText(community);
                    }
                    break;
                case REQUEST_ACREAGE:
                    if (!StringUtils.isEmpty(data.getStringExtra("value"))) {
                        acreage = data.getStringExtra("value");
                        acreageView.setText(acreage);
                    }
                    break;
                case REQUEST_TYPE:
                    // The list arrives under EXTRA_BASE and is copied into styleList in place, so
                    // the same list object is sent on the next open.
                    @SuppressWarnings("unchecked") List<XBeanStyle> temp = (List<XBeanStyle>) data.getExtras()
                            .get(EXTRA_BASE);
                    if (temp != null) {
                        styleList.clear();
                        styleList.addAll(temp);
                        StringBuffer sb = new StringBuffer();
                        for (XBeanStyle xBeanStyle : temp) {
                            // Entries with id 0 are left out of the label. For example, ids 2 and
                            // 0 with subtitles 'A' and 'B' give the label '2A'.
                            if (xBeanStyle.getId() != 0) {
                                sb.append(xBeanStyle.getId() + xBeanStyle.getSubTitle());
                            }
                        }
                        // The first five entries are read by position whatever their ids, so an id
                        // of 0 is stored as 0 here even though it is skipped in the label.
                        firstStyleId = temp.get(0).getId();
                        secondStyleId = temp.get(1).getId();
                        thirdStyleId = temp.get(2).getId();
                        fourthStyleId = temp.get(3).getId();
                        fifthStyleId = temp.get(4).getId();
                        typeView.setText(sb.toString());
                    }
                    break;
                case REQUEST_STYLE:
                    // Only a non-null package replaces the current one, so a returned intent
                    // without EXTRA_BASE keeps the old style.
                    if (data.getExtras().get(EXTRA_BASE) != null) {
                        goodsPackage = (BeanGoodsPackage) data.getExtras().get(EXTRA_BASE);
                        styleView.setText(goodsPackage.getName());
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Called from ReserveSubmitCallback after a successful submit; confirming the dialog finishes
     * this screen through DialogConfirmListener.
     */
    final void showSuccessDialog() {
        DialogUtils.showMessageDialog(this, "提交成功", "您的预约已提交成功,后续进度可以在订单里查询哦~", null, new DialogConfirmListener(this));
    }

    @Override
    public void onHeadButtonClick(int viewPosition) {
        // Position 0 is the only header button made visible in initViews, and it closes the
        // screen.
        switch (viewPosition) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 预约成功提示的"确定"：关闭预约页
     */
    static class DialogConfirmListener implements View.OnClickListener {
        /**
         * Kept so the dialog button can finish the screen that showed the dialog.
         */
        private final ReserveActivity activity;

        DialogConfirmListener(ReserveActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * 预约已提交：通知订单页有新订单，弹出提交成功提示
     */
    static class ReserveSubmitCallback implements com.meldarex.meijia.config.ApiCallbacks.ApiCallback {
        private final ReserveActivity activity;

        ReserveSubmitCallback(ReserveActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(java.util.HashMap<String, String> headers, Object result) {
            DialogUtils.dismissLoading();
            // Screens registered for this action can react to the new order; the broadcast is sent
            // before the dialog appears.
            activity.sendBroadcast(new Intent("broadcast_order_create"));
            activity.showSuccessDialog();
        }

        @Override
        public void onFailed(com.meldarex.meijia.bean.BeanError error) {
            // A failure only closes the loading dialog; the form keeps what was entered, so submit
            // can be tapped again.
            DialogUtils.dismissLoading();
        }
    }
}
