/*
 * Shows a list of reward instructions and lets the user answer once with one of two buttons.
 * onCreate creates the presenter, wires the clicks and the adapter, shows a progress dialog and
 * requests the data with rewardHelp. The results come back through rewardHelpSuccess or
 * onFailureResponseBody, and both dismiss the dialog. The back arrow and both buttons all report
 * to clicks, which dispatches on the view id.
 */
package com.meldarex.meijia.module.mine.v;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.RewardInstructionAdapter;
import com.meldarex.meijia.module.Bean.NBeanRewardInstruction;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.RewardInstructionPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class RewardInstructionActivity extends BaseActivity implements RxBindingUtils.RxBindingView, BaseView.RewardInstructionView {

    @Bind(R.id.listView_rewardInstruction)
    NoScrollListView listView_rewardInstruction;

    @Bind(R.id.img_btn_resolved)
    ImageButton mBtnResolved;

    @Bind(R.id.img_btn_unresolved)
    ImageButton mBtnUnresolved;


    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;//返回按钮

    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;//标题
    
    @Bind(R.id.ll_rewardInstructionBottom)
    LinearLayout ll_rewardInstructionBottom;

    private RewardInstructionAdapter mAdapter;

    /**
     * Created empty and never reassigned, so the list handed to the adapter in initView is the
     * same object that rewardHelpSuccess refills.
     */
    private List<NBeanRewardInstruction> mList = new ArrayList<>();

    private BasePresenter.RewardInstructionPresenter rewardInstructionPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to come first because it creates the presenter that rewardHelp is called on
        // below; initView relies on the bound view fields already being set.
        initData();
        initView();
        //进度条
        ProgressDialogUtil.show(this);
        //网络请求
        rewardInstructionPresenter.rewardHelp();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_instruction;
    }

    @Override
    protected void initView() {
        RxBindingUtils.clicks(iv_base_title_back, this);

        tv_base_title_name.setText("打赏");
        RxBindingUtils.clicks(mBtnResolved, this);
        RxBindingUtils.clicks(mBtnUnresolved, this);
        mAdapter = new RewardInstructionAdapter(this, mList);
        listView_rewardInstruction.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        rewardInstructionPresenter = new RewardInstructionPresenterImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is logged on every resume, so coming back to this screen from another one counts
        // again.
        MobclickAgent.onEvent(this, "browseRewardInstruction");
    }

    public static void actionStart(Activity activity) {
        Intent intent = new Intent(activity, RewardInstructionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            // Either answer is final: the chosen button gets its new image, the other is dimmed to
            // alpha 128 of 255 (about half), and both stop accepting clicks.
            case R.id.img_btn_resolved:
                MobclickAgent.onEvent(this, "rewardInstructionResolved");
                mBtnResolved.setImageResource(R.mipmap.btn_wt_01);
                mBtnResolved.setClickable(false);
                mBtnUnresolved.setImageAlpha(128);
                mBtnUnresolved.setClickable(false);
                break;
            case R.id.img_btn_unresolved:
                MobclickAgent.onEvent(this, "rewardInstructionUnresolved");
                mBtnUnresolved.setImageResource(R.mipmap.btn_wt_04);
                mBtnUnresolved.setClickable(false);
                mBtnResolved.setImageAlpha(128);
                mBtnResolved.setClickable(false);
                break;
        }
    }

    /**
     * 请求失败解析数据
     */
    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        ShowToast(message);
        // errorType must not be null, since equals is called on it; a "401" type also calls
        // ActivityUtil.tokenOverTime after the toast.
        if (errorType.equals("401")) {
            ActivityUtil.tokenOverTime();
        }
    }

    @Override
    public void rewardHelpSuccess(List<NBeanRewardInstruction> data) {
        ProgressDialogUtil.dismiss();
        // The list is cleared and refilled in place rather than replaced, so each success shows
        // exactly the latest data; data must not be null, or addAll throws.
        mList.clear();
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
        // The bottom section stays hidden until data has arrived at least once.
        ll_rewardInstructionBottom.setVisibility(View.VISIBLE);
    }
}
