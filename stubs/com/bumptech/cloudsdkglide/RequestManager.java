/*
 * Stand-in for the cloud SDK's renamed copy of Glide (package com.bumptech.cloudsdkglide), which no
 * registry serves: the members that the SDK calls, handing on to the served Glide 4.12.0.
 */
package com.bumptech.cloudsdkglide;

import android.net.Uri;
import android.view.View;

import java.io.File;

public class RequestManager {
    private final com.bumptech.glide.RequestManager manager;

    RequestManager(com.bumptech.glide.RequestManager manager) {
        this.manager = manager;
    }

    public RequestBuilder asGif() {
        return new RequestBuilder(manager.asGif());
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(manager.load(resourceId));
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(manager.load(uri));
    }

    public RequestBuilder load(String string) {
        return new RequestBuilder(manager.load(string));
    }

    public RequestBuilder load(File file) {
        return new RequestBuilder(manager.load(file));
    }

    public void clear(View view) {
        manager.clear(view);
    }
}
