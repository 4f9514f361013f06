/*
 * Stand-in for the cloud SDK's renamed copy of Glide (package com.bumptech.cloudsdkglide), which no
 * registry serves: the members that the SDK calls, handing on to the served Glide 4.12.0.
 */
package com.bumptech.cloudsdkglide.request.target;

import com.bumptech.cloudsdkglide.request.transition.Transition;

public abstract class SimpleTarget<Z> extends com.bumptech.glide.request.target.CustomTarget<Z> {
    public abstract void onResourceReady(Z resource, Transition<? super Z> transition);

    @Override
    public final void onResourceReady(Z resource, com.bumptech.glide.request.transition.Transition<? super Z> transition) {
        onResourceReady(resource, transition == null ? null : new Transition<Z>() {
        });
    }

    @Override
    public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
    }
}
