/*
 * Holds the app's network configuration as static fields: server base addresses plus relative
 * endpoint paths for login, orders, payments, wallet, coupons, live shows, design and contract
 * features. Endpoint paths have no leading slash and most start with api/, so each becomes a full
 * address only when joined to one of the base URLs; the few absolute URLs stand on their own.
 * Final String and primitive fields are compile-time constants that javac copies into every
 * caller, while the non-final base fields are read at run time and can be reassigned while the app
 * runs. Class initialization runs field initializers and the static block in source order, which
 * is why V14_URL and V9_URL end up with the block's values. Some names share one path, such as the
 * two package-info constants and the two message-list constants.
 */
package com.meldarex.meijia.network;

/**
 * Has only static members, so no instance is needed; the implicit public constructor is the only
 * one.
 */
public class Api {
    public static final String API_COUPON_ACTIVATION_CODE = "api/activity-coupon/activation-code";
    public static final String API_ACTIVITY_COUPON_GET_SEGMENT_COUPON = "api/activity-coupon/get-segment-coupon";
    /**
     * Uses underscores where its neighbours use hyphens; each path is sent as written, so changing
     * a separator yields a different URL.
     */
    public static final String API_ACTIVITY_COUPON_GET_NEW_COUPON_LIST = "api/activity-coupon/get_new_coupon_list";
    public static final String API_AD_INFO = "api/splash/ad";
    /**
     * A compile-time constant, so javac copies true into every class that reads it; flipping it
     * only takes effect in classes recompiled afterwards, and code guarded by a constant condition
     * can be dropped as dead code.
     */
    public static final boolean isTrunk = true;

    /**
     * Final and inlined into callers, like BASE_MJBANG_URL_V4; neither ends in a slash, so plain
     * concatenation with a path such as api/user/login would run host and path together.
     */
    public static final String BASE_API_MJBANG = "http://v7.owner.homebuild-dev.example";

    public static final String BASE_MJBANG_URL_V4 = "http://v4.api.homebuild.example";


    public static String MBaseUrl = ""; //装修攻略里用于字符串替换

    public static String decorationDesc = ""; //免费设计里的规则说明


    /**
     * Starts empty and is not final, so any class can repoint it at run time; its value at a given
     * moment depends on which assignments have already run.
     */
    public static String BaseUrl = "";

    /**
     * This default, with its trailing slash, does not survive class initialization: the static
     * block further down runs after these initializers and overwrites both V14_URL and V9_URL with
     * slash-less values.
     */
    public static String V14_URL = "http://v14.owner.homebuild-dev.example/";

    public static String V9_URL = "http://v9.owner.homebuild-dev.example/";

    /**
     * Final and therefore inlined; it is separate from BASE_MJBANG_URL, so repointing the app
     * through BASE_MJBANG_URL leaves this value unchanged.
     */
    public static final String BASE_MJBANG_URl_TEST = "http://v5.owner.homebuild-dev.example";

    /**
     * Despite the DOMAIN suffix it stores the same full URL, scheme included, as
     * BASE_MJBANG_URl_TEST, whereas BASE_MJBANG_URL_DOMAIN holds a bare host.
     */
    public static final String BASE_MJBANG_URl_TEST_DOMAIN = "http://v5.owner.homebuild-dev.example";

    // Replaces the V14/V9 defaults above
    static {
        // Runs once, when the class is first initialized and after the field initializers above it
        // in source order; moving this block above those fields would let the initializers win
        // instead.
        V14_URL = "http://v5.owner.homebuild.example";

        V9_URL = "http://v5.owner.homebuild.example";
    }

    /**
     * The only base address here using https; like the other non-final bases it can be replaced at
     * run time.
     */
    public static String BASE_XML_URL = "https://web-api.homebuild.example";

    /**
     * A short key rather than an endpoint path: it carries no api/ prefix and no slash.
     */
    public static final String FILE = "file";

    public static final String FILE_HASH = "file-hash";

    /**
     * The main base URL, non-final so code can switch servers at run time; when changing it, keep
     * BASE_MJBANG_URL_DOMAIN pointing at the same host, since that field stores the host alone
     * without a scheme.
     */
    public static String BASE_MJBANG_URL = "http://v5.owner.homebuild.example";

    public static String BASE_MJBANG_URL_DOMAIN = "v5.owner.homebuild.example";

    /**
     * Base for web pages rather than for the api/ paths; like the other bases it has no trailing
     * slash.
     */
    public static String BASE_HTML = "http://m.homebuild.example";    //H5

    /**
     * 手速快的，活动显示的按钮上面
     */
    public static final String RED_DOT = "yezhu";

