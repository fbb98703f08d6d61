/*
 * Holds the app's shared fixed values as public static fields on one class: keys for intents,
 * request parameters and messages, result and error codes, broadcast actions, storage paths,
 * request codes, and a long run of tracking-point names, plus two arrays. There is no behaviour
 * here; other code reads these fields by name. Every static final String or int given a literal is
 * a compile-time constant, so the compiler copies its value into each class that uses it, and a
 * changed value reaches those classes only after they are recompiled. DIR, DIR_IMAGE and the two
 * arrays are the exceptions: they are built once, when Constant is first loaded. Several fields
 * share one value, so an equality test cannot tell them apart.
 */
package com.meldarex.meijia.constant;

import android.os.Environment;

import com.meldarex.meijia.R;

/**
 * Only static fields are declared, so an instance carries no data; every field is read through the
 * class name.
 */
public class Constant {
	
		/**
		 * TO_IMAGE_URL and FROM_IMAGE_URL hold the same string, so a value put under one name is
		 * read back under the other, and both reach a single entry in a bundle or map. It has no
		 * underscore, so it is a different key from IMAGE_URL ("image_url").
		 */
		public static final String TO_IMAGE_URL = "imageurl";//自己传对方的头像地址
		public static final String FROM_IMAGE_URL = "imageurl";//对方传自己的头像地址
		/**
		 * Like the image pair above, TO_NICKNAME and FROM_NICKNAME are one key, "nickname"; a
		 * second put under either name replaces the first.
		 */
		public static final String TO_NICKNAME = "nickname";//自己传对方的昵称
		public static final String FROM_NICKNAME = "nickname";//对方传自己的昵称
		
		public static final String GOTODESIGNCASE = "gotoDesignCase";//设计师详情返回标示

    /**
     * 接口参数
     */
    public static final String ACCOUNT = "account";// 账号
    /**
     * These values are lowercase, snake_case parameter names. Keys match exactly, so "Name" or
     * "startTime" would not reach the same entry.
     */
    public static final String NAME = "name";// 名字
    public static final String TYPE = "type";// 类型
    public static final String TITLE = "title";// 标题
    public static final String START_TIME = "start_time";//开始时间
    public static final String END_TIME = "end_time";//结束时间
    /**
     * COUPON_ID ("coupon_id") and ID ("id") are separate keys; a field sent under one is not found
     * under the other.
     */
    public static final String COUPON_ID = "coupon_id";// 优惠券id
    public static final String ID = "id";// id
    public static final String MONEY = "money";// 金额
    public static final String TYPE_HOT_ACTIVITY = "hot_activity";// h5热门活动标识
    /**
     * 接口参数结束
     */
    public static final String CHATINFO = "chatinfo";// 环信聊天标示
    
    /**
     * The value keeps the spelling "notifity"; a reader must use this constant, or that exact
     * spelling, to find the flag.
     */
    public static final String NOTIFITY = "is_notifity";
    /**
     * The package-style prefix keeps these action strings apart from actions used by other apps.
     * Actions match exactly, so the receiver and the sender must both use these constants.
     */
    public static final String MESSAGE_REVEIVER = "com.meldarex.meijia.messagereceiver";
    public static final String RecentContact_Action = "com.meldarex.meijia.RecentContact";
    /**
     * PICTURE_MSG has the same value as TYPE, "type". If one map or bundle is filled under both
     * names, the later put overwrites the earlier.
     */
    public static final String PICTURE_MSG = "type";// 图片消息标示
    /**
     * 推送标示
     */
    public static final String MESSAGE_KEY = "message";
    /**
     * The push and message-centre keys below are short lowercase strings compared as whole values.
     * "zxdt" and "xtxx" must match character for character.
     */
    public static final String KEY_SPALSH_AD = "splash_ad";
    public static final String MESSAGE_CENTER_ZXDT = "zxdt";//最新动态
    public static final String MESSAGE_CENTER_XTXX = "xtxx";//系统消息
    public static final String MINE_MY_COLLTIONCLICK = "Mine_My_ColltionClick";//我的收藏点击装修直播和设计方案和商家

    // 收藏
    public static final String Collection_Add = "add";
    public static final String Collection_Cancel = "Cancel";

    // 消息类型
    public static final int MESSAGE_TO_DEFAULT = 0;// 默认
    public static final int MESSAGE_TO_DESINGER = 2;// 分享给设计师

    public static final String MESSAGE_TO_INTENT_EXTRA = "message_to";

    /**
     * These user-facing texts live in code, not in string resources, so they do not change with
     * the device locale. Each shares a suffix with a CODE_ constant below (TIMEOUT, DATA_EMPTY,
     * TOKEN_OVERTIME and so on), but nothing in the class links a code to its text.
     */
    public static final String MESSAGE_IO_EXCEPTION = "返回数据错误";// IO异常
    public static final String MESSAGE_JSON_EXCEPTION = "数据解析错误";// JSON异常
    public static final String MESSAGE_NET_ERROR = "请求错误";// 网络错误
    public static final String MESSAGE_DATA_EMPTY = "暂无数据";// 数据为空
    public static final String MESSAGE_FORMAT_ERROR = "数据错误";// 数据格式错误
    public static final String MESSAGE_TIMEOUT = "请求超时";
    public static final String MESSAGE_TOKEN_OVERTIME = "登录超时";// token过期

    // 返回码
    public static final int CODE_SUCCESS = 200;// 返回码--成功
    public static final int CODE_TIMEOUT = 201;// 返回码--超时
    public static final int CODE_DATA_EMPTY = 202;// 返回码--数据为空
    /**
     * CODE_TOKEN_OVERTIME and ERROR_CODE_UNAUTHORIZED are both 401, and CODE_FORMAT_ERROR and
     * ERROR_CODE_PAYMENT_REQUIRED are both 402. One switch cannot list both names of a pair as
     * case labels, because Java rejects duplicate case constants.
     */
    public static final int CODE_TOKEN_OVERTIME = 401;// 返回码--token过期
    public static final int CODE_FORMAT_ERROR = 402;// 返回码--数据格式错误
    public static final int CODE_IO_EXCEPTION = 601;// 返回码--IO异常
    public static final int CODE_JSON_EXCEPTION = 602;// 返回码--JSON异常
    public static final int CODE_NET_ERROR = 603;// 返回码--网络异常

