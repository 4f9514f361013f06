/*
 * Collects player settings in one mutable object: a raw CDN map, HLS, RTMP and FLV options,
 * timeouts, decoder, rate and mute flags, logo sequence entries and four dolby* values. Callers
 * fill it through the setters and read it back through the getters. No method checks ranges or
 * links one field to another, so any check has to happen where values are set or used. toString
 * renders most fields as text, one name=value pair per line. Primitive fields default to 0, false
 * or 0.0f unless set, except the dolby* values, which start at -2.
 */
package com.zendarel.video.mgsv_palyer_sdk.widgets.bean;

import com.ixvevik.player.playerConfig.MGSequenceConfig;

import java.util.ArrayList;
import java.util.Map;

/**
 * 功能：咪咕大屏播放器配置类
 */
public class MGSVConfigBean{

    /**
     * CDN 配置表
     */
    private Map cdnMap;

    /**
     * 地址优先类型
     */
    private int addrFamilyPriority;

    /**
     * hls秘钥
     */
    private  String hlsKeyPath;

    /**
     *是否开启硬解
     */
    private boolean isHwDecoder;

    /**
     * DNS缓存
     */
    private String dnsCache;

    /**
     * 快开开关 true 开启 false 不开启
     */
    private boolean hlsQuickStart;

    /**
     * http 长连接开关
     */
    private boolean httpKeepAlive;

    /**
     *播放速率
     */
    private float playbackRate;

    /**
     * 静音播放
     */
    private boolean mutePlay;

    /**
     * rtmp 低延迟模式
     */
    private boolean rtmpLowLatency;

    /**
     * hls 快速 seek
     */
    private boolean isHlsQuickSeek;

    /**
     * 带宽
     */
    private int downloadRate;

    /**
     * hls起播下载片段数
     */
    private int tsDownloadCntPrepared;

    /**
     *  seek的正向加速的缓冲时长
     */
    private int minCachedMSecWhenSeeking;

    /**
     * 缓冲加载超时时长
     */
    private  long bufferingTimeLimit;

    /**
     * 加载超时时长
     */
    private  long loadingTimeout;

    /**
     *预加载缓冲部分数据超时时间
     */
    private  long bufferingTimeout;

    /**
     *重连超时时长
     */
    private  int reconnectTimeout;

    /**
     *flv 探测大小（字节）
     */
    private  int flvProbeSize;

    /**
     * logo地址
     */
    private ArrayList<MGSequenceConfig.SeqInfo> logoSeqInfoList;

    /**
     * 是否自动旋转
     */
    private boolean  isAutoRotate;


    /**
     *杜比相关设置，默认 -2
     */
    private int dolbyEndPoint = -2;
    /**
     * These start at -2 like dolbyEndPoint, not at the int default 0, and each getter returns -2
     * until its setter runs.
     */
    private int dolbyDapOnOff = -2;
    private int dolbyDialogEnhancementGain = -2;
    private int dolbyMainIndex = -2;

    /**
     * HLS视频缓存开关
     */
    private boolean hlsVodCacheEnabled;

    /**
     * 预缓存视频切片
     */
    private boolean bufferDataPrepared;


    public int getAddrFamilyPriority() {
        return addrFamilyPriority;
    }

    public long getBufferingTimeLimit() {
        return bufferingTimeLimit;
    }

    public long getBufferingTimeout() {
        return bufferingTimeout;
    }

    /**
     * Returns the raw Map as stored; it has no key or value types, so callers cast entries
     * themselves, and it is null if setCdnMap was never called.
     */
    public Map getCdnMap() {
        return cdnMap;
    }

    public String getDnsCache() {
        return dnsCache;
    }

    public int getDolbyDapOnOff() {
        return dolbyDapOnOff;
    }

    public int getDolbyDialogEnhancementGain() {
        return dolbyDialogEnhancementGain;
    }

    public int getDolbyEndPoint() {
        return dolbyEndPoint;
    }

    public int getDolbyMainIndex() {
        return dolbyMainIndex;
    }

