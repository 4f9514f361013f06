/*
 * Data holder for a left-hand navigation item with public fields; in toString color is printed
 * without quotes, unlike the other strings.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

public class RFH5NavigationLeft {

    public int type;
    public String key;
    public String script;
    public String color;
    public String code;

    @Override
    public String toString() {
        return "RFH5NavigationLeft{" +
                "type=" + type +
                ", key='" + key + '\'' +
                ", script='" + script + '\'' +
                ", color=" + color +
                ", code='" + code + '\'' +
                '}';
    }

}
