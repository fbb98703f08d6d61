package com.meldarex.meijia.activity.decarationlive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.ant.liao.GifView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.newbean.NBeanPicture;
import com.meldarex.meijia.widget.CustomHeadLayout;

//批评页面
public class CriticizeActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.HeadLayoutListener {

    RadioGroup selectGroup;
    View popupView;
    PopupWindow popupWindow;
    Button commitButton;

    int selectedType;
    String content;

    private static NBeanPicture picture;

    /** 签名key */
    private String signKey = "YOUR_SIGN_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_criticize);
        initViews();
        initPopup();
        bindListeners();

        loadRewardItems();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(mActivity, "browseCriticize");
    }

    private void loadRewardItems() {
        DialogUtils.showLoading(this);

        RequestParams params = RequestParamsFactory.getInstance().createParams();
        String url = ApiConfig.BASE_URL + "/api/reward/item";

        ApiClient.httpClient.get(url, params, new RewardItemResponseHandler(this));
    }

    private void bindListeners(){
        commitButton.setOnClickListener(this);
        commitButton.setClickable(false);
    }

    private void initViews(){
        CustomHeadLayout top = (CustomHeadLayout)findViewById(R.id.topLayout);
        top.setTitle("批评", false);
        top.setButtonsVisible(true, false, false, false, false);
        top.setHeadLayoutListener(this);

        selectGroup = (RadioGroup)findViewById(R.id.rg_select);
        commitButton = (Button)findViewById(R.id.btn_commit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.leftLayout:
            finish();
            break;
        case R.id.btn_commit:
            MobclickAgent.onEvent(mActivity, "criticizeCommit");
            submitComment();
            break;
        default:
            break;
        }
    }

    //初始化弹窗
    private void initPopup(){
        popupView = LayoutInflater.from(mActivity).inflate(R.layout.criticize_popup, null, false);
        GifView result = (GifView)popupView.findViewById(R.id.gif_img);
        result.setGifImage(R.drawable.ciriticize_result);

        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
    }

    //提交评论
    private void submitComment(){
        DialogUtils.showLoading(this);
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("order_id", picture.order_id);
        params.put("type_id", "No");
        params.put("standard_id", picture.stage_standard_id);
        params.put("content", content);

        String sign = picture.order_id + signKey + picture.stage_standard_id + signKey + com.alipay.sdk.c.c.a("");
        String beMaked = com.alipay.sdk.c.c.a(sign);
        params.put("sign", beMaked);

        String url = ApiConfig.BASE_URL + "/api/reward/save";
        ApiClient.httpClient.post(url, params, new RewardSaveResponseHandler(this));

    }

    //出口
    public static void start(Activity activity, NBeanPicture pic){
        Intent intent = new Intent(activity, CriticizeActivity.class);
        activity.startActivity(intent);

        picture = pic;
    }

    @Override
    public void onHeadItemClick(int position) {
        switch (position) {
        case 0:
            finish();
            break;
        default:
            break;
        }
    }

}
