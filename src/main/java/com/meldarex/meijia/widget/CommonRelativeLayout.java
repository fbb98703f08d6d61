/*
 * A container that shows either an empty-data panel or an error panel, each with a message and a
 * reload button. The constructor inflates layout_common into this view, and only then does
 * initView find the children; every setter relies on that order. setErrorLayout and setEmptyLayout
 * show the container with one panel and replace that panel's click listener and message on each
 * call. hideLayout hides the container and both panels.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;

public class CommonRelativeLayout extends RelativeLayout {

    private LinearLayout llEmpty;
    private LinearLayout llError;

    private Button btnEmptyLoad;
    private Button btnErrorLoad;

    private TextView txtEmpty;
    private TextView txtError;


    public CommonRelativeLayout(Context context) {
        this(context, null);
    }

    public CommonRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot true places the inflated children directly under this layout, which is
        // where findViewById in initView searches.
        LayoutInflater.from(context).inflate(R.layout.layout_common, this, true);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        llError = (LinearLayout) findViewById(R.id.ll_error);

        btnEmptyLoad = (Button) findViewById(R.id.btn_empty_load);
        btnErrorLoad = (Button) findViewById(R.id.btn_error_load);

        txtEmpty = (TextView) findViewById(R.id.txt_empty);
        txtError = (TextView) findViewById(R.id.txt_error);
    }

    /**
     * 设置异常状况布局
     * @param errorMsg
     * @param errorLoad
     */
    public void setErrorLayout(final String errorMsg, View.OnClickListener errorLoad) {
        setVisibility(VISIBLE);
        llError.setVisibility(VISIBLE);
        // The two panels are kept exclusive, so switching from empty to error needs no hide call
        // first.
        llEmpty.setVisibility(GONE);

        btnErrorLoad.setOnClickListener(errorLoad);
        txtError.setText(errorMsg);
    }

    /**
     * 设置无数据状态的布局
     * @param emptyMsg
     * @param emptyLoad
     */
    public void setEmptyLayout(final String emptyMsg, View.OnClickListener emptyLoad) {
        setVisibility(VISIBLE);
        llEmpty.setVisibility(VISIBLE);
        llError.setVisibility(GONE);

        btnEmptyLoad.setOnClickListener(emptyLoad);
        txtEmpty.setText(emptyMsg);
    }

    /**
     * 隐藏布局
     */
    public void hideLayout() {
        setVisibility(GONE);
        llError.setVisibility(GONE);
        llEmpty.setVisibility(GONE);
    }
}
