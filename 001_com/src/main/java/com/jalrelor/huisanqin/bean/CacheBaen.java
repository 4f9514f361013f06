/*
 * Keeps floor and tik lists in one eagerly created shared instance. The constructor is private, so
 * the instance is reachable only through getInstance.
 */
package com.jalrelor.huisanqin.bean;

import java.util.List;

public class CacheBaen {
    private static CacheBaen instance = new CacheBaen();

    public static CacheBaen getInstance() {
        return instance;
    }

    private CacheBaen() {

    }

    /**
     * Package-private and null until set. The setters store the given list reference.
     */
    List<FloorsBean> floors;
    List<TikBean> tiks;

    public List<FloorsBean> getFloors() {
        return floors;
    }

    public List<TikBean> getTiks() {
        return tiks;
    }

    public void setFloors(List<FloorsBean> floors) {
        this.floors = floors;
    }

    public void setTiks(List<TikBean> tiks) {
        this.tiks = tiks;
    }
}
