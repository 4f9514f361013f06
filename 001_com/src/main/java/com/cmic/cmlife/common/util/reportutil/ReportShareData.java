package com.cmic.cmlife.common.util.reportutil;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "report_share_data")
public class ReportShareData {

    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Read back as null when all five of its data columns are null.
     */
    @Embedded
    private ReportShareRequest shareRequest;

    public ReportShareData() {
    }

    public ReportShareData(ReportShareRequest shareRequest) {
        this.shareRequest = shareRequest;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ReportShareRequest getShareRequest() {
        return shareRequest;
    }

    public void setShareRequest(ReportShareRequest shareRequest) {
        this.shareRequest = shareRequest;
    }
}
