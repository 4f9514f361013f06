/*
 * Wraps a list of group member records under the single field "data".
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

import java.util.List;

public class RFJsDataType {

    /**
     * Package-private with no access modifier, so outside code must go through the getter and
     * setter.
     */
    List<RFLitleGroupMemberInfo> data;

    public List<RFLitleGroupMemberInfo> getData() {
        return data;
    }

    public void setData(List<RFLitleGroupMemberInfo> data) {
        this.data = data;
    }
}
