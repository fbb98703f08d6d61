/*
 * Stand-in for the app server's home-tab booking API (see Routes): a package picture's materials,
 * the free-design booking slip, the branches and reservations of the deposit page, the order card's
 * lucky draw and house info, and the Q code's cities and payment info. Answers are computed from the
 * request and StubData, in the app's {"status","message","data"} shape. Payment info is the order
 * text a payment app would be handed, the trade pending: only WeChat's notify (api/pay/wechat-notify,
 * which a test calls as WeChat's server would) pays a Q code trade or an order stage's (MineRoutes);
 * Alipay's stand-in never pays.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import stubserver.StubServer.Request;

final class HomeRoutes {

    private HomeRoutes() {
    }

    /**
     * The answer for a home-tab booking path, or null when the path is not one of them.
     */
    static Object api(StubData data, Request r) {
        String p = r.path;
        if (p.equals("api/package/getlabel")) return material(data, r);
        if (p.equals("api/design/user-order")) return designOrders(data, r);
        if (p.equals("api/global/getBranch")) return branches(data, r);
        if (p.equals("api/global/postReserve")) return reserve(data, r);
        if (p.equals("api/global/activityShow")) return activityShow(data, r);
        if (p.equals("api/global/savePayInfo")) return savePayInfo(data, r);
        if (p.equals("api/q-code/q-code-city-list")) return qcodeCities(data);
        if (p.equals("api/q-code/q-code-alipay")) return qcodePayInfo(data, r, "alipay");
        if (p.equals("api/q-code/q-code-wechatpay")) return qcodePayInfo(data, r, "weixin");
        if (p.equals("api/pay/wechat-notify")) return weChatNotify(data, r);
        return null;
    }

    private static JSONObject userOrder(StubData data, JSONObject u, String orderId) {
        for (JSONObject o : data.ordersOf(u)) {
            if (o.getString("id").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    /**
     * A material of a package picture's label (GoodDetailBean), by id.
     */
    private static Object material(StubData data, Request r) {
        for (Object o : data.array("materials")) {
            if (((JSONObject) o).getString("id").equals(r.param("id", ""))) {
                return MineRoutes.result(200, "", o);
            }
        }
        return MineRoutes.result(402, "物料不存在", null);
    }

    /**
     * The user's design bookings (NBeanAppointmentList.design_lists): each free design booking
     * recorded for the user's mobile, with the booked case; the old structure (lists) stays empty.
     */
    private static Object designOrders(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return MineRoutes.tokenOverTime();
        }
        JSONArray designs = new JSONArray();
        for (Map<String, String> s : data.statistics()) {
            if (!"reservation".equals(s.get("kind")) || !u.getString("mobile").equals(s.get("mobile"))) {
                continue;
            }
            JSONObject c = null;
            for (Object o : data.array("design_cases")) {
                if (((JSONObject) o).getString("id").equals(s.get("design_case_id"))) {
                    c = (JSONObject) o;
                }
            }
            if (c == null) {
                continue;
            }
            JSONObject d = new JSONObject(true);
            d.put("id", designs.size() + 1);
            d.put("reserve_status", 0);
            d.put("reserve_time", s.get("created_at"));
            d.put("accept", "No");
            d.put("accept_title", "待设计师联系");
            d.put("design_case_id", c.getLongValue("id"));
            d.put("design_name", c.getString("design_name"));
            d.put("picture", c.getString("picture"));
            d.put("activity_id", c.getLongValue("activity_id"));
            d.put("activity_title", c.getString("activity_title"));
            d.put("design_style", c.getLongValue("design_style"));
            d.put("design_style_title", c.getString("design_style_title"));
            d.put("design_case_price", c.getString("price"));
            d.put("design_case_orig_price", c.getString("orig_price"));
            designs.add(d);
        }
        int limit = r.intParam("limit", 10);
        int from = Math.min(designs.size(), (Math.max(1, r.intParam("page", 1)) - 1) * limit);
        JSONObject list = new JSONObject(true);
        list.put("lists", new JSONArray());
        list.put("design_lists", new JSONArray(designs.subList(from, Math.min(designs.size(), from + limit))));
        return MineRoutes.result(200, "", list);
    }

    /**
     * The branches (BranchBean) of the city asked for.
     */
    private static Object branches(StubData data, Request r) {
        JSONArray list = new JSONArray();
        for (Object o : data.array("branches")) {
            if (StubData.inCity((JSONObject) o, r.intParam("city_id", 0))) {
                JSONObject b = (JSONObject) ((JSONObject) o).clone();
                b.remove("city_ids");
                list.add(b);
            }
        }
        return MineRoutes.result(200, "", list);
    }

    /**
     * Where a booking came from (source, source_page), recorded as kind "booking_source".
     */
    private static Object reserve(StubData data, Request r) {
        if (data.userByToken(r.param("user_token")) == null) {
            return MineRoutes.tokenOverTime();
        }
        if (r.param("source", "").length() == 0) {
            return MineRoutes.result(403, "参数错误", new JSONObject());
        }
        data.record("booking_source", r.params);
        return MineRoutes.result(200, "ok", new JSONObject());
    }

    /**
     * The order card's lucky draw: shown ("1") once the order's deposit is paid.
     */
    private static Object activityShow(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return MineRoutes.tokenOverTime();
        }
        JSONObject order = userOrder(data, u, r.param("id", ""));
        if (order == null) {
            return MineRoutes.result(402, "订单不存在", new JSONObject());
        }
        JSONObject d = new JSONObject(true);
        d.put("is_show", Double.parseDouble(order.getString("deposit")) > 0 ? "1" : "0");
        return MineRoutes.result(200, "", d);
    }

    /**
     * The house info of an order: community, address, new or old house and start date.
     */
    private static Object savePayInfo(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return MineRoutes.tokenOverTime();
        }
        synchronized (data) {
            JSONObject order = userOrder(data, u, r.param("id", ""));
            if (order == null) {
                return MineRoutes.result(402, "订单不存在", new JSONObject());
            }
            if (r.param("address", "").length() == 0 || r.param("detail_address", "").length() == 0) {
                return MineRoutes.result(403, "请填写地址", new JSONObject());
            }
            order.put("address", r.param("address"));
            order.put("detail_address", r.param("detail_address"));
            order.put("renovation_status", r.param("renovation_status", "new"));
            order.put("store_at", r.param("start_time", "待定"));
        }
        return MineRoutes.result(200, "信息提交成功", new JSONObject());
    }

    /**
     * The Q code's cities (NBeanQcodeCityInfo): each configured city with its quota, its
     * registrations and buyers.
     */
    private static Object qcodeCities(StubData data) {
        JSONArray list = new JSONArray();
        for (Object o : data.object("qcode").getJSONArray("cities")) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            JSONObject city = data.city(c.getIntValue("city_id"));
            c.remove("city_id");
            c.put("city_name", city == null ? "" : city.getString("name"));
            list.add(c);
        }
        return MineRoutes.result(200, "", list);
    }

    /**
     * The Q code's payment info (BeanPayInfo.link) for the user: Alipay's order text or WeChat's
     * pay parameters as JSON (prepayid = the trade no), for the configured price; recorded as kind
     * "pay_info". A WeChat trade stays pending until WeChat's notify (weChatNotify); a cancelled or
     * failed payment leaves it unpaid. Alipay's stand-in never pays.
     */
    private static Object qcodePayInfo(StubData data, Request r, String way) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return MineRoutes.tokenOverTime();
        }
        JSONObject q = data.object("qcode");
        String tradeNo = "Q" + u.getIntValue("id") + "-" + data.statistics().size();
        data.record("pay_info", r.params);
        if (way.equals("weixin")) {
            data.putPendingTrade(tradeNo, new JSONObject().fluentPut("user_id", u.getIntValue("id")));
        }
        JSONObject d = new JSONObject(true);
        if (way.equals("alipay")) {
            d.put("link", "partner=\"mjb\"&out_trade_no=\"" + tradeNo + "\"&subject=\"Q码\"&total_fee=\""
                    + q.getString("price") + "\"");
        } else {
            d.put("link", weChatPayLink(tradeNo, q.getString("price")));
        }
        return MineRoutes.result(200, "", d);
    }

    /** WeChat's pay parameters as JSON for a trade (prepayid = the trade no) of that price. */
    static String weChatPayLink(String tradeNo, String price) {
        JSONObject pay = new JSONObject(true);
        pay.put("appid", "wx-stub-app");
        pay.put("partnerid", "mjb");
        pay.put("prepayid", tradeNo);
        pay.put("package", "Sign=WXPay");
        pay.put("noncestr", tradeNo);
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("sign", Integer.toHexString((tradeNo + price).hashCode()));
        return pay.toJSONString();
    }

    /**
     * WeChat's server telling the merchant's that a trade (out_trade_no) is paid: a pending trade is
     * paid once. An order's stage trade pays that stage; a Q code trade counts the Q code as bought
     * in the user's city and pays the deposit of the user's open order, else is given as a coupon.
     * An unknown or already paid trade is refused.
     */
    private static Object weChatNotify(StubData data, Request r) {
        String tradeNo = r.param("out_trade_no", "");
        JSONObject trade = data.takePendingTrade(tradeNo);
        if (trade == null) {
            return MineRoutes.result(402, "交易不存在", new JSONObject());
        }
        JSONObject u = data.userById(trade.getIntValue("user_id"));
        if (trade.containsKey("step")) {
            synchronized (data) {
                MineRoutes.payStage(userOrder(data, u, trade.getString("order_id")), trade.getString("step"), trade.getString("price"), tradeNo);
            }
        } else {
            qcodePaid(data, u, data.object("qcode"), tradeNo);
        }
        return MineRoutes.result(200, "", new JSONObject());
    }

    private static void qcodePaid(StubData data, JSONObject u, JSONObject q, String tradeNo) {
        synchronized (data) {
            for (Object o : q.getJSONArray("cities")) {
                if (((JSONObject) o).getIntValue("city_id") == u.getIntValue("city_id")) {
                    ((JSONObject) o).put("buy_count", ((JSONObject) o).getIntValue("buy_count") + 1);
                }
            }
            java.util.List<JSONObject> orders = data.ordersOf(u);
            JSONObject order = orders.isEmpty() ? null : orders.get(orders.size() - 1);
            if (order != null && Double.parseDouble(order.getString("deposit")) == 0) {
                MineRoutes.payStage(order, "定金", q.getString("price"), tradeNo);
            } else {
                JSONObject c = (JSONObject) data.object("qcode_coupon").clone();
                c.put("member_id", u.getIntValue("id"));
                c.put("id", 8000 + data.array("coupons").size() + 1);
                c.put("state", "unused");
                data.array("coupons").add(c);
            }
        }
    }
}
