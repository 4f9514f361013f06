package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The slider data of a component: title, subtitle, text, background and buttons. */
public class MGSVGroupItemComponentExtraDataSliderBean implements Serializable {
    private String title;
    private String subTitle;
    private String displayText;
    private String backgroundImg;
    private List<String> buttons = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public List<String> getButtons() {
        return buttons;
    }

    public void setButtons(List<String> buttons) {
        this.buttons = buttons;
    }
}
