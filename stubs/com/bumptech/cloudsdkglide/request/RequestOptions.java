/*
 * Stand-in for the cloud SDK's renamed copy of Glide (package com.bumptech.cloudsdkglide), which no
 * registry serves: the members that the SDK calls, handing on to the served Glide 4.12.0.
 */
package com.bumptech.cloudsdkglide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {
    public final com.bumptech.glide.request.RequestOptions served;

    private RequestOptions(com.bumptech.glide.request.RequestOptions served) {
        this.served = served;
    }

    public static RequestOptions bitmapTransform(Transformation<Bitmap> transformation) {
        return new RequestOptions(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation));
    }
}
