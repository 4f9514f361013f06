/*
 * Plain data holder for one H5 menu entry with public mutable fields; toString quotes each string
 * field.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

public class RFH5Menu {

    public int type;
    public String key;
    public String script;
    public String color;
    public String code;

    @Override
    public String toString() {
        return "RFH5Menu{" +
                "type=" + type +
                ", key='" + key + '\'' +
                ", script='" + script + '\'' +
                ", color='" + color + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

}
