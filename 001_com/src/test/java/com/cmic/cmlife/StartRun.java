package com.cmic.cmlife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.router.ShadowDexFile;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.config.ColumnCache;
import com.cmic.cmlife.ui.entry.SplashActivity;
import com.cmic.cmlife.ui.main.MainActivity;
import com.cylalix.wicity.china.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command, `mvn -q test -Dtest=StartRun`: App and the launcher in Robolectric as a
 * user meets them. It prints what each screen shows and saves a screenshot of it under
 * target/start/. Its name keeps it out of the normal suite, whose tests check the same steps
 * (SplashActivityTest, MainActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private static final File OUT = new File("target/start");

    @Test
    public void start() throws Exception {
        OUT.mkdirs();
        System.out.println("== App started: " + RuntimeEnvironment.getApplication().getClass().getName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        show("1 splash", splash.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("2 splash: signature check", dialog.getWindow().getDecorView());
        System.out.println("   This build is not signed by the publisher: the app stops at this dialog"
                + " (its OK button exits). The dialogs behind the check follow.");
        dialog.dismiss();

        splash.showTermsDialog();
        ShadowLooper.idleMainLooper();
        dialog = ShadowDialog.getLatestDialog();
        show("3 splash: terms", dialog.getWindow().getDecorView());
        System.out.println("   -> Agree");
        dialog.findViewById(R.id.btn_next).performClick();
        ShadowLooper.idleMainLooper();
        show("4 splash: permissions", ShadowDialog.getLatestDialog().getWindow().getDecorView());

        ColumnCache.getInstance().refresh();
        for (int i = 0; i < 250 && ColumnCache.getInstance().getFirstColumn() == null; i++) {
            Thread.sleep(20);
        }
        ShadowDexFile.startRouterOn(RuntimeEnvironment.getApplication());
        ARouter.getInstance().build("/main/MainActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("== route /main/MainActivity starts " + intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            ShadowLooper.idleMainLooper();
            String title = ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText().toString();
            show((5 + i) + " main: tab " + title, main.getWindow().getDecorView());
        }
        System.out.println("== screenshots in " + OUT.getAbsolutePath());
    }

    /**
     * The stand-in servers (stubs/) that the jobs need, started on this machine beside the app, at the
     * addresses that the app's settings name, before App starts: one line each.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        new collector.CollectionServer(8145); // the event log's collection server (analytics.collect.url)
        System.setProperty("mgsv.server.url", new com.zendarel.video.playerserver.PlayerServerStandIn(8089).getUrl());
        imServers = com.obvalin.imserver.ImServer.start(); // the IM: navigation, login, profile, groups 8110, messages 8111
    }

    private static com.obvalin.imserver.ImServer imServers;

    /**
     * The IM as the wicity shell uses it (ImSDK), once the user granted the permissions it asks for:
     * the number signs in with the code that the platform issued for it, texts a friend, and the
     * shell reads the unread count of the chat list.
     */
    @Test
    public void im() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(new com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper(app).initPermissions());
        com.obvalin.rongfly.core.modules.ImCoreStart.reset();
        com.obvalin.rongfly.core.modules.ImCoreStart.startServiceProcesses(app);
        com.obvalin.rongfly.ui.sdk.ImSDK im = com.obvalin.rongfly.ui.sdk.ImSDK.getInstance();
        imServers.send(13800000002L, "tel:+8613800000001", "晚上一起吃饭吗？");
        System.out.println("== IM: 13800000001 signs in: " + im.login("13800000001", imServers.issueCode(13800000001L)));
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> "1".equals(im.getUnReadCount(null)));
        System.out.println("   status " + com.obvalin.rongfly.core.modules.login.RFLoginMgr.getInstance().getLoginStatus()
                + ", unread " + im.getUnReadCount(null));
        com.obvalin.rongfly.core.modules.session.RFSessionMgr sessions = com.obvalin.rongfly.core.modules.session.RFSessionMgr.getInstance();
        com.obvalin.rongfly.core.modules.session.model.RFSessionBase friend = sessions.openSessionContact(
                com.obvalin.rongfly.core.modules.contact.model.RFUriInfo.parse("tel:+8613800000002"));
        for (com.obvalin.rongfly.core.modules.session.message.RFBaseMessage m : friend.getMsgList()) {
            System.out.println("   " + m.fromname + ": " + m.content);
        }
        sessions.sendTextMsg(friend, "好", false, null);
        com.obvalin.rongfly.core.modules.ImCoreStart.await(() -> !imServers.kept(13800000002L).isEmpty());
        System.out.println("   kept for 13800000002: " + imServers.kept(13800000002L));
    }

    /** Prints the texts that the screen shows, in order, and saves its picture. */
    private static void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.print(texts);
        if (root.getWidth() == 0) {
            int width = root.getResources().getDisplayMetrics().widthPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File file = new File(OUT, name.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + file.getPath() + ")");
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("   ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Of a pager's pages, only the one in view.
                if (!(view instanceof androidx.viewpager.widget.ViewPager) || child.getLeft() == view.getScrollX()) {
                    collect(child, texts);
                }
            }
        }
    }
}
