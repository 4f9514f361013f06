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
    }
}
