/*
 * Wraps GlideUtilKt.glide, a single call with sixteen positional arguments, in overloads that each
 * fill a few slots and pass zero, false or null for the rest. Context, view and url go in the
 * first three slots, and width and height in the fifth and sixth. Later slots carry options such
 * as the centre-crop flag in the eleventh and a RequestListener in the last. Overloads that
 * receive an ImageView but no size take the size from the view, preferring its layout params over
 * its measured size.
 */
package com.zendarel.video.mgsv_palyer_sdk.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.zendarel.mgsv.sdk.glide.GlideUtilKt;

public class MGSVGlideTools {

    /**
     * 给view 加载不同圆角背景图片,使用glide 加载
     * @param url  加载图片的url
     * @param imageWidth 图片实际加载的宽度
     * @param imageView  要加载图片的控件
     * @param corners  此图片的圆角
     */
    public static void seCornerImage(Context mContext, String url, final int imageWidth, final ImageView imageView, final int corners) {
        // Layout params replace the measured size whenever they are present, so MATCH_PARENT or
        // WRAP_CONTENT reaches Glide as -1 or -2; without params, a view that is not yet laid out
        // gives 0 x 0.
        if (imageView == null) {
            return;
        }
        int width = 0;
        int height = imageView.getHeight();
        width = imageView.getWidth();
        if (imageView.getLayoutParams() != null) {
            height = imageView.getLayoutParams().height;
            width = imageView.getLayoutParams().width;
        }
        // imageWidth goes in the seventh slot and corners, an int widened to float, in the ninth;
        // the eleventh flag is true here.
        GlideUtilKt.glide(mContext, imageView, url, 0, width, height, imageWidth, 0, corners, 0, true,
                false, false, 0, 0, null);
    }

    /**
     * 使用Glide设置毛玻璃
     */
    public static void setBlurImageWithGlide(Context context, String urlId, int blur, int sampling,
                                             int overrideWidth, int overrideHeight, int placeholderId, int errorId,
                                             ImageView imageView) {

        // blur and sampling take the seventh and eighth slots, and placeholderId and errorId the
        // fourteenth and fifteenth; imageView is passed on without a null check.
        GlideUtilKt.glide(context, imageView, urlId, 0, overrideWidth, overrideHeight, blur, sampling,
                0.0f, 0, false, false, false, placeholderId, errorId, null);
    }

    /**
     * 圆形图片加载
     */
    public static void setCircleImage(Context mContext, String url, int placeholderId, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        int width = 0;
        int height = imageView.getHeight();
        width = imageView.getWidth();
        if (imageView.getLayoutParams() != null) {
            height = imageView.getLayoutParams().height;
            width = imageView.getLayoutParams().width;
        }
        // placeholderId takes the seventh slot here, and this is the only overload that sets the
        // thirteenth flag.
        GlideUtilKt.glide(mContext, imageView, url, 0, width, height, placeholderId, 0, 0.0f, 0, true,
                false, true, 0, 0, null);
    }


    /**
     * 使用glide加载图片的工具
     */
    public static void setImageWithGlide(Context mContext, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        int width = 0;
        int height = imageView.getHeight();
        width = imageView.getWidth();
        if (imageView.getLayoutParams() != null) {
            height = imageView.getLayoutParams().height;
            width = imageView.getLayoutParams().width;
        }
        // Passes only the url and the view's size; every option slot is zero or false.
        GlideUtilKt.glide(mContext, imageView, url, 0, width, height, 0, 0, 0.0f, 0, false, false, false,
                0, 0, null);
    }


    /**
     * @param imageView        : 加载图片的容器
     * @param url              : 图片url
     * @param useCenterCrop    : 是否裁剪
     */
    public static void setImageWithGlide(Context mContext, String url, ImageView imageView, boolean useCenterCrop) {
        if (imageView == null) {
            return;
        }

        int width = 0;
        int height = imageView.getHeight();
        width = imageView.getWidth();
        if (imageView.getLayoutParams() != null) {
            height = imageView.getLayoutParams().height;
            width = imageView.getLayoutParams().width;
        }

        GlideUtilKt.glide(mContext, imageView, url, 0, width, height, 0, 0, 0.0f, 0, useCenterCrop, false,
                false, 0, 0, null);
    }



    /**
     * @param mContext         上下文
     * @param url              图片url
     * @param imageView        : 加载图片的容器
     * @param placeholderId    占位图片
     */
    public static void setImageWithGlide(Context mContext, String url, ImageView imageView, int placeholderId) {
        if (imageView == null) {
            return;
        }
        int width = 0;
        int height = imageView.getHeight();
        width = imageView.getWidth();
        if (imageView.getLayoutParams() != null) {
            height = imageView.getLayoutParams().height;
            width = imageView.getLayoutParams().width;
        }

        // placeholderId goes in the tenth slot.
        GlideUtilKt.glide(mContext, imageView, url, 0, width, height, 0, 0, 0.0f, placeholderId, false,
                false, false, 0, 0, null);
    }


