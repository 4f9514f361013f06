/*
 * Keeps one shared list of id strings behind an eagerly created singleton; getInstance always
 * returns that same object, and the private constructor blocks other instances.
 */
package com.jalrelor.huisanqin.bean;

import java.util.ArrayList;
import java.util.List;

public class TikIdBean {
    private List<String> tikIdBean = new ArrayList<>();
    private TikIdBean() {

    }
    private static TikIdBean instance = new TikIdBean();
    public static TikIdBean getInstance() {
        return instance;
    }

    /**
     * Returns the list itself, so a caller's additions and removals change the shared state;
     * setTikIdBean swaps in a new list reference.
     */
    public List<String> getTikIdBean() {
        return tikIdBean;
    }

    public void setTikIdBean(List<String> tikIdBean) {
        this.tikIdBean = tikIdBean;
    }
}