    public int getDownloadRate() {
        return downloadRate;
    }

    public int getFlvProbeSize() {
        return flvProbeSize;
    }

    public String getHlsKeyPath() {
        return hlsKeyPath;
    }

    public long getLoadingTimeout() {
        return loadingTimeout;
    }

    /**
     * Returns the stored list itself, or null until setLogoSeqInfoList is called.
     */
    public ArrayList<MGSequenceConfig.SeqInfo> getLogoSeqInfoList() {
        return logoSeqInfoList;
    }

    public int getMinCachedMSecWhenSeeking() {
        return minCachedMSecWhenSeeking;
    }

    /**
     * Is 0.0f if setPlaybackRate was never called; no other value is put in its place here.
     */
    public float getPlaybackRate() {
        return playbackRate;
    }

    public int getReconnectTimeout() {
        return reconnectTimeout;
    }

    public int getTsDownloadCntPrepared() {
        return tsDownloadCntPrepared;
    }

    public boolean isAutoRotate() {
        return isAutoRotate;
    }

    public boolean isBufferDataPrepared() {
        return bufferDataPrepared;
    }

    public boolean isHlsQuickSeek() {
        return isHlsQuickSeek;
    }

    public boolean isHlsQuickStart() {
        return hlsQuickStart;
    }

    public boolean isHlsVodCacheEnabled() {
        return hlsVodCacheEnabled;
    }

    public boolean isHttpKeepAlive() {
        return httpKeepAlive;
    }

    public boolean isHwDecoder() {
        return isHwDecoder;
    }

    public boolean isMutePlay() {
        return mutePlay;
    }

    public boolean isRtmpLowLatency() {
        return rtmpLowLatency;
    }

    /**
     * Stores any int; no allowed set of values is checked here.
     */
    public void setAddrFamilyPriority(int addrFamilyPriority) {
        this.addrFamilyPriority = addrFamilyPriority;
    }

    public void setAutoRotate(boolean autoRotate) {
        isAutoRotate = autoRotate;
    }

    public void setBufferDataPrepared(boolean bufferDataPrepared) {
        this.bufferDataPrepared = bufferDataPrepared;
    }

    public void setBufferingTimeLimit(long bufferingTimeLimit) {
        this.bufferingTimeLimit = bufferingTimeLimit;
    }

    public void setBufferingTimeout(long bufferingTimeout) {
        this.bufferingTimeout = bufferingTimeout;
    }

    /**
     * Keeps the caller's map reference, so later changes to that map are seen through getCdnMap.
     */
    public void setCdnMap(Map cdnMap) {
        this.cdnMap = cdnMap;
    }

    public void setDnsCache(String dnsCache) {
        this.dnsCache = dnsCache;
    }

    public void setDolbyDapOnOff(int dolbyDapOnOff) {
        this.dolbyDapOnOff = dolbyDapOnOff;
    }

    public void setDolbyDialogEnhancementGain(int dolbyDialogEnhancementGain) {
        this.dolbyDialogEnhancementGain = dolbyDialogEnhancementGain;
    }

    /**
     * Any int is stored, including -2; after a setter runs, a set -2 cannot be told apart from the
     * default.
     */
    public void setDolbyEndPoint(int dolbyEndPoint) {
        this.dolbyEndPoint = dolbyEndPoint;
    }

    public void setDolbyMainIndex(int dolbyMainIndex) {
        this.dolbyMainIndex = dolbyMainIndex;
    }

    public void setDownloadRate(int downloadRate) {
        this.downloadRate = downloadRate;
    }

    public void setFlvProbeSize(int flvProbeSize) {
        this.flvProbeSize = flvProbeSize;
    }

    public void setHlsKeyPath(String hlsKeyPath) {
        this.hlsKeyPath = hlsKeyPath;
    }

    public void setHlsQuickSeek(boolean hlsQuickSeek) {
        this.isHlsQuickSeek = hlsQuickSeek;
    }

