/*
 * Lets the user pick one criticism option for a picture and submit it. start stores the picture in
 * a static field and launches the screen. onCreate builds the views and the result popup, makes
 * commit unclickable, then fetches the options from /api/reward/item. RewardItemResponseHandler
 * adds one radio button per option; checking one records the option's id and name and makes commit
 * clickable. Commit posts the order id, standard id, option name and a sign value to
 * /api/reward/save, and RewardSaveResponseHandler then shows a full-screen popup that closes the
 * page when tapped.
 */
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

    /**
     * Filled at runtime by RewardItemResponseHandler, whose check listener relies on each child id
     * being its list index plus one.
     */
    RadioGroup selectGroup;
    View popupView;
    PopupWindow popupWindow;
    Button commitButton;

    /**
     * Server id of the checked option, written by the check listener in RewardItemResponseHandler.
     */
    int selectedType;
    /**
     * Name of the checked option; submitComment sends it as the content field, so it stays null
     * until an option is checked.
     */
    String content;

    /**
     * Static so start can hand the picture to the instance it launches; submitComment reads
     * order_id and stage_standard_id from it.
     */
    private static NBeanPicture picture;

    /** 签名key */
    private String signKey = "YOUR_SIGN_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_criticize);
        // initViews must run first: bindListeners touches commitButton, and the options handler
        // fills selectGroup.
        initViews();
        initPopup();
        bindListeners();

        // Options arrive asynchronously; until then the group is empty and commit stays
        // unclickable.
        loadRewardItems();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(mActivity, "browseCriticize");
    }

    private void loadRewardItems() {
        // RewardItemResponseHandler dismisses this dialog in both onSuccess and onFailure.
        DialogUtils.showLoading(this);

        RequestParams params = RequestParamsFactory.getInstance().createParams();
        String url = ApiConfig.BASE_URL + "/api/reward/item";

        ApiClient.httpClient.get(url, params, new RewardItemResponseHandler(this));
    }

    private void bindListeners(){
        commitButton.setOnClickListener(this);
        // Commit stays unclickable until an option is checked, so content is set before any
        // submit.
        commitButton.setClickable(false);
    }

    private void initViews(){
        CustomHeadLayout top = (CustomHeadLayout)findViewById(R.id.topLayout);
        top.setTitle("批评", false);
        // Only the first header button is shown, and onHeadItemClick treats position 0 as close.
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
        // Inflated with a null parent because the view becomes the PopupWindow's content rather
        // than part of this layout.
        popupView = LayoutInflater.from(mActivity).inflate(R.layout.criticize_popup, null, false);
        GifView result = (GifView)popupView.findViewById(R.id.gif_img);
        result.setGifImage(R.drawable.ciriticize_result);

        // Tapping anywhere on the popup dismisses it and then closes the activity.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                finish();
            }
        });
        // Full screen in both dimensions and not focusable (last argument false);
        // RewardSaveResponseHandler shows it centered over topLayout.
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
    }

    //提交评论
    private void submitComment(){
        // RewardSaveResponseHandler dismisses this dialog on success and on failure.
        DialogUtils.showLoading(this);
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        // picture must already be set by start; a null picture throws a NullPointerException here,
        // before any request is sent.
        params.put("order_id", picture.order_id);
        params.put("type_id", "No");
        params.put("standard_id", picture.stage_standard_id);
        params.put("content", content);

        // The parts are joined in this order: order_id, signKey, stage_standard_id, signKey, then
        // c.a of an empty string. For order 12 and standard 7 the input is "12" + signKey + "7" +
        // signKey + c.a(""), and that whole string is passed through c.a again.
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

        // The static field is assigned after startActivity returns. The new instance first reads
        // picture in submitComment, which runs on a commit tap.
        picture = pic;
    }

    @Override
    public void onHeadItemClick(int position) {
        switch (position) {
        // Position 0 is the header's left button, the only one made visible in initViews.
        case 0:
            finish();
            break;
        default:
            break;
        }
    }


    /**
     * 批评选项(data.criticism)：每项一个单选按钮，选中后记下内容并允许提交
     */
    static class RewardItemResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
        /**
         * The callback writes directly into the activity's fields and views, so it keeps a
         * reference for as long as the request runs.
         */
        private final CriticizeActivity activity;

        RewardItemResponseHandler(CriticizeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
            // Dismissed before parsing, so an error status still clears the dialog.
            DialogUtils.dismissLoading();
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
            // Any status other than 200 shows the server message and leaves the group and the
            // commit button unchanged.
            if (json.getIntValue("status") != 200) {
                com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
                return;
            }
            com.alibaba.fastjson.JSONObject data = json.getJSONObject("data");
            // A missing data object or criticism array ends quietly, leaving no options and commit
            // unclickable.
            final com.alibaba.fastjson.JSONArray criticism = data == null ? null : data.getJSONArray("criticism");
            if (criticism == null) {
                return;
            }
            // Cleared first so a repeated load does not add a second set of buttons.
            activity.selectGroup.removeAllViews();
            for (int i = 0; i < criticism.size(); i++) {
                android.widget.RadioButton button = new android.widget.RadioButton(activity);
                // Ids start at 1, so checkedId - 1 maps back to the array index: the third option
                // gets id 3 and reads criticism index 2.
                button.setId(i + 1);
                button.setText(criticism.getJSONObject(i).getString("name"));
                activity.selectGroup.addView(button);
            }
            activity.selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // criticism is the final array captured from this response, so ids always
                    // resolve against the list the buttons were built from.
                    com.alibaba.fastjson.JSONObject item = criticism.getJSONObject(checkedId - 1);
                    activity.selectedType = item.getIntValue("id");
                    activity.content = item.getString("name");
                    // Clickable only after a real check, which guarantees content holds an option
                    // name when submitComment runs.
                    activity.commitButton.setClickable(true);
                }
            });
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
            DialogUtils.dismissLoading();
            // Network failures leave the group empty and commit unclickable.
            com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
        }
    }

    /**
     * 批评已提交：显示结果弹窗，点弹窗关闭本页
     */
    static class RewardSaveResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {
        private final CriticizeActivity activity;

        RewardSaveResponseHandler(CriticizeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
            DialogUtils.dismissLoading();
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
            // On status 200 the popup is anchored to topLayout's window and centered; the page
            // stays open until the popup is tapped.
            if (json.getIntValue("status") == 200) {
                activity.popupWindow.showAtLocation((View) activity.findViewById(R.id.topLayout), android.view.Gravity.CENTER, 0, 0);
            } else {
                // Other statuses keep the page open so the user can submit again.
                com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
            }
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
            DialogUtils.dismissLoading();
            com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
        }
    }
}
