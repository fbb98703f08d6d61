/*
 * Lists the honor strings passed in the launching intent's "honorlist" string-array extra, one
 * text row each, and closes with a slide animation when the back control is tapped. onCreate runs
 * initView, which finds the views and reads the extra, before initData, which attaches
 * HonorAdapter only when the extra was present.
 */
package com.meldarex.meijia.module.renderings.v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.base.BaseActivity;

public class PersonHonorActivity extends BaseActivity {
    private RelativeLayout mBtnBack;
    private ListView mListView;
    private String[] honor;
    private HonorAdapter mHonorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_honor;
    }

    @Override
    protected void initView() {
        mBtnBack = (RelativeLayout) findViewById(R.id.btnback);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The transition is set right after finish so the closing screen uses the
                // slide-left animations.
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
            }
        });
        mListView = (ListView) findViewById(R.id.honorlist);
        honor = getIntent().getStringArrayExtra("honorlist");
    }

    @Override
    protected void initData() {
        // HonorAdapter reads honor.length without a null check, so it is attached only when the
        // extra exists; otherwise the list stays empty.
        if (honor != null) {
            mHonorAdapter = new HonorAdapter();
            mListView.setAdapter(mHonorAdapter);
        }
    }

    class HonorAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return honor.length;
        }
        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the honor string at that position.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View mview, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its TextView cached in a ViewHolder tag only when no recycled
            // view is passed in; recycled rows reuse the cached holder.
            if (mview == null) {
                holder = new ViewHolder();
                mview = LayoutInflater.from(PersonHonorActivity.this).inflate(R.layout.personhonor_item, null);
                holder.tx = (TextView) mview.findViewById(R.id.tv_honor);
                mview.setTag(holder);
            } else {
                holder = (ViewHolder) mview.getTag();
            }
            holder.tx.setText(honor[position]);
            return mview;
        }
    }

    private class ViewHolder {
        TextView tx;
    }

}
