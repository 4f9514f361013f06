package com.cylalix.bean.resp;

import java.io.Serializable;
import com.cylalix.bean.Area;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class CitylistResp implements Serializable {

    private static final long serialVersionUID = 1L;
    private int version;

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
    private List<Area> arealist;

    public void setArealist(List<Area> arealist) {
        this.arealist = arealist;
    }

    public List<Area> getArealist() {
        return arealist;
    }
}
