/*
 * Holds an ordered list of MGSVStarSectionItemBean entries, created empty. addStar appends and
 * recreates the list if setStars stored null, while getStars returns the held list as is.
 */
package com.zendarel.video.components.widgets.bean;

import java.util.ArrayList;
import java.util.List;

public class MGSVStarSectionBean {

    private List<MGSVStarSectionItemBean> stars = new ArrayList<>();

    public void addStar(MGSVStarSectionItemBean starSectionItemBean) {
        if (stars == null) {
            stars = new ArrayList<>();
        }
        stars.add(starSectionItemBean);
    }

    public List<MGSVStarSectionItemBean> getStars() {
        return stars;
    }

    public void setStars(List<MGSVStarSectionItemBean> stars) {
        this.stars = stars;
    }

}
