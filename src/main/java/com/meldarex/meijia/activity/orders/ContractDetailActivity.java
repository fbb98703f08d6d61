/*
 * Shows the details of one contract. The member info and contract PDF beans arrive as serializable
 * extras, as start puts them. The member's order_id is posted to the contracts info endpoint, and
 * ContractInfoHandler parses the JSON reply and fills the text views. The two clickable views use
 * the PDF bean: one opens down_url through ACTION_VIEW, the other opens url in
 * WebContractDetailActivity.
 */
package com.meldarex.meijia.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.helper.RequestParamsFactory;
import com.meldarex.meijia.newbean.NBeanContractPdf;
import com.meldarex.meijia.newbean.NBeanMemberInfo;
import com.meldarex.meijia.widget.CustomHeadLayout;

public class ContractDetailActivity extends BaseActivity implements View.OnClickListener, CustomHeadLayout.OnHeadClickListener {

    /**
     * Shared by start and onCreate. memberInfo is dereferenced in loadContractInfo and contractPdf
     * on each click, so callers must supply both extras.
     */
    public static final String EXTRA_USER_INFO = "extra_user_info";
    public static final String EXTRA_CONTRACT_PDF = "extra_contract_pdf";
    private NBeanMemberInfo memberInfo;
    NBeanContractPdf contractPdf;
    TextView tvAmount, tvContractId, tvDate, tvStatus, tvUserName, tvUserId, tvMobile, tvContractName, tvPhone;
    private Button btnDisplayContract;
    private RelativeLayout rlValidate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail);
        Intent intent = getIntent();
        memberInfo = (NBeanMemberInfo) intent.getSerializableExtra(EXTRA_USER_INFO);
        contractPdf = (NBeanContractPdf) intent.getSerializableExtra(EXTRA_CONTRACT_PDF);
        // initViews runs before the request, so the text views exist when the handler fills them.
        initViews();
        loadContractInfo();
    }

    private void loadContractInfo() {
        // The factory's base parameters plus the order_id of the member passed in.
        RequestParams params = RequestParamsFactory.getInstance().getBaseParams();
        params.put("order_id", memberInfo.order_id);
        ApiClient.client.post(ApiConfig.HOST + "/api/contracts/info", params, new ContractInfoHandler(this));
    }

    /**
     * Puts both beans in as extras and opens this screen from any Context. onCreate reads them
     * back with getSerializableExtra.
     */
    public static void start(Context context, NBeanMemberInfo memberInfo, NBeanContractPdf pdf) {
        Intent intent = new Intent(context, ContractDetailActivity.class);
        intent.putExtra(EXTRA_USER_INFO, memberInfo);
        intent.putExtra(EXTRA_CONTRACT_PDF, pdf);
        context.startActivity(intent);
    }

    private void initViews() {
        CustomHeadLayout topLayout = (CustomHeadLayout) findViewById(R.id.topLayout);
        topLayout.setTitle("合同详情", false);
        topLayout
                .setButtonsVisible(true, false, false, false, false);
        topLayout.setOnHeadClickListener(this);

        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvContractId = (TextView) findViewById(R.id.tv_contract_id);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserId = (TextView) findViewById(R.id.tv_user_id);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvContractName = (TextView) findViewById(R.id.tv_contract_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);

        btnDisplayContract = (Button) findViewById(R.id.btn_display_contract);
        rlValidate = (RelativeLayout) findViewById(R.id.rl_validate);

        btnDisplayContract.setOnClickListener(this);
        rlValidate.setOnClickListener(this);
    }


    @Override
    public void onHeadClick(int index) {
        // Index 0 closes the screen and any other index is ignored.
        switch (index) {
            case 0:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_display_contract:
                // Hands down_url to whichever app can view it.
                Uri uri = Uri.parse(contractPdf.down_url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.rl_validate:
                // mActivity comes from BaseActivity and is passed as the Context for the web
                // contract screen.
                WebContractDetailActivity.start(mActivity, contractPdf.url);
                break;
            default:
                break;
        }
    }


    /**
     * 合同信息(data)：金额、编号、日期、状态、签约人和承包方
     */
    static class ContractInfoHandler extends com.loopj.android.http.TextHttpResponseHandler {
        private final ContractDetailActivity activity;

        ContractInfoHandler(ContractDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString) {
            // The reply is parsed with fastjson, and data is read only when the top-level status
            // is 200. Any other status, or data that parses to null, shows the message field as a
            // toast and leaves the views blank.
            com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(responseString);
            com.meldarex.meijia.newbean.NBeanContractDetail detail = json.getIntValue("status") == 200
                    ? com.alibaba.fastjson.JSON.parseObject(json.getString("data"), com.meldarex.meijia.newbean.NBeanContractDetail.class)
                    : null;
            if (detail == null) {
                com.meldarex.meijia.utils.BdToastUtil.show(json.getString("message"));
                return;
            }
            // Each field is set exactly as the server sent it, with no formatting.
            activity.tvAmount.setText(detail.total_price);
            activity.tvContractId.setText(detail.contract_id);
            activity.tvDate.setText(detail.created_at);
            activity.tvStatus.setText(detail.step);
            activity.tvUserName.setText(detail.realname);
            activity.tvUserId.setText(detail.card_no);
            activity.tvMobile.setText(detail.mobile);
            activity.tvContractName.setText(detail.contractor_name);
            activity.tvPhone.setText(detail.contractor_mobile);
        }

        @Override
        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String responseString, Throwable throwable) {
            // Any HTTP failure shows a fixed network error toast, and the views stay empty.
            com.meldarex.meijia.utils.BdToastUtil.show("网络异常，请稍后再试");
        }
    }
}
