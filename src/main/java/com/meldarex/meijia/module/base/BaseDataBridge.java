/*
 * Callback contracts through which network and SDK results are delivered to the code that shows
 * them. Nearly every nested interface extends the raw outer type, so each implementer also
 * inherits the shared failure callback addFailureResponseBody and the three marker strings. The
 * success callbacks carry parsed beans, often wrapped in BaseBean or NBaseBean. Some carry raw
 * OkHttp ResponseBody objects or JSON strings instead, which the implementer must parse itself.
 * Several interfaces repeat the same method signatures, so one class can implement more than one
 * of them with a single method.
 */
package com.meldarex.meijia.module.base;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanConsultionPagerReturn;
import com.meldarex.meijia.module.Bean.BeanContract;
import com.meldarex.meijia.module.Bean.BeanDesign;
import com.meldarex.meijia.module.Bean.BeanExperienceHome;
import com.meldarex.meijia.module.Bean.BeanGoodsPackage;
import com.meldarex.meijia.module.Bean.BeanGroupMembers;
import com.meldarex.meijia.module.Bean.BeanMyWallet;
import com.meldarex.meijia.module.Bean.BeanNeightborCycle;
import com.meldarex.meijia.module.Bean.BeanPayInfo;
import com.meldarex.meijia.module.Bean.BeanPrice;
import com.meldarex.meijia.module.Bean.BeanRenderingCase;
import com.meldarex.meijia.module.Bean.BeanSeries;
import com.meldarex.meijia.module.Bean.BeanShareCash;
import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.Bean.CheckBlackUserReturn;
import com.meldarex.meijia.module.Bean.CommentTotalDetail;
import com.meldarex.meijia.module.Bean.DesignCollectBean;
import com.meldarex.meijia.module.Bean.Designer;
import com.meldarex.meijia.module.Bean.DesignerDetailsBean;
import com.meldarex.meijia.module.Bean.DesignerNativeBean;
import com.meldarex.meijia.module.Bean.GoodDetailBean;
import com.meldarex.meijia.module.Bean.MessageCenterBean;
import com.meldarex.meijia.module.Bean.MsgBean;
import com.meldarex.meijia.module.Bean.MsgResult;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.Bean.NBeanAppBanner;
import com.meldarex.meijia.module.Bean.NBeanCaseDesign;
import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.Bean.NBeanDesignerInfo;
import com.meldarex.meijia.module.Bean.NBeanExchangeCoupons;
import com.meldarex.meijia.module.Bean.NBeanHXGroupOrder;
import com.meldarex.meijia.module.Bean.NBeanLiveShowData;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanQcodeCityInfo;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.Bean.NBeanRewardInstruction;
import com.meldarex.meijia.module.Bean.NBeanShareContent;
import com.meldarex.meijia.module.Bean.NBeanStageStandardInfo;
import com.meldarex.meijia.module.Bean.NBeanTeamer;
import com.meldarex.meijia.module.Bean.NearbySiteBean;
import com.meldarex.meijia.module.Bean.NetWorkInfo;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.Bean.OrderAlbumReturn;
import com.meldarex.meijia.module.Bean.PartnerDetailReturn;
import com.meldarex.meijia.module.Bean.PayBeanResult;
import com.meldarex.meijia.module.Bean.QCodeBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.Bean.RedDotResult;
import com.meldarex.meijia.module.Bean.SegmentBean;
import com.meldarex.meijia.module.Bean.ServicePersonnel;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserReadPointBean;
import com.meldarex.meijia.module.Bean.WalletActivityBean;
import com.meldarex.meijia.module.chat.bean.NIMUserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Bridge传递数据
 */
public interface BaseDataBridge<T> {
    /**
     * Marker strings shared by all implementers. Interface fields are implicitly public, static
     * and final, so every nested bridge and every implementing class can use them without
     * qualification.
     */
    public final String NETWORK_ERROR = "network_error";
    public final String NOT_MORE_DATA = "NO_MORE_DATA";
    public final String USER_TOKEN_OVER_TIME = "user_token_overtime"; //Token过期

    /**
     * The one method that every extending bridge must implement besides its own callbacks. It
     * receives a method name and the data, both as strings. Because it sits on the outer type, a
     * single implementation serves the failure path of every bridge a class implements.
     */
    public void addFailureResponseBody(String method, String data);

