/*
 * Builds, on first request, the refresh header and the optional load-more footer for
 * BGARefreshLayout. Each is a centred row holding a 24dp progress circle and a status text. The
 * layout calls the changeTo methods as the pull state moves; these only swap the header's text and
 * show or hide its progress circle. They use fields that exist only after getRefreshHeaderView has
 * run.
 */
package com.meldarex.meijia.widget.mjbRefreshLayout.other;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * BGARefreshLayout 的默认刷新头部和加载更多底部：进度圈加提示文字
 */
public class BGANormalRefreshViewHolder {

    private Context mContext;
    private boolean mIsLoadingMoreEnabled;

    private LinearLayout mRefreshHeaderView;
    private ProgressBar mHeaderProgressBar;
    private TextView mHeaderStatusTv;

    private LinearLayout mLoadMoreFooterView;

    private String mPullDownRefreshText = "下拉刷新";
    private String mReleaseRefreshText = "释放更新";
    private String mRefreshingText = "加载中...";
    private String mLoadingMoreText = "加载中...";

    /**
     * @param context
     * @param isLoadingMoreEnabled 上拉加载更多是否可用
     */
    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    private int dp(float dp) {
        // Converts dp to pixels, rounding to nearest. At density 2.0, dp(15) is 30.5 plus
        // truncation, giving 30; at 1.5, dp(24) is 36.5, giving 36.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The row puts 15dp of space above and below and 10dp between the circle and the text.
     */
    private LinearLayout buildRow(ProgressBar progressBar, TextView textView) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, dp(15), 0, dp(15));
        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(dp(24), dp(24));
        plp.rightMargin = dp(10);
        row.addView(progressBar, plp);
        row.addView(textView);
        return row;
    }

    /**
     * 下拉刷新的头部
     */
    public View getRefreshHeaderView() {
        if (mRefreshHeaderView == null) {
            mHeaderProgressBar = new ProgressBar(mContext);
            // INVISIBLE rather than GONE keeps the circle's space, so the text does not shift when
            // the circle appears during refreshing.
            mHeaderProgressBar.setVisibility(View.INVISIBLE);
            mHeaderStatusTv = new TextView(mContext);
            mHeaderStatusTv.setText(mPullDownRefreshText);
            mRefreshHeaderView = buildRow(mHeaderProgressBar, mHeaderStatusTv);
        }
        return mRefreshHeaderView;
    }

    /**
     * 上拉加载更多的底部，不可用时为 null
     */
    public View getLoadMoreFooterView() {
        // When load-more is off, no footer is ever built and the layout adds none.
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
        if (mLoadMoreFooterView == null) {
            TextView footerStatusTv = new TextView(mContext);
            footerStatusTv.setText(mLoadingMoreText);
            mLoadMoreFooterView = buildRow(new ProgressBar(mContext), footerStatusTv);
        }
        return mLoadMoreFooterView;
    }

    public void changeToIdle() {
    }

    /**
     * Requires getRefreshHeaderView to have run first, because mHeaderProgressBar and
     * mHeaderStatusTv are created there; the same holds for the other header state methods.
     */
    public void changeToPullDown() {
        mHeaderProgressBar.setVisibility(View.INVISIBLE);
        mHeaderStatusTv.setText(mPullDownRefreshText);
    }

    public void changeToReleaseRefresh() {
        mHeaderProgressBar.setVisibility(View.INVISIBLE);
        mHeaderStatusTv.setText(mReleaseRefreshText);
    }

    public void changeToRefreshing() {
        mHeaderProgressBar.setVisibility(View.VISIBLE);
        mHeaderStatusTv.setText(mRefreshingText);
    }

    /**
     * Puts the header back to its pull-down look, ready for the next pull.
     */
    public void onEndRefreshing() {
        mHeaderProgressBar.setVisibility(View.INVISIBLE);
        mHeaderStatusTv.setText(mPullDownRefreshText);
    }
}
