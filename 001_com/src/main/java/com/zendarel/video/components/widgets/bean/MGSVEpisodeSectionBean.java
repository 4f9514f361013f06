/*
 * Groups a list of episode content beans with a status-time string. The constructor creates an
 * empty list, and addEpisode appends to it, first rebuilding it if setEpisodes stored null.
 */
package com.zendarel.video.components.widgets.bean;

import java.util.ArrayList;
import java.util.List;

public class MGSVEpisodeSectionBean {
    private List<MGSVContentInfoDataBean> episodes;
    private String statusTime; //数据状态及时间

    public MGSVEpisodeSectionBean(){
        episodes = new ArrayList<>();
    }

    public List<MGSVContentInfoDataBean> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<MGSVContentInfoDataBean> episodes) {
        this.episodes = episodes;
    }

    public String getStatusTime() {
        return statusTime;
    }

    public void setStatusTime(String statusTime) {
        this.statusTime = statusTime;
    }

    /**
     * Appends as given, so null or repeated episodes are kept in call order.
     */
    public void addEpisode(MGSVContentInfoDataBean mgsvContentInfoDataBean) {
        if (episodes == null) {
            episodes = new ArrayList<>();
        }
        episodes.add(mgsvContentInfoDataBean);
    }
}
