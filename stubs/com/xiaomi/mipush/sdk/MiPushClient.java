// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk). There is no push server: registerPush
// issues the registration id itself (system property "mipush.regId" when set, e.g. by a test,
// otherwise a new one) and, as the SDK does, hands the "register" command result to the app's
// push receiver as a broadcast (PushMessageReceiver.onReceive dispatches it). Before a
// registration the id is null unless "mipush.regId" is set. Pause/resume is kept on the device (the
// app's SharedPreferences file "mipush"), as the service keeps it per device, so it outlasts a
// restart, and PushMessageReceiver delivers no message while paused; unregisterPush ends the pause
// with the registration, so a later registerPush delivers again. The alias is kept in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static String alias;
    private static String regId;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        regId = System.getProperty("mipush.regId", "mi-" + UUID.randomUUID().toString().replace("-", ""));
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.MESSAGE_TYPE, PushMessageReceiver.MESSAGE_TYPE_COMMAND);
        intent.putExtra(PushMessageReceiver.KEY_COMMAND, result);
        context.sendBroadcast(intent);
    }

    public static synchronized String getRegId(Context context) {
        // The id is kept only in memory, so after a restart it is null until registerPush runs
        // again; the Xiaomi SDK keeps it on the device.
        return regId != null ? regId : System.getProperty("mipush.regId");
    }

    public static synchronized void pausePush(Context context, String category) {
        state(context).edit().putBoolean("paused", true).commit();
    }

    public static synchronized void resumePush(Context context, String category) {
        state(context).edit().putBoolean("paused", false).commit();
    }

    static boolean isPaused(Context context) {
        return state(context).getBoolean("paused", false);
    }

    private static android.content.SharedPreferences state(Context context) {
        return context.getApplicationContext().getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    public static synchronized void setAlias(Context context, String newAlias, String category) {
        alias = newAlias;
    }

    public static synchronized void unregisterPush(Context context) {
        alias = null;
        regId = null;
        state(context).edit().remove("paused").commit();
    }
}
