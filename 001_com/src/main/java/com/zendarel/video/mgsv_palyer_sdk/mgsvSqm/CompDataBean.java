/*
 * Holds the page, group, component and program identifiers plus an action index for one component,
 * exposed both as public fields and through getters and setters. String constants named after each
 * value sit alongside the fields.
 */
package com.zendarel.video.mgsv_palyer_sdk.mgsvSqm;

public class CompDataBean {
    public static final String KEY_ACTION_INDEX = "KEY_ACTION_INDEX";
    public String pageId;
    public String groupId;
    public String compId;
    public String programId;
    public static final String KEY_PAGE_ID = "KEY_PAGE_ID";
    public static final String KEY_GROUP_ID = "KEY_GROUP_ID";
    public static final String KEY_COMP_ID = "KEY_COMP_ID";
    public static final String KEY_PROGRAM_ID = "KEY_PROGRAM_ID";

    /**
     * Stays 0 when the no-argument or three-argument constructor is used.
     */
    public int actionIndex;

    public CompDataBean() {
    }

    public int getActionIndex() {
        return actionIndex;
    }


    public String getCompId() {
        return compId;
    }


    public String getGroupId() {
        return groupId;
    }


    public String getPageId() {
        return pageId;
    }


    public String getProgramId() {
        return programId;
    }


    public void setActionIndex(int actionIndex) {
        this.actionIndex = actionIndex;
    }


    public void setCompId(String compId) {
        this.compId = compId;
    }


    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public void setPageId(String pageId) {
        this.pageId = pageId;
    }


    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /**
     * Leaves programId null and actionIndex 0. No constructor sets programId, so it can only be
     * filled later through setProgramId or the public field.
     */
    public CompDataBean(String pageId, String groupId, String compId) {
        super();
        this.pageId = pageId;
        this.groupId = groupId;
        this.compId = compId;
    }

    /**
     * Same as the three-argument form but also stores actionIndex. programId still stays null.
     */
    public CompDataBean(String pageId, String groupId, String compId, int actionIndex
    ) {
        super();
        this.pageId = pageId;
        this.groupId = groupId;
        this.compId = compId;
        this.actionIndex = actionIndex;
    }

}
