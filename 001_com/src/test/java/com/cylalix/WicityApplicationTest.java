package com.cylalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.cmic.cmlife.App;
import com.cylalix.bean.HotEntity;
import com.cylalix.bean.HotEntityDao;
import com.cylalix.bean.resp.AdvertisSchema;
import com.cylalix.bean.resp.AdvertisSchemaDao;
import com.cylalix.util.PreferenceUtils;
import com.cylalix.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WicityApplicationTest {

    @Test
    public void appStartsTheWicityModulesOnOneStoreAndDatabase() {
        App app = (App) RuntimeEnvironment.getApplication();
        WicityApplication wicity = WicityApplication.getInstance();
        assertSame(app, wicity.getBaseContext());

        // both faces of the settings read one store
        Preferences.getInstance().putString("citycode", "440100");
        assertEquals("440100", PreferenceUtils.getInstance().getSettingStr("citycode", ""));

        assertFalse(wicity.offlineReady);
        wicity.initModules(app);
        assertTrue(wicity.offlineReady);

        AdvertisSchema ad = new AdvertisSchema();
        ad.setDbid(7);
        ad.setCitycode("440100");
        ad.setTitle("banner");
        AdvertisSchema other = new AdvertisSchema();
        other.setDbid(8);
        other.setCitycode("200");
        AdvertisSchemaDao dao = WicityApplication.getDaoSession().getAdvertisSchemaDao();
        dao.insertOrReplaceInTx(Arrays.asList(ad, other));
        List<AdvertisSchema> found = dao.queryBuilder()
                .where(AdvertisSchemaDao.Properties.Citycode.eq("440100")).build().list();
        assertEquals(1, found.size());
        assertEquals("banner", found.get(0).getTitle());
    }

    @Test
    public void aCacheOfAnOlderSchemaIsRebuiltEmptyAtEleven() {
        App app = (App) RuntimeEnvironment.getApplication();
        java.io.File file = app.getDatabasePath(WicityApplication.DB_NAME);
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE HOT_ENTITY (_id INTEGER PRIMARY KEY NOT NULL, JSON TEXT)");
        old.execSQL("INSERT INTO HOT_ENTITY (_id, JSON) VALUES (1, '{}')");
        old.setVersion(10);
        old.close();

        HotEntityDao hot = WicityApplication.getDaoSession().getHotEntityDao();
        assertEquals(0, hot.count());
        HotEntity entity = new HotEntity();
        entity.setDbid(2);
        entity.setCitycode("440100");
        hot.insert(entity);
        assertEquals("440100", hot.queryBuilder().where(HotEntityDao.Properties.Citycode.eq("440100"))
                .unique().getCitycode());
        assertEquals(11, ((SQLiteDatabase) WicityApplication.getDaoSession().getDatabase().getRawDatabase()).getVersion());
    }
}
