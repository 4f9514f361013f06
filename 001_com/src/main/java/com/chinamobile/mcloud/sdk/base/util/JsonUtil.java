/*
 * Gson and org.json helpers that turn objects into JSON text and back, including from an HTTP
 * Response body. parseObject reads the body text and passes it to parseJsonObject, and
 * parseJsonArray splits an array and sends each element to the same method. Failures are logged or
 * printed and reported as "" or null rather than thrown.
 */
package com.chinamobile.mcloud.sdk.base.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@NBSInstrumented
public class JsonUtil
{
    /**
     * 获取HashMap 将jsonString 转换成map 然后得到指定key的value 转换异常、key不存在、或者map没有长度都返回null
     *
     * @param json
     *            jsonString
     * @param value
     *            key
     * @return 返回key的value 转换成功 否则返回null
     */
    public static Object getValue(String json, String value) {
        // Any exception during the lookup is printed and null is returned.
        Object object = null;
        try {
            Map<String, Object> map = jsonToMap(json);
            object = map != null & map.size() > 0 ? map.get(value) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**判断 是否是JSON格式
     * @param data 需要调整的数据
     * @return 是：true 否：false
     */
    public static boolean isJson(String data){
        // Only text starting with '{' is checked, so "[1]" or a leading space gives false; data
        // must be non-null. A string is JSON here if Gson's JsonParser parses it without error.
        if (data.startsWith("{")){
            Logger.i(JsonUtil.class.getSimpleName(), "isJson");

            JsonParser jsonParser = new JsonParser();
            try {
                jsonParser.parse(data);
                return true;
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }else {
            Logger.i(JsonUtil.class.getSimpleName(), "NoJson");
            return false;
        }
    }


    /**
     * 返回一个空的map
     */
    private static Map<String, Object> jsonToMap(String json) {
        return new HashMap<String, Object>();
    }

    /**
     * 对象转换成json字符串
     *
     * @param object
     * @return
     */
    public static String object2JsonString(Object object) {
        // "" is returned for a null object or when serialization throws.
        String jsonString = "";
        Gson gson = null;
        try {
            if (object != null) {
                if (gson == null) {
                    gson = new Gson();
                }
                jsonString = NBSGsonInstrumentation.toJson(gson, object);
            }
        } catch (Exception e) {
            Logger.e("==Json解析异常==", "Object switch JsonString error");
            e.printStackTrace();
        }
        return jsonString;
    }

    public static <T> List<T> parseJsonArray(String jsonString , Class<T> cls) {
        List<T> list = null;
        JSONArray jsonArray = null;
        T t = null;

        try {
            // jsonArray stays null on a JSONException, so the method returns null instead of an
            // empty list.
            jsonArray = new JSONArray(jsonString);
            Logger.i("==JsonArray解析==", "jsonString = " + jsonString);
        } catch (JSONException e) {
            Logger.e("==Json解析异常==", "JsonString switch Object error");
            e.printStackTrace();
        }

        if (jsonArray != null) {
            list = new ArrayList<T>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element's string form is parsed on its own; elements that are empty or fail
                // to parse are skipped, so the list can be shorter than the array.
                t = parseJsonObject(jsonArray.optString(i), cls);
                if (t != null) {
                    list.add(t);
                }
            }
        }

        return list;
    }

    /**
     * json字符串转换成对象
     *
     * @param jsonString
     * @param cls
     * @return
     */
    public static <T> T parseJsonObject(String jsonString, Class<T> cls) {
        T t = null;

        // A new Gson is built per call. Empty input or any parsing exception gives null.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                Gson gson = new Gson();
                t = NBSGsonInstrumentation.fromJson(gson, jsonString, cls);
                Logger.printJson("==Json解析==", "jsonString = \n\n" + jsonString);
            } catch (Exception e) {
                Logger.e("==Json解析异常==", "JsonString switch Object error");
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * 回调中的json字符串转换成对象
     *
     * @param response
     * @param cls
     * @return
     */
    public static <T> T parseObject(Response response, Class<T> cls) {
        T t = null;

        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    // The whole body is read as text before parsing; a null response or body, or
                    // an IOException while reading, gives null.
                    t = parseJsonObject(body.string(), cls);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return t;
    }

}
