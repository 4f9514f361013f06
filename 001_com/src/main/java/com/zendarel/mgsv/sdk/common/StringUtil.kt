/*
 * URL-encodes a string, UTF-8 by default; if encoding throws, it logs the message and returns an
 * empty string.
 */
package com.zendarel.mgsv.sdk.common

import android.util.Log
import java.net.URLEncoder

fun String.encode(enc: String = "UTF-8"): String {
    var return_value = ""
    try {
        return_value = URLEncoder.encode(this, enc)
    } catch (e: Exception) {
        Log.e("MG-SDK-Logs", e.message ?: "")
    }
    return return_value
}
