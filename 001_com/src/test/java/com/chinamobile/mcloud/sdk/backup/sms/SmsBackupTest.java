package com.chinamobile.mcloud.sdk.backup.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.widget.ListView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.sdk.backup.BackupTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.activity.MainSMSActivity;
import com.chinamobile.mcloud.sdk.backup.activity.ShowCloudThreadActivity;
import com.chinamobile.mcloud.sdk.backup.activity.ShowLocThreadActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.FakeContactsProvider;
import com.chinamobile.mcloud.sdk.backup.imagebackup.image.logic.net.NetMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudserver.Backups;
import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class SmsBackupTest {
    private static final String PHONE = "13912345673";
    private CloudServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = BackupTests.signIn(PHONE, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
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
    public void backingUpTheChosenConversationsPutsTheirMessagesIntoTheCloud() throws Exception {
        addLocalSms("10086", Telephony.Sms.MESSAGE_TYPE_INBOX, 1_000L, "话费余额 10 元");
        addLocalSms("13800000001", Telephony.Sms.MESSAGE_TYPE_INBOX, 2_000L, "晚上见");
        addLocalSms("13800000001", Telephony.Sms.MESSAGE_TYPE_SENT, 3_000L, "好的");

        MainSMSActivity screen = open();
        screen.findViewById(R.id.rl_manual_sync).performClick();
        ShowLocThreadActivity local = Robolectric.buildActivity(ShowLocThreadActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = local.findViewById(R.id.lv_container);
        CloudTests.waitFor(() -> rows.getAdapter() != null
                && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        local.findViewById(R.id.btn_select_layout).performClick();
        Thread.sleep(600); // the screen takes no second click within half a second
        local.findViewById(R.id.btn_backup).performClick();
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        }

        CloudTests.waitFor(() -> Backups.of(server).messageTexts(PHONE).size() == 3);
        assertEquals(Arrays.asList("好的", "晚上见", "话费余额 10 元"), Backups.of(server).messageTexts(PHONE));
    }

    @Test
    public void theCloudsMessagesAreListedAndRestoredIntoThePhone() throws Exception {
        Backups.of(server).storeMessage(PHONE, "10086", 1, 1_000L, "流量提醒");
        Backups.of(server).storeMessage(PHONE, "13800000002", 2, 2_000L, "明天见");
        addLocalSms("13800000002", Telephony.Sms.MESSAGE_TYPE_SENT, 2_000L, "明天见");

        MainSMSActivity screen = open();
        // The cloud's conversations.
        screen.findViewById(R.id.rl_cloud_sms).performClick();
        ShowCloudThreadActivity cloud = Robolectric.buildActivity(ShowCloudThreadActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ListView rows = cloud.findViewById(R.id.lv_container);
        CloudTests.waitFor(() -> rows.getAdapter() != null
                && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2);
        cloud.finish();
        Thread.sleep(600); // the screen takes no second click within half a second

        // Restoring needs the app to be the default SMS app, which the phone's dialog makes it.
        screen.findViewById(R.id.rl_recovery).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);

        CloudTests.waitFor(() -> localTexts().size() == 2);
        assertTrue(localTexts().containsAll(Arrays.asList("流量提醒", "明天见")));
    }

    private MainSMSActivity open() {
        McsCloudSDK.getInstance().jumpSmsBackUpActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(MainSMSActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void addLocalSms(String address, int type, long date, String body) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.TYPE, type);
        values.put(Telephony.Sms.DATE, date);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.READ, 1);
        app.getContentResolver().insert(Telephony.Sms.CONTENT_URI, values);
    }

    private List<String> localTexts() {
        List<String> texts = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{Telephony.Sms.BODY},
                null, null, null)) {
            while (cursor.moveToNext()) {
                texts.add(cursor.getString(0));
            }
        }
        return texts;
    }
}
