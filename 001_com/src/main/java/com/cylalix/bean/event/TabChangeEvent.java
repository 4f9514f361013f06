/*
 * Carries a position and a columnIds string, both mutable after construction.
 */
package com.cylalix.bean.event;

public class TabChangeEvent {

    public int pos;
    public String columnIds;

    public TabChangeEvent(int pos,String columnIds) {
        this.pos = pos;
        this.columnIds=columnIds;
    }

}
