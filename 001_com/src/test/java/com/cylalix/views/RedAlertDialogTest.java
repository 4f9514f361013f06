package com.cylalix.views;

import static org.junit.Assert.assertEquals;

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

/** The red notice dialog shows the title that its caller gives. */
@RunWith(RobolectricTestRunner.class)
public class RedAlertDialogTest {

    @Test
    public void aTitledDialogShowsItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new RedAlertDialog(activity).builder().setTitle("Notice").setMsg("Only China Mobile numbers")
                .setPositiveButton("OK", null).show();

        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Notice", title.getText().toString());
    }
}
