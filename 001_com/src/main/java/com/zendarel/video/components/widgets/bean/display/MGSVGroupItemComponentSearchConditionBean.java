package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;

/** The search condition of a component: its channel. */
public class MGSVGroupItemComponentSearchConditionBean implements Serializable {
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
