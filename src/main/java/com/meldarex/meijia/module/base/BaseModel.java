/*
 * Declares the model-layer contracts: an outer generic interface with a single netWork(T) entry
 * point, and many nested interfaces, each grouping a set of calls that share one callback type.
 * Nearly every method returns void and takes a BaseDataBridge callback type belonging to its own
 * interface, so a result can reach the caller only through that bridge object or through state
 * outside the call. Inputs arrive as a HashMap or Map of string pairs, a loopj RequestParams, or
 * plain scalar arguments. Nothing here fixes a call order or threading; each implementing class
 * decides how and when it calls its bridge.
 */
package com.meldarex.meijia.module.base;

import com.meldarex.meijia.module.chat.contract.NIMPostGroupInfoContract;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Nested interfaces inside an interface are implicitly public and static, so each is implemented
 * on its own; a class can implement HomeModel without implementing netWork or binding T.
 */
public interface BaseModel<T> {
    /**
     * T is unbounded, so the implementing class fixes the argument type when it binds BaseModel.
     * For example, a class implementing BaseModel<HashMap<String, String>> has a netWork that
     * accepts only that map type.
     */
    void netWork(T model);

    /**
     * Each call here takes a HashMap, not any Map, so a caller holding another Map implementation
     * must copy it into a HashMap first. The same holds for every HashMap-typed method below.
     */
    interface HomeModel{
        void postLocationInfo(HashMap<String, String> params, BaseDataBridge.HomeBridge bridge);
        void getBannerMsg(HashMap<String, String> params, BaseDataBridge.HomeBridge bridge);
        void getOrderList(HashMap<String, String> params, BaseDataBridge.HomeBridge bridge);
    }
    interface NewHomeModel{
        void postLocationInfo(HashMap<String, String> params, BaseDataBridge.NewHomeBridge bridge);
        /**
         * classy is passed as its own string beside params, so it is not carried in the map unless
         * an implementation puts it there.
         */
        void getSeriesList(HashMap<String, String> params, String classy, BaseDataBridge.NewHomeBridge bridge);
        void getBannerMsg(HashMap<String, String> params, BaseDataBridge.NewHomeBridge bridge);
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.NewHomeBridge bridge);
        void getShareCash(HashMap<String, String> params, BaseDataBridge.NewHomeBridge bridge);
        void getLiveMsg(HashMap<String, String> params, BaseDataBridge.NewHomeBridge bridge);
    }
    /**
     * All seven calls report through the same ProductLabelPagePresenterBridge type, so one bridge
     * object can receive the results of any of them.
     */
    interface ProductLabelPageModel{
        void getSeriesImgInforById(HashMap<String, String> params, BaseDataBridge.ProductLabelPagePresenterBridge bridge);
        void linbaopackage(HashMap<String, String> params, BaseDataBridge.ProductLabelPagePresenterBridge bridge);
        void reservationByPost(HashMap<String, String> params, BaseDataBridge.ProductLabelPagePresenterBridge bridge);
        void getShareCash(HashMap<String, String> params, BaseDataBridge.ProductLabelPagePresenterBridge bridge);
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.ProductLabelPagePresenterBridge bridge);
        void tenpackage(HashMap<String, String> params, BaseDataBridge.ProductLabelPagePresenterBridge bridge);
        void serviceOrpackage(HashMap<String, String> params, BaseDataBridge.ProductLabelPagePresenterBridge bridge);
    }
    interface MaterialDetailModel{
        void getGoodDetailInfor(HashMap<String, String> params, BaseDataBridge.MaterialDetailBridge bridge);
    }
    /**
     * Pairs the DesignerDetailsBridge type with these four calls. tenpackage and orderDetailByGet
     * repeat names from ProductLabelPageModel but take a different bridge type, so the two
     * interfaces stay separate contracts.
     */
    interface NewDesignerDetailsModel{
        void getDesignerDetails(HashMap<String, String> params, BaseDataBridge.DesignerDetailsBridge bridge);
        void tenpackage(HashMap<String, String> params, BaseDataBridge.DesignerDetailsBridge bridge);
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.DesignerDetailsBridge bridge);
        void postFollowDesigner(HashMap<String, String> params, BaseDataBridge.DesignerDetailsBridge bridge);
    }

    interface AppointmentSuccessModel{
        void getBranchByCityId(HashMap<String, String> params, BaseDataBridge.AppointmentSuccessBridge bridge);
        void postReserve(HashMap<String, String> params, BaseDataBridge.AppointmentSuccessBridge bridge);
    }

    interface PerfecInforModel{
        void postSaveInfor(HashMap<String, String> params, BaseDataBridge.PerfecInforBridge bridge);
    }

    interface MyOrderModel{
        void getShowInfor(HashMap<String, String> params, BaseDataBridge.MyOrderBridge bridge);
    }

    /**
     * TenBrandModel through NewCollectionModel each declare only orderDetailByGet and differ only
     * in bridge type. A class implementing several of them gets overloads that the compiler picks
     * by the static type of the bridge argument.
     */
    interface TenBrandModel{
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.TenBrandBridge bridge);
    }
    interface WebCommonModel{
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.WebCommonBridge bridge);
    }
    interface WebHomeSubItemModel{
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.WebHomeSubItemBridge bridge);
    }
    interface WebDirectSeedingModel{
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.WebDirectSeedingBridge bridge);
    }
    interface CaseDetailModel{
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.CaseDetailBridge bridge);
    }
    interface DesignerModel{
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.DesignerBridge bridge);
    }
    interface RenderingsFragmentModel{
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.RenderingsFragmentBridge bridge);
    }
    interface NewCollectionModel{
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.NewCollectionBridge bridge);
    }

    /**
     * Three calls share ProjectTotalEvaluateBridge. The names are kept exactly as declared,
     * including sumbitEvaluate, because implementing classes must match them.
     */
    interface ProjectTotalEvaluateModel{
        void getCommentRecord(HashMap<String, String> params, BaseDataBridge.ProjectTotalEvaluateBridge bridge);
        void getServicePersonnel(HashMap<String, String> params, BaseDataBridge.ProjectTotalEvaluateBridge bridge);
        void sumbitEvaluate(HashMap<String, String> params, BaseDataBridge.ProjectTotalEvaluateBridge bridge);
    }
    interface PhaseEvaluationModel{
        void getPhaseEvaluationRules(HashMap<String, String> params, BaseDataBridge.PhaseEvaluationBridge bridge);
        void postSumbitEaluation(HashMap<String, String> params, BaseDataBridge.PhaseEvaluationBridge bridge);
    }
    interface PhaseEvaluationResultModel{
        void getRewardDetailsById(HashMap<String, String> params, BaseDataBridge.PhaseEvaluationResultBridge bridge);
    }
    interface MessageCenterModel{
        void getMessageCenterData(HashMap<String, String> params, BaseDataBridge.MessageCenterBridge bridge);
    }

    interface ChatListModel{
        void getMsgData(HashMap<String, String> params, BaseDataBridge.ChatListBridge bridge);
    }

    interface NearbySiteModel{
        void getNearbySiteData(HashMap<String, String> params, BaseDataBridge.NearbySiteBridge bridge);
    }
    interface QCodeBuyH5Model{
        void getCodeConfig(HashMap<String, String> params, BaseDataBridge.QCodeBuyH5Bridge bridge);
    }
    interface MyQcodeModel{
        /**
         * status travels as a separate int beside params rather than as a map entry, so a caller
         * sets it through the argument.
         */
        void getQCodeList(int status, HashMap<String, String> params, BaseDataBridge.MyQcodeBridge bridge);
        void getCodeCityList(HashMap<String, String> params, BaseDataBridge.MyQcodeBridge bridge);
        void getCodeConfig(HashMap<String, String> params, BaseDataBridge.MyQcodeBridge bridge);
    }
    interface CouponsWebModel{
        void getQcodeConfig(HashMap<String, String> params, BaseDataBridge.CouponsWebBridge bridge);
    }
    interface SplashAdWebModel{
        /**
         * Accepts any Map, not only a HashMap, and reports through SplashAdWebInfo rather than a
         * type ending in Bridge.
         */
        void postQCodeConfigureInfo(Map<String, String> params, BaseDataBridge.SplashAdWebInfo bridge);
    }

    interface UserInfoModel{
        void userEditBuyPost(HashMap<String, String> params, BaseDataBridge.UserInfoBridge bridge);
    }

    interface NeighborCycleModel{
        void neighborhoodCircleByGet(HashMap<String, String> params, BaseDataBridge.NeighborCycleBridge bridge);
    }

    interface UserCashierModel{
        /**
         * The three cashier calls share UserCashierBridge. settingDetailByPost here takes a map,
         * while the versions further down take a String source.
         */
        void globalAlipayPayInforByGet(HashMap<String, String> params, BaseDataBridge.UserCashierBridge bridge);
        void globalWeiXinPayInforByGet(HashMap<String, String> params, BaseDataBridge.UserCashierBridge bridge);
        void settingDetailByPost(HashMap<String, String> params, BaseDataBridge.UserCashierBridge bridge);
    }

    interface MyWalletModel{
        void userWalletByGet(HashMap<String, String> params, BaseDataBridge.MyWalletBridge bridge);
        void getMJActivity(HashMap<String, String> params, BaseDataBridge.MyWalletBridge bridge);
    }

    interface OrderListModel{
        void contractsListByGet(HashMap<String, String> params, BaseDataBridge.OrderListBridge bridge);
    }

    interface AcceptanceModel{
        void checkItemSegmentByPost(HashMap<String, String> params, BaseDataBridge.AcceptanceBridge bridge);
        void segmentInforByGet(HashMap<String, String> params, BaseDataBridge.AcceptanceBridge bridge);
        /**
         * This is the only method in these interfaces whose bridge is not the last argument.
         * contractNumber follows it, and the compiler rejects a swapped order because the types
         * differ.
         */
        void acceptanceAllByPost(HashMap<String, String> params, BaseDataBridge.AcceptanceBridge bridge,String contractNumber);
    }

    interface OrderCashierModel{
        void getPayInforByWeiXin(HashMap<String, String> params, BaseDataBridge.OrderCashierBridge bridge);
        void getPayInforByAlipay(HashMap<String, String> params, BaseDataBridge.OrderCashierBridge bridge);
    }
    interface OrderDataChangeModel{
        void orderEditByPost(HashMap<String, String> params, BaseDataBridge.OrderDataChangeBridge bridge);
    }
    interface ReserveStyleModel{
        /**
         * Paging is given as two ints instead of a params map. Both are int, so swapping page and
         * pageSize still compiles.
         */
        void getGoodsPackageList(int page, int pageSize, BaseDataBridge.ReserveStyleBridge bridge);
    }
    interface ReserveModel{
        void creatOrderByPost(HashMap<String, String> params, BaseDataBridge.ReserveBridge bridge);
    }
    interface OrderValidateMobileActivityModel{
        void validateInforByPost(HashMap<String, String> params, BaseDataBridge.OrderValidateMobileActivityBridge bridge);
    }
    interface ConfirmPersonalInfoModel{
        void validateInforByPost(HashMap<String, String> params, BaseDataBridge.ConfirmPersonalInfoBridge bridge);
        void getUserInfor(HashMap<String, String> params, BaseDataBridge.ConfirmPersonalInfoBridge bridge);
    }
    interface QuestionModel{
        /**
         * Takes only a String source, not a map, unlike the reservationByPost methods in
         * ProductLabelPageModel and WebHomeSubInclusiveModel.
         */
        void reservationByPost(String source, BaseDataBridge.QuestionBridge bridge);
    }
    interface WebHomeSubInclusiveModel{
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.WebHomeSubInclusiveBridge bridge);
        void reservationByPost(HashMap<String, String> params, BaseDataBridge.WebHomeSubInclusiveBridge bridge);
        void serviceOrpackage(HashMap<String, String> params, BaseDataBridge.WebHomeSubInclusiveBridge bridge);
    }
    interface StageEvaluationModel{
        void orderEvaluationByPost(HashMap<String, String> params, BaseDataBridge.StageEvaluationBridge bridge);
        void requestEvaluationByPost(HashMap<String, String> params, BaseDataBridge.StageEvaluationBridge bridge);
    }
    interface ConfirmAcceptanceModle{
        void segmentItemsByGet(HashMap<String, String> params, BaseDataBridge.ConfirmAcceptanceBridge bridge);
        void orderEvaluationByPost(HashMap<String, String> params, BaseDataBridge.ConfirmAcceptanceBridge bridge);
    }
    interface NewMyOrderModel{
        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.NewMyOrderBridge bridge);
        /**
         * Takes only the bridge, so the call carries no caller-supplied input.
         */
        void noOrderPriceByGet(BaseDataBridge.NewMyOrderBridge bridge);
    }

    /**
     * StandardComparisonModel, ScheduleBrowsePhotoModel and FreeAppointmentModel declare the same
     * two method shapes and differ only in bridge type. One class can implement all three through
     * overloads on the bridge parameter.
     */
    interface StandardComparisonModel{
        void reservationApplicationByPost(HashMap<String, String> params, BaseDataBridge.StandardComparisonBridge bridge);
        void settingDetailByPost(String source, BaseDataBridge.StandardComparisonBridge bridge);
    }

    interface ScheduleBrowsePhotoModel{
        void reservationApplicationByPost(HashMap<String, String> params, BaseDataBridge.ScheduleBrowsePhotoBridge bridge);
        void settingDetailByPost(String source, BaseDataBridge.ScheduleBrowsePhotoBridge bridge);
    }

    interface FreeAppointmentModel{
        void reservationApplicationByPost(HashMap<String, String> params, BaseDataBridge.FreeAppointmentBridge bridge);
        void settingDetailByPost(String source, BaseDataBridge.FreeAppointmentBridge bridge);
    }

    interface QcodeModel{
        void cityListByGet(HashMap<String, String> params, BaseDataBridge.QcodeBridge bridge);
        void configureByGet(HashMap<String, String> params, BaseDataBridge.QcodeBridge bridge);
    }
    interface GiftTicketModel{
        void getSegCouponList(HashMap<String, String> params, BaseDataBridge.GiftTicketBridge bridge);
    }
    interface ExchangeCodeModel{
        void postTestCode(HashMap<String, String> params, BaseDataBridge.ExchangeCodeBridge bridge);
    }
    interface ChatModel{
        /**
         * Takes no request data, only the bridge.
         */
        void designerInfoByPost(BaseDataBridge.ChatBridge bridge);
    }


    interface UserChatModel{
        /**
         * postSettingsDetailInfo accepts any Map, while setBlackListByGet and getCheckIsBlack
         * below require a HashMap, so callers may need different map types within one interface.
         */
        void postSettingsDetailInfo(Map<String, String> params, BaseDataBridge.UserChatBrige bridge);
        void getQuestionList(BaseDataBridge.UserChatBrige bridge);
        void setBlackListByGet(HashMap<String, String> params, BaseDataBridge.UserChatBrige bridge);
        void getCheckIsBlack(HashMap<String, String> params, BaseDataBridge.UserChatBrige bridge);
        /**
         * The single String argument is named params but is not a map, so it carries one value.
         */
        void postCheckOnlineByHxId(String params, BaseDataBridge.UserChatBrige bridge);
        /**
         * currentTime and hxId are both Strings, so passing them in swapped order compiles and
         * only shows up at run time.
         */
        void getupdateReplyTime(String currentTime,String hxId, BaseDataBridge.UserChatBrige bridge);
    }

    interface GroupChatModel{
        /**
         * The group is identified by a String groupId alone, with no params map.
         */
        void getGroupOrderData(String groupId, BaseDataBridge.GroupChatBridge bridge);
    }

    interface GroupMemberModel{
        void getGroupUserById(String groupId, BaseDataBridge.GroupMemberBridge bridge);
    }


    interface ConsultionPagerModel{
        /**
         * Same signature as UserChatModel.postCheckOnlineByHxId except for the bridge type.
         */
        void postCheckOnlineByHxId(String params, BaseDataBridge.ConsultionPagerBridge bridge);
    }

    interface ConsultIndexModel{
        /**
         * start and limit are both int, so swapping them compiles. The signature enforces no
         * range, and any checking is left to the implementation.
         */
        void getPartnerList(int start, int limit,BaseDataBridge.ConsultIndexBridge bridge);
    }
    interface UserPartnerHomePageModel{
        /**
         * The partner is passed as a primitive long, so a caller cannot pass null here.
         */
        void getBindDataByPartnerId(long params, BaseDataBridge.UserPartnerHomePageBridge bridge);
    }
    interface EvaluationPartnerModel{
        void commitEvaluation(HashMap<String, String> params, BaseDataBridge.EvaluationPartnerBridge bridge);
        /**
         * postShareCoupons and postGetNewUser take only the bridge, so they send no
         * caller-supplied input.
         */
        void postShareCoupons(BaseDataBridge.EvaluationPartnerBridge bridge);
        void postGetNewUser(BaseDataBridge.EvaluationPartnerBridge bridge);
    }
    interface UserDecorateAliveModel{
        void getLiveMsg(HashMap<String, String> params, BaseDataBridge.UserDecorateAliveBridge bridge);
        void getAlbum(HashMap<String, String> params, BaseDataBridge.UserDecorateAliveBridge bridge);
        void getOrderInfo(HashMap<String, String> params, BaseDataBridge.UserDecorateAliveBridge bridge);
        void getShareContent(HashMap<String, String> params, BaseDataBridge.UserDecorateAliveBridge bridge);
    }

    /**
     * Repeats the four method names of UserDecorateAliveModel, bound to NewUserDecorateAliveBridge
     * instead, so the two can be implemented side by side.
     */
    interface NewUserDecorateAliveModel{
        void getLiveMsg(HashMap<String, String> params, BaseDataBridge.NewUserDecorateAliveBridge bridge);
        void getAlbum(HashMap<String, String> params, BaseDataBridge.NewUserDecorateAliveBridge bridge);
        void getOrderInfo(HashMap<String, String> params, BaseDataBridge.NewUserDecorateAliveBridge bridge);
        void getShareContent(HashMap<String, String> params, BaseDataBridge.NewUserDecorateAliveBridge bridge);
    }

    interface DecorateAliveEvalutionModel{
        void commitSegmentComment(HashMap<String, String> params, BaseDataBridge.DecorateAliveEvalutionBridge bridge);
    }
    interface DecorateLiveStageEvalutionModel{
        void getSegmentDatas(HashMap<String, String> params, BaseDataBridge.DecorateLiveStageEvalutionBridge bridge);
        void postSegmentComplete(HashMap<String, String> params, BaseDataBridge.DecorateLiveStageEvalutionBridge bridge);
    }
    interface CriticizeModel{
        void postCommitReward(HashMap<String, String> params, BaseDataBridge.CriticizeBridge bridge);
        void getRewardsInfor(HashMap<String, String> params, BaseDataBridge.CriticizeBridge bridge);
    }
    /**
     * Shares postCommitReward and getRewardsInfor with CriticizeModel, with a different bridge,
     * and adds getRewardDetails and getBalanceById. getBalanceById takes a bare String id instead
     * of a map.
     */
    interface RewardsModel{
        void postCommitReward(HashMap<String, String> params, BaseDataBridge.RewardsBridge bridge);
        void getRewardsInfor(HashMap<String, String> params, BaseDataBridge.RewardsBridge bridge);
        void getRewardDetails(HashMap<String, String> params, BaseDataBridge.RewardsBridge bridge);
        void getBalanceById(String id, BaseDataBridge.RewardsBridge bridge);
    }
    interface RewardInstructionModel{
        /**
         * Takes only the bridge, with no request input.
         */
        void getRewardHelp(BaseDataBridge.RewardInstructionBridge bridge);
    }



    interface FragmentMineModel {
        void getUserItemList(HashMap<String, String> params, BaseDataBridge.MineFragmentBridge bridge);
        void getMsgRecord(HashMap<String, String> params, BaseDataBridge.MineFragmentBridge bridge);
    }

    interface NewLoginModel {

    }

    interface LoginModel {
        /**
         * Request entries and header entries travel in two separate Map arguments. The Context is
         * passed per call rather than held by the interface.
         */
        void getRSAMobileCodeForNetWork(Context context, Map<String, String> params, Map<String, String> header, BaseDataBridge.LoginInfo loginInfo);

        /**
         * mobile and code are both Strings, so their order is not checked by the compiler.
         */
        void getVoiceSMSForNetWork(Context context, String mobile, String code, BaseDataBridge.LoginInfo loginInfo);
    }

    interface LoginAndRegisterModel {
        /**
         * SHARE_MEDIA is the Umeng social SDK's platform enum, so the caller picks the platform by
         * passing one of its constants.
         */
        void getDoOauthVerify(Context context, SHARE_MEDIA share_medio, BaseDataBridge.LoginAndRegisterInfo loginInfo);

        void getPlatformInfo(Context context, SHARE_MEDIA share_media, BaseDataBridge.LoginAndRegisterInfo loginInfo);

        /**
         * All three identifiers are Strings, so argument order is not checked at compile time. The
         * same holds for getStatisticsPageForNetWork.
         */
        void getStatisticsButtonForNetWork(String pagenName, String b_id, String f_id, BaseDataBridge.LoginAndRegisterInfo loginInfo);

        void getStatisticsPageForNetWork(String apoId, String uniConf, String screenLock, BaseDataBridge.LoginAndRegisterInfo loginInfo);

        /**
         * Like the LoginModel call, request entries and headers come in two separate maps.
         */
        void getUserLoginForNetWork(Map<String, String> params, Map<String, String> header, BaseDataBridge.LoginAndRegisterInfo loginInfo);

        void getOtherLoginAuthForNetWork(String id, String unionId, String source, BaseDataBridge.LoginAndRegisterInfo loginInfo);

        /**
         * Seven positional Strings precede the callback. Any two can be swapped without a compile
         * error, so callers must follow this exact order.
         */
        void getMobileNumLoginForNetWork(String mobile, String validCode, String osVersion, String mobileModel, String channel, String dm, String dpi, BaseDataBridge.LoginAndRegisterInfo loginInfo);
        /**
         * Takes no bridge, so it reports no result to the caller through a callback. userId is a
         * boxed Integer, so null can be passed, and an implementation that unboxes it must check
         * for null first.
         */
        void postJPushUserDeviceSign(Integer userId, String deviceId, String registrationID, String channel);
    }

    interface SplashModel {

        /**
         * Takes only a long and no bridge, so the caller receives nothing back through a callback.
         */
        void globalPushStatic(long time);

        void requestSplashAdInfo(Map<String, String> params, BaseDataBridge.SplashInfo info);
        /**
         * Identical in signature to LoginAndRegisterModel.postJPushUserDeviceSign, so a class
         * implementing both interfaces supplies one method that satisfies both.
         */
        void postJPushUserDeviceSign(Integer userId, String deviceId, String registrationID, String channel);
    }

    interface SiteModel {

    }

    interface ShoppingMallModel {

    }

    interface HotRenderingsModel {
        /**
         * Unlike the map-based models, this one takes a loopj RequestParams, so callers fill the
         * request through that library's put methods. The same holds for the other RequestParams
         * methods below.
         */
        void postNewRendering(RequestParams params, BaseDataBridge.HotRenderingInfo info);
    }

    interface NewExpericeHomeModel {
        void getRenderingList(RequestParams params, BaseDataBridge.NewExperienceHomegInfo info);
    }

    interface MineModel {
        /**
         * Takes only a Context and the callback, with no request parameters.
         */
        void getUserAuthInfoForNetWork(Context context, BaseDataBridge.UserAuthInfo info);

        /**
         * type is a boxed Integer and may be null, while the four preceding String arguments are
         * positional and can be swapped without a compile error.
         */
        void getUserReadPointInfoForNetWork(String uid, String tk, String dm, String channel, Integer type, BaseDataBridge.UserReadPoitInfo info);

        /**
         * activeId, pageNum and pageSize are three consecutive ints, so their order is not checked
         * by the compiler.
         */
        void getUserQCodeInfoForNewWork(String uid, String tk, String dm, String channel, int activeId, int pageNum, int pageSize, BaseDataBridge.UserQCodeInfo info);
    }

    interface RenderingsModel {
    }

    interface CollectionModel {
        void collection(RequestParams params, BaseDataBridge.CollectionBridge info);
    }

    interface OldCaseDetailModel {
        /**
         * Mixes input styles within one interface: getDesignCase takes RequestParams, while
         * orderDetailByGet takes a HashMap.
         */
        void getDesignCase(RequestParams params, BaseDataBridge.OldCaseDetailBridge info);

        void orderDetailByGet(HashMap<String, String> params, BaseDataBridge.OldCaseDetailBridge info);
    }

    interface MainModel {
        /**
         * The first two calls accept any Map, while postRedDot and postDeleteRedDot require a
         * HashMap.
         */
        void postQCodeConfigureInfo(Map<String, String> params, BaseDataBridge.MainInfo info);

        void postSettingsDetailInfo(Map<String, String> params, BaseDataBridge.MainInfo info);

        void postRedDot(HashMap<String, String> params, BaseDataBridge.MainInfo bridge);

        void postDeleteRedDot(HashMap<String, String> params, BaseDataBridge.MainInfo bridge);
    }

    interface SeriesModel {
        void getSeriesList(RequestParams params, BaseDataBridge.SeriesInfo info);
    }

    interface DesignerNativeModel {
        void getDesignerList(RequestParams params, BaseDataBridge.DesignerListInfo info);
    }

    interface NewRenderingsModel {
        void getRenderingList(RequestParams params, BaseDataBridge.NewRenderingInfo info);
    }

    interface NIMGroupModel {
        /**
         * The single input is a String arg, with no map or paging.
         */
        void getGroup(String arg,BaseDataBridge.NIMGroupBridge bridge);
    }

    interface NIMUserModel {
        /**
         * uid and token are both Strings, so their order is not checked by the compiler.
         */
        void getNIMUser(String uid, String token, BaseDataBridge.NIMUserBridge bridge);
    }

    interface NIMPostGroupInfoModel {
        /**
         * Here, and nowhere else in these interfaces, the callback type comes from
         * NIMPostGroupInfoContract rather than BaseDataBridge. That is why the chat contract
         * import is needed.
         */
        void postGroupInfo(RequestParams params, NIMPostGroupInfoContract.NIMPostGroupInfoBridge bridge);
    }
}
