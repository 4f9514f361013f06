package com.zendarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zendarel.adservice.AdServiceStandIn;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Video ads: the SDK asks the ad service (its stand-in answers with no ad) and reports the answer. */
@RunWith(RobolectricTestRunner.class)
public class MIGUVideoAdTest {

    private AdServiceStandIn service;
    private String savedUrl;
    private MIGUAdError failure;
    private ArrayList<MIGUVideoAdDataRef> loaded;

    private final MIGUVideoAdListener listener = new MIGUVideoAdListener() {
        @Override
        public void onAdLoaded(ArrayList<MIGUVideoAdDataRef> ads) {
            loaded = ads;
        }

        @Override
        public void onAdLoadedTimeslots(JSONArray timeslots) {
        }

        @Override
        public void onAdFailed(MIGUAdError error) {
            failure = error;
        }
    };

    @Before
    public void setUp() throws Exception {
        service = new AdServiceStandIn(0);
        savedUrl = Config.URL_SERVER;
        Config.URL_SERVER = service.getUrl();
    }

    @After
    public void tearDown() {
        Config.URL_SERVER = savedUrl;
        service.stop();
    }

    private void awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 200 && failure == null && loaded == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void aRequestAnsweredWithNoAdIsReportedAsNoAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MIGUVideoAd ad = new MIGUVideoAd(activity, "unit-1", listener);
        ad.setParameter("appid", "app-1");
        ad.startRequestAd(1);
        awaitAnswer();

        assertNull(loaded);
        assertEquals(70204, failure.getCode());
        assertEquals(1, service.getRequests().size());
        assertTrue(service.getRequests().get(0).endsWith("cid=unit-1"));
    }
}
