/*
 * Reports SDK errors as JSON text to a single process-wide listener. setError builds an object
 * with code and msg, plus an extra object that holds url and content when they are non-empty, and
 * passes its string form to the listener. With no listener registered it does nothing.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.text.TextUtils;

import com.zendarel.video.mgsv_palyer_sdk.listeners.MGSVErrorListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class MGSVErrorManager {

    private static final String TAG = MGSVErrorManager.class.getSimpleName();

    /**
     * Static and public, so one listener serves every caller, and setting a new one replaces the
     * old one.
     */
    public static MGSVErrorListener errorListener;

    public static void setError(String code,String msg,String url,String content){
        try{
            JSONObject extra;
            JSONObject error = new JSONObject();
            if(errorListener!=null){
                error.put("code",code);
                error.put("msg",msg);
                extra = new JSONObject();
                // Null or empty url and content are left out, so a call with neither still sends
                // code, msg and an empty extra object.
                if(!TextUtils.isEmpty(url)){
                    extra.put("url",url);
                }
                if(!TextUtils.isEmpty(content)){
                    extra.put("content",content);
                }
                error.put( "extra", extra );
                errorListener.onError(NBSJSONObjectInstrumentation.toString( error ));
            }
        }catch (Exception e){
            // Catches JSON errors and anything thrown by the listener's onError, logging them
            // instead of letting them propagate.
            MGSVLogUtil.e("MGSVLogUtil", e.getLocalizedMessage());
        }
    }

    public static void setOnErrorListener(MGSVErrorListener listener){
        errorListener = listener;
    }

}
