/*
 * Holds one star entry: career, image string, name and starId, as plain strings that read null
 * until set.
 */
package com.zendarel.video.components.widgets.bean;

public class MGSVContentInfoStarBean {
    private String career;
    private String img;
    private String name;
    private String starId;

    public String getCareer() {
        return career;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getStarId() {
        return starId;
    }

    public void setCareer(String career) {
        this.career = career;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }
}
