/*
 * Stand-in for the GSYVideoPlayer library (com.shuyu.gsyvideoplayer, with its helpers in ug and
 * moe.codeest.enviews and the ijk/exo players in tv.danmaku.ijk.media), which no registry serves.
 * A video player is not rebuilt: these classes carry the members that the app calls, under the
 * names it calls them by, and play nothing.
 */
package tv.danmaku.ijk.media.a;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.b_2;

/** A media player on the exo player. */
public class d implements b_2 {
    private final c source = new c();
    private boolean cache;
    private File cacheDir;
    private Uri uri;

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    /** The source manager. */
    public c o() {
        return source;
    }

    /** Whether to cache what plays. */
    public void g(boolean cache) {
        this.cache = cache;
    }

    public void a(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public void a(Context context, Uri uri, Map<String, String> headers) {
        this.uri = uri;
    }
}
