package com.obvalin.rongfly.ui.select.file.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.session.model.Attachment;
import com.obvalin.rongfly.ui.ImScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat's file choice, opened as the chat opens it: the SD card's folders are walked, files
 * ticked (nine at most) and sent to the chat by its broadcast; on a mobile network only after
 * the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooserActivityTest {
    private File docs;

    @Before
    public void setUp() throws Exception {
        ImScreens.start();
        docs = new File(Environment.getExternalStorageDirectory(), "docs");
        docs.mkdirs();
        for (int i = 1; i <= 10; i++) {
            FileOutputStream out = new FileOutputStream(new File(docs, "note" + i + ".txt"));
            out.write(("note " + i).getBytes());
            out.close();
        }
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** SelectFileActivity's SD card entry, then the chooser it opens. */
    private FileChooserActivity openSdCard() {
        SelectFileActivity select = Robolectric.buildActivity(SelectFileActivity.class).setup().get();
        select.findViewById(R.id.layout_sdcard).performClick();
        ShadowActivity.IntentForResult next = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(100, next.requestCode);
        assertEquals(FileChooserActivity.class.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(FileChooserActivity.class, next.intent).setup().get();
    }

    /** Taps the chooser's row of that name. */
    public static void tap(ListView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.file_chooser_item_name);
            if (name.equals(row.getText().toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void chosenFilesGoToTheChat() {
        network(ConnectivityManager.TYPE_WIFI);
        FileChooserActivity chooser = openSdCard();
        assertEquals("SD卡", ((TextView) chooser.findViewById(R.id.tv_base_titlebar_middle_title)).getText().toString());
        ListView list = chooser.findViewById(R.id.listview_file);
        tap(list, "docs");
        assertEquals(docs.getPath(), ((TextView) chooser.findViewById(R.id.tv_file_path)).getText().toString());
        tap(list, "note2.txt");
        tap(list, "note5.txt");
        Button complete = chooser.findViewById(R.id.btn_complete);
        assertEquals("确定2/9", complete.getText().toString());
        assertEquals("已选择文件总量:12 B", ((TextView) chooser.findViewById(R.id.tv_select_file_total_size)).getText().toString());

        complete.performClick();
        List<Intent> sent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent send = sent.get(sent.size() - 1);
        assertEquals("com.obvalin.rongfly.record.video", send.getAction());
        ArrayList<Attachment> files = (ArrayList<Attachment>) send.getSerializableExtra("send_file");
        assertEquals(2, files.size());
        assertEquals(new File(docs, "note2.txt").getPath(), files.get(0).datauri);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void nineAtMostAndMobileAsksFirst() {
        network(ConnectivityManager.TYPE_MOBILE);
        FileChooserActivity chooser = openSdCard();
        ListView list = chooser.findViewById(R.id.listview_file);
        tap(list, "docs");
        for (int i = 1; i <= 10; i++) {
            tap(list, "note" + i + ".txt");
        }
        assertEquals("选择文件数量已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals("确定9/9", ((Button) chooser.findViewById(R.id.btn_complete)).getText().toString());

        int before = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        chooser.findViewById(R.id.btn_complete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(before, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        ask.findViewById(R.id.confirm_dialog_positive_button).performClick();
        assertEquals(before + 1, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertTrue(chooser.isFinishing());
    }
}
