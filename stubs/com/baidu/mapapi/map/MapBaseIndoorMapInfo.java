package com.baidu.mapapi.map;

import java.util.ArrayList;

/**
 * Stand-in for the Baidu map SDK's indoor map of a building (no registry serves the SDK): its id,
 * its floors and the floor shown.
 */
public class MapBaseIndoorMapInfo {

    private final String id;
    private final String curFloor;
    private final ArrayList<String> floors;

    public MapBaseIndoorMapInfo(String id, String curFloor, ArrayList<String> floors) {
        this.id = id;
        this.curFloor = curFloor;
        this.floors = floors;
    }

    public String getID() {
        return id;
    }

    public String getCurFloor() {
        return curFloor;
    }

    public ArrayList<String> getFloors() {
        return floors;
    }
}
