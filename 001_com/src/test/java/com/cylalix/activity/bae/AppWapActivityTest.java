package com.cylalix.activity.bae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cylalix.activity.MsgStartActivity;
import com.cylalix.wicity.china.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A wap link opens its page under the wap title bar, which shows the page's title. */
@RunWith(RobolectricTestRunner.class)
public class AppWapActivityTest {

    @Test
    public void aWapLinkOpensItsPageUnderTheTitleBar() {
        MsgStartActivity link = Robolectric.buildActivity(MsgStartActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("wicity://start?wap=http%3A%2F%2Fpage.example%2Fnews"))).create().get();
        Intent open = shadowOf(link).getNextStartedActivity().putExtra("wap_title", "News");

        AppWapActivity page = Robolectric.buildActivity(AppWapActivity.class, open).setup().get();

        assertEquals("News", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        assertNotNull(((ImageButton) page.findViewById(R.id.collect_btn)).getDrawable());
        assertEquals("http://page.example/news", shadowOf((WebView) page.findViewById(R.id.wap)).getLastLoadedUrl());
        page.findViewById(R.id.btn_back).performClick();
        assertEquals(true, page.isFinishing());
    }
}
