/*
 * Stand-in for the cloud SDK's renamed copy of Glide (package com.bumptech.cloudsdkglide), which no
 * registry serves: the members that the SDK calls, handing on to the served Glide 4.12.0.
 */
package com.bumptech.cloudsdkglide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(com.bumptech.glide.Glide.with(context));
    }
}
