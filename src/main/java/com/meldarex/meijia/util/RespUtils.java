package com.meldarex.meijia.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * 把接口应答解析成 RespData: 应答带 meta 时原样解析; 只有 status/message 时,
 * status 为 200 记为 meta.success, message 记为 meta.desc
 */
public class RespUtils {

    private static final Gson GSON = new Gson();

    private RespUtils() {
    }

    /**
     * @param response 接口应答
     * @param type     结果类型, 如 RespData&lt;List&lt;NBeanNewAppointment&gt;&gt;
     */
    public static <T> T parse(JSONObject response, Type type) {
        JsonObject json = new JsonParser().parse(response.toString()).getAsJsonObject();
        // An existing meta is kept as is. A response with neither meta nor status is parsed
        // unchanged, so meta stays unset.
        if (!json.has("meta") && json.has("status")) {
            JsonObject meta = new JsonObject();
            // Any status other than 200, including a missing one, maps to success false.
            meta.addProperty("success", json.get("status").getAsInt() == 200);
            JsonElement message = json.get("message");
            // A JSON null message adds no desc.
            if (message != null && !message.isJsonNull()) {
                meta.addProperty("desc", message.getAsString());
            }
            json.add("meta", meta);
        }
        return GSON.fromJson(json, type);
    }
}
