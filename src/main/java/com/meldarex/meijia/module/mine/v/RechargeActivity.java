/*
 * Phone top-up screen that prefills the phone field with the stored user's mobile number and shows
 * three amount tiles in a grid, one of them highlighted. Tapping a tile stores its position in tag
 * and refreshes the adapter, so getView restyles every tile against the new selection. The back
 * control closes the screen with a slide animation, and the record link opens the exchange
 * history.
 */
package com.meldarex.meijia.module.mine.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;
import com.meldarex.meijia.widget.NoScrollGridView;
import com.meldarex.meijia.activity.ExchangeRecordActivity;

/**
 * 话费充值
 *
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvTitle;
    private Button mBtnRecharge;
    private EditText mCEtPhone;
    private NoScrollGridView mNGvMoney;
    /**
     * Grid position of the selected amount; starting at 0 means the first amount is highlighted
     * when the screen opens.
     */
    private int tag = 0;
    private MoneyAdapter mAdapter;
    /**
     * Amounts in display order; each index equals a grid position.
     */
    private int[] money = {5, 10, 20};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.tv_exchangeRecord).setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.indicator);
        mTvTitle.setText("话费充值");
        mBtnRecharge = (Button) findViewById(R.id.btn_recharge);
        mBtnRecharge.setOnClickListener(this);
        mCEtPhone = (EditText) findViewById(R.id.cet_phone);
        // mSharedPreferMgr is inherited from BaseActivity; the stored user's mobile becomes the
        // initial phone text.
        mCEtPhone.setText(mSharedPreferMgr.getUserBeanInfo().getMobile());
        mNGvMoney = (NoScrollGridView) findViewById(R.id.ngv_money);
        mAdapter = new MoneyAdapter();
        mNGvMoney.setAdapter(mAdapter);
        mNGvMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // notifyDataSetChanged makes the grid call getView again for each tile, and each
                // tile compares its position with the new tag.
                tag = position;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Built on every click but used only by the exchange-record branch.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.btnBack:
                finish();
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
                break;
            case R.id.tv_exchangeRecord:
                intent.setClass(this,ExchangeRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    private class MoneyAdapter extends BaseAdapter{


        public MoneyAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match the length of money; if the two differ, getView indexes past the
            // array or leaves amounts out.
            return 3;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the amount at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh tile on every call, so the selection styling below is applied to a
            // clean view each time.
            View view = LayoutInflater.from(RechargeActivity.this).inflate(R.layout.item_rechargemoney,null);
            TextView mTvLabel = (TextView) view.findViewById(R.id.textview);
            TextView mTvMoney = (TextView) view.findViewById(R.id.tv_money);
            LinearLayout mLlMoney = (LinearLayout) view.findViewById(R.id.ll_money);
            ImageView mImgLabel = (ImageView) view.findViewById(R.id.img_label);
            // Concatenating with an empty string turns the int into text, e.g. position 1 shows
            // 10.
            mTvMoney.setText(""+money[position]);
            // The selected tile gets purple text, a purple frame and the visible label image;
            // every other tile gets the grey frame, normal text color and its label image removed
            // from layout.
            if (tag == position){
                mTvMoney.setTextColor(getResources().getColor(R.color.home_bg_purple));
                mTvLabel.setTextColor(getResources().getColor(R.color.home_bg_purple));
                mLlMoney.setBackgroundResource(R.drawable.layout_frame_bg_radiu7_purple);
                mImgLabel.setVisibility(View.VISIBLE);
            }else {
                mTvMoney.setTextColor(getResources().getColor(R.color.btnTextNor));
                mTvLabel.setTextColor(getResources().getColor(R.color.btnTextNor));
                mLlMoney.setBackgroundResource(R.drawable.layout_frame_bg_radiu7_grey);
                mImgLabel.setVisibility(View.GONE);
            }
            return view;
        }


    }
}
