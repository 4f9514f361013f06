/*
 * Pairs a sub-collection id with an integer index; MGSVPlayUrlBean keeps these in insertion order
 * and does not sort them by this index.
 */
package com.zendarel.video.components.widgets.bean;

public class MGSVPlayUrlSubcollectionListBean {
    private int index;
    private String subSetId;

    public int getIndex() {
        return index;
    }

    public String getSubSetId() {
        return subSetId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSubSetId(String subSetId) {
        this.subSetId = subSetId;
    }
}
