/*
 * Declares the callback contracts through which a view receives the results of its requests. The
 * root adds one failure hook, onFailureResponseBody, and each nested interface lists the success
 * callbacks for one view. Every nested interface except SiteView extends BaseView, so an
 * implementation must also handle failures. Results arrive in several shapes: BaseBean wrappers,
 * NetWorkResult or NetWorkInfo objects, bare beans or lists, and raw OkHttp ResponseBody objects
 * that the implementation parses itself. The interfaces hold no state and fix only signatures, so
 * the order of calls is set by whoever invokes them.
 */
package com.meldarex.meijia.module.base;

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
import com.meldarex.meijia.module.Bean.SplashAdBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserReadPointBean;
import com.meldarex.meijia.module.Bean.WalletActivityBean;
import com.meldarex.meijia.module.chat.bean.NIMUserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 *
 * 基础视图抽象接口,实现使用ResponseBody回调的方式;
 */

public interface BaseView<T> {

    /**
     * This is the only failure path shared by all the nested views, and one view may start several
     * different requests. The act string is therefore the only argument that tells the
     * implementation which request failed, and errorMsg carries the text to show or log.
     */
    void onFailureResponseBody(String act, String errorMsg);

    /**
     * Declares no methods of its own, so an implementation only has to supply
     * onFailureResponseBody.
     */
    interface HomePageView extends BaseView {

    }

    /**
     * BaseBeanCode is not imported, so under Java's name resolution it must come from this same
     * package. Each of the four callbacks matches one distinct result, and a failure of any of
     * them goes to onFailureResponseBody.
     */
    interface MainPageView extends BaseView {

        void onSuccessSettingsDetail(BaseBean<String> baseBean);

        void onSuccessQCodeConfigure(BaseBean<QcodeConfigBean> baseBean);

        void redDotSuccess(RedDotResult redDot);

        void deleteRedDotSuccess(BaseBeanCode baseBeanNull);
    }

    /**
     * Like HomePageView, this only inherits the failure callback.
     */
    interface RenderingsPageView extends BaseView {


    }

    interface ShoppingPagePageView extends BaseView {

    }

    interface MinePageView extends BaseView {

        void setQCodeInfo(BaseBean<QCodeBean> qCodeBeanBase );

        void setUserAuthInfo(UserBean userBean);

        void setUserReadPoint(UserReadPointBean mUserReadPointBean);
    }

    interface SplashPageView extends BaseView {

        void onSuccessSplashAd(BaseBean<SplashAdBean> baseBean);

    }

    /**
     * The RSA mobile-code step reports itself through three callbacks. errorRsaMobileCode carries
     * a message, onCompletedRSAMobileCode signals the end with no data, and setRSAMobileCodeInfo
     * hands over the unparsed body.
     */
    interface LoginPageView extends BaseView {

        void errorRsaMobileCode(String msg);

        void onCompletedRSAMobileCode();

        /**
         * An OkHttp ResponseBody is a one-shot stream, so it can be read only once. An
         * implementation that needs the content in more than one place must keep the decoded
         * result rather than read the body again.
         */
        void setRSAMobileCodeInfo(ResponseBody responseBody);

        void setVoiceSMSInfo(String msg);

    }

    /**
     * Mixes third-party authorization outcomes with the app's own login results.
     */
    interface LoginAndRegisterPageView extends BaseView {

        /**
         * Complete, cancel and error are each tagged with the SHARE_MEDIA platform, so one
         * implementation can serve several sharing platforms. On completion the int action and the
         * key/value map hold what the platform returned.
         */
        void setCompletePlatformInfo(int action, Map<String, Object> data, SHARE_MEDIA platform);

        void setCancelDoOauthVerify(SHARE_MEDIA platform);

        void setErrorDoOauthVerify(SocializeException t, SHARE_MEDIA platform);

        /**
         * The mobile-number login, third-party login and third-party auth results arrive as bare
         * UserBean objects. onSuccessUserLogin instead receives the BaseBean wrapper.
         */
        void setMobileNumLoginInfo(UserBean userBean);

        void setOtherLoginInfo(UserBean userBean);

        void setOtherLoginAuth(UserBean userBean);

        void setPageStatisticsInfo(String tag);

        void setButtonStatisticsInfo(String tag);

        void onSuccessUserLogin(BaseBean<UserBean> baseBean);
    }


