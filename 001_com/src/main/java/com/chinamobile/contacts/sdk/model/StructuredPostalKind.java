package com.chinamobile.contacts.sdk.model;

/** A postal address of a contact: the formatted address (the value) and its parts. */
public class StructuredPostalKind extends DataKind {

    private String street;
    private String pobox;
    private String neighborhood;
    private String city;
    private String region;
    private String postcode;
    private String country;

    public void setFormatted_address(String address) {
        setValue(address);
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setPobox(String pobox) {
        this.pobox = pobox;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStreet() {
        return street;
    }

    public String getPobox() {
        return pobox;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCountry() {
        return country;
    }
}
