/*
 * Loads an image from a URL or a resource id into an ImageView with Glide, building one
 * RequestOptions from whichever optional arguments are set. getPicScale turns the app's memory
 * class into a factor that shrinks any requested override size. Plain requests go straight into
 * the view. When a corner radius or circle is asked for, the image is loaded as a bitmap and
 * wrapped in a RoundedBitmapDrawable by a custom target. Any exception thrown while building or
 * starting the request is swallowed.
 */
package com.zendarel.mgsv.sdk.glide

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.zendarel.mgsv.sdk.download.R
import java.lang.ref.SoftReference

/**
 * Takes 30% of the per-app heap limit in MB and divides it by 64, keeping the result between 0.3
 * and 1; for example 128 gives 38.4/64 = 0.6, 256 gives 1.2 which becomes 1, and 48 gives 0.225
 * which becomes 0.3, while a null context gives 0.
 */
private fun getPicScale(context: Context?): Float {
    var readerScale = 0f
    if (context != null) {
        // Every path through the body ends in a break, so this loop runs exactly once and the
        // labels only serve as early exits.
        function@ while (true) {
            val activityManager =
                context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mem_max = activityManager.memoryClass * 0.3f
            val needscale = mem_max / (64f)
            if (needscale < 30f / 100) {
                readerScale = 0.3f
                break@function
            } else {
                readerScale =
                    if (needscale > 1) 1f else needscale
            }
            break@function
        }
    }
    return readerScale
}

fun glide(
    context: Context?,
    imageView: ImageView?,
    url: String?,
    resourceId: Int = 0,
    width: Int = 0,
    height: Int = 0,
    errorRes: Int = 0,
    placeholderRes: Int = 0,
    angleRound: Float = 0f,
    roundCorner: Int = 0,
    centerCrop: Boolean = false,
    defaultPlaceholder: Boolean = false,
    circle: Boolean = false,
    blurRadius: Int = 0,
    blurSample: Int = 0,
    listener: RequestListener<Drawable?>? = null
) {
    // With no context or view nothing is loaded and the listener is never called.
    if (context == null || imageView == null)
        return
    try {
        val picScale = getPicScale(context)
        // If the soft reference is cleared before get() is called below, the load is skipped
        // without any callback.
        val imageViewRef = SoftReference(imageView)
        val options = RequestOptions()
            .skipMemoryCache(false)
        if (width > 0 && height > 0) {
            // The override applies only when both sizes are positive and is scaled down, e.g.
            // 400x300 with a factor of 0.6 requests 240x180.
            options.override((width * picScale).toInt(), (height * picScale).toInt())
        }
        if (errorRes != 0) {
            options.error(errorRes)
        }
        if (placeholderRes != 0) {
            options.placeholder(placeholderRes)
        }
        val transformations = ArrayList<Transformation<Bitmap>>()
        if (centerCrop) {
            options.centerCrop()
            // transform() below replaces the transformation that centerCrop() set, so CenterCrop
            // is also put first in the list, which lets the corner and blur steps work on the
            // cropped bitmap.
            transformations.add(CenterCrop())
        }
        if (defaultPlaceholder) {
            // Set after placeholderRes, so this built-in placeholder wins when both are given.
            options.placeholder(R.drawable.default_placeholder)
        }
        if (roundCorner != 0) {
            transformations.add(MGSVGlideRoundTransform(context, roundCorner))
        }
        // This is added after the round-corner transformation, so when both are given it is applied second.
        if (blurRadius > 0 && blurSample > 0) {
            transformations.add(MGSVBlurTransformation(context, blurRadius, blurSample))
        }
        if (transformations.isNotEmpty()) {
            options.transform(*transformations.toTypedArray())
        }
        // A non-empty url always takes precedence over resourceId, and when neither is set no
        // request is made.
        if (angleRound == 0f && !circle) {
            if (!TextUtils.isEmpty(url)) {
                imageViewRef.get()?.let {
                    Glide.with(context).load(url)
                        .apply(options)
                        .listener(listener)
                        .into(it)
                }
            } else if (resourceId != 0) {
                imageViewRef.get()?.let {
                    Glide.with(context).load(resourceId)
                        .apply(options)
                        .listener(listener)
                        .into(it)
                }
            }
        } else {
            // In setResource a non-zero angleRound takes precedence over circle, so both together
            // give rounded corners rather than a circle.
            val target: BitmapImageViewTarget =
                object : BitmapImageViewTarget(imageViewRef.get()) {
                    override fun setResource(bitmap: Bitmap?) {
                        val drawable =
                            RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                        if (angleRound != 0f) {
                            drawable.cornerRadius = angleRound
                        } else if (circle) {
                            drawable.isCircular = circle
                        }
                        imageView.setImageDrawable(drawable)
                    }
                }
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).asBitmap()
                    .load(url).apply(options)
                    .into(target)
            } else if (resourceId != 0) {
                Glide.with(context).asBitmap()
                    .load(resourceId).apply(options)
                    .into(target)
            }
        }
    } catch (e: Exception) {

    }
}
