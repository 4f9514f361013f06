/*
 * Pairs a play URL string with a needClothHat flag; the flag defaults to false and the URL to
 * null.
 */
package com.zendarel.video.components.widgets.bean;

public class MGSVAuthPlayUrlBean {


    private boolean needClothHat;
    private String playUrl;

    public String getPlayUrl() {
        return playUrl;
    }

    public boolean isNeedClothHat() {
        return needClothHat;
    }

    public void setNeedClothHat(boolean needClothHat) {
        this.needClothHat = needClothHat;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
