/*
 * Stand-in for the app server's data and state (see StubServer): seeded from data.json (content an
 * operator would enter: cities, ads, activities, packages, cases, designers, menus, known users),
 * then changed in memory for the run (tokens, SMS codes, red dots, likes, comments, statistics,
 * pending trades).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubData {

    private final JSONObject seed;
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, JSONObject> users = new LinkedHashMap<Integer, JSONObject>();
    private final Map<String, Integer> tokens = new HashMap<String, Integer>();
    private final Map<String, Integer> openids = new HashMap<String, Integer>();
    private final Map<Integer, Map<String, List<String>>> redDots = new HashMap<Integer, Map<String, List<String>>>();
    private final List<SmsCode> smsCodes = new ArrayList<SmsCode>();
    private final List<JSONObject> versions = new ArrayList<JSONObject>();
    private final List<JSONObject> posts = new ArrayList<JSONObject>();
    private final List<Map<String, String>> statistics = new ArrayList<Map<String, String>>();
    private final Map<Integer, Map<String, String>> devices = new HashMap<Integer, Map<String, String>>();
    private final Map<String, JSONObject> pendingTrades = new HashMap<String, JSONObject>();
    private int nextUserId = 1;
    private int nextCommentId = 1;

    /**
     * A code sent by SMS or voice call. The SMS request carries the number only inside an
     * RSA-encrypted cookie this stand-in can't read, so such a code is bound to no number until a
     * login uses it.
     */
    static class SmsCode {
        final String mobile;
        final String code;
        boolean used;

        SmsCode(String mobile, String code) {
            this.mobile = mobile;
            this.code = code;
        }
    }

    StubData(JSONObject seed) {
        this.seed = seed;
        for (Object o : array("users")) {
            JSONObject u = (JSONObject) ((JSONObject) o).clone();
            int id = u.getIntValue("id");
            users.put(id, u);
            nextUserId = Math.max(nextUserId, id + 1);
            if (u.getString("token") != null) {
                tokens.put(u.getString("token"), id);
                if (!u.containsKey("logins")) {
                    // A seeded token comes from an earlier login.
                    u.put("logins", 1);
                }
            }
            if (u.getString("openid") != null) {
                openids.put(u.getString("openid"), id);
            }
        }
        JSONObject dots = seed.getJSONObject("red_dots");
        if (dots != null) {
            for (String userId : dots.keySet()) {
                Map<String, List<String>> modules = new LinkedHashMap<String, List<String>>();
                JSONObject m = dots.getJSONObject(userId);
                for (String module : m.keySet()) {
                    modules.put(module, new ArrayList<String>(m.getJSONArray(module).toJavaList(String.class)));
                }
                redDots.put(Integer.valueOf(userId), modules);
            }
        }
        for (Object o : array("versions")) {
            versions.add((JSONObject) o);
        }
        for (Object o : array("circle_posts")) {
            JSONObject post = (JSONObject) ((JSONObject) o).clone();
            post.put("praise_list", new JSONArray(new ArrayList<Object>(post.getJSONArray("praise_list"))));
            post.put("comment_list", new JSONArray(new ArrayList<Object>(post.getJSONArray("comment_list"))));
            posts.add(post);
        }
    }

    /**
     * Reads the file named by -Dstubserver.data (default stubs/stubserver/data.json), else the
     * class path resource stubserver/data.json.
     */
    static StubData load() {
        try {
            String text;
            File file = new File(System.getProperty("stubserver.data", "stubs/stubserver/data.json"));
            if (file.isFile()) {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                InputStream in = StubData.class.getResourceAsStream("/stubserver/data.json");
                if (in == null) {
                    throw new IllegalStateException("stubserver: data.json not found (" + file.getAbsolutePath() + ")");
                }
                try {
                    text = new String(readAll(in), StandardCharsets.UTF_8);
                } finally {
                    in.close();
                }
            }
            return new StubData(JSON.parseObject(text, Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubserver: can't read data.json", e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- seed content

    public JSONArray array(String name) {
        JSONArray a = seed.getJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    JSONObject object(String name) {
        JSONObject o = seed.getJSONObject(name);
        return o == null ? new JSONObject() : o;
    }

    JSONObject city(int id) {
        for (Object o : array("cities")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * True when a seed item lists no city_ids (all cities) or lists this one.
     */
    static boolean inCity(JSONObject item, int cityId) {
        JSONArray ids = item.getJSONArray("city_ids");
        return ids == null || ids.contains(cityId);
    }

    // ---------------------------------------------------------------- users and tokens

    synchronized JSONObject userByToken(String token) {
        if (token == null) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized JSONObject userByMobile(String mobile) {
        for (JSONObject u : users.values()) {
            if (u.getString("mobile").equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    synchronized JSONObject userByOpenid(String openid) {
        Integer id = openid == null ? null : openids.get(openid);
        return id == null ? null : users.get(id);
    }

    synchronized void bindOpenid(JSONObject user, String openid) {
        openids.put(openid, user.getIntValue("id"));
    }

    /**
     * A new owner account for a number that logs in with a valid code for the first time.
     */
    synchronized JSONObject createUser(String mobile, String nickname, String avatar) {
        JSONObject u = new JSONObject(true);
        int id = nextUserId++;
        u.put("id", id);
        u.put("mobile", mobile);
        u.put("nickname", nickname != null ? nickname : "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.put("avatar", avatar);
        u.put("city_id", array("cities").getJSONObject(0).getIntValue("id"));
        u.put("address", "");
        u.put("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        u.put("attention_count", 0);
        u.put("fans_count", 0);
        u.put("partner", "No");
        u.put("shop_token", "");
        u.put("logins", 0);
        users.put(id, u);
        return u;
    }

    /**
     * Issues a new login token for the user (counting the login); the user's earlier tokens stay
     * valid until logout.
     */
    synchronized String issueToken(JSONObject user) {
        String token = hex(16);
        tokens.put(token, user.getIntValue("id"));
        user.put("logins", user.getIntValue("logins") + 1);
        return token;
    }

    /**
     * True when the user's last login was the first one.
     */
    synchronized boolean isFirstLogin(JSONObject user) {
        return user.getIntValue("logins") == 1;
    }

    // ---------------------------------------------------------------- orders

    /**
     * The user's orders (seed), oldest first.
     */
    public List<JSONObject> ordersOf(JSONObject user) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : array("orders")) {
            if (((JSONObject) o).getIntValue("member_id") == user.getIntValue("id")) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /**
     * The user's dynamics: neighbour-circle posts about the user's orders.
     */
    synchronized int dynamicCount(JSONObject user) {
        int count = 0;
        for (JSONObject order : ordersOf(user)) {
            for (JSONObject p : posts) {
                if (p.getString("order_id").equals(order.getString("id"))) {
                    count++;
                }
            }
        }
        return count;
    }

    synchronized void dropToken(String token) {
        tokens.remove(token);
    }

    synchronized void putDevice(JSONObject user, String kind, String token) {
        Map<String, String> d = devices.get(user.getIntValue("id"));
        if (d == null) {
            d = new LinkedHashMap<String, String>();
            devices.put(user.getIntValue("id"), d);
        }
        if (token == null) {
            d.remove(kind);
        } else {
            d.put(kind, token);
        }
    }

    /**
     * Push/device tokens registered by a user (kind -> token), for tests.
     */
    public synchronized Map<String, String> devices(int userId) {
        Map<String, String> d = devices.get(userId);
        return d == null ? Collections.<String, String>emptyMap() : new LinkedHashMap<String, String>(d);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- SMS codes

    synchronized String issueSmsCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.add(new SmsCode(mobile, code));
        return code;
    }

    /**
     * Uses up a code sent to this number, or one sent for an unreadable (encrypted) number.
     */
    synchronized boolean useSmsCode(String mobile, String code) {
        for (int i = smsCodes.size() - 1; i >= 0; i--) {
            SmsCode c = smsCodes.get(i);
            if (!c.used && c.code.equals(code) && (c.mobile == null || c.mobile.equals(mobile))) {
                c.used = true;
                return true;
            }
        }
        return false;
    }

    /**
     * The last code this server sent (SMS or voice), for tests; null if none.
     */
    public synchronized String lastSmsCode() {
        return smsCodes.isEmpty() ? null : smsCodes.get(smsCodes.size() - 1).code;
    }

    // ---------------------------------------------------------------- red dots

    /**
     * The user's red dots (module -> ids), as the next redDot.list answers them; for tests.
     */
    public synchronized Map<String, List<String>> redDots(int userId) {
        Map<String, List<String>> m = redDots.get(userId);
        Map<String, List<String>> copy = new LinkedHashMap<String, List<String>>();
        if (m != null) {
            for (Map.Entry<String, List<String>> e : m.entrySet()) {
                if (!e.getValue().isEmpty()) {
                    copy.put(e.getKey(), new ArrayList<String>(e.getValue()));
                }
            }
        }
        return copy;
    }

    /**
     * Removes one id of a module (assId given) or the whole module; false if there was none.
     */
    synchronized boolean deleteRedDot(int userId, String module, String assId) {
        Map<String, List<String>> m = redDots.get(userId);
        if (m == null || !m.containsKey(module)) {
            return false;
        }
        if (assId == null || assId.length() == 0) {
            m.remove(module);
            return true;
        }
        return m.get(module).remove(assId);
    }

    /**
     * Adds a red dot (a new item of a module) for the user, for tests.
     */
    public synchronized void putRedDot(int userId, String module, String assId) {
        Map<String, List<String>> m = redDots.get(userId);
        if (m == null) {
            m = new LinkedHashMap<String, List<String>>();
            redDots.put(userId, m);
        }
        if (!m.containsKey(module)) {
            m.put(module, new ArrayList<String>());
        }
        if (!m.get(module).contains(assId)) {
            m.get(module).add(assId);
        }
    }

    // ---------------------------------------------------------------- app versions

    /**
     * Publishes an app version (e.g. one newer than the installed build) for the update check.
     */
    public synchronized void putVersion(int versionNumber, String versionName, String description, String file) {
        JSONObject v = new JSONObject(true);
        v.put("version_number", versionNumber);
        v.put("version_name", versionName);
        v.put("description", description);
        v.put("file", file);
        versions.add(v);
    }

    /**
     * Withdraws a published app version, for tests.
     */
    public synchronized void removeVersion(int versionNumber) {
        for (int i = versions.size() - 1; i >= 0; i--) {
            if (versions.get(i).getIntValue("version_number") == versionNumber) {
                versions.remove(i);
            }
        }
    }

    synchronized JSONObject latestVersion() {
        JSONObject latest = null;
        for (JSONObject v : versions) {
            if (latest == null || v.getIntValue("version_number") > latest.getIntValue("version_number")) {
                latest = v;
            }
        }
        return latest;
    }

    // ---------------------------------------------------------------- splash ads

    /**
     * Publishes a splash ad for one city (e.g. one with an in-app mjbang:// link), for tests.
     */
    public synchronized void putSplashAd(String id, int cityId, String url, String pictureUrl) {
        JSONObject ad = new JSONObject(true);
        ad.put("id", id);
        JSONArray cities = new JSONArray();
        cities.add(cityId);
        ad.put("city_ids", cities);
        ad.put("url", url);
        JSONObject picture = new JSONObject(true);
        picture.put("url", pictureUrl);
        ad.put("picture", picture);
        array("splash_ads").add(ad);
    }

    // ---------------------------------------------------------------- neighbour circle

    synchronized List<JSONObject> posts(int cityId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : posts) {
            if (p.getIntValue("city_id") == cityId) {
                list.add((JSONObject) JSON.parse(p.toJSONString(), Feature.OrderedField));
            }
        }
        return list;
    }

    private JSONObject post(String orderId, String stageStandardId) {
        for (JSONObject p : posts) {
            if (p.getString("order_id").equals(orderId)
                    && (stageStandardId == null || stageStandardId.equals(p.getString("stage_standard_id")))) {
                return p;
            }
        }
        return null;
    }

    /**
     * Likes (Normal) or unlikes (Cancel) a post; false if there is no such post.
     */
    synchronized boolean praise(JSONObject user, String orderId, String stageStandardId, boolean like) {
        JSONObject p = post(orderId, stageStandardId);
        if (p == null) {
            return false;
        }
        JSONArray list = p.getJSONArray("praise_list");
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.getJSONObject(i).getIntValue("user_id") == user.getIntValue("id")) {
                list.remove(i);
            }
        }
        if (like) {
            JSONObject praise = new JSONObject(true);
            praise.put("user_id", user.getIntValue("id"));
            praise.put("nickname", user.getString("nickname"));
            list.add(praise);
        }
        return true;
    }

    /**
     * Adds a comment (or a reply) to a post; null if there is no such post.
     */
    synchronized JSONObject comment(JSONObject user, String orderId, String stageStandardId, String content,
                                    String replyId, String replyType, String replyName) {
        JSONObject p = post(orderId, stageStandardId);
        if (p == null) {
            return null;
        }
        JSONObject c = new JSONObject(true);
        c.put("id", nextCommentId++);
        c.put("user_id", user.getIntValue("id"));
        c.put("user_type", "Owner");
        c.put("avatar_id", user.getString("avatar"));
        c.put("nickname", user.getString("nickname"));
        c.put("content", content);
        c.put("stage_standard_id", p.get("stage_standard_id"));
        c.put("segment_id", p.get("segment_id"));
        if (replyId != null && replyId.length() > 0) {
            c.put("reply_id", replyId);
            c.put("reply_type", replyType);
            c.put("r_name", replyName);
        }
        p.getJSONArray("comment_list").add(c);
        return c;
    }

    // ---------------------------------------------------------------- favourite cases, followed designers

    private final Map<Integer, List<Long>> favourites = new HashMap<Integer, List<Long>>();
    private final Map<Integer, List<Integer>> follows = new HashMap<Integer, List<Integer>>();

    /**
     * Adds (add) or removes a design case from the user's favourites; false if it already was
     * (or wasn't) one.
     */
    synchronized boolean favourite(JSONObject user, long caseId, boolean add) {
        List<Long> list = favourites.get(user.getIntValue("id"));
        if (list == null) {
            list = new ArrayList<Long>();
            favourites.put(user.getIntValue("id"), list);
        }
        if (add == list.contains(caseId)) {
            return false;
        }
        if (add) {
            list.add(caseId);
        } else {
            list.remove(caseId);
        }
        return true;
    }

    /**
     * The user's favourite design case ids, oldest first; for tests too.
     */
    public synchronized List<Long> favourites(int userId) {
        List<Long> list = favourites.get(userId);
        return list == null ? new ArrayList<Long>() : new ArrayList<Long>(list);
    }

    /**
     * How many users keep the case as a favourite.
     */
    synchronized int favouriteCount(long caseId) {
        int n = 0;
        for (List<Long> list : favourites.values()) {
            if (list.contains(caseId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Follows the designer, or unfollows when already followed; true when now followed.
     */
    synchronized boolean toggleFollow(JSONObject user, int designerId) {
        List<Integer> list = follows.get(user.getIntValue("id"));
        if (list == null) {
            list = new ArrayList<Integer>();
            follows.put(user.getIntValue("id"), list);
        }
        if (list.remove(Integer.valueOf(designerId))) {
            return false;
        }
        list.add(designerId);
        return true;
    }

    /**
     * The designers the user follows; for tests too.
     */
    public synchronized List<Integer> follows(int userId) {
        List<Integer> list = follows.get(userId);
        return list == null ? new ArrayList<Integer>() : new ArrayList<Integer>(list);
    }

    // ---------------------------------------------------------------- statistics

    /**
     * A trade handed to a payment app, unpaid until its notify (trade no -> the trade: user_id, and
     * for an order's stage its order_id, step and price).
     */
    synchronized void putPendingTrade(String tradeNo, JSONObject trade) {
        pendingTrades.put(tradeNo, trade);
    }

    /**
     * Takes a pending trade away: the trade, or null when it isn't pending.
     */
    synchronized JSONObject takePendingTrade(String tradeNo) {
        return pendingTrades.remove(tradeNo);
    }

    synchronized void record(String kind, Map<String, String> params) {
        Map<String, String> s = new LinkedHashMap<String, String>(params);
        s.put("kind", kind);
        s.put("created_at", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        statistics.add(s);
    }

    /**
     * Page/button statistics received so far (request params plus "kind" = page or button).
     */
    public synchronized List<Map<String, String>> statistics() {
        return new ArrayList<Map<String, String>>(statistics);
    }

    /**
     * The stored user of that id (its live state, e.g. the nickname after api/user/edit), for tests.
     */
    public synchronized JSONObject userById(int id) {
        return users.get(id);
    }

    /**
     * A copy of the user's coupons in one state (unused, used, expired), for tests.
     */
    public synchronized List<JSONObject> coupons(int userId, String state) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : array("coupons")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("member_id") == userId && state.equals(c.getString("state"))) {
                list.add((JSONObject) c.clone());
            }
        }
        return list;
    }
}
