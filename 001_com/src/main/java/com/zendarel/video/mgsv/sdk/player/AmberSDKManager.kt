/*
 * Starts the analytics SDKs once per process and reports app events to them. initAmberSDK must run
 * first: it stores the application context in the companion, and every other function returns
 * early while that context is null. In the main process it configures InitMonkeySdk and
 * AgentEngine, then sends the login, SDK-init and user-login events in that order. A process whose
 * name contains "AgentService" only loads the SDK. The remaining functions each build a string
 * map, either directly or through MGSVSQMInfoConnection, and pass it with the key and channel id
 * to EventAction.onEvent or MGEvent.
 */
package com.zendarel.video.mgsv.sdk.player

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import com.zendarel.mgsv.sdk.common.ManifestUtils
import com.zendarel.uem.comm.AgentEngine
import com.zendarel.uem.miguvideo.MGAnalitics
import com.zendarel.uem.miguvideo.MGEvent
import com.zendarel.uem.statistics.event.EventAction
import com.zendarel.uem.statistics.other.AuthAgent
import com.zendarel.unionsdk.api.AndroidXFlag
import com.zendarel.unionsdk.api.InitMonkeySdk
import com.zendarel.unionsdk.api.KeyConstants
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMBaseEvents
import com.zendarel.video.mgsv_palyer_sdk.mgsvSqm.MGSVSQMInfoConnection
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil
import org.json.JSONObject
import app.session.DeviceInfo

class AmberSDKManager {

