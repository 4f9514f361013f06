package com.cmic.video;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.cmic.video.cast.upnp.CastManager;
import com.shuyu.gsyvideoplayer.d.e;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.b_2;

/**
 * Process-wide singleton. The application field stays null until init is called.
 */
public class VideoApp {
    private Application application;
    private static final VideoApp INSTANCE = new VideoApp();
    private VideoApp(){

    }

    public static VideoApp getInstance() {
        return INSTANCE;
    }

    /**
     * Expects the host Application. A second call replaces the stored application and repeats the
     * registrations and the cast start.
     */
    public void init(Application application){
        this.application = application;
        e.a(tv.danmaku.ijk.media.a.a_2.class);
        com.shuyu.gsyvideoplayer.a.a.a(ExoPlayerCacheManager.class);
        CastManager.getInstance().start();
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Accepts only players of type tv.danmaku.ijk.media.a.d. Any other player type throws
     * UnsupportedOperationException.
     */
    public static class ExoPlayerCacheManager implements com.shuyu.gsyvideoplayer.a.b {
        protected tv.danmaku.ijk.media.a.c exoCache;

        @Override
        public void a(Context context, b_2 player, String url, Map<String, String> headers, File cacheDir) {
            if (player instanceof tv.danmaku.ijk.media.a.d) {
                tv.danmaku.ijk.media.a.d mediaPlayer = (tv.danmaku.ijk.media.a.d) player;
                // exoCache is captured before the source is set. b() reports false until this has
                // run, and again after a() clears it.
                exoCache = mediaPlayer.o();
                mediaPlayer.g(true);
                mediaPlayer.a(cacheDir);
                mediaPlayer.a(context, Uri.parse(url), headers);
            } else {
                throw new UnsupportedOperationException("ExoPlayerCacheManager only support IjkExo2MediaPlayer");
            }
        }

        @Override
        public void a(Context context, File cachePath, String url) {
            tv.danmaku.ijk.media.a.c.a(context, cachePath, url);
        }

        @Override
        public void a() {
            exoCache = null;
        }

        @Override
        public boolean b() {
            // Returns false before any player has been handled, and after a() has cleared the
            // reference.
            return exoCache != null && exoCache.b();
        }

        @Override
        public boolean b(Context context, File cachePath, String url) {
            return tv.danmaku.ijk.media.a.c.b(context, cachePath, url);
        }

        @Override
        public void a(com.shuyu.gsyvideoplayer.a.b.a cacheFile) {
        }
    }

}
