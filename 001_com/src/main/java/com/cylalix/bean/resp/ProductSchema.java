package com.cylalix.bean.resp;

import java.io.Serializable;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class ProductSchema implements Serializable {

    private static final long serialVersionUID = 1L;
    private String productid;

    public void setProductid(String productid) {
        this.productid = productid;
    }
    private String productname;

    public void setProductname(String productname) {
        this.productname = productname;
    }
    private String areacode;

    public void setAreacode(String areacode) {
        this.areacode = areacode;
    }
    private String productdesc;

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }
    private String ispublic;

    public void setIspublic(String ispublic) {
        this.ispublic = ispublic;
    }
    private String feetype;

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }
    private String fee;

    public void setFee(String fee) {
        this.fee = fee;
    }
    private BosscodeSchema bpserviceidnode;

    public void setBpserviceidnode(BosscodeSchema bpserviceidnode) {
        this.bpserviceidnode = bpserviceidnode;
    }
}
