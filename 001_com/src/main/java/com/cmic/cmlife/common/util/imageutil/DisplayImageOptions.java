/*
 * Holds image display settings that a Builder collects. The private constructor copies every
 * Builder field once, and the getters only read those copies. The Builder exposes setters for
 * eight options: placeholder and error resource ids, border width, disk caching, disk cache
 * strategy, preload, centre crop and width. Every other option keeps its Builder default.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DisplayImageOptions {
    /**
     * The Builder defaults both resource ids to 0, not null. A getter returns null only if null
     * was passed to a setter.
     */
    private final Integer placeholderResId;
    private final Integer errorResId;
    private final Drawable placeholderDrawable;
    private final Drawable errorDrawable;
    private final com.bumptech.glide.load.resource.bitmap.BitmapTransformation transformation;
    /**
     * This initializer and the cornerType one are always replaced by the constructor, which copies
     * the Builder's values.
     */
    private int borderWidth = 0;
    private boolean crossFade;
    private int fadeDuration;
    private Size size;
    private boolean cacheInMemory;
    private boolean cacheOnDisk;
    private boolean skipMemoryCache;
    private DiskCache diskCache;
    private float aspectRatio;
    private String tag;
    private boolean centerInside;
    private boolean preload;
    private boolean centerCrop;
    private int width;
    private int height;
    private boolean flipped;
    private CornerType cornerType = CornerType.ALL;

    /**
     * Copies field by field. A later change to the Builder does not affect options that are
     * already built, but Drawable and transformation references are shared rather than copied.
     */
    private DisplayImageOptions(DisplayImageOptions.Builder builder) {
        this.placeholderResId = builder.placeholderResId;
        this.errorResId = builder.errorResId;
        this.placeholderDrawable = builder.placeholderDrawable;
        this.errorDrawable = builder.errorDrawable;
        this.transformation = builder.transformation;
        this.borderWidth = builder.borderWidth;
        this.crossFade = builder.crossFade;
        this.fadeDuration = builder.fadeDuration;
        this.size = builder.size;
        this.cacheInMemory = builder.cacheInMemory;
        this.cacheOnDisk = builder.cacheOnDisk;
        this.skipMemoryCache = builder.skipMemoryCache;
        this.diskCache = builder.diskCache;
        this.aspectRatio = builder.aspectRatio;
        this.tag = builder.tag;
        this.centerInside = builder.centerInside;
        this.preload = builder.preload;
        this.centerCrop = builder.centerCrop;
        this.width = builder.width;
        this.height = builder.height;
        this.flipped = builder.flipped;
        this.cornerType = builder.cornerType;
    }

    public Integer getPlaceholderResId() {
        return this.placeholderResId;
    }

    public Integer getErrorResId() {
        return this.errorResId;
    }

    public Drawable getPlaceholderDrawable() {
        return this.placeholderDrawable;
    }

    public Drawable getErrorDrawable() {
        return this.errorDrawable;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public CornerType getCornerType() {
        return cornerType;
    }

    public boolean isCacheInMemory() {
        return this.cacheInMemory;
    }

    public boolean isCrossFade() {
        return this.crossFade;
    }

    public Size getSize() {
        return this.size;
    }

    public boolean isCacheOnDisk() {
        return this.cacheOnDisk;
    }

    public boolean isSkipMemoryCache() {
        return this.skipMemoryCache;
    }

    public DiskCache getDiskCache() {
        return this.diskCache;
    }

    public float getAspectRatio() {
        return this.aspectRatio;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean isPreload() {
        return this.preload;
    }

    public boolean isCenterCrop() {
        return this.centerCrop;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    /**
     * Nothing in this class assigns width or height, so a Size built here reports 0 by 0.
     */
    public static class Size {
        private int width;
        private int height;

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }
    }

    /**
     * Each constant wraps Glide's DiskCacheStrategy (SOURCE is Glide's DATA, RESULT its RESOURCE), and
     * getStrategy returns it.
     */
    public static enum DiskCache {
        NONE(DiskCacheStrategy.NONE),
        SOURCE(DiskCacheStrategy.DATA),
        RESULT(DiskCacheStrategy.RESOURCE),
        ALL(DiskCacheStrategy.ALL);

        private com.bumptech.glide.load.engine.DiskCacheStrategy strategy;

        private DiskCache(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
            this.strategy = strategy;
        }

        public com.bumptech.glide.load.engine.DiskCacheStrategy getStrategy() {
            return this.strategy;
        }
    }

    /**
     * Only stored and returned here. Which corners are actually rounded depends on the code that
     * reads getCornerType.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        OTHER_TOP_LEFT,
        OTHER_TOP_RIGHT,
        OTHER_BOTTOM_LEFT,
        OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT,
        DIAGONAL_FROM_TOP_RIGHT
    }

    /**
     * Defaults are: resource ids 0; drawables, transformation, size, diskCache and tag null;
     * borderWidth and all other numbers 0; booleans false; corners ALL.
     */
    public static class Builder {
        private Integer placeholderResId = 0;
        private Integer errorResId = 0;
        private Drawable placeholderDrawable = null;
        private Drawable errorDrawable = null;
        private com.bumptech.glide.load.resource.bitmap.BitmapTransformation transformation = null;
        private int borderWidth = 0;
        private boolean crossFade;
        private int fadeDuration;
        private Size size;
        private boolean cacheInMemory;
        private boolean cacheOnDisk;
        private boolean skipMemoryCache;
        /**
         * Stays null unless setDiskCache is called, so code calling getDiskCache must handle null
         * before calling getStrategy.
         */
        private DiskCache diskCache;
        private float aspectRatio;
        private String tag;
        private boolean centerInside;
        private boolean preload;
        private boolean centerCrop;
        private int width;
        private int height;
        private boolean flipped;
        private CornerType cornerType = CornerType.ALL;

        /**
         * Each setter returns the Builder so that calls can be chained, as in new
         * Builder().setWidth(100).setCenterCrop(true).build().
         */
        public DisplayImageOptions.Builder setPlaceholderResId(Integer resId) {
            this.placeholderResId = resId;
            return this;
        }

        public DisplayImageOptions.Builder setErrorResId(Integer resId) {
            this.errorResId = resId;
            return this;
        }

        public DisplayImageOptions.Builder setBorderWidth(int width) {
            this.borderWidth = width;
            return this;
        }

        public DisplayImageOptions.Builder setCacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public DisplayImageOptions.Builder setDiskCache(DiskCache diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public DisplayImageOptions.Builder setPreload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public DisplayImageOptions.Builder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public DisplayImageOptions.Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Can be called more than once. Each call produces a separate options object holding the
         * Builder's values at that moment.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
