/*
 * Stand-in for WeChat's sign-in service (https://api.weixin.qq.com, pointed here by stubs/hosts),
 * which can't be had: sns/oauth2/access_token trades the authorisation code of a SendAuth reply
 * for an access token and the account's openid, sns/userinfo answers the account's profile for
 * that token. The code names the WeChat account it was issued for (the WeChat app that sends the
 * reply chooses it): account CODE has openid wx-openid-CODE, so the seeded user's openid
 * wx-openid-1001 signs in with code 1001. Errors use WeChat's {"errcode","errmsg"} shape.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Request;

final class WeChatRoutes {

    /** Access tokens handed out, each to the WeChat account (its code) it was issued for. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<String, String>();

    private WeChatRoutes() {
    }

    /**
     * The answer for a WeChat sign-in path, or null when the path is not one of them.
     */
    static Object api(Request r) {
        if (r.path.equals("sns/oauth2/access_token")) return accessToken(r);
        if (r.path.equals("sns/userinfo")) return userInfo(r);
        return null;
    }

    private static JSONObject error(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("errcode", code);
        o.put("errmsg", message);
        return o;
    }

    private static Object accessToken(Request r) {
        String code = r.param("code", "");
        // Any non-empty appid and secret pass here, unlike WeChat, which rejects ones it did not
        // issue.
        if (r.param("appid", "").isEmpty() || r.param("secret", "").isEmpty()) {
            return error(40013, "invalid appid");
        }
        if (!"authorization_code".equals(r.param("grant_type")) || code.isEmpty()) {
            return error(40029, "invalid code");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, code);
        JSONObject o = new JSONObject(true);
        o.put("access_token", token);
        // Tokens never expire in this stub, although it reports 7200 seconds as WeChat does.
        o.put("expires_in", 7200);
        o.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        o.put("openid", "wx-openid-" + code);
        o.put("scope", "snsapi_userinfo");
        o.put("unionid", "wx-unionid-" + code);
        return o;
    }

    private static Object userInfo(Request r) {
        String code = TOKENS.get(r.param("access_token", ""));
        if (code == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!("wx-openid-" + code).equals(r.param("openid"))) {
            return error(40003, "invalid openid");
        }
        JSONObject o = new JSONObject(true);
        o.put("openid", "wx-openid-" + code);
        o.put("nickname", "微信用户" + code);
        o.put("sex", 0);
        o.put("province", "");
        o.put("city", "");
        o.put("country", "");
        o.put("headimgurl", "http://v5.owner.homebuild.example/static/wx_" + code + ".png");
        o.put("privilege", new JSONArray());
        o.put("unionid", "wx-unionid-" + code);
        return o;
    }
}