    /**
     * Extends the raw outer type with no type argument, so the generic parameter plays no part in
     * the inherited member, and addFailureResponseBody keeps its plain String signature.
     */
    public interface MainInfo extends BaseDataBridge {
        void addSettingsDetailData(BaseBean<String> rs);

        void redDotSuccess(RedDotResult result);

        /**
         * BaseBeanCode has no import, so under Java's name resolution it must be a type in this
         * same package.
         */
        void deleteRedDotSuccess(BaseBeanCode result);

        void addQCodeConfigureData(BaseBean<QcodeConfigBean> result);
    }


    public interface SplashInfo extends BaseDataBridge {
        /**
         * The raw OkHttp ResponseBody is handed over unparsed. Its content is a one-shot stream,
         * so the implementer should read it once (for example with string()) and must not pass the
         * same body to a second reader.
         */
        void addSplashAdInfoData(ResponseBody body);
    }

    /**
     * Member interfaces of an interface are implicitly public and static, so leaving out the
     * public modifier here and on the interfaces below changes nothing.
     */
    interface LoginAndRegisterInfo extends BaseDataBridge {
        void addUserLoginData(ResponseBody body);

        void addOtherLoginData(UserBean userBean);

        void addButtonStatisticsData(String json);

        void addPageStatisticsData(String json);

        /**
         * Unlike addFailureResponseBody, this reports a failure as a method name plus an int type
         * rather than a string payload, so implementers handle two distinct failure shapes.
         */
        void error(String method, int type);

        void onErrorDoOauthVerify(SocializeException e, SHARE_MEDIA share_media);//第三方登录时的错误监听

        /**
         * Carries the values reported by the Umeng social SDK after platform info is fetched: an
         * int action code, the map of values returned by the platform, and the platform that was
         * used. The parameter order differs from the SDK listener's own, so a forwarding listener
         * must reorder its arguments.
         */
        void onCompletePlatformInfo(int i, Map<String, Object> map, SHARE_MEDIA share_media);

        void onCancelDoOauthVerify(SHARE_MEDIA share_media);

        void addOtherLoginAuth(UserBean userBean);

        void addMobileNumLoginData(UserBean userBean);
    }

    interface NIMUserBridge extends BaseDataBridge {
        void addNimUser(NIMUserBean nimUserBean);
    }

    interface NIMGroupBridge extends BaseDataBridge {
        void addGroup(String groupId);
    }

    interface BroadcastObservableInfo extends BaseDataBridge {
        /**
         * Has the same parameters as Android's BroadcastReceiver.onReceive, so a receiver can
         * forward its Context and Intent unchanged.
         */
        void onReceive(Context context, Intent intent);
    }

    interface CaseDetailInfo extends BaseDataBridge {
        void addRenderingInfo(Designer response);
    }

    interface HotRenderingInfo extends BaseDataBridge {
        void addRenderingList(List<BeanRenderingCase> response);
    }

    interface NewRenderingInfo extends BaseDataBridge {
        void addNewRendering(List<BeanDesign> response);
    }

    interface OldCaseDetailBridge extends BaseDataBridge {
        void getDesignCase(NBeanCaseDesign designCase);

        /**
         * The same signature appears in many bridges below, so a class implementing several of
         * them satisfies all of them with one method.
         */
        void orderDatailSuccess(BaseBean<NBeanOrderDetails> response);

    }

    public interface DesignerListInfo extends BaseDataBridge {
        void getDesignerList(List<DesignerNativeBean> response);

        void onError();
    }

    public interface NewExperienceHomegInfo extends BaseDataBridge {
        void addNewRendering(List<BeanExperienceHome> response);
    }

    public interface SeriesInfo extends BaseDataBridge {
        void addSeries(List<BeanSeries> response);
    }

    public interface LoginInfo extends BaseDataBridge {
        /**
         * The success, the failure (errorRsaMobileCode) and the completion callbacks are separate,
         * so an implementer that needs cleanup on both outcomes has to do it in
         * onCompletedRSAMobileCode or in both paths.
         */
        void addRSAMobileCodeData(ResponseBody body);

        void addVoiceSMSData(String json);

        void errorRsaMobileCode(String method);

        void onCompletedRSAMobileCode();
    }

    public interface CollectionBridge extends BaseDataBridge {
        void addCollection(NBaseBean response);
    }

