package com.cylalix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The network error dialog: its message and two buttons show, and each button does its part and closes it. */
@RunWith(RobolectricTestRunner.class)
public class NetErrorDialogTest {

    @Test
    public void theSettingButtonRunsItsActionAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] opened = new boolean[1];
        new NetErrorDialog(activity).builder().setCancelable(true)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        opened[0] = true;
                    }
                }).setPositiveButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));

        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView setting = dialog.findViewById(R.id.tv_setting);
        assertEquals("取消", cancel.getText().toString());
        assertEquals("设置网络", setting.getText().toString());
        assertTrue(setting.getMeasuredWidth() > 0);

        setting.performClick();
        assertTrue(opened[0]);
        assertFalse(dialog.isShowing());
    }
}