    /**
     * An int compile-time constant, inlined into callers like the other final primitives, so a new
     * value needs those callers recompiled.
     */
    public static final int REQUEST_COUNT = 10;

    /**
     * A message string, not a path, though it sits among the endpoint constants.
     */
    public static final String API_NETWORK_FAIL = "网络异常";//API网络异常

    /**
     * 支付说明
     **/
    public static final String PAY_EXPLAIN = "https://m.homebuild.example/activity/after-sale/pay-explain";

    /**
     * 获取短信验证码
     */
    public static final String API_RSA_MOBILE_CODE = "captcha/7b8eb5592aac53a5";

    /**
     * 语音验证码
     */
    public static final String API_CAPTCHA_VOICE_SMS = "captcha/voice-sms";

    /**
     * 套餐价格
     */
    public static final String API_CAPTCHA_PACKAGE_PRICE = "api/captcha/package-price";


    /**
     * 登录
     */
    public static final String API_USER_LOGIN = "api/user/login";

    /**
     * 第三方登录
     */
    public static final String API_OTHER_LOGIN = "api/user/other-login";

    /**
     * 第三方绑定手机验证locale
     */
    public static final String API_OTHER_LOGIN_AUTH = "api/user/other-login-auth";


    /**
     * 获取个人信息
     */
    public static final String API_USER_INFO = "api/user/info";

    /**
     * 推送信息
     */
    public static final String API_PUSH_STATIC = "api/global/push-static";

    /**
     * 用户验证
     */
    public static final String API_USER_AUTH = "api/user/auth";

    /**
     * 获取用户Notice未读，订单未评价数量
     */
    public static final String API_USER_GETMINECONTENT = "api/user/getMineContent";

    /**
     * 获取用户Notice未读，订单未评价数量 新的接口
     */
    public static final String API_USER_GETMINECONTENT_NEW = "api/user/MineContentNew";


    /**
     * 环信用户注册（验证用户）
     */
    public static final String API_USER_HX_REGISTER = "api/user/hx-register";

    /**
     * 编辑个人信息
     */
    public static final String API_USER_EDIT = "api/user/edit";

    /**
     * 退出登录
     */
    public static final String API_USER_LOGOUT = "api/user/logout";

    /**
     * 缓存上次登录时间
     */
    public static final String API_USER_LAST_LOGIN_TIME = "api/user/last-login-time";

    /**
     * 用户获取百分比
     */
    public static final String API_USER_READ_POINT = "api/user/get-read-point";


    /**
     * 获取分期标准
     */
    public static final String API_ORDER_MY_STAGE_STANDARD_LIST = "api/order/my_stage_standard_list";


    /**
     * The chat paths group-user and user-group differ only in word order, so each reaches its own
     * endpoint and they are easy to swap.
     */
    public static final String API_CHAT_GROUP_USER = "api/chat/group-user";

    public static final String API_CHAT_GROUP_ORDER = "api/chat/group-order";

    public static final String API_CHAT_USER_GROUP = "api/chat/user-group";


    /**
     * 用户信息
     */
    public static final String API_SETTINGS_DETAIL = "api/settings/detail";

    /**
     * Shares the api/settings prefix with API_SETTINGS_DETAIL and differs only in the last
     * segment.
     */
    public static final String API_SETTINGS_DESIGNER_INFO = "api/settings/designer-info";


    /**
     * Package paths use run-together lower-case segments such as getlist and getinfo rather than
     * hyphens.
     */
    public static final String API_PACKAGE_GETLIST = "api/package/getlist";

    /**
     * 得到设计图
     */
    public static final String API_PACKAGE_GETINFO = "api/package/getinfo";

    /**
     * 获取设计师标签
     */
    public static final String API_PACKAGE_GETLABEL = "api/package/getlabel";

    /**
     * Holds exactly the same path as API_PACKAGE_GETINFO, so both names reach one endpoint, yet
     * editing one does not change the other.
     */
    public static final String API_PACKAGE_GETINFOR = "api/package/getinfo";

    /**
     * 设计详情全屏
     **/
    public static final String API_DESIGN_DETAIL = "api/design/detail";


    /**
     * 发布预售订单
     */
    public static final String API_ORDER_CREAT = "api/order/create";


    /**
     * 统计
     */
    public static final String API_STATISTICS_PAGE = "api/statistics/page-statistics";
    /**
     * Companion to API_STATISTICS_PAGE, sharing the api/statistics prefix.
     */
    public static final String API_STATISTICS_BUTTON = "api/statistics/button-statistics";

    /**
     * 拉订单列表
     */
    public static final String API_MY_ORDER = "api/order/my_order";