    // 网络请求返回码
    public static final int ERROR_CODE_NETWORK = -1;// 网络错误
    public static final int ERROR_CODE_JSON_PARSE = -2;// JSON解析错误
    /**
     * 400, 401, 402, 403 and 410 are the standard HTTP statuses whose reasons these names and
     * comments give. A status such as 404 or 500 has no constant here.
     */
    public static final int ERROR_CODE_BAD_REQUEST = 400;// 错误请求
    public static final int ERROR_CODE_PAYMENT_REQUIRED = 402;// 需要付款
    public static final int ERROR_CODE_UNAUTHORIZED = 401;// 未授权的请求
    public static final int ERROR_CODE_FORBIDDEN = 403;// 请求被拒绝
    public static final int ERROR_CODE_GONE = 410;// 已经删除的资源

    // Intent
    public static final String INTENT_CODE_IMG_SELECTED_KEY = "img_selected";
    public static final int INTENT_CODE_IMG_SELECTED_DEFAULT = 0;
    public static final int INTENT_CODE_IMG_SELECTED_1 = 1;
    public static final int INTENT_CODE_IMG_SELECTED_2 = 2;
    public static final int INTENT_CODE_IMG_SELECTED_3 = 3;
    public static final int INTENT_CODE_IMG_SELECTED_4 = 4;

    // 路径
    public static final String DIR = Environment.getExternalStorageDirectory() + "/meijia/";
    /**
     * DIR is not a compile-time constant, so it is read here during static initialisation and must
     * stay declared above this line. If this line moved first, DIR would still be null and the
     * value would become "nullimages/". With the example above it is
     * "/storage/emulated/0/meijia/images/".
     */
    public static final String DIR_IMAGE = Constant.DIR + "images/";

    // 权限
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0;    // 写入存储卡权限申请请求码
    /**
     * REQUEST_CODE_AD is the number a started screen's result comes back under. RESULT_OK_AD is
     * compared with the code that screen passes to setResult. 100 differs from Activity.RESULT_OK
     * (-1) and RESULT_CANCELED (0), so a screen that returns plain RESULT_OK does not match it.
     */
    public static final int REQUEST_CODE_AD = 101;      // 广告请求码
    public static final int RESULT_OK_AD = 100;         // 广告请求成功
    /**
     * This is equal to CODE_SUCCESS (200), so an int compared with one also equals the other.
     */
    public static final int REQUEST_CODE_SUCCESS = 200; // 请求码成功

    // 回收
    public static final String NO_CLEAN = "NO";         // 循环播放
    public static final String YES_CLEAN = "Yes";       // 回收

    // 默认账号
    public static final String DEFAULT_ACCOUNT_PWD = "YOUR_DEFAULT_PASSWORD";// 默认账号密码
    public static final String DEFAULT_DESINGER_ACCOUNT = "designer_demo";//默认设计师账号
    public static final String DEFAULT_COSTOMER_ACCOUNT = "service_demo";//默认客服账号

    public static final String DEFAULT_COSTOMER_APPKEY = "YOUR_EASEMOB_APPKEY";

    // 消息体
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    // 友盟
    public static final String CONSULT_EVALUATE_PARTNER = "evaluate_patner";// 用户评价老师傅
    public static final String COMMIT_EVALUATION_PARTNER = "commit_evaluate_patner";// 用户提交评价
    public static final String SEN_FAQ_TO_PARTNER = "send_faq_to_partner";// 给老师傅发送常见问题
    public static final String EVALUATION_PARTNER_RESULT = "evaluate_partner_result";// 查看评价老师傅
    public static final String VIEW_PARTNER_HOME_PAGE = "view_parner_home_page";// 查看老师傅个人中心
    public static final String VIEW_PARTNER_MESSAGE_BOX = "view_partner_message_box";// 查看老师傅--老师傅交流箱
    public static final String SETTING_EVALUATION_TAG = "setting_evalution_tag";// 老师傅评价标签
    public static final String BTN_CONSULTION_RIGHT_NOW_TAG = "btn_consultion_right_now";// 老师傅首页立即咨询
    public static final String CONSULT_PERSONAL_CARD = "consultion_index_personal_card";

    public static final String NAVIGATE_CHAT_VIWE = "navigate_chat_view";//友盟--进入对话页（老师傅评价）
    public static final String FLOATING_BTN_EVA_OF_CHAT_ACTIVITY = "floatingBtnEva_of_chat_activity";
    //友盟--对话页面老师评价

    public static final String HOME_CUSTOMER_SERVICE_LABEL = "home_customer_service_label";// 客服标签
    public static final String HOME_CUSTOMER_SERVICE_DIALOG_CHAT = "home_customer_service_dialog_chat";// 弹框 去聊天
    public static final String HOME_CUSTOMER_SERVICE_DIALOG_CLOSE = "home_customer_service_dialog_close";// 弹框 关闭
    public static final String HOME_CIRCLE = "home_circle";// 朋友圈标签
    public static final String HOME_QCODE = "home_qcode";// 二维码标签

    // Intent
    public static final String USE_TO = "use_to";
    public static final String URL = "url";
    public static final String IMAGE_URL = "image_url";
    public static final String SHARE_CONTENT = "share_content";
    public static final String SHARE_TITLE = "share_title";
    public static final String WEB_SHARE_URL = "web_share_url";