    public interface MineFragmentBridge extends BaseDataBridge {
        void successMineContent(ResponseBody body);

        /**
         * Receives the raw Throwable rather than a string, unlike the inherited failure callback.
         */
        void failResponse(Throwable throwable);

        void failMsgRecord();

        void successMsgRecord(BaseBean<MsgResult> response);

    }

    /**
     * Extends nothing and declares nothing, so implementers get neither addFailureResponseBody nor
     * the marker strings as inherited members.
     */
    public interface NewLoginBridge {

    }

    /**
     * Also empty and outside the hierarchy, like NewLoginBridge.
     */
    public interface SiteBridge {

    }

    public interface DecorateAliveEvalutionBridge extends BaseDataBridge {
        /**
         * The result is reported as an int code with a title string, and the interface gives no
         * separate failure callback.
         */
        void commitResult(int code, String title);
    }

    public interface DecorateLiveStageEvalutionBridge extends BaseDataBridge {

        /**
         * The fetch of the standard list and the commit of a segment report through separate
         * callbacks, so an implementer can tell which of the two requests finished.
         */
        void segementSuccess(List<NBeanStageStandardInfo> list);

        void segementDataFail();

        void commitSegmentComplete(int code, String title);
    }

    public interface RewardsBridge extends BaseDataBridge {
        /**
         * applyFail and rewardsSuccess have the same signatures as in CriticizeBridge, so a class
         * implementing both bridges shares one method for each.
         */
        void rewardsSuccess(NBeanRewardInfo rewardInfo);

        void balanceResult(String balance);

        void applyFail();

        void rewardDetailResult(List<NBeanTeamer> list);

        void applyResultCode(int code, String title);
    }

    public interface RewardInstructionBridge extends BaseDataBridge {

        void rewardHelpSuccess(List<NBeanRewardInstruction> list);
    }

    public interface CriticizeBridge extends BaseDataBridge {
        void criticizeSuccess();

        void applyFail();

        void rewardsSuccess(NBeanRewardInfo rewardInfo);
    }

    public interface UserDecorateAliveBridge extends BaseDataBridge {

        /**
         * This bridge and NewUserDecorateAliveBridge declare the same six methods with identical
         * signatures. Java merges identical abstract methods, so one implementation satisfies
         * both.
         */
        void albumSuccess(OrderAlbumReturn orderAlbumReturn);

        void albumFailure();

        void orderSuccess(ResponseBody body);

        void shareContentSuccess(NBeanShareContent body);

        void applyFail();

        void livenNewShowSuccess(BaseBean<List<NBeanLiveShowData>> listBaseBean);
    }

    public interface NewUserDecorateAliveBridge extends BaseDataBridge {
        void orderSuccess(ResponseBody body);

        void shareContentSuccess(NBeanShareContent body);

        void albumSuccess(OrderAlbumReturn orderAlbumReturn);

        void applyFail();

        void albumFailure();

        void livenNewShowSuccess(BaseBean<List<NBeanLiveShowData>> listBaseBean);

    }

    public interface EvaluationPartnerBridge extends BaseDataBridge {

        /**
         * Each of the three callbacks receives the generic NetWorkResult, so the implementer tells
         * the requests apart only by which method is called.
         */
        void commitEvaluationSuccess(NetWorkResult response);

        void share500NewCouponsSuccess(NetWorkResult response);

        void shareCouponsSuccess(NetWorkResult response);

    }

    public interface UserPartnerHomePageBridge extends BaseDataBridge {
        void getPartnerDetailSuccess(PartnerDetailReturn response);
    }

    public interface ConsultIndexBridge extends BaseDataBridge {
        void getPartnerListSuccess(BeanConsultionPagerReturn response);
    }

    interface ConsultionPagerBridge extends BaseDataBridge {

        void postCheckOnlineSuccess(NetWorkInfo netWorkInfo);
    }

    public interface GroupChatBridge extends BaseDataBridge {
        void groupChatSuccess(NBeanHXGroupOrder response);
    }

    public interface GroupMemberBridge extends BaseDataBridge {
        void groupUserSuccess(BeanGroupMembers beanGroupMembers);
    }

    public interface UserChatBrige extends BaseDataBridge {
        /**
         * Has the same signature as in ConsultionPagerBridge, and addSettingsDetailData matches
         * MainInfo, so these methods merge when one class implements both bridges.
         */
        void postCheckOnlineSuccess(NetWorkInfo netWorkInfo);

