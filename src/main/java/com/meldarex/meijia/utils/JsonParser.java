/*
 * Turns a JSON response string into a BeanBase and maps JSON objects onto bean classes by
 * reflection. parse reads status and message, and converts data only for status 200: an object
 * goes through parseObject, an array through parseArray, and anything else is stored as it is.
 * parseObject instantiates the named class and, for each JSON key, calls the matching one-argument
 * public setter, recursing into nested objects and arrays. parseArray calls parseObject for each
 * element. An exception turns the result into status -2, a null object or a null list.
 */
package com.meldarex.meijia.utils;

import com.meldarex.meijia.module.Bean.BeanBase;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

    public static BeanBase parse(String responseString, String beanClassId) {

        BeanBase resultBean = new BeanBase();

        try {
            // Invalid JSON throws here and lands in the catch, so the caller gets a BeanBase
            // rather than an exception.
            JSONObject jObject = new JSONObject(responseString);

            if (jObject.has("status")) {
                resultBean.setStatus(jObject.getInt("status"));
            }

            if (jObject.has("message")) {
                resultBean.setMessage(jObject.getString("message"));
            }

            // Without a status key the status stays at BeanBase's default. data is read only when
            // the status is exactly 200, so error responses carry no data.
            if (resultBean.getStatus() == 200) {
                if (jObject.has("data")) {
                    Object obj = jObject.get("data");
                    if (obj instanceof JSONObject) {
                        resultBean.setData(parseObject((JSONObject) obj, beanClassId));
                    } else if (obj instanceof JSONArray) {
                        resultBean.setData(parseArray((JSONArray) obj, beanClassId));
                    } else {
                        resultBean.setData(obj);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            resultBean.setStatus(-2);
            resultBean.setMessage(BeanBase.getErrorMessage(-2));
            resultBean.setData(null);
        }

        return resultBean;
    }

    public static Object parseObject(JSONObject jObject, String beanClassId) {

        if (jObject == null || jObject.length() == 0 || beanClassId == null || beanClassId.length() == 0) {
            return null;
        }

        Object object = null;

        try {
            // beanClassId must be a fully qualified class name with a public no-argument
            // constructor. Otherwise forName or newInstance throws and the method returns null.
            Class beanClass = Class.forName(beanClassId);
            object = beanClass.newInstance();

            Method[] mArray = beanClass.getMethods();
            Map<String, Method> methodMap = new HashMap<>();

            for (int i = 0; i < mArray.length; i++) {
                methodMap.put(mArray[i].getName(), mArray[i]);
            }

            Iterator<?> it = jObject.keys();
            while (it.hasNext()) {
                String key = it.next().toString();

                // Maps the JSON key to a setter name, e.g. user_name becomes userName, then
                // UserName, then setUserName. Keys without a matching setter are skipped.
                String m = "set" + wordFirstToUpper(lineToUpper(key));

                if (methodMap.containsKey(m)) {
                    Method method = methodMap.get(m);
                    Class<?>[] pTypeArray = method.getParameterTypes();
                    if (pTypeArray.length == 1) {
                        Object obj = jObject.get(key);
                        if (obj instanceof JSONObject) {
                            String type = pTypeArray[0].getName();
                            // For an Object-typed setter, the nested class name is built from a
                            // fixed prefix plus the value of a sibling key_type field. Without
                            // that field, parseObject gets java.lang.Object as the class name.
                            if (Object.class.getName().equals(pTypeArray[0].getName()) && jObject.has(key + "_type")) {
                                type = "com.meldarex.meijia.bean.BeanBase" + jObject.getString(key + "_type");
                            }
                            method.invoke(object, parseObject((JSONObject) obj, type));
                        } else if (obj instanceof JSONArray) {
                            Type[] pTypes = method.getGenericParameterTypes();
                            if (pTypes.length == 1) {
                                // An array setter must take a generic parameter such as List<Foo>,
                                // and the element class comes from its type argument. A raw List
                                // fails this cast and turns the whole object into null.
                                ParameterizedType pType = (ParameterizedType) pTypes[0];
                                Type[] aTypes = pType.getActualTypeArguments();
                                if (aTypes.length == 1) {
                                    // A List<Object> setter needs a key_type field to name the
                                    // element class. Without that field the setter is not called.
                                    if (Object.class.getName().equals(((Class) aTypes[0]).getName())) {
                                        if (jObject.has(key + "_type")) {
                                            method.invoke(object, parseArray((JSONArray) obj, "com.meldarex.meijia.bean.BeanBase" + jObject.getString(key + "_type")));
                                        }
                                    } else {
                                        method.invoke(object, parseArray((JSONArray) obj, ((Class) aTypes[0]).getName()));
                                    }
                                }
                            }
                        } else {
                            // Scalars are set when the runtime class name matches exactly, or when
                            // a boxed value fits a primitive int, long, double or boolean setter.
                            if (pTypeArray[0].getName().equals(obj.getClass().getName())) {
                                method.invoke(object, obj);
                            } else if (pTypeArray[0].isPrimitive()) {
                                Object arg = toPrimitiveArg(pTypeArray[0], obj);
                                if (arg != null) {
                                    method.invoke(object, arg);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }

        return object;
    }

    public static List parseArray(JSONArray jArray, String beanClassId) {

        if (jArray == null || beanClassId == null || beanClassId.length() == 0) {
            return null;
        }

        List list = null;

        try {
            list = new ArrayList<>();

            Class beanClass = Class.forName(beanClassId);

            Method[] mArray = beanClass.getMethods();
            Map<String, Method> methodMap = new HashMap<>();

            for (int i = 0; i < mArray.length; i++) {
                methodMap.put(mArray[i].getName(), mArray[i]);
            }

            for (int i = 0; i < jArray.length(); i++) {
                Object obj = jArray.get(i);
                if (obj instanceof JSONObject) {
                    // Elements that fail to parse come back null and are dropped, so the list can
                    // be shorter than the array. Nested arrays are skipped.
                    Object item = parseObject((JSONObject) obj, beanClassId);
                    if (item != null) {
                        list.add(item);
                    }
                } else if (obj instanceof JSONArray) {
                    continue;
                } else {
                    // A scalar element is kept only when beanClassId names its exact runtime
                    // class, e.g. java.lang.String for an array of strings.
                    if (beanClassId.equals(obj.getClass().getName())) {
                        list.add(obj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }

        return list;
    }

    private static Object toPrimitiveArg(Class<?> type, Object value) {
        // Returns a value ready for a primitive setter, or null to skip the setter. For example, 5
        // for a long setter becomes 5L and 5 for a double setter becomes 5.0, while a Long for an
        // int setter gives null.
        if (type == boolean.class && value instanceof Boolean) {
            return value;
        }
        if (type == int.class && value instanceof Integer) {
            return value;
        }
        if (type == long.class && (value instanceof Integer || value instanceof Long)) {
            return ((Number) value).longValue();
        }
        if (type == double.class && value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return null;
    }

    public static String wordFirstToUpper(String word) {

        int itemChar = (int) word.charAt(0);
        // Shifts an ASCII lowercase first letter down by 32 to its capital, e.g. 'n' (110) becomes
        // 'N' (78). Any other first character stays as it is, and an empty word throws.
        if (itemChar >= (int) 'a' && itemChar <= (int) 'z') {
            itemChar = itemChar - 32;
        }

        return String.format("%c%s", itemChar, word.substring(1));
    }

    public static String lineToUpper(String word) {

        StringBuffer result = new StringBuffer();

        // Hyphens count as underscores and each later segment is capitalised, so create-time and
        // create_time both give createTime. split drops trailing empty segments, but an empty
        // middle segment, as in a__b, throws on charAt.
        String newWord = word.replaceAll("-", "_");
        String[] ws = newWord.split("_");

        result.append(ws[0]);

        for (int i = 1; i < ws.length; i++) {
            int itemChar = (int) ws[i].charAt(0);
            if (itemChar >= (int) 'a' && itemChar <= (int) 'z') {
                itemChar = itemChar - 32;
            }
            result.append(String.format("%c%s", itemChar, ws[i].substring(1)));
        }

        return result.toString();
    }

}
