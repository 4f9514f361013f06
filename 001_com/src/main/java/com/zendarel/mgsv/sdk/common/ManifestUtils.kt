/*
 * Builds the identifiers sent with SDK requests. Most getters pick between DeveloperUtils'
 * developer values and the mgsv_ fields here, depending on DeveloperUtils.logMode, and some
 * prepend a fixed prefix and version segment. The Context argument goes unused in every getter
 * that takes one except getProvinceCode, which reads the clientProvinceCode entry of the app's
 * manifest metadata.
 */
package com.zendarel.mgsv.sdk.common

import android.content.Context
import android.content.pm.PackageManager

class ManifestUtils {
    companion object {
        private const val SDK_CHANNEL_PREFIX = "0126"
        private const val SDK_CHANNEL_VERSION = "20090000-99900-"

        /**
         * These start empty and are returned as they stand, so outside logMode the getters yield
         * empty IDs until they are assigned.
         */
        var mgsv_client_id = ""
        var mgsv_encrypt_id = ""
        var mgsv_channel_id = ""
        var mgsv_terminal_id = ""

        var mgsv_pwid = ""

        fun getChannelID(context: Context?): String {
            var channelID: String
            if (DeveloperUtils.logMode) {
                channelID = DeveloperUtils.channelID
            } else {
                channelID = mgsv_channel_id
            }
            return channelID
        }

        fun getFullChannelID(context: Context?): String {
            var channelID: String
            if (DeveloperUtils.logMode) {
                // Channel id "123" gives "0126_20090000-99900-123"; the same layout applies in
                // both branches.
                channelID = SDK_CHANNEL_PREFIX + "_" + SDK_CHANNEL_VERSION + DeveloperUtils.channelID
            } else {
                channelID = SDK_CHANNEL_PREFIX + "_" + SDK_CHANNEL_VERSION + mgsv_channel_id
            }
            return channelID
        }

        fun getNewChannelID(context: Context?): String {
            // Unlike the other channel getters, this ignores logMode and has no version segment,
            // e.g. "0126_123".
            return SDK_CHANNEL_PREFIX + "_" + mgsv_channel_id
        }

        fun getMidChannelID(context: Context?): String {
            var channelID: String
            if (DeveloperUtils.logMode) {
                // This is the full ID without the prefix, e.g. "20090000-99900-123".
                channelID = SDK_CHANNEL_VERSION + DeveloperUtils.channelID
            } else {
                channelID = SDK_CHANNEL_VERSION + mgsv_channel_id
            }
            return channelID
        }

        //客户端渠道ID
        fun getClientID(context: Context?): String {
            var clientID: String
            if (DeveloperUtils.logMode) {
                clientID = DeveloperUtils.clientID
            } else {
                clientID =mgsv_client_id
            }
            return clientID
        }

        //用户来源渠道
        fun getEncryptID(context: Context?): String {
            var encryptID: String
            if (DeveloperUtils.logMode) {
                encryptID = DeveloperUtils.encryptID
            } else {
                encryptID =mgsv_encrypt_id
            }
            return encryptID
        }

        fun getTerminalID(context: Context?): String {
            var terminalID: String
            if (DeveloperUtils.logMode) {
                terminalID = DeveloperUtils.terminalID
            } else {
                terminalID = mgsv_terminal_id
            }
            return terminalID
        }

        fun getProductID(context: Context?): String {
            return SDK_CHANNEL_PREFIX
        }

        fun getVersionInfors(): Array<String> {
            // Version name first, then the numeric version code as a string.
            return arrayOf(
                "v11.6.0",
                11600.toString()
            )
        }


        fun getProvinceCode(context: Context?):String{
            // Returned when there is no context, no package manager, no metadata or no
            // clientProvinceCode entry.
            var provinceCode ="02"
            context?.let {
                it.packageManager?.let {
                    val appInfo = it.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                    appInfo.metaData?.let {
                        it.getString("clientProvinceCode")?.let {
                            // Single quotes are stripped from the manifest value, so '05' becomes
                            // 05.
                            provinceCode = it.replace("'", "");
                        }
                    }
                }
            }
            return provinceCode
        }
    }
}
