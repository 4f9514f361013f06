package com.cmcc.push.aoe.common;

import java.io.Serializable;

/**
 * An app's push tags, as the SDK hands them over to be reported.
 */
public class TagsInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String appId;
    public String tags;
}
