/*
 * Wraps one shared Gson instance for parsing and serializing JSON, routing both calls through
 * NBSGsonInstrumentation. Parse failures are logged and turned into null.
 */
package com.cmic.common.tool.data.android;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JsonUtil
{
  public static final String TAG = "f";
  private static Gson gson;

  static
  {
    gson = new Gson();
  }

  /**
   * Returns null for empty text, a null class or any parsing exception.
   */
  public static <T> T fromJson(String jsText, Class<T> tClass)
  {
    if ((TextUtils.isEmpty(jsText)) || (tClass == null))
      return null;
    try
    {
      if (gson == null)
        gson = new Gson();
      // For any non-null gson the instanceof test is true, so the instrumented fromJson path is
      // taken.
      return !(gson instanceof Gson) ? gson.fromJson(jsText, tClass) : NBSGsonInstrumentation.fromJson(gson, jsText, tClass);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      LogsUtil.i(TAG, "Gson parse Exception " + e.getMessage());
    }
    return null;
  }

  public static String toJson(Object t)
  {
    if (gson == null)
      gson = new Gson();
    return !(gson instanceof Gson) ? gson.toJson(t) : NBSGsonInstrumentation.toJson(gson, t);
  }
}
