/*
 * Lists one stage's acceptance standards for the owner and submits the owner's confirmation.
 * onCreate reads the order and segment extras before initView, because the header uses the
 * supervisor and the segment name. initData loads the standards through the presenter; the result
 * fills the list that StandardAdapter draws and switches the empty hint. The confirm button asks
 * the presenter to accept the whole segment. Success broadcasts REFRESH_DATA for the live page and
 * closes.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanLogInfo;
import com.meldarex.meijia.module.Bean.NBeanOrder;
import com.meldarex.meijia.module.Bean.NBeanStageStandardInfo;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.DecorateLiveStageEvalutionPresenterImpl;
import com.meldarex.meijia.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 装修直播：监理验收完一个阶段后请业主确认。顶部是监理和"我已验收X，请业主确认！"，列出该阶段的验收标准，
 * "确认验收"提交阶段完成（api/sup-order/segment-complete）
 */
public class DecorateLiveStageEvalutionActivity extends BaseActivity implements View.OnClickListener,
        BaseView.DecorateLiveStageEvalutionView {

    /**
     * Order from the orderInfo extra; it supplies the id for both requests and the supervisor
     * shown in the header.
     */
    private NBeanOrder order;
    /**
     * Segment from the segmentInfo extra: segment_id goes into both requests and segments.name
     * into the header text.
     */
    private NBeanLogInfo segmentInfo;
    /**
     * Backing list for StandardAdapter; each load replaces its contents.
     */
    private List<NBeanStageStandardInfo> standards = new ArrayList<NBeanStageStandardInfo>();
    private StandardAdapter adapter;
    private TextView tvEmpty;
    private BasePresenter.DecorateLiveStageEvalutionPresenter decorateLiveStageEvalutionPresenter;

    public static void actionStart(Context context, NBeanOrder order, NBeanLogInfo info) {
        Intent intent = new Intent(context, DecorateLiveStageEvalutionActivity.class);
        intent.putExtra("orderInfo", order);
        intent.putExtra("segmentInfo", info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because initView uses order.teamer_supervisor and
        // segmentInfo.segments.
        order = (NBeanOrder) getIntent().getSerializableExtra("orderInfo");
        segmentInfo = (NBeanLogInfo) getIntent().getSerializableExtra("segmentInfo");
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_decoration_stage_evalution;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_base_title_name);
        tvTitle.setText("阶段验收");
        Button btnCheck = (Button) findViewById(R.id.check_btn);
        btnCheck.setOnClickListener(this);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        TextView supervisorName = (TextView) findViewById(R.id.tv_surpervior_name);
        ImageView avatarView = (ImageView) findViewById(R.id.img_user_avater);
        TextView contentText = (TextView) findViewById(R.id.tv_content);
        // Supervisor and avatar are optional; when either is missing, the name or image keeps what
        // the layout shows.
        if (order.teamer_supervisor != null) {
            supervisorName.setText(order.teamer_supervisor.nickname);
            if (order.teamer_supervisor.avatar != null) {
                Glide.with(this).load(order.teamer_supervisor.avatar.getUrl()).into(avatarView);
            }
        }
        contentText.setText("我已验收" + segmentInfo.segments.name + "，请业主确认！");

        ListView listView = (ListView) findViewById(R.id.lv_standard);
        adapter = new StandardAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        decorateLiveStageEvalutionPresenter = new DecorateLiveStageEvalutionPresenterImpl(this);
        loadStandards();
    }

    private void loadStandards() {
        // The dialog is dismissed in getSegementDataSuccess, getSegmentDataFail or
        // onFailureResponseBody.
        ProgressDialogUtil.show(this);
        decorateLiveStageEvalutionPresenter.segmentDatas(this, order.id, segmentInfo.segment_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                goBack();
                break;
            case R.id.check_btn:
                // Closed again by acceptanceAllSuccess or onFailureResponseBody.
                ProgressDialogUtil.show(this);
                decorateLiveStageEvalutionPresenter.acceptanceAll(order.id, segmentInfo.segment_id);
                break;
        }
    }

    @Override
    public void getSegementDataSuccess(List<NBeanStageStandardInfo> standardInfoList) {
        ProgressDialogUtil.dismiss();
        // Cleared first so that a null list shows as empty rather than keeping the old items.
        standards.clear();
        if (standardInfoList != null) {
            standards.addAll(standardInfoList);
        }
        adapter.notifyDataSetChanged();
        // The empty hint shows whenever nothing came back, including when the list is null.
        tvEmpty.setVisibility(standards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getSegmentDataFail() {
        ProgressDialogUtil.dismiss();
        // Earlier items stay in the list, but the empty hint is shown over them.
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void acceptanceAllSuccess() {
        ProgressDialogUtil.dismiss();
        ShowToast("验收成功");
        // 通知装修直播页重新加载
        sendBroadcast(new Intent(UserDecorateAliveActivity.REFRESH_DATA));
        goBack();
    }

    @Override
    public void onFailureResponseBody(String act, String errorMsg) {
        ProgressDialogUtil.dismiss();
        ShowToast(act);
    }

    /**
     * 验收标准：名称和是否已验收
     */
    private class StandardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return standards.size();
        }

        @Override
        public Object getItem(int position) {
            return standards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(DecorateLiveStageEvalutionActivity.this, R.layout.item_stage_standard, null);
            }
            NBeanStageStandardInfo info = standards.get(position);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_standard_name);
            TextView tvCheck = (TextView) convertView.findViewById(R.id.tv_standard_check);
            // A standard without segments shows a blank name.
            tvName.setText(info.segments == null ? "" : info.segments.title);
            // Only the exact string Yes counts as checked; null or any other value shows 未验收.
            tvCheck.setText("Yes".equals(info.is_check) ? "已验收" : "未验收");
            return convertView;
        }
    }
}
