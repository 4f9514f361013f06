/*
 * Prefetches playback data for a video pid by asking the server for its video info, parsing the
 * play-URL bean with the manifest channel ID, and handing that bean's URL to the preloader for
 * asynchronous loading. The request uses three fixed false flags and the rate type read from the
 * context. A static list of pids acts as a process-wide "already fetched" set: a pid enters it
 * only in the success callback, so failed pids can be requested again. ThreadManagerShutdown shuts
 * down MGSVThreadManager's long pool.
 */
package com.zendarel.video.components;

import android.content.Context;
import android.util.Log;

import com.zendarel.mgsv.sdk.common.ManifestUtils;
import com.zendarel.video.components.shareDish.net.MGSVThreadManager;
import com.zendarel.video.components.widgets.bean.MGSVPlayUrlBean;
import com.zendarel.video.components.widgets.bean.display.parse.MGSVParseTools;
import com.zendarel.video.components.widgets.network.MGSVServer;
import com.zendarel.video.components.widgets.util.RateTypeUtil;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVNetHandler2;

import java.util.ArrayList;

public class MGVideoInfoHelper {
    private static String  TAG = MGVideoInfoHelper.class.getSimpleName();
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private volatile static MGVideoInfoHelper instance = null;
    /**
     * Pids whose info request succeeded; it is static and nothing here removes entries, so it
     * grows by one per distinct successful pid.
     */
    private static ArrayList<String> pidList = new ArrayList<>();

    private MGVideoInfoHelper() {}

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static MGVideoInfoHelper getInstance(){
        if (instance == null) {
            synchronized (MGVideoInfoHelper.class) {
                if (instance == null) {
                    instance = new MGVideoInfoHelper();
                }
            }
        }
        return instance;
    }

    public void ThreadManagerShutdown(){
        MGSVThreadManager.getLongPool().shutdown();
    }

    public void getVideoInfoByPid(Context context, String pid){
        Log.d(TAG,"getVideoInfoByPid pid is + "+pid);
        // Only completed successes are skipped; a pid whose request is still in flight or has
        // failed goes through again.
        if(pidList.contains(pid)){
            Log.d(TAG,"getVideoInfoByPid pid is exist ");
            return;
        }

        boolean isPay = false;
        boolean isVideo = false;
        boolean isPassPid = false;
        int channelTypeRate = RateTypeUtil.getRateType(context);
        MGSVServer.getMGSVServer(context).
                getVideoInfo(pid, isPay, isVideo, isPassPid, channelTypeRate, new MGSVNetHandler2() {
                    @Override
                    public void onSuccess(String result) {
                        // The pid is recorded before parsing and preloading, so it counts as
                        // fetched even if a later step in this callback throws.
                        pidList.add(pid);
                        String channelId = ManifestUtils.Companion.getChannelID(context);
                        MGSVPlayUrlBean mgsvPlayUrlBean = MGSVParseTools.parseMGSVPlayUrlBean(channelId,result);
                        MGPreloader.getInstance().AsyncLoadData(mgsvPlayUrlBean.getUrlInfo_url());
                    }

                    @Override
                    public void onFail(String result, Exception e) {
                        Log.d(TAG,"获取播放地址失败 result + " + result);
                    }
                });
    }

}
