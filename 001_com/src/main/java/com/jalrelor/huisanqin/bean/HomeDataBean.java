/*
 * Pairs one FloorsBean search entry with a list of FloorsBean floors. Both stay null until set,
 * and the list is stored and returned as is.
 */
package com.jalrelor.huisanqin.bean;

import java.util.List;

public class HomeDataBean {

    private FloorsBean search;
    private List<FloorsBean> floors;

    public List<FloorsBean> getFloors() {
        return floors;
    }

    public FloorsBean getSearch() {
        return search;
    }

    public void setFloors(List<FloorsBean> floors) {
        this.floors = floors;
    }

    public void setSearch(FloorsBean search) {
        this.search = search;
    }

}
