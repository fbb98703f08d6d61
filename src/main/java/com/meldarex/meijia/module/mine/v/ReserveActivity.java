/*
 * Collects an appointment request (community name, floor area, room layout and decoration package)
 * and sends it through the reserve presenter. Each row opens another screen with
 * startActivityForResult, and onActivityResult writes the returned value into both a field and its
 * TextView. The submit button first checks login, then judgeData requires all four TextViews to be
 * filled before passing the fields to postOrder. creatOrderResult shows a success dialog for
 * status 200 and the server message otherwise. A package can arrive preset through the "taoCan"
 * extra.
 */
package com.meldarex.meijia.module.mine.v;

import com.meldarex.meijia.bean.XBeanStyle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.reserve.ReserveStyleActivity;
import com.meldarex.meijia.module.Bean.BeanGoodsPackage;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.module.mine.p.ReservePresenterImpl;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.CustomHeadLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReserveActivity extends BaseActivity implements View.OnClickListener,
        CustomHeadLayout.CustomClickListener,BaseView.ReserveView{

    private BasePresenter.ReservePresenter reservePresenter;
    private TextView mTvAcreage, mTvCommunity, mTvType, mTvStyle;
    private Button mBtnSubmit;

    public final static String KEY_GOODS_BASE = "base";
    private String mStrCity = "";  //选择的城市
    private String mStrCommunity = "";   //小区名称
    private String mStrAcreage = "";   //面积
    /**
     * Nothing in this class reassigns it, so every order is posted with city id 1.
     */
    private Integer mIntCityId = 1;  //城市ID 默认为1

    /**
     * The five room values come from entries 0 to 4 of the list returned by ReserveTypeActivity
     * and stay null until a layout is picked.
     */
    private Integer mTPBedRoom,  mTPSitRoom, mTPKitChen, mTPBathRoom, mTPBalCony;

    /**
     * Starts as an empty package; initData may replace it with the "taoCan" extra, and a style
     * result replaces it later.
     */
    private BeanGoodsPackage mGoods =new  BeanGoodsPackage();   //跳转的商品包

    /**
     * Holds the last layout list so the type screen receives it on its next opening.
     */
    private List<XBeanStyle> mList = new ArrayList<>();

    private static final int RESULT_CODE_DATE = 2;
    private static final int RESULT_CODE_ACREAGE = 3;
    private static final int RESULT_CODE_COMMUNITY = 4;
    private static final int RESULT_CODE_TYPE = 5;
    private static final int RESULT_CODE_STYLE = 6;

    /**
     * initData runs first because initView reads mGoods, which initData may have replaced.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve;
    }

    @Override
    protected void initView() {
        // 自定义控件
        CustomHeadLayout mLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        mLayout.setMidLeftTvTitle("我要预约",false);
        mLayout.setOnClickListener(true, false, false,false, false);
        mLayout.setCustomClickListener(this);
        mTvAcreage = (TextView) findViewById(R.id.tv_acreage);
        mTvCommunity = (TextView) findViewById(R.id.tv_community);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvStyle = (TextView) findViewById(R.id.tv_style);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);
        //各选项点击
        findViewById(R.id.fly_acreage).setOnClickListener(this);
        findViewById(R.id.lly_community).setOnClickListener(this);
        findViewById(R.id.lly_style).setOnClickListener(this);
        findViewById(R.id.lly_type).setOnClickListener(this);

        //设置小区名称
        String community = mSharedPreferMgr.getUserBeanInfo().getAddress();
        if(!StringUtils.isEmpty(community)){
            mTvCommunity.setText(community);
            mStrCommunity = community;
        }
        // When extras exist without "taoCan", the lookup returns null, so mGoods can be null here.
        if(mGoods != null){
            mTvStyle.setText(mGoods.getName());
        }

    }

    @Override
    protected void initData() {
        if(getIntent().getExtras() != null){
            mGoods = (BeanGoodsPackage)getIntent().getExtras().get("taoCan");
        }
        reservePresenter=new ReservePresenterImpl(this);
    }

    @Override
    public void clickCustomHead(int CODE_CLICK) {
        switch (CODE_CLICK) {
            case 0:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lly_community: //小区名称
                intent.setClass(this, TextEnterActivity.class);
                intent.putExtra("title", "小区名称");
                intent.putExtra("value", mTvCommunity.getText().toString().trim());
                intent.putExtra("hint", "请填写小区名称");
                intent.putExtra("length", 12);
                startActivityForResult(intent, RESULT_CODE_COMMUNITY);
                break;
            case R.id.fly_acreage: //产权面积
                intent.setClass(this, TextEnterActivity.class);
                intent.putExtra("title", "产权面积");
                intent.putExtra("value", mTvAcreage.getText().toString().trim());
                intent.putExtra("type", 2);
                intent.putExtra("length", 5);
                intent.putExtra("hint", "请填写产权面积");
                startActivityForResult(intent, RESULT_CODE_ACREAGE);
                break;
            case R.id.lly_style: //选择装修风格
                intent.setClass(this, ReserveStyleActivity.class);
                // Sends the current package to the style screen, which may return a different one
                // under the same key.
                intent.putExtra(KEY_GOODS_BASE, mGoods);
                startActivityForResult(intent, RESULT_CODE_STYLE);
                break;
            case R.id.btn_submit: //提交申请
                // A user who is not logged in gets the login dialog and nothing is submitted;
                // after logging in they must tap submit again.
                if(isLogin()){
                    judgeData();
                }
                break;
            case R.id.lly_type: //选择类型
                intent.setClass(this,ReserveTypeActivity.class);
                intent.putExtra(KEY_GOODS_BASE, (Serializable)mList);
                startActivityForResult(intent,RESULT_CODE_TYPE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows a two-button dialog when not logged in. "Later" only closes the
     * dialog, and the other button opens NewLoginActivity.
     */
    public boolean isLogin() {
        boolean isLogin ;
        if (!mSharedPreferMgr.isLogin()) { // 用户未登录
            BdDialogUtil.showCommonDialog(this, null, "登录美家帮体验更多功能~",
                    "稍后再说", "马上登录", null, null, false,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BdDialogUtil.dismiss();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BdDialogUtil.dismiss();
                            Intent intent = new Intent(ReserveActivity.this, NewLoginActivity.class);
                            startActivity(intent);
                        }
                    });
            isLogin = false;
        } else {
            isLogin = true;
        }
        return isLogin;
    }

    /**
     * 判断输入数据
     */
    private void judgeData() {
        // The fields are re-read from the TextViews so the submitted values match what is shown,
        // including a prefilled community.
        mStrAcreage = mTvAcreage.getText().toString().trim();
        mStrCommunity = mTvCommunity.getText().toString().trim();
        // Checks layout, style, area and community in that order and stops at the first empty one
        // with a toast. The layout text is empty either when nothing was picked or when every
        // returned id was 0.
        if (StringUtils.isEmpty(mTvType.getText())) {
            ShowToast("请输入房型");
        } else if (StringUtils.isEmpty(mTvStyle.getText())) {
            ShowToast("请选择装修款式");
        } else if (StringUtils.isEmpty(mTvAcreage.getText())) {
            ShowToast("请填写面积");
        } else if (StringUtils.isEmpty(mTvCommunity.getText())) {
            ShowToast("请填写小区名称");
        } else {
            // Passes null as the first argument and the current package id as the last; the reply
            // arrives in creatOrderResult or onFailureResponseBody.
            reservePresenter.postOrder(null,mIntCityId,mStrCommunity,mStrAcreage,mTPBedRoom,mTPSitRoom,mTPKitChen,mTPBathRoom,mTPBalCony,mGoods.getId());
        }
    }
    @Override
    public void creatOrderResult(NetWorkResult netWorkResult) {
        // Only status 200 counts as success; any other status shows the server's message.
        if(netWorkResult.status==200){
            ProgressDialogUtil.dismiss();
            showSuccessDialog();
        }else{
            ShowToast(netWorkResult.message);
            ProgressDialogUtil.dismiss();
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ShowToast(message);
        ProgressDialogUtil.dismiss();
    }

    /**
     * 提交成功弹出框
     */
    private void showSuccessDialog() {
        BdDialogUtil.showCommonDialog(this, "提交成功", "您的预约已提交成功,后续进度可以在订单里查询哦~",
                "确定", null, null, null, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirm, the screen returns RESULT_OK, finishes, and sends a
                        // "broadcast_finish" broadcast so that registered receivers can react.
                        BdDialogUtil.cancel();
                        setResult(RESULT_OK);
                        finish();
                        Intent intent_bro = new Intent();
                        intent_bro.setAction("broadcast_finish");
                        sendBroadcast(intent_bro);
                    }
                }, null);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, such as when the user leaves a picker without a result, is ignored;
        // resultCode is not checked.
        if(data!=null) {
            switch (requestCode) {
                //面积
                case RESULT_CODE_ACREAGE:
                    // An empty returned value keeps the previous area; the same rule applies to
                    // the community below.
                    if (!StringUtils.isEmpty(data.getStringExtra("value"))) {
                        mStrAcreage = data.getStringExtra("value");
                        mTvAcreage.setText(mStrAcreage);
                    }
                    break;
                //小区名称
                case RESULT_CODE_COMMUNITY:
                    if (!StringUtils.isEmpty(data.getStringExtra("value"))) {
                        mStrCommunity = data.getStringExtra("value");
                        mTvCommunity.setText(mStrCommunity);
                    }
                    break;
                //房型
                case RESULT_CODE_TYPE:
                    // The label joins id and subtitle for each entry whose id is not 0. For ids 3,
                    // 2, 0, 1, 0, only the first, second and fourth entries appear, each as its
                    // number followed by its subtitle.
                    List<XBeanStyle > list = (List<XBeanStyle>) data.getExtras().get("base");
                    if(list != null){
                        mList.clear();
                        mList.addAll(list);
                        StringBuffer sb = new StringBuffer();
                        for (XBeanStyle base:list){
                            if(base.getId() !=0){
                                sb.append(base.getId()+base.getSubTitle());
                            }
                        }
                        // The list must hold at least five entries in the order bedroom, sitting
                        // room, kitchen, bathroom, balcony, matching the five fields. Ids of 0 are
                        // still stored even though they are left out of the label.
                        mTPBedRoom = list.get(0).getId();
                        mTPSitRoom = list.get(1).getId();
                        mTPKitChen = list.get(2).getId();
                        mTPBathRoom = list.get(3).getId();
                        mTPBalCony = list.get(4).getId();
                        mTvType.setText(sb.toString());
                    }

                    break;
                case RESULT_CODE_STYLE:
                    // The package is replaced only when the style screen returned one; otherwise
                    // the previous package and its name stay.
                    if(data.getExtras().get(KEY_GOODS_BASE) != null){
                        mGoods = (BeanGoodsPackage) data.getExtras().get(KEY_GOODS_BASE);
                        mTvStyle.setText(mGoods.getName());
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
