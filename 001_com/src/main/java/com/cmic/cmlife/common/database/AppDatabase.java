/*
 * Room database over eight entity tables covering cities, three kinds of report data, free-data
 * downloads, push messages and search history. It exposes one abstract DAO getter per area, and
 * Room supplies their implementations.
 */
package com.cmic.cmlife.common.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.cmic.cmlife.common.util.download.FreeDataDownloadDao;
import com.cmic.cmlife.common.util.download.FreeDataDownloadEntity;
import com.cmic.cmlife.common.util.reportutil.ReportDao;
import com.cmic.cmlife.common.util.reportutil.ReportData;
import com.cmic.cmlife.common.util.reportutil.ReportExposureData;
import com.cmic.cmlife.common.util.reportutil.ReportShareData;
import com.cmic.cmlife.model.city.HotCities;
import com.cmic.cmlife.model.city.ProvinceCities;
import com.cmic.cmlife.model.city.dao.ProvinceCitiesDao;
import com.cmic.cmlife.model.push.PushBean;
import com.cmic.cmlife.model.push.PushDao;
import com.cmic.cmlife.model.search.db.SearchHistoryDao;
import com.cmic.cmlife.model.search.db.SearchHistoryEntity;

/**
 * Changing any listed entity requires raising version 2 and providing a migration or a destructive
 * fallback where the database is built; otherwise Room throws when it opens. exportSchema false
 * means no schema JSON is written.
 */
@Database(entities = {HotCities.class, ProvinceCities.class, ReportData.class, ReportShareData.class, ReportExposureData.class, FreeDataDownloadEntity.class, PushBean.class, SearchHistoryEntity.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract ProvinceCitiesDao getCityDao();

    public abstract ReportDao getReportDao();

    public abstract FreeDataDownloadDao getDownloadDao();

    public abstract PushDao getPushDao();

    public abstract SearchHistoryDao getSearchHistoryDao();
}
