/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project calls. Configuration holders: the values are kept and read back, nothing more.
 */
package com.ixvevik.player.playerConfig;

public class MGPlayerPropertyConfig {
    public int addrFamilyPriority = 2;
    public String hlsKeyPath;
    public boolean isHwDecoder;
    public String dnsCache;
    public boolean hlsQuickStart;
    public boolean httpKeepAlive;
    public float playbackRate = 1.0f;
    public long bufferingTimeLimit;
    public long loadingTimeout;
    public long bufferingTimeout;
    public boolean rtmpLowLatency;
    public int reconnectTimeout;
    public boolean mutePlay;
    public int flvProbeSize;
    public boolean isHlsQuickSeek;
    public int downloadRate;
    public int tsDownloadCntPrepared;
    public int minCachedMilliSecondWhenSeeking;
    public boolean hlsVodCacheEnabled;
    public boolean bufferDataPrepared;
    public String httpProxy;

    @Override
    public String toString() {
        return "MGPlayerPropertyConfig{hwDecoder=" + isHwDecoder + ", playbackRate=" + playbackRate
                + ", loadingTimeout=" + loadingTimeout + ", bufferingTimeout=" + bufferingTimeout
                + ", mutePlay=" + mutePlay + ", httpProxy=" + httpProxy + "}";
    }
}
