package com.obvalin.rongfly.ui.publicplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvalin.imserver.ImServer;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.core.modules.ImCoreStart;
import com.obvalin.rongfly.core.modules.publicplatform.RFPublicPlatformMgr;
import com.obvalin.rongfly.ui.publicplatform.PublicPlatformSignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * An account's detail, as the search opens it ("PaUid"): the platform's detail shows; "关注"
 * subscribes the user at the platform and the page then offers the chat; the menu's "取消关注",
 * once confirmed, cancels the subscription there and closes the page; the menu's "投诉" opens the
 * report for the account.
 */
@RunWith(RobolectricTestRunner.class)
public class RFPublicAccountDetailActivityTest {
    private ImServer server;

    @Before
    public void setUp() throws Exception {
        server = PublicPlatformSignIn.start();
    }

    @After
    public void tearDown() {
        PublicPlatformSignIn.stop(server);
    }

    private static void menuRow(RFPublicAccountDetailActivity detail, int row) throws InterruptedException {
        Thread.sleep(350); // the screen takes no second tap within 300 ms
        detail.findViewById(R.id.iv_base_titlebar_right_icon).performClick();
        PopupWindow menu = shadowOf(detail.getApplication()).getLatestPopupWindow();
        ListView rows = (ListView) menu.getContentView();
        rows.performItemClick(null, row, row);
    }

    @Test
    public void subscribeThenCancel() throws Exception {
        RFPublicAccountDetailActivity detail = Robolectric.buildActivity(RFPublicAccountDetailActivity.class,
                new Intent().putExtra("PaUid", PublicPlatformSignIn.WEATHER)).setup().get();
        TextView name = detail.findViewById(R.id.tv_account_name);
        ImCoreStart.await(() -> "天气预报".equals(name.getText().toString()));
        assertEquals("每天的天气和出行提示", ((TextView) detail.findViewById(R.id.tv_account_intro)).getText().toString());
        assertEquals("气象服务中心", ((TextView) detail.findViewById(R.id.tv_account_company)).getText().toString());
        Button attention = detail.findViewById(R.id.btn_account_attention);
        assertEquals(detail.getString(R.string.rf_str_public_add_subscribe), attention.getText().toString());

        attention.performClick();
        ImCoreStart.await(() -> RFPublicPlatformMgr.getInstance().getPublicInfoByUri(PublicPlatformSignIn.WEATHER) != null);
        assertTrue(server.subscribedPublic(ImCoreStart.MOBILE).contains(PublicPlatformSignIn.WEATHER));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        String open = detail.getString(R.string.rf_str_public_open_session);
        ImCoreStart.await(() -> open.equals(attention.getText().toString()));

        menuRow(detail, 3);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_dialog_positive_button).performClick();
        ImCoreStart.await(detail::isFinishing);
        assertFalse(server.subscribedPublic(ImCoreStart.MOBILE).contains(PublicPlatformSignIn.WEATHER));
        assertNull(RFPublicPlatformMgr.getInstance().getPublicInfoByUri(PublicPlatformSignIn.WEATHER));
    }

    @Test
    public void attentionBeforeAnyDetailDoesNothing() {
        String gone = "12520002" + "4021099999" + "@nfas01azx.pa.rcs1.carrier.example";
        RFPublicAccountDetailActivity detail = Robolectric.buildActivity(RFPublicAccountDetailActivity.class,
                new Intent().putExtra("PaUid", gone)).setup().get();
        detail.findViewById(R.id.btn_account_attention).performClick();
        assertFalse(detail.isFinishing());
        assertFalse(server.subscribedPublic(ImCoreStart.MOBILE).contains(gone));
    }

    @Test
    public void theMenuOpensTheReport() throws Exception {
        RFPublicAccountDetailActivity detail = Robolectric.buildActivity(RFPublicAccountDetailActivity.class,
                new Intent().putExtra("PaUid", PublicPlatformSignIn.HALL)).setup().get();
        menuRow(detail, 1);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RFPublicAccountReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PublicPlatformSignIn.HALL, next.getStringExtra("uuid"));
    }
}
