/*
 * Rates a finished stage with one to five stars and an optional comment. The rating listener
 * stores score, shows the comment box and shows the matching label. submitEvaluation sends the
 * order, the segment, the doubled score and the content through the presenter. On success it
 * broadcasts REFRESH_DATA so the live page reloads, then closes.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanLogInfo;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.DecorateAliveEvalutionPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;
import com.meldarex.meijia.utils.Tool;
import com.meldarex.meijia.widget.RatingBar;

import java.util.HashMap;

/**
 * 装修直播：阶段完成后的匿名评价（星级 + 评论，未填评论时用星级对应的文字），提交到 api/sup-order/segment-comment
 */
public class DecorateAliveEvalutionActivity extends BaseActivity implements View.OnClickListener,
        BaseView.DecorateAliveEvalutionView {

    /**
     * Indexed by star count minus one: 1 star is 非常不满意 and 5 stars is 非常满意. The same labels serve
     * as the default comment text.
     */
    private static final String[] RATING_LABELS = new String[]{"非常不满意", "不满意", "一般", "很满意", "非常满意"};

    private RatingBar ratingBar;
    private TextView hintText;
    private TextView stageText;
    private Button commitButton;
    private EditText contentEdit;

    /**
     * Star count from the rating bar; 0 means nothing has been chosen and blocks the submit.
     */
    private int score;
    private String orderId;
    private NBeanLogInfo segmentInfo;
    private BasePresenter.DecorateAliveEvalutionPresenter decorateAliveEvalutionPresenter;

    public static void actionStart(Context context, String orderId, NBeanLogInfo info) {
        Intent intent = new Intent(context, DecorateAliveEvalutionActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("segment", info);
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
        return R.layout.activity_evalution_decorate_live;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_base_title_name);
        tvTitle.setText("匿名评价");
        ratingBar = (RatingBar) findViewById(R.id.flexibleRatingBar);
        hintText = (TextView) findViewById(R.id.tv_eva_hint_text);
        stageText = (TextView) findViewById(R.id.tv_stage);
        commitButton = (Button) findViewById(R.id.btn_commit);
        contentEdit = (EditText) findViewById(R.id.edt_text);
        // The comment box stays hidden until a star is chosen.
        contentEdit.setVisibility(View.GONE);
        commitButton.setEnabled(false);
        commitButton.setOnClickListener(this);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int ratingCount) {
                // 选了星级才能填写评论、提交
                score = ratingCount;
                commitButton.setEnabled(ratingCount > 0);
                contentEdit.setVisibility(View.VISIBLE);
                // The range check keeps the lookup valid; a count of 0 or above 5 leaves the hint
                // as it is.
                if (ratingCount >= 1 && ratingCount <= RATING_LABELS.length) {
                    hintText.setText(RATING_LABELS[ratingCount - 1]);
                }
            }
        });
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        segmentInfo = (NBeanLogInfo) getIntent().getSerializableExtra("segment");
        // Needs the segment extra with its segments set; the stage name makes up the
        // congratulation line.
        stageText.setText("恭喜您的工地完成" + segmentInfo.segments.name);
        decorateAliveEvalutionPresenter = new DecorateAliveEvalutionPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                goBack();
                break;
            case R.id.btn_commit:
                submitEvaluation();
                break;
        }
    }

    private void submitEvaluation() {
        // The button is enabled only above 0, but this check also keeps RATING_LABELS[score - 1]
        // below from reading index -1.
        if (score == 0) {
            ShowToast("请选择一个星级");
            return;
        }
        ProgressDialogUtil.show(this);
        // Starts from the common request map and then adds the evaluation fields.
        HashMap<String, String> params = Tool.getInstance().getCommonRequestMap(this);
        params.put("order_id", orderId);
        params.put("segment_id", segmentInfo.segment_id);
        // Sent doubled as a decimal string: 4 stars becomes "8.0", and 5 stars becomes "10.0".
        params.put("score", String.valueOf(score * 2.0));
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // A blank comment falls back to the star label; for example, 3 stars gives 一般.
            content = RATING_LABELS[score - 1];
        }
        params.put("content", content);
        decorateAliveEvalutionPresenter.commitSegmentComment(params);
    }

    @Override
    public void evalutionSuccessResult() {
        ProgressDialogUtil.dismiss();
        ShowToast("评价成功");
        // 通知装修直播页重新加载
        sendBroadcast(new Intent(UserDecorateAliveActivity.REFRESH_DATA));
        goBack();
    }

    @Override
    public void onFailureResponseBody(String act, String errorMsg) {
        ProgressDialogUtil.dismiss();
        ShowToast(act);
    }
}
