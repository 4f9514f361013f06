/*
 * Checks that a target answers, on its own thread, and stops at the first attempt with a positive
 * latency. run() makes up to snifferCount attempts. Before each one, NetSnifferCallback gets a
 * Progress call whose return value is the wait in ms before the attempt, and a negative value ends
 * the attempts. Each attempt measures latency with the method chosen by model: a TCP connect, a
 * reachability check, a timed HTTP fetch, or a fixed 10. A final callback then reports Cancel,
 * Fail for a negative latency, or Success otherwise.
 */
package com.huawei.mcs.ability.net;

import android.util.Log;

import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

@NBSInstrumented
public class NetSniffer extends Thread
{

    private static final String TAG = "NetSniffer";

    /**
     * Volatile: set by cancel() from another thread and read in the attempt loop and during waits.
     */
    private volatile boolean cancel;

    /**
     * Result of the last attempt, 0 until one runs; a negative value turns the final callback into
     * Fail.
     */
    protected int latency;

    private NetSnifferCallback mCallback;

    protected com.huawei.mcs.ability.net.NetConstant.NetModel model;

    protected int snifferCount;

    protected String snifferAddr;

    protected int snifferPort;

    protected int snifferTimeout;

    /**
     * Overwritten by each Progress callback's return value before any wait, so the initial 500 is
     * never used.
     */
    private int wait;

    /**
     * The model is set to Tcp and then replaced by the argument; address and port start empty and
     * 0, and the defaults allow 10 attempts with a 2000 ms timeout.
     */
    public NetSniffer(NetConstant.NetModel netmodel, NetSnifferCallback netsnifferallback)
    {
        model = NetConstant.NetModel.Tcp;
        snifferAddr = "";
        snifferPort = 0;
        snifferTimeout = 2000;
        snifferCount = 10;
        latency = 0;
        wait = 500;
        mCallback = null;
        model = netmodel;
        mCallback = netsnifferallback;
    }

    public NetSniffer(NetSnifferCallback netsnifferallback)
    {
        model = NetConstant.NetModel.Tcp;
        snifferAddr = "";
        snifferPort = 0;
        snifferTimeout = 2000;
        snifferCount = 10;
        latency = 0;
        wait = 500;
        mCallback = null;
        mCallback = netsnifferallback;
    }

    /**
     * Waits in 100 ms steps, rounding up to a multiple of 100, and returns early on cancel or
     * interrupt.
     */
    private void sleepWithBreak(int i)
    {
        int j;
        for (j = 0; j < i; j += 100)
        {
            if (cancel)
            {
                Log.d("netPing", "CANCELED.");
                return;
            }
            if (interrupted())
            {
                Log.d("netPing", "interrupted.");
                return;
            }
            try
            {
                Thread.sleep(100L);
            }
            catch (InterruptedException interruptedexception)
            {
                return;
            }
        }

    }

    private int snifferDummy()
    {
        return 10;
    }

