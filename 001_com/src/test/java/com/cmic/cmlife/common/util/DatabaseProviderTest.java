package com.cmic.cmlife.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.cmic.cmlife.common.database.AppDatabase;
import com.cmic.cmlife.common.util.download.FreeDataDownloadEntity;
import com.cmic.cmlife.common.util.reportutil.ReportShareData;
import com.cmic.cmlife.model.city.City;
import com.cmic.cmlife.model.city.ProvinceCities;
import com.cmic.cmlife.model.push.PushBean;
import com.cmic.cmlife.model.search.db.SearchHistoryEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseProviderTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The database is opened once a process; each test is a new install.
        Field instance = DatabaseProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theAppDatabaseKeepsWhatItsCallersStore() {
        AppDatabase db = DatabaseProvider.getDatabase();
        assertEquals("5GLife", db.getOpenHelper().getDatabaseName());
        assertEquals(2, db.getOpenHelper().getWritableDatabase().getVersion());

        PushBean push = new PushBean();
        push.msgid = "m1";
        push.title = "Sale";
        db.getPushDao().insert(push);
        assertEquals("Sale", db.getPushDao().findByMsgId("m1").title);
        assertNull(db.getPushDao().findByMsgId("m2"));

        SearchHistoryEntity word = new SearchHistoryEntity();
        word.setWord("music");
        db.getSearchHistoryDao().insert(word);
        assertEquals(1, db.getSearchHistoryDao().getAll().size());
        db.getSearchHistoryDao().deleteAll();
        assertNull(db.getSearchHistoryDao().findByWord("music"));

        ProvinceCities province = new ProvinceCities();
        province.setDbid(1);
        province.setProcode("610000");
        City city = new City();
        city.setCityCode("610100");
        city.setCityName("Xi'an");
        province.setCityArrayList(new ArrayList<>(java.util.Collections.singletonList(city)));
        db.getCityDao().insertProvinceCities(province);
        assertEquals("Xi'an", db.getCityDao().queryByProCode("610000").getCityArrayList().get(0).getCityName());

        db.getReportDao().insertShareData(new ReportShareData());
        ReportShareData[] shares = db.getReportDao().getAllShareData();
        assertEquals(1, shares.length);
        db.getReportDao().deleteShareData(shares);
        assertEquals(0, db.getReportDao().getAllShareData().length);

        // one row a phone: a second answer replaces the first
        db.getDownloadDao().insertAll(new FreeDataDownloadEntity("13800000000", 1, false));
        db.getDownloadDao().insertAll(new FreeDataDownloadEntity("13800000000", 0, true));
        FreeDataDownloadEntity[] free = db.getDownloadDao().loadAll();
        assertEquals(1, free.length);
        assertEquals(0, free[0].freeUser);
    }

    @Test
    public void aVersionOneDatabaseGetsTheTablesOfVersionTwo() {
        // version 1: the cities and the reports
        File path = app.getDatabasePath("5GLife");
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        old.execSQL("CREATE TABLE `HotCities` (`dbid` INTEGER NOT NULL, `searchcode` TEXT, `cityArrayList` TEXT, PRIMARY KEY(`dbid`))");
        old.execSQL("CREATE TABLE `ProvinceCities` (`dbid` INTEGER NOT NULL, `procode` TEXT, `cityArrayList` TEXT, `isHidenDirectCity` INTEGER NOT NULL, `isDirectCity` INTEGER NOT NULL, PRIMARY KEY(`dbid`))");
        old.execSQL("CREATE TABLE `report_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `portalType` TEXT, `clientType` TEXT, `osVersion` TEXT, `regionId` TEXT, `ipAddr` TEXT, `longitude` TEXT, `latitude` TEXT, `account` TEXT, `userId` TEXT, `mobile` TEXT, `imei` TEXT, `thirdCertificationAccount` TEXT, `accountTypeTag` TEXT, `sessionid` TEXT, `columnCode` TEXT, `columnPath` TEXT, `resType` TEXT, `resId` TEXT, `resName` TEXT, `resort` TEXT, `timestamp` TEXT, `signitrue` TEXT)");
        old.execSQL("CREATE TABLE `report_share_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msgname` TEXT, `timestamp` TEXT, `userid` TEXT, `resid` TEXT, `channel` TEXT)");
        old.execSQL("CREATE TABLE `report_mm_exposure_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reportMmExposureData` TEXT)");
        old.execSQL("INSERT INTO `ProvinceCities` (`dbid`, `procode`, `isHidenDirectCity`, `isDirectCity`) VALUES (1, '610000', 0, 0)");
        old.setVersion(1);
        old.close();

        AppDatabase db = DatabaseProvider.getDatabase();
        PushBean push = new PushBean();
        push.msgid = "m1";
        push.title = "Sale";
        db.getPushDao().insert(push);
        assertEquals("Sale", db.getPushDao().findByMsgId("m1").title);
        assertTrue(db.getDownloadDao().loadAll().length == 0);
        assertEquals("610000", db.getCityDao().queryByProCode("610000").getProcode());
    }
}
