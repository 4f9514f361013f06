/*
 * Builds a CitylistResp from an XML city list in one pass over pull-parser events. The response
 * holds a version and a list of areas. Each area carries either a list of provinces, each with its
 * own cities, or a direct list of cities, and the same area setter receives whichever list it has.
 * Instance fields hold the area, province, city and lists currently open, and three flags record
 * the nesting, so the same leaf tag, such as cityname or subtitle, reaches the right object.
 * Objects are created at start tags, filled by leaf tags and attached to their parent at the
 * matching end tag.
 */
package com.cylalix.xmlparser;

import com.cylalix.bean.Area;
import com.cylalix.bean.resp.City;
import com.cylalix.bean.ICity;
import com.cylalix.bean.resp.Province;
import com.cylalix.bean.resp.CitylistResp;
import com.cylalix.util.RegexUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取城市列表返回结果解析类
 */
public class CitylistParser extends AbstractPullParser<CitylistResp> {
    /**
     * Set at the provincelist start tag and cleared at its end tag; while it is true, a citylist
     * start tag opens a province's city list rather than an area's.
     */
    private boolean isProvince=false;
    /**
     * True between the citylist tags inside a province, where city leaf tags fill a city that
     * belongs to the current province.
     */
    private boolean isProvinceCity=false;
    /**
     * True between citylist tags that sit directly under an area, outside any provincelist.
     */
    private boolean isCitylist=false;
    /**
     * The open objects stay on the parser instance between events and are set to null once they
     * are handed to their parent.
     */
    private List<Area> arealist;
    private Area area;
    private List<ICity> provincelist;
    private Province province;
    private List<ICity> citylist;
    private City city;
    @Override
    protected CitylistResp parseInner(XmlPullParser parser) throws IOException, XmlPullParserException {
        CitylistResp mCitylistResp=new CitylistResp();
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // The name is read before any nextText call, so every branch below compares against
            // the tag that produced this event.
            String name = parser.getName();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    if ("version".equalsIgnoreCase(name)) {
                        String Str_Temp = "" + parser.nextText();
                        int version = 0;
                        // Version text that RegexUtils.isNumeric rejects leaves the version at 0;
                        // accepted text goes to Integer.parseInt.
                        if (RegexUtils.isNumeric(Str_Temp)) {
                            version = Integer.parseInt(Str_Temp);
                        }
                        mCitylistResp.setVersion(version);
                    }else if ("arealist".equalsIgnoreCase(name)) {
                        arealist = new ArrayList<Area>();
                    } else if ("area".equalsIgnoreCase(name)) {
                        area = new Area();
                    } else if ("areaid".equalsIgnoreCase(name)) {
                        String Str_Temp = "" + parser.nextText();
                        int areaid = 0;
                        try {
                            // A missing or non-integer areaid falls back to 0 because the parse
                            // exception is caught.
                            areaid = Integer.parseInt(Str_Temp);
                        } catch (Exception e) {
                        }
                        // Area leaf tags write straight into the current area, so an area start
                        // tag has to come first.
                        area.setAreaid(areaid);
                    } else if ("areaname".equalsIgnoreCase(name)) {
                        area.setAreaname("" + parser.nextText());
                    } else if ("directcityhide".equalsIgnoreCase(name)) {
                        area.setDirectcityhide("" + parser.nextText());
                        //省份类型
                    } else if ("citylist".equalsIgnoreCase(name) && isProvince) {
                        // This test comes before the branch for citylist outside a provincelist,
                        // so a citylist inside a provincelist always opens a province city list.
                        citylist = new ArrayList<ICity>();
                        isProvinceCity=true;
                    } else if ("city".equalsIgnoreCase(name) && isProvinceCity) {
                        // Each province city copies the current province code and area id when it
                        // is created, so a province and an area must already be open.
                        city = new City();
                        city.setProvincecode(String.valueOf(province.getProvinceCode()));
                        city.setAreaid(area.getAreaid());
                    } else if ("citycode".equalsIgnoreCase(name)&& isProvinceCity) {
                        city.setCitycode("" + parser.nextText());
                    } else if ("cityname".equalsIgnoreCase(name) && isProvinceCity) {
                        city.setCityname("" + parser.nextText());
                    }else if ("subtitle".equalsIgnoreCase(name)&& isProvinceCity) {
                        // Branch order decides where subtitle goes. Inside a province's citylist
                        // it lands on the city, and only outside that list, between province tags,
                        // does the later isProvince branch give it to the province.
                        city.setSubtitle("" + parser.nextText());
                    } else if ("letter".equalsIgnoreCase(name)&& isProvinceCity ) {
                        city.setLetter("" + parser.nextText());
                    } else if ("intro".equalsIgnoreCase(name)&& isProvinceCity) {
                        city.setIntro("" + parser.nextText());
                    } else if ("shortletter".equalsIgnoreCase(name)&& isProvinceCity) {
                        city.setShortletter("" + parser.nextText());
                    }else if ("logo".equalsIgnoreCase(name)&& isProvinceCity) {
                        city.setLogo("" + parser.nextText());
                    } else if ("fontcolor".equalsIgnoreCase(name) && isProvinceCity) {
                        city.setFontcolor("" + parser.nextText());
                    }else if ("magnetcolor".equalsIgnoreCase(name)&& isProvinceCity) {
                        city.setMagnetcolor("" + parser.nextText());
                    }else if ("isusemagnet".equalsIgnoreCase(name)&& isProvinceCity) {
                        city.setIsusemagnet("" + parser.nextText());

                    }   else if ("provincelist".equalsIgnoreCase(name)) {
                        // Opening a provincelist starts a fresh province list and puts later
                        // citylist tags into province mode.
                        provincelist = new ArrayList<ICity>();
                        isProvince=true;
                    }   else if ("province".equalsIgnoreCase(name)&& isProvince) {
                        province=new Province();
                        // A province stores the id of its enclosing area as text, so an area start
                        // tag must come before it.
                        province.setAreaId(String.valueOf(area.getAreaid()));
                    }else if ("provincecode".equalsIgnoreCase(name)&& isProvince) {
                        String Str_Temp = "" + parser.nextText();
                        int provinceCode = 0;
                        // The province code follows the same rule as the version: text that
                        // RegexUtils.isNumeric rejects leaves the code at 0.
                        if (RegexUtils.isNumeric(Str_Temp)) {
                            provinceCode = Integer.parseInt(Str_Temp);
                        }
                        province.setProvinceCode(provinceCode);
                    }else if ("provincename".equalsIgnoreCase(name)&& isProvince) {
                        province.setProvinceName("" + parser.nextText());
                    }else if ("subtitle".equalsIgnoreCase(name)&& isProvince) {
                        province.setSubtitle("" + parser.nextText());
                        //城市类型
                    } else if ("citylist".equalsIgnoreCase(name)&& !isProvince) {
                        // A citylist outside any provincelist becomes the area's own city list.
                        citylist = new ArrayList<ICity>();
                        isCitylist=true;
                    } else if ("city".equalsIgnoreCase(name)&& isCitylist) {
                        city = new City();
                        // Direct cities copy only the area id and get no province code.
                        city.setAreaid(area.getAreaid());
                    }
                    else if ("citycode".equalsIgnoreCase(name)&& isCitylist) {
                        city.setCitycode("" + parser.nextText());
                    } else if ("cityname".equalsIgnoreCase(name)&& isCitylist) {
                        city.setCityname("" + parser.nextText());
                    }else if ("subtitle".equalsIgnoreCase(name)&& isCitylist) {
                        city.setSubtitle("" + parser.nextText());
                    } else if ("letter".equalsIgnoreCase(name)&& isCitylist) {
                        city.setLetter("" + parser.nextText());
                    }  else if ("shortletter".equalsIgnoreCase(name)&& isCitylist) {
                        city.setShortletter("" + parser.nextText());
                    } else if ("intro".equalsIgnoreCase(name)&& isCitylist) {
                        city.setIntro("" + parser.nextText());
                    } else if ("logo".equalsIgnoreCase(name)&& isCitylist) {
                        city.setLogo("" + parser.nextText());
                    } else if ("fontcolor".equalsIgnoreCase(name) && isCitylist) {
                        city.setFontcolor("" + parser.nextText());
                    }else if ("magnetcolor".equalsIgnoreCase(name)&& isCitylist) {
                        city.setMagnetcolor("" + parser.nextText());
                    }else if ("isusemagnet".equalsIgnoreCase(name)&& isCitylist) {
                        city.setIsusemagnet("" + parser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // The two end-tag chains are separate if statements, so each end tag is
                    // checked for both direct-city mode and province mode, and only the flags
                    // decide which one acts.
                    if ("city".equalsIgnoreCase(name)&& isCitylist) {
                        if (city != null) {
                            citylist.add(city);
                            city=null;
                        }
                    } else if ("citylist".equalsIgnoreCase(name)&& isCitylist) {
                        if (citylist != null) {
                            // A direct city list is stored on the area through the same setter
                            // that receives a province list at the provincelist end tag.
                            area.setProvincecitylist(citylist);
                            citylist=null;
                        }
                        isCitylist=false;
                    }
                    if ("city".equalsIgnoreCase(name)&& isProvinceCity) {
                        if (city != null) {
                            citylist.add(city);
                            city=null;
                        }
                    } else if ("citylist".equalsIgnoreCase(name)&& isProvinceCity) {
                        if (citylist != null) {
                            // At the end of a province's citylist the cities go to that province,
                            // and clearing the flag lets later province-level subtitle tags reach
                            // the province again.
                            province.setCitylist(citylist);
                            citylist=null;
                        }
                        isProvinceCity=false;
                    }else if ("province".equalsIgnoreCase(name)&& isProvince) {
                        if (province != null) {
                            // Each finished province joins the province list; two province
                            // elements give two entries, in document order.
                            provincelist.add(province);
                            province=null;

                        }
                    }else if ("provincelist".equalsIgnoreCase(name)&& isProvince) {
                        if (provincelist != null) {
                            // The province list becomes the area's list and province mode ends, so
                            // a later citylist is read as a direct list.
                            area.setProvincecitylist(provincelist);
                            provincelist=null;
                        }
                        isProvince=false;
                    }else  if ("area".equalsIgnoreCase(name)) {
                        if (area != null) {
                            // Closing an area adds it to the area list, and that list reaches the
                            // response only at the arealist end tag.
                            arealist.add(area);
                            area=null;
                        }
                    } else if ("arealist".equalsIgnoreCase(name)) {
                        if (arealist != null) {
                            // Without an arealist end tag the response gets no area list, even if
                            // areas were parsed.
                            mCitylistResp.setArealist(arealist);
                            arealist=null;

                        }
                    }
                    break;
            }
            eventType = parser.next();
        }
        return mCitylistResp;
    }
}
