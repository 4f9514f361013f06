/*
 * Holds process-wide mutable switches and developer identifiers in a companion object;
 * ManifestUtils reads these identifiers instead of its own mgsv_ fields whenever logMode is true.
 */
package com.zendarel.mgsv.sdk.common

class DeveloperUtils {
    companion object{
        //自动播放/前台播放开关
        var autoPlay = false
        //开发开关
        var devMode = false
        //日志开关
        var logMode = false
        //镜像开关
        var proxyMode = false
        //乐高-是否静音开播，true：静音
        var legoMute = true
        //是否默认全局静音，true：静音
        var mutePlay = true

        //开发者clientID
        var clientID = ""
        //开发者channelID
        var channelID = ""
        //开发者encryptID
        var encryptID = ""
        //开发者terminalID
        var terminalID = ""
    }
}
