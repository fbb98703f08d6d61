/*
 * Surface and view that a player renders into, which also gets playback callbacks by extending
 * IMPlayListener.
 */
package com.meldarex.meijia.manager.paly;

import android.view.SurfaceHolder;
import android.view.View;

public interface IMDisplay extends IMPlayListener {
    SurfaceHolder getHolder();

    View getDisplayView();
}
