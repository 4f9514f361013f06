/*
 * Sets the Email session type and returns null for both the display name and the portrait path.
 */
package com.obvalin.rongfly.core.modules.session.model;

public class RFSessionEmail extends RFSessionBase {

    public RFSessionEmail() {
        setSessionType(RFSessionType.Email);
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public String getPortraitpath() {
        return null;
    }

}
