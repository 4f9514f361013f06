/*
 * Simple XML binding for a group-list reply: a required status code and an optional list of group
 * records.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class RFGetLittleGroupListInfoRspArgs {

    @Element
    private int statusCode;
    /**
     * Not required, so when the list element is absent this field stays null rather than becoming
     * an empty list, and callers must null-check it before iterating.
     */
    @ElementList(required = false)
    private List<RFLitterGroupInfo> circleInfoItem;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<RFLitterGroupInfo> getCircleInfoItem() {
        return circleInfoItem;
    }

    public void setCircleInfoItem(List<RFLitterGroupInfo> circleInfoItem) {
        this.circleInfoItem = circleInfoItem;
    }

    @Override
    public String toString() {
        return "RFGetLittleGroupListInfoRspArgs{" +
                "statusCode=" + statusCode +
                ", circleInfoItem=" + circleInfoItem +
                '}';
    }
}
