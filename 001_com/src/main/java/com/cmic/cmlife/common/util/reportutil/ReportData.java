package com.cmic.cmlife.common.util.reportutil;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "report_data")
public class ReportData {

    @PrimaryKey(autoGenerate = true)
    private int id;

    @Embedded
    private ReportRequest request;

    public ReportData() {
    }

    /**
     * Leaves id at 0 so an insert assigns a new one.
     */
    public ReportData(ReportRequest request) {
        this.request = request;
    }

    public int getId() {
        return id;
    }

    public ReportRequest getRequest() {
        return request;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequest(ReportRequest request) {
        this.request = request;
    }
}
