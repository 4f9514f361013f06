/*
 * Holds one display component: its ID, name, total count, total page count and a list of data
 * beans. The data list is created in the constructor, and addCompData and getData re-create it if
 * setData stored null.
 */
package com.zendarel.video.components.widgets.bean;

import java.util.ArrayList;
import java.util.List;

public class MGSVDisplayCompBean {

    /**
     * Exposed through getId and setId rather than getCompID, so the property name seen by callers
     * is id.
     */
    private String compID;
    private String name;
    /**
     * totalCount and totalPage are stored as given and read 0 until set; neither is computed from
     * the size of data.
     */
    private int totalCount;
    private int totalPage;

    private List<MGSVDisplayCompDataBean> data;

    public MGSVDisplayCompBean() {
        data = new ArrayList<>();
    }

    public void addCompData(MGSVDisplayCompDataBean mgsvDisplayCompDataBean) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(mgsvDisplayCompDataBean);
    }

    /**
     * Returns the live list, not a copy, so caller changes affect this bean; it is empty, not
     * null, when nothing has been added.
     */
    public List<MGSVDisplayCompDataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public String getId() {
        return compID;
    }

    public String getName() {
        return name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setData(List<MGSVDisplayCompDataBean> data) {
        this.data = data;
    }

    public void setId(String compID) {
        this.compID = compID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
