/*
 * Routes the splash screen's deep-link action string to the main screen, choosing a tab by
 * substring matching. Four keys start the main activity and finish the splash screen, three of
 * them passing "splash_jump_index" with a tab index; any other action starts the main screen for a
 * result and leaves the splash screen open. The manager itself is a stateless, lazily created
 * singleton.
 */
package com.meldarex.meijia.manager;

import android.content.Intent;

import com.meldarex.meijia.module.main.v.MJB_MainActivity;
import com.meldarex.meijia.module.splash.v.MJB_SplashActivity;

public class SplashJumpMgr {

    /**
     * Created on the first getInstance call and never cleared.
     */
    private static SplashJumpMgr instance = null;

    /**
     * 【首页】-我的案例
     */

    private static final String MY_MODEL = "my_model";
    /**
     * 【设计和效果】Tab
     */
    private static final String RENDERING_MODEL = "rendering_model";
    /**
     * 【美到哪儿】Tab
     */
    private static final String HOME_PAGE = "home_page";
    /**
     * 【聚惠中心】-【美家点券】
     */
    private static final String MJ_TICKET_VIEW = "mj_ticket_view";
    /**
     * 【聚惠中心】-精品方案-装修代理商
     */
    private static final String DECORATE_PARTNER_MODEL = "decorate_partner_model";

    /**
     * 【发现】- 邀约好友
     */
    private static final String VISITE_FIREND_VIEW = "visite_firend_view";
    private static final String SERVICE_INDENT_VIEW = "service_indent_view";
    private static final String DECORATE_INDENT_VIEW = "decorate_indent_view";
    private static final String FREE_DESIGN_VIEW = "free_design_view";
    private static final String FREE_DECORATE_VIEW = "free_decorate_view";
    private static final String USER_INFORMATION_VIEW = "user_information_view";
    /**
     * 【777套餐】详情页
     */
    private static final String PACKAGE_DETAIL_VIEW = "777_package_detail_view";
    private static final String MY_SERVICE_VIEW = "my_service_view";

    /**
     * 【美家社区】选地址页面
     */
    private static final String SELECT_CITY_VIEW = "select_city_view";

    /**
     * 首页的设计要跳转的tab的index
     */
    private static int INDEX_EFFCTIVE_PIC = 1;
    /**
     * 首页的设计要跳转的tab的index
     */
    private static int INDEX_DECORATION_TALENT = 2;
    /**
     * 首页的设计要跳转的tab的index
     */
    private static int INDEX_MY_USER_INFO = 4;

    /**
     * 单例模式获得SplashJumpMgr实例
     *
     * @return SplashJumpMgr实例
     */
    public static SplashJumpMgr getInstance() {
        // Lazy creation; the private constructor below keeps other classes from building their
        // own.
        if (instance == null) {
            instance = new SplashJumpMgr();
        }
        return instance;
    }

    private SplashJumpMgr() {
    }

    /**
     * 处理splash的deeplink，选择主页的哪个tab和那个界面
     *
     * @param action
     */
    public void actionFromSplash(final String action, MJB_SplashActivity mAct) {
        // One Intent is reused; each branch sets its target class and, where needed, the tab
        // extra.
        Intent intent = new Intent();
        // Keys are tested in this order and the first one found anywhere in action wins, e.g.
        // "open_home_page" matches HOME_PAGE. action must not be null because contains is called
        // on it.
        if (action.contains(HOME_PAGE)) {
            // No index extra, so the main screen opens on whatever tab it chooses by default.
            intent.setClass(mAct, MJB_MainActivity.class);
            mAct.startActivity(intent);
            // Finishing removes the splash screen from the back stack, so Back from the main
            // screen does not return to it.
            mAct.finish();
        } else if (action.contains(RENDERING_MODEL)) {
            // 设计和效果
            intent.putExtra("splash_jump_index", INDEX_EFFCTIVE_PIC);
            intent.setClass(mAct, MJB_MainActivity.class);
            mAct.startActivity(intent);
            mAct.finish();
        } else if (action.contains(DECORATE_PARTNER_MODEL)) {
            // Passes index 2.
            intent.putExtra("splash_jump_index", INDEX_DECORATION_TALENT);
            intent.setClass(mAct, MJB_MainActivity.class);
            mAct.startActivity(intent);
            mAct.finish();
        } else if (action.contains(MY_MODEL)) {
            // Passes index 4.
            intent.putExtra("splash_jump_index", INDEX_MY_USER_INFO);
            intent.setClass(mAct, MJB_MainActivity.class);
            mAct.startActivity(intent);
            mAct.finish();

        } else {
            if (action.contains(SELECT_CITY_VIEW)
                    || action.contains(FREE_DESIGN_VIEW)
                    || action.contains(FREE_DECORATE_VIEW)
                    || action.contains(PACKAGE_DETAIL_VIEW)
                    || action.contains(USER_INFORMATION_VIEW)
                    || action.contains(DECORATE_INDENT_VIEW)
                    || action.contains(SERVICE_INDENT_VIEW)
                    || action.contains(MJ_TICKET_VIEW)
                    || action.contains(MY_SERVICE_VIEW)
                    || action.contains(VISITE_FIREND_VIEW)) {
            }
            // Every other action, listed here or not, starts the main screen
            // for result code 0x65; the splash activity is not finished.
            intent.setClass(mAct, MJB_MainActivity.class);
            // 0x65 is 101 in decimal; the splash activity gets this code back in onActivityResult
            // when the main screen finishes.
            mAct.startActivityForResult(intent, 0x65);
        }
    }
}
