package com.chinamobile.mcloud.sdk.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.backup.activity.MainSMSActivity;
import com.chinamobile.mcloud.sdk.backup.activity.NewCloudBackupActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.ContactBackupTest;
import com.chinamobile.mcloud.sdk.backup.contacts.FakeContactsProvider;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.net.NetMgr;
import com.chinamobile.mcloud.sdk.backup.sms.FakeSmsProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class BackupOverviewTest {
    private static final String PHONE = "13912345674";
    private CloudServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = BackupTests.signIn(PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_SMS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(FakeSmsProvider.class, "sms");
    }

    @After
    public void stop() {
        NetMgr.getInstance().finish();
        BackupTests.signOut(server);
    }

    @Test
    public void theOverviewShowsEachBackupsStateAndOpensIt() throws Exception {
        ContactBackupTest.addLocalContact(app, "赵六", "13900000006");

        McsCloudSDK.getInstance().jumpBackupActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        NewCloudBackupActivity screen = Robolectric.buildActivity(NewCloudBackupActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals("手机备份", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertNull(screen.getSupportActionBar()); // only the screen's own title bar shows
        assertEquals("未开启", ((TextView) screen.findViewById(R.id.wechat_progress_text)).getText().toString());
        // No contacts backup has run yet.
        TextView contacts = screen.findViewById(R.id.contacts_progress_text);
        CloudTests.waitFor(() -> "待备份".equals(contacts.getText().toString()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contacts_withoutback).getVisibility());

        screen.findViewById(R.id.backupsms).performClick();
        assertEquals(MainSMSActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
