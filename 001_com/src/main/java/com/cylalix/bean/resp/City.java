/*
 * Serializable city record that extends Province and adds its own province code, a hot-city
 * boolean, a boxed area id and several String fields. It defines no equals or hashCode of its own.
 * Each value is set independently, with no cross-checks between fields.
 */
package com.cylalix.bean.resp;

import java.io.Serializable;

public class City extends Province implements Serializable
{

	private static final long serialVersionUID = 1L;
	private String Provincecode; //省编号
	/**
	 * A primitive boolean, so it reads false until setHotcity is called.
	 */
	private boolean hotcity; //热门城市标识
	

	public  String getProvincecode() {
		return Provincecode;
	}

	public  void setProvincecode(String provincecode) {
		// The parameter differs from the field Provincecode only by case, so this unqualified name
		// already refers to the field.
		Provincecode = provincecode;
	}

	public boolean isHotcity() {
		return hotcity;
	}

	public void setHotcity(boolean hotcity) {
		this.hotcity = hotcity;
	}

    /**
     * Boxed Integer that is null until set, so unboxing getAreaid into an int before a value is
     * set throws NullPointerException.
     */
    private Integer areaid;

    public void setAreaid(Integer areaid) {
        this.areaid = areaid;
    }

    public Integer getAreaid() {
        return areaid;
    }
    private String citycode;

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getCitycode() {
        return citycode;
    }
    private String cityname;

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCityname() {
        return cityname;
    }
    private String letter;

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }
    private String intro;

    public void setIntro(String intro) {
        this.intro = intro;
    }
    private String shortletter;

    public void setShortletter(String shortletter) {
        this.shortletter = shortletter;
    }
    private String logo;

    public void setLogo(String logo) {
        this.logo = logo;
    }
    private String fontcolor;

    public void setFontcolor(String fontcolor) {
        this.fontcolor = fontcolor;
    }
    private String magnetcolor;

    public void setMagnetcolor(String magnetcolor) {
        this.magnetcolor = magnetcolor;
    }
    private String isusemagnet;

    public void setIsusemagnet(String isusemagnet) {
        this.isusemagnet = isusemagnet;
    }
}
