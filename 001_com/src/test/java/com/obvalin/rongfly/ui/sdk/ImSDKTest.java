package com.obvalin.rongfly.ui.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.cluster.RFClusterMgr;
import com.obvalin.rongfly.core.modules.contact.model.RFUriInfo;
import com.obvalin.rongfly.core.modules.login.RFLoginMgr;
import com.obvalin.rongfly.core.modules.login.RFLoginStatus;
import com.obvalin.rongfly.core.modules.session.RFSessionMgr;
import com.obvalin.rongfly.core.modules.setting.RFSettingManager;
import com.obvalin.rongfly.core.modules.session.message.RFBaseMessage;
import com.obvalin.rongfly.core.modules.session.message.RFMessageStatus;
import com.obvalin.rongfly.core.modules.session.message.RFTextMessage;
import com.obvalin.rongfly.core.modules.session.model.RFSessionBase;
import com.obvalin.rongfly.imlib.sdk.RFApplicationWrapper;
import com.obvalin.rongfly.network.RFHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The IM as the wicity shell uses it through ImSDK, against the IM servers' stand-in on this
 * machine (im.navi.domain points the navigation at it): a number signs in with the code that the
 * platform issued for it, texts a contact and a group, receives texts while away and while signed
 * in, the shell reads the unread count, and the user signs out.
 */
@RunWith(RobolectricTestRunner.class)
public class ImSDKTest {
    private static final long ME = ImCoreStart.MOBILE;
    private static final long FRIEND = 13800000002L;
    private static final long COLLEAGUE = 13800000003L;
    private static final String GROUP = "group:100001";

    private ImServer server;
    private Application app;
    private final ImSDK im = ImSDK.getInstance();

    @Before
    public void setUp() throws Exception {
        server = ImServer.start(0, 0);
        System.setProperty("im.navi.domain", server.url());
        app = RuntimeEnvironment.getApplication();
        ImCoreStart.reset();
        // The user granted what the core asks for; its services' processes are there.
        shadowOf(app).grantPermissions(new RFApplicationWrapper(app).initPermissions());
        ImCoreStart.startServiceProcesses(app);
    }

    @After
    public void tearDown() {
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        System.clearProperty("im.navi.domain");
        server.stop();
    }

    private void signIn() throws Exception {
        assertTrue(im.login(String.valueOf(ME), server.issueCode(ME)));
        ImCoreStart.await(() -> RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
    }

    private static RFBaseMessage last(RFSessionBase session) {
        List<RFBaseMessage> messages = session.getMsgList();
        return messages.get(messages.size() - 1);
    }

    @Test
    public void signsInTextsAContactAndAGroupReceivesAndSignsOut() throws Exception {
        assertTrue(im.neverLogged());
        assertEquals("", im.getUnReadCount(null));
        server.send(FRIEND, "tel:+86" + ME, "while you were away");

        signIn();
        assertFalse(im.neverLogged());
        // The text kept while away is pulled, then removed from the server (RemoveOffline).
        ImCoreStart.await(() -> "1".equals(im.getUnReadCount(null)) && server.kept(ME).isEmpty());
        RFSessionMgr sessions = RFSessionMgr.getInstance();
        RFSessionBase friend = sessions.openSessionContact(RFUriInfo.parse("tel:+86" + FRIEND));
        assertEquals("while you were away", last(friend).content);

        RFTextMessage hello = sessions.sendTextMsg(friend, "hello", false, null);
        ImCoreStart.await(() -> hello.status == RFMessageStatus.Success);
        assertEquals(Collections.singletonList("hello"), server.kept(FRIEND));
        assertEquals("hello", sessions.getMsgByUuidFromDB(friend, hello.uuid).content);

        // The group list came with the sign-in (the server's versions); a group text reaches each other member.
        ImCoreStart.await(() -> RFClusterMgr.getInstance().getGroupItem(GROUP) != null);
        RFSessionBase group = sessions.openSessiononCluster(GROUP);
        RFTextMessage hiAll = sessions.sendTextMsg(group, "hi all", false, null);
        ImCoreStart.await(() -> hiAll.status == RFMessageStatus.Success);
        assertEquals(Arrays.asList("hello", "hi all"), server.kept(FRIEND));
        assertEquals(Collections.singletonList("hi all"), server.kept(COLLEAGUE));
        assertEquals("hi all", sessions.getMsgByUuidFromDB(group, hiAll.uuid).content);

        // A text sent to the signed-in user is pushed to them at once.
        server.send(FRIEND, "tel:+86" + ME, "are you there?");
        ImCoreStart.await(() -> "2".equals(im.getUnReadCount(null)));
        assertEquals("are you there?", last(friend).content);
        ImCoreStart.await(() -> server.kept(ME).isEmpty());

        im.logout();
        assertTrue(im.neverLogged());
        assertEquals(RFLoginStatus.Disconnect, RFLoginMgr.getInstance().getLoginStatus());
    }

    /** The app's next start (RFApplicationWrapper in the main process) signs the last user in again, with no code. */
    @Test
    public void theCoreStartsWithTheAppAndSignsTheLastUserInAgain() throws Exception {
        signIn();

        // The app's process ends (its requests with it) and starts again.
        RFHttpClient.getInstance().cancelAll();
        ImCoreStart.reset();
        ImCoreStart.startServiceProcesses(app);
        im.init(app);

        assertTrue(im.isInit());
        ImCoreStart.await(() -> RFLoginMgr.getInstance().getLoginStatus() == RFLoginStatus.Success);
        assertFalse(im.neverLogged());
    }

    /** A log that the server asks for goes to the settings server that the navigation named. */
    @Test
    public void aLogUploadGoesToTheSettingsServer() throws Exception {
        signIn();
        java.io.File zip = new java.io.File(app.getCacheDir(), ME + "_20260101.zip");
        java.nio.file.Files.write(zip.toPath(), "the day's log".getBytes("UTF-8"));
        final int[] status = {0};

        RFSettingManager.getInstance().uploadZipFile(zip, (file, code) -> status[0] = code);

        assertEquals(200, status[0]);
        byte[] body = server.uploadedLogs().get(ME + "/" + zip.getName());
        assertTrue(new String(body, "UTF-8").contains("the day's log"));
    }
}
