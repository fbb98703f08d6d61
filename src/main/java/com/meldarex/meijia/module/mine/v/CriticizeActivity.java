/*
 * Lets the user pick one criticism option for a construction photo and submit it. initData shows a
 * progress dialog and requests the options. rewardDataSuccess builds one radio button per option;
 * checking a button stores its name in content and enables commit. Commit sends the photo's
 * order_id and stage_standard_id, the literal type "No", the chosen content and a signature built
 * from those ids. Success shows a toast and closes the page; each failure path dismisses the
 * dialog and shows a toast.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.encrypt.MD5;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanCriticizeInfo;
import com.meldarex.meijia.module.Bean.NBeanPicture;
import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.CriticizePresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;

import java.util.List;

/**
 * 装修直播：对一张施工照片（验收标准）提出批评。批评选项来自 api/reward/item 的 criticism，
 * 选一项后提交到 api/reward/save（type_id 为 No），成功后提示并关闭
 */
public class CriticizeActivity extends BaseActivity implements View.OnClickListener,
        BaseView.CriticizeView {

    private static final String EXTRA_PICTURE = "picture";

    /** 签名key */
    private String signKey = "YOUR_SIGN_KEY";

    private RadioGroup selectGroup;
    private Button commitButton;
    private NBeanPicture picture;
    /**
     * Name of the checked option; null until one is checked, which is also when commit becomes
     * enabled.
     */
    private String content;
    private BasePresenter.CriticizePresenter criticizePresenter;

    public static void actionStart(Context context, NBeanPicture pic) {
        Intent intent = new Intent(context, CriticizeActivity.class);
        intent.putExtra(EXTRA_PICTURE, pic);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_criticize;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_base_title_name);
        tvTitle.setText("批评");
        selectGroup = (RadioGroup) findViewById(R.id.rg_select);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        // Disabled until an option is checked, so content is set before any submit.
        commitButton.setEnabled(false);
    }

    @Override
    protected void initData() {
        // Photo passed by actionStart under EXTRA_PICTURE; its order and standard ids are used in
        // the submission and the signature.
        picture = (NBeanPicture) getIntent().getSerializableExtra(EXTRA_PICTURE);
        criticizePresenter = new CriticizePresenterImpl(this);
        ProgressDialogUtil.show(this);
        criticizePresenter.getRewardInforData(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                goBack();
                break;
            case R.id.btn_commit:
                ProgressDialogUtil.show(this);
                // The sign is MD5.a of order_id, signKey, stage_standard_id, signKey and
                // MD5.a(""), joined in that order; changing the order or any part changes the
                // sign.
                String sign = MD5.a(picture.order_id + signKey + picture.stage_standard_id + signKey + MD5.a(""));
                criticizePresenter.postCommitReward(picture.order_id, "No", picture.stage_standard_id, content, sign);
                break;
        }
    }

    /**
     * 批评选项：每项一个单选按钮，选中后记下内容并允许提交
     */
    @Override
    public void rewardDataSuccess(NBeanRewardInfo rewardInfo) {
        ProgressDialogUtil.dismiss();
        // A null body or a missing criticism list leaves the group as it is, so commit stays
        // disabled.
        final List<NBeanCriticizeInfo> criticism = rewardInfo == null ? null : rewardInfo.criticism;
        if (criticism == null) {
            return;
        }
        // Cleared first so that a repeated response does not add the buttons twice.
        selectGroup.removeAllViews();
        for (int i = 0; i < criticism.size(); i++) {
            RadioButton button = new RadioButton(this);
            // Ids start at 1 and the listener subtracts 1 to get the index back. Example: the
            // third option gets id 3, and checkedId 3 reads criticism.get(2).
            button.setId(i + 1);
            button.setText(criticism.get(i).name);
            selectGroup.addView(button);
        }
        selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                content = criticism.get(checkedId - 1).name;
                commitButton.setEnabled(true);
            }
        });
    }

    @Override
    public void rewardSaveSuccess() {
        ProgressDialogUtil.dismiss();
        ShowToast("提交成功");
        goBack();
    }

    @Override
    public void onFailure() {
        ProgressDialogUtil.dismiss();
        ShowToast("网络异常，请稍后再试");
    }

    @Override
    public void onFailureResponseBody(String act, String errorMsg) {
        ProgressDialogUtil.dismiss();
        // The act argument is shown as the toast text; errorMsg is not used.
        ShowToast(act);
    }
}
