package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;

/** Where a component takes its data from: the kind of source. */
public class MGSVGroupItemComponentDataSourceRequestBean implements Serializable {
    private String dataSourceType;

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }
}
