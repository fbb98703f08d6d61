/*
 * Shows a brand-category screen with a title, a back control, a service button and a list filled
 * by an adapter. onCreate inflates the layout and then wires every view in initViews. A tap on
 * list row 0 to 7 logs an analytics event and opens a web activity with a URL that differs only in
 * its fragment. The service button logs its own event and opens a second web activity, and the
 * back control finishes the screen.
 */
package com.meldarex.meijia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.meldarex.meijia.R;
import com.meldarex.meijia.adapter.HomeSubInclusiveBrandAdapter;
import com.meldarex.meijia.widget.NoScrollListView;

/**
 * @desc 一线品牌
 */
public class TenBrandActivity extends BaseActivity implements View.OnClickListener{

    /*===========variable==========*/
    private Button serviceButton;
    private RelativeLayout backLayout;
    private TextView titleView;
    private NoScrollListView brandList;
    private HomeSubInclusiveBrandAdapter brandAdapter;

    /*===========lifecyle==========*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because findViewById searches only the
        // inflated content; without it each lookup would return null and the first
        // setOnClickListener call would throw.
        setContentView(R.layout.activity_tenbrand);
        initViews();
    }

    /**
     * @desc 初始化所有的Views
     */
    private void initViews() {
        serviceButton = (Button) findViewById(R.id.btn_service);
        serviceButton.setOnClickListener(this);
        backLayout = (RelativeLayout) findViewById(R.id.btnBack);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.indicator);
        titleView.setText("\u4e00\u7ebf\u54c1\u724c");
        brandList = (NoScrollListView) findViewById(R.id.nsl_brand);
        // The adapter is created without data passed in, so the rows it shows come from the
        // adapter itself; the click positions below assume its first eight rows are in that fixed
        // order.
        brandAdapter = new HomeSubInclusiveBrandAdapter(mActivity);
        brandList.setAdapter(brandAdapter);

        // A single listener is created here, so its one Intent object serves every tap on the list
        // for the life of this screen.
        brandList.setOnItemClickListener(new BrandItemClickListener());
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning from either web page logs a browse event again.
        MobclickAgent.onEvent(mActivity, "TenBrandActivity_browse");
    }


    private class BrandItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * The same Intent is reused for each click; putExtra with the key "getUrl" replaces the
         * earlier value, so each launch carries only the URL chosen for the latest row.
         */
        private Intent webIntent = new Intent(mActivity, WebHomeSubBrandItemActivity.class);

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            // Rows map to fragments one to eight, except rows 4 and 5, which use "six" and "five"
            // in that order.
            switch (position) {
                case 0: // 地板
                    MobclickAgent.onEvent(mActivity, "TenBrandActivity_floor");
                    webIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#one");
                    break;
                case 1: // 墙地砖
                    MobclickAgent.onEvent(mActivity, "TenBrandActivity_wall");
                    webIntent.putExtra("getUrl",
                            "http://m.decor.example/api/package/principal#two");
                    break;
                case 2: // 橱柜
                    MobclickAgent.onEvent(mActivity, "TenBrandActivity_showcase");
                    webIntent.putExtra("getUrl",
                            "http://m.decor.example/api/package/principal#three");
                    break;
                case 3: // 卫浴
                    MobclickAgent.onEvent(mActivity, "TenBrandActivity_sanitaryWare");
                    webIntent.putExtra("getUrl",
                    		"http://m.decor.example/api/package/principal#four");

                    break;
                case 4: // 吊顶
                    MobclickAgent.onEvent(mActivity, "TenBrandActivity_ceiling");
                    webIntent.putExtra("getUrl", "http://m.decor.example/api/package/principal#six");
                    break;
                case 5: // 涂料
                    MobclickAgent.onEvent(mActivity, "TenBrandActivity_paint");
                    webIntent.putExtra("getUrl",
                    		"http://m.decor.example/api/package/principal#five");
                    break;
                case 6: // 强电
                    MobclickAgent.onEvent(mActivity, "TenBrandActivity_Electrical");
                    webIntent.putExtra("getUrl",
                    		"http://m.decor.example/api/package/principal#seven");

                    break;
                case 7: // 插座
                    MobclickAgent.onEvent(mActivity, "TenBrandActivity_socket");
                    webIntent.putExtra("getUrl",
                    		"http://m.decor.example/api/package/principal#eight");

                    break;
            }
            // The launch sits outside the switch, so it runs for every row once the switch has set
            // the URL.
            startActivity(webIntent);
        }

    }



	/*===========listeners==========*/
    /**
     * @param v
     * @desc 点击事件监听器
     */
    @Override
    public void onClick(View v) {
        // A fresh Intent is built on each click, but only the service branch fills and starts it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btnBack: // 返回按钮
                finish();
                break;
            case R.id.btn_service: // 客服按钮
                MobclickAgent.onEvent(mActivity, "TenBrandActivity_service");
                intent.setClass(mActivity, WebHomeSubInclusiveActivity.class);
                startActivity(intent);
                break;
        }
    }
}
