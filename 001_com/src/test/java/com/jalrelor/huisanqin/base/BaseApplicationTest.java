package com.jalrelor.huisanqin.base;

import static org.junit.Assert.assertSame;

import com.cmic.cmlife.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The module's start: the program's one Application is the module's application too. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void theProgramsApplicationIsTheModules() {
        assertSame(App.getInstance(), RuntimeEnvironment.getApplication());
        assertSame(App.getInstance(), BaseApplication.getApp());
    }
}
