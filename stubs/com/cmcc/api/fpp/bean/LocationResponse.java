/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: the location
 * server's answer, as LocationUtils.parseResponse reads it.
 */
package com.cmcc.api.fpp.bean;

public class LocationResponse {

    public String type = "";
    public String errCode = "";
    public String lat = "";
    public String lon = "";
    public String errRange = "";
    public String code = "";
    public String countrySubdivision = "";
    public String municipality = "";
    public String municipalitySubdivision = "";
    public String street = "";
    public String intersectingStreet = "";
    public String poi = "";
    public String dec = "";

    public String getType() {
        return type;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getErrRange() {
        return errRange;
    }

    public String getCode() {
        return code;
    }

    public String getCountrySubdivision() {
        return countrySubdivision;
    }

    public String getMunicipality() {
        return municipality;
    }

    public String getMunicipalitySubdivision() {
        return municipalitySubdivision;
    }

    public String getStreet() {
        return street;
    }

    public String getIntersectingStreet() {
        return intersectingStreet;
    }

    public String getPoi() {
        return poi;
    }

    public String getDec() {
        return dec;
    }
}
