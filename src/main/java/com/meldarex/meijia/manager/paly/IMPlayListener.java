/*
 * Four playback events, each passing the IMPlayer that raised it.
 */
package com.meldarex.meijia.manager.paly;

public interface IMPlayListener {
    void onStart(IMPlayer player);

    void onPause(IMPlayer player);

    void onResume(IMPlayer player);

    void onComplete(IMPlayer player);
}
