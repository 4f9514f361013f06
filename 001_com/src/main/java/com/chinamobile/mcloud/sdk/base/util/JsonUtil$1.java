/*
 * Gson TypeToken subclass capturing the generic type Map<String, Map>.
 */
package com.chinamobile.mcloud.sdk.base.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class JsonUtil$1 extends TypeToken<Map<String, Map>> {
    JsonUtil$1() {
    }
}
