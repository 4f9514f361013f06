package com.jalrelor.huisanqin.bean;

import java.io.Serializable;

/**
 * A city of the module's list (res/values array "citys": name and code), the city being shown and
 * the one kept under Constants.SAVE_CITY.
 */
public class CityBean implements Serializable {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
