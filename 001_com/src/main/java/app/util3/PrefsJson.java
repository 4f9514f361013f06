/*
 * Converts values to and from JSON with Gson through an instrumentation wrapper, and reads and
 * writes Base64-encoded strings in the app's private SharedPreferences file. addToHistory builds a
 * recent-items list of at most three entries, newest first, ready to be stored as JSON.
 * parseStringList reads such a list back and returns an empty list for blank input.
 */
package app.util3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrelor.huisanqin.bean.CityBean;
import com.jalrelor.huisanqin.util.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson json 转换工具
 */
@NBSInstrumented
public class PrefsJson {
    /**
     * 将传入的值插入到历史列表顶部（已存在则不插入），超过3条时只保留前3条，返回其json
     */
    public static String addToHistory(String newValue, ArrayList<String> history) {
        // Copies into a new list so the caller's history is not modified.
        List<String> items = new ArrayList<>();
        items.addAll(history);

        // An existing value keeps its position rather than moving to the top: ["a","b","c"] plus
        // "b" stays ["a","b","c"], while plus "d" becomes ["d","a","b"] after the cap.
        if (!items.contains(newValue)) {
            // 如果新元素不重复才插入
            items.add(0, newValue);
        }
        List<String> nonReduplicativeItems = items;
        if (nonReduplicativeItems.size() > 3) {
            nonReduplicativeItems = (nonReduplicativeItems.subList(0, 3));
        }

        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, nonReduplicativeItems);
    }

    public static String toJson(Object value) {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.toJson(gson, value);
    }

    public static ArrayList<String> parseStringList(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<List<String>>() {
        }.getType();
        Gson gson = new Gson();
        return NBSGsonInstrumentation.fromJson(gson, json, type);
    }

    public static CityBean parseCityBean(String json) {
        if (TextUtils.isEmpty(json)) {
            // Blank input gives a fresh CityBean rather than null.
            return new CityBean();
        }
        Type type = new TypeToken<CityBean>() {
        }.getType();
        Gson gson = new Gson();
        return NBSGsonInstrumentation.fromJson(gson, json, type);
    }


    /**
     * 读取以Base64编码保存的字符串
     */
    public static String getSecureString(Context context, String key) {
        // A null context returns the empty string instead of failing.
        if (context == null)return "";
        SharedPreferences sp = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE);
        String val = sp.getString(key, "");
        if (!TextUtils.isEmpty(val)) {
            byte[] bytes = Base64.decode(val, Base64.DEFAULT);
            // Decodes with the platform default charset, which is also what putSecureString uses
            // to encode, so the two match on one device.
            return new String(bytes);
        }
        return "";
    }
    public static void putSecureString(Context context, String key, String val) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.SP_NAME, Context.MODE_PRIVATE).edit();
        byte[] bytes = Base64.encode(val.getBytes(), Base64.DEFAULT);
        editor.putString(key, new String(bytes));
        // commit writes synchronously and returns only after the value is stored.
        editor.commit();
    }
}
