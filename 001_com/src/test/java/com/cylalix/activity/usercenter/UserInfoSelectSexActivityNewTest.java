package com.cylalix.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cylalix.WicityApplication;
import com.cylalix.activity.WicityServer;
import com.cylalix.bean.resp.UserInfo;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The sex choice: a change is sent to the client server at once and told to the user information
 * screen when the choice closes; choosing the same sex again sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoSelectSexActivityNewTest {

    private WicityServer server;
    private UserInfo told;

    @Before
    public void start() throws Exception {
        server = new WicityServer();
        server.replies.put("setuserinforeq", "<root><result>0</result></root>");
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                told = (UserInfo) intent.getSerializableExtra("userInfo");
            }
        }, new IntentFilter("bind_sex"));
    }

    @After
    public void stop() {
        server.close();
    }

    private ActivityController<UserInfoSelectSexActivityNew> open() {
        UserInfo info = new UserInfo();
        info.setSex("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoSelectSexActivityNew.class).putExtra("userInfo", info);
        return Robolectric.buildActivity(UserInfoSelectSexActivityNew.class, intent).setup();
    }

    @Test
    public void aNewSexIsSentAndTold() throws Exception {
        ActivityController<UserInfoSelectSexActivityNew> choice = open();
        choice.get().findViewById(R.id.female).performClick();
        WicityServer.waitFor(() -> server.requests.containsKey("setuserinforeq"));
        assertTrue(server.requests.get("setuserinforeq").contains("<sex>1</sex>"));

        choice.pause().stop().destroy();
        WicityServer.waitFor(() -> told != null);
        assertEquals("1", told.getSex());
    }

    @Test
    public void aChangeBackIsSentToo() throws Exception {
        ActivityController<UserInfoSelectSexActivityNew> choice = open();
        choice.get().findViewById(R.id.female).performClick();
        WicityServer.waitFor(() -> server.requests.containsKey("setuserinforeq"));
        server.requests.clear();
        choice.get().findViewById(R.id.male).performClick();
        WicityServer.waitFor(() -> server.requests.containsKey("setuserinforeq"));
        assertTrue(String.valueOf(server.requests.get("setuserinforeq")).contains("<sex>0</sex>"));
    }

    @Test
    public void theSameSexSendsNothing() throws Exception {
        ActivityController<UserInfoSelectSexActivityNew> choice = open();
        choice.get().findViewById(R.id.male).performClick();
        Thread.sleep(500);
        WicityServer.waitFor(() -> true);
        assertNull(server.requests.get("setuserinforeq"));
    }
}
