/*
 * Watches batches of incoming messages and marks a team text message as an @ mention when the
 * logged-in account appears in that message's force-push list. The mark is stored through
 * NIMAtCache under the message UUID, where it can later be read with isHaveMessageAt.
 */
package com.meldarex.meijia.module.chat;

import android.content.Context;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.utils.CheckUtil;

import java.util.List;

public class GlobalMessageObserver implements Observer<List<IMMessage>> {

    /**
     * Kept only so that each match can open the NIMAtCache preferences file.
     */
    private Context mContext;

    public GlobalMessageObserver(Context context) {
        mContext = context;
    }

    @Override
    public void onEvent(List<IMMessage> imMessages) {
        // Only messages that are text, belong to a Team session and carry a non-empty force-push
        // list are examined; every other message in the batch passes without effect.
        for (int i = 0; i < imMessages.size(); i++) {
            IMMessage message = imMessages.get(i);
            if (message.getMsgType() == MsgTypeEnum.text) {
                if (message.getSessionType() == SessionTypeEnum.Team) {
                    // 群文本消息强制推送给当前账号时，记录为 @ 消息
                    MemberPushOption memberPushOption = message.getMemberPushOption();
                    if (memberPushOption != null) {
                        List<String> pushList = memberPushOption.getForcePushList();
                        if (!CheckUtil.isCollectionEmpty(pushList)) {
                            for (int j = 0; j < pushList.size(); j++) {
                                String account = pushList.get(j);
                                // The current account is read from SharedPreferMgr for each entry.
                                // If the account is listed twice, the same UUID is simply written
                                // true again.
                                if (account.equals(SharedPreferMgr.getInstance().getAccount())) {
                                    NIMAtCache nimAtCache = new NIMAtCache(mContext);
                                    nimAtCache.putHaveMessageAt(message.getUuid(), true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
