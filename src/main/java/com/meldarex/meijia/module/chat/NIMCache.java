/*
 * Stores two kinds of entries in one private SharedPreferences file named nim_cache: a team ID
 * keyed by order ID, and a read flag keyed by audio message UUID. Every write is committed
 * synchronously through a single shared editor.
 */
package com.meldarex.meijia.module.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class NIMCache {

    private static final String FILE_NAME = "nim_cache";

    private SharedPreferences mSharedPre;
    private SharedPreferences.Editor mEditor;

    public NIMCache(Context context) {
        mSharedPre = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPre.edit();
    }

    public void putTeamId(String orderId, String teamId) {
        mEditor.putString(orderId, teamId).commit();
    }

    public String getTeamId(String orderId) {
        // An order with no stored team returns an empty string, not null, so callers test for
        // emptiness rather than null.
        return mSharedPre.getString(orderId, "");
    }

    public void putAudioIsRead(String uuid) {
        // Only ever writes true, and no method here clears the flag; a UUID that was never marked
        // reads as false.
        mEditor.putBoolean(uuid, true).commit();
    }

    public boolean audioIsRead(String uuid) {
        return mSharedPre.getBoolean(uuid, false);
    }
}