    public static final String WEB_URL = "Web_url";
    /**
     * Each WEB_ key pairs with a WEB_..._NAME Chinese label by name only. Nothing in the class
     * ties a key to its label, so renaming one leaves its partner unchanged.
     */
    public static final String WEB_RENOVATION_LOANS = "web_renovation_loans";
    public static final String WEB_RENOVATION_LOANS_NAME = "装修贷款页面预约";
    public static final String WEB_FREE_SOFT_OUTFIT = "web_free_soft_outfit";
    public static final String WEB_FREE_SOFT_OUTFIT_NAME = "免费软装页面预约";
    public static final String WEB_LIVE_SHOW_INVENTORY_LIST_FOOT = "web_live_show_inventory_list_foot";
    public static final String WEB_LIVE_SHOW_INVENTORY_LIST_FOOT_NAME = "装修直播材料清单页底部预约";
    public static final String WEB_LIVE_SHOW_INVENTORY_LIST_TOP = "web_live_show_inventory_list_top";
    public static final String WEB_LIVE_SHOW_INVENTORY_LIST_TOP_NAME = "装修直播材料清单页顶部预约";
    public static final String WEB_LIVE_SHOW_STAGE_LIST_FOOT = "web_live_show_stage_list_foot";
    public static final String WEB_LIVE_SHOW_STAGE_LIST_FOOT_NAME = "装修直播阶段材料清单页底部预约";
    public static final String WEB_LIVE_SHOW_STAGE_LIST_TOP = "web_live_show_stage_list_top";
    public static final String WEB_LIVE_SHOW_STAGE_LIST_TOP_NAME = "装修直播阶段材料清单页顶部预约";
    public static final String WEB_LIVE_SHOW_MAP = "web_live_show_map";
    public static final String WEB_LIVE_SHOW_MAP_NAME = "装修直播地图页预约";

    // h5预约
    public static final String APP_777_PACKAGE_TOP = "app_777_package";
    public static final String APP_777_PACKAGE_FOOT = "app_777_package_foot";
    public static final String APP_DESIGN_SOFT_OUTFIT = "app_design_soft_outfit";
    public static final String APP_DESIGN_SOFT_OUTFIT_NAME = "设计师软装预约";
    public static final String APP_LIVE_SHOW_DETAIL_FOOT = "app_live_show_detail_foot";
    public static final String APP_LIVE_SHOW_DETAIL_FOOT_NAME = "装修直播详情页底部预约";
    public static final String APP_LIVE_SHOW_DETAIL_TOP = "app_live_show_detail_top";
    public static final String APP_LIVE_SHOW_DETAIL_TOP_NAME = "装修直播详情顶部预约";
    public static final String APP_LIVE_SHOW_CONTRAST_CHECK_TOP = "app_live_show_contrast_check_top";
    public static final String APP_LIVE_SHOW_CONTRAST_CHECK_TOP_NAME = "装修直播阶段验收对比页顶部预约";
    public static final String APP_LIVE_SHOW_PICTURE_DETAIL = "app_live_show_picture_detail";
    public static final String APP_LIVE_SHOW_PICTURE_DETAIL_NAME = "装修直播图片浏览页预约";

    // 我的页面
    public static final String MJB_MINFRAGMENT_RED_DOT = "wd"; // 我的页面的红点

    /**
     * new首页 Action
     **/
    public static final String BROADCAST_ORDER_CREATE = "broadcast_order_create";
    public static final String BROADCAST_ORDER_EVALUATE = "broadcast_order_evaluate";
    public static final String BROADCAST_ORDER_ACCEPTANCE = "broadcast_order_acceptance";
    public static final String BROADCAST_ORDER_EDITINFO = "broadcast_order_editinfo";   // 个人信息
    public static final String BROADCAST_ORDER_PAY = "broadcast_order_pay";
    public static final String BROADCAST_ORDER_SURE_SCHEME = "broadcast_order_sure_scheme";
    public static final String BROADCAST_ORDER_PAY_SUBINCLUSIVE = "broadcast_order_pay_subinclusive";// 订单预约
    public static final String BROADCAST_CHANGE_CITY = "broadcast_change_city";         // 切换城市
    public static final String BROADCAST_DECORATION_CONSULTIING = "broadcast_decoration_consultiing"; // 装修直播--咨询
    public static final String BROADCAST_CONTACT_REFRESH = "broadcast_contact_refresh";//刷新联系人
    /**
     * These two values copy the screen name and region into the string,
     * "NewIndexTabActivity_Top_...", so each key stays readable on its own.
     */
    public static final String NEWINDEXTABACTIVITY_TOP_COMPLAINT = "NewIndexTabActivity_Top_Complaint";     // 投诉
    public static final String NEWINDEXTABACTIVITY_TOP_SEARCH = "NewIndexTabActivity_Top_Search";           // 搜索
    public static final String DESIGNER_MAIN_APPOINTMENT_CLICK = "designerMainAppointmentClick"; // 设计师（资质）界面点击
    public static final String DESIGNER_MAIN_CASE_CLICK = "designerMainCaseClick";
    public static final String INDEX_LOCATION_FAILED = "indexLocationFailed"; // 首页定位失败
    public static final String BTN_BANNER_CLICK = "bannerClick";      // 主页banner点击
    public static final String BTN_BANNER_SCROLL = "bannerScroll";      // 主页滚动banner
    /**
     * The array holds five click keys, one per banner position: index 0 gives "bannerClick1" and
     * index 2 gives "bannerClick3". Any index outside 0–4 throws ArrayIndexOutOfBoundsException.
     * The field is final, but its elements can still be reassigned.
     */
    public static final String[] BTN_BANNER_ACCURATE = {"bannerClick1","bannerClick2","bannerClick3","bannerClick4","bannerClick5"};      // 主页banner点击

    public static final String BTN_LOGIN_BY_QQ = "loginByQQ";
    public static final String BTN_LOGIN_BY_WEIXIN = "loginByWeixin";
    public static final String BTN_LOGIN = "login";

