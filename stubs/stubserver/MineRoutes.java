/*
 * Stand-in for the app server's Mine-tab order API (see Routes): confirming the scheme, editing the
 * order, accepting a construction segment, evaluating it with a tip, rating the whole project and
 * its staff, signing the e-contract, the order's payments (with the account for a bank transfer,
 * the coupon of a payment stage and WeChat's pay info), and tips from the live album. Answers
 * are computed from the request and the user's order in StubData, in the shape each caller reads.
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
        if (p.equals("api/reward/help")) return rewardHelp(data, r);
        if (p.equals("api/sup-order/order-comment-service")) return commentService(data, r);
        if (p.equals("api/sup-order/order-comment-new")) return commentSave(data, r);
        if (p.equals("api/sup-order/order-comment-detail-new")) return commentDetail(data, r);
        if (p.equals("api/sup-order/sure_scheme")) return sureScheme(data, r);
        if (p.equals("api/sup-order/edit")) return orderEdit(data, r);
        if (p.equals("api/goods-package/list")) return goodsPackages(data, r);
        if (p.equals("api/contracts/verify_user")) return verifyUser(data, r);
        if (p.isEmpty() && r.param("smscode_version") != null) return contractSmsCode(data, r);
        if (p.equals("api/contracts/seal")) return seal(data, r);
        if (p.equals("api/pay/record")) return payRecord(data, r);
        if (p.equals("api/pay/list")) return payList(data, r);
        if (p.equals("api/pay/transfer")) return transfer(data, r);
        if (p.equals("api/pay/weixin/pay-info")) return weixinPayInfo(data, r);
        if (p.equals("api/activity-coupon/get-segment-coupon")) return segmentCoupon(data, r);
        if (p.equals("api/reward/balance")) return rewardBalance(data, r);
        if (p.equals("api/reward/detail")) return rewardDetail(data, r);
        return null;
    }

    /** The app's answer shape {"status", "message", "data"}; the other route files use it too. */
    static JSONObject result(int status, String message, Object d) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("message", message);
        o.put("data", d);
        return o;
    }

    static JSONObject tokenOverTime() {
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
            if (o.getString("id").equals(r.param("order_id", r.param("id", "")))) {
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
     * NBeanRewardInstruction list: the tip rules 打赏说明 (operator content), in their sort order.
     */
    private static Object rewardHelp(StubData data, Request r) {
        if (data.userByToken(r.param("user_token")) == null) {
            return tokenOverTime();
        }
        JSONArray list = new JSONArray();
        list.addAll(data.array("reward_help"));
        java.util.Collections.sort(list, new java.util.Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Integer.compare(((JSONObject) a).getIntValue("sort"), ((JSONObject) b).getIntValue("sort"));
            }
        });
        return result(200, "", list);
    }

    /**
     * Saves the owner's evaluation of an accepted segment (score, comment, criticism or tip) and
     * answers NBeanRewardResultInfo; the segment then counts as evaluated (and rewarded for a tip).
     */
    private static Object rewardSave(StubData data, Request r) {
        if (r.param("segment_id") == null && r.param("standard_id") != null) {
            // The live album's tip names its order and photo only (and a sign), no user.
            return albumTip(data, r);
        }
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
     * The order's staff as ServicePersonnel: its designer, its project manager and its supervisor
     * (项目管家, as the order card calls the supervisor).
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
        for (String[] role : new String[][]{{"project_manager", "项目经理"}, {"supervisor", "项目管家"}}) {
            JSONObject manager = order.getJSONObject(role[0]);
            if (manager != null) {
                JSONObject m = new JSONObject(true);
                m.put("rolename", role[1]);
                m.put("id", manager.getIntValue("id"));
                m.put("avatar", manager.getJSONObject("avatar") == null ? "" : manager.getJSONObject("avatar").getString("url"));
                m.put("nickname", manager.getString("username"));
                m.put("name", manager.getString("realname"));
                list.add(m);
            }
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

    // ---------------------------------------------------------------- order steps before construction

    /**
     * The order steps in their order (NewMyOrderActivity.mOrderStage); construction ("Segment")
     * and completion come after them.
     */
    static final java.util.List<String> STEPS = java.util.Arrays.asList("CreateOrder", "NewDownPayment",
            "NewTheAmountOfRoom", "NewDecorationPlan", "NewDigitalContract", "NewPaymentFirst", "AppointForeman",
            "SetConstructionTime", "NewPaymentEnd");

    /**
     * The owner is satisfied with the designer's scheme: the order moves on to the e-contract.
     * Refused before the scheme step and once the order is past it. Answers BaseBean<BeanOrder>.
     */
    private static Object sureScheme(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = order(data, r, u);
        if (order == null) {
            return result(402, "订单不存在", new JSONObject());
        }
        JSONObject d = new JSONObject(true);
        synchronized (data) {
            int step = STEPS.indexOf(order.getString("new_step"));
            if (step >= 0 && step < STEPS.indexOf("NewDecorationPlan")) {
                return result(402, "设计师还未出方案", new JSONObject());
            }
            if (step < 0 || step > STEPS.indexOf("NewDecorationPlan")) {
                return result(402, "方案已确认", new JSONObject());
            }
            order.put("new_step", "NewDigitalContract");
            d.put("id", order.getString("id"));
            d.put("status", order.getString("status"));
            d.put("step", order.getString("new_step"));
        }
        return result(200, "方案已确认", d);
    }

    /**
     * The owner corrects the order's community, area, rooms and package while the order is at
     * its first two steps (the app offers 修改信息 only then). Answers NetWorkResult.
     */
    private static Object orderEdit(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = order(data, r, u);
        if (order == null) {
            return result(402, "订单不存在", new JSONObject());
        }
        double acreage;
        try {
            acreage = Double.parseDouble(r.param("acreage", ""));
        } catch (NumberFormatException e) {
            return result(402, "请填写正确的产权面积", new JSONObject());
        }
        synchronized (data) {
            int step = STEPS.indexOf(order.getString("new_step"));
            if (step < 0 || step > STEPS.indexOf("NewDownPayment")) {
                return result(402, "订单已不能修改", new JSONObject());
            }
            order.put("address", r.param("address", order.getString("address")));
            order.put("acreage_property", String.format(Locale.US, "%.2f", acreage));
            for (String room : new String[]{"bedroom_count", "sitting_room_count", "kitchen_count", "bathroom_count", "balcony_count"}) {
                order.put(room, r.intParam(room, order.getIntValue(room)));
            }
            int packageId = r.intParam("goods_package_id", 0);
            if (packageId != 0 && packageId != order.getJSONObject("goods_package").getIntValue("id")) {
                for (Object o : data.array("series")) {
                    if (((JSONObject) o).getIntValue("id") == packageId) {
                        JSONObject goods = new JSONObject(true);
                        goods.put("id", packageId);
                        goods.put("name", ((JSONObject) o).getString("title"));
                        order.put("goods_package", goods);
                    }
                }
            }
        }
        return result(200, "修改成功", new JSONObject());
    }

    /**
     * BeanGoodsPackage list for the style picker: a page of the packages (data.json's series, whose
     * id an order's goods_package names), each with its pictures.
     */
    private static Object goodsPackages(StubData data, Request r) {
        int page = Math.max(1, r.intParam("page", 1));
        int limit = Math.max(1, r.intParam("limit", 10));
        JSONArray series = data.array("series");
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < series.size() && i < page * limit; i++) {
            JSONObject s = series.getJSONObject(i);
            JSONArray pictures = new JSONArray();
            for (Object o : s.getJSONArray("pic_list")) {
                JSONObject pic = new JSONObject(true);
                pic.put("id", ((JSONObject) o).getIntValue("id"));
                pic.put("title", ((JSONObject) o).getString("title"));
                pic.put("content", ((JSONObject) o).getString("desc"));
                pic.put("picture", new JSONObject().fluentPut("url", ((JSONObject) o).getString("pic_url")));
                pictures.add(pic);
            }
            JSONObject goods = new JSONObject(true);
            goods.put("id", s.getIntValue("id"));
            goods.put("name", s.getString("title"));
            goods.put("price", s.getString("price"));
            goods.put("pictures", pictures);
            list.add(goods);
        }
        return result(200, "", list);
    }

    // ---------------------------------------------------------------- e-contract signing

    /**
     * The requesting user's order whose contract is contract_id, or null.
     */
    private static JSONObject contractOrder(StubData data, Request r, JSONObject u) {
        for (JSONObject o : data.ordersOf(u)) {
            JSONObject pdf = o.getJSONObject("pdf");
            if (pdf != null && pdf.getString("contract_id").equals(r.param("contract_id"))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The owner confirms who signs: the name and ID card number must be those of the order's
     * member_info (the seed keeps the number masked, so the masked digits match any digit).
     */
    private static Object verifyUser(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = contractOrder(data, r, u);
        if (order == null) {
            return result(402, "合同不存在", new JSONObject());
        }
        JSONObject member = order.getJSONObject("member_info");
        String card = r.param("card_no", "").trim().toUpperCase(Locale.US);
        String known = member.getString("card_no");
        boolean same = card.length() == known.length() && r.param("realname", "").trim().equals(member.getString("realname"));
        for (int i = 0; same && i < known.length(); i++) {
            same = known.charAt(i) == '*' || known.charAt(i) == card.charAt(i);
        }
        if (!same) {
            return result(402, "身份信息与合同不符", new JSONObject());
        }
        synchronized (data) {
            order.put("contract_verified", true);
        }
        return result(200, "核实成功", new JSONObject());
    }

    /**
     * The SMS code for signing, asked at the bare base URL; the number comes encrypted, so the
     * code goes to the requesting user's mobile. Answers {"code":"0"} as the app reads it.
     */
    private static Object contractSmsCode(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        JSONObject o = new JSONObject(true);
        if (u == null) {
            o.put("code", "1");
            o.put("msg", "登录超时，请重新登录");
            return o;
        }
        data.issueSmsCode(u.getString("mobile"));
        o.put("code", "0");
        o.put("msg", "验证码已发送");
        return o;
    }

    /**
     * Seals the contract with the owner's SMS code, after the identity check: both parties have
     * then signed.
     */
    private static Object seal(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = contractOrder(data, r, u);
        if (order == null) {
            return result(402, "合同不存在", new JSONObject());
        }
        if (!order.getBooleanValue("contract_verified")) {
            return result(402, "请先核实身份信息", new JSONObject());
        }
        if (!data.useSmsCode(u.getString("mobile"), r.param("smsvcode", ""))) {
            return result(402, "验证码错误", new JSONObject());
        }
        synchronized (data) {
            order.put("signature_step", "Both");
        }
        return result(200, "签署成功", new JSONObject());
    }

    // ---------------------------------------------------------------- payments

    private static double paid(JSONObject order, String step) {
        double sum = 0;
        for (Object o : order.getJSONArray("payments")) {
            if (step.equals(((JSONObject) o).getString("step"))) {
                sum += ((JSONObject) o).getDoubleValue("price");
            }
        }
        return sum;
    }

    /** The order's field holding the amount of a payment stage (定金, 首款 or 尾款). */
    private static String amountKey(String step) {
        return "首款".equals(step) ? "payment_first" : "尾款".equals(step) ? "payment_end" : "pay_deposit";
    }

    /**
     * A payment stage (定金, 首款 or 尾款) is paid off when it has an amount and the order's
     * payments of the stage reach it; 尾款 also when the order says its final payment is complete.
     */
    private static boolean paidOff(JSONObject order, String step) {
        if ("尾款".equals(step) && "Yes".equals(order.getString("payment_end_complete"))) {
            return true;
        }
        double due = order.getDoubleValue(amountKey(step));
        return due > 0 && paid(order, step) >= due;
    }

    /**
     * Pays a stage of the order by a trade: a successful payment of the price, to be audited; a paid
     * 定金 is the order's deposit and moves the order on to its house info.
     */
    static void payStage(JSONObject order, String step, String price, String tradeNo) {
        JSONObject pay = new JSONObject(true);
        pay.put("step", step);
        pay.put("price", price);
        pay.put("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        pay.put("trade_no", tradeNo);
        pay.put("pay_status", "支付成功");
        pay.put("audit_status", "待审核");
        order.getJSONArray("payments").add(pay);
        if ("定金".equals(step)) {
            order.put("deposit", price);
            order.put("new_step", "NewTheAmountOfRoom");
        }
    }

    private static JSONObject stage(boolean payoff, String paidText) {
        JSONObject o = new JSONObject(true);
        o.put("status", payoff ? paidText : "待支付");
        o.put("payoff", payoff);
        return o;
    }

    /** A payment stage of the order: paid off or 待支付; until it has an amount, nothing to pay (暂无金额). */
    private static JSONObject stage(JSONObject order, String step) {
        boolean noAmount = order.getDoubleValue(amountKey(step)) <= 0 && !paidOff(order, step);
        return noAmount ? stage(true, "暂无金额") : stage(paidOff(order, step), "已支付");
    }

    /**
     * BeanPayInfo for paying the user's order (id) with WeChat: link = WeChat's pay parameters for
     * the order's first unpaid stage that has an amount, under a trade no of its own, recorded as
     * kind "pay_info". The trade stays pending until WeChat's notify pays the stage
     * (HomeRoutes.weChatNotify); a cancelled or failed payment leaves it unpaid.
     */
    private static Object weixinPayInfo(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = order(data, r, u);
        if (order == null) {
            return result(402, "订单不存在", new JSONObject());
        }
        String step = null;
        synchronized (data) {
            for (String s : new String[] {"定金", "首款", "尾款"}) {
                if (order.getDoubleValue(amountKey(s)) > 0 && !paidOff(order, s)) {
                    step = s;
                    break;
                }
            }
        }
        if (step == null) {
            return result(402, "暂无待支付款项", new JSONObject());
        }
        data.record("pay_info", r.params);
        String tradeNo = "W" + order.getString("id") + "-" + data.statistics().size();
        String price = order.getString(amountKey(step));
        data.putPendingTrade(tradeNo, new JSONObject().fluentPut("user_id", u.getIntValue("id"))
                .fluentPut("order_id", order.getString("id")).fluentPut("step", step).fluentPut("price", price));
        return result(200, "", new JSONObject().fluentPut("link", HomeRoutes.weChatPayLink(tradeNo, price)));
    }

    /**
     * RenovationOrderBean for the user's latest order: the budget (TypeAll) and each payment
     * stage paid off or not, from the order's amounts and its payments.
     */
    private static Object payRecord(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        java.util.List<JSONObject> orders = data.ordersOf(u);
        if (orders.isEmpty()) {
            return result(202, "暂无订单", new JSONObject());
        }
        data.deleteRedDot(u.getIntValue("id"), "zxdd", null); // the user has seen the order: its dot goes
        JSONObject order = orders.get(orders.size() - 1);
        double first = order.getDoubleValue("payment_first");
        double end = order.getDoubleValue("payment_end");
        JSONObject all = (JSONObject) order.getJSONObject("budget").clone();
        all.put("total_price", first + end);
        all.put("first_price", first);
        all.put("end_price", end);
        all.put("change_material_price", 0);
        all.put("first_amount", order.getString("pay_deposit"));
        all.put("end_amount", order.getString("payment_end"));
        all.put("message", "");
        JSONObject d = new JSONObject(true);
        d.put("order_id", order.getString("id"));
        d.put("all", all);
        synchronized (data) {
            d.put("desposit", stage(order, "定金"));
            d.put("first_payment", stage(order, "首款"));
            d.put("alter_payment", stage(true, "暂无变更"));
            d.put("end_payment", stage(order, "尾款"));
        }
        return result(200, "", d);
    }

    /**
     * PayRecordBean list: the user's payments over all orders, newest first, by page.
     */
    private static Object payList(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONArray all = new JSONArray();
        synchronized (data) {
            for (JSONObject order : data.ordersOf(u)) {
                for (Object o : order.getJSONArray("payments")) {
                    all.add(0, o);
                }
            }
        }
        int page = Math.max(1, r.intParam("page", 1));
        int limit = Math.max(1, r.intParam("limit", 10));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            list.add(all.get(i));
        }
        return result(200, "", list);
    }

    /**
     * AccountMsg: the company's account for a bank transfer (operator data).
     */
    private static Object transfer(StubData data, Request r) {
        if (data.userByToken(r.param("user_token")) == null) {
            return tokenOverTime();
        }
        return result(200, "", data.object("transfer_account"));
    }

    /**
     * NBeanCoupons: the user's unused coupon of the largest value for the payment stage (type
     * first_payment or end_payment, by the coupon's use); 202 when there is none or the user's
     * order has that stage paid off.
     */
    private static Object segmentCoupon(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        String step = "first_payment".equals(r.param("type")) ? "首款" : "end_payment".equals(r.param("type")) ? "尾款" : "";
        String useTo = step.isEmpty() ? "" : "装修" + step + "抵扣";
        java.util.List<JSONObject> orders = data.ordersOf(u);
        JSONObject best = null;
        synchronized (data) {
            for (Object o : data.array("coupons")) {
                JSONObject c = (JSONObject) o;
                if (c.getIntValue("member_id") == u.getIntValue("id") && "unused".equals(c.getString("state"))
                        && useTo.equals(c.getString("use_to")) && (best == null || c.getDoubleValue("money") > best.getDoubleValue("money"))) {
                    best = c;
                }
            }
            if (best == null || !orders.isEmpty() && paidOff(orders.get(orders.size() - 1), step)) {
                return result(202, "暂无可用优惠券", null);
            }
            JSONObject coupon = (JSONObject) best.clone();
            coupon.remove("member_id");
            coupon.remove("state");
            coupon.put("coupon_id", best.getIntValue("id"));
            return result(200, "", coupon);
        }
    }

    // ---------------------------------------------------------------- tips from the live album

    /**
     * NetWorkInfo: data = what is left of the order's tip money.
     */
    private static Object rewardBalance(StubData data, Request r) {
        for (Object o : data.array("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("id").equals(r.param("order_id"))) {
                return result(200, "", String.format(Locale.US, "%.2f", order.getDoubleValue("reward_balance")));
            }
        }
        return result(402, "订单不存在", "");
    }

    /**
     * A tip on a live-album photo (standard_id, no segment): taken from the order's tip money.
     */
    private static Object albumTip(StubData data, Request r) {
        JSONObject order = null;
        for (Object o : data.array("orders")) {
            if (((JSONObject) o).getString("id").equals(r.param("order_id"))) {
                order = (JSONObject) o;
            }
        }
        if (order == null) {
            return result(402, "订单不存在", new JSONObject());
        }
        double money;
        try {
            money = Double.parseDouble(r.param("money", ""));
        } catch (NumberFormatException e) {
            return result(402, "请选择打赏金额", new JSONObject());
        }
        String time = now();
        JSONObject saved = new JSONObject(true);
        synchronized (data) {
            if (money <= 0 || money > order.getDoubleValue("reward_balance")) {
                return result(402, "余额不足", new JSONObject());
            }
            order.put("reward_balance", order.getDoubleValue("reward_balance") - money);
            JSONArray tips = order.getJSONArray("album_tips");
            if (tips == null) {
                tips = new JSONArray();
                order.put("album_tips", tips);
            }
            saved.put("id", Integer.parseInt(order.getString("id")) * 1000 + tips.size() + 1);
            saved.put("order_id", order.getString("id"));
            saved.put("type_id", "Yes");
            saved.put("standard_id", r.param("standard_id"));
            saved.put("content", r.param("content", ""));
            saved.put("money", r.param("money"));
            saved.put("created_at", time);
            saved.put("updated_at", time);
            tips.add(saved);
        }
        return result(200, "打赏成功", saved);
    }

    /**
     * RewardDetailReturn: how a saved tip is shared, half to the project manager (foreman) and
     * half to the supervisor of its order.
     */
    private static Object rewardDetail(StubData data, Request r) {
        if (data.userByToken(r.param("user_token")) == null) {
            return tokenOverTime();
        }
        for (Object o : data.array("orders")) {
            JSONObject order = (JSONObject) o;
            JSONArray tips = order.getJSONArray("album_tips");
            for (int i = 0; tips != null && i < tips.size(); i++) {
                JSONObject tip = tips.getJSONObject(i);
                if (!tip.getString("id").equals(r.param("reward_id"))) {
                    continue;
                }
                JSONArray list = new JSONArray();
                String[][] roles = {{"project_manager", "foreman"}, {"supervisor", "supervisor"}};
                for (int k = 0; k < roles.length; k++) {
                    JSONObject person = order.getJSONObject(roles[k][0]);
                    JSONObject teamer = new JSONObject(true);
                    teamer.put("id", person.getIntValue("id"));
                    teamer.put("mobile", person.getString("mobile"));
                    teamer.put("nickname", person.getString("username"));
                    teamer.put("type", roles[k][1]);
                    teamer.put("avatar", person.getJSONObject("avatar"));
                    JSONObject share = new JSONObject(true);
                    share.put("id", tip.getIntValue("id") * 10 + k);
                    share.put("reward_id", tip.getIntValue("id"));
                    share.put("teamer_id", person.getIntValue("id"));
                    share.put("money", String.format(Locale.US, "%.2f", tip.getDoubleValue("money") / 2));
                    share.put("percent", "50%");
                    share.put("content", tip.getString("content"));
                    share.put("created_at", tip.getString("created_at"));
                    share.put("updated_at", tip.getString("updated_at"));
                    share.put("teamer", teamer);
                    list.add(share);
                }
                return result(200, "", list);
            }
        }
        return result(402, "打赏不存在", new JSONArray());
    }
}
