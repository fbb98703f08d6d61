/*
 * Shows a centred dialog with a back icon and two payment rows. Taps on the rows go to the
 * PayOnclick callback given to the constructor, and the back icon dismisses the dialog. Choosing a
 * row leaves the dialog open, so closing it is up to the callback.
 */
package com.meldarex.meijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meldarex.meijia.R;

public class RenovationOrderPayDialog extends Dialog{
    private PayOnclick mPayOnclick;

    public RenovationOrderPayDialog(Context context,PayOnclick payOnclick) {
        super(context,R.style.selectorDialog);
        mPayOnclick = payOnclick;
        initView();
    }

    private void initView() {
        // Inflated with no parent; the dialog's width and position are set afterwards by
        // initWindow.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_renovationorderpay,null);

        view.findViewById(R.id.iv_dialogRenOrderBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.rl_rOrderWeiChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayOnclick.mWeiChatPay();
            }
        });

        view.findViewById(R.id.rl_rOrderBank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayOnclick.mBankPay();
            }
        });

        setContentView(view);
        initWindow();
    }

    private void initWindow() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // Width is 80 percent of the screen width, truncated to an int: a 1080-pixel-wide display
        // gives 864 pixels.
        lp.width = (int) (d.widthPixels * 0.8);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Implemented by the caller; each method runs once per tap on its row, on the UI thread.
     */
    public interface PayOnclick{
        void mWeiChatPay();
        void mBankPay();
    }
}
