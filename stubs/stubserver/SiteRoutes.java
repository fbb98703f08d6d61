/*
 * Stand-in for the app server's live-site, case-search, news and pay-by-type API (see Routes): a
 * site's native live page, the cases matching a searched house type, a news page's share text, and
 * the price and pay info of a payment type that an H5 page hands to the cashier. Answers are
 * computed from the request and StubData, in the app's {"status","message","data"} shape.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Request;

final class SiteRoutes {

    private static final String STATIC = "http://v5.owner.homebuild.example/static/";

    private SiteRoutes() {
    }

    /**
     * The answer for a live-site, search, news or pay-type path, or null when the path is not one
     * of them.
     */
    static Object api(StubData data, Request r) {
        String p = r.path;
        if (p.equals("api/live-shows/new-detail")) return liveDetail(data, r);
        if (p.equals("api/design/search")) return matchingCases(data, r);
        if (p.equals("decorate/ajax_news")) return news(data, r);
        if (p.equals("api/settings/detail") && payType(data, r.param("alias", "")) != null) return payTypeSetting(data, r);
        if (p.equals("api/pay/alipay/global-pay-info")) return payInfo(data, r, "alipay");
        if (p.equals("api/pay/weixin/global-pay-info")) return payInfo(data, r, "weixin");
        return null;
    }

    private static JSONObject named(JSONArray list, String key, Object value) {
        for (Object o : list) {
            if (String.valueOf(value).equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject avatar(String url) {
        JSONObject a = new JSONObject(true);
        a.put("url", url);
        return a;
    }

    // ---------------------------------------------------------------- native live page

    /**
     * NBeanDecarationDetails of the site's order: owner, staff, house, package, the segments and,
     * per segment, its schedule (photos of the items done, the owner's evaluation) and materials.
     */
    private static Object liveDetail(StubData data, Request r) {
        JSONObject order = named(data.array("orders"), "id", r.param("order_id", ""));
        JSONObject show = named(data.array("live_shows"), "order_id", r.param("order_id", ""));
        if (order == null || show == null) {
            return MineRoutes.result(402, "直播不存在", null);
        }
        JSONObject d = new JSONObject(true);
        JSONObject member = new JSONObject(true);
        member.put("nickname", show.getString("nickname"));
        member.put("avatar", avatar(show.getString("avatar_id")));
        d.put("member", member);
        JSONObject designer = new JSONObject(true);
        JSONObject seed = named(data.array("designers"), "id", order.getIntValue("designer_id"));
        if (seed != null) {
            designer.put("realname", seed.getString("name"));
            designer.put("nickname", seed.getString("nickname"));
            designer.put("mobile", seed.getString("mobile"));
            designer.put("avatar", avatar(seed.getString("avatar")));
        }
        d.put("designer", designer);
        d.put("address", order.getString("address"));
        d.put("bedroom_count", order.getIntValue("bedroom_count"));
        d.put("acreage_property", order.getString("acreage_property"));
        d.put("price", (Double.parseDouble(order.getString("deposit")) + Double.parseDouble(order.getString("payment_first"))
                + Double.parseDouble(order.getString("payment_end"))) / 10000);
        d.put("project_manager", order.get("project_manager"));
        d.put("supervisor", order.get("supervisor"));
        JSONArray pictures = new JSONArray();
        pictures.add(show.getString("cover_id"));
        d.put("picture", pictures);
        d.put("goods_package", order.get("goods_package"));
        JSONArray segments = new JSONArray();
        JSONArray mine = new JSONArray();
        synchronized (data) {
            for (Object o : order.getJSONArray("segments")) {
                JSONObject seg = (JSONObject) o;
                JSONObject s = new JSONObject(true);
                s.put("id", seg.getIntValue("segment_id"));
                s.put("name", seg.getString("title"));
                s.put("is_check", seg.getBooleanValue("checked") ? "Yes" : "No");
                s.put("is_reward", seg.getBooleanValue("rewarded") ? "Yes" : "No");
                segments.add(s);
                mine.add(mySegment(order, seg));
            }
        }
        d.put("segments", segments);
        d.put("my_segment", mine);
        return MineRoutes.result(200, "", d);
    }

    private static JSONObject mySegment(JSONObject order, JSONObject seg) {
        JSONObject m = new JSONObject(true);
        m.put("id", seg.getIntValue("segment_id"));
        m.put("segment_id", seg.getIntValue("segment_id"));
        m.put("start_at", seg.getString("start_at"));
        m.put("end_at", seg.getString("end_at"));
        JSONObject segment = new JSONObject(true);
        segment.put("id", seg.getIntValue("segment_id"));
        segment.put("name", seg.getString("title"));
        m.put("segment", segment);
        JSONArray photos = new JSONArray();
        JSONArray materials = new JSONArray();
        for (Object st : seg.getJSONArray("stages")) {
            for (Object it : ((JSONObject) st).getJSONArray("national")) {
                JSONObject item = (JSONObject) it;
                if (item.getString("done_at") != null) {
                    photos.add(STATIC + "stage_" + item.getString("standard_picture_id") + ".png");
                    JSONObject material = new JSONObject(true);
                    material.put("type", ((JSONObject) st).getString("name"));
                    material.put("name", item.getString("title"));
                    materials.add(material);
                }
            }
        }
        JSONObject schedule = new JSONObject(true);
        schedule.put("supervisor", order.get("supervisor"));
        schedule.put("picture", photos);
        JSONObject given = seg.getJSONObject("member_comment");
        if (given != null) {
            JSONObject evaluation = new JSONObject(true);
            evaluation.put("score", given.getIntValue("score"));
            evaluation.put("comment", given.getString("content"));
            evaluation.put("score_time", given.getString("created_at"));
            evaluation.put("complete_member_manager_time", given.getString("created_at"));
            schedule.put("evaluation", evaluation);
        }
        m.put("schedule", schedule);
        m.put("material", materials);
        return m;
    }

    // ---------------------------------------------------------------- case search

    /**
     * The city's cases with the searched house type's rooms, most similar area first; du = the
     * area similarity in percent.
     */
    private static Object matchingCases(StubData data, Request r) {
        String address = r.param("address", "");
        int rooms = r.intParam("rooms_id", 0);
        double area = Math.max(1, r.intParam("area", 0));
        String city = null;
        for (Object o : data.array("design_cases")) {
            if (((JSONObject) o).getString("address").equals(address)) {
                city = ((JSONObject) o).getString("city");
            }
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object o : data.array("design_cases")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("city").equals(city) && c.getIntValue("rooms") == rooms) {
                JSONObject shown = new JSONObject(true);
                shown.putAll(c);
                double a = Double.parseDouble(c.getString("area"));
                shown.put("du", String.valueOf(Math.round(100 * Math.min(a, area) / Math.max(a, area))));
                found.add(shown);
            }
        }
        Collections.sort(found, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(b.getIntValue("du"), a.getIntValue("du"));
            }
        });
        int page = Math.max(1, r.intParam("page", 1));
        int limit = Math.max(1, r.intParam("limit", 10));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < found.size() && i < page * limit; i++) {
            list.add(found.get(i));
        }
        return MineRoutes.result(200, "", list);
    }

    // ---------------------------------------------------------------- news

    /**
     * A news page's share text: data is the JSON text of {title, description, thumb}.
     */
    private static Object news(StubData data, Request r) {
        JSONObject item = named(data.array("news"), "id", r.param("id", ""));
        if (item == null) {
            return MineRoutes.result(402, "资讯不存在", "");
        }
        JSONObject share = new JSONObject(true);
        share.put("title", item.getString("title"));
        share.put("description", item.getString("description"));
        share.put("thumb", item.getString("thumb"));
        return MineRoutes.result(200, "", share.toJSONString());
    }

    // ---------------------------------------------------------------- pay by type

    private static JSONObject payType(StubData data, String alias) {
        return named(data.array("pay_types"), "alias", alias);
    }

    /**
     * The pay type's setting as the cashier reads it: "value" is the JSON text of {title, price}
     * (also as data, for the BaseBean readers).
     */
    private static Object payTypeSetting(StubData data, Request r) {
        JSONObject type = payType(data, r.param("alias", ""));
        JSONObject value = new JSONObject(true);
        value.put("title", type.getString("title"));
        value.put("price", type.getString("price"));
        JSONObject o = MineRoutes.result(200, "", value.toJSONString());
        o.put("value", value.toJSONString());
        return o;
    }

    /**
     * BeanPayInfo for the pay type: link = the Alipay order string, or WeChat's pay parameters as
     * JSON, for the type's price; the request is recorded as "global_pay".
     */
    private static Object payInfo(StubData data, Request r, String channel) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return MineRoutes.result(401, "登录超时，请重新登录", new JSONObject());
        }
        JSONObject type = payType(data, r.param("type", ""));
        if (type == null) {
            return MineRoutes.result(402, "支付类型不存在", new JSONObject());
        }
        data.record("global_pay", r.params);
        String tradeNo = type.getString("alias") + "-" + u.getIntValue("id");
        JSONObject d = new JSONObject(true);
        if (channel.equals("alipay")) {
            // The order string carries no sign or sign_type fields, which Alipay's app payment
            // requires in a real order string, so the Alipay SDK would refuse it.
            d.put("link", "partner=\"mjb\"&out_trade_no=\"" + tradeNo + "\"&subject=\"" + type.getString("title")
                    + "\"&total_fee=\"" + type.getString("price") + "\"");
        } else {
            JSONObject pay = new JSONObject(true);
            // The appid is a fixed text. The prepayid is built from the trade number rather than
            // issued by WeChat's order API. The sign is the fixed text "stub", not a signature
            // over the other fields. WeChat's app payment checks all of these, so a real WeChat
            // client would reject these parameters.
            pay.put("appid", "wx-stub-app");
            pay.put("partnerid", "mjb");
            pay.put("prepayid", "prepay-" + tradeNo);
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", Integer.toHexString(tradeNo.hashCode()));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("sign", "stub");
            d.put("link", pay.toJSONString());
        }
        return MineRoutes.result(200, "", d);
    }
}
