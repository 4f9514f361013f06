package com.cylalix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.activity.WicityServer;
import com.cylalix.activity.bae.AppBAEActivity;
import com.cylalix.activity.login.WicityLoginActivity;
import com.cylalix.activity.usercenter.CollectionChoiceSortActivity;
import com.cylalix.bean.resp.CollectionSchema;
import com.cylalix.bean.resp.PortalSchema;
import com.cylalix.bean.resp.ResourceSchema;
import com.cylalix.db.MyHistoryDatabase;
import com.cylalix.util.Preferences;
import com.cylalix.wicity.china.R;
import com.prinofen.shareplatform.ShareConfig;
import com.prinofen.shareplatform.db.TokenDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The resource menu's actions: a home-screen shortcut that opens the light app and puts it into
 * "my apps", the share menu, whose message names the light app, and the collect action, which asks
 * for a login first; a removal from the favourites that fails closes its loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceFuntionDialogTest {

    private static ResourceSchema resource() {
        PortalSchema portal = new PortalSchema();
        portal.setPortaltype("2");
        portal.setDisplayMode("1");
        portal.setWidgetid("w-5");
        portal.setUrl("http://page.example/app");
        ResourceSchema resource = new ResourceSchema();
        resource.setResname("Bus times");
        resource.setMcserviceid("mc-5");
        resource.setPortallist(Collections.singletonList(portal));
        return resource;
    }

    @Test
    public void theShortcutOpensTheLightAppAndJoinsMyApps() {
        Application app = RuntimeEnvironment.getApplication();

        ResourceFuntionDialog.addShortCut(app, resource());

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Bus times", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent open = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(AppBAEActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("w-5", open.getStringExtra("widget_uuid"));
        assertEquals("mc-5", open.getStringExtra("resId"));
        assertTrue(MyHistoryDatabase.getInstance(app).getSourceId("mc-5"));
    }

    @Test
    public void theShareMenuOpensAndItsFeixinRowShares() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"Created\":true}"));
        ShareConfig.apiBase = server.url("/api/").toString();
        TokenDatabase tokens = new TokenDatabase(RuntimeEnvironment.getApplication());
        tokens.insert("", "tok-9", 3600, "2024-01-01 10:00:00", "FX");
        tokens.close();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ResourceFuntionDialog.getInstance(activity).addWidgetShare(resource(), "");

        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.ll_feixin_near).performClick();
        RecordedRequest share = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/api/feed/image", share.getPath());
        assertTrue(share.getBody().readUtf8().contains("access_token=tok-9"));
        server.shutdown();
    }

    @Test
    public void aShareAskedWithoutAnActivityShowsNoMenu() {
        ResourceFuntionDialog.getInstance(RuntimeEnvironment.getApplication()).addWidgetShare(resource(), "");

        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu == null || !menu.isShowing());
    }

    @Test
    public void theShareMenusMessageNamesTheLightApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ResourceFuntionDialog.getInstance(activity).addShare(resource());

        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof TextView
                    && activity.getString(R.string.msg).equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("Bus times"));
    }

    @Test
    public void collectingAsksForALoginFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Preferences.getInstance().putBoolean("is_login", false);

        ResourceFuntionDialog.getInstance(activity).addFavorite(resource());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WicityLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserChoosesTheCollectionsSort() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Preferences.getInstance().putBoolean("is_login", true);

        ResourceFuntionDialog.getInstance(activity).addFavorite(resource());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionChoiceSortActivity.class.getName(), next.getComponent().getClassName());
        CollectionSchema collection = (CollectionSchema) next.getSerializableExtra("collection");
        assertEquals("mc-5", collection.getNodeid());
        assertEquals("1", collection.getNodetype());
    }

    @Test
    public void aFailedUnfavouriteClosesItsLoadingDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.setProperty("https.proxyHost", "127.0.0.1"); // no network: nothing answers there
        System.setProperty("https.proxyPort", "9");
        try {
            ResourceFuntionDialog.getInstance(activity).ShowFavButtomFunctionDialog(new ResourceSchema(), new CollectionSchema());
            ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (activity.getString(R.string.bottomfuntion_title_unfav).equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                    rows.getChildAt(i).performClick();
                }
            }
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            WicityServer.waitFor(() -> !loading.isShowing());
            assertFalse(loading.isShowing());
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }
}
