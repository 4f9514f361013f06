/*
 * Stand-in for the cloud SDK's renamed copy of Glide (package com.bumptech.cloudsdkglide), which no
 * registry serves: the members that the SDK calls, handing on to the served Glide 4.12.0.
 */
package com.bumptech.cloudsdkglide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.cloudsdkglide.load.Transformation;

public class CenterCrop extends com.bumptech.glide.load.resource.bitmap.CenterCrop implements Transformation<Bitmap> {
}
