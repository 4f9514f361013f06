/*
 * Holds a list of group items that starts empty. addGroup and getGroups both create a new list
 * when the field is null, so neither method adds to or returns null.
 */
package com.zendarel.video.components.widgets.bean.display;

import java.util.ArrayList;
import java.util.List;

public class MGSVGroupBean {
    /**
     * Package-private, so code in the same package can set it to null directly; both guards cover
     * that case.
     */
    List<MGSVGroupItemBean> groups = new ArrayList<>();

    public void addGroup(MGSVGroupItemBean bean){
        if(groups == null){
            groups = new ArrayList<>();
        }
        groups.add(bean);
    }

    public List<MGSVGroupItemBean> getGroups() {
        if(groups == null){
            groups = new ArrayList<>();
        }
        return groups;
    }
}