    companion object {

        private const val amberKey = "YOUR_AMBER_APP_KEY"

        /**
         * Holds the application context for the life of the process; it stays null until
         * initAmberSDK runs, which disables every event function.
         */
        private var context: Context? = null

        /**
         * 处理Android P 的webView多进程数据问题
         */
        private fun setWebViewPath(event: String) {
            // From Android P each process needs its own WebView data directory, and
            // setDataDirectorySuffix throws if a WebView was already created in this process,
            // which the empty catch absorbs.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(event)
                }
            } catch (e: Exception) {
            }
        }

        /**
         * 初始化Amber
         */
        fun initAmberSDK(application: Application) {
            context = application.applicationContext
            if (context == null) return
            //如果if条件成立，则表示运行的是主进程
            val processName =
                ProcessNameUtil.getProcessName()
            // A process whose name equals the package name is the app's main process.
            if (application.packageName == processName) {
                // A LinkedHashMap keeps the keys in the order they are inserted.
                val keyMap: MutableMap<String, String> =
                    LinkedHashMap()
                keyMap[KeyConstants.AMBER_KEY] =
                    amberKey
                keyMap[KeyConstants.APP_CHANNEL] = ManifestUtils.
                        getFullChannelID(context)
                InitMonkeySdk.initParams(application, keyMap)
                // The Amber module is loaded only when loadInit reports success.
                if (InitMonkeySdk.loadInit(
                        application,
                        AndroidXFlag.YES
                    )
                ) {
                    //初始化 羽毛
                    InitMonkeySdk.loadAmber(application)
                }
                // All collection switches and the user-agreement flag are set to false before
                // start is called.
                AgentEngine.collectOaid(false)
                AgentEngine.collectAppInfo(false)
                AgentEngine.collectLocation(false)
                AgentEngine.collectStation(false, false)
                AgentEngine.userAgree(application, false)
                AgentEngine.start(
                    application,
                    amberKey,
                    ManifestUtils.getFullChannelID(context)
                )
                // The udid is set before the three events below are sent.
                MGAnalitics.setUdid(DeviceInfo.getUdid(context))
                amberLogin()
                amberInit(application)
                amberUserLogin()
            } else if (!TextUtils.isEmpty(processName) && processName!!.contains("AgentService")) {
                //这里是service进程，运行其他sdk service
                InitMonkeySdk.loadInit(application)
                //初始化 羽毛
                InitMonkeySdk.loadAmber(application)
            }
            // Every process, the main one included, gets its own process name as the WebView
            // directory suffix.
            if (processName != null) {
                setWebViewPath(processName)
            }
        }

        /**
         * Returns null when no application is given; otherwise it returns the package info of the
         * app's own package.
         */
        private fun getPackInfo(context: Application?): PackageInfo? {
            var pi: PackageInfo? = null
            if (context != null) {
                val packageManager = context.packageManager
                pi = packageManager?.getPackageInfo(
                    context.packageName,
                    0
                )
            }
            return pi
        }


        /**
         * 用户登陆
         */
        fun amberLogin() {
            if (context == null) return
            val mgsvInfoConnector =
                MGSVSQMInfoConnection()
            // setSDKLoginInfo fills the sdkLoginInfo map that is sent on the next line.
            mgsvInfoConnector.setSDKLoginInfo(context)
            EventAction.onEvent(
                MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_LOGIN.eventName,
                mgsvInfoConnector.sdkLoginInfo,
                context, amberKey, ManifestUtils.getFullChannelID(context)
            )
        }

        /**
         * SDK初始化
         */
        fun amberInit(application: Application?) {
            if (context == null) return
            //amber,初始化事件
            val phoneNum = MGSVSharedPreferUtil.read(
                context,
                "MEMBER_NUMBER"
            ) ?: ""
            val channel = ManifestUtils.getFullChannelID(context)
            val initMap: MutableMap<String, String> =
                LinkedHashMap()
            initMap["ChannelID"] = channel
            initMap["PKGName"] = "com.zendarel.video.components"
            initMap["PhoneNum"] = phoneNum
            EventAction.onEvent(
                MGSVSQMBaseEvents.MGSVPlayerEventType.MGSDKINIT.eventName,
                initMap,
                context, amberKey, ManifestUtils.getFullChannelID(context)
            )

            //添加公共参数
            val jsonObject = JSONObject()
            // org.json's put drops a key whose value is null, so appPackage and appVersion are
            // left out when the application or its package info is missing.
            jsonObject.put("appPackage", application?.packageName)
            val pi =
                getPackInfo(
                    application
                )
            jsonObject.put("appVersion", pi?.versionName)
            jsonObject.put("sdkPackage", "com.zendarel.video.components")
            jsonObject.put("sdkVersion", "v11.6.0")
            MGEvent.setExtra(
                application, jsonObject.toString()
            )
        }

        /**
         * 用户登陆状态
         */
        fun amberUserLogin() {
            if (context == null) return
            // Either stored value may be null and is passed to logUserLogin as it is.
            val menberID =
                MGSVSharedPreferUtil.read(context, "MEMBER_NUMBER")
            val menberOuterId =
                MGSVSharedPreferUtil.read(context, "userId")
            AuthAgent.logUserLogin(
                context,
                menberOuterId,
                menberID,
                "1",
                "1"
            )
        }

        /**
         * 节目详情页/频道页PageID编号事件
         */
        fun amberPageId(pageId: String?) {
            if (context == null) return
            // Null or empty page ids send no event, so the fallback to an empty string below is
            // never used.
            if (TextUtils.isEmpty(pageId)) return
            val pageidMap: MutableMap<String, String> =
                LinkedHashMap()
            pageidMap["pageid"] = pageId ?: ""
            EventAction.onEvent(
                MGSVSQMBaseEvents.MGSVPlayerEventType.MGSDKPAGE.eventName,
                pageidMap,
                context, amberKey, ManifestUtils.getFullChannelID(context)
            )
        }

        /**
         * 首页栏目点击
         */
        fun amberProgram(
            programId: String,
            userType: String,
            publishTime: String
        ) {
            if (context == null) return
            val programInfoConnector =
                MGSVSQMInfoConnection()
            programInfoConnector.setProgramInfo(
                programId,
                userType,
                publishTime, context
            )
            // setProgramInfo on the line above fills the programInfo map that is sent here.
            EventAction.onEvent(
                MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM.eventName,
                programInfoConnector.programInfo, context, amberKey, ManifestUtils.getFullChannelID(context)
            )
        }

        /**
         * 首页栏目点击（列表）
         */
        fun amberProgramClick(programId: String, clickType: String) {
            if (context == null) return
            val programClickInfoConnector =
                MGSVSQMInfoConnection()
            programClickInfoConnector.setProgramClickInfo(
                programId,
                clickType, context
            )
            // The map comes from setProgramClickInfo, called just before with the same connector.
            EventAction.onEvent(
                MGSVSQMBaseEvents.MGSVPlayerEventType.MGSV_PROGRAM_CLICK.eventName,
                programClickInfoConnector.programClickInfo, context, amberKey,
                ManifestUtils.getFullChannelID(context))
        }

        /**
         * 画质事件
         */
        fun amberQualityEvent(
            eventName: String = "",
            map: Map<String, String>
        ) {
            if (context == null) return
            // With the default empty name, the overload without an event name is called; otherwise
            // the name is passed through.
            if (eventName == "") {
                MGEvent.logQualityEvent(
                    context,
                    map, amberKey,
                    ManifestUtils.getFullChannelID(context)
                )
            } else {
                MGEvent.logQualityEvent(
                    context, eventName,
                    map, amberKey, ManifestUtils.getFullChannelID(context)
                )
            }
        }

        /**
         * 自定义事件
         */
        fun amberCustomEvent(
            eventName: String,
            map: MutableMap<String, String>
        ) {
            // The caller's map is passed through as given, with no keys added.
            if (context == null) return
            EventAction.onEvent(
                eventName,
                map, context, amberKey,
                    ManifestUtils.getFullChannelID(context))
        }
    }
}
