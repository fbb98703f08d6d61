/*
 * Feedback screen: the user types complaint text and a contact, which is pre-filled with the saved
 * mobile number when one exists. Blank text is rejected with a toast; otherwise the common request
 * map plus content and contact is posted, with a progress dialog shown until the reply or an
 * error. A reply with status 200 closes the screen, and any other reply shows its message.
 */
package com.meldarex.meijia.module.home.v;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.Tool;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import rx.Subscriber;

/**
 * 投诉/意见反馈：填写内容和联系方式，提交到 api/complain/save
 */
public class ComplaintActivity extends BaseActivity implements View.OnClickListener {

    private EditText etContent;
    private EditText etContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_base_title_name);
        tvTitle.setText("投诉建议");
        etContent = (EditText) findViewById(R.id.et_complaint_content);
        etContact = (EditText) findViewById(R.id.et_complaint_contact);
        Button btnCommit = (Button) findViewById(R.id.btn_complaint_commit);
        btnCommit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // 已登录时联系方式默认填用户手机号
        if (mSharedPreferMgr.getUserBeanInfo() != null && mSharedPreferMgr.getUserBeanInfo().getMobile() != null) {
            // This only fills the field, so the user can still change or clear it before
            // submitting.
            etContact.setText(mSharedPreferMgr.getUserBeanInfo().getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                goBack();
                break;
            case R.id.btn_complaint_commit:
                String content = etContent.getText().toString().trim();
                // Because the text is trimmed first, input made only of spaces counts as empty and
                // nothing is sent.
                if (content.length() == 0) {
                    BdToastUtil.show("内容不能为空");
                } else {
                    // The contact may be empty; only the content is required.
                    submitComplaint(content, etContact.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * 提交投诉
     */
    private void submitComplaint(String content, String contact) {
        // Every path below closes this dialog, through onError or at the start of onNext.
        ProgressDialogUtil.show(this);
        // The common parameters come first; content and contact are added on top and would replace
        // same-named keys.
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
        params.put("content", content);
        params.put("contact", contact);
        NetWorkRequest.postComplainSave(params, new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.dismiss();
                BdToastUtil.show("网络异常");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                ProgressDialogUtil.dismiss();
                try {
                    // The body can be read only once, so it is parsed straight into a JSONObject.
                    JSONObject result = new JSONObject(responseBody.string());
                    // A missing status reads as 0, so only an explicit 200 counts as success, for
                    // example {"status":200}.
                    if (result.optInt("status") == 200) {
                        BdToastUtil.show("提交成功");
                        goBack();
                    } else {
                        // A missing message reads as "", so the toast may be empty.
                        BdToastUtil.show(result.optString("message"));
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or fails to read, gets the same toast as a network
                    // failure.
                    BdToastUtil.show("网络异常");
                }
            }
        });
    }
}