        void setBlackListSuccess(NetWorkInfo netWorkInfo);

        void getCheckIsBlackSuccess(CheckBlackUserReturn checkBlackUserReturn);

        void getQuestionListSuccess(List<String> questionList);

        void updateReplyTimeSuccess();

        void addSettingsDetailData(BaseBean<String> rs);


    }

    public interface ChatBridge extends BaseDataBridge {
        void designerInfoSuccess(BaseBean<NBeanDesignerInfo> response);

    }

    public interface UserCashierBridge extends BaseDataBridge {
        /**
         * Both payment callbacks take the same BaseBean<BeanPayInfo> type; only the method that is
         * invoked tells the two payment routes apart.
         */
        void globalAlipayPayInforResult(BaseBean<BeanPayInfo> response);

        void globalAlipayPayWeiXinResult(BaseBean<BeanPayInfo> response);

        void settingDetailResult(BaseBean<String> response);

    }

    public interface NeighborCycleBridge extends BaseDataBridge {
        void neighborhoodCircleResult(BaseBean<List<BeanNeightborCycle>> response);
    }

    public interface UserInfoBridge extends BaseDataBridge {
        void userEditResult(BaseBean<UserBean> response);
    }

    public interface SplashAdWebInfo extends BaseDataBridge {
        void addQCodeConfigureData(ResponseBody rs);
    }

    public interface CouponsWebBridge extends BaseDataBridge {
        void qcodeConfigResult(BaseBean<QcodeConfigBean> response);
    }

    public interface ExchangeCodeBridge extends BaseDataBridge {
        void testCodeSuccess(BaseBean<NBeanExchangeCoupons> data);
    }

    public interface GiftTicketBridge extends BaseDataBridge {
        void couponListSuccess(BaseBean<List<NBeanCoupons>> response);
    }

    public interface QcodeBridge extends BaseDataBridge {
        void qcodeConfigSuccess(BaseBean<QcodeConfigBean> response);

        void cityListSuccess(BaseBean<List<NBeanQcodeCityInfo>> data);
    }

    public interface FreeAppointmentBridge extends BaseDataBridge {
        void reservationApplicationSuccess(NetWorkResult result);

        void settingDetailSuccess(BaseBean<String> resultBeen);
    }

    public interface ScheduleBrowsePhotoBridge extends BaseDataBridge {
        /**
         * These two methods match FreeAppointmentBridge and StandardComparisonBridge exactly.
         * Parameter names are not part of a signature, so the three bridges merge cleanly.
         */
        void reservationApplicationSuccess(NetWorkResult result);

        void settingDetailSuccess(BaseBean<String> resultBeen);
    }

    public interface StandardComparisonBridge extends BaseDataBridge {
        void reservationApplicationSuccess(NetWorkResult response);

        void settingDetailSuccess(BaseBean<String> response);
    }

    public interface NewMyOrderBridge extends BaseDataBridge {
        void orderDatailSuccess(BaseBean<NBeanOrderDetails> response);

        void noOrderPriceSuccess(BaseBean<String> response);

        /**
         * Takes no argument, so the implementer learns only that the detail request failed, not
         * why.
         */
        void orderDetailFailure();
    }

    public interface ConfirmAcceptanceBridge extends BaseDataBridge {
        void orderEvaluationSuccess(ResponseBody body);

        void segmentItemListSuccess(BaseBean<SegmentBean> response);
    }

    public interface StageEvaluationBridge extends BaseDataBridge {
        void requestEvaluationSuccess(NetWorkResult response);

        void orderEvaluationSuccess(NetWorkResult response);
    }

    public interface WebHomeSubInclusiveBridge extends BaseDataBridge {
        void reservationSuccess(BaseBean<NBeanReservation> result);

        void orderDatailSuccess(BaseBean<NBeanOrderDetails> body);

        void serviceOrpackageSuccess(ResponseBody baseBean);


    }


    public interface QuestionBridge extends BaseDataBridge {
        void reservationSuccess(BaseBean<NBeanReservation> data);
    }

    public interface ConfirmPersonalInfoBridge extends BaseDataBridge {
        void validateInforSuccess(ResponseBody body);
        void userInforSuccess(ResponseBody body);
    }

    public interface OrderValidateMobileActivityBridge extends BaseDataBridge {
        void validateInforSuccess(ResponseBody body);
    }