    public void setHlsQuickStart(boolean hlsQuickStart) {
        this.hlsQuickStart = hlsQuickStart;
    }

    public void setHlsVodCacheEnabled(boolean hlsVodCacheEnabled) {
        this.hlsVodCacheEnabled = hlsVodCacheEnabled;
    }

    public void setHttpKeepAlive(boolean httpKeepAlive) {
        this.httpKeepAlive = httpKeepAlive;
    }

    public void setHwDecoder(boolean hwDecoder) {
        isHwDecoder = hwDecoder;
    }

    public void setLoadingTimeout(long loadingTimeout) {
        this.loadingTimeout = loadingTimeout;
    }

    /**
     * Stores the caller's list by reference; passing null makes getLogoSeqInfoList return null.
     */
    public void setLogoSeqInfoList(ArrayList<MGSequenceConfig.SeqInfo> logoSeqInfoList) {
        this.logoSeqInfoList = logoSeqInfoList;
    }

    public void setMinCachedMSecWhenSeeking(int minCachedMSecWhenSeeking) {
        this.minCachedMSecWhenSeeking = minCachedMSecWhenSeeking;
    }

    public void setMutePlay(boolean mutePlay) {
        this.mutePlay = mutePlay;
    }

    /**
     * No range check: 0, negative or NaN rates are stored unchanged.
     */
    public void setPlaybackRate(float playbackRate) {
        this.playbackRate = playbackRate;
    }

    /**
     * reconnectTimeout is an int while loadingTimeout and bufferingTimeout are long, so values
     * beyond Integer.MAX_VALUE do not fit here.
     */
    public void setReconnectTimeout(int reconnectTimeout) {
        this.reconnectTimeout = reconnectTimeout;
    }

    public void setRtmpLowLatency(boolean rtmpLowLatency) {
        this.rtmpLowLatency = rtmpLowLatency;
    }

    public void setTsDownloadCntPrepared(int tsDownloadCntPrepared) {
        this.tsDownloadCntPrepared = tsDownloadCntPrepared;
    }

    /**
     * Builds a multi-line string of name=value pairs in a fixed order. cdnMap, logoSeqInfoList,
     * isAutoRotate and the four dolby* fields are left out, so a field added to the class appears
     * here only if it is also added to this chain.
     */
    @Override
    public String toString() {
        // Unit labels are text only: minCachedMSecWhenSeeking gets 毫秒 (milliseconds),
        // bufferingTimeLimit 秒 (seconds), the three timeouts 微秒 (microseconds) and flvProbeSize 字节
        // (bytes). Null strings print as null, and the last pair has no trailing newline.
        return  "addrFamilyPriority="+addrFamilyPriority+"\n"+
                "hlsKeyPath="+hlsKeyPath+"\n"+
                "isHwDecoder="+isHwDecoder+"\n"+
                "dnsCache="+dnsCache+"\n"+
                "hlsQuickStart="+hlsQuickStart+"\n"+
                "httpKeepAlive="+httpKeepAlive+"\n"+
                "playbackRate="+playbackRate+"\n"+
                "mutePlay="+mutePlay+"\n"+
                "rtmpLowLatency="+rtmpLowLatency+"\n"+
                "isHlsQuickSeek="+isHlsQuickSeek+"\n"+
                "downloadRate="+downloadRate+"\n"+
                "tsDownloadCntPrepared="+tsDownloadCntPrepared+"\n"+
                "minCachedMilliSecondWhenSeeking="+minCachedMSecWhenSeeking+"毫秒\n"+
                "bufferingTimeLimit="+bufferingTimeLimit+"秒\n"+
                "loadingTimeout="+loadingTimeout+"微秒\n"+
                "bufferingTimeout="+bufferingTimeout+"微秒\n"+
                "reconnectTimeout="+reconnectTimeout+"微秒\n"+
                "flvProbeSize="+flvProbeSize+"字节\n"+
                "hls_vod_cache="+ hlsVodCacheEnabled+"\n"+
                "bufferDataPrepared="+bufferDataPrepared;
    }
}
