/*
 * Builds a container in code with three centred children: an empty-data text, a progress spinner,
 * and an error block with a retry button. It inserts the container into the list's parent next to
 * the list and registers it as the list's empty view. The list then switches between itself and
 * the container according to whether its adapter is empty. The show methods only choose which of
 * the three children is visible, hiding the others first, and the retry button forwards each click
 * to whatever listener is set at that moment.
 */
package com.meldarex.meijia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表的空数据、加载中、加载失败三种提示：放在列表旁边，作为列表的 emptyView，
 * 列表没有数据时显示当前状态对应的提示
 */
public class EmptyLayout {

	private Context mContext;
	private AbsListView mListView;
	private FrameLayout mContainer;
	private TextView mEmptyView;
	private ProgressBar mLoadingView;
	private LinearLayout mErrorView;
	private Button mErrorButton;
	private View.OnClickListener mErrorButtonClickListener;

	public EmptyLayout(Context context, AbsListView listView) {
		mContext = context;
		mListView = listView;
		initViews();
	}

	private void initViews() {
		mContainer = new FrameLayout(mContext);

		FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

		mEmptyView = new TextView(mContext);
		mEmptyView.setText("暂无数据");
		mEmptyView.setGravity(Gravity.CENTER);
		mContainer.addView(mEmptyView, center);

		mLoadingView = new ProgressBar(mContext);
		// A separate copy of the centred params, so each view has its own LayoutParams object.
		mContainer.addView(mLoadingView, new FrameLayout.LayoutParams(center));

		mErrorView = new LinearLayout(mContext);
		mErrorView.setOrientation(LinearLayout.VERTICAL);
		mErrorView.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView errorText = new TextView(mContext);
		errorText.setText("加载失败，请检查网络");
		mErrorView.addView(errorText);
		mErrorButton = new Button(mContext);
		mErrorButton.setText("重新加载");
		// Wrapped so the listener can be set or replaced after construction; with none set, a tap
		// does nothing.
		mErrorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mErrorButtonClickListener != null) {
					mErrorButtonClickListener.onClick(v);
				}
			}
		});
		mErrorView.addView(mErrorButton);
		mContainer.addView(mErrorView, new FrameLayout.LayoutParams(center));

		// All three start hidden, so the container shows nothing until a show method is called.
		hideAll();

		// 放在列表的位置后面，列表没有数据时由列表切换显示
		ViewGroup parent = (ViewGroup) mListView.getParent();
		if (parent != null) {
			// Placed right after the list with the list's own layout params, so it takes the same
			// slot; if the list has no parent yet, the container is not added anywhere.
			parent.addView(mContainer, parent.indexOfChild(mListView) + 1, mListView.getLayoutParams());
		}
		mListView.setEmptyView(mContainer);
	}

	private void hideAll() {
		mEmptyView.setVisibility(View.GONE);
		mLoadingView.setVisibility(View.GONE);
		mErrorView.setVisibility(View.GONE);
	}

	/**
	 * 显示空数据提示
	 */
	public void showEmpty() {
		hideAll();
		mEmptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示加载中
	 */
	public void showLoading() {
		hideAll();
		mLoadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示加载失败和重新加载按钮
	 */
	public void showError() {
		hideAll();
		mErrorView.setVisibility(View.VISIBLE);
	}

	/**
	 * 结束加载中
	 */
	public void stopLoading() {
		// Unlike the show methods, this only hides the spinner and leaves the other two as they
		// are, so the container may end up showing nothing.
		mLoadingView.setVisibility(View.GONE);
	}

	public void setEmptyMessage(String message) {
		mEmptyView.setText(message);
	}

	public void setErrorButtonClickListener(View.OnClickListener listener) {
		mErrorButtonClickListener = listener;
	}
}
