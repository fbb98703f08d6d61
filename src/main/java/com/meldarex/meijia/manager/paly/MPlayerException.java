/*
 * Checked exception for player failures that also shows its message to the user as a short toast
 * each time one is constructed, even if it is never thrown.
 */
package com.meldarex.meijia.manager.paly;

import android.content.Context;
import android.widget.Toast;

public class MPlayerException extends Exception {

    /**
     * The context only feeds the toast; the exception does not store it.
     */
    public MPlayerException(Context context, String detailMessage) {
        super(detailMessage);
        Toast.makeText(context, detailMessage, Toast.LENGTH_SHORT).show();
    }

    public MPlayerException(Context context, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        Toast.makeText(context, detailMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * The toast shows the cause's message, while this exception's own getMessage comes from the
     * cause's toString.
     */
    public MPlayerException(Context context, Throwable throwable) {
        super(throwable);
        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
