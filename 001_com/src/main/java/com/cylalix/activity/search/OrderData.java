package com.cylalix.activity.search;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class OrderData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String data;

    public void setData(String data) {
        this.data = data;
    }
    private String id;

    public void setId(String id) {
        this.id = id;
    }
    private ArrayList<OrderData> list;

    public void setList(ArrayList<OrderData> list) {
        this.list = list;
    }
}
