/*
 * Plain data shape for a navigation bar described by a page: a bar color plus left, title and
 * right items. Each item has a type, color, script, code, key and status.
 */
package com.obvalin.rongfly.ui.browser;

public class RFH5NavigationBarData {
    public String color;
    public CommonData left;
    public CommonData title;
    public CommonData right;

    public static class CommonData {
        public int type;
        public String color;
        public String script;
        public String code;
        public String key;
        public String status;
    }
}
