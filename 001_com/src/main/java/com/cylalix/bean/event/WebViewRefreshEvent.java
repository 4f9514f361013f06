/*
 * Carries one boolean flag, always set from the constructor argument.
 */
package com.cylalix.bean.event;

public class WebViewRefreshEvent {
    public boolean refresh = false;

    public WebViewRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
