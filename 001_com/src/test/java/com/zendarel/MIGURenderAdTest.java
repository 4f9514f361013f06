package com.zendarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zendarel.adservice.AdServiceStandIn;
import com.zendarel.bussiness.render.MIGURenderViewRef;
import com.zendarel.bussiness.rendernative.MIGURenderNativeViewRef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Template ads, rendered by the SDK or by the host: both ask the ad service and report its "no ad". */
@RunWith(RobolectricTestRunner.class)
public class MIGURenderAdTest {

    private AdServiceStandIn service;
    private String savedUrl;
    private MIGUAdError failure;
    private List<?> loaded;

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
    public void renderAdAnsweredWithNoAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MIGURenderAd ad = new MIGURenderAd(activity, "render-1", new MIGURenderAdListener() {
            @Override
            public void onAdLoaded(List<MIGURenderViewRef> ads) {
                loaded = ads;
            }

            @Override
            public void onAdFailed(MIGUAdError error) {
                failure = error;
            }
        });
        ad.setParameter("appid", "app-1");
        ad.loadAd(45);
        awaitAnswer();

        assertNull(loaded);
        assertEquals(70204, failure.getCode());
        assertTrue(service.getRequests().get(0).endsWith("cid=render-1"));
    }

    @Test
    public void nativeRenderAdAnsweredWithNoAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MIGURenderNativeAd ad = new MIGURenderNativeAd(activity, "native-1", new MIGURenderNativeDataRef() {
            @Override
            public void onAdLoaded(List<MIGURenderNativeViewRef> ads) {
                loaded = ads;
            }

            @Override
            public void onAdFailed(MIGUAdError error) {
                failure = error;
            }
        });
        ad.setParameter("appid", "app-1");
        ad.loadAd(1);
        awaitAnswer();

        assertNull(loaded);
        assertEquals(70204, failure.getCode());
        assertEquals(1, service.getRequests().size());
    }

    @Test
    public void renderAdRequestedOfflineIsReportedAndNotSent() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MIGURenderAd ad = new MIGURenderAd(activity, "render-2", new MIGURenderAdListener() {
            @Override
            public void onAdLoaded(List<MIGURenderViewRef> ads) {
                loaded = ads;
            }

            @Override
            public void onAdFailed(MIGUAdError error) {
                failure = error;
            }
        });
        ad.setParameter("appid", "app-1");
        ad.loadAd(1);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertNull(loaded);
        assertEquals(71003, failure.getCode());
        assertTrue(service.getRequests().isEmpty());
    }
}
