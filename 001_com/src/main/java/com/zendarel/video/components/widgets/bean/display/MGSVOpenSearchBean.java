package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A search's answer: the programmes and people found, and the star's own data. */
public class MGSVOpenSearchBean implements Serializable {
    private List<MGSVOpenSearchResultBean> searchResult = new ArrayList<>();
    private List<MGSVOpenSearchResultBean> characterResult = new ArrayList<>();
    private StarInfo starInfo;

    public List<MGSVOpenSearchResultBean> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<MGSVOpenSearchResultBean> searchResult) {
        this.searchResult = searchResult;
    }

    public List<MGSVOpenSearchResultBean> getCharacterResult() {
        return characterResult;
    }

    public void setCharacterResult(List<MGSVOpenSearchResultBean> characterResult) {
        this.characterResult = characterResult;
    }

    public StarInfo getStarInfo() {
        return starInfo;
    }

    public void setStarInfo(StarInfo starInfo) {
        this.starInfo = starInfo;
    }

    /** A star's picture, name, birthday and place, vocation and brief. */
    public static class StarInfo implements Serializable {
        private String starImg;
        private String starName;
        private String starBirthday;
        private String starBirthPlace;
        private String starVocation;
        private String brief;

        public String getStarImg() {
            return starImg;
        }

        public void setStarImg(String starImg) {
            this.starImg = starImg;
        }

        public String getStarName() {
            return starName;
        }

        public void setStarName(String starName) {
            this.starName = starName;
        }

        public String getStarBirthday() {
            return starBirthday;
        }

        public void setStarBirthday(String starBirthday) {
            this.starBirthday = starBirthday;
        }

        public String getStarBirthPlace() {
            return starBirthPlace;
        }

        public void setStarBirthPlace(String starBirthPlace) {
            this.starBirthPlace = starBirthPlace;
        }

        public String getStarVocation() {
            return starVocation;
        }

        public void setStarVocation(String starVocation) {
            this.starVocation = starVocation;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }
    }
}
