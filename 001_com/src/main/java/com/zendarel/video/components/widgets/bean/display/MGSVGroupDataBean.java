/*
 * Holds one named group with an id and a list of display components. The list starts null.
 * addComponents creates it on first use, but getComponents returns null if nothing was ever added
 * or set.
 */
package com.zendarel.video.components.widgets.bean.display;

import com.zendarel.video.components.widgets.bean.MGSVDisplayCompBean;

import java.util.ArrayList;
import java.util.List;

public class MGSVGroupDataBean {
    private List<MGSVDisplayCompBean> components;
    private String id;
    private String name;

    public void addComponents(MGSVDisplayCompBean bean){
        if(components == null){
            components = new ArrayList<>();
        }
        components.add(bean);
    }

    /**
     * No null guard here, unlike addComponents, so callers must check for null.
     */
    public List<MGSVDisplayCompBean> getComponents() {
        return components;
    }

    public String getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    /**
     * Replaces the list with the given reference; a later addComponents appends to that same list.
     */
    public void setComponents(List<MGSVDisplayCompBean> components) {
        this.components = components;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
