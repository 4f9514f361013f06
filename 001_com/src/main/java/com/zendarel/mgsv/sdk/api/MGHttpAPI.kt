/*
 * Fetches the current user's info: getUserInfo parses a caller-supplied JSON user object and turns
 * its fields, plus device, session and manifest identifiers, into request headers. It then sends a
 * GET with an empty body and no cookies through the shared MGSVHttpConnectionUtil client. Only the
 * response's body.data object is handed to the caller's onSuccess, as JSON text. Every other
 * outcome ends in onFail. The identifier headers come from ManifestUtils, so they reflect
 * DeveloperUtils.logMode and the mgsv_ fields as they stand at call time.
 */
package com.zendarel.mgsv.sdk.api

import android.content.Context
import app.session.DeviceInfo
import com.zendarel.mgsv.sdk.common.ManifestUtils
import com.zendarel.mgsv.sdk.common.encode
import com.zendarel.video.components.shareDish.net.MGSVHeader
import com.zendarel.video.components.shareDish.net.MGSVHttpConnectionUtil
import com.zendarel.video.components.shareDish.net.MGSVHttpRequest
import com.zendarel.video.components.shareDish.net.MGSVHttpResponseCallback
import org.json.JSONObject
import java.net.HttpCookie
import java.util.UUID
import runtime.AppContext

class MGHttpAPI {

    /**
     * 获取用户信息
     */
    fun getUserInfo(context: Context, userInfo: String, callback: MGSVHttpResponseCallback?) {
        // Any exception while building the request, such as userInfo that is not a JSON object, is
        // caught below and reported through onFail.
        try {
            // This throws if userInfo is not a JSON object, which sends control to the outer
            // catch; keys missing below become empty strings through optString rather than errors.
            val user = JSONObject(userInfo)
            val header: MutableMap<String, String> = mutableMapOf()

            val userToken = user.optString("userToken")
            header["userToken"] = userToken

            val userInfoString = user.toString()
            // The whole user object travels URL-encoded as one header value; if encoding fails,
            // encode returns an empty string and the header is sent empty.
            header["userInfo"] = userInfoString.encode()

            val userId = user.optString("userId")
            header["userId"] = userId

            val contact = user.optString("userId")
            header["contact"] = contact

            val mobile = user.optString("phoneNumber")
            header["mobile"] = mobile

            val sign = user.optString("sign")
            header["sign"] = sign

            // A new random UUID is made on each call, so repeated requests never share a BUSS_ID.
            val bussId = UUID.randomUUID().toString()
            header["BUSS_ID"] = bussId

            val clientID = ManifestUtils.getClientID(context)
            header["SDKCEId"] = clientID

            val channel = "fenshengsdk"
            header["channel"] = channel

            val productTypeSource = "android"
            header["productTypeSource"] = productTypeSource

            val csessionId = AppContext.getCurrentUserSessionId()
            header["csessionId"] = csessionId

            val terminalId = ManifestUtils.getTerminalID(context)
            header["terminalId"] = terminalId

            val channelID = ManifestUtils.getFullChannelID(context)
            // With channel id "123" this header is "0126_20090000-99900-123".
            header["X-UP-CLIENT-CHANNEL-ID"] = channelID

            val imei = DeviceInfo.getUdid(context)
            header["imei"] = imei

            // clientId repeats the value just stored under imei.
            val clientId = header["imei"].toString()
            header["clientId"] = clientId

            val appId = "provincialsdk"
            header["appId"] = appId

            val clientType = "provincialsdk"
            header["clientType"] = clientType

            val headerContentType = "application/json; charset=UTF-8"
            header["Content-Type"] = headerContentType

            //请求地址
            val url = "https://api.shortvideo.example/user/v1/user-info/"
            //请求方式
            val method = "GET"
            val headers = MGSVHeader().apply {
                headerParams = header
            }
            //cookies等
            val cookies = emptyMap<String, String>()
            //body参数
            val body = ""
            val request = MGSVHttpRequest(url, method, headers, cookies, body)
            MGSVHttpConnectionUtil.getHttp().startRequest(
                request,
                object : MGSVHttpResponseCallback() {
                    override fun onSuccess(response: String?) {
                        try {
                            val result = JSONObject(response)
                            // Success needs code 200 and a nested body.data object;
                            // {"code":200,"body":{"data":{...}}} passes, while code 200 with a
                            // body lacking data reaches onFail with an empty message.
                            if (result.optInt("code") == 200 &&
                                result.optJSONObject("body") != null
                                && result.optJSONObject("body").optJSONObject("data") != null
                            ) {
                                callback?.onSuccess(
                                    result.optJSONObject("body").optJSONObject("data").toString()
                                )
                            } else {
                                callback?.onFail("")
                            }
                        } catch (e: Exception) {
                            // Parsing errors on the response text, such as text that is not JSON,
                            // are reported here.
                            callback?.onFail(e.message)
                        }
                    }

                    override fun onFail(exception: String?) {
                        // Transport failures are passed on with their message unchanged.
                        callback?.onFail(exception)
                    }
                })

        } catch (e: Exception) {
            callback?.onFail(e.message)
        }
    }

}
