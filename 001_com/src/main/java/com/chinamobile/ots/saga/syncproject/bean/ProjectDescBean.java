/*
 * Plain holder of a project's description fields, filled by ProjectDescBeanParser; any field the
 * JSON lacked stays null.
 */
package com.chinamobile.ots.saga.syncproject.bean;

/**
 * 项目描述信息
 */
public class ProjectDescBean {

    public String PRJ_ID;
    public String PRJ_LEVEL;
    public String PRJ_NAME_CN;
    public String PRJ_NAME_EN;
    public String PRJ_OWNER;
    public String PRJ_STATUS;
    public ProjectDescBean$NetWork NETWORK;
    public String REL_DATE;
    public String UPD_DATE;
    public String EXP_DATE;
    public String PRJ_EXEC_TMIEOUT;
    public String PRJ_CACHE;
    public String PRJ_SYNC_RETRY;
    public String TC_TIMEOUT;
    public String TC_CACHE;
    public String TC_ACCESS;
    public String TC_SYNC_RETRY;
    public String EXEC_POLICY;
    public String CRE_DATE;
    public String PRJ_DESC;
    
    @Override
    public String toString() {
    	// Some labels use the older key names the parser falls back to, such as PRJ_TYPE for
    	// PRJ_LEVEL and PUBLISHER for PRJ_OWNER. NETWORK is dereferenced here, so it must be set;
    	// the parser always sets it, but a bean built by hand needs it too.
    	return  "PRJ_ID: "+PRJ_ID+
    			", PRJ_TYPE: "+PRJ_LEVEL+
    			", CHN_NANE: "+PRJ_NAME_CN+
    			", EN_NAME: "+PRJ_NAME_EN+
    			", PUBLISHER: "+PRJ_OWNER+
    			", STATUS: "+PRJ_STATUS+
    			", REL_DATE: "+REL_DATE+
    			", UPD_DATE: "+UPD_DATE+
    			", EXP_DATE: "+EXP_DATE+
    			", PRJ_EXEC_TMIEOUT: "+PRJ_EXEC_TMIEOUT+
    			", PRJ_CACHE: "+PRJ_CACHE+
    			", PRJ_SYNC_RETRY: "+PRJ_SYNC_RETRY+
    			", TC_TIMEOUT: "+TC_TIMEOUT+
    			", TC_CACHE: "+TC_CACHE+
    			", TC_ACCESS: "+TC_ACCESS+
    			", TC_SYNC_RETRY: "+TC_SYNC_RETRY+
    			", EXEC_POLICY: "+EXEC_POLICY+
    			", CRE_DATE: "+CRE_DATE+
    			", PRJ_DESC: "+PRJ_DESC+
				", NetWork: " + NETWORK.toString();
    }
}
