package com.networkbench.agent.impl.cellinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.cmic.cmlife.common.util.ApmInitializer;
import com.networkbench.agent.impl.collect.cell.CellInfoManager;
import com.networkbench.agent.impl.plugin.HarvestPluginManager;
import com.networkbench.agent.impl.plugin.config.HarvestConfig;
import com.networkbench.com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CellInfoPluginTest {

    private static CellInfo lteCell(String mcc, String mnc) {
        return CellInfoLteBuilder.newBuilder()
                .setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc(mcc).setMnc(mnc).setCi(1234).setPci(7).setTac(99).setEarfcn(1850).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).build())
                .build();
    }

    @Test
    public void collectsTheCellsThePhoneSees() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setAllCellInfo(Collections.singletonList(lteCell("460", "00")));
        shadowOf(tm).setSimOperator("46000");
        CellInfoManager manager = new CellInfoManager(context);
        CellInfoPlugin plugin = new CellInfoPlugin(new HarvestConfig(new JSONObject("{\"type\":[\"lte\"],\"limit\":3}")), manager);

        plugin.collectData();

        assertEquals(1, manager.finishedCount());
        JsonObject json = plugin.asJsonObject();
        JSONObject cell = new JSONObject(json.toString()).getJSONObject("result").getJSONArray("cellInfos").getJSONObject(0);
        assertTrue(cell.getBoolean("rg"));
        assertEquals("46000", cell.getString("no"));
        assertEquals(1234, cell.getInt("cid"));
        assertEquals(-95, cell.getInt("rsrp"));
        assertEquals(1850, cell.getInt("earfcn"));
    }

    @Test
    public void theAppsApmStartRegistersThePlugInWithTheAgent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setAllCellInfo(Collections.singletonList(lteCell("460", "00")));
        shadowOf(tm).setSimOperator("46000");
        java.lang.reflect.Field started = ApmInitializer.class.getDeclaredField("started");
        started.setAccessible(true);
        started.set(null, false);

        ApmInitializer.init();

        JSONObject harvest = new JSONObject(HarvestPluginManager.harvest().toString());
        assertEquals(1234, harvest.getJSONObject("CellInfoPlugin").getJSONObject("result").getJSONArray("cellInfos").getJSONObject(0).getInt("cid"));
    }

    @Test
    public void filtersByTypeAndStillSignalsDone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setAllCellInfo(Collections.singletonList(lteCell("460", "00")));
        CellInfoManager manager = new CellInfoManager(context);
        CellInfoPlugin plugin = new CellInfoPlugin(new HarvestConfig(new JSONObject("{\"type\":[\"gsm\"]}")), manager);

        plugin.collectData();

        assertEquals(1, manager.finishedCount());
        JSONObject result = new JSONObject(plugin.asJsonObject().toString()).getJSONObject("result");
        assertEquals(0, result.getJSONArray("cellInfos").length());
    }

    @Test
    public void matchesTheCellToTheSimCarrier() throws Exception {
        CellInfoCollect sameCarrier = new CellInfoCollect();
        sameCarrier.registered = true;
        sameCarrier.networkOperator = "46000";
        sameCarrier.mcc = 460;
        sameCarrier.mnc = 0;
        sameCarrier.simOperator = "46002";
        JSONObject json = new JSONObject(sameCarrier.asJsonObject().toString());
        assertEquals("46000", json.getString("no"));

        CellInfoCollect otherCarrier = new CellInfoCollect();
        otherCarrier.registered = true;
        otherCarrier.networkOperator = "46001";
        otherCarrier.mcc = 460;
        otherCarrier.mnc = 1;
        otherCarrier.simOperator = "46000";
        assertEquals("{}", otherCarrier.asJsonObject().toString());
    }
}
