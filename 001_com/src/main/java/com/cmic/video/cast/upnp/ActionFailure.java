/*
 * Bundles an action with an optional UpnpResponse and error message as an Event; the one-argument
 * constructor leaves response and errorMessage null.
 */
package com.cmic.video.cast.upnp;

import org.fourthline.cling.model.message.UpnpResponse;

public class ActionFailure implements Event<org.fourthline.cling.model.action.c> {
    private org.fourthline.cling.model.action.c action;
    private UpnpResponse response;
    private String errorMessage;


    public ActionFailure(org.fourthline.cling.model.action.c action) {
        this.action = action;
    }

    public ActionFailure(org.fourthline.cling.model.action.c action, UpnpResponse response, String errorMessage) {
        this.action = action;
        this.response = response;
        this.errorMessage = errorMessage;
    }
}
