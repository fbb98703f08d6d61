/*
 * Shows one loading dialog at a time through a static field that show and dismiss share.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.meldarex.meijia.R;
import com.meldarex.meijia.widget.MyDialog;

public class ProgressDialogUtil {
    private static Dialog sDialog;

    public static void dismiss() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
            // The reference is cleared only when the dialog was showing. Otherwise the next show
            // replaces it anyway.
            sDialog = null;
        }
    }

    public static void show(Activity activity) {
        // The default can be cancelled with back but not by touching outside.
        show(activity, true, false);
    }

    public static void show(Activity activity, boolean cancelable, boolean otoCancelable) {
        // Any earlier dialog is dismissed before a new one is created, so only one is tracked.
        if (sDialog != null && sDialog.getWindow() != null) {
            Logger.e("对话框不为空&&包含window");
            dismiss();
        }
        View view = activity.getLayoutInflater().inflate(R.layout.view_dialog_loading, null);
        sDialog = new MyDialog(activity, R.style.MyDialog, view);
        sDialog.setCancelable(cancelable);
        sDialog.setCanceledOnTouchOutside(otoCancelable);
        sDialog.show();

    }

}
