/*
 * Stand-in for the app server's chat API (see Routes): the user's project team (create_group),
 * inviting a member by phone (into_group), the members the user invited (get_friends) and a
 * member's phone (get_mobile). The IM accounts and teams the real server keeps on the NetEase IM
 * server are kept in the IM stand-in (com.netease.nimlib.NimCore); an account's accid is its
 * mobile. Answers are computed from the request, StubData and the IM stand-in's teams, in the
 * app's {"status","message","data"} shape.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Request;

final class ChatRoutes {

    /** Team id -> the mobiles the team's owner invited. */
    private static final Map<String, List<String>> INVITED = new HashMap<String, List<String>>();

    private ChatRoutes() {
    }

    /**
     * The answer for a chat path, or null when the path is not one of them.
     */
    static Object api(StubData data, Request r) {
        String p = r.path;
        if (p.equals("api/im/create_group")) return createGroup(data, r);
        if (p.equals("api/im/into_group")) return intoGroup(data, r);
        if (p.equals("api/im/get_friends")) return getFriends(data, r);
        if (p.equals("api/im/get_mobile")) return getMobile(data, r);
        return null;
    }

    /**
     * The IM accounts of the people data.json names (owners, designers, each order's project
     * manager and supervisor), as the real server registers them with the IM server.
     */
    static void addImAccounts(StubData data) {
        for (Map.Entry<String, String[]> e : people(data).entrySet()) {
            String[] person = e.getValue();
            NimCore.addUser(e.getKey(), person[0], person[1], Collections.<String, Object>singletonMap("type", person[2]));
        }
    }

    /** mobile -> {name, avatar, type} of everyone in data.json with an IM account. */
    private static Map<String, String[]> people(StubData data) {
        Map<String, String[]> people = new LinkedHashMap<String, String[]>();
        for (Object o : data.array("users")) {
            JSONObject u = (JSONObject) o;
            people.put(u.getString("mobile"), new String[]{u.getString("nickname"), u.getString("avatar"), "业主"});
        }
        for (Object o : data.array("designers")) {
            JSONObject d = (JSONObject) o;
            people.put(d.getString("mobile"), new String[]{d.getString("name"), d.getString("avatar"), "设计师"});
        }
        for (Object o : data.array("orders")) {
            JSONObject order = (JSONObject) o;
            JSONObject manager = order.getJSONObject("project_manager");
            if (manager != null) {
                people.put(manager.getString("mobile"), new String[]{manager.getString("username"),
                        manager.getJSONObject("avatar").getString("url"), "项目经理"});
            }
            JSONObject supervisor = order.getJSONObject("supervisor");
            if (supervisor != null) {
                people.put(supervisor.getString("mobile"), new String[]{supervisor.getString("nickname"),
                        supervisor.getJSONObject("avatar").getString("url"), "监理"});
            }
        }
        return people;
    }

    private static JSONObject tokenOverTime() {
        return MineRoutes.result(401, "登录超时，请重新登录", "");
    }

    /**
     * The project team of the user's order (order_id, else the user's first order): the owner
     * creates it with the order's designer, project manager and supervisor. data is {tid, iscreate}
     * (iscreate: made by this call), or "" when the user has no order.
     */
    private static Object createGroup(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        JSONObject order = null;
        for (JSONObject o : data.ordersOf(u)) {
            if (order == null || o.getString("id").equals(r.param("order_id", ""))) {
                order = o;
            }
        }
        if (order == null) {
            return MineRoutes.result(200, "", "");
        }
        String tid = "team" + order.getString("id");
        boolean create = NimCore.team(tid) == null;
        if (create) {
            List<String> staff = new ArrayList<String>();
            for (Object o : data.array("designers")) {
                if (((JSONObject) o).getIntValue("id") == order.getIntValue("designer_id")) {
                    staff.add(((JSONObject) o).getString("mobile"));
                }
            }
            for (String role : Arrays.asList("project_manager", "supervisor")) {
                if (order.getJSONObject(role) != null) {
                    staff.add(order.getJSONObject(role).getString("mobile"));
                }
            }
            NimCore.addTeam(tid, u.getString("nickname") + "的家", u.getString("mobile"), "",
                    order.getString("address") + order.getString("detail_address"), staff);
        }
        JSONObject d = new JSONObject(true);
        d.put("tid", tid);
        d.put("iscreate", create);
        return MineRoutes.result(200, "", d);
    }

    /**
     * The team's owner invites an owner by mobile (members). data.code: 200 added, 0 when that
     * number has no account of this app (not installed or never logged in).
     */
    private static Object intoGroup(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        String tid = r.param("tid", "");
        Team team = NimCore.team(tid);
        if (team == null || !team.getCreator().equals(u.getString("mobile"))) {
            return MineRoutes.result(403, "只有群主可以邀请", "");
        }
        String mobile = r.param("members", "");
        JSONObject d = new JSONObject(true);
        if (data.userByMobile(mobile) == null || NimCore.fetchUsers(Collections.singletonList(mobile)).isEmpty()) {
            d.put("code", 0);
            return MineRoutes.result(200, "", d);
        }
        NimCore.addMembers(tid, Collections.singletonList(mobile));
        synchronized (INVITED) {
            if (!INVITED.containsKey(tid)) {
                INVITED.put(tid, new ArrayList<String>());
            }
            if (!INVITED.get(tid).contains(mobile)) {
                INVITED.get(tid).add(mobile);
            }
        }
        d.put("code", 200);
        return MineRoutes.result(200, "", d);
    }

    /**
     * The numbers the team's owner (accid) invited into the team (tid).
     */
    private static Object getFriends(StubData data, Request r) {
        JSONObject u = data.userByToken(r.param("user_token"));
        if (u == null) {
            return tokenOverTime();
        }
        Team team = NimCore.team(r.param("tid", ""));
        List<String> invited = new ArrayList<String>();
        if (team != null && team.getCreator().equals(r.param("accid", ""))) {
            synchronized (INVITED) {
                if (INVITED.containsKey(team.getId())) {
                    invited.addAll(INVITED.get(team.getId()));
                }
            }
        }
        return MineRoutes.result(200, "", invited);
    }

    /**
     * The phone of an IM account (accid) the server knows; data "" otherwise.
     */
    private static Object getMobile(StubData data, Request r) {
        if (data.userByToken(r.param("user_token")) == null) {
            return tokenOverTime();
        }
        String accid = r.param("accid", "");
        return MineRoutes.result(200, "", people(data).containsKey(accid) || data.userByMobile(accid) != null ? accid : "");
    }
}
