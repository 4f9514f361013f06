package com.chinamobile.ots.saga.syncproject.bean;

/**
 * Which test cases of a project to download, and where to keep them.
 */
public class ProjectCaseRequestBean {
    public String projectCode;
    public String region;
    public String stype;
    public String group;
    public String[] caseName;
    public String savePath;
}
