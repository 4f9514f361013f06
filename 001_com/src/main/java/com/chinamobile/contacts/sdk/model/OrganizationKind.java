package com.chinamobile.contacts.sdk.model;

/** An organization of a contact: the company (the value) and the post in it. */
public class OrganizationKind extends DataKind {

    private String title;
    private String department;
    private String jobDescription;
    private String symbol;
    private String phoneticName;
    private String officeLocation;

    public void setCompany(String company) {
        setValue(company);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setPhoneticName(String phoneticName) {
        this.phoneticName = phoneticName;
    }

    public void setOfficeLocation(String officeLocation) {
        this.officeLocation = officeLocation;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartment() {
        return department;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getPhoneticName() {
        return phoneticName;
    }

    public String getOfficeLocation() {
        return officeLocation;
    }
}
