package com.cmic.cmlife.common.util.reportutil;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "report_mm_exposure_data")
public class ReportExposureData {


    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Stored as is in the reportMmExposureData column and may be null.
     */
    private String reportMmExposureData;

    public ReportExposureData() {
    }

    /**
     * The id stays 0, which the insert maps to NULL so the database picks a new id.
     */
    public ReportExposureData(String reportMmExposureData) {
        this.reportMmExposureData = reportMmExposureData;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReportMmExposureData() {
        return reportMmExposureData;
    }

    public void setReportMmExposureData(String reportMmExposureData) {
        this.reportMmExposureData = reportMmExposureData;
    }
}
