/*
 * Plain data holder for a menu entry's route, label, checked state and tags.
 */
package com.cmic.cmlife.model.my;

public class MenuItem2 {
    public String   route;
    public String   label;
    public boolean  checked;
    public String[] tags;
}
