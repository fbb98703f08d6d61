/*
 * Groups, as nested interfaces, the request contracts that each screen's presenter offers. Every
 * method returns void, so any data it fetches or posts has to reach its screen through some
 * channel other than a return value. Nested interfaces of an interface are implicitly public and
 * static, so an implementation names one as BasePresenter.MainPresenter and can implement several
 * at once. Parameters come as plain strings and numbers, as a Map or HashMap of fields, or as a
 * loopj RequestParams object, so a caller builds whichever shape the chosen method declares. Three
 * of the nested interfaces declare no methods.
 */
package com.meldarex.meijia.module.base;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.meldarex.meijia.module.Bean.RxBusBean;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares no methods of its own and acts only as a namespace for the nested contracts.
 */
public interface BasePresenter {
    interface MainPresenter {

        /**
         * Same signature as SplashAdWebPresenter.requestQCodeConfigureInfo, so one class
         * implementing both interfaces satisfies both with a single method.
         */
        void requestQCodeConfigureInfo(

                Map<String, String> params);

        /**
         * Same signature as UserChatPresenter.requestSettingsDetailInfo.
         */
        void requestSettingsDetailInfo(Map<String, String> params);

        void postRedDot();
        /**
         * Unlike postRedDot, this needs the RxBusBean message, so the caller must already hold
         * one.
         */
        void postDeleteRedDot(RxBusBean msg);
    }


    interface MinePresenter {

        /**
         * The page and page_size values travel as strings, while dateCount is a boxed Integer and
         * so can be passed as null.
         */
        void requestUserReadPointInfo(String userId, String page_size, String type,String page,Integer dateCount);

        void requestUserAuthInfo(Context context);
    }

    interface NIMUserPresenter {

        void requestNIMUser(String userId, String session_id);
    }

    interface NIMGroupPresenter {

        void requestNIMGroup(String session_id);
    }

    interface CollectionPresenter {
        /**
         * RequestParams is the loopj async-http parameter container, so the caller fills in its
         * fields before making this call.
         */
        void requestCollection(RequestParams params);
    }

    interface OldCaseDetailPresenter {
        void requestCaseDetail(RequestParams params);

        void orderDetailInfo(Context context);
    }

    interface NewRenderingsPresenter {
        void getNewRenderings(RequestParams params);
    }

    interface DesignerNativePresenter {
        void getDesignerList(RequestParams params);
    }


    interface NewExperienceHomePresenter {
        void getNewExperienceHome(RequestParams params);
    }

    interface HotRenderingsPresenter {
        void getRenderingList(RequestParams params);
    }

    interface SeriesPresenter {
        void getSeriesList(RequestParams params);
    }

    interface NIMPostGroupInfoPresenter {
        void postGroupInfo(RequestParams params);
    }

    interface MJB_MinePresenter {
        void getRedDot();

        void getMsgRecord();

        void getItemList();
    }

    /**
     * Declares no methods, so implementing it adds the type and no obligations; the same holds for
     * RenderingsPresenter and ShoppingMallPresenter.
     */
    interface NewLoginPresenter {


    }

    interface RenderingsPresenter {

    }

    interface ShoppingMallPresenter {

    }

    interface SplashPresenter {

        void requestSplashAdInfo(Map<String, String> params);

        void registerJPushUserDevice(String registrationId);

        /**
         * The final modifier on an interface parameter does not bind implementations; an
         * implementing method may leave it out.
         */
        void globalPushStatic(final long activityId);

    }

    interface LoginAndRegisterPresenter {

        /**
         * Request fields and header fields arrive as two separate maps rather than one.
         */
        void getUserLogoin(Map<String, String> requestServerParams, Map<String, String> header);

        /**
         * Seven String parameters in a row means the compiler cannot catch two of them swapped, so
         * callers must keep this exact order.
         */
        void getMobileNumLogoinToServer(String registerLogWay,
                                        String phone,
                                        String verifyCode,
                                        String phoneWord,
                                        String phoneMark,
                                        String registerId,
                                        String clientVersion);
        void getOtherLoginAuthToServer(String access_token,
                                       String deviceType,
                                       String openid);