    /**
     * 住新家订单相册
     */
    public static final String API_ORDER_ALBUM = "api/order/album";


    /**
     * (阶段)分期订单验收
     */
    public static final String API_SUR_ORDER_SEGMENT_COMPLETE = "api/sup-order/segment-complete";

    /**
     * 得到施工人员列表
     */
    public static final String API_ORDER_DESIGNER_LIST = "api/order/designer-list";

    /**
     * 提交施工验收
     */
    public static final String API_SUP_ORDER_EDIT = "api/sup-order/edit";

    /**
     * 阶段（详情评论）
     */
    public static final String API_SUR_ORDER_SEGMENT_COMMENT = "api/sup-order/segment-comment";

    /**
     * 阶段（活动中的评论）
     */
    public static final String API_SUR_ORDER_ORDER_COMMENT = "api/sup-order/order-comment";


    /**
     * 获取工单明细列表
     */
    public static final String API_SUP_ORDER_ORDER_ORDER_COMMENT_DETAIL_NEW = "api/sup-order/order-comment-detail-new";

    /**
     * 获取工单明细详情
     */
    public static final String API_SUP_ORDER_SEGMENT_ITEM_CHECK = "api/sup-order/segment-item-check";


    /**
     * 获取所有施工详情中施工明细列表
     */
    public static final String API_SUP_ORDER_SEGMEENT_ITEM_LIST = "api/sup-order/segment-item-list";


    /**
     * 生成订单编号
     */
    public static final String API_RESERVE_SAVE = "api/reserve/save";

    /**
     * 极光推送设备注册
     */
    public static final String API_DEVICE_SIGN = "api/user/jpush-device-register";

    /**
     * 获取统一支付接口返回数据
     */
    public static final String API_PAY_ALIPAY_GLOBAL_PAY_INFO = "api/pay/alipay/global-pay-info";

    /**
     * 退出登录时候删除对应 device_id 下的身份验证 user_token
     */
    public static final String API_USER_JPUSH_DEVICE_DELETE = "api/user/jpush-device-delete";

    /**
     * 获取微信支付的结果
     */
    public static final String API_PAY_WEIXIN_PAY_INFO = "api/pay/weixin/pay-info";

    /**
     * 统一微信支付的结果
     */
    public static final String API_PAY_WEIXIN_GLOBAL_PAY_INFO = "api/pay/weixin/global-pay-info";

    /**
     * 微信支付信息
     */
    public static final String API_PAY_WEICHAT_PAYINFO = "api/pay/weichat-payinfo";

    /**
     * 支付宝支付结果
     **/
    public static final String API_PAY_ALIPAY_PAY_INFOR = "api/pay/alipay/pay-info";

    /**
     * 意见反馈
     */
    public static final String API_SUGGESTION = "api/suggestion";
    /**
     * 意见反馈列表
     */
    public static final String API_SUGGESTION_LIST = "api/suggestion/list";

    /**
     * 获取当前设备的离线消息
     */
    public static final String API_USER_DEVICE_SIGN = "api/user/device-sign";

    /**
     * The sure_scheme segment uses an underscore while most sup-order paths use hyphens; it must
     * stay as written for the path to match.
     */
    public static final String API_SUP_ORDER_SURE_SCHEME = "api/sup-order/sure_scheme";

//--------------------------------------------我的钱包--------------------------------------------

    public static final String API_PAY_LIST = "api/pay/list";

    /**
     * 后台钱包信息
     **/
    public static final String API_GLOBAL_USER_WALLET = "api/global/user-wallet";

    /**
     * 流水列表
     **/
    public static final String API_PAY_RECORD = "api/pay/record";

    /**
     * 升金类型信息
     **/
    public static final String API_GLOBAL_SHARE_CASH = "api/global/share-cash";

    /**
     * 后台奖励信息
     **/
    public static final String API_REWARD_ITEM = "api/reward/item";

    /**
     * 后台提取奖励
     **/
    public static final String API_REWARD_SAVE = "api/reward/save";

    /**
     * 后台奖励状态
     **/
    public static final String API_REWARD_DETAIL = "api/reward/detail";

    /**
     * 奖励余额
     **/
    public static final String API_REWARD_BALANCE = "api/reward/balance";

    /**
     * 后台保存分享升金
     **/
    public static final String API_GLOBAL_SAVE_SHARE_CASH = "api/global/save-share-cash";

    /**
     * 升金帮助大全
     **/
    public static final String API_REWARD_HELP = "api/reward/help";

    /**
     * 首次进入app红点
     **/
    public static final String API_USER_GETBADGENUMBER = "api/user/getBadgeNumber";

