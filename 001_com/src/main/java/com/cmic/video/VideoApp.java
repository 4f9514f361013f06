/*
 * Holds the Application in a process-wide singleton. On init it points the player library at the
 * Exo2 player manager and at the Exo-based cache manager, then starts casting. The cache manager
 * gives each IjkExo2MediaPlayer its cache directory and URL, and keeps that player's source helper
 * so cache status can be queried until release.
 */
package com.cmic.video;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.cmic.video.cast.upnp.CastManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoApp {
    private Application application;
    private static final VideoApp INSTANCE = new VideoApp();
    private VideoApp(){

    }

    public static VideoApp getInstance() {
        return INSTANCE;
    }

    /**
     * Call this before getApplication or CommonUtils.dp2px is used. The application is stored
     * before the factories and the cast manager are touched.
     */
    public void init(Application application){
        this.application = application;
        PlayerFactory.setPlayManager(tv.danmaku.ijk.media.exo2.Exo2PlayerManager.class);
        com.shuyu.gsyvideoplayer.cache.CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        CastManager.getInstance().start();
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Accepts only players of type tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer. Any other player type throws
     * UnsupportedOperationException.
     */
    public static class ExoPlayerCacheManager implements com.shuyu.gsyvideoplayer.cache.ICacheManager {
        /**
         * Source helper of the most recent player handled by doCacheLogic, which hadCached reads.
         */
        protected tv.danmaku.ijk.media.exo2.ExoSourceManager exoCache;

        @Override
        public void doCacheLogic(Context context, IMediaPlayer player, String url, Map<String, String> headers, File cacheDir) {
            if (player instanceof tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer) {
                tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer mediaPlayer = (tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer) player;
                // exoCache is captured before the source is set. hadCached() reports false until this has
                // run, and again after release() clears it.
                exoCache = mediaPlayer.getExoHelper();
                mediaPlayer.setCache(true);
                mediaPlayer.setCacheDir(cacheDir);
                mediaPlayer.setDataSource(context, Uri.parse(url), headers);
            } else {
                throw new UnsupportedOperationException("ExoPlayerCacheManager only support IjkExo2MediaPlayer");
            }
        }

        @Override
        public void clearCache(Context context, File cachePath, String url) {
            // The call is static, so clearing works whether or not doCacheLogic has run.
            tv.danmaku.ijk.media.exo2.ExoSourceManager.clearCache(context, cachePath, url);
        }

        @Override
        public void release() {
            exoCache = null;
        }

        @Override
        public boolean hadCached() {
            // Returns false before any player has been handled, and after release() has cleared the
            // reference.
            return exoCache != null && exoCache.hadCached();
        }

        @Override
        public boolean cachePreview(Context context, File cachePath, String url) {
            return tv.danmaku.ijk.media.exo2.ExoSourceManager.cachePreView(context, cachePath, url);
        }

        /**
         * The listener is neither stored nor called.
         */
        @Override
        public void setCacheAvailableListener(com.shuyu.gsyvideoplayer.cache.ICacheManager.ICacheAvailableListener cacheFile) {
        }
    }

}
