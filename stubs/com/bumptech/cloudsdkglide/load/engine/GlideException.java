/*
 * Stand-in for the cloud SDK's renamed copy of Glide (package com.bumptech.cloudsdkglide), which no
 * registry serves: the members that the SDK calls, handing on to the served Glide 4.12.0.
 */
package com.bumptech.cloudsdkglide.load.engine;

/** A failed load: the served GlideException, as its cause. */
public final class GlideException extends Exception {
    public GlideException(com.bumptech.glide.load.engine.GlideException cause) {
        super(cause.getMessage(), cause);
    }
}
