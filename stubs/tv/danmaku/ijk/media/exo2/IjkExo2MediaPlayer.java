/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with the views of
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, some under the
 * short names of the build it was made against, and play nothing.
 */
package tv.danmaku.ijk.media.exo2;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** A media player on the exo player. */
public class IjkExo2MediaPlayer implements IMediaPlayer {
    private final ExoSourceManager source = new ExoSourceManager();
    private boolean cache;
    private File cacheDir;
    private Uri uri;

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    /** The source manager. */
    public ExoSourceManager getExoHelper() {
        return source;
    }

    /** Whether to cache what plays. */
    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) {
        this.uri = uri;
    }
}
