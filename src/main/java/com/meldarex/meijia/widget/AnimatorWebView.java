/*
 * A WebView that slides a separate header out of sight on an upward swipe and back in on a
 * downward one, moving itself into the freed space. setAWHeadview supplies the header and its
 * height and switches the gesture on. onTouch then measures the drag and calls hideView or
 * showView. Each runs a 500 ms AnimatorSet whose start and end callbacks toggle is_anim, so no
 * swipe fires mid-animation. The parent must give this view RelativeLayout params, since both
 * height changes cast to them.
 */
package com.meldarex.meijia.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class AnimatorWebView extends WebView implements View.OnTouchListener,Animator.AnimatorListener{

	public int headHeight;
	public View headview;
	private float lastY = 0;
	
	private int duration = 500;
	
	/**
	 * Drag distance in pixels, from the press point, that a swipe must pass before it acts.
	 */
	private int move_heigh = 100;
	/**
	 * Starts true and is true while the header is in view, so a hide is allowed; hideView sets it
	 * false and showView sets it true again.
	 */
	private boolean is_hide = true; // true is hide
	private boolean is_anim = false; // is anim
	private boolean is_show;
	
	public AnimatorWebView(Context context) {
		super(context);  
	}

	public AnimatorWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor registers the touch listener, so views built with the other two
		// ignore swipes.
		setOnTouchListener(this); 
	}

	public AnimatorWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
     * Touch the screen will trigger the events
     */
	@Override
	public boolean onTouch(View v,MotionEvent ev) {
		if (is_show) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Measured from the ACTION_DOWN point, not from the last move: with lastY 600, a
				// move to 480 gives -120, past -100, so the header hides.
				float disY = ev.getRawY() - lastY;
				if (!is_anim) {
					if (disY < -move_heigh && is_hide) {
						hideView();
					}
					if (disY > move_heigh && !is_hide) {
						showView();
					}
				}
			}
		}
		// Returning false leaves the event to the WebView, so the page still scrolls during the
		// gesture.
		return false;
	}

	/**
	 * Headview 
	 */
	public void setAWHeadview(View tabWidget,int _heigh) {
		setAWHeadview(tabWidget, _heigh, true);
	}

	public void setAWHeadview(View tabWidget,int _heigh, boolean isshow) {
		headview = tabWidget;
		headHeight = _heigh;
		is_show = isshow;
	}

	/**
     * Hide view animation
     */
	
    private void hideView() {
    	
		ObjectAnimator.ofFloat(headview, "y", 0, -headHeight).setDuration(500).start();
		ObjectAnimator.ofFloat(this, "y", headHeight, 0).setDuration(500).start();
        
		AnimatorSet Bookset = new AnimatorSet();

		Bookset.playTogether(ObjectAnimator.ofFloat(headview, "y", 0, -headHeight),
				ObjectAnimator.ofFloat(this, "y", headHeight, 0));

		Bookset.addListener(this);
		Bookset.setDuration(duration).start();

		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) this.getLayoutParams(); //取控件当前的布局参数
		// Grows the view by the header height as it slides up, e.g. 800 + 120 = 920, so its bottom
		// stays filled; the end of a later show takes it back to 800.
		linearParams.height = this.getHeight()+headHeight;
		this.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
        is_hide=false;
	}
	
    /**
     * Display View Animation
     */	
    private void showView() {
		
		AnimatorSet Bookset = new AnimatorSet();

		Bookset.playTogether(ObjectAnimator.ofFloat(headview, "y", -headHeight, 0),
				ObjectAnimator.ofFloat(this, "y", 0, headHeight));

		Bookset.addListener(this);
		Bookset.setDuration(duration).start();


        is_hide=true;
	}

	/**
	 * The animation begins
	 */
	@Override
	public void onAnimationStart(Animator animation) {
		is_anim=true;
	}

	/**
	 * Animation ends whatever the completion status can be notified to this method
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
        // Only a show's end (is_hide true again) shrinks the height; a hide's end keeps the
        // enlarged height.
        if(is_hide) {
        	RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) this.getLayoutParams(); //取控件当前的布局参数
    		linearParams.height -= headHeight;
    		this.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
        }
		is_anim=false;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}
	
	/**
	 * Rolling callback
	 */
	
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(callback != null){
        	// Passes the new vertical scroll offset t.
        	callback.ChangedCallback(t);
        }
    }

    private AWChangedCallback callback;
    
    public void setAWChangedCallback(AWChangedCallback _callback) {
    	callback = _callback;
    }

    public interface AWChangedCallback{
    	void ChangedCallback(float d);
    }
    
    /**
     * Initialization DWWebview
     */
	public void initDWWebView() {
        // Brings a hidden header back; goBack calls this so the previous page opens with the
        // header shown.
        if(!is_hide) {
        	showView();
        } 
	}
    
	/**
	 * Override Backward
	 */
	@Override
	public void goBack() {
		super.goBack();
		initDWWebView();
	}
	
}
