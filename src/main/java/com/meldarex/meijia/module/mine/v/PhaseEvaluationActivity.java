/*
 * Lets the user score one segment of an order and attach either a preset criticism or a reward
 * amount before submitting. onCreate reads the order id, segment id and segment info from the
 * launching intent, subscribes to RxBus events, lays out the page and asks the presenter for the
 * rules. The rules arrive in evaluationRules, which fills the criticism list and the money grid.
 * RxBus events with codes 13 to 16 set isCriticism, criticismMsg and moneyMsg, and the submit
 * click reads these to build the signed request. The presenter answers through evaluationSuccess,
 * which opens the result screen, or through onFailureResponseBody.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alipay.sdk.encrypt.MD5;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.CriticismAdapter;
import com.meldarex.meijia.adapter.MoneyAdapter;
import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.Bean.NBeanSegmentInfo;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.PhaseEvaluationPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.utils.RxBus;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.widget.NoScrollListView;
import com.meldarex.meijia.widget.RatingBar;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.meldarex.meijia.activity.orders.ConfirmAcceptanceActivity;

/**
 * @Description: 阶段评论
 */

public class PhaseEvaluationActivity extends BaseActivity implements RxBindingUtils.RxBindingView, BaseView.PhaseEvaluationView {

    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;

    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;

    @Bind(R.id.tv_phaseEvaluationTitle)
    TextView tv_phaseEvaluationTitle;

    @Bind(R.id.iv_phaseEvaluationCriticism)
    ImageView iv_phaseEvaluationCriticism;

    @Bind(R.id.iv_phaseEvaluationExceptional)
    ImageView iv_phaseEvaluationExceptional;

    @Bind(R.id.ll_exceptional)
    LinearLayout ll_exceptional;

    @Bind(R.id.ll_criticism)
    LinearLayout ll_criticism;

    @Bind(R.id.listView_criticism)
    NoScrollListView listView_criticism;

    @Bind(R.id.gridView_money)
    NoScrollGridView gridView_money;

    @Bind(R.id.et_moneyEvalution)
    EditText et_moneyEvalution;

    @Bind(R.id.tv_sumbt_phashEvaluation)
    TextView tv_sumbt_phashEvaluation;

    @Bind(R.id.tv_phaseEvaluationCriticism)
    TextView tv_phaseEvaluationCriticism;

    @Bind(R.id.tv_phaseEvaluationExceptional)
    TextView tv_phaseEvaluationExceptional;

    @Bind(R.id.rb_phaseEvaluation)
    RatingBar rb_phaseEvaluation;

    @Bind(R.id.et_phaseEvaluation)
    EditText et_phaseEvaluation;

    @Bind(R.id.iv_base_share)
    ImageView iv_base_share;

    @Bind(R.id.view_phaseEvaluation)
    View view_phaseEvaluation;

    @Bind(R.id.view_criticism)
    View view_criticism;

    /**
     * Created only in evaluationRules, so it is null until the rules response arrives. The RxBus
     * handler calls notSelect on it for code 13.
     */
    private CriticismAdapter criticismAdapter;

    /**
     * Also created only in evaluationRules. The RxBus handler calls notSelect on it for code 15.
     */
    private MoneyAdapter exceptionalAdapter;

    private BasePresenter.PhaseEvaluationPresenter phaseEvaluationPresenter;

    /**
     * Kept in step with the rating bar by its listener. It starts at 5 to match setStar(5) in
     * initView, so an untouched bar submits full marks.
     */
    private int starNum = 5;

