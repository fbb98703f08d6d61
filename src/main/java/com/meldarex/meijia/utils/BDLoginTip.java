/*
 * Shows a dialog inviting the user to log in, with a button that opens the login screen and one
 * that puts it off. getInstance stores the activity in a static field that every caller shares, so
 * showTipLogDialog builds on whichever activity was passed most recently. Each show inflates a
 * fresh view, wires both buttons, and replaces the static dialog with a new MyDialog holding that
 * view.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.login.v.NewLoginActivity;
import com.meldarex.meijia.widget.MyDialog;

/**
 * 提示登录的对话框
 */

public class BDLoginTip {
    private static MyDialog mTipLogDialog = null;
    private static BDLoginTip mBdLoginTip = null;
    /**
     * Static, so the last activity passed in stays referenced until another call replaces it.
     */
    private static Activity mActivity;

    public static BDLoginTip getInstance(Activity activity) {
        mActivity = activity;
        if (mBdLoginTip == null) {
            mBdLoginTip = new BDLoginTip();
        }
        return mBdLoginTip;
    }

    public void showTipLogDialog(final boolean isCancel) {
        if (mTipLogDialog == null) {
            mTipLogDialog = new MyDialog(mActivity);
        }
        View view = mActivity.getLayoutInflater().inflate(R.layout.view_dialog_tiplogin, null);
        ((TextView) view.findViewById(R.id.title)).setText("登录美家帮体验更多功能~");
        Button btnCancel = (Button) view.findViewById(R.id.btn_dialogCancel);
        Button btnConfir = (Button) view.findViewById(R.id.btn_dialogConfir);
        btnCancel.setText("稍后再说");
        btnConfir.setText("马上登录");
        btnCancel.setTextColor(mActivity.getResources().getColor(R.color.fenhong));
        btnConfir.setTextColor(mActivity.getResources().getColor(R.color.fenhong));

        btnConfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners read the static field when clicked, by which time it holds the
                // dialog built and shown below.
                mTipLogDialog.dismiss();
                Intent intent = new Intent(mActivity, NewLoginActivity.class);
                mActivity.startActivity(intent);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTipLogDialog.dismiss();
                // With isCancel true, declining also finishes the activity that asked for the
                // dialog.
                if (isCancel) {
                    mActivity.finish();
                }
            }
        });
        // A new dialog is built on every call, so the static field always refers to the one about
        // to be shown.
        mTipLogDialog = new MyDialog(mActivity, R.style.MyDialog, view);
        mTipLogDialog.setContentView(view);
        mTipLogDialog.show();
    }
}
