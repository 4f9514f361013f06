/*
 * Holds the ad placement rules for a component: a list of ad slot ids, a list of material styles,
 * a stride between inserted ads and a start position. Both lists start empty. If a setter has
 * replaced a list with null, the matching add method creates a new list, so adding does not fail
 * on a null list.
 */
package com.zendarel.video.components.widgets.bean.display;

import java.util.ArrayList;
import java.util.List;

public class MGSVAdInfoBean {
    private List<String> adID = new ArrayList<>();// 广告位ID列表
    /**
     * Stored as given with no range check; it reads 0 until set.
     */
    private int displayStride;// 广告显示插入间隔
    private List<String> materialStyle = new ArrayList<>();// 素材样式
    /**
     * Also an unchecked int that reads 0 until set.
     */
    private int startPosition;

    /**
     * Appends one id. Duplicates are kept, and so is null, since ArrayList accepts it.
     */
    public void addAdID(String iD){
        if(adID == null){
            adID = new ArrayList<>();
        }
        adID.add(iD);
    }

    public void addMaterialStyle(String materialStyle){
        if(this.materialStyle == null){
            this.materialStyle = new ArrayList<>();
        }
        this.materialStyle.add(materialStyle);
    }

    public List<String> getAdID() {
        return adID;
    }

    public int getDisplayStride() {
        return displayStride;
    }

    public List<String> getMaterialStyle() {
        return materialStyle;
    }

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Replaces the list with the given reference, which may be null. getAdID then returns null
     * until addAdID creates a new list.
     */
    public void setAdID(List<String> adID) {
        this.adID = adID;
    }

    public void setDisplayStride(int displayStride) {
        this.displayStride = displayStride;
    }

    /**
     * Same as setAdID: a null here makes getMaterialStyle return null until addMaterialStyle runs.
     */
    public void setMaterialStyle(List<String> materialStyle) {
        this.materialStyle = materialStyle;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }


}