    /**
     * 我的钱包转化接口
     **/
    public static final String API_PAY_TRANSFER = "api/pay/transfer";

//    --------------------------------------------秀做法+小白点-----------------------------------------------

    /**
     * 供应商 household/getlist
     */
    public static final String API_PARTNER_LIST = "api/partner/list";

    /**
     * 供应商 household/getinfo
     */
    public static final String API_PARTNER_DETAIL = "api/partner/detail";

    /**
     * 供应商 评分权限检测接口
     */
    public static final String API_PARTNER_CHECK_BLACK_USER = "api/partner/check-black-user";

    /**
     * Relative like its neighbours and under api/partner; it has no doc comment of its own.
     */
    public static final String API_PARTNER_UPDATE_REPLY_TIME = "api/partner/update-reply-time";

    /**
     * 供应商 评分黑名单配置接口
     */
    public static final String API_PARTNER_SET_BLACK_USER = "api/partner/set-black-user";

    /**
     * 供应商 最新提问接口
     */
    public static final String API_PARTNER_QUESTION_LIST = "api/partner/question-list";

    /**
     * Also under api/partner, next to the question-list and black-user paths.
     */
    public static final String API_PARTNER_EVALUATION = "api/partner/evaluation";

    /**
     * 首页广告位
     **/
    public static final String API_GLOBAL_ACTIVITYSHOW = "api/global/activityShow";

    /**
     * 保存生活圈直播的点赞与评论
     **/
    public static final String API_NEIGHBORHOOD_SAVE_LIVE_COMMENT = "api/live-shows/save-live-comment";

    /**
     * 保存生活圈直播的点赞与评论
     **/
    public static final String API_NEIGHBORHOOD_SAVE_LIVE_PRAISE = "api/live-shows/save-live-praise";

    /**
     * 获取最新的项目经理和工期顾问数据
     **/
    public static final String API_LIVE_SHOWS_NEW_LIST = "api/live-shows/new-list";

    /**
     * 获取生活圈顶部的推荐列表
     **/
    public static final String API_LIVE_SHOW_LOCATION = "api/live-shows/locations";

    /**
     * 获取生活圈的动态情况
     **/
    public static final String API_LIVE_SHOWS_LIVE_SHOW_LIST = "api/live-shows/live-show-list";


    /**
     * 小业主问卷调查
     **/
    public static final String API_MESSAGE_MESSAGELIST = "api/message/message-list";

    /**
     * 获取套装情况
     **/
    public static final String API_GOODS_PACKAGE_LIST = "api/goods-package/list";

    /**
     * The segment is kept exactly as written; any change to its letters requests a different path.
     */
    public static final String API_GLOBAL_GET_COUNPON = "api/global/get-counpon";

    /**
     * 抽奖
     **/
    public static final String API_LOG_GET_PRIZE = "api/log/get_prize_new";

    /**
     * 保存支付完成信息
     **/
    public static final String API_GLOBAL_SAVEPAYINFO = "api/global/savePayInfo";

    /**
     * 首页预约免费设计费用
     **/
    public static final String API_GLOBAL_POSTRESERVE = "api/global/postReserve";

    /**
     * 获取套餐价格
     **/
    public static final String API_PACKAGE_GET_PRICE_LIST = "api/package/get-price-list";

    /**
     * Camel-case getBranch, unlike the hyphenated api/global paths nearby; URL paths are
     * case-sensitive, so the capital must stay.
     */
    public static final String API_GLOBAL_GETBRANCH = "api/global/getBranch";

    /**
     * 保存意见反馈
     **/
    public static final String API_COMPLAIN_SAVE = "api/complain/save";

    /**
     * 购买全案流转
     **/
    public static final String API_MAINPACKAGE_SERVICEORPACKAGE = "api/mainpackage/serviceorpackage";

    /**
     * 预约工地直播
     **/
    public static final String API_MAINPACKAGE_RESERVATION = "api/mainpackage/reservation";

    /**
     * 预约点评
     **/
    public static final String API_ORDER_RESERVATION_APPLICATION = "api/order/reservation-application";

    /**
     * 预约合约十天系列
     **/
    public static final String API_MAINPACKAGE_RESERVE_TEN_SERIES = "api/mainpackage/reserve_ten_series";

    /**
     * 预约亚麻板系列
     **/
    public static final String API_MAINPACKAGE_RESERVE_LINBAO_SERIES = "api/mainpackage/reserve_linbao";

    /**
     * 亚麻板与干货获取城市列表
     */
    public static final String API_Q_CODE_CITY_LIST = "api/q-code/q-code-city-list";

