// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): the receiver the app subclasses for
// push events. As in the SDK, an event reaches it as a broadcast (action RECEIVE_MESSAGE or
// MESSAGE_ARRIVED) with the message in its extras, which onReceive hands to the callback the app
// overrides; while push is paused (MiPushClient.pausePush) no message is delivered, only command
// results. There is no push server: MiPushClient.registerPush sends the register result, and a
// test may send a message the same way.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";
    public static final int MESSAGE_TYPE_MESSAGE = 1;
    public static final int MESSAGE_TYPE_COMMAND = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra(MESSAGE_TYPE, 0) != MESSAGE_TYPE_COMMAND && MiPushClient.isPaused(context)) {
            return;
        }
        if (ACTION_MESSAGE_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE));
        } else if (ACTION_RECEIVE_MESSAGE.equals(intent.getAction())) {
            if (intent.getIntExtra(MESSAGE_TYPE, 0) == MESSAGE_TYPE_COMMAND) {
                MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
                if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                    onReceiveRegisterResult(context, command);
                }
                onCommandResult(context, command);
            } else {
                MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
                if (message.isNotified()) {
                    onNotificationMessageClicked(context, message);
                } else {
                    onReceivePassThroughMessage(context, message);
                }
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