        /**
         * SHARE_MEDIA is the Umeng social platform enum; the QQ method below has the identical
         * signature, so the platform value is what tells the two calls' inputs apart.
         */
        void getWeiXinLoginToServer(Context context, SHARE_MEDIA platform);

        void getQQLoginToServer(Context context, SHARE_MEDIA platform);

        void getButtonStatisticsInfo( String botton_id);

        void getPageStatisticsInfo( String page_name);

        void registerJPushUserDevice();

    }

    interface LoginPagePresenter {
        void getRSAMobileCodeToServer(Context context, Map<String, String> requestServerParams, Map<String, String> header);
        void getVoiceSMSToServer(Context context,String mobile, String businessType);
    }

    interface DecorateAliveEvalutionPresenter {
        void commitSegmentComment(HashMap<String, String> commentMap);
    }

    interface DecorateLiveStageEvalutionPresenter {
        void acceptanceAll(String order_id, String segmentId);
        void segmentDatas(Context context, String order_id, String segmentId);
    }

    interface RewardsPresenter {

        void getRewardInforData(Context context);

        void getBalanceById(String walletId);

        /**
         * This carries an amount as its sixth argument, while CriticizePresenter.postCommitReward
         * has the same first five parameters and no amount.
         */
        void postCommitReward(String orderNo, String segmentId, String feedback_id, String remark, String pic_filenames, String amount);
    }

    interface RewardInstructionPresenter {

        void rewardHelp();
    }

    interface CriticizePresenter {

        void postCommitReward(String orderNo, String segmentId, String feedback_id, String remark, String pic_filenames);

        void getRewardInforData(Context context);
    }

    /**
     * Declares exactly the same four methods as NewUserDecorateAlivePresenter, so a single class
     * can implement both with one set of methods.
     */
    interface UserDecorateAlivePresenter {
        void getOrderInfo();
        void getlivenNewShows();
        void getAlbum();
        void getShareContent(String orderId);
    }

    interface NewUserDecorateAlivePresenter {
        void getOrderInfo();
        void getlivenNewShows();
        void getAlbum();
        void getShareContent(String orderId);

    }

    interface EvaluationPartnerPresenter {

        void commitEvaluation(HashMap<String, String> map);
        void shareCoupons();
        void share500NewCoupons();
    }

    interface UserPartnerHomePagePresenter {

        /**
         * The partner id is a primitive long, so it can never be null.
         */
        void getPartnerDetaiById(long partnerId);
    }

    interface ConsultIndexPresenter {

        /**
         * Both paging values are primitive ints, unlike the String paging values in MinePresenter.
         */
        void getPartnerListData(int page, int page_size);
    }

    interface ConsultionPagerPresenter {

        /**
         * Same signature as UserChatPresenter.checkOnlineByHxId.
         */
        void checkOnlineByHxId(String hxId);
    }

    interface GroupChatPresenter {

        void groupOrderById(String hxId);
    }

    interface GroupMemberPresenter {

        void getGroupUserById(String userId);
    }

    interface UserChatPresenter {

        void checkOnlineByHxId(String hxId);

        /**
         * Three String ids in a row, so argument order must match hxId, group_id, group_black_id.
         */
        void checkIsBlack(String hxId, String group_id, String group_black_id);

        void setBlackList(HashMap<String, String> map);

        void getQuestionListData();

        void updateReplyTime(String hxId, String time);

        void requestSettingsDetailInfo(Map<String, String> params);

    }

    interface ChatPresenter {
        void designerInfor();
    }

    interface ExchangeCodePresenter {
        void testCode(String inviteCode);
    }

    interface GiftTicketPresenter {
        void getSegCouponList(String orderNo, int page, int pageSize);
    }

    interface QcodePresenter {
        void getQcodeConfig();

        void getQcodeCityList();

    }

