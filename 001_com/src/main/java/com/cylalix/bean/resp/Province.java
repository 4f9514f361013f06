package com.cylalix.bean.resp;

import java.io.Serializable;
import com.cylalix.bean.ICity;
import java.util.List;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class Province implements ICity, Serializable {

    private static final long serialVersionUID = 1L;
    private int provinceCode;

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getProvinceCode() {
        return provinceCode;
    }
    private String provinceName;

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
    private String subtitle;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }
    private List<ICity> citylist;

    public void setCitylist(List<ICity> citylist) {
        this.citylist = citylist;
    }

    public List<ICity> getCitylist() {
        return citylist;
    }
    private String areaId;

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
