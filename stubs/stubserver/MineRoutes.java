/*
 * Stand-in for the app server's Mine-tab order API (see Routes): accepting a construction segment,
 * evaluating it with a tip, and rating the whole project and its staff. Answers are computed from
 * the request and the user's order in StubData, in the app's {"status","message","data"} shape.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.StubServer.Request;

final class MineRoutes {

    private MineRoutes() {
    }

    /**
     * The answer for a Mine-tab order path, or null when the path is not one of them.
     */
    static Object api(StubData data, Request r) {
        String p = r.path;
        if (p.equals("api/sup-order/segment-complete")) return segmentComplete(data, r);
        if (p.equals("api/reward/item")) return rewardItems(data, r);
        if (p.equals("api/reward/save")) return rewardSave(data, r);
        if (p.equals("api/sup-order/order-comment-service")) return commentService(data, r);
        if (p.equals("api/sup-order/order-comment-new")) return commentSave(data, r);
        if (p.equals("api/sup-order/order-comment-detail-new")) return commentDetail(data, r);
        return null;
    }

    private static JSONObject result(int status, String message, Object d) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        o.put("data", d);
        return o;
    }

    private static JSONObject tokenOverTime() {
        return result(401, "登录超时，请重新登录", new JSONObject());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The requesting user's order named by order_id, or null.
     */
    private static JSONObject order(StubData data, Request r, JSONObject u) {
        for (JSONObject o : data.ordersOf(u)) {
            if (o.getString("id").equals(r.param("order_id", ""))) {
                return o;
            }
        }
        return null;
    }

    private static JSONObject segment(JSONObject order, int segmentId) {
        for (Object s : order.getJSONArray("segments")) {
            if (((JSONObject) s).getIntValue("segment_id") == segmentId) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- segment acceptance

    /**
     * The owner accepts the whole segment: every item ticked, the segment accepted.
     */
    private static Object segmentComplete(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = order(data, r, u);
        JSONObject seg = order == null ? null : segment(order, r.intParam("segment_id", 0));
        if (seg == null) {
            return result(402, "阶段不存在", new JSONObject());
        }
        synchronized (data) {
            for (Object st : seg.getJSONArray("stages")) {
                for (Object it : ((JSONObject) st).getJSONArray("national")) {
                    ((JSONObject) it).put("member_checked", true);
                }
            }
            seg.put("checked", true);
        }
        return result(200, "验收成功", new JSONObject());
    }

    // ---------------------------------------------------------------- segment evaluation and tip

    /**
     * NBeanRewardInfo: the tip hint, the criticism choices and the tip amounts (operator content).
     */
    private static Object rewardItems(StubData data, Request r) {
        if (data.userByToken(r.param("user_token")) == null) {
            return tokenOverTime();
        }
        return result(200, "", data.object("reward_items"));
    }

    /**
     * Saves the owner's evaluation of an accepted segment (score, comment, criticism or tip) and
     * answers NBeanRewardResultInfo; the segment then counts as evaluated (and rewarded for a tip).
     */
    private static Object rewardSave(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = order(data, r, u);
        JSONObject seg = order == null ? null : segment(order, r.intParam("segment_id", 0));
        if (seg == null) {
            return result(402, "阶段不存在", new JSONObject());
        }
        boolean tip = "Yes".equals(r.param("type_id"));
        double money = 0;
        if (tip) {
            try {
                money = Double.parseDouble(r.param("money", ""));
            } catch (NumberFormatException e) {
                return result(402, "请选择打赏金额", new JSONObject());
            }
        }
        String time = now();
        JSONObject saved = new JSONObject(true);
        synchronized (data) {
            if (!seg.getBooleanValue("checked")) {
                return result(402, "该阶段尚未验收", new JSONObject());
            }
            if (seg.getBooleanValue("evaluated")) {
                return result(402, "该阶段已评价", new JSONObject());
            }
            JSONObject comment = new JSONObject(true);
            comment.put("score", r.intParam("score", 0));
            comment.put("content", r.param("content", ""));
            comment.put("created_at", time);
            comment.put("member_comment", r.param("member_comment", ""));
            comment.put("money", money);
            seg.put("member_comment", comment);
            seg.put("evaluated", true);
            seg.put("rewarded", tip && money > 0);
            saved.put("id", Integer.parseInt(order.getString("id")) * 100 + seg.getIntValue("segment_id"));
        }
        saved.put("order_id", order.getString("id"));
        saved.put("segment_id", seg.getIntValue("segment_id"));
        saved.put("type_id", tip ? "Yes" : "No");
        saved.put("content", r.param("content", ""));
        saved.put("money", tip ? r.param("money") : "0");
        saved.put("standard_id", "");
        saved.put("created_at", time);
        saved.put("updated_at", time);
        return result(200, "评价成功", saved);
    }

    // ---------------------------------------------------------------- whole-project evaluation

    private static JSONObject designerOf(StubData data, JSONObject order) {
        for (Object o : data.array("designers")) {
            if (((JSONObject) o).getIntValue("id") == order.getIntValue("designer_id")) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * The order's staff as ServicePersonnel: its designer and its project manager.
     */
    private static JSONArray staff(StubData data, JSONObject order) {
        JSONArray list = new JSONArray();
        JSONObject designer = designerOf(data, order);
        if (designer != null) {
            JSONObject d = new JSONObject(true);
            d.put("rolename", "设计师");
            d.put("id", designer.getIntValue("id"));
            d.put("avatar", designer.getString("avatar"));
            d.put("nickname", designer.getString("nickname"));
            d.put("name", designer.getString("name"));
            list.add(d);
        }
        JSONObject manager = order.getJSONObject("project_manager");
        if (manager != null) {
            JSONObject m = new JSONObject(true);
            m.put("rolename", "项目经理");
            m.put("id", manager.getIntValue("id"));
            m.put("avatar", manager.getJSONObject("avatar") == null ? "" : manager.getJSONObject("avatar").getString("url"));
            m.put("nickname", manager.getString("username"));
            m.put("name", manager.getString("realname"));
            list.add(m);
        }
        return list;
    }

    private static Object commentService(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = order(data, r, u);
        if (order == null) {
            return result(402, "订单不存在", new JSONObject());
        }
        return result(200, "", staff(data, order));
    }

    /**
     * Saves the project rating: data = {"comment":{score,content}, "designer"|"supervisor"|"foreman":
     * {score, relate_id}}; the order then counts as evaluated.
     */
    private static Object commentSave(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = order(data, r, u);
        if (order == null) {
            return result(402, "订单不存在", new JSONObject());
        }
        JSONObject given = JSON.parseObject(r.param("data", "{}"));
        JSONObject comment = given.getJSONObject("comment");
        if (comment == null || comment.getString("content") == null || comment.getString("content").trim().isEmpty()) {
            return result(402, "评价内容不能为空", new JSONObject());
        }
        synchronized (data) {
            if ("Yes".equals(order.getString("evaluation"))) {
                return result(402, "该订单已评价", new JSONObject());
            }
            given.put("created_at", now());
            order.put("comment", given);
            order.put("evaluation", "Yes");
        }
        return result(200, "评价成功", new JSONObject());
    }

    /**
     * CommentTotalDetail: the saved comment, and each rated staff member with the score given.
     */
    private static Object commentDetail(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = order(data, r, u);
        JSONObject given = order == null ? null : order.getJSONObject("comment");
        if (given == null) {
            return result(402, "暂无评价", new JSONObject());
        }
        JSONObject d = new JSONObject(true);
        JSONObject comment = new JSONObject(true);
        comment.put("content", given.getJSONObject("comment").getString("content"));
        comment.put("score", given.getJSONObject("comment").getIntValue("score"));
        d.put("comment", comment);
        for (String role : new String[]{"designer", "supervisor", "foreman"}) {
            JSONObject rated = given.getJSONObject(role);
            if (rated == null) {
                continue;
            }
            for (Object s : staff(data, order)) {
                JSONObject person = (JSONObject) s;
                if (String.valueOf(person.getIntValue("id")).equals(rated.getString("relate_id"))) {
                    JSONObject p = (JSONObject) person.clone();
                    p.put("score", rated.getIntValue("score"));
                    d.put(role, p);
                }
            }
        }
        return result(200, "", d);
    }
}
