/*
 * Screen where a user picks one of three reward amounts for an order and pays it from a balance.
 * The order and picture come in through static fields set by actionStart. onCreate quits at once
 * without an order; otherwise it builds the presenter, binds clicks and asks for the reward
 * options and the balance. Those two answers arrive in either order, and the amount row shows only
 * once both are in. Picking an amount within the balance enables commit. Confirming posts a signed
 * reward, and on success the details screen opens and this one closes.
 */
package com.meldarex.meijia.module.mine.v;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alipay.sdk.encrypt.MD5;
import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanPicture;
import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.Bean.NBeanTeamer;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.RewardsPresenterImpl;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.StringUtils;

import java.util.List;

public class RewardsActivity extends BaseActivity implements RxBindingUtils.RxBindingView, BaseView.RewardsView {

    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    @Bind(R.id.edt_text)
    EditText mEditText;


    @Bind(R.id.tv_rmb1)
    TextView mTvRmb1;
    @Bind(R.id.tv_rmb2)
    TextView mTvRmb2;
    @Bind(R.id.tv_rmb3)
    TextView mTvRmb3;

    @Bind(R.id.tv_money_rest)
    TextView mTvBalance;

    @Bind(R.id.ll_money)
    LinearLayout mLlMoney;

    private TextView mTvRmb;
    private TextView mTvUnit;

    /**
     * Parallel arrays: index i links the i-th amount button to its amount text and unit text, so
     * all three must keep the same order and length.
     */
    private int[] btnAmountIds = new int[]{R.id.btn_amount1, R.id.btn_amount2, R.id.btn_amount3};
    private int[] tvRmbIds = new int[]{R.id.tv_rmb1, R.id.tv_rmb2, R.id.tv_rmb3};
    private int[] tvUnitIds = new int[]{R.id.tv_unit1, R.id.tv_unit2, R.id.tv_unit3};
    /**
     * Joined twice into the signature built on commit.
     */
    private String key = "YOUR_SIGN_KEY";

    private BasePresenter.RewardsPresenter rewardsPresenter;
    private String balance;
    private String money;//选中的打赏金额
    /**
     * Static so actionStart can hand over the order and picture without putting them in the
     * Intent; they keep their values after this screen closes.
     */
    private static NBeanOrder mOrder;
    private static NBeanPicture mPicInfo;
    protected boolean isRewardInfoGet;// 打赏信息是否已获取

    /**
     * Message sent with the reward: the typed text, or the hint when the box is empty.
     */
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing here can work without an order, since both the balance request and the commit
        // read mOrder.id.
        if (mOrder == null) {
            finish();
            return;
        }
        // initData must run before initNetData, which uses the presenter it creates.
        initData();
        initView();
        initNetData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    protected void initView() {
        RxBindingUtils.clicks(findViewById(R.id.btn_amount1), this);
        RxBindingUtils.clicks(findViewById(R.id.btn_amount2), this);
        RxBindingUtils.clicks(findViewById(R.id.btn_amount3), this);

        RxBindingUtils.clicks(findViewById(R.id.leftLayout), this);
        RxBindingUtils.clicks(findViewById(R.id.rl_instruction), this);

        RxBindingUtils.clicks(mBtnCommit, this);
        // Commit starts inert; only setMoneySelectView turns it on, after an amount within the
        // balance is picked.
        mBtnCommit.setClickable(false);
    }

    @Override
    protected void initData() {
        rewardsPresenter = new RewardsPresenterImpl(this);
    }

