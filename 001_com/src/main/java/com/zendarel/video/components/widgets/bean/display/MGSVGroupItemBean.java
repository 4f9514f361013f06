package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A group of a display page: its id, name and components. */
public class MGSVGroupItemBean implements Serializable {
    private String id;
    private String name;
    private List<MGSVGroupItemComponentBean> components = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MGSVGroupItemComponentBean> getComponents() {
        return components;
    }

    public void setComponents(List<MGSVGroupItemComponentBean> components) {
        this.components = components;
    }
}