    /**
     * 新首页---新增埋点
     **/
    public static final String NEWINDEXHEADVIEW_WORKER = "NewIndexHeadView_Worker";//10级工长请来监理
    public static final String NEWINDEXHEADVIEW_RENOVATION = "NewIndexHeadView_Renovation";//三包全包
    public static final String NEWINDEXHEADVIEW_DECORATION = "NewIndexHeadView_Decoration";
    public static final String NEWINDEXHEADVIEW_OVERSEER = "NewIndexHeadView_Overseer";
    public static final String NEWINDEXHEADVIEW_LISTED = "NewIndexHeadView_Listed";//上市家居
    public static final String NEWINDEXHEADVIEW_TENCENT = "NewIndexHeadView_Tencent";//腾讯幸福家模式
    public static final String NEWINDEXHEADVIEW_TECHNOLOGY = "NewIndexHeadView_Technology";//科技+连锁模式
    public static final String NEWINDEXHEADVIEW_LOAN = "NewIndexHeadView_Loan";//装修贷款
    public static final String NEWINDEXHEADVIEW_LIVE = "NewIndexHeadView_Live";//装修直播
    public static final String NEWINDEXHEADVIEW_BRAND = "NewIndexHeadView_Brand";//十家品牌专享折扣
    public static final String NEWINDEXHEADVIEW_FREEDESIGN = "NewIndexHeadView_FreeDesign";//免费设计
    public static final String NEWINDEXHEADVIEW_FREEMEASURE = "NewIndexHeadView_FreeMeasure";//免费上门测量
    public static final String NEWINDEXHEADVIEW_STYLE = "NewIndexHeadView_Style";//风格定制
    public static final String NEWINDEXHEADVIEW_FREECHECK = "NewIndexHeadView_FreeCheck";//免费验收
    public static final String NEWINDEXHEADVIEW_PHONE = "NewIndexHeadView_Phone";//中介电话

    /**
     * Four keys here end in "Consultation": two with "_Web_question_" and two without. Both the
     * plain and the "_Renovate_" sets follow the same pattern, so pick by the full name, not the
     * ending.
     */
    public static final String NEWHOMESUBINCLUSIVEACTIVITY_WEB_QUESTION_PACKAGE = "NewHomeSubInclusiveActivity_Web_question_Package";//选择套餐
    public static final String NEWHOMESUBINCLUSIVEACTIVITY_WEB_QUESTION_SERVICE = "NewHomeSubInclusiveActivity_Web_question_Service";//服务
    public static final String NEWHOMESUBINCLUSIVEACTIVITY_WEB_QUESTION_CONSULTATION = "NewHomeSubInclusiveActivity_Web_question_Consultation";//业务咨询
    public static final String NEWHOMESUBINCLUSIVEACTIVITY_CONSULTATION = "NewHomeSubInclusiveActivity_Consultation";//业务咨询
    public static final String NEWHOMESUBINCLUSIVEACTIVITY_RENOVATE_WEB_QUESTION_PACKAGE = "NewHomeSubInclusiveActivity_Renovate_Web_question_Package";//选择套餐
    public static final String NEWHOMESUBINCLUSIVEACTIVITY_RENOVATE_WEB_QUESTION_SERVICE = "NewHomeSubInclusiveActivity_Renovate_Web_question_Service";//服务
    public static final String NEWHOMESUBINCLUSIVEACTIVITY_RENOVATE_WEB_QUESTION_CONSULTATION = "NewHomeSubInclusiveActivity_Renovate_Web_question_Consultation";//业务咨询
    public static final String NEWHOMESUBINCLUSIVEACTIVITY_RENOVATE_CONSULTATION = "NewHomeSubInclusiveActivity_Renovate_Consultation";//业务咨询

