/*
 * Displays the payee name, bank name and account number returned by TransferAccountsPresenterImpl
 * and lets the user copy each one to the system clipboard. onCreate builds the presenter and
 * clipboard in initData, wires click handling in initView, then shows a progress dialog and
 * requests the data; accountMsgSuccess or onFailureResponseBody closes that dialog.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.AccountMsg;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.mine.contract.TransferAccountsContract;
import com.meldarex.meijia.module.mine.p.TransferAccountsPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.ActivityUtil;

public class TransferAccountsActivity extends BaseActivity implements RxBindingUtils.RxBindingView, TransferAccountsContract.TransferAccountsView {


    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;
    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;

    @Bind(R.id.tv_receiveName)
    TextView tv_receiveName;
    @Bind(R.id.tv_receiveBankName)
    TextView tv_receiveBankName;
    @Bind(R.id.tv_receiveAccount)
    TextView tv_receiveAccount;

    @Bind(R.id.tv_receiveNameCopy)
    TextView tv_receiveNameCopy;

    @Bind(R.id.tv_receiveBankCopy)
    TextView tv_receiveBankCopy;

    @Bind(R.id.tv_receiveAccountCopy)
    TextView tv_receiveAccountCopy;

    /**
     * Set in initData; the copy handlers rely on it being non-null.
     */
    private ClipboardManager cm;

    private TransferAccountsContract.TransferAccountsPresenter transferAccountsPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to come first because the request below uses the presenter it creates.
        initData();
        initView();
        ProgressDialogUtil.show(this);
        transferAccountsPresenter.getAccountMsg();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transferaccounts;
    }


    @Override
    protected void initView() {
        // The back icon and the three copy labels all report to clicks below.
        RxBindingUtils.clicks(iv_base_title_back, this);
        RxBindingUtils.clicks(tv_receiveNameCopy, this);
        RxBindingUtils.clicks(tv_receiveBankCopy, this);
        RxBindingUtils.clicks(tv_receiveAccountCopy, this);

        tv_base_title_name.setText("转账");
    }

    @Override
    protected void initData() {
        transferAccountsPresenter = new TransferAccountsPresenterImpl(this, this);
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

    }


    @Override
    public void clicks(View view) {

        switch (view.getId()) {
            case R.id.iv_base_title_back:
                finish();

                break;
            // Each copy action places the matching displayed value, not the copy label itself, on
            // the clipboard and confirms with a toast.
            case R.id.tv_receiveNameCopy:
                // 将文本内容放到系统剪贴板里。
                cm.setText(tv_receiveName.getText());
                ShowToast("已复制");

                break;
            case R.id.tv_receiveBankCopy:
                // 将文本内容放到系统剪贴板里。
                cm.setText(tv_receiveBankName.getText());
                ShowToast("已复制");

                break;
            case R.id.tv_receiveAccountCopy:
                // 将文本内容放到系统剪贴板里。
                cm.setText(tv_receiveAccount.getText());
                ShowToast("已复制");

                break;
        }

    }

    @Override
    public void onFailureResponseBody(String errorMessage, String code) {
        ProgressDialogUtil.dismiss();
        ShowToast(errorMessage);
        // A 401 code also triggers ActivityUtil.tokenOverTime after the error toast; other codes
        // only show the message.
        if (code.equals("401")) {
            ActivityUtil.tokenOverTime();
        }

    }


    @Override
    public void accountMsgSuccess(AccountMsg data) {
        // Appending an empty string hands setText a String whatever type the getters return.
        tv_receiveName.setText(data.getPayee() + "");
        tv_receiveBankName.setText(data.getBank() + "");
        tv_receiveAccount.setText(data.getAccount() + "");

        // The dialog is dismissed only after all three fields are filled.
        ProgressDialogUtil.dismiss();
    }





}
