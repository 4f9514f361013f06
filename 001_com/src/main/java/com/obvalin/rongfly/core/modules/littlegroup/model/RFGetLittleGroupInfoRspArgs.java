/*
 * Simple XML binding for a single-group reply: a required status code plus an optional group
 * record.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

import org.simpleframework.xml.Element;

public class RFGetLittleGroupInfoRspArgs {

    /**
     * Required, so XML without this element fails to deserialize.
     */
    @Element
    private int statusCode;
    /**
     * Optional, so this stays null when the reply has no group element.
     */
    @Element(required = false)
    private RFLitterGroupInfo circleInfoItem;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public RFLitterGroupInfo getCircleInfoItem() {
        return circleInfoItem;
    }

    public void setCircleInfoItem(RFLitterGroupInfo circleInfoItem) {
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
