/*
 * One release of an access entry with its test item list. toString first renders TC_LIST as
 * "[TC_LIST[0][NAME:..., TC: ...],...]", with a comma after each entry, then embeds it after the
 * scalar fields; an empty TC_LIST renders as "[]".
 */
package com.chinamobile.ots.saga.syncproject.bean;

public class Release {

    public String GROUP;
    public String OS;
    public String PROBEID;
    public String PROBEVERSION;
    public String EXEC_TIME;
    public String TC_NUMBER;
    public TCList[] TC_LIST;

    @Override
    public String toString() {
        String mString = "[";
        for (int i = 0; i < TC_LIST.length; i++) {
            mString += "TC_LIST[" + i + "]" + TC_LIST[i].toString() + ",";
        }
        mString += "]";
        return "[GROUP:" + GROUP + 
        		", OS: " + OS +
        		", PROBEID: " + PROBEID +
        		", PROBEVERSION: " + PROBEVERSION +
        		", EXEC_TIME: " + EXEC_TIME +
        		", TC_NUMBER: " + TC_NUMBER +
        		", TC_LIST: " + mString + "]";
    }
}
