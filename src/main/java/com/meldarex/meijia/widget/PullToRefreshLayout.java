/*
 * Wraps one scrollable child so it can be dragged down to refresh and up to load more.
 * dispatchTouchEvent turns vertical drags at the content's ends into the pullDownY and pullUpY
 * offsets and a state, onLayout moves header, content and footer by those offsets, and a release
 * past the threshold calls the PullToRefreshListener. The caller then calls refreshFinish or
 * loadmoreFinish, which after a second sets the state to DONE and animates the offsets back.
 */
package com.meldarex.meijia.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的布局：布局文件中的第一个子视图为内容（可滚动视图），头部和底部提示由代码创建
 */
public class PullToRefreshLayout extends FrameLayout {

	/** 刷新、加载的结果 */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	/**
	 * INIT and DONE are idle, the RELEASE_TO states mean the pull has passed its threshold, and
	 * REFRESHING and LOADING wait for the caller to finish.
	 */
	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	// 拖动的阻尼
	private static final float RADIO = 2f;

	/**
	 * Finger travel is divided by RADIO, so a 100 px drag moves the content 50 px.
	 */
	private int state = INIT;
	private PullToRefreshListener refreshListener;
	private float pullDownY = 0; // 下拉距离
	private float pullUpY = 0; // 上拉距离（负数）
	private float lastY;
	private float refreshDist;
	private float loadmoreDist;
	private boolean pulling;
	private View pullableView;
	private TextView headerView;
	private TextView footerView;
	private ValueAnimator backAnimator;
	private Handler handler = new Handler();

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		// Both thresholds must be set before createTip runs, since the tips take their height from
		// refreshDist.
		refreshDist = 60 * density;
		loadmoreDist = 60 * density;
		headerView = createTip(context);
		footerView = createTip(context);
	}

	private TextView createTip(Context context) {
		TextView tip = new TextView(context);
		tip.setGravity(Gravity.CENTER);
		tip.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDist));
		return tip;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The content must be the inflated first child; it is read before the tips are added after
		// it.
		pullableView = getChildAt(0);
		addView(headerView);
		addView(footerView);
		changeState(INIT);
	}

	public void setRefreshListener(PullToRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * 刷新结束：显示结果，1秒后收起头部
	 */
	public void refreshFinish(int refreshResult) {
		// The result text appears at once; after 1000 ms the state becomes DONE, so hide animates
		// the header back to 0.
		headerView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				changeState(DONE);
				hide();
			}
		}, 1000);
	}

	/**
	 * 加载结束：显示结果，1秒后收起底部
	 */
	public void loadmoreFinish(int refreshResult) {
		footerView.setText(refreshResult == SUCCEED ? "加载成功" : "加载失败");
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				changeState(DONE);
				hide();
			}
		}, 1000);
	}

	private void changeState(int to) {
		state = to;
		switch (state) {
		case INIT:
		case DONE:
			headerView.setText("下拉刷新");
			footerView.setText("上拉加载更多");
			break;
		case RELEASE_TO_REFRESH:
			headerView.setText("释放立即刷新");
			break;
		case REFRESHING:
			headerView.setText("正在刷新...");
			break;
		case RELEASE_TO_LOAD:
			footerView.setText("释放立即加载");
			break;
		case LOADING:
			footerView.setText("正在加载...");
			break;
		default:
			break;
		}
	}

	private boolean canPullDown() {
		// canScrollVertically(-1) returning false means the content is at its top; canPullUp
		// checks the bottom with 1.
		return pullableView != null && !pullableView.canScrollVertically(-1);
	}

	private boolean canPullUp() {
		return pullableView != null && !pullableView.canScrollVertically(1);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running rebound, so the drag continues from the current
			// offset.
			lastY = ev.getY();
			pulling = false;
			if (backAnimator != null) {
				backAnimator.cancel();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = (ev.getY() - lastY) / RADIO;
			lastY = ev.getY();
			// A downward pull starts only when the content is at its top, no upward pull is
			// showing and no load is running; once pullDownY is positive, moves in either
			// direction keep adjusting it.
			if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && canPullDown())) {
				// The offset is clamped at zero, so pushing back up past the start ends the pull
				// instead of turning it into a pull-up.
				pullDownY = Math.max(0, pullDownY + dy);
				if (state != REFRESHING) {
					// While a refresh runs, the header keeps its refreshing text.
					changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
				}
				startPulling(ev);
				requestLayout();
				// Consuming the move keeps it from the content, so the content does not scroll
				// while it is being pulled.
				return true;
			} else if (pullUpY < 0 || (dy < 0 && pullDownY == 0 && state != REFRESHING && canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
				if (state != LOADING) {
					changeState(-pullUpY >= loadmoreDist ? RELEASE_TO_LOAD : INIT);
				}
				startPulling(ev);
				requestLayout();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release past the threshold starts the refresh or load and calls the listener
			// before the rebound.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (refreshListener != null) {
					refreshListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				if (refreshListener != null) {
					refreshListener.onLoadMore(this);
				}
			}
			// Any gesture that moved the layout ends with a rebound, and the up event is not
			// passed on to the content.
			if (pulling || pullDownY > 0 || pullUpY < 0) {
				hide();
				pulling = false;
				return true;
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 开始拉动时取消子视图的触摸（避免点击、滚动） */
	private void startPulling(MotionEvent ev) {
		if (!pulling) {
			pulling = true;
			// The cancel is sent once per gesture, so the content drops any press or scroll it
			// began before the pull took over.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
		}
	}

	/** 回弹：刷新、加载中停在提示高度，否则收起 */
	private void hide() {
		final float fromDown = pullDownY;
		final float fromUp = pullUpY;
		// While refreshing, the header settles at no more than the threshold, for example 120 px
		// when pulled to 200 px with a 120 px threshold; otherwise both offsets return to 0.
		final float toDown = state == REFRESHING ? Math.min(fromDown, refreshDist) : 0;
		final float toUp = state == LOADING ? Math.max(fromUp, -loadmoreDist) : 0;
		if (backAnimator != null) {
			backAnimator.cancel();
		}
		backAnimator = ValueAnimator.ofFloat(0f, 1f);
		backAnimator.setDuration(200);
		backAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float f = (Float) animation.getAnimatedValue();
				pullDownY = fromDown + (toDown - fromDown) * f;
				pullUpY = fromUp + (toUp - fromUp) * f;
				requestLayout();
			}
		});
		backAnimator.start();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (pullableView == null) {
			super.onLayout(changed, l, t, r, b);
			return;
		}
		int width = r - l;
		// The header sits just above the content and the footer just below it, and all three are
		// shifted by the combined offset.
		int offset = (int) (pullDownY + pullUpY);
		headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
		pullableView.layout(0, offset, width, offset + pullableView.getMeasuredHeight());
		footerView.layout(0, offset + pullableView.getMeasuredHeight(), width,
				offset + pullableView.getMeasuredHeight() + footerView.getMeasuredHeight());
	}
}
