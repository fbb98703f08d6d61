/*
 * Stand-in for the app server's API (see StubServer): one method per call the start-path screens
 * make, each computing its answer from the request and StubData. Shapes follow the app's beans:
 * {"status":200,"message":..,"data":..}; 401 = token unknown/expired. The Retrofit calls on api.example
 * for api/user/auth, other-login-auth and other-login read a bare UserBean instead (see bareUser).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

class Routes {

    private final StubData data;

    Routes(StubData data) {
        this.data = data;
    }

    /**
     * The answer for a request, or null when no route knows its path.
     */
    Response answer(Request r) {
        String p = r.path;
        if (p.startsWith("static/")) {
            return image(p.substring("static/".length()));
        }
        if (p.equals("yezhu")) {
            return Response.json(JSON.toJSONString(redDot(r), SerializerFeature.DisableCircularReferenceDetect));
        }
        if (p.equals("package/app-update")) {
            return appUpdate();
        }
        if (p.equals("design/scheme")) {
            return schemePage(r);
        }
        Object body = api(r);
        if (body == null || body instanceof Response) {
            return (Response) body;
        }
        return Response.json(JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect,
                SerializerFeature.WriteMapNullValue));
    }

    private Object api(Request r) {
        String p = r.path;
        Object mine = MineRoutes.api(data, r); // the Mine tab's order routes
        if (mine != null) return mine;
        Object chat = ChatRoutes.api(data, r); // the chat routes: project team and its members
        if (chat != null) return chat;
        Object weChat = WeChatRoutes.api(r); // WeChat sign-in (api.weixin.qq.com)
        if (weChat != null) return weChat;
        Object home = HomeRoutes.api(data, r); // the home tab's booking routes
        if (home != null) return home;
        Object site = SiteRoutes.api(data, r); // live sites, case search, news, pay by type
        if (site != null) return site;
        Object account = AccountRoutes.api(data, r); // the avatar upload
        if (account != null) return account;
        if (p.equals("api/splash/ad")) return splashAd(r);
        if (p.equals("api/user/auth") || p.equals("api/user/info")) return auth(r);
        if (p.equals("api/user/hx-register")) return hxRegister(r);
        if (p.equals("captcha/7b8eb5592aac53a5")) return smsCode(r);
        if (p.equals("captcha/voice-sms")) return voiceCode(r);
        if (p.equals("api/user/login")) return login(r);
        if (p.equals("api/user/other-login-auth")) return otherLoginAuth(r);
        if (p.equals("api/user/other-login")) return otherLogin(r);
        if (p.equals("api/user/logout")) return logout(r);
        if (p.equals("api/user/edit")) return userEdit(r);
        if (p.equals("api/user/jpush-device-register")) return device(r, "jpush", r.param("token"));
        if (p.equals("api/user/device-sign")) return device(r, "mipush", r.param("token"));
        if (p.equals("api/user/jpush-device-delete")) return device(r, "jpush", null);
        if (p.equals("api/user/last-login-time")) return lastLoginTime(r);
        if (p.equals("api/global/push-static")) return pushStatic(r);
        if (p.equals("api/settings/detail")) return settingsDetail(r);
        if (p.equals("api/q-code/q-code-configure")) return qcodeConfigure(r);
        if (p.equals("api/activity-coupon/activity-pop")) return activityPop(r);
        if (p.equals("api/activity-coupon/activity-list")) return activityList(r);
        if (p.equals("api/global/function-list")) return functionList(r);
        if (p.equals("api/global/share-cash")) return shareCash(r);
        if (p.equals("api/global/hot-city")) return hotCity();
        if (p.equals("api/package/getlist")) return seriesList(r);
        if (p.equals("api/live-shows/live-show-list")) return liveShows(r);
        if (p.equals("api/sup-order/order-detail-list")) return orderDetail(r);
        if (p.equals("api/supervision/segment-list")) return segmentList(r);
        if (p.equals("api/user/MineContentNew")) return mineContent(r);
        if (p.equals("api/user/getBadgeNumber")) return badgeNumber(r);
        if (p.equals("api/neighborhood-circle/list")) return circleList(r);
        if (p.equals("api/live-shows/save-live-praise")) return praise(r);
        if (p.equals("api/live-shows/save-live-comment")) return comment(r);
        if (p.equals("api/statistics/page-statistics")) return statistic(r, "page");
        if (p.equals("api/statistics/button-statistics")) return statistic(r, "button");
        if (p.equals("api/design/newDesignCase")) return ownerCases(r);
        if (p.equals("api/design/list")) return designCases(r, false);
        if (p.equals("api/gallery/get_usershow")) return gallery(r);
        if (p.equals("api/design/designList")) return designers(r);
        if (p.equals("api/design/detail")) return caseDetail(r);
        if (p.equals("api/design/dealWithFavorite") || p.equals("api/design/collect")) return dealWithFavorite(r);
        if (p.equals("api/design/getOwnerCase")) return favouriteCases(r);
        if (p.equals("api/design/designDetail")) return designerDetail(r);
        if (p.equals("api/design/designCollect")) return designCollect(r);
        if (p.equals("api/reserve/save")) return reserveSave(r);
        if (p.equals("api/sup-order/segment-item-list")) return segmentItems(r);
        if (p.equals("api/sup-order/segment-item-check")) return segmentItemCheck(r);
        if (p.equals("api/contracts/list")) return contracts(r);
        if (p.equals("api/global/user-wallet")) return wallet(r);
        if (p.equals("api/log/get_prize_new")) return walletActivities(r);
        if (p.equals("api/activity-coupon/get_new_coupon_list")) return coupons(r);
        if (p.equals("api/activity-coupon/coupon-list")) return coupons(r);
        if (p.equals("api/activity-coupon/set-coupon-read")) return couponsRead(r);
        if (p.equals("api/activity-coupon/activation-code")) return activationCode(r);
        if (p.equals("api/pay/alipay/pay-info")) return aliPayInfo(r);
        if (p.equals("api/order/reservation-application")) return reservationApplication(r);
        if (p.equals("api/complain/save")) return complainSave(r);
        if (p.equals("api/package/getinfo")) return seriesInfo(r);
        if (p.equals("api/mainpackage/serviceorpackage")) return serviceOrPackage(r);
        if (p.equals("api/mainpackage/reserve_linbao")) return reservePackage(r, "242");
        if (p.equals("api/mainpackage/reserve_ten_series")) return reservePackage(r, "309");
        // The package pages 硬装全包 and 局部换新 book series 309 and 310.
        if (p.equals("api/mainpackage/reservation")) return reservePackage(r, r.param("type", "").equals("index_service_yzqb") ? "309"
                : r.param("type", "").equals("index_service_jbhx") ? "310" : null);
        if (p.equals("api/design/hot-address")) return hotAddress(r);
        if (p.equals("api/design/search-address")) return searchAddress(r);
        if (p.equals("api/im/create_user")) return imCreateUser(r);
        if (p.equals("api/message/message-list")) return messageList(r);
        if (p.equals("api/settings/designer-info")) return ok(data.object("service_designer"));
        if (p.equals("api/partner/question-list")) return ok(data.array("partner_questions"));
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject result(int status, String message, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        o.put("data", data);
        return o;
    }

    private static JSONObject ok(Object data) {
        return result(200, "", data);
    }

    private static JSONObject tokenOverTime() {
        return result(401, "登录超时，请重新登录", new JSONObject());
    }

    /**
     * True for the Retrofit calls of api/user/auth, other-login-auth and other-login, which go to
     * api.example and read the user itself (Observable&lt;UserBean&gt;); the same paths on the other
     * hosts (Retrofit LoginOrRegisterReturn, loopj HttpApi) read {status, message, data}.
     */
    private static boolean bareUser(Request r) {
        return r.host.equals("api.example");
    }

    /**
     * A user answer in the shape the caller reads: for a bare-UserBean caller the user on success,
     * else the status as the HTTP status (so Retrofit reports an error) with {status, message}.
     */
    private static Object userAnswer(Request r, int status, String message, JSONObject user) {
        if (!bareUser(r)) {
            return result(status, message, user != null ? user : new JSONObject());
        }
        if (status == 200) {
            return Response.json(JSON.toJSONString(user, SerializerFeature.DisableCircularReferenceDetect));
        }
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        return new Response(status, "application/json; charset=utf-8",
                o.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private JSONObject user(Request r) {
        return data.userByToken(r.param("user_token"));
    }

    /**
     * The city a request is about: city_id, else statistics_city_id, else the user's city.
     */
    private int cityOf(Request r, JSONObject user) {
        int city = r.intParam("city_id", 0);
        if (city == 0) {
            city = r.intParam("statistics_city_id", 0);
        }
        if (city == 0 && user != null) {
            city = user.getIntValue("city_id");
        }
        if (city == 0) {
            city = data.array("cities").getJSONObject(0).getIntValue("id");
        }
        return city;
    }

    /**
     * The user as the app's UserBean (gson, exact names) reads it. firstLogin: this answer is for
     * the user's first login, which makes the app show the first-login preference questionnaire
     * (is_firstLogin 1; the app keeps its own flag after that, so other answers send 0).
     */
    private JSONObject userBean(JSONObject u, String token, boolean firstLogin) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.getIntValue("id"));
        o.put("user_token", token);
        o.put("mobile", u.getString("mobile"));
        o.put("nickname", u.getString("nickname"));
        // The app saves getAvatar().getUrl() without a null check: no avatar is an empty url.
        JSONObject avatar = new JSONObject(true);
        avatar.put("url", u.getString("avatar") == null ? "" : u.getString("avatar"));
        o.put("avatar", avatar);
        o.put("dynamicCount", data.dynamicCount(u));
        o.put("attentionCount", u.getIntValue("attention_count"));
        o.put("fansCount", u.getIntValue("fans_count"));
        o.put("createdAt", u.getString("created_at"));
        o.put("shopToken", u.getString("shop_token") == null ? "" : u.getString("shop_token"));
        o.put("userPartner", "Yes".equals(u.getString("partner")) ? "Yes" : "No");
        o.put("ordered", data.ordersOf(u).isEmpty() ? "No" : "Yes");
        o.put("is_firstLogin", firstLogin ? 1 : 0);
        JSONObject city = data.city(u.getIntValue("city_id"));
        if (city != null) {
            JSONObject c = new JSONObject(true);
            c.put("id", city.getIntValue("id"));
            c.put("name", city.getString("name"));
            o.put("city", c);
        }
        o.put("address", u.getString("address"));
        return o;
    }

    private static List<Object> page(List<?> all, Request r, int defLimit) {
        int page = Math.max(1, r.intParam("page", 1));
        int limit = Math.max(1, r.intParam("limit", defLimit));
        List<Object> out = new ArrayList<Object>();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private List<Object> forCity(String seedName, int cityId) {
        List<Object> list = new ArrayList<Object>();
        for (Object o : data.array(seedName)) {
            if (StubData.inCity((JSONObject) o, cityId)) {
                list.add(strip((JSONObject) o));
            }
        }
        return list;
    }

    /**
     * A seed item without the server-side city_ids field.
     */
    private static JSONObject strip(JSONObject item) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(item);
        copy.remove("city_ids");
        return copy;
    }

    // ---------------------------------------------------------------- start and account

    private Object splashAd(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        int city = cityOf(r, u);
        for (Object o : data.array("splash_ads")) {
            JSONObject ad = (JSONObject) o;
            if (StubData.inCity(ad, city)) {
                return ok(strip(ad));
            }
        }
        return ok(new JSONObject());
    }

    private Object auth(Request r) {
        JSONObject u = user(r);
        if (r.path.equals("api/user/auth")) {
            return u == null ? userAnswer(r, 401, "登录超时，请重新登录", null)
                    : userAnswer(r, 200, "", userBean(u, r.param("user_token"), false));
        }
        return u == null ? tokenOverTime() : ok(userBean(u, r.param("user_token"), false));
    }

    private Object hxRegister(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        String username = r.param("username", u.getString("mobile"));
        if (!username.equals(u.getString("mobile"))) {
            return result(403, "用户名与登录用户不符", new JSONObject());
        }
        JSONObject hx = new JSONObject(true);
        hx.put("username", "owner_" + u.getIntValue("id"));
        hx.put("password", Integer.toHexString(("hx" + u.getIntValue("id") + u.getString("mobile")).hashCode()));
        return ok(hx);
    }

    private static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * SMS code request: the number travels only in the encrypted "v" cookie, so the code is
     * issued for this request and bound to the number that first logs in with it.
     */
    private Object smsCode(Request r) {
        if (r.cookies.get("v") == null || r.cookies.get("v").length() == 0) {
            return result(403, "请求无效，请重试", new JSONObject());
        }
        data.issueSmsCode(null);
        return result(200, "验证码已发送", new JSONObject());
    }

    private Object voiceCode(Request r) {
        String mobile = r.param("mobile");
        if (!isMobile(mobile)) {
            return result(403, "手机号码不正确", new JSONObject());
        }
        data.issueSmsCode(mobile);
        return result(200, "语音验证码已发送，请注意接听", new JSONObject());
    }

    /**
     * Login with mobile + smsvcode, where smsvcode is a code this server sent or the account's
     * password. A valid code for an unknown number registers it.
     */
    private Object login(Request r) {
        String mobile = r.param("mobile");
        String code = r.param("smsvcode", r.param("password"));
        if (!isMobile(mobile)) {
            return result(1, "手机号码不正确", new JSONObject()); // status 1: the page shows the message
        }
        if (code == null) {
            return result(403, "请输入验证码", new JSONObject());
        }
        JSONObject u = data.userByMobile(mobile);
        boolean passwordOk = u != null && code.equals(u.getString("password"));
        if (!passwordOk && !data.useSmsCode(mobile, code)) {
            return result(1, "验证码错误", new JSONObject()); // status 1: the page shows the message
        }
        if (u == null) {
            u = data.createUser(mobile, null, null);
        }
        String token = data.issueToken(u);
        return result(200, "登录成功", userBean(u, token, data.isFirstLogin(u)));
    }

    /**
     * Third-party login: known openid -> that user; unknown -> 402 (bind a phone first).
     */
    private Object otherLoginAuth(Request r) {
        JSONObject u = data.userByOpenid(r.param("openid"));
        if (u == null) {
            return userAnswer(r, 402, "请绑定手机号", null);
        }
        String token = data.issueToken(u);
        return userAnswer(r, 200, "", userBean(u, token, data.isFirstLogin(u)));
    }

    private Object otherLogin(Request r) {
        String mobile = r.param("mobile");
        String openid = r.param("openid");
        if (!isMobile(mobile) || openid == null) {
            return userAnswer(r, 403, "参数错误", null);
        }
        if (!data.useSmsCode(mobile, r.param("smsvcode", ""))) {
            return userAnswer(r, 403, "验证码错误", null);
        }
        JSONObject u = data.userByMobile(mobile);
        if (u == null) {
            u = data.createUser(mobile, r.param("name"), r.param("avatar"));
        }
        data.bindOpenid(u, openid);
        String token = data.issueToken(u);
        return userAnswer(r, 200, "绑定成功", userBean(u, token, data.isFirstLogin(u)));
    }

    private Object logout(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        data.dropToken(r.param("user_token"));
        return result(200, "退出成功", new JSONObject());
    }

    /**
     * Saves the fields given (nickname, city_id, address) and returns the user.
     */
    private Object userEdit(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        // An empty field is one the request does not change (the avatar upload sends the others
        // empty).
        synchronized (data) {
            if (r.param("nickname", "").length() > 0) {
                u.put("nickname", r.param("nickname"));
            }
            if (r.intParam("city_id", 0) != 0 && data.city(r.intParam("city_id", 0)) != null) {
                u.put("city_id", r.intParam("city_id", 0));
            }
            if (r.param("address", "").length() > 0) {
                u.put("address", r.param("address"));
            }
            if (AccountRoutes.fileUrl(r.param("avatar_id")) != null) {
                u.put("avatar", AccountRoutes.fileUrl(r.param("avatar_id")));
            }
        }
        return ok(userBean(u, r.param("user_token"), false));
    }

    private Object device(Request r, String kind, String token) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        data.putDevice(u, kind, token);
        return result(200, "ok", new JSONObject());
    }

    private Object lastLoginTime(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        data.putDevice(u, "last_login", String.valueOf(System.currentTimeMillis() / 1000));
        return result(200, "ok", new JSONObject());
    }

    private Object pushStatic(Request r) {
        data.record("push", r.params);
        return result(200, "ok", new JSONObject());
    }

    // ---------------------------------------------------------------- main screen

    private Object settingsDetail(Request r) {
        String value = data.object("settings").getString(r.param("alias", ""));
        if (value == null) {
            return result(402, "配置不存在", "");
        }
        return ok(value);
    }

    private Object qcodeConfigure(Request r) {
        JSONObject u = user(r);
        JSONObject q = data.object("qcode");
        JSONObject o = new JSONObject(true);
        o.put("price", q.getString("price"));
        o.put("old_price", q.getString("old_price"));
        o.put("schedule_switch", q.getBooleanValue("schedule_switch"));
        o.put("city_switch", StubData.inCity(q, cityOf(r, u)));
        o.put("alipay", q.getBooleanValue("alipay"));
        return ok(o);
    }

    private Object activityPop(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        for (Object a : forCity("hot_activities", cityOf(r, u))) {
            if (((JSONObject) a).getBooleanValue("popup")) {
                return ok(a);
            }
        }
        return ok(new JSONObject());
    }

    private Object activityList(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        // type 5: the ended activities; any other type: those still running.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        List<Object> list = new ArrayList<Object>();
        for (Object a : forCity("hot_activities", cityOf(r, u))) {
            boolean ended = ((JSONObject) a).getString("end_time").compareTo(today) < 0;
            if (ended == (r.intParam("type", 0) == 5)) {
                list.add(a);
            }
        }
        return ok(page(list, r, 10));
    }

    private Response appUpdate() {
        JSONObject v = data.latestVersion();
        return Response.json(v == null ? "{}" : v.toJSONString());
    }

    /**
     * The XML red-dot service: method redDot.list / redDot.delete, answering {code, data}.
     */
    private JSONObject redDot(Request r) {
        JSONObject o = new JSONObject(true);
        JSONObject u = user(r);
        if (u == null) {
            o.put("code", 401);
            o.put("message", "登录超时");
            return o;
        }
        String method = r.param("method", "");
        if (method.equals("redDot.list")) {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, List<String>> e : data.redDots(u.getIntValue("id")).entrySet()) {
                JSONObject dot = new JSONObject(true);
                dot.put("module", e.getKey());
                dot.put("ids", e.getValue());
                list.add(dot);
            }
            o.put("code", 0);
            o.put("data", list);
        } else if (method.equals("redDot.delete")) {
            boolean removed = data.deleteRedDot(u.getIntValue("id"), r.param("module", ""), r.param("ass_id"));
            o.put("code", removed ? 0 : 1);
            o.put("message", removed ? "ok" : "没有该红点");
        } else {
            o.put("code", 1);
            o.put("message", "未知方法 " + method);
        }
        return o;
    }

    /**
     * The design-scheme page of Mine 设计方案 (m.homebuild.example/design/scheme): the order's
     * designer. The user has now seen the scheme, so its red dot (module sjfa) goes.
     */
    private Response schemePage(Request r) {
        JSONObject u = user(r);
        JSONObject order = u == null ? null : userOrder(u, r.param("order_id", ""));
        String text = "暂无设计方案";
        if (order != null) {
            data.deleteRedDot(u.getIntValue("id"), "sjfa", null);
            for (Object o : data.array("designers")) {
                if (((JSONObject) o).getIntValue("id") == order.getIntValue("designer_id")) {
                    text = order.getString("address") + " 设计师：" + ((JSONObject) o).getString("name");
                }
            }
        }
        return new Response(200, "text/html; charset=utf-8", ("<html><body><h3>设计方案</h3><p>" + text
                + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- home tab

    private Object functionList(Request r) {
        JSONObject u = user(r);
        JSONObject o = new JSONObject(true);
        o.put("banner", forCity("banners", cityOf(r, u)));
        return ok(o);
    }

    private Object shareCash(Request r) {
        JSONObject o = new JSONObject(true);
        for (Object s : data.array("share_cash")) {
            o.put(((JSONObject) s).getString("alias"), s);
        }
        return ok(o);
    }

    private Object hotCity() {
        JSONArray list = new JSONArray();
        for (Object id : data.array("hot_cities")) {
            JSONObject city = data.city(((Number) id).intValue());
            if (city != null) {
                list.add(city);
            }
        }
        return ok(list);
    }

    private Object seriesList(Request r) {
        String series = r.param("series", "");
        List<Object> list = new ArrayList<Object>();
        for (Object o : data.array("series")) {
            JSONObject s = (JSONObject) o;
            if (series.equals(s.getString("series"))) {
                list.add(s);
            }
        }
        return ok(page(list, r, 10));
    }

    private Object liveShows(Request r) {
        JSONObject u = user(r);
        return ok(page(forCity("live_shows", cityOf(r, u)), r, 10));
    }

    private Object orderDetail(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        List<JSONObject> orders = data.ordersOf(u);
        if (orders.isEmpty()) {
            return result(202, "暂无订单", new JSONObject());
        }
        JSONObject order = orders.get(orders.size() - 1);
        JSONArray segments = order.getJSONArray("segments");
        if (segments == null) {
            segments = new JSONArray();
        }
        JSONObject d = new JSONObject(true);
        d.put("order", orderBean(order, segments));
        d.put("order_segment", orderSegment(order, segments));
        return ok(d);
    }

    /**
     * A live site's acceptance standards: the segments of the order with that id (open to all, as
     * its live page is), each with its steps and standard items as order_segment gives them.
     */
    private Object segmentList(Request r) {
        for (Object o : data.array("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("id").equals(r.param("id", "")) && order.getJSONArray("segments") != null) {
                synchronized (data) {
                    return ok(orderSegment(order, order.getJSONArray("segments")).getJSONArray("segment"));
                }
            }
        }
        return result(402, "订单不存在", new JSONArray());
    }

    /**
     * The segment under construction: the first one not yet accepted, else the last one.
     */
    private static int currentSegment(JSONArray segments) {
        for (int i = 0; i < segments.size(); i++) {
            if (!segments.getJSONObject(i).getBooleanValue("checked")) {
                return i;
            }
        }
        return segments.size() - 1;
    }

    private static String orEmptyTime(String time) {
        // The app reads "{}" as a time not yet set.
        return time == null ? "{}" : time;
    }

    /** The titles the app shows (OrderStepAdapter) for the order steps before construction (MineRoutes.STEPS). */
    private static final String[] STEP_TITLES = {"创建订单", "支付定金", "量房", "装修方案", "电子合同", "支付首款", "指派工长",
            "设置开工时间", "支付尾款"};

    /**
     * The order as NBeanOrder reads it: the seed order without its server-side fields, with the
     * step names (an order step's title, or its segments' under construction) and the
     * construction schedule (my_segment) taken from its segments.
     */
    private static JSONObject orderBean(JSONObject order, JSONArray segments) {
        JSONObject o = strip(order);
        o.remove("segments");
        o.remove("member_id");
        int step = MineRoutes.STEPS.indexOf(order.getString("new_step"));
        if (step >= 0) {
            o.put("new_step_name", STEP_TITLES[step]);
            o.put("next_step_name", step + 1 < STEP_TITLES.length ? STEP_TITLES[step + 1]
                    : segments.isEmpty() ? null : segments.getJSONObject(0).getString("title"));
        } else if ("Segment".equals(order.getString("new_step")) && !segments.isEmpty()) {
            int current = currentSegment(segments);
            o.put("new_step_name", segments.getJSONObject(current).getString("title"));
            o.put("next_step_name", current + 1 < segments.size()
                    ? segments.getJSONObject(current + 1).getString("title") : "竣工验收");
        }
        JSONArray mySegments = new JSONArray();
        for (int i = 0; i < segments.size(); i++) {
            JSONObject seg = segments.getJSONObject(i);
            JSONObject m = new JSONObject(true);
            m.put("id", Integer.parseInt(order.getString("id")) * 100 + seg.getIntValue("segment_id"));
            m.put("segment_id", seg.getIntValue("segment_id"));
            m.put("name", seg.getString("title"));
            JSONObject segment = new JSONObject(true);
            segment.put("id", seg.getIntValue("segment_id"));
            segment.put("name", seg.getString("title"));
            m.put("segment", segment);
            m.put("start_at", orEmptyTime(seg.getString("start_at")));
            m.put("end_at", orEmptyTime(seg.getString("end_at")));
            m.put("complete_member", seg.getBooleanValue("checked") ? "Yes" : "No");
            m.put("complete_project_manager", doneItems(seg) == totalItems(seg) ? "Yes" : "No");
            mySegments.add(m);
        }
        o.put("my_segment", mySegments);
        return o;
    }

    private static int totalItems(JSONObject seg) {
        int n = 0;
        for (Object st : seg.getJSONArray("stages")) {
            n += ((JSONObject) st).getJSONArray("national").size();
        }
        return n;
    }

    private static int doneItems(JSONObject seg) {
        int n = 0;
        for (Object st : seg.getJSONArray("stages")) {
            for (Object item : ((JSONObject) st).getJSONArray("national")) {
                if (((JSONObject) item).getString("done_at") != null) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * NBeanOrderSegment: segment_mark = id of the segment under construction, segment = each
     * segment (NBeanSegmentInfo) with its steps and standard items, an item being done when the
     * site has uploaded it (my_standard.id set), payment_end_complete as the order says.
     */
    private static JSONObject orderSegment(JSONObject order, JSONArray segments) {
        JSONObject o = new JSONObject(true);
        o.put("segment_mark", segments.isEmpty() ? 0 : segments.getJSONObject(currentSegment(segments)).getIntValue("segment_id"));
        JSONArray list = new JSONArray();
        for (int i = 0; i < segments.size(); i++) {
            JSONObject seg = segments.getJSONObject(i);
            boolean checked = seg.getBooleanValue("checked");
            JSONObject info = new JSONObject(true);
            info.put("title", seg.getString("title"));
            info.put("segment_id", seg.getIntValue("segment_id"));
            info.put("is_check", "Yes"); // the app adds each segment's acceptance button row for "Yes"
            info.put("is_reward", "Yes"); // the app offers the tip for "Yes"
            info.put("complete", !checked ? "No_Acceptance" : seg.getBooleanValue("evaluated") ? "Acceptance" : "No_Evaluation");
            int done = doneItems(seg);
            int total = totalItems(seg);
            JSONObject my = new JSONObject(true);
            my.put("title", seg.getString("title"));
            my.put("progress", done + "/" + total);
            my.put("complete_project_manager", done == total ? "Yes" : "No");
            info.put("my_segment", my);
            JSONArray steps = new JSONArray();
            for (Object st : seg.getJSONArray("stages")) {
                JSONObject stage = (JSONObject) st;
                JSONObject step = new JSONObject(true);
                step.put("name", stage.getString("name"));
                JSONArray national = new JSONArray();
                for (Object it : stage.getJSONArray("national")) {
                    JSONObject item = (JSONObject) it;
                    JSONObject n = new JSONObject(true);
                    n.put("id", item.getString("id"));
                    n.put("title", item.getString("title"));
                    n.put("content", item.getString("content"));
                    n.put("standard_picture_id", item.getString("standard_picture_id"));
                    JSONObject standard = new JSONObject(true);
                    if (item.getString("done_at") != null) {
                        standard.put("id", order.getString("id") + "-" + item.getString("id"));
                        standard.put("created_at", item.getString("done_at"));
                        standard.put("standard_picture_id", item.getString("standard_picture_id"));
                    }
                    n.put("my_standard", standard);
                    national.add(n);
                }
                step.put("national", national);
                steps.add(step);
            }
            info.put("stage", steps);
            info.put("step", steps);
            java.text.NumberFormat percent = java.text.NumberFormat.getPercentInstance(java.util.Locale.US);
            percent.setMaximumFractionDigits(0);
            info.put("percent", percent.format(total == 0 ? 0.0 : (double) done / total));
            list.add(info);
        }
        o.put("segment", list);
        o.put("payment_end_complete", order.getString("payment_end_complete"));
        return o;
    }

    // ---------------------------------------------------------------- renderings tab

    private Object designCases(Request r, boolean newest) {
        int style = r.intParam("design_style", 0);
        int rooms = r.intParam("rooms", 0);
        List<Object> list = new ArrayList<Object>();
        for (Object o : data.array("design_cases")) {
            JSONObject c = (JSONObject) o;
            if ((style == 0 || c.getIntValue("design_style") == style) && (rooms == 0 || c.getIntValue("rooms") == rooms)) {
                list.add(withFavourite(c, user(r)));
            }
        }
        if (newest) {
            java.util.Collections.sort(list, new java.util.Comparator<Object>() {
                @Override
                public int compare(Object a, Object b) {
                    return Long.compare(((JSONObject) b).getLongValue("id"), ((JSONObject) a).getLongValue("id"));
                }
            });
        }
        return ok(page(list, r, 10));
    }

    /**
     * A design case with the user's favourite flag and its count of favourites added.
     */
    private JSONObject withFavourite(JSONObject c, JSONObject u) {
        JSONObject o = strip(c);
        long id = c.getLongValue("id");
        o.put("isFavorite", u != null && data.favourites(u.getIntValue("id")).contains(id) ? 1 : 0);
        o.put("collect_num", c.getIntValue("collect_num") + data.favouriteCount(id));
        return o;
    }

    private JSONObject designer(int id) {
        for (Object o : data.array("designers")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject designCase(long id) {
        for (Object o : data.array("design_cases")) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * A finished case as an owner case (BeanDesign): the case with its designer; order_id is the
     * case id, which the favourite calls send back.
     */
    private JSONObject ownerCase(JSONObject c) {
        JSONObject d = designer(c.getIntValue("designer_id"));
        JSONObject design = new JSONObject(true);
        design.put("id", c.getIntValue("designer_id"));
        design.put("avatar_id", d == null ? "" : d.getString("avatar"));
        design.put("avatar_pic", d == null ? "" : d.getString("avatar"));
        design.put("name", d == null ? "" : d.getString("name"));
        design.put("order_id", c.getString("id"));
        design.put("member_id", c.getIntValue("designer_id"));
        design.put("mobile", c.getString("designer_mobile"));
        design.put("accid", c.getString("designer_mobile"));
        JSONObject o = new JSONObject(true);
        o.put("design", design);
        o.put("cost", c.getIntValue("price"));
        o.put("kt_data", c.getString("picture"));
        o.put("collect_num", c.getIntValue("collect_num"));
        o.put("isFavorite", c.getIntValue("isFavorite"));
        o.put("case_name", c.getString("design_name"));
        o.put("city", c.getString("city"));
        o.put("reserve_num", c.getString("reserves"));
        o.put("accid", c.getString("designer_mobile"));
        return o;
    }

    /**
     * Newest owner cases (api/design/newDesignCase), filtered like api/design/list.
     */
    private Object ownerCases(Request r) {
        JSONObject page = (JSONObject) designCases(r, true);
        List<Object> list = new ArrayList<Object>();
        for (Object c : page.getJSONArray("data")) {
            list.add(ownerCase((JSONObject) c));
        }
        return ok(list);
    }

    /**
     * The user's favourite cases as owner cases, newest favourite first.
     */
    private Object favouriteCases(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        List<Long> ids = data.favourites(u.getIntValue("id"));
        Collections.reverse(ids);
        List<Object> list = new ArrayList<Object>();
        for (Long id : ids) {
            JSONObject c = designCase(id);
            if (c != null) {
                list.add(ownerCase(withFavourite(c, u)));
            }
        }
        return ok(page(list, r, 10));
    }

    /**
     * One design case (NBeanCaseDesign): the case, its room pictures, its designer, and the other cases to try.
     */
    private Object caseDetail(Request r) {
        JSONObject u = user(r);
        JSONObject c = designCase(r.intParam("id", 0));
        if (c == null) {
            return result(402, "案例不存在", "");
        }
        JSONObject designData = withFavourite(c, u);
        designData.put("evaluate_status", "No");
        designData.put("designer_status", "Yes");
        designData.put("address", c.getString("city"));
        designData.put("description", "");
        JSONObject d = designer(c.getIntValue("designer_id"));
        JSONObject designer = new JSONObject(true);
        designer.put("id", c.getIntValue("designer_id"));
        designer.put("avatar_id", d == null ? "" : d.getString("avatar"));
        designer.put("avatar_pic", d == null ? "" : d.getString("avatar"));
        designer.put("name", d == null ? "" : d.getString("name"));
        designer.put("memo", d == null ? "" : d.getString("honor"));
        designer.put("mobile", c.getString("designer_mobile"));
        designer.put("accid", c.getString("designer_mobile"));
        JSONArray guess = new JSONArray();
        for (Object o : data.array("design_cases")) {
            if (((JSONObject) o).getLongValue("id") != c.getLongValue("id")) {
                guess.add(strip((JSONObject) o));
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("design_data", designData);
        o.put("design_picture", c.containsKey("pictures") ? c.getJSONArray("pictures") : new JSONArray());
        o.put("designer", designer);
        o.put("design_comment", new JSONArray());
        o.put("guess", guess);
        return ok(o);
    }

    /**
     * Adds (type add) or removes (Cancel) a favourite case; 410 when it already is one.
     */
    private Object dealWithFavorite(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject c = designCase(r.intParam("id", 0));
        if (c == null) {
            return result(402, "案例不存在", new JSONObject());
        }
        boolean add = "add".equals(r.param("type"));
        if (!data.favourite(u, c.getLongValue("id"), add)) {
            return add ? result(410, "已收藏", new JSONObject()) : result(402, "未收藏", new JSONObject());
        }
        return result(200, add ? "收藏成功" : "取消收藏成功", new JSONObject());
    }

    /**
     * A designer's profile (DesignerDetailsBean) with the cases and whether the user follows.
     */
    private Object designerDetail(Request r) {
        JSONObject u = user(r);
        JSONObject d = designer(r.intParam("id", 0));
        if (d == null) {
            return result(402, "设计师不存在", new JSONObject());
        }
        int reserves = 0;
        JSONArray cases = new JSONArray();
        for (Object o : data.array("design_cases")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("designer_id") == d.getIntValue("id")) {
                JSONObject item = new JSONObject(true);
                item.put("pic_url", c.getString("picture"));
                item.put("member_id", c.getString("id"));
                item.put("city", c.getString("city"));
                item.put("address", c.getString("design_name"));
                item.put("area", c.getString("area"));
                item.put("house_type", c.getString("rooms_title"));
                item.put("package_name", c.getString("design_style_title"));
                item.put("album_num", "1");
                cases.add(item);
                reserves += c.getIntValue("reserves");
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("id", d.getIntValue("id"));
        o.put("star", d.getIntValue("star"));
        o.put("star_num", d.getIntValue("star_num"));
        o.put("accid", d.getString("mobile"));
        o.put("mobile", d.getString("mobile"));
        o.put("avatar", d.getString("avatar"));
        o.put("is_collent", u != null && data.follows(u.getIntValue("id")).contains(d.getIntValue("id")));
        o.put("name", d.getString("name"));
        o.put("style", "");
        o.put("honor", d.getString("honor"));
        o.put("reserve_num", reserves);
        o.put("service_num", cases.size());
        o.put("view_num", 0);
        o.put("memo", "");
        o.put("comment_list", new JSONArray());
        o.put("case_list", cases);
        o.put("record", new JSONArray());
        return ok(o);
    }

    /**
     * Follows a designer, or unfollows one already followed; message Normal = now followed.
     */
    private Object designCollect(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject d = designer(r.intParam("id", 0));
        if (d == null) {
            return result(402, "设计师不存在", new JSONObject());
        }
        String state = data.toggleFollow(u, d.getIntValue("id")) ? "Normal" : "Cancel";
        JSONObject o = new JSONObject(true);
        o.put("status", state);
        o.put("message", state);
        return ok(o);
    }

    /**
     * A visit booking (type 预约体验家, usershow_id) for the user's mobile, recorded as kind
     * "reserve"; the same booking again gives 402.
     */
    private Object reserveSave(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        String type = r.param("type", "");
        String mobile = r.param("mobile", u.getString("mobile"));
        String show = r.param("usershow_id", "");
        if (type.length() == 0 || !isMobile(mobile)) {
            return result(403, "参数错误", "");
        }
        synchronized (data) {
            for (Map<String, String> s : data.statistics()) {
                if ("reserve".equals(s.get("kind")) && type.equals(s.get("type")) && mobile.equals(s.get("mobile"))
                        && show.equals(s.get("usershow_id"))) {
                    return result(402, "您已预约过", "");
                }
            }
            data.record("reserve", r.params);
        }
        return ok("预约成功");
    }

    private Object gallery(Request r) {
        return ok(page(data.array("gallery"), r, 10));
    }

    private Object designers(Request r) {
        JSONObject u = user(r);
        return ok(page(forCity("designers", cityOf(r, u)), r, 10));
    }

    // ---------------------------------------------------------------- mine tab

    /**
     * Menu groups; an item whose badge names a red-dot module carries that module's count; an item
     * about an order carries the user's latest order, none without one.
     */
    private Object mineContent(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        Map<String, List<String>> dots = data.redDots(u.getIntValue("id"));
        List<JSONObject> orders = data.ordersOf(u);
        JSONArray groups = new JSONArray();
        for (Object g : data.array("mine_groups")) {
            JSONObject group = (JSONObject) JSON.parse(((JSONObject) g).toJSONString(), com.alibaba.fastjson.parser.Feature.OrderedField);
            for (Object i : group.getJSONArray("items")) {
                JSONObject item = (JSONObject) i;
                List<String> ids = dots.get(item.getString("badge"));
                if (ids != null) {
                    item.put("redpoint", String.valueOf(ids.size()));
                }
                if (item.containsKey("order_id")) {
                    item.put("order_id", orders.isEmpty() ? null : orders.get(orders.size() - 1).getString("id"));
                }
            }
            groups.add(group);
        }
        return ok(groups);
    }

    /**
     * New design-scheme messages (module sjfa) newer than message_id.
     */
    private Object badgeNumber(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        List<String> ids = data.redDots(u.getIntValue("id")).get("sjfa");
        int since = r.intParam("message_id", 0);
        int count = 0;
        if (ids != null) {
            for (String id : ids) {
                try {
                    if (Integer.parseInt(id) > since) {
                        count++;
                    }
                } catch (NumberFormatException e) {
                    count++;
                }
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("sjfa", count);
        return ok(o);
    }

    // ---------------------------------------------------------------- neighbour circle tab

    private Object circleList(Request r) {
        JSONObject u = user(r);
        return ok(page(data.posts(cityOf(r, u)), r, 10));
    }

    private Object praise(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        boolean like = !"Cancel".equals(r.param("status"));
        if (!data.praise(u, r.param("order_id", ""), r.param("stage_standard_id"), like)) {
            return result(402, "动态不存在", new JSONObject());
        }
        return result(200, like ? "点赞成功" : "已取消", new JSONObject());
    }

    private Object comment(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        String content = r.param("content", "").trim();
        if (content.length() == 0) {
            return result(402, "评论内容不能为空", new JSONObject());
        }
        JSONObject c = data.comment(u, r.param("order_id", ""), r.param("stage_standard_id"), content,
                r.param("reply_id"), r.param("reply_type"), r.param("r_name"));
        return c == null ? result(402, "动态不存在", new JSONObject()) : result(200, "评论成功", c);
    }

    // ---------------------------------------------------------------- chat

    /**
     * The user's NetEase IM account: accid is the user's mobile; the IM token is fixed per user.
     */
    private Object imCreateUser(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return result(401, "登录超时，请重新登录", null);
        }
        String accid = r.param("accid", u.getString("mobile"));
        if (!accid.equals(u.getString("mobile"))) {
            return result(403, "帐号与登录用户不符", null);
        }
        // Registered with the IM service (the IM stand-in) as an owner, as ChatRoutes does the seeded
        // people; a user without an avatar gets the IM card's empty icon.
        com.netease.nimlib.NimCore.addUser(accid, u.getString("nickname"), u.getString("avatar") == null ? "" : u.getString("avatar"),
                Collections.<String, Object>singletonMap("type", "业主"));
        JSONObject o = new JSONObject(true);
        o.put("accid", accid);
        // The IM token is computed here as the hex of a hash of "im", the user id and the accid,
        // so the same user always gets the same token, rather than the token NetEase IM returns
        // when an account is created.
        o.put("token", Integer.toHexString(("im" + u.getIntValue("id") + accid).hashCode()));
        return result(200, "", o);
    }

    /**
     * Message center: the user's system messages, newest first (live_message: none).
     */
    private Object messageList(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        List<Object> list = new ArrayList<Object>();
        for (Object m : data.array("system_messages")) {
            if (((JSONObject) m).getIntValue("member_id") == u.getIntValue("id")) {
                list.add(m);
            }
        }
        Collections.reverse(list);
        JSONObject o = new JSONObject(true);
        o.put("system_message", list);
        o.put("live_message", null);
        return ok(o);
    }

    // ---------------------------------------------------------------- free services, complaints

    /**
     * A free-service booking (type: SoftLoadingDesign, RenovationLoans, ...) for the user's mobile:
     * recorded as kind "reservation"; the same type booked again for the mobile gives 402.
     */
    private Object reservationApplication(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        String type = r.param("type", "");
        String mobile = r.param("mobile", u.getString("mobile"));
        if (type.length() == 0 || !isMobile(mobile)) {
            return result(403, "参数错误", new JSONObject());
        }
        synchronized (data) {
            for (Map<String, String> s : data.statistics()) {
                if ("reservation".equals(s.get("kind")) && type.equals(s.get("type")) && mobile.equals(s.get("mobile"))) {
                    return result(402, "您已预约过该服务", new JSONObject());
                }
            }
            data.record("reservation", r.params);
        }
        return result(200, "预约成功", new JSONObject());
    }

    /**
     * A complaint from a user (content required), recorded as kind "complaint".
     */
    private Object complainSave(Request r) {
        if (user(r) == null) {
            return tokenOverTime();
        }
        if (r.param("content", "").trim().length() == 0) {
            return result(402, "内容不能为空", new JSONObject());
        }
        data.record("complaint", r.params);
        return result(200, "提交成功", new JSONObject());
    }

    // ---------------------------------------------------------------- mine: acceptance, contracts, wallet, coupons, pay

    /**
     * The user's order of that id, or null.
     */
    private JSONObject userOrder(JSONObject u, String orderId) {
        for (JSONObject o : data.ordersOf(u)) {
            if (o.getString("id").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject segmentOf(JSONObject order, int segmentId) {
        for (Object s : order.getJSONArray("segments")) {
            if (((JSONObject) s).getIntValue("segment_id") == segmentId) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    /**
     * SegmentBean: the segment's standard items as a checklist; member = the owner has ticked it
     * (or the segment is accepted), supervisor = the site has done it.
     */
    private Object segmentItems(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = userOrder(u, r.param("order_id", ""));
        JSONObject seg = order == null ? null : segmentOf(order, r.intParam("segment_id", 0));
        if (seg == null) {
            return result(402, "阶段不存在", new JSONObject());
        }
        JSONArray items = new JSONArray();
        synchronized (data) {
            for (Object st : seg.getJSONArray("stages")) {
                for (Object it : ((JSONObject) st).getJSONArray("national")) {
                    JSONObject item = (JSONObject) it;
                    JSONObject check = new JSONObject(true);
                    check.put("member", seg.getBooleanValue("checked") || item.getBooleanValue("member_checked") ? "Yes" : "No");
                    check.put("supervisor", item.getString("done_at") != null ? "Yes" : "No");
                    JSONObject o = new JSONObject(true);
                    o.put("id", item.getIntValue("id"));
                    o.put("content", item.getString("title"));
                    o.put("my_check", check);
                    items.add(o);
                }
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("segment_item", items);
        d.put("member_comment", seg.get("member_comment"));
        return ok(d);
    }

    /**
     * Ticks or unticks one item for the owner; data "success" when it flipped.
     */
    private Object segmentItemCheck(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = userOrder(u, r.param("order_id", ""));
        if (order != null) {
            synchronized (data) {
                for (Object s : order.getJSONArray("segments")) {
                    for (Object st : ((JSONObject) s).getJSONArray("stages")) {
                        for (Object it : ((JSONObject) st).getJSONArray("national")) {
                            JSONObject item = (JSONObject) it;
                            if (item.getString("id").equals(r.param("item_id"))) {
                                item.put("member_checked", !item.getBooleanValue("member_checked"));
                                return ok("success");
                            }
                        }
                    }
                }
            }
        }
        return result(402, "验收项不存在", new JSONObject());
    }

    /**
     * BeanContract list: one e-contract per order with a contract pdf; step = the order's
     * signature_step.
     */
    private Object contracts(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        JSONArray list = new JSONArray();
        for (JSONObject order : data.ordersOf(u)) {
            JSONObject pdf = order.getJSONObject("pdf");
            if (pdf == null || pdf.getString("contract_id") == null) {
                continue;
            }
            String step = order.getString("signature_step");
            JSONObject c = new JSONObject(true);
            c.put("id", pdf.getString("contract_id"));
            c.put("step", step);
            JSONObject url = new JSONObject(true);
            url.put("url", pdf.getString("down_url"));
            c.put("pdf", url);
            c.put("category_id", pdf.getString("category_id"));
            JSONObject steps = new JSONObject(true);
            steps.put("name", "Both".equals(step) ? "已签约" : "Single".equals(step) ? "待核实" : "拟定中");
            c.put("steps", steps);
            JSONObject category = new JSONObject(true);
            category.put("name", "装修合同");
            c.put("categorys", category);
            c.put("created_at", order.getString("store_at"));
            list.add(c);
        }
        return ok(list);
    }

    /**
     * The user's coupons of that state; an unused coupon past its end date is expired.
     */
    private List<JSONObject> couponsOf(JSONObject u, String state) {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : data.array("coupons")) {
            JSONObject c = (JSONObject) o;
            String s = "unused".equals(c.getString("state")) && c.getString("end_time").compareTo(today) < 0 ? "expired" : c.getString("state");
            if (c.getIntValue("member_id") == u.getIntValue("id") && (state == null || state.equals(s))) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * BeanMyWallet: the user's cash and unused coupons.
     */
    private Object wallet(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject d = new JSONObject(true);
        synchronized (data) {
            int unused = couponsOf(u, "unused").size();
            JSONObject coupon = new JSONObject(true);
            coupon.put("status", unused > 0 ? "Yes" : "No");
            coupon.put("count", unused);
            d.put("coupon", coupon);
        }
        JSONObject redPacket = new JSONObject(true);
        redPacket.put("status", "No");
        redPacket.put("count", 0);
        d.put("red_packet", redPacket);
        d.put("cash", u.getString("cash") == null ? "0.00" : u.getString("cash"));
        return ok(d);
    }

    /**
     * WalletActivityBean list: the hot activities of the user's city, isUseless "Yes" once ended;
     * name, the line under the title, is the activity's share text.
     */
    private Object walletActivities(Request r) {
        JSONObject u = user(r);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        JSONArray list = new JSONArray();
        for (Object o : forCity("hot_activities", cityOf(r, u))) {
            JSONObject a = (JSONObject) o;
            JSONObject w = new JSONObject(true);
            w.put("isUseless", a.getString("end_time").compareTo(today) < 0 ? "Yes" : "No");
            w.put("title", a.getString("title"));
            w.put("url", a.getString("url"));
            w.put("pic", a.getJSONObject("cover") == null ? "" : a.getJSONObject("cover").getString("url"));
            w.put("name", a.getString("share_content"));
            list.add(w);
        }
        return ok(list);
    }

    private static final String[] COUPON_STATES = {"unused", "used", "expired"};

    /**
     * NBeanGiftTicket list of one state (type 0 unused, 1 used, 2 expired), paged; 202 when empty.
     * The gift page (coupon-list, NBeanCoupons, no type) gets the unused ones.
     */
    private Object coupons(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        int type = r.intParam("type", 0);
        List<Object> list = new ArrayList<Object>();
        synchronized (data) {
            for (JSONObject c : couponsOf(u, COUPON_STATES[Math.max(0, Math.min(2, type))])) {
                JSONObject t = strip(c);
                t.remove("member_id");
                t.remove("state");
                list.add(t);
            }
        }
        List<Object> page = page(list, r, 15);
        return page.isEmpty() ? result(202, "暂无美家券", new JSONArray()) : ok(page);
    }

    private Object couponsRead(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        data.record("coupon_read", r.params);
        return result(200, "ok", new JSONObject());
    }

    /**
     * Gives the user the code's coupon, once per code.
     */
    private Object activationCode(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        String code = r.param("code", "").trim();
        synchronized (data) {
            for (Object o : data.array("activation_codes")) {
                JSONObject a = (JSONObject) o;
                if (!a.getString("code").equalsIgnoreCase(code)) {
                    continue;
                }
                if (a.getString("used_by") != null) {
                    return result(402, "兑换码已被使用", new JSONObject());
                }
                a.put("used_by", u.getString("id"));
                JSONObject c = (JSONObject) a.getJSONObject("coupon").clone();
                c.put("member_id", u.getIntValue("id"));
                c.put("id", 8000 + data.array("coupons").size() + 1);
                c.put("state", "unused");
                data.array("coupons").add(c);
                JSONObject shown = strip(c);
                shown.remove("member_id");
                shown.remove("state");
                return ok(shown);
            }
        }
        return result(402, "兑换码无效", new JSONObject());
    }

    /**
     * BeanPayInfo for Alipay: link = the order string for the amount still due on the order.
     */
    private Object aliPayInfo(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = userOrder(u, r.param("id", ""));
        if (order == null) {
            return result(402, "订单不存在", new JSONObject());
        }
        data.record("pay_info", r.params);
        JSONObject d = new JSONObject(true);
        // The order string holds only partner, out_trade_no, subject and total_fee, and has no
        // sign or sign_type, whereas the Alipay app SDK pays from a signed order string; total_fee
        // is the order's deposit field, not a separately computed amount still due.
        d.put("link", "partner=\"mjb\"&out_trade_no=\"" + order.getString("id") + "\"&subject=\""
                + order.getJSONObject("goods_package").getString("name") + "\"&total_fee=\"" + order.getString("deposit") + "\"");
        return ok(d);
    }

    // ---------------------------------------------------------------- packages and bookings

    /**
     * One package (series item) by id, with its picture list.
     */
    private Object seriesInfo(Request r) {
        int id = r.intParam("id", 0);
        for (Object o : data.array("series")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return ok(o);
            }
        }
        return result(402, "套餐不存在", new JSONObject());
    }

    /**
     * Where the user stands: "paid" (a deposit paid), "package" (a package booked), else "service".
     */
    private Object serviceOrPackage(Request r) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        String state = "service";
        for (JSONObject order : data.ordersOf(u)) {
            state = "package";
            if (Double.parseDouble(order.getString("deposit")) > 0) {
                return ok("paid");
            }
        }
        return ok(state);
    }

    /**
     * Books a package: the user's open order is kept, else a new order (at the deposit step, no
     * deposit paid yet, no house address, no budget, 首款 and 尾款 of 0 until a contract; the
     * construction segments of the template)
     * is opened for the package's series, counted in the series' reservations. money is the
     * deposit due, the Q code's price (the deposit page pays it as a Q code).
     */
    private Object reservePackage(Request r, String series) {
        JSONObject u = user(r);
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order;
        synchronized (data) {
            List<JSONObject> orders = data.ordersOf(u);
            if (!orders.isEmpty()) {
                order = orders.get(orders.size() - 1);
            } else {
                JSONObject pack = null;
                for (Object o : data.array("series")) {
                    if (((JSONObject) o).getString("series").equals(series)) {
                        pack = (JSONObject) o;
                    }
                }
                int reserveNum = 1;
                if (pack != null) {
                    reserveNum = pack.getIntValue("reserve_num") + 1;
                    pack.put("reserve_num", reserveNum);
                }
                order = new JSONObject(true);
                order.put("member_id", u.getIntValue("id"));
                order.put("id", String.valueOf(7000 + data.array("orders").size()));
                order.put("step", "1");
                order.put("address", "");
                order.put("detail_address", "");
                order.put("deposit", "0");
                order.put("pay_deposit", data.object("qcode").getString("price"));
                order.put("payment_first", "0");
                order.put("payment_end", "0");
                order.put("payment_end_complete", "No");
                order.put("reserve_num", reserveNum);
                order.put("status", "Normal");
                order.put("new_step", "NewDownPayment");
                order.put("type", r.param("type", ""));
                order.put("member_info", new JSONObject());
                order.put("deposit_pay_offline", new JSONObject());
                order.put("first_pay_offline", new JSONObject());
                order.put("end_pay_offline", new JSONObject());
                order.put("budget", new JSONObject());
                order.put("payments", new JSONArray());
                order.put("segments", JSON.parseArray(data.array("segment_template").toJSONString()));
                if (pack != null) {
                    JSONObject goods = new JSONObject(true);
                    goods.put("id", pack.getIntValue("id"));
                    goods.put("name", pack.getString("title"));
                    order.put("goods_package", goods);
                }
                data.array("orders").add(order);
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("order_id", order.getString("id"));
        o.put("money", order.getString("pay_deposit"));
        o.put("status", order.getString("status"));
        return result(200, "预约成功", o);
    }

    // ---------------------------------------------------------------- community search

    /**
     * Communities of the city (by name) that have design cases, in case order.
     */
    private Object hotAddress(Request r) {
        String city = r.param("city", "");
        JSONArray list = new JSONArray();
        for (Object o : data.array("design_cases")) {
            JSONObject c = (JSONObject) o;
            if (city.equals(c.getString("city")) && !list.contains(c.getString("address"))) {
                list.add(c.getString("address"));
            }
        }
        return ok(list);
    }

    /**
     * House types (one per design case) of the city's communities whose name contains the text:
     * {count, lists}; no match gives empty data.
     */
    private Object searchAddress(Request r) {
        String city = r.param("city", "");
        String address = r.param("address", "").trim();
        List<Object> found = new ArrayList<Object>();
        for (Object o : data.array("design_cases")) {
            JSONObject c = (JSONObject) o;
            if (address.length() > 0 && city.equals(c.getString("city")) && c.getString("address").contains(address)) {
                JSONObject h = new JSONObject(true);
                h.put("address", c.getString("address"));
                h.put("city", c.getString("city"));
                h.put("area", Math.round(Double.parseDouble(c.getString("area"))));
                h.put("rooms", c.getString("rooms_title"));
                h.put("rooms_id", String.valueOf(c.getIntValue("rooms")));
                h.put("bigPics", c.getString("picture"));
                h.put("smallPics", c.getString("picture"));
                found.add(h);
            }
        }
        if (found.isEmpty()) {
            return ok("");
        }
        JSONObject o = new JSONObject(true);
        o.put("count", found.size());
        o.put("lists", page(found, r, 10));
        return ok(o);
    }

    // ---------------------------------------------------------------- statistics, images

    private Object statistic(Request r, String kind) {
        data.record(kind, r.params);
        return result(200, "ok", new JSONObject());
    }

    /**
     * Images named in the data (static/NAME.png): a plain picture drawn for the name; an uploaded
     * file (AccountRoutes) is served as it was uploaded.
     */
    private static Response image(String name) {
        byte[] uploaded = AccountRoutes.fileBytes(name);
        if (uploaded != null) {
            String type = java.net.URLConnection.guessContentTypeFromName(name.split("&")[0]);
            return new Response(200, type == null ? "application/octet-stream" : type, uploaded);
        }
        // A name with no uploaded file gets a 64×64 PNG filled with one colour, the low 24 bits of
        // the name's hash, rather than a picture stored under that name.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Response(200, "image/png", out.toByteArray());
    }
}
