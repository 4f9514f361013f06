/*
 * Room data access for three tables of queued report rows: ordinary reports, share reports and
 * exposure records, each with batch insert, delete by primary key and a read of every row.
 */
package com.cmic.cmlife.common.util.reportutil;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * @Description: 上报数据库接口
 */
@Dao
public interface ReportDao {

    /**
     * REPLACE overwrites an existing row with the same id; an entity whose id is 0 gets a new id
     * instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReportData(ReportData... reportData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertShareData(ReportShareData... reportShareData);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertExposureData(ReportExposureData... reportExposureData);

    @Delete
    void deleteReportData(ReportData... reportData);

    @Delete
    void deleteShareData(ReportShareData... reportShareData);

    @Delete
    void deleteExposureData(ReportExposureData... reportExposureData);

    @Query("SELECT * FROM report_data")
    ReportData[] getAllReportData();

    @Query("SELECT * FROM report_share_data")
    ReportShareData[] getAllShareData();

    @Query("SELECT * FROM report_mm_exposure_data")
    ReportExposureData[] getAllExposureData();

}
