/*
 * Groups two lists, floors and tiks, behind plain getters and setters.
 */
package com.jalrelor.huisanqin.bean;

import java.util.List;

public class MainBean {
    /**
     * Both fields are package-private, so classes in this package can read or replace the lists
     * without going through the accessors.
     */
    List<FloorsBean> floors;
    List<TikBean> tiks;

    public List<FloorsBean> getFloors(){
        return floors;
    }

    public List<TikBean> getTiks(){
        return tiks;
    }

    public void setFloors(List<FloorsBean> floors){
        this.floors = floors;
    }

    public void setTiks(List<TikBean> tiks){
        this.tiks = tiks;
    }
}
