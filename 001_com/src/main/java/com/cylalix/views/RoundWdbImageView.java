/*
 * Image view subclass that, once the parent constructor has run, replaces the inherited
 * imageLoader and imageHelper with a loader from ImageLoaderFactory and a new XImageHelper for
 * this context.
 */
package com.cylalix.views;

import android.content.Context;
import android.util.AttributeSet;

import com.cylalix.wicity.core.image.loader.ImageLoaderFactory;

public class RoundWdbImageView extends WebImageView {

    public RoundWdbImageView(Context context) {
        this(context, null);
    }

    public RoundWdbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imageLoader = ImageLoaderFactory.getImageLoader(context);
        imageHelper = new XImageHelper(context, imageLoader);
    }

}
