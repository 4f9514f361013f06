package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The extra data of a component: its buttons, labels, matches, slider and ad line. */
public class MGSVGroupItemComponentExtraDataBean implements Serializable {
    private List<MGSVGroupItemComponentExtraDataButtonBean> buttons = new ArrayList<>();
    private List<MGSVGroupItemComponentExtraDataLabelBean> labels = new ArrayList<>();
    private List<MGSVGroupItemComponentExtraDataMatch> matches = new ArrayList<>();
    private MGSVGroupItemComponentExtraDataSliderBean sliderBean;
    private MGSVGroupItemComponentExtraDataAD mMGSVGroupItemComponentExtraDataAD;

    public List<MGSVGroupItemComponentExtraDataButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<MGSVGroupItemComponentExtraDataButtonBean> buttons) {
        this.buttons = buttons;
    }

    public List<MGSVGroupItemComponentExtraDataLabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<MGSVGroupItemComponentExtraDataLabelBean> labels) {
        this.labels = labels;
    }

    public List<MGSVGroupItemComponentExtraDataMatch> getMatches() {
        return matches;
    }

    public void setMatches(List<MGSVGroupItemComponentExtraDataMatch> matches) {
        this.matches = matches;
    }

    public MGSVGroupItemComponentExtraDataSliderBean getSliderBean() {
        return sliderBean;
    }

    public void setSliderBean(MGSVGroupItemComponentExtraDataSliderBean sliderBean) {
        this.sliderBean = sliderBean;
    }

    public MGSVGroupItemComponentExtraDataAD getmMGSVGroupItemComponentExtraDataAD() {
        return mMGSVGroupItemComponentExtraDataAD;
    }

    public void setmMGSVGroupItemComponentExtraDataAD(MGSVGroupItemComponentExtraDataAD mMGSVGroupItemComponentExtraDataAD) {
        this.mMGSVGroupItemComponentExtraDataAD = mMGSVGroupItemComponentExtraDataAD;
    }
}
