package com.meldarex.meijia.manager.paly;

import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.meldarex.meijia.module.Bean.RxBusBean;
import com.meldarex.meijia.utils.RxBus;

/**
 * IMDisplay on a SurfaceView. The first start of a playback posts RxBusBean code 6 on the
 * "RxBusBean" tag (the video is showing, hide the loading spinner) and its end posts code 7 (hide
 * the video, bring back the play button); setStart(false) and setFinish(false) arm both again
 * for the next playback.
 */
public class MinimalDisplay implements IMDisplay {

    private final SurfaceView surfaceView;
    /**
     * True means the event was already posted for this playback. Each flag stays set until the
     * caller resets it.
     */
    private boolean isStart;
    private boolean isFinish;

    public MinimalDisplay(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    @Override
    public SurfaceHolder getHolder() {
        return surfaceView.getHolder();
    }

    @Override
    public View getDisplayView() {
        return surfaceView;
    }

    @Override
    public void onStart(IMPlayer player) {
        // onStart runs on every start, including after a pause; the flag limits code 6 to the
        // first one.
        if (!isStart) {
            isStart = true;
            post(6);
        }
    }

    /**
     * Pause and resume post nothing.
     */
    @Override
    public void onPause(IMPlayer player) {
    }

    @Override
    public void onResume(IMPlayer player) {
    }

    @Override
    public void onComplete(IMPlayer player) {
        // Posts code 7 at most once until setFinish(false).
        if (!isFinish) {
            isFinish = true;
            post(7);
        }
    }

    private void post(int code) {
        RxBusBean rxBusBean = new RxBusBean();
        rxBusBean.setCode(code);
        RxBus.get().post("RxBusBean", rxBusBean);
    }
}
