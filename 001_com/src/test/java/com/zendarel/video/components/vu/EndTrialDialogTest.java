package com.zendarel.video.components.vu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cylalix.wicity.china.R;
import com.zendarel.video.components.MGSVSDK;
import com.zendarel.video.components.activities.router.MGSVRouterUtils;
import com.zendarel.video.mgsv_palyer_sdk.tools.MGSVSharedPreferUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The end-trial dialog that the player's end of a trial opens through the SDK's router. */
@RunWith(RobolectricTestRunner.class)
public class EndTrialDialogTest {

    private final List<String> asked = new ArrayList<>();

    @After
    public void tearDown() {
        MGSVSDK.setEndTrialListener(null);
        MGSVSDK.setLoginDialogListener(null);
    }

    private EndTrialDialog open(String ticketAmount) {
        Application app = RuntimeEnvironment.getApplication();
        MGSVSDK.setEndTrialListener(new EndTrialListener() {
            @Override
            public void useTickets(Context context) {
                asked.add("tickets");
            }

            @Override
            public void buyMember(Context context) {
                asked.add("member");
            }
        });
        MGSVSDK.setLoginDialogListener(context -> asked.add("login"));
        MGSVRouterUtils.endTrialAction(app, true, false, "", ticketAmount, "3", "DAY", "6002", "p1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(EndTrialDialog.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EndTrialDialog.class, intent).setup().get();
    }

    @Test
    public void aContentWithATicketOffersTheTicketAndItsPeriod() {
        EndTrialDialog dialog = open("1");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mgsv_use_tickets_tips).replace("%s", "1"),
                ((TextView) dialog.findViewById(R.id.tv_line2)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals("[tickets]", asked.toString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withoutATicketALoggedOutUserIsAskedToLogInAndALoggedInOneToBuyMembership() {
        Application app = RuntimeEnvironment.getApplication();
        MGSVSharedPreferUtil.writeB(app, "isLogin", false);
        open("").findViewById(R.id.btn_confirm).performClick();
        MGSVSharedPreferUtil.writeB(app, "isLogin", true);
        open("").findViewById(R.id.btn_confirm).performClick();
        MGSVSharedPreferUtil.writeB(app, "isLogin", false);
        assertEquals("[login, member]", asked.toString());
    }
}
