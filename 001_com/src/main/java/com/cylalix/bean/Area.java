package com.cylalix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class Area implements Serializable {

    private static final long serialVersionUID = 1L;
    private int areaid;

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public int getAreaid() {
        return areaid;
    }
    private String areaname;

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getAreaname() {
        return areaname;
    }
    private String directcityhide;

    public void setDirectcityhide(String directcityhide) {
        this.directcityhide = directcityhide;
    }

    public String getDirectcityhide() {
        return directcityhide;
    }
    private List<ICity> provincecitylist;

    public void setProvincecitylist(List<ICity> provincecitylist) {
        this.provincecitylist = provincecitylist;
    }

    public List<ICity> getProvincecitylist() {
        return provincecitylist;
    }
}
