package com.chinamobile.mcloud.sdk.backup.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.mcloud.CloudTests;
import com.chinamobile.mcloud.sdk.backup.BackupTests;
import com.chinamobile.mcloud.community.manager.McsCloudSDK;
import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.contacts.activity.CloudContactDetailActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.activity.CloudContactsActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.activity.ContactBackupActivity;
import com.chinamobile.mcloud.sdk.backup.contacts.view.MyExpandableListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloudserver.Backups;
import cloudserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class ContactBackupTest {
    private static final String PHONE = "13912345672";
    private CloudServer server;
    private Application app;

    @Before
    public void signIn() throws Exception {
        server = BackupTests.signIn(PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @After
    public void stop() {
        BackupTests.signOut(server);
    }

    @Test
    public void backingUpPutsThePhonesContactsIntoTheCloud() throws Exception {
        addLocalContact(app, "张三", "13800000001");
        addLocalContact(app, "李四", "13800000002");

        ContactBackupActivity screen = open();
        TextView local = screen.findViewById(R.id.tv_local_unsync_contact_count);
        CloudTests.waitFor(() -> "2".equals(local.getText().toString()));
        screen.findViewById(R.id.tv_backup_contact).performClick();
        // The sync type dialog: replacing the cloud's contacts is chosen first.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();

        CloudTests.waitFor(() -> Backups.of(server).contactNames(PHONE).size() == 2);
        assertTrue(Backups.of(server).contactNames(PHONE).containsAll(Arrays.asList("张三", "李四")));
        TextView cloud = screen.findViewById(R.id.tv_synced_contact_count);
        CloudTests.waitFor(() -> "2".equals(cloud.getText().toString()));
    }

    @Test
    public void theCloudsContactsAreListedAndRestoredIntoThePhone() throws Exception {
        Backups.of(server).storeContact(PHONE, "王五", "13900000005");
        addLocalContact(app, "赵六", "13900000006");

        ContactBackupActivity screen = open();
        TextView cloud = screen.findViewById(R.id.tv_synced_contact_count);
        CloudTests.waitFor(() -> "1".equals(cloud.getText().toString()));

        // The cloud's contacts, and one contact's details.
        screen.findViewById(R.id.rl_view_cloud_contact).performClick();
        Intent listIntent = shadowOf(app).getNextStartedActivity();
        CloudContactsActivity list = Robolectric.buildActivity(CloudContactsActivity.class, listIntent).setup().get();
        MyExpandableListView rows = list.findViewById(R.id.lv_cloud_contact);
        // Group 0 is the list's empty head group; the contact stands under its initial, W.
        CloudTests.waitFor(() -> rows.getExpandableListAdapter() != null && rows.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(1, rows.getExpandableListAdapter().getChildrenCount(1));
        int row = rows.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(1, 0));
        rows.performItemClick(null, row, rows.getExpandableListAdapter().getChildId(1, 0));
        CloudContactDetailActivity detail = Robolectric.buildActivity(CloudContactDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("王五", ((TextView) detail.findViewById(R.id.tv_contact_name)).getText().toString());
        LinearLayout rowsOfDetail = detail.findViewById(R.id.ll_container);
        assertEquals("13900000005", ((TextView) rowsOfDetail.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());

        // Restoring merges the cloud's contacts into the phone's.
        screen.findViewById(R.id.tv_recover_contact).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        CloudTests.waitFor(() -> localNames().size() == 2);
        assertTrue(localNames().containsAll(Arrays.asList("王五", "赵六")));
    }

    private ContactBackupActivity open() {
        McsCloudSDK.getInstance().jumpContactsBackUpActivity(app);
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(ContactBackupActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Puts a contact into the phone's address book. */
    public static void addLocalContact(Context app, String name, String mobile) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.Data.DATA1, name).build());
        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.Data.DATA1, mobile).withValue(ContactsContract.Data.DATA2, 2).build());
        app.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
    }

    private List<String> localNames() {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.Data.DATA1},
                ContactsContract.Data.MIMETYPE + "=?", new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }
}
