/*
 * Thin static wrappers over the SDK's MsgService: each call fetches the service from NIMClient and
 * forwards its arguments, handing any asynchronous result to the caller's BaseRequestCallBack.
 */
package com.meldarex.meijia.module.chat.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;

import java.util.List;

public class MessageUtil {

    /**
     * 获取消息列表
     *
     * @param anchor          查询的参考
     * @param directionEnum   查询的方向 (往上查，往下查)
     * @param isClearUnreadNum 是否清除未读数
     * @param requestCallBack 网络回调
     */
    public static void getMessageList(IMMessage anchor, QueryDirectionEnum directionEnum, boolean isClearUnreadNum, BaseRequestCallBack<List<IMMessage>> requestCallBack) {
        MsgService msgService = NIMClient.getService(MsgService.class);
        // Fixed page size: at most ten messages are requested per call, counted from the anchor in
        // the given direction.
        int queryCount = 10;
        msgService.queryMessageListEx(anchor, directionEnum, queryCount, isClearUnreadNum).setCallback(requestCallBack);
    }

    /**
     * 发送一条消息
     *
     * @param imMessage 消息的实体
     */
    public static void sendMessage(IMMessage imMessage) {
        MsgService msgService = NIMClient.getService(MsgService.class);
        // The returned call is not observed, so this overload does not report whether the send
        // succeeded or failed.
        msgService.sendMessage(imMessage, true);
    }

    /**
     * 发送一条消息
     *
     * @param imMessage       消息的实体
     * @param requestCallBack 消息的回调监听
     */
    public static void sendMessage(IMMessage imMessage, BaseRequestCallBack<Void> requestCallBack) {
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.sendMessage(imMessage, true).setCallback(requestCallBack);
    }

    /**
     * 取消当前聊天界面
     */
    public static void cancelMessage(String account, SessionTypeEnum sessionTypeEnum) {
        MsgService msgService = NIMClient.getService(MsgService.class);
        // The given account and session type are passed straight through as the current chatting
        // account, so what this clears or sets depends entirely on the values the caller supplies.
        msgService.setChattingAccount(account, sessionTypeEnum);
    }

    /**
     * 发送消息回执
     * @param account 接受消息回执的账号
     * @param lastMessage 回执的消息内容
     */
    public static void sendMessageReceipt(String account, IMMessage lastMessage){
        MsgService msgService = NIMClient.getService(MsgService.class);
        msgService.sendMessageReceipt(account, lastMessage);
    }

}
