/*
 * Data holder for a middle navigation item: a type, key and color, all public and unchecked.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

public class RFH5NavigationMiddle {

    public int type;
    public String key;
    public String color;

    @Override
    public String toString() {
        return "RFH5NavigationMiddle{" +
                "type=" + type +
                ", key='" + key + '\'' +
                ", color=" + color +
                '}';
    }
}
