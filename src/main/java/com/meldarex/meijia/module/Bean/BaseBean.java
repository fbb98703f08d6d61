package com.meldarex.meijia.module.Bean;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络返回的通用Bean：{"status":200,"message":"","data":...}
 * <p>
 * data is the payload typed T. Beans that extend BaseBean&lt;Self&gt; are both the wrapper and the
 * payload: GetBean / GetListBean read the payload (an object or a list of T) from the raw data text
 * kept in NetWok.
 * <p>
 * status, message and data are transient and their setters are not used by fastjson, so a subclass
 * that has its own "status" or "data" field (an order's state, a list of items) gets that field
 * filled from its JSON instead of the wrapper's; gson reads BaseBean&lt;X&gt; through its own adapter.
 */
@JsonAdapter(BaseBean.GsonFactory.class)
public class BaseBean<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * SharedPreferences file that SaveStringCache writes into.
     */
    private static final String CACHE_NAME = "mjbang";

    /**
     * Being transient, these are also dropped by Java serialization; a deserialized copy keeps
     * only its subclass's own fields.
     */
    public transient int status;
    public transient String message;
    public transient T data;

    /**
     * 网络请求的原始结果：status、message 和 data 的 json 原文
     */
    public transient NetWorkInfo NetWok;

    /**
     * Class of T for parsing the raw data; for a subclass of BaseBean&lt;Self&gt; it is found from
     * the subclass's declaration.
     */
    private transient Class<T> clazz;

    public BaseBean() {
    }

    /**
     * 解析完整的返回 json
     */
    public static <T> BaseBean<T> fromJson(String json, Class<T> clazz) {
        BaseBean<T> bean = new BaseBean<T>();
        bean.fill(json, clazz);
        return bean;
    }

    /**
     * Sets status, message, NetWok and, for a data object (or any data when T is String), data.
     */
    protected void fill(String json, Class<T> clazz) {
        this.clazz = clazz;
        // json must hold a JSON object.
        JSONObject jsonObject = JSON.parseObject(json);
        NetWok = new NetWorkInfo();
        // A missing key leaves the default: status 0 and message null.
        if (jsonObject.containsKey("status")) {
            status = jsonObject.getIntValue("status");
            NetWok.status = status;
        }
        if (jsonObject.containsKey("message")) {
            message = jsonObject.getString("message");
            NetWok.message = message;
        }
        if (jsonObject.containsKey("data")) {
            Object value = jsonObject.get("data");
            // A string data is kept without quotes, anything else as JSON text. For example,
            // {"data":{"id":1}} gives {"id":1}, "data":"abc" gives abc, and a JSON null gives
            // null.
            NetWok.data = value == null ? null : (value instanceof String ? (String) value : JSON.toJSONString(value));
            // A data array, number or boolean is not converted here when T is not String. data
            // stays null, and GetBean or GetListBean parse NetWok.data later.
            if (value instanceof JSONObject || clazz == String.class) {
                data = jsonObject.getObject("data", clazz);
            }
        }
    }

    public int getStatus() {
        return status;
    }

    @JSONField(deserialize = false)
    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    @JSONField(deserialize = false)
    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    @JSONField(deserialize = false)
    public void setData(T data) {
        this.data = data;
    }

    /**
     * 返回的数据对象
     */
    public T GetBean() {
        // The parsed value is cached in data, so later calls return the same object.
        if (data != null) {
            return data;
        }
        String raw = getStringBean();
        if (raw == null) {
            return null;
        }
        // Uses beanClass because clazz is unset on the gson path and for subclasses.
        data = JSON.parseObject(raw, beanClass());
        return data;
    }

    /**
     * 返回的数据列表
     */
    @SuppressWarnings("unchecked")
    public List<T> GetListBean() {
        // Lists already typed by the gson adapter are returned as they are.
        if (data instanceof List) {
            return (List<T>) data;
        }
        String raw = getStringBean();
        // No raw data gives an empty list, not null.
        if (raw == null) {
            return new ArrayList<T>();
        }
        // Not cached: each call parses again and returns a new list.
        return JSON.parseArray(raw, beanClass());
    }

    /**
     * data 的 json 原文
     */
    public String getStringBean() {
        // The server's raw text is preferred over re-serializing data.
        if (NetWok != null && NetWok.data != null) {
            return NetWok.data;
        }
        if (data == null) {
            return null;
        }
        return data instanceof String ? (String) data : JSON.toJSONString(data);
    }

    /**
     * 请求失败时的提示信息
     */
    public String getStringMsg() {
        return message;
    }

    /**
     * 把 data 的 json 原文存到本地缓存
     */
    public void SaveStringCache(Context context, String key) {
        // apply() writes asynchronously. A null raw text is stored as null, which
        // SharedPreferences treats as removing the key.
        context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, getStringBean()).apply();
    }

    @SuppressWarnings("unchecked")
    private Class<T> beanClass() {
        if (clazz == null) {
            Class<?> c = getClass();
            // Climbs to the class that directly extends BaseBean, so that its type argument can be
            // read. For example, Foo extends BaseBean<Foo> gives Foo, and BaseBean<List<Item>>
            // gives List.class. BaseBean itself has no type argument.
            while (c != null && c.getSuperclass() != BaseBean.class && c != BaseBean.class) {
                c = c.getSuperclass();
            }
            if (c != null && c.getGenericSuperclass() instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    clazz = (Class<T>) arg;
                } else if (arg instanceof ParameterizedType) {
                    clazz = (Class<T>) ((ParameterizedType) arg).getRawType();
                }
            }
            if (clazz == null) {
                // With no type argument found, fastjson yields its generic JSON objects.
                clazz = (Class<T>) Object.class;
            }
        }
        return clazz;
    }

    @Override
    public String toString() {
        return "BaseBean{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * gson (Retrofit) reads and writes BaseBean&lt;X&gt; here, filling data as X; a data object or
     * list is kept as its json text when X is String.
     */
    public static class GsonFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <X> TypeAdapter<X> create(Gson gson, TypeToken<X> type) {
            // A raw BaseBean reads data as Object, which gson turns into maps, lists, strings and
            // Double numbers.
            Type dataType = Object.class;
            if (type.getType() instanceof ParameterizedType) {
                dataType = ((ParameterizedType) type.getType()).getActualTypeArguments()[0];
            }
            final boolean dataIsString = dataType == String.class;
            // Looked up once per requested type, not on every read.
            final TypeAdapter<Object> dataAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(dataType));
            return (TypeAdapter<X>) new TypeAdapter<BaseBean<Object>>() {
                @Override
                public void write(JsonWriter out, BaseBean<Object> value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                        return;
                    }
                    out.beginObject();
                    out.name("status").value(value.status);
                    out.name("message").value(value.message);
                    out.name("data");
                    dataAdapter.write(out, value.data);
                    out.endObject();
                }

                @Override
                public BaseBean<Object> read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    // read always builds a plain BaseBean, whatever type was requested.
                    BaseBean<Object> bean = new BaseBean<Object>();
                    bean.NetWok = new NetWorkInfo();
                    in.beginObject();
                    while (in.hasNext()) {
                        String name = in.nextName();
                        // A null field is skipped and keeps its default: status 0, others null.
                        if (in.peek() == JsonToken.NULL) {
                            in.nextNull();
                        } else if ("status".equals(name)) {
                            // Read as a string so that both 200 and "200" parse; trim allows
                            // surrounding spaces. Non-numeric text throws NumberFormatException.
                            bean.status = Integer.parseInt(in.nextString().trim());
                            bean.NetWok.status = bean.status;
                        } else if ("message".equals(name)) {
                            bean.message = in.nextString();
                            bean.NetWok.message = bean.message;
                        } else if ("data".equals(name)) {
                            // The subtree is parsed once, and both the raw text and the typed
                            // value come from it.
                            JsonElement element = new JsonParser().parse(in);
                            // A primitive gives its text, so "abc" gives abc and 5 gives 5. An
                            // object or array gives compact JSON text.
                            bean.NetWok.data = element.isJsonPrimitive() ? element.getAsString() : element.toString();
                            if (dataIsString) {
                                bean.data = bean.NetWok.data;
                            } else {
                                bean.data = dataAdapter.fromJsonTree(element);
                            }
                        } else {
                            // Unknown keys are skipped so that extra server fields do not break
                            // parsing.
                            in.skipValue();
                        }
                    }
                    in.endObject();
                    return bean;
                }
            };
        }
    }
}