    /**
     * 点击获取亚麻版与干货二维码
     */
    public static final String API_USER_Q_CODE = "api/q-code/q-code-list";

    /**
     * 生成亚麻版支付二维码
     */
    public static final String API_Q_CODE_ALIPAY = "api/q-code/q-code-alipay";

    /**
     * 生成干货支付二维码
     */
    public static final String API_Q_CODE_WECHATPAY = "api/q-code/q-code-wechatpay";

    /**
     * 判断是否有二维码配置
     */
    public static final String API_QCODE_CONFIGURE = "api/q-code/q-code-configure";

    /**
     * Another api/global path without a doc comment, relative like the rest.
     */
    public static final String API_GLOBAL_FUNCTION_LIST = "api/global/function-list";

    /**
     * 获取环信配置
     */
    public static final String API_CHAT_CONFIGURE = "api/chat/configure";

    /**
     * Not the same endpoint as API_DESIGN_DETAIL, whose path ends in detail; this one ends in
     * designDetail.
     */
    public static final String API_DESIGN_DESIGNDETAIL = "api/design/designDetail";

    /**
     * 获取以往项目
     */
    public static final String API_DESIGN_GETOWNERCASE = "api/design/getOwnerCase";

    /**
     * 处理设计图收藏状态
     */
    public static final String API_DESIGN_DESIGNCOLLECT = "api/design/designCollect";

    /**
     * 处理设计图喜好状态
     */
    public static final String API_DESIGN_DEALWITHFAVORITE = "api/design/dealWithFavorite";

    /**
     * Sits under api/global even though it concerns the same chat service as the api/chat
     * configure path.
     */
    public static final String API_GLOBAL_USER_HX_STATUS = "api/global/user-hx-status";

    /**
     * 通过名字在小区列表中找到对应的值
     */
    public static final String API_DESIGN_SEARCH_ADDRESS = "api/design/search-address";

    /**
     * 获取小区列表
     */
    public static final String API_DESIGN_SEARCH = "api/design/search";


    /**
     * 获取热门城市与获取分公司联系方式的接口
     */
    public static final String API_GLOBAL_HOT_CITY = "api/global/hot-city";

    /**
     * 获取热门地址的接口
     */
    public static final String API_DESIGN_HOT_ADDRESS = "api/design/hot-address";

    /**
     * 小区热门地址与普通地址的接口
     */
    public static final String API_DESIGN_LIST = "api/design/list";

    /**
     * 获取列表中用户的选择情况
     */
    public static final String API_DESIGN_USER_ORDER = "api/design/user-order";

    /**
     * Heads the three api/contracts paths; the next two use an underscore segment and a plain one.
     */
    public static final String API_CONTRACTS_LIST = "api/contracts/list";
    /**
     * 签名的进场的查询接口
     */
    public static final String API_CONTRACTS_VERIFY_USER = "api/contracts/verify_user";
    /**
     * 签名进区的接口
     */
    public static final String API_CONTRACTS_SEAL = "api/contracts/seal";

    /**
     * 生活圈的列表用户的点评
     */
    public static final String API_NEIGHBORHOOD_CIRCLE_LIST = "api/neighborhood-circle/list";

    /**
     * 获取商城 token
     */
    public static final String API_SHOP_TOKEN = "api/user/get-shop-token";

    /**
     * Both segments use underscores, share_content and get_content, unlike the hyphenated paths
     * around it.
     */
    public static final String API_SHARE_CONTENT = "api/share_content/get_content";
    /**
     * 装修阶段直播（新）第一个页面用户进入的请求
     */
    public static final String API_SUP_ORDER_ORDER_COMMENT_SERVICE = "api/sup-order/order-comment-service";

    /**
     * 装修阶段直播（新）第一个页面对视频片段的点赞与播放情况
     */
    public static final String API_SUP_ORDER_ORDER_COMMENT_NEW = "api/sup-order/order-comment-new";

    /**
     * 判断是否是新用户的红包
     */
    public static final String API_NEWUSER_COUPON = "api/activity-coupon/is-newuser-coupon";

    /**
     * 获取优惠券
     */
    public static final String API_GET_NEWUSER_COUPON = "api/activity-coupon/get-newuser-coupon";

    /**
     * 首页推送消息数量
     */
    public static final String API_MESSAGE_MESSAGE_LIST = "api/message/message-list";

    /**
     * 阶段验收
     */
    public static final String API_SUP_ORDER_DETAIL_LIST = "api/sup-order/order-detail-list";

    /**
     * 表达想法的接口的动态数组
     */
    public static final String API_SUP_ORDER_COMMENT_DETAIL = "api/sup-order/order-comment-detail";
}
