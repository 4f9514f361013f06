package com.cylalix.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cylalix.activity.MainTabActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The user centre tab of the wicity shell: logged out, it says so, and its login row opens the
 * login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMainActivityTest {

    @Test
    public void loggedOutTabShowsNotLoggedInAndOpensLogin() {
        // The shell first, then its fourth tab's content intent (the tabs' own activity manager
        // starts nothing under Robolectric, so the test starts it).
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ShadowTabHost host = Shadow.extract(tabs.findViewById(android.R.id.tabhost));
        Intent tab4 = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getSpecByTag("tab4"))).getContentAsIntent();
        Activity user = Robolectric.buildActivity(UserMainActivity.class, tab4).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, user.findViewById(R.id.tv_not_login).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.ll_isLogin).getVisibility());

        user.findViewById(R.id.rl_login).performClick();
        Intent next = shadowOf(user).getNextStartedActivity();
        assertEquals(WicityLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
