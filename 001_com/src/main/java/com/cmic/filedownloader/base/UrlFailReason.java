/*
 * Failure that also records the URL involved. The URL is stored only after FailReason's
 * constructor returns, so hooks that run during classification see it as null.
 */
package com.cmic.filedownloader.base;

public abstract class UrlFailReason extends FailReason {

    private String url;

    public UrlFailReason(String url, String message, String type) {
        super(message, type);
        setUrl(url);
    }

    public UrlFailReason(String url, Throwable throwable) {
        super(throwable);
        setUrl(url);
    }

    private void setUrl(String url) {
        this.url = url;
    }
}
