package com.obvalin.rongfly.core.modules.session.model;

/**
 * A conversation: its kind and the uri of whom it is with (a user, a group, a public account,
 * ...). Each kind tells its own name and portrait.
 */
public abstract class RFSessionBase {

    protected String uri;
    private RFSessionType sessionType;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public RFSessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(RFSessionType sessionType) {
        this.sessionType = sessionType;
    }

    public abstract String getDisplayName();

    public abstract String getPortraitpath();
}
