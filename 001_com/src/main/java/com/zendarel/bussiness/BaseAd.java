/*
 * Holds the request state shared by ad types: context, unit id, an AdParam for scalar parameters,
 * a timeout, and two optional maps of integer and string array parameters. Setters fill the maps,
 * creating ArrayMaps on first use. packArrayParams and packStrArrayParams later copy each
 * non-empty entry into a request JSONObject as a JSONArray. Scalar setParameter and
 * removeParameter delegate to mParams, which is not assigned in this class and must be set before
 * they are called.
 */
package com.zendarel.bussiness;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import com.zendarel.MIGUAdKeys;
import com.zendarel.param.AdParam;
import com.zendarel.utils.Logger;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseAd
{

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // 全局变量

    protected Context mContext;

    protected String mAdUnitId = "";

    // 请求相关信息
    protected AdParam mParams;

    /**
     * The initializer calls getDefaultTime during construction, giving 3000 ms unless a subclass
     * overrides it.
     */
    protected long mTimeout = getDefaultTime();

    // 信息流请求所使用的类中的请求参数
    protected JSONObject requestJson = null;
    protected JSONObject requestData = null;
    protected long requestStartDate;
    /**
     * setmArrayParams can replace this map with the caller's own map; later setParameter(key,
     * int...) calls then write into that map.
     */
    private Map<String, int[]> mArrayParams = null;
    private ArrayMap<String, String[]> mStrArrayParams = null;

    // 测试
    public String testData = "";

    /////////////////////////////////////////////////////////////////////////////////////////////////
    // 函数定义

    public BaseAd(Context context, String adUnitId)
    {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    /**
     * 获取时间戳
     */
    protected String getTS()
    {
        // Unix time in whole seconds, truncated; for example, 1234567 ms gives "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 处理array参数信息
     */
    protected void packArrayParams(JSONObject json)
    {
        int length = 0;
        // A null or empty map adds nothing. Entries whose array is null or empty are skipped, so
        // the JSON never gets an empty array for them.
        if (mArrayParams != null && mArrayParams.size() > 0)
        {
            for (String key : mArrayParams.keySet())
            {
                int[] values = mArrayParams.get(key);
                if (values != null && values.length > 0)
                {
                    length = values.length;
                    JSONArray ja = new JSONArray();
                    for (int i=0; i<length; ++i)
                    {
                        ja.put(values[i]);
                    }
                    // JSONObject.put replaces any existing value under the same key. A
                    // JSONException is logged, and the remaining keys are still packed. For
                    // example, "ids" -> {1, 2} becomes "ids":[1,2].
                    try
                    {
                        json.put(key, ja);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e_dev("Ad_Android_SDK", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 处理array参数信息
     */
    protected void packStrArrayParams(JSONObject json)
    {
        int length = 0;
        // Same packing as the integer version, but for string arrays; entries are processed in the
        // map's iteration order.
        if (mStrArrayParams != null && mStrArrayParams.size() > 0)
        {
            for (String key : mStrArrayParams.keySet())
            {
                String[] values = mStrArrayParams.get(key);
                if (values != null && values.length > 0)
                {
                    length = values.length;
                    JSONArray ja = new JSONArray();
                    for (int i=0; i<length; ++i)
                    {
                        ja.put(values[i]);
                    }
                    try
                    {
                        json.put(key, ja);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e_dev("Ad_Android_SDK", e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 删除广告请求中的某个参数。
     * @param key 需要删除的参数key。
     */
    public void removeParameter(String key)
    {
        // Works only after mParams has been assigned.
        mParams.removeParameter(key);
    }

    /**
     * 设置广告请求的参数。
     * @param key key值。
     * @param value key对应的值。
     */
    public void setParameter(String key, String value)
    {
        mParams.setParameter(key, value);
    }

    /**
     * 设置广告请求超时时间
     * @param millis 单位为：ms
     */
    public void setTimeout(int millis)
    {
        // The int value is widened into the long field; only later requests see it.
        mTimeout = millis;

        if (MIGUAdKeys.IS_DEBUG)
        {
            // debug下处于主线程，弹出超时时间的信息提示，便于后续测试
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                Toast.makeText(mContext, "请求超时时间：" + mTimeout, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setmArrayParams(Map<String, int[]> mArrayParams)
    {
        this.mArrayParams = mArrayParams;
    }

    public void setmStrArrayParams(ArrayMap<String, String[]> mStrArrayParams)
    {
        this.mStrArrayParams = mStrArrayParams;
    }

    /**
     * 设置广告请求的数组参数，相同的key会被覆盖。
     * @param key key值。
     * @param values value。
     */
    public void setParameter(String key, int ... values)
    {
        // Null or empty varargs are ignored, so an existing entry for key survives. The array
        // reference itself is stored, so changes to a caller-passed array before packing show up
        // in the JSON.
        if (values != null && values.length > 0)
        {
            if (mArrayParams == null)
            {
                mArrayParams = new ArrayMap<String, int[]>();
            }
            mArrayParams.put(key, values);
        }
    }

    /**
     * Java picks the non-varargs setParameter(String, String) first, so setParameter("k", "v")
     * goes to mParams; only two or more values, or an explicit array, reach this map.
     */
    public void setParameter(String key, String ... values)
    {
        if (values != null && values.length > 0)
        {
            if (mStrArrayParams == null)
            {
                mStrArrayParams = new ArrayMap<String, String[]>();
            }
            mStrArrayParams.put(key, values);
        }
    }

    /**
     * Fixed at 3000 ms; setTimeout overrides it per instance.
     */
    public int getDefaultTime()
    {
        // 代码写死，3秒
        return 3 * 1000;
    }
}
