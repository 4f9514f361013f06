/*
 * Stand-in for the cloud SDK's renamed copy of Glide (package com.bumptech.cloudsdkglide), which no
 * registry serves: the members that the SDK calls, handing on to the served Glide 4.12.0.
 */
package com.bumptech.cloudsdkglide.request.transition;

/** The transition that the served Glide hands to a target; the SDK only passes it on. */
public interface Transition<R> {
}
