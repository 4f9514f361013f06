package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The recommendations of a search: the programmes found. */
public class MGSVSearchRecommendBean implements Serializable {
    private List<MGSVOpenSearchResultBean> data = new ArrayList<>();

    public List<MGSVOpenSearchResultBean> getData() {
        return data;
    }

    public void setData(List<MGSVOpenSearchResultBean> data) {
        this.data = data;
    }
}
