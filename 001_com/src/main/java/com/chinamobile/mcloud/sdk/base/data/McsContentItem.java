package com.chinamobile.mcloud.sdk.base.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * A file that changed, in the recent-changes lists.
 */
@Root(name = "item", strict = false)
public class McsContentItem implements Serializable {
    @Element(name = "recordId", required = false)
    public long recordId;

    @Element(name = "contentInfo", required = false)
    public McsContentInfo contentInfo;

    public boolean isSelected;
}
