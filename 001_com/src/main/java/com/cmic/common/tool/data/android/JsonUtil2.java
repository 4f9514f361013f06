package com.cmic.common.tool.data.android;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <JSON tool class>
 *
 */
@NBSInstrumented
public class JsonUtil2 {
	public static final String TAG = "f";
    private static Gson gson = new Gson();

    /**
	 * Gson parse
	 * @param content json content
	 * @param classOfT class
	 * @param <T> generic
	 * @return generic object
	 */
	public static <T> T fromJson(String content, Class<T> classOfT) {
    	// Null for empty content, a null class, or a parse error, and callers cannot tell these
    	// apart.
    	if(TextUtils.isEmpty(content) || classOfT == null){
    		return null;
    	}

    	try {
            if (gson == null) {
                gson = new Gson();
            }

    		// Parsing goes through NBSGsonInstrumentation with the shared instance rather than
    		// calling gson directly.
    		return NBSGsonInstrumentation.fromJson(gson, content, classOfT);
    	} catch (Exception e) {
			e.printStackTrace();
    		LogsUtil.i(TAG, "Gson parse Exception " + e.getMessage());
    	}
    	return null;
    }

	/**
	 * Gson String
	 * @param src object
	 * @return json content
	 */
	public static String toJson(Object src) {
        if (gson == null) {
            gson = new Gson();
        }

		return NBSGsonInstrumentation.toJson(gson, src);
	}
}
