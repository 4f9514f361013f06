/*
 * Keeps an ApplicationItem for every installed app and refreshes their traffic figures. update
 * fills the list on its first call. After that it tells each item whether the active network is
 * mobile, then lets it add its new traffic. Start schedules a MediaScanCompletedListener built
 * with this list on a Timer every 3000 ms, with no initial delay, and Stop cancels both.
 */
package com.obvalin.rongfly.core.modules.setting;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ApplicationList
{
    private int intervalMs = 3000;

    private Timer timer;
    private TimerTask timerTask;
    private Context context;
    private boolean wifiConnected = false, mobileConnected = false;

    private List<ApplicationItem> items = new ArrayList<ApplicationItem>();

    public ApplicationList(Context context)
    {
        this.context = context;
        this.refreshNetworkState();
    }

    public void Start()
    {
        this.timerTask = new MediaScanCompletedListener(this);
        // Each Start builds a new Timer, so calling it twice without Stop leaves the first timer
        // running.
        this.timer = new Timer();
        this.timer.schedule(timerTask, 0, intervalMs);
    }

    public void Stop()
    {
        if (timer != null)
        {
            timer.purge();
            timer.cancel();
        }
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void update()
    {
        refreshNetworkState();

        // Fill the list on the first call, refresh existing items afterwards
        if (items != null && !items.isEmpty())
        {
            int count = items.size();
            for (int i = 0; i < count; i++)
            {
                // The flag is set before update, so this interval's delta goes to the mobile
                // buckets only when the active network is mobile. Wi-Fi or no network at all both
                // count as Wi-Fi.
                items.get(i).setMobilTraffic(mobileConnected);
                items.get(i).update();
            }
        }
        else
        {
            if (items == null)
            {
                items = new ArrayList<ApplicationItem>();
            }
            // Adds every installed app through the constructor, not create, so apps with zero
            // traffic are kept. Each item takes its first reading before the mobile flag is set.
            // If no apps come back, the next call tries again.
            for(ApplicationInfo appInfo : context.getPackageManager().getInstalledApplications(0))
            {
                ApplicationItem item = new ApplicationItem(appInfo);
                item.setMobilTraffic(mobileConnected);
                this.items.add(item);
            }

        }
    }

    private void refreshNetworkState()
    {
        wifiConnected = isConnectedWifi();
        mobileConnected = isConnectedMobile();
    }

    public List<ApplicationItem> getList()
    {
        return items;
    }

    public boolean isConnectedWifi()
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before reading its state.
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public boolean isConnectedMobile()
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}
