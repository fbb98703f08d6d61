/*
 * Logging abstraction with five severity levels, each offered with and without an attached
 * Throwable.
 */
package com.meldarex.meijia.widget.photoview.log;

public interface Logger {

    /**
     * Each method takes a tag and a message and returns an int whose meaning each implementation
     * defines.
     */
    public int v(String tag, String msg);

    public int v(String tag, String msg, Throwable tr);

    public int d(String tag, String msg);

    public int d(String tag, String msg, Throwable tr);

    public int i(String tag, String msg);

    public int i(String tag, String msg, Throwable tr);

    public int w(String tag, String msg);

    public int w(String tag, String msg, Throwable tr);

    public int e(String tag, String msg);

    public int e(String tag, String msg, Throwable tr);

}
