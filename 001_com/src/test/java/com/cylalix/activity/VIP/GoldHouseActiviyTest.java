package com.cylalix.activity.VIP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylalix.WicityApplication;
import com.cylalix.activity.WicityServer;
import com.cylalix.activity.bae.BrowserWapActivity;
import com.cylalix.log.ClientOptionLogTask;
import com.cylalix.util.Preferences;
import com.cylalix.views.BannerView;
import com.cylalix.wicity.china.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gold house and its pages: the member's coins and the prizes that they buy, the lucky draw's
 * page, the coin records and the tasks that earn coins; the home banner's picture whose link names
 * the gold house opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldHouseActiviyTest {

    private WicityServer server;

    @Before
    public void start() throws Exception {
        server = new WicityServer();
        WicityApplication.getInstance().initModules(RuntimeEnvironment.getApplication());
        ClientOptionLogTask.init(RuntimeEnvironment.getApplication());
        Preferences.getInstance().putString("user_id", "u-1");
        Preferences.getInstance().putString("user_coins", "100");
    }

    @After
    public void stop() {
        server.close();
        Preferences.getInstance().putString("user_id", "");
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.search_item_title)).getText().toString();
    }

    @Test
    public void theCoinsPrizesAndDrawShow() throws Exception {
        server.replies.put("getexchangelistreq", "{\"root\":{\"result\":\"001000\",\"body\":{\"exchangeRule\":\"r\","
                + "\"exchangeList\":[{\"name\":\"100M流量\",\"needMileage\":50,\"waitNum\":8}]}}}");
        server.replies.put("getmeminforeq", "<root><result>0</result><body><point>120</point></body></root>");
        server.replies.put("getlotterypagereq", "<root><result>0</result><activityUrl>http://127.0.0.1/draw</activityUrl></root>");
        GoldHouseActiviy house = Robolectric.buildActivity(GoldHouseActiviy.class).setup().get();
        GridView prizes = house.findViewById(R.id.flow_exchange);
        TextView coins = house.findViewById(R.id.gold_num);
        WicityServer.waitFor(() -> prizes.getAdapter() != null && "120".equals(coins.getText().toString()));

        assertEquals("120", coins.getText().toString());
        TextView prize = prizes.getAdapter().getView(0, null, prizes).findViewById(R.id.search_item_desc);
        assertEquals("50 金币  剩余8", prize.getText().toString());
        assertTrue(server.requests.get("getexchangelistreq").contains("\"userId\":\"u-1\""));

        house.findViewById(R.id.rl_gold_rules).performClick();
        assertEquals(GoldRulesActivity.class.getName(), shadowOf(house).getNextStartedActivity().getComponent().getClassName());
        house.findViewById(R.id.rl_golddetail).performClick();
        assertEquals(GoldDetailsActivity.class.getName(), shadowOf(house).getNextStartedActivity().getComponent().getClassName());
        house.findViewById(R.id.rl_luck).performClick();
        Intent[] draw = new Intent[1];
        WicityServer.waitFor(() -> (draw[0] = shadowOf(house).getNextStartedActivity()) != null);
        assertEquals(BrowserWapActivity.class.getName(), draw[0].getComponent().getClassName());
        assertEquals("http://127.0.0.1/draw", draw[0].getStringExtra("StartWidgetUUID"));
    }

    @Test
    public void aFailedPrizeListLeavesTheCoinsShown() throws Exception {
        // the prize list is not served: the server answers 404
        server.replies.put("getmeminforeq", "<root><result>0</result><body><point>120</point></body></root>");
        GoldHouseActiviy house = Robolectric.buildActivity(GoldHouseActiviy.class).setup().get();
        TextView coins = house.findViewById(R.id.gold_num);
        WicityServer.waitFor(() -> server.requests.containsKey("getexchangelistreq") && "120".equals(coins.getText().toString()));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("120", coins.getText().toString());
        assertEquals(null, ((GridView) house.findViewById(R.id.flow_exchange)).getAdapter());
    }

    @Test
    public void theRecordsLeadToTheTasks() throws Exception {
        server.replies.put("getpointrecordreq", "{\"root\":{\"result\":\"001000\",\"body\":{\"pointList\":["
                + "{\"pointDesc\":\"每日签到\",\"point\":\"+5\",\"createTime\":\"2024-05-06\"}]}}}");
        server.replies.put("gettasklistreq", "{\"root\":{\"result\":\"001000\",\"body\":{\"data\":["
                + "{\"taskName\":\"分享应用\",\"taskDesc\":\"分享一次\",\"point\":\"10\",\"status\":\"0\",\"url\":\"http://127.0.0.1/share\"}]}}}");
        server.replies.put("getmeminforeq", "{\"root\":{\"result\":\"001000\",\"body\":{\"point\":\"95\"}}}");
        GoldDetailsActivity details = Robolectric.buildActivity(GoldDetailsActivity.class).setup().get();
        ListView records = details.findViewById(R.id.lv_my_gold_detail);
        WicityServer.waitFor(() -> records.getAdapter() != null);
        assertEquals("每日签到", row(records, 0));
        WicityServer.waitFor(() -> "95".equals(((TextView) details.findViewById(R.id.gold_num)).getText().toString()));
        assertEquals("95", ((TextView) details.findViewById(R.id.gold_num)).getText().toString());

        details.findViewById(R.id.rl_togoldhouse).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(GoldTaskActivity.class.getName(), next.getComponent().getClassName());
        GoldTaskActivity tasks = Robolectric.buildActivity(GoldTaskActivity.class, next).setup().get();
        ListView list = tasks.findViewById(R.id.tasklist);
        WicityServer.waitFor(() -> list.getAdapter() != null);
        assertEquals("分享应用", row(list, 0));
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("http://127.0.0.1/share", shadowOf(tasks).getNextStartedActivity().getStringExtra("StartWidgetUUID"));
    }

    @Test
    public void failedRecordsAndMemberInfoLeaveTheStoredCoinsShown() throws Exception {
        // neither the coin records nor the member info is served: the server answers 404
        GoldDetailsActivity details = Robolectric.buildActivity(GoldDetailsActivity.class).setup().get();
        WicityServer.waitFor(() -> server.requests.containsKey("getpointrecordreq") && server.requests.containsKey("getmeminforeq"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("100", ((TextView) details.findViewById(R.id.gold_num)).getText().toString());
        assertEquals(null, ((ListView) details.findViewById(R.id.lv_my_gold_detail)).getAdapter());
    }

    @Test
    public void theBannersLinkOpensTheGoldHouse() throws Exception {
        server.replies.put("getnewadlistreq", "{\"root\":{\"result\":\"013000\",\"body\":{\"adslist\":{\"advertis\":["
                + "{\"adid\":\"a1\",\"position\":\"main\",\"type\":\"1\",\"title\":\"资讯\",\"actionurl\":\"http://127.0.0.1/news\"},"
                + "{\"adid\":\"a4\",\"position\":\"main\",\"title\":\"金币屋\","
                + "\"actionurl\":\"ANDLIFE_NATIVEPAGE=com.cylalix.activity.VIP.GoldHouseActiviy\"}]}}}}");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(home);
        home.setContentView(banner);
        banner.loadAd("440100", false);
        ViewPager pager = banner.findViewById(R.id.ad_ViewPager);
        WicityServer.waitFor(() -> pager.getAdapter() != null);
        banner.stopTask();

        // the second picture, tapped in its middle
        pager.setCurrentItem(1, false);
        int[] bannerAt = new int[2];
        int[] pagerAt = new int[2];
        banner.getLocationInWindow(bannerAt);
        pager.getLocationInWindow(pagerAt);
        float x = pagerAt[0] - bannerAt[0] + pager.getWidth() / 2f;
        float y = pagerAt[1] - bannerAt[1] + pager.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GoldHouseActiviy.class.getName(), open.getComponent().getClassName());
        server.replies.put("getmeminforeq", "<root><result>0</result><body><point>88</point></body></root>");
        server.replies.put("getexchangelistreq", "{\"root\":{\"result\":\"001000\",\"body\":{}}}");
        GoldHouseActiviy house = Robolectric.buildActivity(GoldHouseActiviy.class, open).setup().get();
        WicityServer.waitFor(() -> "88".equals(((TextView) house.findViewById(R.id.gold_num)).getText().toString()));
        assertEquals("88", ((TextView) house.findViewById(R.id.gold_num)).getText().toString());
    }
}
