/*
 * Stand-in for Google's app indexing API (see AppIndex): the page that an action is about, its name
 * and address.
 */
package com.google.android.gms.appindexing;

import android.net.Uri;

public class Thing {

    private final String name;
    private final Uri url;

    private Thing(String name, Uri url) {
        this.name = name;
        this.url = url;
    }

    public static class Builder {
        private String name;
        private Uri url;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public Thing build() {
            return new Thing(name, url);
        }
    }
}
