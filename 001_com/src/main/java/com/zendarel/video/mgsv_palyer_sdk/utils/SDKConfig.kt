package com.zendarel.video.mgsv_palyer_sdk.utils

/**
 * Process-wide switches of the player SDK, set by the host at start.
 */
class SDKConfig {
    companion object {
        // Whether the channel is the no-flow (zero-rated) one.
        var noFlow = false

        // Whether the controller shows the download speed while buffering.
        var showVideoDownloadSpeed = false

        /**
         * The address under which a picture is loaded on this channel; the addresses that the
         * server gives are already those of the channel, so they are kept as they are.
         */
        fun setNoFlowUrl(url: String?): String? {
            return url
        }

        // The channels whose users the SDK logs in with the host's token (implicit login); the
        // host sets them at start.
        var implicitLoginChannels: Set<String> = emptySet()

        // Whether the detail page shows its collect button (tv_collect); no host call sets it.
        var showCollectTV = true

        @JvmStatic
        fun isImplicitLoginChannel(context: android.content.Context): Boolean {
            return com.zendarel.mgsv.sdk.common.ManifestUtils.getChannelID(context) in implicitLoginChannels
        }

        @JvmStatic
        fun isShowCollectTV(context: android.content.Context): Boolean {
            return showCollectTV
        }
    }
}
