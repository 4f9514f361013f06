/*
 * Holds a weather response as a chain of public-field classes (root, body, cityweatherslist,
 * cityweathers, weatherlist, weatherinfo), read by walking the fields directly since there are no
 * accessors.
 */
package com.cylalix.bean.back;

import java.io.Serializable;

public class WeatherBack implements Serializable {

    public RootBean root;

    public static class RootBean {

        public String msgname;
        public String timestamp;
        public String result;
        public String resultdesc;
        public BodyBean body;

        public static class BodyBean {

            public CityweatherslistBean cityweatherslist;

            public static class CityweatherslistBean {

                public CityweathersBean cityweathers;

                public static class CityweathersBean {

                    public String areacode;
                    /**
                     * days is the only numeric field; every other value, temperatures included,
                     * remains a string the reader must parse.
                     */
                    public int days;
                    public WeatherlistBean weatherlist;

                    public static class WeatherlistBean {

                        /**
                         * Holds one WeatherinfoBean object, not an array, so this structure
                         * carries a single weatherinfo entry.
                         */
                        public WeatherinfoBean weatherinfo;

                        public static class WeatherinfoBean {

                            public String img;
                            public String temp;
                            public String mintemp;
                            public String weather;
                            public String maxtemp;
                            public String day;
                            public String wdstrength;
                            public String wind;
                        }
                    }
                }
            }
        }
    }
}
