/*
 * Opens the member detail screen, passing a BeanMember that holds only an id.
 */
package com.meldarex.meijia.util;

import android.app.Activity;
import android.content.Intent;

import com.meldarex.meijia.activity.OwnerStatusInfoDetailActivity;
import com.meldarex.meijia.bean.BeanMember;

/**
 * 旧版界面之间的跳转
 */
public class IntentUtil {

    private IntentUtil() {
    }

    /**
     * 打开会员主页(按会员id加载其资料和动态)；finish 为 true 时关闭当前页面
     */
    public static void openMemberPage(Activity activity, String memberId, boolean finish) {
        BeanMember member = new BeanMember();
        // Integer.valueOf throws NumberFormatException for a null or non-numeric memberId, before
        // any screen opens.
        member.setId(Integer.valueOf(memberId));
        Intent intent = new Intent(activity, OwnerStatusInfoDetailActivity.class);
        intent.putExtra(OwnerStatusInfoDetailActivity.BEAN_BUYER, member);
        activity.startActivity(intent);
        // Finishing after startActivity lets the new screen take this one's place in the back
        // stack.
        if (finish) {
            activity.finish();
        }
    }
}