    /**
     * Here both the WeChat and the Alipay results arrive already parsed as BaseBean<BeanPayInfo>.
     * Compare OrderCashierView, where the Alipay result stays a raw ResponseBody.
     */
    interface UserCashierView extends BaseView {

        void globalPayInforByWeiXin(BaseBean<BeanPayInfo> baseBean);

        void globalPayInforByAlipay(BaseBean<BeanPayInfo> baseBean);

        void settingDetailSuccess(BaseBean<String> baseBean);
    }

    interface MyWalletView extends BaseView {

        void userWalletSuccess(BaseBean<BeanMyWallet> baseBean);

        void walletActivitySuccess(BaseBean<List<WalletActivityBean>> baseBean);
    }

    interface NeighborCycleView extends BaseView {

        void circleListSuccess(BaseBean<List<BeanNeightborCycle>> baseBean);
    }

    /**
     * StandardComparisonView, FreeAppointmentView and ScheduleBrowsePhotoView declare identical
     * signatures. A single class may implement all three with one pair of methods, but they remain
     * separate types and are not assignable to each other.
     */
    interface StandardComparisonView extends BaseView{
        void reservationApplicationResult(NetWorkResult netWorkResult);
        void settingDetailResult(BaseBean<String> baseBean);
    }

    interface FreeAppointmentView extends BaseView{

        void reservationApplicationResult(NetWorkResult netWorkResult);

        void settingDetailResult(BaseBean<String> baseBean);
    }

    interface ScheduleBrowsePhotoView extends BaseView{
        void reservationApplicationResult(NetWorkResult netWorkResult);
        void settingDetailResult(BaseBean<String> baseBean);
    }

    interface UserInfoView extends BaseView {

        void userEditSuccess(BaseBean<UserBean> baseBean);
    }

    interface QCodeBuyH5View extends BaseView {

        void getCodeConfigSuccess(BaseBean<QcodeConfigBean> baesBeanConfig);
    }


    /**
     * Both list callbacks carry an int, so the implementation can tell apart several code-list
     * requests in flight. getCodeListFail is a failure path separate from onFailureResponseBody
     * and gets no message.
     */
    interface MyQcodeView extends BaseView {
        void getCodeListSuccess(int type, BaseBean<List<QCodeBean>> listQcodeBase);
        void getCodeListFail(int index);
        void getCodeCityListSuccess(BaseBean<List<NBeanQcodeCityInfo>> cityListBase);
        void getCodeConfigSuccess(BaseBean<QcodeConfigBean> baesBeanConfig);

    }

    interface CouponsWebView extends BaseView {


        void qcodeConfigSetResult(BaseBean<QcodeConfigBean> baesBeanConfig);
    }

    interface SplashAdWebPageView extends BaseView {

        void onSuccessQCodeConfigure(BaseBean<QcodeConfigBean> baesBeanConfig);
    }

    interface OldCaseDetailView extends BaseView{

        void onSuccessDesignCase(NBeanCaseDesign tCaseDesign);

