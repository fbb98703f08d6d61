/*
 * A full-screen dialog that shows one inflated image layout. A tap anywhere on it opens
 * WebCommonActivity with a fixed title, a URL that carries the stored user token, and sharing
 * turned off, and then the dialog closes. Only the one-argument constructor inflates the layout
 * and sizes the window; the other two constructors leave the dialog without content.
 */
package com.meldarex.meijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.mine.v.WebCommonActivity;

public class DialogActivity extends Dialog{
    public DialogActivity(Context context) {
        super(context, R.style.selectorDialog);
        initView();
    }

    public DialogActivity(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogActivity(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_activity,null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_dialogActivity);
        // The click listener sits on the root view, not on the image, so a tap anywhere in the
        // layout opens the page.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent intent = new Intent(getContext(), WebCommonActivity.class);
                intent.putExtra("gettitle", "幸运大转盘");
                // The token is read from SharedPreferMgr at tap time, not when the dialog is
                // built.
                intent.putExtra(
                        "getUrl",
                        "https://m.company.example/zhuanti/luckdraw.html?user_token="
                                + SharedPreferMgr.getInstance().getUserBeanInfo()
                                .getUser_token());
                intent.putExtra("showShare", false);
                getContext().startActivity(intent);
                // The dialog dismisses itself once the activity has been started.
                dismiss();
            }
        });
        setContentView(view);
        // The window is sized after setContentView so the attributes apply to the window that now
        // holds the content.
        initWindow();
    }

    private void initWindow(){
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕解析度
        // The factor of 1 makes the window the full screen size, for example 1080 by 1920 pixels
        // on a screen of that size.
        lp.width = (int) (d.widthPixels * 1); // 宽度
        lp.height = (int) (d.heightPixels * 1); // 高度
        lp.gravity = Gravity.CENTER;

        // Changes to lp only take effect once they are passed back through setAttributes.
        dialogWindow.setAttributes(lp);
    }
}
