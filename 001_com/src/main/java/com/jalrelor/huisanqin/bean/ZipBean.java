/*
 * Bundles several results in one object: a HitchBean, an UpdateBean, a list of AdBean and a second
 * HitchBean kept as mainAd. The getters return the stored references and the list itself, so
 * changes made through them affect this instance.
 */
package com.jalrelor.huisanqin.bean;

import java.util.List;

public class ZipBean {
    private HitchBean hitchBean;
    private UpdateBean updateBean;
    private List<AdBean> adBeans;
    private HitchBean mainAd;

    public List<AdBean> getAdBeans() {
        return adBeans;
    }

    public HitchBean getHitchBean() {
        return hitchBean;
    }

    public HitchBean getMainAd() {
        return mainAd;
    }

    public UpdateBean getUpdateBean() {
        return updateBean;
    }

    public void setAdBeans(List<AdBean> adBeans) {
        this.adBeans = adBeans;
    }

    public void setHitchBean(HitchBean hitchBean) {
        this.hitchBean = hitchBean;
    }

    public void setMainAd(HitchBean mainAd) {
        this.mainAd = mainAd;
    }

    public void setUpdateBean(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }
}
