/*
 * Carries one boolean; the false initializer is always replaced on construction.
 */
package com.cylalix.bean.event;

public class MainRefreshEvent {
    public boolean refresh = false;

    public MainRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
