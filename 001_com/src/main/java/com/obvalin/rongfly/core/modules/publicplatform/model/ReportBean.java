/*
 * Holds one report option: its text and whether it is currently checked.
 */
package com.obvalin.rongfly.core.modules.publicplatform.model;

public class ReportBean {
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }

    private String reportContent;
}
