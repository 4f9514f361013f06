package com.cmic.cmlife.ui.my.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmic.cmlife.model.my.DownloadConfig;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cached = new File(setting.getCacheDir(), "img/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        TextView size = setting.findViewById(R.id.cache_size_tv);
        size.setText("");
        setting.onResume();
        idleUntil(() -> size.getText().toString().contains("2.05"));

        setting.findViewById(R.id.cache_clear_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_positive).performClick();
        idleUntil(() -> !cached.exists() && size.getText().length() == 0);
        assertTrue(setting.getCacheDir().exists());
    }

    @Test
    public void theChosenTaskCountIsStored() {
        DownloadSettingActivity download = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
        download.findViewById(R.id.ll_download_task_size).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView counts = list.findViewById(R.id.rv_list);
        counts.measure(0, 0);
        counts.layout(0, 0, 600, 600);
        counts.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, DownloadConfig.getInstance().getTaskSize());
        assertFalse(list.isShowing());
        assertEquals(download.getString(R.string.download_task_size_alert, "2"),
                ((TextView) download.findViewById(R.id.tv_download_task_size)).getText().toString());
    }

    @Test
    public void aCancelledSizeEditIsDroppedAndAConfirmedOneIsStored() {
        DownloadSettingActivity download = Robolectric.buildActivity(DownloadSettingActivity.class).setup().get();
        int stored = DownloadConfig.getInstance().getDownloadConfirmSize();
        TextView label = download.findViewById(R.id.tv_download_size_confirm);
        String shown = label.getText().toString();
        View row = download.findViewById(R.id.ll_download_size_confirm);

        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_download_value)).setText("40");
        dialog.findViewById(R.id.btn_negative).performClick();
        row.performClick();
        dialog = ShadowDialog.getLatestDialog();
        EditText value = dialog.findViewById(R.id.tv_download_value);
        assertEquals(String.valueOf(stored), value.getText().toString());
        assertEquals(shown, label.getText().toString());

        value.setText("60");
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(60, DownloadConfig.getInstance().getDownloadConfirmSize());
        assertEquals(download.getString(R.string.download_confirm_size_alert, "60"), label.getText().toString());
    }
}
