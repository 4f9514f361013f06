package com.zendarel.video.components.shareDish.tools;

import android.content.Context;
import android.widget.ImageView;

import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVGlideTools;

/** Shows a picture blurred behind a section, through the SDK's image loader. */
public class MGSVBlurUtil {

    public static void setBlurImage(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        MGSVGlideTools.setBlurImageWithGlide(context, url, 25, 3, 0, 0, 0, 0, imageView);
    }
}
