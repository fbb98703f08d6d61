/*
 * Keeps one lazily created shared instance that shows a full-screen popup anchored at the bottom,
 * with camera, gallery and cancel buttons. photoResource first dismisses any popup already
 * showing, so an instance has at most one popup, then wires the caller's listeners to the first
 * two buttons and its own dismiss to cancel. dismiss can be called repeatedly and always drops the
 * window reference.
 */
package com.meldarex.meijia.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.meldarex.meijia.R;

/**
 * 底部弹出的选择框；同一时间只显示一个，由 dismiss 关闭
 */
public class BdPopupWindowUtil {

    private static BdPopupWindowUtil instance;

    private PopupWindow mPopupWindow;

    /**
     * Synchronized so that two threads calling at the same time cannot create two instances.
     */
    public static synchronized BdPopupWindowUtil getInstance() {
        if (instance == null) {
            instance = new BdPopupWindowUtil();
        }
        return instance;
    }

    /**
     * 选择头像来源：拍照、从相册选择、取消；两个来源的点击由调用方处理（并自行 dismiss）
     */
    public void photoResource(Activity activity, View parent, View.OnClickListener cameraListener,
                              View.OnClickListener galleryListener) {
        // Closes the previous popup before the field is overwritten; otherwise it would stay on
        // screen with no reference left to dismiss it.
        dismiss();
        View view = View.inflate(activity, R.layout.item_popupwindows, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置背景后，点窗口外或按返回键可关闭
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        Button btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
        Button btnPhoto = (Button) view.findViewById(R.id.item_popupwindows_Photo);
        Button btnCancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
        btnCamera.setOnClickListener(cameraListener);
        btnPhoto.setOnClickListener(galleryListener);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Cleared even when the window was not showing, so a later dismiss does nothing.
        mPopupWindow = null;
    }
}