    /**
     * @param mContext         上下文
     * @param url              图片url
     * @param imageWidth       图片宽
     * @param imageHeight      图片高
     * @param imageView        : 加载图片的容器
     * @param placeholderId    默认图片
     */
    public static void setImageWithGlide(Context mContext, String url, int imageWidth, int imageHeight, ImageView imageView, int placeholderId) {
        // Sizes come from the caller rather than the view, and imageView is passed on without a
        // null check.
        GlideUtilKt.glide(mContext, imageView, url, 0, imageWidth, imageHeight, 0, 0, 0.0f, placeholderId,
                false, false, false, 0, 0, null);
    }


    /**
     * @param imageWidth    : 加载图片的宽
     * @param imageHeight   : 加载图片的高
     * @param useCenterCrop : 是否裁剪
     */
    public static void setImageWithGlide(Context mContext, String url, int imageWidth, int imageHeight, ImageView imageView, boolean useCenterCrop) {
        GlideUtilKt.glide(mContext, imageView, url, 0, imageWidth, imageHeight, 0, 0, 0.0f, 0, useCenterCrop, false,
                false, 0, 0, null);
    }


    /**
     * @param context    : 上下文
     * @param url        : 图片url
     * @param imageWidth 图片宽
     * @param imageHeight 图片高
     * @param imageView  : 加载图片的容器
     */
    public static void setImageWithGlide(Context context, String url, int imageWidth, int imageHeight, ImageView imageView) {

        GlideUtilKt.glide(context, imageView, url, 0, imageWidth, imageHeight, 0, 0, 0.0f, 0, false, false,
                false, 0, 0, null);
    }


    /**
     * @param urlId        : 图片url
     * @param overrideWidth    : 图片宽度
     * @param overrideHeight   : 图片高度
     * @param imageView         : 加载图片的容器
     */
    public static void setImageWithGlide(Context context, String urlId, String overrideWidth, String overrideHeight, ImageView imageView) {
        // Both sizes start at 0, so whatever fails to parse stays 0, e.g. 300 and abc give 300 x
        // 0; a null string also throws NumberFormatException and ends the same way.
        int imageWidth = 0;
        int imageHeight = 0;

        try {
            imageWidth = Integer.parseInt(overrideWidth);
            imageHeight = Integer.parseInt(overrideHeight);
        } catch (Exception e) {
            MGSVLogUtil.e("MGSVLogUtil", "加载图片的width, height 不能转换程 Int 类型 " + e.getMessage());
        }

        GlideUtilKt.glide(context, imageView, urlId, 0, imageWidth, imageHeight, 0, 0, 0.0f, 0, false, false,
                false, 0, 0, null);
    }

    /**
     * @param context          : 上下文
     * @param urlId            : 图片url
     * @param bitmapTransformer  ：图片转换器
     * @param imageView        : 加载图片的容器
     */
    public static void setImageWithGlide(Context context, String urlId, int bitmapTransformer, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        int width = 0;
        int height = imageView.getHeight();
        width = imageView.getWidth();
        if (imageView.getLayoutParams() != null) {
            height = imageView.getLayoutParams().height;
            width = imageView.getLayoutParams().width;
        }

        // bitmapTransformer is passed in the seventh slot.
        GlideUtilKt.glide(context, imageView, urlId, 0, width, height, bitmapTransformer, 0, 0.0f, 0,
                false, false, false, 0, 0, null);
    }

    public static void setImageWithGlide(Context mContext, String url, int placeholderId, int blur, int overrideWidth, int overrideHeight,
                                         ImageView imageView) {
        // placeholderId and blur fill the seventh and eighth slots; otherwise this call is the
        // same as the last overload without its listener.
        GlideUtilKt.glide(mContext, imageView, url, 0, overrideWidth, overrideHeight, placeholderId, blur,
                0.0f, 0, false, false, false, 0, 0, null);
    }


    public static void setImageWithGlide(Context context, int placeholderId, ImageView imageView) {
        // The only overload that fills the fourth slot, with placeholderId, while passing an empty
        // url and a 0 x 0 size.
        GlideUtilKt.glide(context, imageView, "", placeholderId, 0, 0, 0, 0, 0.0f, 0, false,
                false, false, 0, 0, null);

    }

    public static void setImageWithGlide(Context mContext, String url, int placeholderId, int blur, int overrideWidth, int overrideHeight,
                                         ImageView imageView, RequestListener<Drawable> drawableRequestBuilder) {
        // Same as the overload taking placeholderId and blur, plus a RequestListener in the last
        // slot, which every other overload leaves null.
        GlideUtilKt.glide(mContext, imageView, url, 0, overrideWidth, overrideHeight, placeholderId, blur,
                0.0f, 0, false, false, false, 0, 0, drawableRequestBuilder);
    }



}
