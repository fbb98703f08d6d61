/*
 * Adapts the NIM SDK's RequestCallback so that callers handle text instead of raw codes. onFailed
 * logs the numeric code, maps it through a fixed switch to a Chinese message, and passes that
 * message to onMyFailed. onException logs the throwable's message and forwards the throwable to
 * onError. onSuccess is not implemented here, so each concrete subclass supplies onSuccess,
 * onMyFailed and onError together.
 */
package com.meldarex.meijia.module.chat;

import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;
import com.orhanobut.logger.Logger;

public abstract class BaseRequestCallBack<T> implements RequestCallback<T> {

    /**
     * Receives the translated text from onFailed, never the code itself, so a subclass cannot
     * branch on a specific code through this hook.
     */
    abstract public void onMyFailed(String failedMessage);
    /**
     * Called from onException after the throwable's message has already been logged there.
     */
    abstract public void onError(Throwable throwable);

    // 将错误码转换为提示文字后交给 onMyFailed
    @Override
    public void onFailed(int i) {
        // The raw code is logged before translation because the forwarded text loses it; for
        // example, a 414 is logged as i===================>414 and forwarded only as 参数错误.
        Log.e("返回值", "i===================>" + i);
        String message;
        // Each listed code maps to one fixed text. The order of the cases does not matter, since
        // each ends in break or shares a label.
        switch (i) {
            case -1:
                message = "未知";
                break;
            case 200:
                message = "操作成功";
                break;
            case 1000:
                message = "操作出现异常";
                break;
            case 414:
                message = "参数错误";
                break;
            case 415:
                message = "网络连接出现问题";
                break;
            case 403:
                message = "应用被封禁";
                break;
            case 302:
                message = "密码不正确";
                break;
            case 404:
                message = "目标(对象或用户)不存在";
                break;
            case 408:
                message = "操作超时";
                break;
            case 422:
                message = "帐号被禁用";
                break;
            case 508:
                message = "发送时间超过2分钟的消息，不能被撤回";
                break;
            case 416:
                message = "操作太过频繁";
                break;
            case 500:
                message = "服务器内部错误";
                break;
            case 13001:
                message = "IM主连接状态异常";
                break;
            case 13002:
                message = "聊天室状态异常";
                break;
            case 13003:
                message = "账号在黑名单中,不允许进入聊天室";
                break;
            case 13004:
                message = "在禁言列表中,不允许发言";
                break;
            case 13006:
                message = "聊天室处于整体禁言状态,只有管理员能发言";
                break;
            case 417:
                message = "对象已经存在";
                break;
            case 802:
                message = "没有权限";
                break;
            case 803:
                message = "群不存在";
                break;
            case 804:
                message = "用户不在群里面";
                break;
            case 805:
                message = "群类型不对";
                break;
            case 806:
                message = "群数量达到上限";
                break;
            case 509:
                message = "已经失效";
                break;
            case 503:
                message = "服务器太忙";
                break;
            // 998 and 999 share one label and so give the same text.
            case 998:
            case 999:
                message = "内部错误";
                break;
            case 3:
                message = "注册第三方推送SDK获取token失败";
                break;
            case 431:
                message = "设备不在信任设备表里";
                break;
            case 1:
                message = "当前未在线，无法操作";
                break;
            case 2:
                message = "当前不支持的操作";
                break;
            case 809:
                message = "用户已经在群里了";
                break;
            case 810:
                message = "邀请成功";
                break;
            case 807:
                message = "群成员状态不对";
                break;
            case 808:
                message = "申请成功";
                break;
            case 310:
                message = "登录IP或MAC被禁";
                break;
            case 315:
                message = "内部帐户不允许在该地址登陆";
                break;
            case 317:
                message = "版本号太旧，需要升级";
                break;
            case 801:
                message = "已达到人数限制";
                break;
            case 7101:
                message = "被接收方加入黑名单";
                break;

            // Any code not listed, including 0 and negative values other than -1, yields the
            // generic 未知错误 text rather than an exception.
            default:
                message = "未知错误";
                break;
        }
        // Every branch assigns message, so each onFailed call ends in exactly one onMyFailed call,
        // including codes such as 200, 808 and 810.
        onMyFailed(message);
    }

    @Override
    public void onException(Throwable throwable) {
        // Only getMessage() is logged here, not the stack trace; the full throwable still reaches
        // onError.
        Logger.e(throwable.getMessage());
        onError(throwable);
    }
}
