package com.cylalix.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.cylalix.util.CityCodeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The city lookups that the location service uses, on the shipped city tables. */
@RunWith(RobolectricTestRunner.class)
public class CityDaoTest {

    @Test
    public void aLocatedPlaceBecomesAKnownCity() {
        Application app = RuntimeEnvironment.getApplication();
        // a district's division code names its city
        String cityCode = CityCodeUtil.toCityCode("440106");
        assertEquals("440100", cityCode);
        assertEquals("广州", CityDao.getCityByCode(app, cityCode).getCityname());
        // the located city's name, with or without its suffix
        assertEquals("440100", CityDao.getCityCode(app, "广州市"));
        assertEquals("310100", CityDao.getCityCode(app, "上海"));

        assertEquals("", CityDao.getCityCode(app, "Atlantis"));
        assertNull(CityDao.getCityByCode(app, "999900"));
        assertEquals("L0101", CityCodeUtil.toCityCode("L0101"));
    }
}
