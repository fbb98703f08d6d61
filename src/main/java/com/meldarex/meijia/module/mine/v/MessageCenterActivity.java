/*
 * Lists messages under a title taken from the intent. It uses a serializable "data" extra when one
 * is passed and otherwise loads the list through the presenter. Every path (the extra, a
 * status-200 reply, any other status, a failure) ends in showMessages. That method refills the one
 * list the adapter was built on and toggles the empty text. initView must run before initData
 * because showMessages relies on mAdapter and tvEmpty.
 */
package com.meldarex.meijia.module.mine.v;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.MessageCenterAdapter;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.MessageCenterBean;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.p.MessageCenterPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表（系统消息 / 装修动态消息）：标题由 title 传入；消息列表由 data 传入，没有传时从消息中心接口加载
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener,
        BaseView.MessageCenterView {

    private ListView lvMessages;
    private TextView tvEmpty;
    /**
     * The adapter holds this same list instance, so the list is cleared and refilled in place
     * rather than replaced.
     */
    private List<MessageCenterBean> mMessages = new ArrayList<MessageCenterBean>();
    private MessageCenterAdapter mAdapter;
    private BasePresenter.MessageCenterPresenter messageCenterPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_base_title_name);
        tvTitle.setText(getIntent().getStringExtra("title"));
        lvMessages = (ListView) findViewById(R.id.lv_message_center);
        tvEmpty = (TextView) findViewById(R.id.tv_message_center_empty);
        mAdapter = new MessageCenterAdapter(this, mMessages);
        lvMessages.setAdapter(mAdapter);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // The extra must be a serializable List of MessageCenterBean; when it is absent, the
        // messages are loaded from the network instead.
        List<MessageCenterBean> data = (List<MessageCenterBean>) getIntent().getSerializableExtra("data");
        if (data != null) {
            showMessages(data);
        } else {
            messageCenterPresenter = new MessageCenterPresenterImpl(this, this);
            messageCenterPresenter.getMsgCenter();
        }
    }

    private void showMessages(List<MessageCenterBean> data) {
        // Clearing first means a null argument leaves an empty list, which makes the empty text
        // visible.
        mMessages.clear();
        if (data != null) {
            mMessages.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
        tvEmpty.setVisibility(mMessages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void messageResult(BaseBean<List<MessageCenterBean>> baseBean) {
        // Only status 200 counts as success; any other status empties the list instead of keeping
        // older items.
        if (baseBean.getStatus() == 200) {
            showMessages(baseBean.getData());
        } else {
            showMessages(null);
        }
    }

    @Override
    public void onFailureResponseBody(String act, String errorMsg) {
        showMessages(null);
        // The toast shows the first argument, act, not errorMsg.
        ShowToast(act);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_title_back:
                goBack();
                break;
        }
    }
}
