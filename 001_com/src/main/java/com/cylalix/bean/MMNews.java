package com.cylalix.bean;

import java.io.Serializable;

/**
 * Row of the MMNEWS table (MMNewsDao): one news item of a city's home column.
 */
public class MMNews implements Serializable {

    private static final long serialVersionUID = 1L;
    private long dbid;
    private String citycode;
    private String title;
    private String img;
    private String columnName;
    private String type;
    private String url;
    private String intro;

    public MMNews() {
    }

    /** Argument order follows the columns that MMNewsDao.readEntity reads. */
    public MMNews(long dbid, String citycode, String title, String img, String columnName,
            String type, String url, String intro) {
        this.dbid = dbid;
        this.citycode = citycode;
        this.title = title;
        this.img = img;
        this.columnName = columnName;
        this.type = type;
        this.url = url;
        this.intro = intro;
    }

    public long getDbid() {
        return dbid;
    }

    public void setDbid(long dbid) {
        this.dbid = dbid;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