        void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean);
    }

    interface HotRenderingView extends BaseView {

        void onSuccessHotRenderings(List<BeanRenderingCase> renderingList);

    }

    interface SeriesView extends BaseView {

        void onSuccessSeriesList(List<BeanSeries> BeanSeries);

    }

    interface NewRenderingView extends BaseView {
        void onSuccessHotRenderings(List<BeanDesign> beanDesignList);
    }

    /**
     * onError takes no argument. Any failure detail for this view is available only through
     * onFailureResponseBody.
     */
    interface DesignerNativetView extends BaseView {
        void onSuccessList(List<DesignerNativeBean> lists);

        void onError();
    }

    interface NewExperienceHomeView extends BaseView {
        void onSuccessHotRenderings(List<BeanExperienceHome> beanExperienceHomeList);
    }

    /**
     * Receives NBaseBean without a type argument, so the implementation casts the payload itself.
     */
    interface CollectionView extends BaseView {
        void onSuccessCollection(NBaseBean beanSeries);
    }

    /**
     * Declares no methods and does not extend BaseView. It gets no failure callback and cannot be
     * passed where a BaseView is expected.
     */
    interface SiteView {
    }


    interface NIMUserView extends BaseView {

        void onSuccessNIMUser(NIMUserBean nimUserBeen);
    }

    interface NIMGroupView extends BaseView {

        void onSuccessNIMGroup(String gid);
    }

    /**
     * Reports only an int code, not a bean. The callback on its own carries no group data.
     */
    interface NIMPostGroupInfoView extends BaseView {
        void onSuccessGroupInfo(int errorCode);
    }

    interface DecorateAliveEvalutionView extends BaseView{
        void evalutionSuccessResult();
    }

    /**
     * CriticizeView and RewardsView share rewardDataSuccess and a no-argument onFailure. A class
     * implementing both satisfies each with a single method.
     */
    interface CriticizeView extends BaseView{
        void rewardSaveSuccess();
        void rewardDataSuccess(NBeanRewardInfo rewardInfo);
        void onFailure();
    }

    interface RewardsView extends BaseView{
        void blanceDataSuccess(String balance);
        void rewardDataSuccess(NBeanRewardInfo rewardInfo);
        void rewardDetailSuccess(List<NBeanTeamer> teamerList);
        void onFailure();
    }

    /**
     * Acceptance and segment loading have separate outcomes. Only the segment load has its own
     * failure callback, and that callback takes no argument.
     */
    interface DecorateLiveStageEvalutionView extends BaseView{
        void acceptanceAllSuccess();
        void getSegementDataSuccess(List<NBeanStageStandardInfo> standardInfoList);
        void getSegmentDataFail();
    }
    interface RewardInstructionView extends BaseView{
        void rewardHelpSuccess(List<NBeanRewardInstruction> beanList);
    }

    /**
     * UserDecorateAliveView and NewUserDecorateAliveView have the same method set, so either can
     * be implemented by the same code.
     */
    interface UserDecorateAliveView extends BaseView{

        void orderSucess(ResponseBody responseBody);
        void shareContentSuccess(NBeanShareContent shareContent);
        void getlivenNewShowsSuccess(BaseBean<List<NBeanLiveShowData>> liveShowDatas);
        void getAlbumSuccess(OrderAlbumReturn orderAlbumReturn);
        void getAlbumFailure();
    }

    interface NewUserDecorateAliveView extends BaseView{

        void orderSucess(ResponseBody responseBody);
        void shareContentSuccess(NBeanShareContent shareContent);
        void getlivenNewShowsSuccess(BaseBean<List<NBeanLiveShowData>> liveShowDatas);
        void getAlbumSuccess(OrderAlbumReturn orderAlbumReturn);
        void getAlbumFailure();
    }



    /**
     * All three success results arrive as NetWorkResult. commitEvaluationFailure covers only the
     * commit request and gives no detail.
     */
    interface EvaluationPartnerView extends BaseView{
        void commitEvaluationSuccess(NetWorkResult netWorkResult);
        void commitEvaluationFailure();
        void postShareCouponsResult(NetWorkResult netWorkResult);
        void postShare500NewCouponsResult(NetWorkResult netWorkResult);
    }

    interface UserPartnerHomePageView extends BaseView{
        void bindDataSuccess(PartnerDetailReturn partnerDetailReturn);
    }

    interface ConsultIndexView extends BaseView{

        void getParamsListSuccess(BeanConsultionPagerReturn beanConsultionPagerReturn);
    }

    interface ConsultionPagerView extends  BaseView{

        void checkOnLineSuccess(NetWorkInfo networkInfo);
    }

    interface GroupChatView extends BaseView{

        void groupOrderSuccess(NBeanHXGroupOrder nBeanHXGroupOrder);
    }

    interface GroupMemberView extends BaseView{

        void groupUserSuccess(BeanGroupMembers beanGroupMembers);
    }

    /**
     * Each chat operation has its own callback. The blacklist check, blacklist update, online
     * check, reply-time update, settings read and question list are reported separately.
     * updateReplyTimeSuccess carries no data.
     */
    interface UserChatView extends BaseView{
        void CheckIsBlackSuccess(CheckBlackUserReturn checkBlackUserReturn);
        void setBlackUserSuccess(NetWorkInfo netWorkInfo);
        void checkOnLineSuccess(NetWorkInfo networkInfo);
        void updateReplyTimeSuccess();
        void settingDetailSuccess(BaseBean<String> baseBean);
        void getQuestionListSuccess(List<String> questions);
    }

    interface ChatView extends BaseView{

        void getDesignerInforSuccess(BaseBean<NBeanDesignerInfo> baseBean);
    }

    interface ExchangeCodeView extends BaseView{

        void requestResult(BaseBean<NBeanExchangeCoupons> baseBean);
    }

    interface GiftTicketView extends BaseView{

        void getCouponListSuccess(BaseBean<List<NBeanCoupons>> baseBean);
    }

    interface QcodeView extends BaseView{

        void cityListSuccess(BaseBean<List<NBeanQcodeCityInfo>> baseBean);
        void qcodeConfigSuccess(BaseBean<QcodeConfigBean> baseBean);
    }


    interface NewLoginActivityView extends BaseView{

    }

    interface SettingActivityView extends BaseView{
        void checkVersionSuccess();
    }


    /**
     * The content request and the message-record request each have a paired no-argument failure
     * callback, fail and failMsgRecord. The content arrives as a raw ResponseBody.
     */
    interface FragmentMineView extends BaseView{
        void mineContentResult(ResponseBody responseBody);
        void fail();
        void successMsgRecord(BaseBean<MsgResult> msgRecordBean);
        void failMsgRecord();
    }


    interface QuestionView extends BaseView{
        void reservationResult(BaseBean<NBeanReservation> baseBean);
    }

    interface WebHomeSubInclusiveView extends BaseView{
        void serviceOrpackageResult(ResponseBody responseBody);

        void reservationResult(BaseBean<NBeanReservation> baseBean);

        void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean);
    }

    interface OrderValidateMobileActivityView extends BaseView{
        void validateResult(ResponseBody responseBody);
    }


    interface ReserveView extends BaseView{
        void creatOrderResult(NetWorkResult netWorkResult);
    }

    interface ReserveStyleView extends BaseView{
        void goodPackageListResult(BaseBean<List<BeanGoodsPackage>> beanGoodsPackage);
    }

    /**
     * WeChat payment info arrives parsed as BaseBean<PayBeanResult>, while the Alipay result is
     * left as a raw ResponseBody for the implementation to decode.
     */
    interface OrderCashierView extends BaseView{

        void payInforByWeiXin(BaseBean<PayBeanResult> baseBean);
        void payInforByAlipay(ResponseBody responseBody);
    }

    interface AcceptanceView extends BaseView{

        void getSegmentInforResult(BaseBean<SegmentBean> baseBean);

        /**
         * userType is passed back alongside the result, so the implementation can branch on it
         * without storing it before the request.
         */
        void postAcceptanceAllResult(NetWorkResult netWorkResult, String userType);

        /**
         * Despite the parameter name, this receives the unparsed OkHttp body, not a NetWorkResult.
         */
        void postCheckItemSegmentResult(ResponseBody netWorkResult);
    }

    interface OrderListView extends BaseView{

        void contractsListSuccess(BaseBean<List<BeanContract>> baseBean);
    }


    interface OrderDataChangeView extends BaseView{

        void OrderEditResult(NetWorkResult baseBean);
    }

    interface ConfirmPersonalInfoView extends BaseView{

        void validateResult(ResponseBody responseBody);

        void userInforResult(ResponseBody responseBody);
    }

    interface AppointmentSuccessView extends BaseView{

        void reserverSuccess(ResponseBody responseBody);

        void branchInforSuccess(List<BranchBean> branchBeanList);
    }

    interface PerfecInforView extends BaseView{


        void saveInforSuccess();
    }

    interface MyOrderView extends BaseView{

        void showInformation(boolean showInfo);
    }

    /**
     * TenBrandView and the interfaces through NewCollectionView declare the same
     * orderDataSuccess(BaseBean<NBeanOrderDetails>), so one method can satisfy several of them.
     */
    interface TenBrandView extends BaseView{


        void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean);
    }

    interface WebHomeSubItemView extends BaseView{

        void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean);
    }

    interface WebDirectSeedingView extends BaseView{
        void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean);
    }

    interface CaseDetailView extends BaseView{

        void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean);
    }

    interface DesignerView extends BaseView{
        void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean);
    }

    interface RenderingsFragmentView extends BaseView{
        void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean);
    }

    interface NewCollectionView extends BaseView{
        void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean);
    }

    /**
     * This orderDataSuccess takes BaseBean<String>, and after type erasure it has the same
     * signature as the NBeanOrderDetails variants. Java therefore rejects a class that implements
     * WebCommonView together with any of those interfaces.
     */
    interface WebCommonView extends BaseView{
        void orderDataSuccess(BaseBean<String> baseBean);
    }

    interface PhaseEvaluationView extends BaseView {


        void evaluationSuccess(String msg);

        void evaluationRules(NBeanRewardInfo nBeanRewardInfo);
    }

    interface PhaseEvaluationResultView extends BaseView {


        void rewardDetailResult(BaseBean<SegmentBean> baseBean);
    }

    interface ProjectTotalEvaluateView extends BaseView{
        void servicePersonnelSuccess(List<ServicePersonnel> servicePersonnel);
        void commentRecordSuccess(CommentTotalDetail commentTotalDetail);
        void evaluateActiviton();
    }

    /**
     * Banner and order-list loads have their own Throwable error callbacks besides the shared
     * failure hook. Banners arrive as a concrete ArrayList, while the order list is typed as List.
     */
    interface HomeView extends BaseView {

        void bannerError(Throwable throwable);

        void bannerSuccess(ArrayList<NBeanAppBanner> bannerBaseBean);

        void locationInfoSuccess(UserBean userBeanResultBase);

        void orderListError(Throwable throwable);

        void orderListSuccess(List<BeanPrice> orderListBaseBean);

        void successMsgRecord(BaseBean<MsgResult> msgRecordBean);
    }

    interface NewMyOrderView extends BaseView{

        void orderFailure();

        void orderDataSuccess(BaseBean<NBeanOrderDetails> orderBaseBean);

        void noOrderPrice(BaseBean<String> stringBaseBean);
    }


    interface ConfirmAcceptanceView extends BaseView{

        void orderEvaluationResult(ResponseBody responseBody);
        void segmentItemListInforResult(BaseBean<SegmentBean> segmentBeanBaseBean);
    }

    interface StageEvaluationView extends BaseView{

        void orderEvaluation(NetWorkResult netWorkResult);
        void requestEvaluation(NetWorkResult netWorkResult);
    }

    /**
     * onSuccessSeriesList here takes an extra type string. Because the parameter count differs
     * from SeriesView's one-argument version, a class can implement both as overloads.
     */
    interface NewHomeView extends BaseView {

        void bannerSuccess(ArrayList<NBeanAppBanner> bannerBaseBean);

        void locationInfoSuccess(UserBean userBeanResultBase);

        void orderDataSuccess(BaseBean<NBeanOrderDetails> orderBaseBean);

        void onSuccessSeriesList(List<BeanSeries> BeanSeries, String type);

        void shareCashSuccess(List<BeanShareCash> shareCashInfos);

        void liveSuccess(List<NBeanLiveShowData> liveShowDatas);
    }

    /**
     * The designer-details load and the follow request each have a success and a Throwable error
     * callback. Order data and reservation results are reported separately.
     */
    interface NewDesignerDetailsView extends BaseView {

        void getDesignerDetailsSuccess(DesignerDetailsBean bean);

        void getDesignerDetailsError(Throwable throwable);

        void getFollowDesignerSuccess(DesignCollectBean bean);

        void getFollowDesignerError(Throwable throwable);

        void orderDataSuccess(BaseBean<NBeanOrderDetails> baseBean);

        void reservationSuccess(BaseBean<NBeanReservation> baseBean);
    }

    /**
     * onSuccessResponseBody here receives parsed BaseBean<BeanSeries>, not a ResponseBody.
     * MaterialDetailView declares the same name with BaseBean<GoodDetailBean>. Both erase to the
     * same signature, so no class can implement both views.
     */
    interface ProductLabelPageView extends BaseView {

        void onSuccessResponseBody(BaseBean<BeanSeries> BeanSeries);

        void orderDataSuccess(BaseBean<NBeanOrderDetails> orderBaseBean);

        void reservationSuccess(BaseBean<NBeanReservation> baseBean);

        void shareCashSuccess(List<BeanShareCash> shareCashInfos);

        void serviceOrpackageResult(ResponseBody responseBody);
    }

    interface MaterialDetailView extends BaseView {

        void onSuccessResponseBody(BaseBean<GoodDetailBean> BeanSeries);
    }

    /**
     * ChatListView and MessageCenterView both declare messageResult taking a BaseBean. Their
     * erased signatures clash, so one class cannot implement both.
     */
    interface ChatListView extends BaseView {
        void messageResult(BaseBean<MsgBean> msgBeanBaseBean);
    }

    interface MessageCenterView extends BaseView {
        void messageResult(BaseBean<List<MessageCenterBean>> baseBean);
    }

    /**
     * Unlike SiteView, this extends BaseView and so also receives failures through
     * onFailureResponseBody.
     */
    interface NearbySiteView extends BaseView {
        void nearbySiteData(BaseBean<List<NearbySiteBean>> baseBean);
    }
}
