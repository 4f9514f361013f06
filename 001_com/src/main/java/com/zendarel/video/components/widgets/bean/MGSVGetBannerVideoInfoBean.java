/*
 * Pairs one display-component bean with one play-url bean and a url string, so a banner's video
 * info can be passed around as a single object. All three fields start null and are set only
 * through the setters.
 */
package com.zendarel.video.components.widgets.bean;

public class MGSVGetBannerVideoInfoBean {

    private MGSVDisplayCompDataBean mgsvDisplayCompDataBean;
    private MGSVPlayUrlBean mgsvPlayUrlBean;
    private String url;
    public MGSVGetBannerVideoInfoBean(){

    }

    public MGSVDisplayCompDataBean getMgsvDisplayCompDataBean() {
        return mgsvDisplayCompDataBean;
    }

    public MGSVPlayUrlBean getMgsvPlayUrlBean() {
        return mgsvPlayUrlBean;
    }

    public String getUrl() {
        return url;
    }

    public void setMgsvDisplayCompDataBean(MGSVDisplayCompDataBean mgsvDisplayCompDataBean) {
        this.mgsvDisplayCompDataBean = mgsvDisplayCompDataBean;
    }

    public void setMgsvPlayUrlBean(MGSVPlayUrlBean mgsvPlayUrlBean) {
        this.mgsvPlayUrlBean = mgsvPlayUrlBean;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
