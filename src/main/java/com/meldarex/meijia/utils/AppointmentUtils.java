/*
 * Shows two different waiting indicators before submissions: ProgressDialogUtil for general
 * submits and DialogUtils loading for a direct appointment. Each must be closed through its own
 * utility.
 */
package com.meldarex.meijia.utils;

import android.app.Activity;

/**
 * 预约、报名等提交操作的辅助方法
 */
public class AppointmentUtils {

    /**
     * 提交时显示等待框，由请求的回调用 ProgressDialogUtil.dismiss() 关闭
     */
    public static void showProgress(Activity activity) {
        ProgressDialogUtil.show(activity);
    }

    /**
     * 已登录用户直接预约前显示加载框，预约结果返回后由 ApiConfig 关闭(DialogUtils.dismissLoading)
     */
    public static void startAppointment(Activity activity) {
        DialogUtils.showLoading(activity);
    }
}