    /**
     * The ReservationServiceActivity_ keys below follow the pattern
     * screen_[Renovate_]state_Click_item. The state is Pay, Paid or Appointment, and the item is
     * freeMeasure, freeInspection, freeDesign, priorityDecoration, checkSchedule or Phone.
     */
    public static final String RESERVATIONSERVICEACTIVITY_SERVICE_PAID_BROWSE = "ReservationServiceActivity_service_paid_browse";
    public static final String RESERVATIONSERVICEACTIVITY_PACKAGE_PAY_BTN = "ReservationServiceActivity_package_pay_btn";//选择套餐
    public static final String RESERVATIONSERVICEACTIVITY_SERVICE_BROWSE = "ReservationServiceActivity_service_browse";//请来监理
    public static final String RESERVATIONSERVICEACTIVITY_SERVICE_BTN = "ReservationServiceActivity_service_btn";//点击请来监理
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_SERVICE_BROWSE = "ReservationServiceActivity_Renovate_service_browse";//请来监理
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_SERVICE_PAID_BROWSE = "ReservationServiceActivity_Renovate_service_paid_browse";
    public static final String RESERVATIONSERVICEACTIVITY_SERVICE_PAY_BTN = "ReservationServiceActivity_service_pay_btn";
    /**
     * This value alone is all lowercase, "reservationserviceactivity_...", while its neighbours
     * begin "ReservationServiceActivity_". A case-sensitive compare against the CamelCase form
     * does not match it.
     */
    public static final String RESERVATIONSERVICEACTIVITY_SERVICE_PAY_DONE = "reservationserviceactivity_service_pay_done";
    /**
     * The Renovate pay-done key keeps the CamelCase form, so the two pay-done keys differ in both
     * case and the "_Renovate" segment.
     */
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_SERVICE_PAY_DONE = "ReservationServiceActivity_Renovate_service_pay_done";
    public static final String RESERVATIONSERVICEACTIVITY_PAY_BROWSE = "ReservationServiceActivity_pay_browse";//请来装修管家--付款浏览
    public static final String RESERVATIONSERVICEACTIVITY_PAY_BTN = "ReservationServiceActivity_pay_btn";//请来装修管家--付款点击
    public static final String RESERVATIONSERVICEACTIVITY_PAY_CLICK_FREEMEASURE = "ReservationServiceActivity_Pay_Click_freeMeasure";//免费上门测量
    public static final String RESERVATIONSERVICEACTIVITY_PAY_CLICK_FREEINSPECTION = "ReservationServiceActivity_Pay_Click_freeInspection";//免费验收
    public static final String RESERVATIONSERVICEACTIVITY_PAY_CLICK_FREEDESIGN = "ReservationServiceActivity_Pay_Click_freeDesign";//免费设计
    public static final String RESERVATIONSERVICEACTIVITY_PAY_CLICK_PRIORITYDECORATION = "ReservationServiceActivity_Pay_Click_priorityDecoration";//优先装修
    public static final String RESERVATIONSERVICEACTIVITY_PAID_CLICK_FREEMEASURE = "ReservationServiceActivity_Paid_Click_freeMeasure";//免费上门测量
    public static final String RESERVATIONSERVICEACTIVITY_PAID_CLICK_FREEINSPECTION = "ReservationServiceActivity_Paid_Click_freeInspection";//免费验收
    public static final String RESERVATIONSERVICEACTIVITY_PAID_CLICK_FREEDESIGN = "ReservationServiceActivity_Paid_Click_freeDesign";//免费设计
    public static final String RESERVATIONSERVICEACTIVITY_PAID_CLICK_PRIORITYDECORATION = "ReservationServiceActivity_Paid_Click_priorityDecoration";//优先装修
    public static final String RESERVATIONSERVICEACTIVITY_PAID_CLICK_CHECKSCHEDULE = "ReservationServiceActivity_Paid_Click_checkSchedule";//查看时间表
    public static final String RESERVATIONSERVICEACTIVITY_APPOINTMENT_CLICK_FREEMEASURE = "ReservationServiceActivity_Appointment_Click_freeMeasure";//免费上门测量
    public static final String RESERVATIONSERVICEACTIVITY_APPOINTMENT_CLICK_FREEINSPECTION = "ReservationServiceActivity_Appointment_Click_freeInspection";//免费验收
    public static final String RESERVATIONSERVICEACTIVITY_APPOINTMENT_CLICK_FREEDESIGN = "ReservationServiceActivity_Appointment_Click_freeDesign";//免费设计
    public static final String RESERVATIONSERVICEACTIVITY_APPOINTMENT_CLICK_PRIORITYDECORATION = "ReservationServiceActivity_Appointment_Click_priorityDecoration";//优先装修
    public static final String RESERVATIONSERVICEACTIVITY_CLICK_PAY_WEIXIN = "ReservationServiceActivity_Click_Pay_WeiXin";//微信支付
    public static final String RESERVATIONSERVICEACTIVITY_CLICK_PAY_ZFB = "ReservationServiceActivity_Click_Pay_ZFB";//支付宝支付
    public static final String RESERVATIONSERVICEACTIVITY_CLICK_PHONE = "ReservationServiceActivity_Click_Phone";//拨打中介电话
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAY_BROWSE = "ReservationServiceActivity_Renovate_pay_browse";//请来装修管家--付款浏览
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAY_CLICK_FREEMEASURE = "ReservationServiceActivity_Renovate_Pay_Click_freeMeasure";//免费上门测量
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAY_CLICK_FREEINSPECTION = "ReservationServiceActivity_Renovate_Pay_Click_freeInspection";//免费验收
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAY_CLICK_FREEDESIGN = "ReservationServiceActivity_Renovate_Pay_Click_freeDesign";//免费设计
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAY_CLICK_PRIORITYDECORATION = "ReservationServiceActivity_Renovate_Pay_Click_priorityDecoration";//优先装修
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAY_CLICK_PHONE = "ReservationServiceActivity_Renovate_Pay_Click_Phone";//拨打中介电话
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAID_CLICK_FREEMEASURE = "ReservationServiceActivity_Renovate_Paid_Click_freeMeasure";//免费上门测量
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAID_CLICK_FREEINSPECTION = "ReservationServiceActivity_Renovate_Paid_Click_freeInspection";//免费验收
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAID_CLICK_FREEDESIGN = "ReservationServiceActivity_Renovate_Paid_Click_freeDesign";//免费设计
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAID_CLICK_PRIORITYDECORATION = "ReservationServiceActivity_Renovate_Paid_Click_priorityDecoration";//优先装修
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAID_CLICK_CHECKSCHEDULE = "ReservationServiceActivity_Renovate_Paid_Click_checkSchedule";//查看时间表
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_PAID_CLICK_PHONE = "ReservationServiceActivity_Renovate_Paid_Click_Phone";//拨打中介电话
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_APPOINTMENT_CLICK_FREEMEASURE = "ReservationServiceActivity_Renovate_Appointment_Click_freeMeasure";//免费上门测量
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_APPOINTMENT_CLICK_FREEINSPECTION = "ReservationServiceActivity_Renovate_Appointment_Click_freeInspection";//免费验收
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_APPOINTMENT_CLICK_FREEDESIGN = "ReservationServiceActivity_Renovate_Appointment_Click_freeDesign";//免费设计
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_APPOINTMENT_CLICK_PRIORITYDECORATION = "ReservationServiceActivity_Renovate_Appointment_Click_priorityDecoration";//优先装修
    public static final String RESERVATIONSERVICEACTIVITY_RENOVATE_APPOINTMENT_CLICK_PHONE = "ReservationServiceActivity_Renovate_Appointment_Click_Phone";//拨打中介电话

    /**
     * Each FREE_BUTTON_ value is a FREE_RESERVATION_ value followed by "_Free_Appointment".
     * "SecondHandHouse" is a prefix of "SecondHandHouse_Free_Appointment", so startsWith or
     * contains on the shorter one matches both; only equals separates them.
     */
    public static final String FREE_BUTTON_APP_777PACKAGE = "777Package_Free_Appointment";
    public static final String FREE_BUTTON_RENOVATION_LOANS = "RenovationLoans_Free_Appointment";
    /**
     * FREE_RESERVATION_SOFT_LOADING_DESIGN ("SoftLoadingDesign") is the stem of
     * FREE_BUTTON_SOFT_LOADING_DESIGN on the line after next, in the same way as the pairs below.
     */
    public static final String FREE_RESERVATION_SOFT_LOADING_DESIGN = "SoftLoadingDesign";
    public static final String FREE_BUTTON_SECONDHAND_HOUSE = "SecondHandHouse_Free_Appointment";
    public static final String FREE_BUTTON_SOFT_LOADING_DESIGN = "SoftLoadingDesign_Free_Appointment";
    /**
     * The value is "Web_" followed by the value of FREE_BUTTON_RENOVATION_LOANS, so an endsWith
     * test on the shorter key matches both.
     */
    public static final String WEB_BUTTON_RENOVATION_LOANS = "Web_RenovationLoans_Free_Appointment";
    // 二手房预约
    public static final String FREE_RESERVATION_SECONDHAND_HOUSE = "SecondHandHouse";

