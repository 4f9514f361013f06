/*
 * Carries one column entry from a GetColumnResBack reply, holding the reference, not a copy.
 */
package com.cylalix.bean.event;

import com.cylalix.bean.home.GetColumnResBack;

public class HomeTabEvent {
    public GetColumnResBack.BodyBean homePagedata;

    public HomeTabEvent(GetColumnResBack.BodyBean homePagedata) {
        this.homePagedata = homePagedata;
    }
}
