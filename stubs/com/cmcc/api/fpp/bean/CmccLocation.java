/*
 * Stand-in for the FPP location SDK (com.cmcc.api.fpp), which no registry serves: a position as the
 * SDK hands it to its callers (coordinates, error range and codes, and the area it lies in).
 */
package com.cmcc.api.fpp.bean;

import java.io.Serializable;

public class CmccLocation implements Serializable {

    private static final long serialVersionUID = 1L;
    private int sdkErrCode;

    public void setsdkErrCode(int sdkErrCode) {
        this.sdkErrCode = sdkErrCode;
    }

    public int getsdkErrCode() {
        return sdkErrCode;
    }
    private int posType;

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public int getPosType() {
        return posType;
    }
    private double longitude;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }
    private double latitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }
    private double errRange;

    public void setErrRange(double errRange) {
        this.errRange = errRange;
    }

    public double getErrRange() {
        return errRange;
    }
    private String detail;

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
    private int errorCode;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
    private String code;

    public String getCode() {
        return code;
    }
    private String countrySubdivision;

    public String getCountrySubdivision() {
        return countrySubdivision;
    }
    private String municipality;

    public String getMunicipality() {
        return municipality;
    }
    private String municipalitySubdivision;

    public String getMunicipalitySubdivision() {
        return municipalitySubdivision;
    }
    private String street;

    public String getStreet() {
        return street;
    }
    private String intersectingStreet;

    public String getIntersectingStreet() {
        return intersectingStreet;
    }
    private String pOI;

    public String getPOI() {
        return pOI;
    }
    private String dec;

    public String getDec() {
        return dec;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountrySubdivision(String countrySubdivision) {
        this.countrySubdivision = countrySubdivision;
    }

    public void setMunicipality(String municipality) {
        this.municipality = municipality;
    }

    public void setMunicipalitySubdivision(String municipalitySubdivision) {
        this.municipalitySubdivision = municipalitySubdivision;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setIntersectingStreet(String intersectingStreet) {
        this.intersectingStreet = intersectingStreet;
    }

    public void setPOI(String poi) {
        this.pOI = poi;
    }
}
