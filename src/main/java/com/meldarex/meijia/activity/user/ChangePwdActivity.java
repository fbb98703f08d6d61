/*
 * Changes the login password. The save button reads the old password, the new one and its repeat,
 * checks them in order and, if all pass, sends the old and new value through ApiClient under a
 * loading dialog. ChangePwdCallback closes the dialog and either finishes the screen or shows a
 * message.
 */
package com.meldarex.meijia.activity.user;

import android.os.Bundle;
import android.view.View;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.BaseActivity;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.bean.JsonBeanNoResponse;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.utils.DialogUtils;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.widget.ClearEditText;

/**
 * 修改登录密码
 *
 * 
 */
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText oldPwdInput;

    private ClearEditText newPwdInput;

    private ClearEditText confirmPwdInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        oldPwdInput = (ClearEditText) findViewById(R.id.et_old);
        newPwdInput = (ClearEditText) findViewById(R.id.et_pwd1);
        confirmPwdInput = (ClearEditText) findViewById(R.id.et_pwd2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.save:
            String oldPwd = oldPwdInput.getText().toString();
            String newPwd = newPwdInput.getText().toString();
            String confirmPwd = confirmPwdInput.getText().toString();
            // Checks run in field order and stop at the first failure, so each tap shows at most
            // one toast.
            if (StringUtils.isEmpty(oldPwd)) {
                BdToastUtil.show("请输入旧密码");
                return;
            }
            if (StringUtils.isEmpty(newPwd)) {
                BdToastUtil.show("请输入新密码");
                return;
            }
            if (StringUtils.isEmpty(confirmPwd)) {
                BdToastUtil.show("请再次输入新密码");
                return;
            }
            // Plain equals: the two entries must match exactly, case and spaces included, as
            // nothing is trimmed.
            if (!newPwd.equals(confirmPwd)) {
                BdToastUtil.show("两次密码输入不一致");
                return;
            }
            changePassword(oldPwd, newPwd, confirmPwd);
            break;
        }
    }

    private void changePassword(String oldPwd, String newPwd, String confirmPwd) {
        // The dialog stays up until ChangePwdCallback dismisses it, on success or on failure.
        DialogUtils.showLoadingDialog(this);
        ApiClient.getInstance().changePassword(oldPwd, newPwd, new ChangePwdCallback(this));
    }

    /** 修改成功后关闭页面，失败提示服务器的信息 */
    private static class ChangePwdCallback extends BaseCallback<JsonBeanNoResponse> {
        private final ChangePwdActivity activity;

        ChangePwdCallback(ChangePwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JsonBeanNoResponse response) {
            DialogUtils.dismissLoadingDialog();
            // A reply that arrives with a false status keeps the screen open and shows the
            // server's message.
            if (response.getStatus()) {
                BdToastUtil.show("修改密码成功");
                activity.finish();
            } else {
                BdToastUtil.show(response.getMessage());
            }
        }

        @Override
        public void onFailure(String message) {
            // Dismisses the dialog before handing the failure to BaseCallback's own handling.
            DialogUtils.dismissLoadingDialog();
            super.onFailure(message);
        }
    }
}