    public interface ReserveBridge extends BaseDataBridge {
        void postOrderSuccess(NetWorkResult response);
    }

    public interface ReserveStyleBridge extends BaseDataBridge {
        void goodPackageSuccess(BaseBean<List<BeanGoodsPackage>> response);
    }

    public interface OrderDataChangeBridge extends BaseDataBridge {
        void OrderEditSuccess(NetWorkResult response);
    }

    public interface OrderCashierBridge extends BaseDataBridge {
        /**
         * The two payment routes return different shapes: a parsed PayBeanResult for one, a raw
         * ResponseBody to parse for the other.
         */
        void payInforByWeiXinResult(BaseBean<PayBeanResult> response);

        void payInforByAlipayResult(ResponseBody body);

    }

    public interface AcceptanceBridge extends BaseDataBridge {
        /**
         * The key string comes back with the result, so an implementer can match the result to the
         * request it issued.
         */
        void acceptanceAllResult(NetWorkResult response, String key);

        void postCheckItemSegmentResult(ResponseBody body);

        void getSegmentInforReslut(BaseBean<SegmentBean> response);
    }

    public interface OrderListBridge extends BaseDataBridge {
        void contractsListResult(BaseBean<List<BeanContract>> response);
    }

    public interface MyWalletBridge extends BaseDataBridge {
        void userWalletResult(BaseBean<BeanMyWallet> response);

        void walletActivity(BaseBean<List<WalletActivityBean>> response);
    }

    public interface UserAuthInfo extends BaseDataBridge {
        /**
         * The explicit public modifier is redundant, since interface methods are implicitly public
         * and abstract.
         */
        public void addUserInfoData(UserBean userBean);
    }

    public interface UserReadPoitInfo extends BaseDataBridge {
        public void addUserReadPointData(UserReadPointBean userBean);
    }

    public interface UserQCodeInfo extends BaseDataBridge {
        public void addUserQCodeData(BaseBean<QCodeBean> response);
    }

    public interface CaseDetailBridge extends BaseDataBridge {
        void orderDatailSuccess(BaseBean<NBeanOrderDetails> body);
    }

    public interface DesignerBridge extends BaseDataBridge {
        void orderDatailSuccess(BaseBean<NBeanOrderDetails> body);

    }

    public interface RenderingsFragmentBridge extends BaseDataBridge {
        void orderDatailSuccess(BaseBean<NBeanOrderDetails> body);
    }

    public interface NewCollectionBridge extends BaseDataBridge {
        void orderDatailSuccess(BaseBean<NBeanOrderDetails> body);

    }

    public interface WebDirectSeedingBridge extends BaseDataBridge {
        void orderDatailSuccess(BaseBean<NBeanOrderDetails> body);

    }

    public interface WebCommonBridge extends BaseDataBridge {
        /**
         * Uses BaseBean<String>, which has the same erasure as the BaseBean<NBeanOrderDetails>
         * version in the other bridges. A class implementing this and any of those would fail to
         * compile with a name clash.
         */
        void orderDatailSuccess(BaseBean<String> body);

    }

    public interface WebHomeSubItemBridge extends BaseDataBridge {
        void orderDatailSuccess(BaseBean<NBeanOrderDetails> body);
    }

    public interface TenBrandBridge extends BaseDataBridge {
        void orderDatailSuccess(BaseBean<NBeanOrderDetails> body);
    }


    public interface PerfecInforBridge extends BaseDataBridge {
        void saveInforSuccess();
    }

    public interface QCodeBuyH5Bridge extends BaseDataBridge {
        void getConfigResult(BaseBean<QcodeConfigBean> response);
    }

    public interface MyQcodeBridge extends BaseDataBridge {
        /**
         * The page number is handed back on both success and failure, so the implementer can apply
         * either outcome to the page that was requested, for example page 2 failing without
         * touching page 1 data already shown.
         */
        void getCodeListResult(int page, BaseBean<List<QCodeBean>> response);

        void getCodeListFail(int page);

        void getConfigResult(BaseBean<QcodeConfigBean> response);

        void getCodeCityListResult(BaseBean<List<NBeanQcodeCityInfo>> response);

    }

