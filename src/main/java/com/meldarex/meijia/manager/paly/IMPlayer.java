/*
 * Player contract in which setSource and play can fail with MPlayerException, output goes to the
 * IMDisplay given to setDisplay, and three hooks follow the host's lifecycle.
 */
package com.meldarex.meijia.manager.paly;

import android.content.Context;

public interface IMPlayer {

    void play(Context context) throws MPlayerException;

    void pause();

    void onPause();

    void onResume();

    void onDestroy();

    void setDisplay(IMDisplay display);

    void setSource(Context context, String url) throws MPlayerException;

}
