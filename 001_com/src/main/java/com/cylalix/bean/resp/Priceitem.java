package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class Priceitem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String pricetypecode;

    public void setPricetypecode(String pricetypecode) {
        this.pricetypecode = pricetypecode;
    }
    private String pricetype;

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }
    private double price;

    public void setPrice(double price) {
        this.price = price;
    }
}