    /**
     * Records which of the two panels is open. The click handler keeps at most one of them true.
     */
    private boolean criticismExpandable, exceptionalExpandable;
    private int evaType;
    private String orderId;
    /**
     * Falls back to 1 when the intent carries no segmentId extra.
     */
    private long segmentId;
    /**
     * Hold the last messages from RxBus codes 13 and 15 respectively. The submit branch chosen by
     * isCriticism reads the matching one.
     */
    private String moneyMsg, criticismMsg;
    /**
     * Registered under the tag "RxBusBean" in initData and unregistered under the same tag in
     * onDestroy.
     */
    private Observable<RxBusBean> observable;
    private Subscriber<RxBusBean> subscriber;
    private NBeanSegmentInfo mSegmentInfo;
    /**
     * -1 means nothing is chosen, 1 means a criticism was picked (code 15) and 0 means a reward
     * was picked (code 13). Codes 14 and 16 reset it to -1. Submit chooses its parameters from
     * this value.
     */
    private int isCriticism = -1;
    /**
     * Placed between orderId and segmentId, and again after segmentId, in every sign value built
     * on submit.
     */
    private String key = "YOUR_SIGN_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView reads the mSegmentInfo that initData
        // takes from the intent. The dialog shown next is dismissed in evaluationRules or in
        // onFailureResponseBody.
        initData();
        initView();
        ProgressDialogUtil.show(this);
        phaseEvaluationPresenter.getPhaseEvaluationRules();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phaseevaluation;
    }

    @Override
    protected void initView() {
        // Requires a segment extra whose is_reward and title are non-null. The reward row, its
        // divider and the header icon appear only when is_reward is "Yes" and the title contains
        // one of the three listed words. For example, "Yes" with a title lacking all three words
        // takes the inner else branch, the same as is_reward "No": the criticism row is
        // left-aligned and its divider is shown.
        if (mSegmentInfo.is_reward.equals("Yes")) {
            if (mSegmentInfo.title.contains("水电") || mSegmentInfo.title.contains("泥水") || mSegmentInfo.title.contains("油漆")) {
                ll_exceptional.setVisibility(View.VISIBLE);
                view_phaseEvaluation.setVisibility(View.VISIBLE);
                iv_base_share.setVisibility(View.VISIBLE);
                iv_base_share.setImageResource(R.mipmap.btn_ds_01);
                // The header icon gets a click binding only in this branch, so the iv_base_share
                // case in clicks can fire only on reward-eligible segments.
                RxBindingUtils.clicks(iv_base_share, this);
            } else {
                ll_criticism.setGravity(Gravity.LEFT);
                view_criticism.setVisibility(View.VISIBLE);
            }
        } else {
            ll_criticism.setGravity(Gravity.LEFT);
            view_criticism.setVisibility(View.VISIBLE);
        }
        rb_phaseEvaluation.setStar(5);
        RxBindingUtils.clicks(iv_base_title_back, this);
        RxBindingUtils.clicks(ll_criticism, this);
        RxBindingUtils.clicks(ll_exceptional, this);
        RxBindingUtils.clicks(tv_sumbt_phashEvaluation, this);
        tv_base_title_name.setText("评价");
        tv_phaseEvaluationTitle.setText("对" + mSegmentInfo.title + "服务打分");
        // Stores each new count in starNum, which submit turns into the score.
        rb_phaseEvaluation.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                starNum = RatingCount;
            }
        });
    }

    @Override
    protected void initData() {
        phaseEvaluationPresenter = new PhaseEvaluationPresenterImpl(this, this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        segmentId = intent.getLongExtra("segmentId", 1);
        // Falls back to -1 when the extra is absent.
        evaType = intent.getIntExtra(ConfirmAcceptanceActivity.EXTRA_EVALUATION_TYPE, -1);
        mSegmentInfo = (NBeanSegmentInfo) intent.getSerializableExtra("segment");
        observable = RxBus.get().register("RxBusBean", RxBusBean.class);
        // Handles the selection events. Code 13 and code 15 each highlight one option, grey the
        // other and clear the other adapter's selection. Codes 14 and 16 each grey one option and
        // reset isCriticism to -1.
        subscriber = new Subscriber<RxBusBean>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RxBusBean msg) {
                // Reward picked: moneyMsg takes the message and isCriticism becomes 0. This branch
                // relies on criticismAdapter already existing.
                if (msg.getCode() == 13) {
                    iv_phaseEvaluationExceptional.setImageResource(R.mipmap.btn_on_04_pressed);
                    tv_phaseEvaluationExceptional.setTextColor(getResources().getColor(R.color.c105));
                    iv_phaseEvaluationCriticism.setImageResource(R.mipmap.btn_off_03_normal);
                    tv_phaseEvaluationCriticism.setTextColor(getResources().getColor(R.color.c004));
                    criticismAdapter.notSelect();
                    isCriticism = 0;
                    moneyMsg = msg.getMsg();
                } else if (msg.getCode() == 14) {
                    iv_phaseEvaluationExceptional.setImageResource(R.mipmap.btn_off_04_normal);
                    tv_phaseEvaluationExceptional.setTextColor(getResources().getColor(R.color.c004));
                    et_moneyEvalution.setText("");
                    isCriticism = -1;
                } else if (msg.getCode() == 15) {
                    iv_phaseEvaluationCriticism.setImageResource(R.mipmap.btn_on_03_pressed);
                    tv_phaseEvaluationCriticism.setTextColor(getResources().getColor(R.color.c105));
                    iv_phaseEvaluationExceptional.setImageResource(R.mipmap.btn_off_04_normal);
                    tv_phaseEvaluationExceptional.setTextColor(getResources().getColor(R.color.c004));
                    et_moneyEvalution.setText("");
                    criticismMsg = msg.getMsg();
                    isCriticism = 1;
                    exceptionalAdapter.notSelect();
                } else if (msg.getCode() == 16) {
                    iv_phaseEvaluationCriticism.setImageResource(R.mipmap.btn_off_03_normal);
                    tv_phaseEvaluationCriticism.setTextColor(getResources().getColor(R.color.c004));
                    isCriticism = -1;
                }
            }
        };
        // Subscribes on the io scheduler and delivers on the main thread, so onNext may touch
        // views.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_base_title_back:
                finish();
                // Called right after finish so that closing uses the slide-left animation.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
            case R.id.ll_criticism:// 点击点评以及点评
                // Opening the criticism list also closes the money grid and its text box if they
                // are open.
                if (criticismExpandable) {
                    criticismExpandable = false;
                    listView_criticism.setVisibility(View.GONE);
                } else {
                    criticismExpandable = true;
                    listView_criticism.setVisibility(View.VISIBLE);
                    if (exceptionalExpandable) {
                        gridView_money.setVisibility(View.GONE);
                        et_moneyEvalution.setVisibility(View.GONE);
                        exceptionalExpandable = false;
                    }
                }
                break;
            case R.id.ll_exceptional:
                // Opening the reward panel always hides the criticism list and ends with
                // criticismExpandable false.
                if (exceptionalExpandable) {
                    exceptionalExpandable = false;
                    et_moneyEvalution.setVisibility(View.GONE);
                    gridView_money.setVisibility(View.GONE);
                } else {
                    exceptionalExpandable = true;
                    et_moneyEvalution.setVisibility(View.VISIBLE);
                    gridView_money.setVisibility(View.VISIBLE);
                    criticismExpandable = true;
                    criticismExpandable = false;
                    listView_criticism.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_sumbt_phashEvaluation:
                HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
                // Submission needs a non-blank comment; otherwise only a toast is shown and
                // nothing is sent.
                if (et_phaseEvaluation.getText().toString().trim() != null && !(et_phaseEvaluation.getText().toString().trim().equals(""))) {
                    // With a criticism chosen, content is criticismMsg and type_id is "No". The
                    // sign passes orderId, key, segmentId, key and MD5.a of "0" together to MD5.a.
                    if (isCriticism == 1) {
                        params.put("content", criticismMsg);
                        params.put("type_id", "No");
                        params.put("sign", MD5.a(orderId + key + segmentId + key + MD5.a("0")));
                    } else if (isCriticism == -1) {
                        params.put("content", "");
                        params.put("type_id", "No");
                        params.put("sign", MD5.a(orderId + key + segmentId + key + MD5.a("0")));
                    } else {
                        params.put("money", moneyMsg);
                        params.put("content", "" + et_moneyEvalution.getText().toString().trim());
                        params.put("type_id", "Yes");
                        params.put("sign", MD5.a(orderId + key + segmentId + key + MD5.a(moneyMsg)));
                    }
                    // The score sent is twice starNum, so the default 5 stars give "10" and 3
                    // stars give "6".
                    params.put("member_comment", et_phaseEvaluation.getText().toString().trim());
                    // 星星数目乘以2得到分数
                    params.put("score", starNum * 2 + "");
                    params.put("order_id", orderId);
                    params.put("segment_id", segmentId + "");
                    // Dismissed in evaluationSuccess or in onFailureResponseBody.
                    ProgressDialogUtil.show(this);
                    phaseEvaluationPresenter.postSumbitEaluation(params);
                } else {
                    ShowToast("请填写评价内容");
                }
                break;
            case R.id.iv_base_share:
                // Reached only from the header icon, which initView binds for reward-eligible
                // segments.
                Intent intent = new Intent(this, RewardInstructionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        ShowToast(message);
        if (errorType.equals("401")) {
            ActivityUtil.tokenOverTime();
        }
    }

    @Override
    public void evaluationRules(NBeanRewardInfo nBeanRewardInfo) {
        criticismAdapter = new CriticismAdapter(PhaseEvaluationActivity.this, nBeanRewardInfo.criticism);
        listView_criticism.setAdapter(criticismAdapter);

        exceptionalAdapter = new MoneyAdapter(PhaseEvaluationActivity.this, nBeanRewardInfo.money);
        gridView_money.setAdapter(exceptionalAdapter);

        et_moneyEvalution.setHint(nBeanRewardInfo.reward + "(30字以内)");
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void evaluationSuccess(String reward_id) {
        ProgressDialogUtil.dismiss();
        ShowToast("评论成功！");
        Intent intent = new Intent(this, PhaseEvaluationResultActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("segment", mSegmentInfo);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same tag used in initData, so this screen stops receiving RxBus
        // events once it is destroyed.
        RxBus.get().unregister("RxBusBean", observable);
    }
}
