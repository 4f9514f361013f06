package com.cylalix.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.CheckBox;

import com.cylalix.dialog.UserAgreementDialog;
import com.cylalix.service.PreferredWlanService;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The wicity launcher: the user agreement comes first, then the permissions are asked for, and once
 * they are granted the modules and the location service start and the splash goes on to the guide on a
 * first start; the market config's limits start the mobile traffic watch.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    private LoadActivity agree() {
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices(); // those that the app's own start started
        // the home screen's launcher finds the wicity shell among the app's entries
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        boolean listed = false;
        for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0)) {
            listed |= LoadActivity.class.getName().equals(entry.activityInfo.name);
        }
        assertTrue(listed);
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class,
                launch.setClassName(launch.getPackage(), LoadActivity.class.getName())).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserAgreementDialog);
        assertTrue(agreement.isShowing());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        ((CheckBox) agreement.findViewById(R.id.checkBox1)).setChecked(true);
        agreement.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(agreement.isShowing());
        return activity;
    }

    @Test
    public void theAgreementComesBeforeThePermissionRequest() {
        LoadActivity activity = agree();

        assertArrayEquals(LoadActivity.permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantedPermissionsLeadAFirstStartToTheGuide() {
        LoadActivity activity = agree();

        activity.onRequestPermissionsResult(1, LoadActivity.permissions, new int[LoadActivity.permissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // the modules are ready and the location service is started
        assertTrue(com.cylalix.WicityApplication.getInstance().offlineReady);
        assertEquals(com.cylalix.service.LocService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMarketConfigStartsTheMobileTrafficWatchWithItsLimits() throws Exception {
        try (WicityServer server = new WicityServer()) {
            server.replies.put("getmarketconfigreq", "<root><result>000000</result><body><loadingconfig><loadingid>1</loadingid>"
                    + "</loadingconfig><areaconfig><area>preferredwlansize</area><value>50</value></areaconfig></body></root>");
            LoadActivity activity = agree();
            activity.onRequestPermissionsResult(1, LoadActivity.permissions, new int[LoadActivity.permissions.length]);
            List<String> started = new ArrayList<>();
            WicityServer.waitFor(() -> {
                for (Intent service; (service = shadowOf(activity).getNextStartedService()) != null;) {
                    started.add(service.getComponent() == null ? service.getAction() : service.getComponent().getClassName());
                }
                return started.contains(PreferredWlanService.class.getName());
            });

            assertTrue(started.toString(), started.contains(PreferredWlanService.class.getName()));
            assertEquals(50, Preferences.getInstance().getInt("PreferredWlanChoiceSize", 0));
        }
    }

    @Test
    public void aMarketConfigWithoutALoadingSectionStillStartsTheTrafficWatch() throws Exception {
        try (WicityServer server = new WicityServer()) {
            server.replies.put("getmarketconfigreq", "<root><result>000000</result><body>"
                    + "<areaconfig><area>preferredwlansize</area><value>50</value></areaconfig></body></root>");
            LoadActivity activity = agree();
            activity.onRequestPermissionsResult(1, LoadActivity.permissions, new int[LoadActivity.permissions.length]);
            List<String> started = new ArrayList<>();
            WicityServer.waitFor(() -> {
                for (Intent service; (service = shadowOf(activity).getNextStartedService()) != null;) {
                    started.add(service.getComponent() == null ? service.getAction() : service.getComponent().getClassName());
                }
                return started.contains(PreferredWlanService.class.getName());
            });

            assertTrue(started.toString(), started.contains(PreferredWlanService.class.getName()));
        }
    }
}
