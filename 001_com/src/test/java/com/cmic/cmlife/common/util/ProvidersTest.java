package com.cmic.cmlife.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.cmlife.common.net.header.RequestHeaders;
import com.cylalix.wicity.china.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.router.ShadowDexFile;
import provider.DialogUtilProvider;
import provider.CityProviderService;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowDexFile.startRouterOn(app);
    }

    @Test
    public void theCityProviderFindsCodesAndKeepsTheLocationForRequests() {
        CityProviderService cities = (CityProviderService) ARouter.getInstance().build("/util/CityProvider").navigation();
        assertEquals("610100", cities.getCityCode("西安市"));
        assertEquals("", cities.getCityCode("Atlantis"));

        cities.saveCity("610100", "西安", "108.94", "34.34");
        Map<String, String> headers = new RequestHeaders().getHeaders();
        assertEquals("610100", headers.get("regionId"));
        assertEquals("108.94", headers.get("longitude"));
        assertEquals("34.34", headers.get("latitude"));
    }

    @Test
    public void theDialogProviderShowsTwoChoicesAndHandsOnTheTap() {
        DialogUtilProvider dialogs = (DialogUtilProvider) ARouter.getInstance().build("/util/DialogUtilProvider").navigation();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> taps = new ArrayList<>();
        Dialog dialog = dialogs.showDialog(activity, "You are in Xi'an", "Switch", "Stay", "Pages follow the city",
                d -> {
                    taps.add("switch");
                    d.dismiss();
                }, d -> taps.add("stay"), null);

        assertTrue(dialog.isShowing());
        assertEquals("You are in Xi'an", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Pages follow the city", ((TextView) dialog.findViewById(R.id.tv_sub_msg)).getText().toString());
        assertEquals("Stay", ((TextView) dialog.findViewById(R.id.btn_negative)).getText().toString());
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals("[switch]", taps.toString());
        assertFalse(dialog.isShowing());
    }
}
