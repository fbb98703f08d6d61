// Stand-in for the Getui push SDK (com.igexin.sdk). There is no push server: initialize issues the
// client id itself (system property "getui.clientId" when set, e.g. by a test, otherwise a new
// one); before that the client id is null unless "getui.clientId" is set. As the SDK does, the
// client id and pass-through messages reach the app's intent service (registerPushIntentService)
// as a service intent with the event in its extras, which GTIntentService.onStartCommand hands to
// the app's callbacks; sendMessage is the push server's side of a message (for tests), delivered
// only while push is on. Push on/off is kept on the device (the app's SharedPreferences file
// "igexin"), as the service keeps it per device, so it outlasts a restart; the alias in memory.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    static final String EXTRA_CLIENT_ID = "igexin.clientId";
    static final String EXTRA_PAYLOAD = "igexin.payload";

    private static final PushManager INSTANCE = new PushManager();

    private String alias;
    private String clientId;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        clientId = System.getProperty("getui.clientId", "gt-" + UUID.randomUUID().toString().replace("-", ""));
        if (intentService != null) {
            context.startService(new Intent(context, intentService).putExtra(EXTRA_CLIENT_ID, clientId));
        }
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        if (clientId != null) {
            context.startService(new Intent(context, intentService).putExtra(EXTRA_CLIENT_ID, clientId));
        }
    }

    /** The push server's side: a pass-through message for this client, while push is on. */
    public synchronized void sendMessage(Context context, byte[] payload) {
        if (state(context).getBoolean("pushOn", true) && intentService != null) {
            context.startService(new Intent(context, intentService).putExtra(EXTRA_PAYLOAD, payload));
        }
    }

    public synchronized String getClientid(Context context) {
        return clientId != null ? clientId : System.getProperty("getui.clientId");
    }

    public synchronized void turnOnPush(Context context) {
        state(context).edit().putBoolean("pushOn", true).commit();
    }

    public synchronized void turnOffPush(Context context) {
        state(context).edit().putBoolean("pushOn", false).commit();
    }

    private static SharedPreferences state(Context context) {
        return context.getApplicationContext().getSharedPreferences("igexin", Context.MODE_PRIVATE);
    }

    /**
     * Always true at once, and the alias stays in memory; the Getui SDK sends it to its server and
     * reports the outcome through onReceiveCommandResult.
     */
    public synchronized boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    /**
     * onlyCurrentClient is ignored here.
     */
    public synchronized boolean unBindAlias(Context context, String alias, boolean onlyCurrentClient) {
        if (alias != null && alias.equals(this.alias)) {
            this.alias = null;
        }
        return true;
    }
}
