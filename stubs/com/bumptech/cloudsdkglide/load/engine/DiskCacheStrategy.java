/*
 * Stand-in for the cloud SDK's renamed copy of Glide (package com.bumptech.cloudsdkglide), which no
 * registry serves: the members that the SDK calls, handing on to the served Glide 4.12.0.
 */
package com.bumptech.cloudsdkglide.load.engine;

public final class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
    public static final DiskCacheStrategy NONE = new DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
    public static final DiskCacheStrategy DATA = new DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);
    public static final DiskCacheStrategy RESOURCE = new DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE);
    public static final DiskCacheStrategy AUTOMATIC = new DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC);

    public final com.bumptech.glide.load.engine.DiskCacheStrategy served;

    private DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy served) {
        this.served = served;
    }
}
