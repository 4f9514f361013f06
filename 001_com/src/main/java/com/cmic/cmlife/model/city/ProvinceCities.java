/*
 * Room entity caching one province's city list: a primary key, the province code, the cities, and
 * two flags about direct-administered cities. ProvinceCitiesDaoImpl writes it as one row, storing
 * the list as text through CityListConverter and the flags as 0 or 1.
 */
package com.cmic.cmlife.model.city;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.cmic.cmlife.common.database.CityListConverter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Row replacement on insert keys only on dbid, so two rows with different dbid may share a
 * procode, and the query then returns only the first.
 */
@Entity
@TypeConverters(CityListConverter.class)
public class ProvinceCities implements Serializable {
    // 主键id
    @PrimaryKey
    private long dbid;
    // 省份编码
    private String procode;

    // 该省城市列表
    private ArrayList <City> cityArrayList;

    // 是否隐藏直辖市列表
    private boolean isHidenDirectCity;

    // 是否为直辖市
    private boolean isDirectCity;

    public long getDbid() {
        return dbid;
    }

    public void setDbid(long dbid) {
        this.dbid = dbid;
    }

    public String getProcode() {
        return procode;
    }

    public void setProcode(String procode) {
        this.procode = procode;
    }

    public ArrayList <City> getCityArrayList() {
        return cityArrayList;
    }

    public void setCityArrayList(ArrayList <City> cityArrayList) {
        this.cityArrayList = cityArrayList;
    }

    public boolean isHidenDirectCity() {
        return isHidenDirectCity;
    }

    public void setHidenDirectCity(boolean hidenDirectCity) {
        isHidenDirectCity = hidenDirectCity;
    }

    public boolean isDirectCity() {
        return isDirectCity;
    }

    public void setDirectCity(boolean directCity) {
        isDirectCity = directCity;
    }
}
