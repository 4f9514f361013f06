/*
 * Serializable province record with an id, a numeric code, a name, a letter and an untyped city
 * list. Only provinceCode and cities can be read back; id, name and letter have setters only.
 */
package com.cmic.cmlife.model.city;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {
    private Integer provinceId;
    private Integer provinceCode;
    private String name;
    private String letter;
    /**
     * Holds elements of type Object, so callers must cast each entry themselves.
     */
    private List<Object> cities;

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public Integer getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(Integer provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<Object> getCities() {
        return cities;
    }

    public void setCities(List<Object> cities) {
        this.cities = cities;
    }

}
