/*
 * Shows a scrollable page built in code that holds a single heading: the license title, centered
 * at 18sp. It uses the same 16dp padding and ScrollView wrapping as the other code-built pages.
 */
package com.meldarex.meijia.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 软件许可及服务：注册、绑定账号页面上“乐居宝软件许可及服务”链接打开的说明页
 */
public class LicenseAndService extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("乐居宝软件许可及服务");

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, scaled by screen density.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(this);
        titleView.setText("乐居宝软件许可及服务");
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        content.addView(titleView);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }
}
