/*
 * Error panel showing an icon and message from its XML attributes that swaps places with the
 * screen's content. Callers register the content view or views with initFailed; showFailedMessage
 * then makes the panel visible, hides that content and optionally puts a click listener on both
 * icon and text, and hideFailed reverses this. buildErrorCode turns a numeric error code into the
 * message shown, and for 401 it also shows a toast and calls ActivityUtil.tokenOverTime.
 */
package com.meldarex.meijia.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.ActivityUtil;

/**
 * Description:加载失败时显示的布局
 * </br>
 */
public class FailedLayout extends LinearLayout {
    private final static String TAG = "FailedLayout";
    private LinearLayout llFailedContent;
    private ImageView imgIcon;
    private TextView txtMessage;
    private View mContentView;
    private View[] mContentViews;


    public FailedLayout(Context context) {
        this(context, null);
    }

    public FailedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FailedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs
                , R.styleable.FailedLayout, defStyleAttr, 0);
        // index 1: failed message text, index 0: failed image
        final String failedMessage = ta.getString(1);
        // With no image attribute the icon falls back to btn_larg_02; a missing message attribute
        // gives null, which leaves the text empty.
        final int failedImageId = ta.getResourceId(0, R.mipmap.btn_larg_02);


        // Attaching to this layout makes layout_failed's views its children, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_failed, this, true);
        llFailedContent = (LinearLayout) findViewById(R.id.ll_failed);
        imgIcon = (ImageView) findViewById(R.id.img_failed_icon);
        txtMessage = (TextView) findViewById(R.id.txt_failed_message);
        imgIcon.setImageResource(failedImageId);
        txtMessage.setText(failedMessage);
        ta.recycle();
    }

    @Deprecated
    public void show() {
        setVisibility(View.VISIBLE);
    }
    @Deprecated
    public void hide() {
        setVisibility(View.GONE);
    }

    public void setFailedMessageNoTry(String failedMessage) {
        txtMessage.setText(failedMessage);

    }

    public void setFailedMessage(String failedMessage) {
        txtMessage.setText(failedMessage);
    }

    public void setFailedMessage(@StringRes int failedMessageId) {
        String msg = getResources().getString(failedMessageId);
        setFailedMessage(msg);
    }

    public void setFailedIcon(@DrawableRes int iconId) {
        imgIcon.setImageResource(iconId);
    }

    /**
     * The same listener goes on icon and text so a tap on either one triggers it.
     */
    public void setOnFailedClick(View.OnClickListener onFailedClick) {
        imgIcon.setOnClickListener(onFailedClick);
        txtMessage.setOnClickListener(onFailedClick);
    }

    /**
     * A single registered view takes precedence: setContentViewVisibility ignores mContentViews
     * while mContentView is set, and a call with exactly one View picks this overload.
     */
    public void initFailed(View contentView) {
        this.mContentView = contentView;
    }
    public void initFailed(View... contentViews) {
        this.mContentViews = contentViews;
    }
    public void hideFailedIcon() {
        imgIcon.setVisibility(View.GONE);
    }

    private void setContentViewVisibility(int visibility) {

        if (mContentView != null) {
            mContentView.setVisibility(visibility);
        } else if (mContentViews != null && mContentViews.length > 0) {
            // Every array entry must be non-null; there is no per-element check.
            for (int i = 0; i < mContentViews.length; i++) {
                mContentViews[i].setVisibility(visibility);
            }
        }
    }

    public void showFailedMessage(View.OnClickListener onClickListener) {
        show();
        setContentViewVisibility(View.GONE);
        // A null listener keeps whatever click handler was set earlier.
        if (onClickListener != null) {
            setOnFailedClick(onClickListener);
        }
    }

    public void showFailedMessage(int errorCode, View.OnClickListener onClickListener) {
        show();
        setContentViewVisibility(View.GONE);
        // Goes through buildErrorCode, so code 401 here also shows a toast and calls
        // ActivityUtil.tokenOverTime besides setting the text.
        String error = buildErrorCode(errorCode);
        setFailedMessage(error);
        if (onClickListener != null) {
            setOnFailedClick(onClickListener);
        }
    }


    public void hideFailed() {
        hide();
        setContentViewVisibility(View.VISIBLE);
    }

    /**
     * Clears only the reference setContentViewVisibility would use: with mContentView set,
     * mContentViews is left as it is.
     */
    public void onDestroy(){
        if(mContentView!=null){
            mContentView=null;
        }else if(mContentViews!=null){
            mContentViews=null;
        }


    }
    /**
     * Maps codes to messages: 201 request timeout, 401 login timeout, 402 data error, 202 no data,
     * 601 bad returned data, 602 parse error, anything else request error; only 201, 401, 402 and
     * the default case are logged.
     */
    public static String buildErrorCode(int errorCode) {
        String error = "";
        switch (errorCode) {
            case 201:
                error = "请求超时";
                Log.e(TAG, error);
                break;
            case 401:
                error = "登录超时";
                Log.e(TAG, error);
                BdToastUtil.show(error);
                ActivityUtil.tokenOverTime();
                break;
            case 402:
                error = "数据错误";
                Log.e(TAG, error);
                break;
            case 202:
                error = "暂无数据";
                break;
            case 601:
                error = "返回数据错误";
                break;
            case 602:
                error = "数据解析错误";
                break;
            default:
                error = "请求错误";
                Log.e(TAG, error);
                break;
        }

        return error;
    }
}
