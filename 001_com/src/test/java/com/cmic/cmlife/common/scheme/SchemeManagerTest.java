package com.cmic.cmlife.common.scheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.cmic.cmlife.common.activity.CommonCardActivity;
import com.cmic.cmlife.common.scheme.bean.SchemeBean;
import com.cmic.cmlife.ui.appdetail.AppDetailActivity;
import com.cmic.cmlife.ui.downloadmanager.DownloadManagerActivity;
import com.cmic.cmlife.ui.entry.SplashActivity;
import com.cmic.filedownloader.been.MmItem;
import com.cmic.pushmanager.CmicPushManager;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.router.ShadowDexFile;

@RunWith(RobolectricTestRunner.class)
public class SchemeManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(app);
    }

    private Intent handled(SchemeBean bean) {
        SchemeManager.getInstance().handleScheme(app, bean);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLifeLinkReachesTheLauncherAndOpensTheAppDetail() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("life://appdetail?cid=C9"));
        ResolveInfo entry = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(SplashActivity.class.getName(), entry.activityInfo.targetActivity);

        SchemeBean bean = SchemeManager.getInstance().parseIntent(view);
        assertEquals(3, bean.type);
        Intent opened = handled(bean);
        assertEquals(AppDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("C9", ((MmItem) opened.getSerializableExtra("item")).contentId);
    }

    @Test
    public void theOtherVersionsHostsOpenTheirPages() {
        SchemeBean bean = SchemeManager.getInstance().parseString("life://downloadmanager");
        assertEquals(7, bean.type);
        assertEquals(DownloadManagerActivity.class.getName(), handled(bean).getComponent().getClassName());
        assertNull(SchemeManager.getInstance().parseString("life://nowhere"));
    }

    @Test
    public void aTappedVendorPushOpensTheLauncherWithItsLink() throws Exception {
        // as MainActivity sets it up
        CmicPushManager.messageActivity = SplashActivity.class;
        MiPushMessage message = new MiPushMessage();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("life", "topic");
        extra.put("cid", "col7");
        set(message, "extra", extra);
        set(message, "notified", true);
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra("key_message", message));
        shadowOf(Looper.getMainLooper()).idle();

        Intent launcher = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SchemeBean bean = SchemeManager.getInstance().parseIntentWithExtras(launcher);
        Intent opened = handled(bean);
        assertEquals(CommonCardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("col7", opened.getStringExtra("columnId"));
    }

    @Test
    public void theApkCommentLinkIsFollowedOnce() throws Exception {
        // a channel build carries its link at the end of the installed APK's zip comment; here the APK
        // is installed at a path of the test's own (the helper reads it once, when first made)
        File apk = new File(app.getCacheDir(), "base.apk");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.publicSourceDir = apk.getPath();
        set(null, ApkCommentHelper.class, "instance", null);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            // the link, then its length in two bytes (little-endian), end the zip's comment
            String link = "life=appdetail&cid=C10";
            zip.setComment(link + (char) link.length() + (char) 0);
        }

        SchemeBean bean = SchemeManager.getInstance().parseIntent(new Intent());
        assertEquals(1, bean.source);
        Intent opened = handled(bean);
        assertEquals("C10", ((MmItem) opened.getSerializableExtra("item")).contentId);
        assertNull(SchemeManager.getInstance().parseIntent(new Intent()));
    }

    private static void set(Object target, String name, Object value) throws Exception {
        set(target, target.getClass(), name, value);
    }

    private static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
