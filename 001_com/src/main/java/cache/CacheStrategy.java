package cache;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * How the ring cards' small icons are kept on disk: the fetched picture, so that each size is made
 * from it.
 */
public class CacheStrategy {

    public static DiskCacheStrategy create() {
        return DiskCacheStrategy.DATA;
    }
}
