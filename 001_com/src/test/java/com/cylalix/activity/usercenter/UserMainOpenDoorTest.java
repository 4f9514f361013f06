package com.cylalix.activity.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylalix.activity.MainTabActivity;
import com.cylalix.manager.ActivityManager;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** A logged-in user with a door authorised: a tap on the user centre's tab shows its open-door button. */
@RunWith(RobolectricTestRunner.class)
public class UserMainOpenDoorTest {

    @Before
    public void forgetOpenScreens() {
        ActivityManager.getInstance().removeAll(); // screens that earlier tests left open
    }

    @After
    public void logOut() {
        // the settings store outlives a test
        Preferences.getInstance().putBoolean("is_login", false);
        Preferences.getInstance().putString("DOOR_QR_CODE_MAP", "{}");
        ActivityManager.getInstance().removeAll();
    }

    @Test
    public void theUserTabShowsTheOpenDoorOnceADoorIsAuthorised() {
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowTabHost host = Shadow.extract(tabs.findViewById(android.R.id.tabhost));
        Intent tab4 = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getSpecByTag("tab4"))).getContentAsIntent();
        Activity user = Robolectric.buildActivity(UserMainActivity.class, tab4).setup().get();
        Preferences.getInstance().putBoolean("is_login", true);
        Preferences.getInstance().putString("DOOR_QR_CODE_MAP", "{\"a1\":{\"door_number\":\"301\"}}");

        tabs.findViewById(R.id.tab3).performClick();

        assertEquals(View.VISIBLE, user.findViewById(R.id.open_door).getVisibility());
    }
}
