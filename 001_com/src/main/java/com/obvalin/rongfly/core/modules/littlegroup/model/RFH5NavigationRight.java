/*
 * Data holder for a right-hand navigation item, which alone among the navigation types carries a
 * status and a list of menu strings.
 */
package com.obvalin.rongfly.core.modules.littlegroup.model;

import java.util.List;

public class RFH5NavigationRight {

    public int type;
    public String key;
    public String script;
    public String color;
    public String code;
    public String status;
    public List<String> menu;

    @Override
    public String toString() {
        // The text omits code and status, so log output does not show those two fields.
        return "RFH5NavigationRight{" +
                "type=" + type +
                ", key='" + key + '\'' +
                ", script='" + script + '\'' +
                ", color=" + color +
                ", menu=" + menu +
                '}';
    }
}