    // 777预约
    public static final String FREE_RESERVATION_777PACKAGE = "777Package";

    // 装修贷款
    public static final String FREE_RESERVATION_RENOVATION_LOANS = "RenovationLoans";
    public static final String DECORATION_LOAN_PAGE_BROWSE = "decorationLoanPageBrowse";
    public static final String BTN_DECORATION_LOAN_FREE_APPONITMENT = "decorationLoanFreeApponitment";

    /**
     * DecorationLivePhotoActivity
     **/
    public static final String BTN_DECARATION_LIVE_PHOTO_BROWSE_SCROLL = "decarationLivePhotoBrowseScroll";
    public static final String BTN_DECARATION_LIVE_PHOTO_BROWSE_APPOINTMENT = "decarationLivePhotoBrowseAppointment";

    /**
     * 主页活动，唯一标示
     */
    public static final String BTN_INDEX_ACTIVITY_POPUP = "indexActivityPopup";
    public static final String BTN_NEW_MEMBER_PACKAGE_RECEIVE_COUPON = "newMemberPackageReceiveCoupon";

    /**
     * 新手入住--页面浏览行为
     **/
    public static final String NEW_MEMBER_PACKAGE_PAGE_BROWSE = "newMemberPackageBrowse";
    public static final String PAGE_LOGIN_AND_REGISTER_BROWSE = "loginAndRegisterBrowse";
    public static final String PAGE_H5_WEB_BROWSE = "PageH5WebBrowse";//H5页面

    /**
     * 登录注册页面点击行为
     */
    public static final String BTN_LOGINANDREGISTER_REGISTERNEW = "LoginAndRegisterActivityRegisterNew";
    public static final String BTN_LOGINANDREGISTER_ACTIVITY_OTHERLOGIN = "LoginAndRegisterActivityOtherLogin";
    public static final String BTN_LOGINANDREGISTER_ACTIVITY_WEIXIN = "LoginAndRegisterActivityWeixin";

    /**
     * 登录页面浏览与点击行为
     */
    public static final String BROWSE_LOGIN_ACTIVITY_BIND = "LoginActivityIsBindBrowse";
    public static final String BROWSE_LOGIN_ACTIVITY_ISLOGIN = "LoginActivityIsLoginBrowse";
    public static final String BROWSE_LOGIN_ACTIVITY_REGISTER = "LoginActivityIsRegisterBrowse";
    public static final String BTN_LOGIN_ACTIVITY_ISBIND_FIRST_CONFIRM = "LoginActivityIsBindFirstConfirm";
    public static final String BTN_LOGIN_ACTIVITY_ISBIND_SECOND_CONFIRM = "LoginActivityIsBindSecondConfirm";
    public static final String BTN_LOGIN_ACTIVITY_ISLOGIN_FIRST_CONFIRM = "LoginActivityIsLoginFirstConfirm";
    public static final String BTN_LOGIN_ACTIVITY_ISLOGIN_SECOND_CONFIRM = "LoginActivityIsLoginSecondConfirm";
    public static final String BTN_LOGIN_ACTIVITY_ISREGISTER_FIRST_CONFIRM = "LoginActivityIsRegisterFirstConfirm";
    public static final String BTN_LOGIN_ACTIVITY_ISREGISTER_SECOND_CONFIRM = "LoginActivityIsRegisterSecondConfirm";
    /**
     * The NewLoginActivity_ keys use underscores and lowercase action words, a different style
     * from the LoginActivity keys above, so the two sets never collide.
     */
    public static final String NEWLOGINACTIVITY_BIND_NEXT = "NewLoginActivity_bind_next";
    public static final String NEWLOGINACTIVITY_LOGIN_NEXT = "NewLoginActivity_login_next";
    public static final String NEWLOGINACTIVITY_QQ_LOGIN = "NewLoginActivity_qq_login";
    public static final String NEWLOGINACTIVITY_REGISTER_NEXT = "NewLoginActivity_register_next";
    public static final String NEWLOGINACTIVITY_WEIXIN_LOGIN = "NewLoginActivity_weixin_login";

    /**
     * 直播分享
     */
    public static final String LIVESHOWSHARE = "liveshowshare";

    //新直播
    public static final String PAGE_QCODE_BROWSE = "qcodeBrowse";
    public static final String PAGE_MY_QCODE_BROWSE = "myQcodeBrowse";
    public static final String PAGE_STANDARD_COMPARISON_BROWSE = "standardComparisonBrowse";//全屋实测对比页面

    /**
     * These two fixed identifiers are plain strings; a lookup by either one must match
     * "item_new_friends" or "item_groups" exactly.
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String GROUP_USERNAME = "item_groups";

    /**
     * 点击广告栏
     **/
    public static final String BTN_ADVERTISE_BANNER_CLICK = "BtnAdvertiseBannerClick";
    public static final String BTN_ADVERTISE_SHARE_BTN_CLICK = "WebAdvertiseShareBtnClick";// 全部
    public static final String BTN_ADVERTISE_WX_SHARE_BTN_CLICK = "WebAdvertiseWXShareBtnClick";// 微信好友
    public static final String BTN_ADVERTISE_WXCIRCLE_SHARE_BTN_CLICK = "WebAdvertiseWXCircleShareBtnClick";// 微信朋友圈
    public static final String BTN_ADVERTISE_QZONE_SHARE_BTN_CLICK = "WebAdvertiseQzoneShareBtnClick";// Qzone
    public static final String BTN_ADVERTISE_SINA_SHARE_BTN_CLICK = "WebAdvertiseSinaShareBtnClick";// 新浪微博