    public interface MessageCenterBridge extends BaseDataBridge {
        /**
         * MessageCenterBridge, NearbySiteBridge and ChatListBridge all use the name
         * onSuccessResponseBody, but with different BaseBean type arguments. Their erasures are
         * identical, so no single class can implement two of them.
         */
        void onSuccessResponseBody(BaseBean<List<MessageCenterBean>> response);

    }

    public interface NearbySiteBridge extends BaseDataBridge {
        void onSuccessResponseBody(BaseBean<List<NearbySiteBean>> response);
    }

    public interface ChatListBridge extends BaseDataBridge {
        void onSuccessResponseBody(BaseBean<MsgBean> response);
    }

    public interface MaterialDetailBridge extends BaseDataBridge {
        void addSuccessResponseBody(BaseBean<GoodDetailBean> response);

    }

    public interface ProductLabelPagePresenterBridge extends BaseDataBridge {
        void addSuccessResponseBody(BaseBean<BeanSeries> response);

        /**
         * Mixes parsed beans with a raw ResponseBody in serviceOrpackageSuccess, which the
         * implementer must read and parse itself.
         */
        void shareCashSuccess(List<BeanShareCash> response);

        void serviceOrpackageSuccess(ResponseBody response);

        void reservationSuccess(BaseBean<NBeanReservation> response);

        void orderDatailSuccess(BaseBean<NBeanOrderDetails> response);
    }

    public interface DesignerDetailsBridge extends BaseDataBridge {
        void DesignerDetailsSuccess(DesignerDetailsBean designerDetailsBean);

        void DesignerDetailsError(Throwable e);

        /**
         * Overloaded with the String version below. The overload is chosen at compile time by
         * argument type, so passing a bare null literal would be ambiguous and would not compile.
         */
        void FollowDesignerSuccess(DesignCollectBean designCollectBean);

        void FollowDesignerSuccess(String msg);

        void FollowDesignerError(Throwable e);

        void reservationSuccess(BaseBean<NBeanReservation> response);

        void orderDatailSuccess(BaseBean<NBeanOrderDetails> response);
    }

    public interface HomeBridge extends BaseDataBridge {

        /**
         * Declared with ArrayList rather than List, so callers must pass an ArrayList or a
         * subclass; a list of another List type needs copying first.
         */
        void bannerSuccess(ArrayList<NBeanAppBanner> appBannerPreview);

        void bannerError(Throwable e);

        void OrderListError(Throwable e);

        void OrderListSuccess(List<BeanPrice> list);

        void locationInfoSuccess(UserBean userBean);

    }

    public interface NewHomeBridge extends BaseDataBridge {

        void bannerSuccess(ArrayList<NBeanAppBanner> appBannerPreview);

        void liveSuccess(List<NBeanLiveShowData> list);

        /**
         * The extra type string makes this an overload of SeriesInfo.addSeries rather than a
         * merge, so a class implementing both bridges must provide both methods.
         */
        void addSeries(List<BeanSeries> response, String type);

        void locationInfoSuccess(UserBean userBean);

        void orderDatailSuccess(BaseBean<NBeanOrderDetails> body);

        void shareCashSuccess(List<BeanShareCash> result);

    }

    public interface MyOrderBridge extends BaseDataBridge {

        /**
         * Receives only a boolean flag, with no data payload.
         */
        void showInformation(boolean isShow);
    }

    public interface AppointmentSuccessBridge extends BaseDataBridge {
        void reserverSuccess(ResponseBody response);

        void branchInforSuccess(List<BranchBean> response);
    }

    interface ProjectTotalEvaluateBridge extends BaseDataBridge {
        /**
         * The personnel list and the comment record arrive through separate callbacks and may
         * arrive in either order, so the implementer must not assume one has been received before
         * the other.
         */
        void servicePersonnelSuccess(List<ServicePersonnel> response);

        void commentRecordSuccess(CommentTotalDetail response);

        void evaluateActiviton();
    }

    interface PhaseEvaluationBridge extends BaseDataBridge {
        /**
         * The result is a String code rather than an int, unlike the commit callbacks in the
         * evaluation bridges above.
         */
        void evaluationSuccess(String resultCode);

        void evaluationRules(NBeanRewardInfo rewardInfo);
    }

    interface PhaseEvaluationResultBridge extends BaseDataBridge {
        /**
         * Same method name as in RewardsBridge but with a different parameter type, so the two are
         * overloads rather than one shared method.
         */
        void rewardDetailResult(BaseBean<SegmentBean> result);
    }
}