    interface FreeAppointmentPresenter {
        /**
         * StandardComparisonPresenter declares the same two methods with identical signatures;
         * ScheduleBrowsePhotoPresenter's freeReservation differs, taking a Context and a different
         * set of fields.
         */
        void freeReservation(String name, String cityId, String cellPhone, String ownerName, String houseArea, String remark);

        void getQcodePopup(String cityId);
    }

    interface ScheduleBrowsePhotoPresenter {
        /**
         * Seven parameters, six of them Strings after the Context, so a swapped pair goes
         * unnoticed by the compiler.
         */
        void freeReservation(Context context, String cityId, String activitySrc, String cellPhone, String customerName, String remark, String channelSource);

        void getQcodePopup(String cityId);
    }

    interface StandardComparisonPresenter {
        void freeReservation(String name, String cityId, String cellPhone, String ownerName, String houseArea, String remark);

        void getQcodePopup(String cityId);
    }

    interface NewMyOrderPresenter {
        void orderDetailInfo();

        void getNoOrderPrice();
    }

    interface ConfirmAcceptancePresenter {


        /**
         * The subscribeId is a primitive long here, while the order number stays a String.
         */
        void getData(Context context, String orderNo, long subscribeId);

        void orderEvaluation(Context context, String orderNo);

    }

    interface StageEvaluationPresenter {

        void orderEvaluation(HashMap<String, String> map);

        void requestEvaluation(HashMap<String, String> map);
    }

    interface NewHomePresenter {
        void orderDetailInfo();

        void getSeriesList(String brand);

        void getBannerMsg();

        void liveMsg(String order_no);

        void postLocationInfo();

        void getShareCash();
    }

    interface WebHomeSubInclusivePresenter {
        void reservationByType(Context context,String orderNo);

        void serviceorpackage(Context context);

        void orderDetailInfo(Context context);

    }

    interface ShareAwardSubInclusivePresenter {
        void reservationByType(Context context,String orderNo);

        void serviceorpackage(Context context);

    }

    interface QuestionPresenter {
        void reservationByType(String orderNo);

    }

    interface ConfirmPersonalInfoPresenter {
        void validateInfor(String name, String idCard, String mobile);

        void getUserInforById();
    }

    interface OrderValidateMobileActivityPresenter {

        void validateInfor(HashMap<String, String> map);
    }

    interface ReservePresenter {
        /**
         * The room counts and floorage are boxed Integers, so each may be passed as null.
         */
        void postOrder(String order_id,Integer designstyle_id, String customer_name, String cell_phone, Integer construction_floorage, Integer living_count, Integer sitting_count, Integer kitchen_count, Integer washroom_count, Integer balcony_count);
    }

    interface ReserveStylePresenter {
        /**
         * Two ints in a row, so mode and modeid must not be swapped.
         */
        void getGoodsPackageList(int mode, int modeid);
    }

    interface OrderDataChangePresenter {
        /**
         * Same parameter list as ReservePresenter.postOrder, followed by a trailing Context.
         */
        void postOrderEdit(String order_id,Integer designstyle_id, String customer_name, String cell_phone, Integer construction_floorage, Integer living_count, Integer sitting_count, Integer kitchen_count, Integer washroom_count, Integer balcony_count, Context context);
    }

    interface OrderCashierPresenter {

        void payTreasure(String orderNo, Context mContext);

        void payWeixin(String orderNo, Context mContext);
    }


    interface AcceptancePresenter {
        /**
         * The segment id is a long here but a String in the two methods below, so a caller holding
         * one form must convert it before calling the others.
         */
        void postCheckItemSegment(String order_id, long segmentId, Context context);

        void getSegmentInfor(String orderNo, String segment, Context context);

        void postAcceptanceAll(String orderNo, String segmentId, Context mContext, String checkText);
    }

    interface OrderListPresenter {
        void getContractList();
    }

    interface MyWalletPresenter {
        void getUserWalletInfor();


        void getMJActivity();

    }

    interface UserCashierPresenter {
        void getGlobalPayInforByAlipay(String orderNo);

