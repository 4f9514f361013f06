/*
 * Tracks bytes sent and received by one app's uid through Android TrafficStats. Each update reads
 * the cumulative counters and takes the difference from the previous reading. It adds that
 * difference to a running total and to the mobile or the Wi-Fi bucket chosen by setMobilTraffic.
 * The getters report kilobytes, and the PackageManager helpers give the app's label and icon.
 */
package com.obvalin.rongfly.core.modules.setting;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;

public class ApplicationItem
{
    /**
     * The last fields hold the previous raw counter reading; the others are sums of the
     * differences added by update.
     */
    private long lastTxBytes = 0,    lastRxBytes = 0,
            wifiTxBytes = 0,    wifiRxBytes = 0,
            mobileTxBytes = 0, mobileRxBytes = 0,
            totalTxBytes = 0,    totalRxBytes = 0;

    private ApplicationInfo appInfo;

    private boolean mobileTraffic = false;

    public String packageName;

    public ApplicationItem(ApplicationInfo appInfo)
    {
        this.appInfo = appInfo;
        this.packageName = appInfo.packageName;
        
        // The first update starts from zero, so the whole counter so far counts as one delta. With
        // mobileTraffic still false at that point, it lands in the Wi-Fi buckets.
        update();
    }

    public void update()
    {
        long    curTxBytes = TrafficStats.getUidTxBytes(appInfo.uid),
                curRxBytes = TrafficStats.getUidRxBytes(appInfo.uid);
        long    txBytes = curTxBytes - lastTxBytes,
                rxBytes = curRxBytes - lastRxBytes;
        lastTxBytes = curTxBytes;
        lastRxBytes = curRxBytes;
        
        
        totalTxBytes += txBytes;
        totalRxBytes += rxBytes;
        if (mobileTraffic)
        {
            mobileTxBytes += txBytes;
            mobileRxBytes += rxBytes;
        }
        else
        {
            wifiTxBytes += txBytes;
            wifiRxBytes += rxBytes;
        }
    }

    /**
     * Returns null unless the uid's combined counters are above zero, so apps with no counted
     * traffic are skipped.
     */
    public static ApplicationItem create(ApplicationInfo appInfo)
    {
    	return (TrafficStats.getUidTxBytes(appInfo.uid) + TrafficStats.getUidRxBytes(appInfo.uid)) > 0
    		? new ApplicationItem(appInfo) : null;
    }

    public String getAppName()
    {
        return appInfo.name;
    }

    public int getTotalUsageKb()
    {
        // Reads the last raw counters, not the totals summed in update; integer division
        // truncates, so 5000 bytes give 4.
        return Math.round((lastTxBytes + lastRxBytes) / 1024);
    }

    public int getMobileUsageKb()
    {
        return Math.round((mobileTxBytes + mobileRxBytes) / 1024);
    }

    public int getWifiUsageKb()
    {
        return Math.round((wifiTxBytes + wifiRxBytes) / 1024);
    }

    public String getApplicationLabel(PackageManager pm)
    {
        return pm.getApplicationLabel(appInfo).toString();
    }

    public Drawable getIcon(PackageManager pm)
    {
        return pm.getApplicationIcon(appInfo);
    }

    public void setMobilTraffic(boolean b)
    {
        mobileTraffic = b;
    }
}
