/*
 * Stand-in for the cloud SDK's renamed copy of Glide (package com.bumptech.cloudsdkglide), which no
 * registry serves: the members that the SDK calls, handing on to the served Glide 4.12.0.
 */
package com.bumptech.cloudsdkglide.request;

import com.bumptech.cloudsdkglide.load.DataSource;
import com.bumptech.cloudsdkglide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

public interface RequestListener<R> {
    boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource);
}
