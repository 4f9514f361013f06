/*
 * Builds configuration objects for the video player. onlineConfig parses the JSON stored in shared
 * preferences under "config" into an MGSVConfigBean and copies its fields onto a new
 * MGPlayerConfig, which it caches in the static mOnlineConfig. initPlayingVideoConfig returns that
 * cached object, or a fresh one with built-in defaults before any parse has succeeded. Both paths
 * point the player at a local HTTP proxy when setProxyPort finds a port by reflection.
 * LogoConfigAutoChange builds a top-right logo overlay whose image path is the one MGSVLocalImage
 * saved under "BANNER_LOGO".
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendarel.video.mgsv_palyer_sdk.widgets.bean.MGSVConfigBean;
import com.ixvevik.player.playerConfig.MGCDNConfig;
import com.ixvevik.player.playerConfig.MGDolbyConfig;
import com.ixvevik.player.playerConfig.MGPlayerConfig;
import com.ixvevik.player.playerConfig.MGPlayerPropertyConfig;
import com.ixvevik.player.playerConfig.MGSequenceConfig;

import java.lang.reflect.Method;

public class MGSVPlayerInfo {

    //VideoPlayer 默认配置缓存
    private static MGPlayerConfig mOnlineConfig = null;


    //获取sdk版本号
    public static String getMGSVSDKVersion() {
        return "v11.6.0";
    }

    //生成右上角 BANNER_LOGO 水印配置
    public static MGSequenceConfig LogoConfigAutoChange(Context context,double scaleH,double scaleV,double scale){
        MGSVLogUtil.d(MGSVLogUtil.TAG_CONFIG, "scaleH="+scaleH+"scaleV=="+scaleV+"  scale="+scale);
        MGSequenceConfig logolist = new MGSequenceConfig();
        MGSequenceConfig.SeqInfo seqInfo = new MGSequenceConfig.SeqInfo();
        seqInfo.paddingScaleH = scaleH;
        seqInfo.paddingScaleV = scaleV;
        seqInfo.scale = scale;
        seqInfo.type = MGSequenceConfig.SeqType.BANNER_LOGO;
        MGSVLogUtil.i("BANNER_LOGO", "MGSVPlayerInfo LogoConfigAutoChange: getPath "+MGSVLocalImage.getPath(context,"BANNER_LOGO"));
        seqInfo.path = MGSVLocalImage.getPath(context,"BANNER_LOGO");
        seqInfo.alignment = MGSequenceConfig.SeqAlignment.TOP_RIGHT;
        logolist.logoInfos.add(seqInfo);
        return logolist;
    }

    //初始化 播放配置（未有缓存配置时新建，不写入缓存）
    public static MGPlayerConfig initPlayingVideoConfig() {
        MGPlayerConfig config = mOnlineConfig;
        // The instanceof test fails only when mOnlineConfig is null. The defaults built in that
        // case are not cached, so each such call creates another object.
        if (!(config instanceof MGPlayerConfig)){
            config = new MGPlayerConfig();
            //*******播放属性配置相关******//
            config.getPlayerPropertyConfig().hlsQuickStart = true;
            config.getPlayerPropertyConfig().isHlsQuickSeek = true;//第一次seek优化
            config.getPlayerPropertyConfig().isHwDecoder = true;//硬件解码
            config.getPlayerPropertyConfig().bufferingTimeout = 6000000;
            config.getPlayerPropertyConfig().loadingTimeout = 6000000;

            //设置本地代理端口
            setProxyPort(config.getPlayerPropertyConfig());
        }
        return config;
    }

    //获取播放配置
    public static MGPlayerConfig onlineConfig(Context context, boolean isNeedAudioBannerUrl) {
        // 优先获取配置信息
        String configJson = MGSVSharedPreferUtil.read(context, "config");

        // When nothing is stored or parsing returns null, the previous mOnlineConfig is returned
        // unchanged, which is null before the first successful parse.
        if (!TextUtils.isEmpty(configJson)) {
            MGSVConfigBean bean = MGSVPlayerParseTool.parseMGSVConfigBean(configJson, context, false);

            if (bean == null) {
                return mOnlineConfig;
            }

            // A new object each time, so callers holding an earlier config keep its old values.
            mOnlineConfig = new MGPlayerConfig();

            // ***** 播放属性配置 ********
            MGPlayerPropertyConfig playerPropertyConfig = mOnlineConfig
                    .getPlayerPropertyConfig();
            if (playerPropertyConfig != null) {
                playerPropertyConfig.addrFamilyPriority = bean.getAddrFamilyPriority();
                // Values outside 0 to 2 are clamped to 2; for example, 5 and -1 both become 2,
                // while 0, 1 and 2 pass through.
                if(bean.getAddrFamilyPriority()>2||bean.getAddrFamilyPriority()<0){
                    playerPropertyConfig.addrFamilyPriority = 2;//取值范围 0-2
                }
                playerPropertyConfig.hlsKeyPath = bean.getHlsKeyPath();
                playerPropertyConfig.isHwDecoder = bean.isHwDecoder();
                playerPropertyConfig.dnsCache = bean. getDnsCache();
                playerPropertyConfig.hlsQuickStart = bean.isHlsQuickStart();
                playerPropertyConfig.httpKeepAlive = bean.isHttpKeepAlive();
                playerPropertyConfig.playbackRate = bean.getPlaybackRate();
                playerPropertyConfig.bufferingTimeLimit =  bean.getBufferingTimeLimit();
                playerPropertyConfig.loadingTimeout = bean.getLoadingTimeout();
                playerPropertyConfig.bufferingTimeout =  bean.getBufferingTimeout();
                playerPropertyConfig.rtmpLowLatency = bean.isHlsQuickStart();
                playerPropertyConfig.reconnectTimeout = bean.getReconnectTimeout();
                playerPropertyConfig.mutePlay =  bean.isMutePlay();
                playerPropertyConfig.flvProbeSize = bean.getFlvProbeSize();
                playerPropertyConfig.isHlsQuickSeek = bean.isHlsQuickSeek();
                playerPropertyConfig.downloadRate = bean.getDownloadRate();
                playerPropertyConfig.tsDownloadCntPrepared = bean.getTsDownloadCntPrepared();
                playerPropertyConfig.minCachedMilliSecondWhenSeeking = bean.getMinCachedMSecWhenSeeking();
                playerPropertyConfig.hlsVodCacheEnabled = bean.isHlsVodCacheEnabled();
                playerPropertyConfig.bufferDataPrepared = bean.isBufferDataPrepared();
                // Runs after the bean fields are copied, so a port found here sets httpProxy
                // alongside them.
                setProxyPort(playerPropertyConfig);
                MGSVLogUtil.i(MGSVLogUtil.TAG_CONFIG, "Set Player Config == " + playerPropertyConfig.toString());
            }

            // ******* CDN替换相关配置
            MGCDNConfig cdnConfig = mOnlineConfig.getCDNConfig();
            if (cdnConfig != null) {
                // When the bean has no CDN map, the config's own default map is kept.
                if (bean.getCdnMap() != null) {
                    cdnConfig.cdnDomain = bean.getCdnMap();
                }
                MGSVLogUtil.i(MGSVLogUtil.TAG_CONFIG, "Set CDN Config == " + cdnConfig.toString());
            }

            //配置音效
            MGDolbyConfig dolbyConfig = mOnlineConfig.getDolbyConfig();
            if(dolbyConfig != null){
                // A bean value of -2 is replaced by a default: 1 for the on/off switch, gain and
                // endpoint, and 0 for the main index. For example, an endpoint of -2 becomes 1,
                // while 3 stays 3.
                dolbyConfig.mDolbyDapOnOff = bean.getDolbyDapOnOff()==-2? 1 : bean.getDolbyDapOnOff();
                dolbyConfig.mDolbyDialogEnhancementGain = bean.getDolbyDialogEnhancementGain()==-2?1: bean.getDolbyDialogEnhancementGain();
                dolbyConfig.mDolbyEndPoint = bean.getDolbyEndPoint() ==-2?1: bean.getDolbyEndPoint();
                dolbyConfig.mDolbyMainIndex = bean.getDolbyMainIndex()==-2? 0: bean.getDolbyMainIndex();
                MGSVLogUtil.i(MGSVLogUtil.TAG_CONFIG,"Set Dolby Config == " + dolbyConfig.toString());
            }

            //配置水印
            if (isNeedAudioBannerUrl) {
                MGSequenceConfig logoConfig = mOnlineConfig.getLogoConfig();
                if (logoConfig != null) {
                    if (bean.getLogoSeqInfoList() != null) {
                        logoConfig.logoInfos = bean.getLogoSeqInfoList();
                    }
                    MGSVLogUtil.i(MGSVLogUtil.TAG_CONFIG, "Set Logo Config == " + logoConfig.logoInfos.toString());
                }
            }
        }

        return mOnlineConfig;
    }

    private static void setProxyPort(MGPlayerPropertyConfig config){
        try {
            int proxyPort = 0;
            Class cls = Class.forName("com.mgc.downloader.MGProxy");
            Method method = cls.getDeclaredMethod("GetProxyPort");
            proxyPort = (Integer) method.invoke(null);
            if (proxyPort > 0) {
                config.httpProxy = "http://127.0.0.1:" + proxyPort;
            }
        } catch (Exception e) {
            Log.e("MGSVPlayerInfo", "Exception is " + e.toString());
            e.printStackTrace();
        }
    }
}