        void getGlobalPayInforByWeiXin(String orderNo);

        void postSettingDetail(String amount);
    }

    interface NeighborCyclePresenter {
        /**
         * The cityId is an int here and in NearbySitePresenter but a String in
         * FreeAppointmentPresenter and ProductLabelPagePresenter.
         */
        void getNeighborhoodCircleInfor(int cityId, int page, int pageSize);
    }

    interface UserInfoPresenter {
        void userEditCommit(String callType);
    }

    interface QCodeBuyH5Presenter {
        void qCodeConfigByPost();

    }

    interface MyQcodePresenter {
        void qCodeConfigByPost();

        void qCodeCityListByGet();

        /**
         * Three int parameters in a row (page index, page size, status), so the compiler cannot
         * catch a misordering.
         */
        void qCodeListByGet(int pageIndex, int pageSize, int status);
    }

    interface CouponsWebPresenter {
        void qcodeConfigByGet();
    }

    interface SplashAdWebPresenter {
        void requestQCodeConfigureInfo(Map<String, String> params);
    }

    interface NearbySitePresenter {
        void getNearbySiteData(Context context, int cityId);
    }


    interface MessageCenterPresenter {

        void getMsgCenter();
    }

    interface ChatListPresenter {
        void getMsgInfor();
    }


    interface ProductLabelPagePresenter {
        void getSeriesImgInforById(String seriesid);

        void reservationByType(String cityId);

        void orderDetailInfo();

        void serviceorpackage();

        void tenPackage();

        void getShareCash();

        void LINBAOPackage();
    }

    interface MaterialDetailPresenter {
        void getDetailInforById(String seliesId);
    }


    interface HomePresenter {

        void getOrderList(String userId);

        void getBannerMsg();

        void postLocationInfo();
    }

    interface NewDesignerPresenter {

        void getDesignerInfo(String designerId);
        void orderDetailInfo();

        void tenPackage();

        /**
         * The designer id is an int here but a String in getDesignerInfo above.
         */
        void FollowDesigner(int designerId);
    }

    interface AppointmentSuccessPresenter {

        void reserveAction(String branchId,String reserveTime);

        void getBranchByCityId(String cityId);
    }

    interface PerfecInforPresenter {

        void postSaveInfor(HashMap<String, String> map);
    }


    interface SettingPresenter {

        void checkVersion();
    }



    interface MyOrderPresenter {


        void getShowInfor(String callType);
    }

    interface TenBrandPresenter {


        void orderDetailInfo();
    }

    interface WebCommonPresenter {


        /**
         * The name orderDetailInfo is declared across many of these interfaces with no arguments,
         * with a Context, or, only here, with a String type, so implementations of different
         * interfaces cannot share one method for it.
         */
        void orderDetailInfo(String type);

    }

    interface WebHomeSubItemPresenter {


        void orderDetailInfo();
    }

    interface WebDirectSeedingPresenter {


        void orderDetailInfo();
    }

    interface CaseDetailPresenter {


        void orderDetailInfo();
    }

    interface DesignerPresenter {


        void orderDetailInfo();
    }

    interface RenderingsFragmentPresenter {


        void orderDetailInfo();
    }

    interface NewCollectionPresenter {


        void orderDetailInfo();
    }

    interface ProjectTotalEvaluatePresenter {

        void getCommentRecord(String orderNo);

        void getServicePersonnel(String orderNo);

        /**
         * The outer map's String keys each lead to an inner map whose values are typed only as
         * Object, so the receiver must know each value's runtime type.
         */
        void sumbitEvaluate(String orderNo, HashMap<String, HashMap<String, Object>> map);
    }

    interface PhaseEvaluationPresenter {


        void getPhaseEvaluationRules();

        void postSumbitEaluation(HashMap<String, String> map);
    }

    interface PhaseEvaluationResultPresenter {


        /**
         * Both the order number and the segment id are passed as Strings.
         */
        void getPhaseEvaluationResult(String orderNo, String segmentId);
    }
}
