/*
 * Holds one string per network type, filled by ProjectDescBeanParser from the NETWORK object's
 * "2G", "3G", "4G" and "WIFI" keys; missing keys stay null.
 */
package com.chinamobile.ots.saga.syncproject.bean;

/**
 * 项目支持的网络类型
 */
public class ProjectDescBean$NetWork {
    public String G2;
    public String G3;
    public String G4;
    public String WIFI;

    private ProjectDescBean bean;

    public ProjectDescBean$NetWork(ProjectDescBean bean) {
        this.bean = bean;
    }

	@Override
	public String toString() {
        return "[WIFI: "+WIFI+
        		", 2G: "+G2+
        		", 3G: "+G3+
        		", 4G: "+G4+
        		"]";
	}
}
