/*
 * A WebView that slides a header view in and out together with itself and reports its vertical
 * scroll offset to a callback. Hiding and showing animate the header's and this view's y positions
 * as one AnimatorSet, and they change this view's LinearLayout height by headHeight so that the
 * page still fills the space the header leaves. is_hide carries the state between calls: it is
 * true once the header has been shown. goBack and notifyUrlLoading both go through initDWWebView,
 * which brings a hidden header back. setDWHeadview must be called before any animation runs.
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
import android.widget.LinearLayout;

public class DWWebView extends WebView implements View.OnTouchListener,
        Animator.AnimatorListener {

    private float lastY = 0;

    /**
     * The header view and its height in pixels, given by setDWHeadview; the animations move the
     * header between y = -headHeight and y = 0.
     */
    public View headview;
    public int headHeight;

    /**
     * Length in milliseconds of each AnimatorSet.
     */
    private int duration = 500;

    private int move_heigh = 100;

    /**
     * True after showView and false after hideView; it starts true, so the header counts as shown
     * until it is hidden.
     */
    private boolean is_hide = true;
    /**
     * Set while an AnimatorSet that has this view as its listener is running.
     */
    private boolean is_anim = false;

    private boolean is_show;

    public DWWebView(Context p_context) {
        super(p_context);
    }

    public DWWebView(Context p_context, AttributeSet p_attrs) {
        super(p_context, p_attrs);
        // Only this constructor registers the view as its own touch listener. onTouch returns
        // false, so events still reach the WebView.
        setOnTouchListener(this);
    }

    public DWWebView(Context p_context, AttributeSet p_attrs, int p_defStyle) {
        super(p_context, p_attrs, p_defStyle);
    }

    @Override
    public boolean onTouch(View p_v, MotionEvent p_event) {
        return false;
    }

    public void setDWHeadview(View headview, int p_headHeight) {
        setDWHeadview(headview, p_headHeight, true);
    }

    public void setDWHeadview(View headview, int p_headHeight, boolean p_is_show) {
        this.headview = headview;
        headHeight = p_headHeight;
        is_show = p_is_show;
    }

    private void hideView() {
        ObjectAnimator.ofFloat(headview, "y", 0, -headHeight)
                .setDuration(500).start();
        ObjectAnimator.ofFloat(this, "y", headHeight, 0).setDuration(500)
                .start();

        AnimatorSet set = new AnimatorSet();
        // The header moves up by its own height while this view moves up from y = headHeight to 0
        // and takes the header's place.
        set.playTogether(ObjectAnimator.ofFloat(headview, "y", 0, -headHeight),
                ObjectAnimator.ofFloat(this, "y", headHeight, 0));
        set.setDuration(duration).start();
        set.addListener(this);
        // The cast needs a LinearLayout parent.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) this
                .getLayoutParams();
        // The view grows by the header height so that its bottom edge stays where it was after the
        // upward move. For example, 1000 px with headHeight 100 becomes 1100 px.
        p.height = this.getHeight() + headHeight;
        this.setLayoutParams(p);

        is_hide = false;
    }

    private void showView() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(headview, "y", -headHeight, 0),
                ObjectAnimator.ofFloat(this, "y", 0, headHeight));
        set.setDuration(duration).start();
        set.addListener(this);

        is_hide = true;
    }

    @Override
    public void onAnimationCancel(Animator p_animation) {
    }

    @Override
    public void onAnimationEnd(Animator p_animation) {
        // showView has already set is_hide to true, so only a show animation reaches this branch.
        // It undoes the growth from hideView, for example 1100 px back to 1000 px.
        if (is_hide) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) this
                    .getLayoutParams();
            p.height = p.height - headHeight;
            this.setLayoutParams(p);
        }
        is_anim = false;
    }

    @Override
    public void onAnimationRepeat(Animator p_animation) {
    }

    @Override
    public void onAnimationStart(Animator p_animation) {
        is_anim = true;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callback != null) {
            // t is the new vertical scroll offset in pixels, passed to the callback as a float.
            callback.ChangedCallback(t);
        }
     }
    private DWChangedCallback callback;
    public void setDWChangedCallback(DWChangedCallback callback){
        this.callback = callback;
    }
    public interface DWChangedCallback {
        void ChangedCallback(float p_scrollHeigh);
    }

    private PageListener pageListener;
    public void setPageListener(PageListener pageListener){
        this.pageListener = pageListener;
    }
    /**
     * Told when the page's WebViewClient lets a new URL load in this view (see notifyUrlLoading).
     */
    public interface PageListener {
        void onUrlLoading();
    }

    /**
     * Called by the WebViewClient when it does not intercept a URL and lets it load in place: the
     * header comes back for the new page and the listener is told.
     */
    public void notifyUrlLoading() {
        initDWWebView();
        if (pageListener != null) {
            pageListener.onUrlLoading();
        }
    }

    /**
     * Shows the header again only if hideView left it hidden.
     */
    public void initDWWebView(){
        if (!is_hide) {
            showView();
        }
    }
    @Override
    public void goBack() {
        // Going back to an earlier page also brings back a hidden header.
        super.goBack();
        initDWWebView();
    }
}