    private void initNetData() {
        // Both requests go out together, so their results may come back in either order.
        rewardsPresenter.getRewardInforData(this);
        //网络请求
        rewardsPresenter.getBalanceById(mOrder.id);//通过订单id获取余额
    }


    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                MobclickAgent.onEvent(this, "rewardCommit");
                // Example: balance "50" and money "10" give a dialog deducting 10 and leaving
                // 40.0, because the difference is a float. Commit is clickable only after
                // setMoneySelectView has parsed both strings.
                BdDialogUtil.showCommonDialog(this, null, "本次将扣除" + money + "元，打赏金额剩余"
                                + (Float.valueOf(balance) - Float.valueOf(money)) + "元",
                        "取消", "确认", null, null, false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BdDialogUtil.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BdDialogUtil.dismiss();
                                String etStr = mEditText.getText().toString();
                                // An empty box falls back to the hint, which rewardDataSuccess
                                // filled with the server's reward text.
                                if (StringUtils.isEmpty(etStr)) {
                                    mContent = mEditText.getHint().toString();
                                } else {
                                    mContent = etStr;
                                }
                                // The signature input is order id, key, stage_standard_id, key and
                                // MD5.a of the amount, joined in that order and passed through
                                // MD5.a. Changing any part or the order changes the signature.
                                rewardsPresenter.postCommitReward(mOrder.id, "Yes",
                                        mPicInfo.stage_standard_id, money,
                                        mContent, MD5.a(mOrder.id + key +
                                                mPicInfo.stage_standard_id + key + MD5.a(money)));
                            }
                        });


                break;
            case R.id.leftLayout:
                finish();
                // This slide animation is used only when leaving by the back layout; the other
                // finish calls keep the default transition.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.rl_instruction:
                MobclickAgent.onEvent(this, "rewardInstruction");
                RewardInstructionActivity.actionStart(this);
                break;
            case R.id.btn_amount1:
                setMoneySelectView(R.id.btn_amount1);
                break;
            case R.id.btn_amount2:
                setMoneySelectView(R.id.btn_amount2);
                break;
            case R.id.btn_amount3:
                setMoneySelectView(R.id.btn_amount3);
                break;
        }
    }

    /**
     * Highlights the tapped amount and greys the other two by walking the parallel id arrays. The
     * tapped amount's text becomes money and is compared with balance as floats. With balance
     * "15", a tap on "20" shows an insufficient-balance toast and disables commit, while "10"
     * enables it.
     */
    private void setMoneySelectView(int btnId) {
        for (int i = 0; i < btnAmountIds.length; i++) {
            // mTvRmb and mTvUnit are reassigned on every pass, so after the loop they hold the
            // third amount's views.
            mTvRmb = (TextView) findViewById(tvRmbIds[i]);
            mTvUnit = (TextView) findViewById(tvUnitIds[i]);
            if (btnAmountIds[i] == btnId) {
                money = mTvRmb.getText().toString();//赋值点击金额
                findViewById(btnId).setBackgroundResource(R.drawable.shape_btn_reward_amount_selected);
                mTvRmb.setTextColor(getResources().getColor(R.color.home_bg));
                mTvUnit.setTextColor(getResources().getColor(R.color.home_bg));
                if (Float.valueOf(money) <= Float.valueOf(balance)) {
                    mBtnCommit.setClickable(true);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_reward_enable_bg);
                } else {
                    Toast.makeText(RewardsActivity.this, "余额不足", Toast.LENGTH_SHORT).show();
                    mBtnCommit.setClickable(false);
                    mBtnCommit.setBackgroundResource(R.drawable.btn_reward_default_bg);
                }
            } else {
                findViewById(btnAmountIds[i]).setBackgroundResource(R.drawable.shape_btn_reward_amount_unenable);
                mTvRmb.setTextColor(getResources().getColor(R.color.btnTextNor));
                mTvUnit.setTextColor(getResources().getColor(R.color.btnTextNor));
            }
        }
    }

    @Override
    public void rewardDataSuccess(NBeanRewardInfo data) {
        // Expects at least three entries in data.money, one for each amount slot.
        mEditText.setHint(data.reward);
        mTvRmb1.setText(data.money.get(0).name);
        mTvRmb2.setText(data.money.get(1).name);
        mTvRmb3.setText(data.money.get(2).name);
        isRewardInfoGet=true;
        // Whichever of this and blanceDataSuccess arrives last reveals the amount row.
        if (!StringUtils.isEmpty(balance)) {
            mLlMoney.setVisibility(View.VISIBLE);//金额可见
        }
    }

    @Override
    public void blanceDataSuccess(String balance) {
        // Kept as text; it is parsed each time an amount is picked or the confirm dialog is shown.
        this.balance = balance;
        mTvBalance.setText(balance + "元");
        if (isRewardInfoGet) {
            mLlMoney.setVisibility(View.VISIBLE);//金额可见
        }
    }

    @Override
    public void rewardDetailSuccess(List<NBeanTeamer> data) {
        // Passes the paid amount on, broadcasts decorate_data_refresh so listeners reload, then
        // closes this screen.
        RewardDetailsActivity.actionStart(this, data, money);
        //发送刷新广播
        sendBroadcast(new Intent("decorate_data_refresh"));
        finish();
    }

    @Override
    public void onFailure() {
        // Only dismisses the progress dialog; unlike onFailureResponseBody, it shows the user no
        // message.
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        ShowToast(message);
    }

    public static void actionStart(Activity activity, NBeanOrder order, NBeanPicture info) {
        Intent intent = new Intent(activity, RewardsActivity.class);
        // The statics are assigned after startActivity returns, which only queues the launch, so
        // onCreate reads the new values.
        activity.startActivity(intent);
        RewardsActivity.mOrder = order;
        RewardsActivity.mPicInfo = info;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only the first display.
        MobclickAgent.onEvent(this, "browseReward");
    }
}
