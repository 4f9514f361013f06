package com.cylalix.activity.sync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylalix.activity.WicityServer;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The contact backup: the device's and the cloud's contact counts (the cloud's unknown without its
 * server), an upload chosen from the sheet and confirmed starts the sync, and another one is
 * refused while it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncMainActivityTest {

    /** Taps the sheet's first item (the recommended one) under the given row. */
    private static void chooseFirst(SyncMainActivity page, int row) {
        page.findViewById(row).performClick();
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(1).performClick();
    }

    @Test
    public void anUploadStartsAndAnotherWaits() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS);
        SyncMainActivity page = Robolectric.buildActivity(SyncMainActivity.class).setup().get();
        TextView cloud = page.findViewById(R.id.netContactCount);
        WicityServer.waitFor(() -> cloud.getText().length() > 0);
        assertEquals("网络:--人", cloud.getText().toString());
        assertEquals("本地：0人", ((TextView) page.findViewById(R.id.locContactCount)).getText().toString());

        chooseFirst(page, R.id.rl_upload);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("上传", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        WicityServer.waitFor(() -> true);

        chooseFirst(page, R.id.rl_download);
        assertEquals("其他任务正在进行，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