    /**
     * Returns the fetch time in ms, or -1 when no URL is configured, when the request or the close
     * fails, or when the body lacks the marker.
     */
    private int snifferHttp()
    {
        Logger.d("NetSniffer", "start snifferHttp.");
        HttpURLConnection httpurlconnection = null;
        InputStreamReader inputstreamreader = null;
        String s = null;
        long l = -1L;
        long l1 = -1L;
        try
        {
            // NET_SNIFFER_URL is preferred; NET_DETECT_URL is used when it is null or empty.
            String s3 = McsConfig.get("NET_SNIFFER_URL");
            if (StringUtil.isNullOrEmpty(s3))
            {
                s3 = McsConfig.get("NET_DETECT_URL");
                if (StringUtil.isNullOrEmpty(s3))
                {
                    Logger.d("NetSniffer", "snifferUrl is null.");
                    return -1;
                }
            }
            Logger.d("NetSniffer", (new StringBuilder()).append("snifferUrl = ").append(s3).toString());
            // The timer starts before the connection is opened, so the time covers connecting and
            // reading the whole body.
            long l3 = System.currentTimeMillis();
            httpurlconnection = (HttpURLConnection)NBSInstrumentation.openConnection((new URL(s3)).openConnection());
            httpurlconnection.setConnectTimeout(snifferTimeout);
            httpurlconnection.setReadTimeout(snifferTimeout);
            inputstreamreader = new InputStreamReader(httpurlconnection.getInputStream());
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            StringBuffer stringbuffer = new StringBuffer();
            String s2;
            while ((s2 = bufferedreader.readLine()) != null)
            {
                stringbuffer.append(s2);
            }
            s = stringbuffer.toString();
            // Elapsed time, clamped to 0..2000 ms
            l1 = System.currentTimeMillis() - l3;
            if (l1 < 0L)
            {
                l1 = 0L;
            }
            // The cap is 2000 ms whatever snifferTimeout is: a 3500 ms fetch reports 2000, and a
            // 350 ms fetch reports 350.
            if (l1 > 2000L)
            {
                l1 = 2000L;
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            s = null;
            l1 = -1L;
        }
        finally
        {
            if (httpurlconnection != null)
            {
                httpurlconnection.disconnect();
            }
            if (inputstreamreader != null)
            {
                try
                {
                    inputstreamreader.close();
                }
                catch (IOException ioexception)
                {
                    ioexception.printStackTrace();
                    // A failing close discards the measurement even after the body was read.
                    l1 = -1L;
                }
            }
        }
        Logger.d("NetSniffer", (new StringBuilder()).append("get snifferHttp result = ").append(s).toString());
        // The response only counts when it carries the configured marker
        String magic = McsConfig.get("NET_SNIFFER_MAGIC");
        // With a null body or marker, l stays -1; a matching body returns the clamped time.
        if (s != null && magic != null && s.contains(magic))
        {
            Logger.d("NetSniffer", "get snifferHttp success");
            l = l1;
        }
        return (int)l;
    }

    private int snifferIcmp()
    {
        return 10;
    }

    private int snifferSystem()
    {
        return NetUtils.tryReachable(snifferAddr, snifferTimeout);
    }

    /**
     * An address or port rejected by NetUtils returns the dummy 10, which counts as a positive
     * latency and ends the attempts with Success.
     */
    private int snifferTcp()
    {
        if (NetUtils.isAvaliableAddr(snifferAddr) && NetUtils.isAvaliablePort(snifferPort))
        {
            return NetUtils.tryTcpPort(snifferAddr, snifferPort, snifferTimeout);
        } else
        {
            Log.e("NetSniffer", (new StringBuilder()).append("Conflict in tcp sniffer addr/port: ").append(snifferAddr).append(":").append(snifferPort).toString());
            return snifferDummy();
        }
    }

    private void startSniffer()
    {
        // Stops after snifferCount attempts or on cancel; if the loop ends before any attempt
        // without a cancel, latency stays 0 and the result is Success.
        for (int i = 0; i < snifferCount && !cancel; i++)
        {
            // The callback returns the wait before the next attempt; negative stops sniffing
            wait = mCallback.netSnifferCallback(this, com.huawei.mcs.ability.net.NetConstant.NetAction.Progress);
            if (wait < 0)
            {
                break;
            }
            sleepWithBreak(wait);
            if (cancel)
            {
                break;
            }
            if (com.huawei.mcs.ability.net.NetConstant.NetModel.Tcp
                == model)
            {
                latency = snifferTcp();
            } else
            if (com.huawei.mcs.ability.net.NetConstant.NetModel.Icmp
                == model)
            {
                latency = snifferIcmp();
            } else
            if (com.huawei.mcs.ability.net.NetConstant.NetModel.Dummy
                == model)
            {
                latency = snifferDummy();
            } else
            if (com.huawei.mcs.ability.net.NetConstant.NetModel.Http
                == model)
            {
                latency = snifferHttp();
            } else
            if (com.huawei.mcs.ability.net.NetConstant.NetModel.System
                == model)
            {
                latency = snifferSystem();
            } else
            {
                latency = -1;
                Log.d("startSniffer", "Conflict in Model");
                break;
            }
            // Only a positive latency ends early; 0 or a negative result moves on, so the last
            // attempt decides between Fail and Success.
            if (latency > 0)
            {
                break;
            }
        }

        // Cancel takes priority over the latency result; the return values of these final
        // callbacks are ignored.
        if (cancel)
        {
            mCallback.netSnifferCallback(this, com.huawei.mcs.ability.net.NetConstant.NetAction.Cancel);
            return;
        }
        if (latency < 0)
        {
            mCallback.netSnifferCallback(this, com.huawei.mcs.ability.net.NetConstant.NetAction.Fail);
            return;
        }
        mCallback.netSnifferCallback(this, com.huawei.mcs.ability.net.NetConstant.NetAction.Success);
    }

    public void cancel()
    {
        cancel = true;
    }

    @Override
    public void run()
    {
        startSniffer();
    }

    /**
     * The int result matters only for Progress calls, where it is the wait before the next
     * attempt, or a negative value to stop.
     */
    public static interface NetSnifferCallback
    {

        public abstract int netSnifferCallback(Object obj, com.huawei.mcs.ability.net.NetConstant.NetAction netaction);
    }
}
