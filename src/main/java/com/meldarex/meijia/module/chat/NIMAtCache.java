/*
 * Persists, per message UUID, whether that message mentions the current user, in a private
 * SharedPreferences file named nim_at_cache.
 */
package com.meldarex.meijia.module.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class NIMAtCache {

    private static final String FILE_NAME = "nim_at_cache";
    private static final String HISTORY_KEY = "telephone_history";

    private SharedPreferences mSharedPre;
    /**
     * One editor is created per instance and reused by every write. commit() makes each put or
     * clear synchronous, finishing the disk write before it returns.
     */
    private SharedPreferences.Editor mEditor;

    public NIMAtCache(Context context) {
        mSharedPre = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPre.edit();
    }

    public void putHaveMessageAt(String uuid, boolean isHaveMessageAt) {
        mEditor.putBoolean(uuid, isHaveMessageAt).commit();
    }

    public boolean isHaveMessageAt(String uuid) {
        // A UUID that was never written reads as false.
        return mSharedPre.getBoolean(uuid, false);
    }

    public void clear() {
        mEditor.clear().commit();
    }
}
