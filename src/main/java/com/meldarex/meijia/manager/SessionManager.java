/*
 * A lazily created singleton for the current session that mostly forwards to UserManager,
 * UserInfo, SharedPreferMgr and Tool. Its own state is kept only in memory: the joined circle,
 * attached to the member on each getMember call, and the ID and name of a circle applied for. None
 * of it is persisted, so it is empty again after the process restarts.
 */
package com.meldarex.meijia.manager;

import com.meldarex.meijia.bean.BeanCircle;
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.utils.Tool;

/**
 * 本次登录的会话：当前用户、所在城市、所在(或已申请加入)的邻里圈
 */
public class SessionManager {

    private static SessionManager instance;

    /** 已加入的圈子(从接口取到) */
    private BeanCircle circle;
    /** 已申请加入、等待同意的圈子 */
    private String circleId;
    private String circleName;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * 当前用户，带上本次会话取到的圈子
     */
    public BeanMember getMember() {
        // UserManager builds a new BeanMember from stored data on each call and drops the circle
        // field, so the circle has to be attached again here every time.
        BeanMember member = UserManager.getInstance().getMember();
        if (member != null && circle != null) {
            member.setCircle(circle);
        }
        return member;
    }

    public boolean isLogin() {
        return UserManager.getInstance().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * 手机号码是否合法
     */
    public boolean isValidMobile(String mobile) {
        // Validation is done entirely by Tool.mobileNumIsCorrect.
        return Tool.getInstance().mobileNumIsCorrect(mobile);
    }

    /**
     * 会员id，未登录时为 null
     */
    public String getMemberId() {
        return UserInfo.getInstance().getMemberId();
    }

    /**
     * 用户角色(3 业主、4 设计师)，未登录时为 null
     */
    public String getUserRole() {
        // Through UserInfo this is always "3" when logged in and null otherwise.
        return UserInfo.getInstance().getUserType();
    }

    public String getCityName() {
        return UserManager.getInstance().getCityName();
    }

    public void setCityName(String cityName) {
        UserManager.getInstance().setCityName(cityName);
    }

    public void setCityId(String cityId) {
        // Integer.valueOf throws NumberFormatException for non-numeric text; a valid value reaches
        // SharedPreferMgr through UserManager.
        UserManager.getInstance().setCityId(Integer.valueOf(cityId));
    }

    /**
     * Read directly from SharedPreferMgr, the same place setCityId writes to by way of
     * UserManager.
     */
    public Integer getCityId() {
        return SharedPreferMgr.getInstance().getBeanMemberCityId();
    }

    /**
     * Kept only in memory; getMember copies it onto each member it returns.
     */
    public void setCircle(BeanCircle circle) {
        this.circle = circle;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCircleName() {
        return circleName;
    }
}
