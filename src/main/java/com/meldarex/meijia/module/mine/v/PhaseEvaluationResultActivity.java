/*
 * Shows the owner's scoring result for one construction segment of an order, as a list of
 * acceptance-check items under a header with the overall rating and comment. onCreate reads the
 * order id and segment from the Intent, builds the header, shows a progress dialog and asks the
 * presenter for the result. The presenter answers through rewardDetailResult or
 * onFailureResponseBody, and both close the dialog. A successful answer fills the shared
 * acceptanceCheckList that the adapter reads.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.PhaseEvaluationResultAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanAcceptanceCheck;
import com.meldarex.meijia.module.Bean.NBeanMemberComment;
import com.meldarex.meijia.module.Bean.NBeanSegmentInfo;
import com.meldarex.meijia.module.Bean.SegmentBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.PhaseEvaluationResultPresenterImpl;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.RxBindingUtils;
import com.meldarex.meijia.widget.ActivityUtil;
import com.meldarex.meijia.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class PhaseEvaluationResultActivity extends BaseActivity implements RxBindingUtils.RxBindingView, BaseView.PhaseEvaluationResultView {

    @Bind(R.id.tv_base_title_name)
    TextView tv_base_title_name;
    @Bind(R.id.iv_base_title_back)
    ImageView iv_base_title_back;

    @Bind(R.id.listView_phaseEvaluationResult)
    ListView listView_phaseEvaluationResult;

    /**
     * Made in initView, but attached to the list only when a successful result arrives.
     */
    private PhaseEvaluationResultAdapter mAdapter;

    TextView tv_phaseEvaluationTitle;
    LinearLayout ll_phaseEvaluationOther;
    LinearLayout ll_phaseEvaluationCriticismContent;
    LinearLayout ll_phaseMoneyContent;
    TextView tv_phaseEvaluationCriticismContent;
    TextView tv_phaseMoneyContent;
    TextView tv_phaseEvaluate;
    RatingBar rb_phaseEvaluate;

    /**
     * Owned by this activity and handed to the adapter by reference, so filling it and calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private List<NBeanAcceptanceCheck> acceptanceCheckList = new ArrayList<>();

    private BasePresenter.PhaseEvaluationResultPresenter phaseEvaluationResultPresenter;
    private NBeanSegmentInfo mBeanStepInfo;
    private String orderId;
    private long segmentId;
    private NBeanMemberComment mMemberComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first: initView reads mBeanStepInfo.title and the next lines use the
        // presenter that initData creates.
        initData();
        initView();
        ProgressDialogUtil.show(this);
        // segmentId stays 0 when the Intent has no segment extra, so the request then sends "0".
        phaseEvaluationResultPresenter.getPhaseEvaluationResult(orderId, segmentId + "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phaseevaluationresult;
    }

    @Override
    protected void initView() {
        View view = View.inflate(this, R.layout.activity_phaseevaluation_result_body, null);
        tv_phaseEvaluationTitle = (TextView) view.findViewById(R.id.tv_phaseEvaluationTitle);
        ll_phaseEvaluationOther = (LinearLayout) view.findViewById(R.id.ll_phaseEvaluationOther);
        ll_phaseEvaluationCriticismContent = (LinearLayout) view.findViewById(R.id.ll_phaseEvaluationCriticismContent);
        ll_phaseMoneyContent = (LinearLayout) view.findViewById(R.id.ll_phaseMoneyContent);
        tv_phaseEvaluationCriticismContent = (TextView) view.findViewById(R.id.tv_phaseEvaluationCriticismContent);
        tv_phaseMoneyContent = (TextView) view.findViewById(R.id.tv_phaseMoneyContent);
        tv_phaseEvaluate = (TextView) view.findViewById(R.id.tv_phaseEvaluate);
        rb_phaseEvaluate = (RatingBar) view.findViewById(R.id.rb_phaseEvaluate);
        // The header is added while the list has no adapter yet; the adapter is set only after
        // data arrives.
        listView_phaseEvaluationResult.addHeaderView(view);
        tv_base_title_name.setText("评价");
        // The stars only display the saved score and take no taps.
        rb_phaseEvaluate.setmClickable(false);
        RxBindingUtils.clicks(iv_base_title_back, this);
        tv_phaseEvaluationTitle.setText(mBeanStepInfo.title + "验收打分");
        mAdapter = new PhaseEvaluationResultAdapter(this, acceptanceCheckList);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        mBeanStepInfo = (NBeanSegmentInfo) intent.getSerializableExtra("segment");
        if (mBeanStepInfo != null) {
            // segment_id is taken from the serialized segment.
            segmentId = mBeanStepInfo.segment_id;
        }
        phaseEvaluationResultPresenter = new PhaseEvaluationResultPresenterImpl(this, this);

    }

    @Override
    public void clicks(View view) {
        switch (view.getId()) {
            case R.id.iv_base_title_back:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
                break;
        }
    }

    @Override
    public void rewardDetailResult(BaseBean<SegmentBean> responseBody) {
        ProgressDialogUtil.dismiss();
        // A status other than 200 changes nothing on screen, apart from closing the dialog above.
        if (200 == responseBody.getStatus()) {
            mMemberComment = responseBody.getData().getMember_comment();
            if (mMemberComment != null && mMemberComment.content != null && !mMemberComment.equals("")) {
                tv_phaseEvaluate.setText(mMemberComment.content.trim());
            }
            if (mMemberComment != null) {
                // The score is halved to get whole stars and cut down, e.g. 10 gives 5 stars and 9
                // gives 4.
                rb_phaseEvaluate.setStar((int) (mMemberComment.score/2));
            }
            // Items are appended, not replaced, so a second successful answer adds its rows after
            // the first.
            acceptanceCheckList.addAll(responseBody.getData().getSegment_item());
            mAdapter.notifyDataSetChanged();
            listView_phaseEvaluationResult.setAdapter(mAdapter);
            if(mMemberComment == null){
            }
            else if(mMemberComment.money != 0){
                ll_phaseEvaluationOther.setVisibility(View.VISIBLE);
                ll_phaseMoneyContent.setVisibility(View.VISIBLE);
                tv_phaseMoneyContent.setText("安居宝帮您付给工人和监理"+mMemberComment.money+"元小费");
            }
           else if(mMemberComment.member_comment != null && !mMemberComment.member_comment.equals("")){
                ll_phaseEvaluationOther.setVisibility(View.VISIBLE);
                ll_phaseEvaluationCriticismContent.setVisibility(View.VISIBLE);
                tv_phaseEvaluationCriticismContent.setText(mMemberComment.member_comment);
            }
        }
    }

    @Override
    public void onFailureResponseBody(String message, String errorType) {
        ProgressDialogUtil.dismiss();
        ShowToast(message);
        // The error type "401" means the login has expired; the user is told and the token-expiry
        // handling in ActivityUtil runs.
        if (errorType.equals("401")) {
            BdToastUtil.show("登录过期");
            ActivityUtil.tokenOverTime();
        }
    }
}
