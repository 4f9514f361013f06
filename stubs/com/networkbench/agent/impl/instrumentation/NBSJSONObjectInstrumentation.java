/*
 * Stand-in for the NetworkBench (tingyun) APM agent, which no registry serves: the instrumentation
 * hooks that the agent would weave into the app. Each hook only does the call it wraps, so the app
 * runs as it would without the agent; nothing is measured or reported.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public final class NBSJSONObjectInstrumentation {
    private NBSJSONObjectInstrumentation() {
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
