package com.jalrelor.huisanqin.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cmic.cmlife.common.scheme.SchemeManager;
import com.cmic.cmlife.common.scheme.bean.SchemeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.router.ShadowDexFile;

/** A life://sxhsq link opens the local-life module's screen by its route, with the page to show. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRouteTest {

    @Test
    public void aLocalLifeLinkOpensTheModuleWithItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(app);
        SchemeBean bean = SchemeManager.getInstance()
                .parseString("life://sxhsq?url=http%3A%2F%2F127.0.0.1%3A8140%2Funification%2Fhtml%2Foffer.html%3Fid%3Do1");
        assertEquals(8, bean.type);
        SchemeManager.getInstance().handleScheme(app, bean);
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8140/unification/html/offer.html?id=o1", opened.getSerializableExtra("mWebUrl"));
        // The screen is declared, so the system can start it.
        assertEquals(MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }
}