    /**
     * The caseDetail keys mix suffixes: some end in "Click" and others do not, so the value cannot
     * be rebuilt from the constant name; use the field.
     */
    public static final String CASEDETAIL_DIALOG_APPOINTMENT_CLICK = "caseDetailDialogAppointment";
    public static final String CASEDETAIL_SHOWDIALOG_CLICK = "caseDetailShowDialog";
    public static final String CASEDETAIL_BOTTOM_APPOINTMENT_CLICK = "caseDetailBottomAppointmentClick";
    public static final String CASEDETAIL_GUESS_YOU_LIKE_CLICK = "caseDetailGuessYouLikeClick";
    public static final String COMPLAINTACTIVITY_BROWSE = "ComplaintActivity_Browse";
    public static final String LOANACTIVITY_JDIOUS = "LoanActivity_JDious";
    public static final String LOANACTIVITY_CCB_LOAN = "LoanActivity_CCB_Loan";
    /**
     * These values mix naming styles: "neighborcycle_nearbysite_btn" is lowercase and
     * "neighborCycleActivity_browse" is CamelCase. Both are compared exactly as written.
     */
    public static final String NEIGHBORCYCLE_NEARBYSITE_BTN = "neighborcycle_nearbysite_btn";
    public static final String NEIGHBORCYCLEACTIVITY_BROWSE = "neighborCycleActivity_browse";
    public static final String NEIGHBORCYCLEACTIVITY_VILLAGE = "neighborCycleActivity_village";
    public static final String OVERSEERACTIVITY_SERVICE = "OverseerActivity_service";
    public static final String TENBRANDACTIVITY_SERVICE = "TenBrandActivity_service";
    /**
     * The WebHomeSubItemActivity_ keys come in pairs for technology, tencent, worker and listed,
     * one "_service" and one "_browse" for each, though not in pair order.
     */
    public static final String WEBHOMESUBITEMACTIVITY_TECHNOLOGY_SERVICE = "WebHomeSubItemActivity_technology_service";
    public static final String WEBHOMESUBITEMACTIVITY_TECHNOLOGY_BROWSE = "WebHomeSubItemActivity_technology_browse";
    public static final String WEBHOMESUBITEMACTIVITY_TENCENT_SERVICE = "WebHomeSubItemActivity_tencent_service";
    public static final String WEBHOMESUBITEMACTIVITY_WORKER_BROWSE = "WebHomeSubItemActivity_worker_browse";
    public static final String WEBHOMESUBITEMACTIVITY_WORKER_SERVICE = "WebHomeSubItemActivity_worker_service";
    public static final String WEBHOMESUBITEMACTIVITY_TENCENT_BROWSE = "WebHomeSubItemActivity_tencent_browse";
    public static final String WEBHOMESUBITEMACTIVITY_LISTED_SERVICE = "WebHomeSubItemActivity_listed_service";
    public static final String WEBHOMESUBITEMACTIVITY_LISTED_BROWSE = "WebHomeSubItemActivity_listed_browse";

    /**
     * EXPERIENCE_HOME_SHARE_ONCLICK holds "EXPERIENCE_HOME_SHARE", without "ONCLICK". The success
     * key is that value plus "_SUCCESS", so a prefix test on the first matches both.
     */
    public static final String EXPERIENCE_HOME_SHARE_ONCLICK = "EXPERIENCE_HOME_SHARE";
    public static final String EXPERIENCE_HOME_SHARE_SUCCESS = "EXPERIENCE_HOME_SHARE_SUCCESS";
    /**
     * Several keys here keep the spelling "Evalution"; a retyped "Evaluation" would be a different
     * string.
     */
    public static final String DECORATE_LIVE_STAGE_EVALUTION_BROWSE = "decorateLiveStageEvalutionBrowse";
    public static final String BTN_DECORATION_ALIVE_STAGE_EVALUTION = "decorationAliveStageEvalution";
    public static final String BTN_DECORATE_LIVE_REWARD = "decorateLiveReward";
    public static final String BTN_DECORATE_LIVE_CRITICIZE = "decorateLiveCriticize";
    public static final String BTN_REWARD_COMMIT = "rewardCommit";
    public static final String BROWSE_REWARD = "browseReward";
    public static final String BROWSE_REWARD_DETAILS = "browseRewardDetails";
    public static final String BTN_REWARD_INSTRUCTION = "rewardInstruction";
    public static final String BROWSE_REWARD_INSTRUCTION = "browseRewardInstruction";
    public static final String BTN_CRITICIZE_COMMIT = "criticizeCommit";
    public static final String BTN_REWARD_INSTRUCTION_RESOLVED = "rewardInstructionResolved";
    public static final String BTN_REWARD_INSTRUCTION_UNRESOLVED = "rewardInstructionUnresolved";
    /**
     * DECORATION_LIVE_ZXZB, RENOVATION_ORDER_ZXDD and DESIGN_SCHEME_SJFA are four-letter lowercase
     * codes like the message-centre codes above; all five differ, so each compares equal only to
     * itself.
     */
    public static final String DECORATION_LIVE_ZXZB = "zxzb";
    public static final String DECORATE_ALIVE_EVALUTION_BROWSE = "decorateAliveEvalutionBrowse";
    public static final String DECORATION_ALIVE_ACTIVITY_BROWSE = "decorationAliveActivityBrowse";
    public static final String BTN_DECORATION_ALIVE_EVALUTION = "decorationAliveEvalution";
    public static final String BTN_QCODE_CITY = "qcodeCity";
    public static final String BTN_QCODE_BANNER_SCROLL = "qcodeBannerScroll";
    public static final String BTN_QCODE_BUY_IMMEDIATELY = "qcodeBuyImmediately";
    public static final String BTN_QCODE_CASHIER_PAY_FOR = "qcodeCashierPayFor";
    /**
     * "Apponitment" is spelled as shown here and in BTN_DECORATION_LOAN_FREE_APPONITMENT; the keys
     * only match that spelling.
     */
    public static final String BTN_STANDARD_COMPARISON_APPONITMENT = "standardComparisonApponitment";
    public static final String BTN_TOPMAN_EVALUATION_COUPONS = "btnTopmanEvaluationCoupons";
    public static final String BTN_TOPMAN_EVALUATION_GET_COUPONS = "btnTopmanEvaluationGetCoupons";
    public static final String RENOVATION_ORDER_ZXDD = "zxdd";
    public static final String DESIGN_SCHEME_SJFA = "sjfa";

