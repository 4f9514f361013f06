package com.cylalix.activity.search;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class OrderData implements Serializable {

    private static final long serialVersionUID = 1L;

    public OrderData() {
    }

    /** A choice of the search result's order menu, with its text and whether it is chosen. */
    public OrderData(String data, boolean select) {
        this.data = data;
        this.select = select;
    }

    private boolean select;

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }
    private String data;

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
    private ArrayList<OrderData> list;

    public void setList(ArrayList<OrderData> list) {
        this.list = list;
    }

    public ArrayList<OrderData> getList() {
        return list;
    }
}
