/*
 * Maps a string error type to one of three callbacks, and sends the user to the login screen.
 * controlError matches exact, case-sensitive strings, and any other type calls no callback at all.
 * toLoginActivity starts NewLoginActivity and finishes the current activity, so that activity
 * leaves the back stack.
 */
package com.meldarex.meijia.http;

import android.app.Activity;
import android.content.Intent;

import com.meldarex.meijia.module.login.v.NewLoginActivity;

public class ErrorTypeControl {

    public interface ErrorTypeCallBack {
        void onUserTokenOverTime();

        void onDataEmpty(String errorMsg);

        void onError(String errorMsg);

    }

    public static void controlError(String errorType, String errorMsg, ErrorTypeCallBack errorTypeCallBack) {
        // errorType must not be null, since equals is called on it.
        if (errorType.equals("NO_MORE_DATA")) {
            // 列表数据为空

            errorTypeCallBack.onDataEmpty(errorMsg);
        } else if (errorType.equals("user_token_overtime")) {
            // 401

            errorTypeCallBack.onUserTokenOverTime();
        } else if (errorType.equals("network_error")) {
            errorTypeCallBack.onError(errorMsg);
        }
    }

    public static void toLoginActivity(Activity activity) {
        Intent intent = new Intent(activity, NewLoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

}