    /**
     * 搜索
     **/
    public static final String SEARCH_RESULT_CASE_CLICK = "searchResultCaseClick";//搜索结果详情页
    /**
     * Three search browse keys: community, none and result. They differ only after "browseSearch",
     * and each is compared as a whole string.
     */
    public static final String BROWSE_SEARCH_COMMUNITY = "browseSearchCommunity";
    public static final String BROWSE_SEARCH_NONE = "browseSearchNone";
    public static final String BROWSE_SEARCH_RESULT = "browseSearchResult";

    /**
     * 提交预约
     **/
    public static final String BROWSE_SUBMIT_APPOINTMENT = "browseSubmitAppointment";
    public static final String SUBMIT_APPOINTMENT_CLICK = "submitAppointmentClick";

    public static final String FREEDESIGN_SHARE_WEIXIN = "freeDesignShareWeiXin";
    public static final String FREEDESIGN_SHARE_WEIXINCIRCLE = "freeDesignShareWeiXinCircle";
    public static final String NEW_FREEDESIGN_ACTIVITY_BROWSE = "newFreeDesignActivityBrowse";
    public static final String FREEDESIGN_ACTIVITY_ORDER_CLICK = "freeDesignActivityOrderClick";
    public static final String BTN_DECORATION_LOAN_BOTTOM_ONLINE_CONSULT = "decorationLoanBottomOnlineConsult";
    public static final String BTN_PARTNER_HOME_PAGE_CONSULTION = "partner_home_page_consultion";
    public static final String FREE_MEASUREHOUSE = "free_measurehouse";
    public static final String FREE_ALLHOUSE = "free_allhouse";
    public static final String FREE_LOOKHOUSE = "free_lookhouse";
    /**
     * The five radio-button keys are numbered 1–5 in both name and value; button n maps to
     * "circle_radio_button" plus n.
     */
    public static final String CIRCLE_RADIO_BUTTON1 = "circle_radio_button1";//新开盘按钮
    public static final String CIRCLE_RADIO_BUTTON2 = "circle_radio_button2";//热门盘按钮
    public static final String CIRCLE_RADIO_BUTTON3 = "circle_radio_button3";//品牌着装
    public static final String CIRCLE_RADIO_BUTTON4 = "circle_radio_button4";//最新动态
    public static final String CIRCLE_RADIO_BUTTON5 = "circle_radio_button5";//系统消息

    /*** 老师傅钱包 ***/
    public static final String MY_WALLET_PRIVILEGE_CLICK = "myWalletPrivilege";// 老师傅钱包点击特权
    public static final String MY_WALLET_GIFT_TICKET_CLICK = "myWalletGiftTicket";// 老师傅钱包点击送券
    public static final String MY_WALLET_RED_PACKEGE_CLICK = "myWalletRedPackege";// 老师傅钱包点击红包

    public static final String MAINCOUPONSCLICK = "mainCouponsClick";//追加优惠券数量

    /**
     * 直播分享---分享 介绍
     * 直播分享---分享 本小区直播间
     * 直播分享---分享 附近的直播间
     */
    public static final String Introduce = "introduce";
    public static final String NewHouseShare = "newhouseshare";
    public static final String OldHouseShare = "oldhouseshare";
    public static final String Neighborhood_more_live_share = "NEIGHBORHOOD_MORE_LIVE_SHARE";

    /**
     * The value is the same text as the field name, "LOAN_MJB".
     */
    public static final String LOAN_MJB = "LOAN_MJB";

    /**
     * These three are plain int literals; as compile-time constants they are copied into each
     * class that reads them.
     */
    public static final int BANNER_VERSION = 6;
    public static final int SMS_CODE_VERSION = 1;
    public static final int LIVE_SHOW_VERSION = 2;

    /**
     * SPLASH_JUMP_INDEX ("splash_jump_index") and BRO_SPLASH_JUMP ("bro_splash_jump") are
     * different keys despite the shared "splash_jump" part.
     */
    public static final String SPLASH_JUMP_INDEX = "splash_jump_index";

    /**
     * Grid is 2 and linear is 1; no constant here is 0, so an int left at its default of 0 matches
     * neither layout.
     */
    public static final int RECYCLERVIEW_GRIDVIEW = 2;
    public static final int RECYCLERVIEW_LINEAR = 1;

    public static final String BRO_SPLASH_JUMP = "bro_splash_jump";
    public static final String BROWSE_HOUSE_TYPE_MATCHING = "browseHouseTypeMatching";
    public static final String BTN_FREE_RESERVE = "freeReserve";

    /**
     * This array is not final, so any code can replace it, and its elements can be changed too;
     * every reader shares the one array. It holds four mipmap resource ids in display order, index
     * 0 to 3. An index taken modulo its length stays in range, for example position 5 gives 5 % 4
     * = 1; index 4 or above throws ArrayIndexOutOfBoundsException.
     */
    public static int[] QCODE_BANNER = {R.mipmap.qcode_banner_01, R.mipmap.qcode_banner_02, R.mipmap.qcode_banner_03, R.mipmap.qcode_banner_04};

    /**
     * Unlike the CamelCase browse keys above, this value uses an underscore and a mixed-case tail,
     * "browse_designCase", and only that exact form matches.
     */
    public static final String BROWSE_DESIGNCASE = "browse_designCase";

}
