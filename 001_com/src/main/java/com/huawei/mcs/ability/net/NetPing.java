/*
 * Measures round-trip delay and loss to pingAddr on its own thread and reports through
 * NetPingCallback. run() goes through pingCycles cycles. Each cycle waits pingIntervalPerCycle,
 * measures with the method chosen by model, adds into the shared counters and sends a Progress
 * callback; a final Cancel or Success callback ends the run. The TCP method starts several
 * TcpSimPing threads that probe the port and then merges their figures, while the ICMP method runs
 * the system ping command and parses its summary. One volatile cancel flag, read by this thread
 * and by every TcpSimPing, stops all waits and loops at their next check.
 */
package com.huawei.mcs.ability.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class NetPing extends Thread
{
    /**
     * Inner thread that probes pingAddr:pingPort pingPacketsPerThread times using the outer
     * NetPing's settings and cancel flag; pingTcp merges its lost count, delay sum and min/max
     * once the thread has finished.
     */
    protected class TcpSimPing extends Thread
    {

        public int pingCountLost;

        public int pingDelayAvg;

        public int pingDelayMax;

        public int pingDelayMin;

        /**
         * Sum of the successful probe delays for this thread; pingTcp adds it into pingDelayAll.
         */
        private long pingCountAll;

        private long pingCountCur;

        private void startTcpSimPing()
        {
            pingCountCur = 0L;
            pingDelayMax = 0;
            // Starts high so that the first successful probe's delay becomes the minimum.
            pingDelayMin = 0x3b9aca00;
            pingCountAll = 0L;
            pingCountLost = 0;
            for (int i = 0; i < pingPacketsPerThread; i++)
            {
                pingCountCur = NetUtils.tryTcpPort(pingAddr, pingPort, pingTimeout);
                if (cancel)
                {
                    return;
                }
                // A negative probe result counts as lost and adds nothing to the delay sum or to
                // max/min.
                if (pingCountCur < 0L)
                {
                    pingCountLost = pingCountLost + 1;
                } else
                {
                    pingCountAll = pingCountAll + pingCountCur;
                    if (pingDelayMax < pingCountCur)
                    {
                        pingDelayMax = (int)pingCountCur;
                    }
                    if (pingDelayMin > pingCountCur)
                    {
                        pingDelayMin = (int)pingCountCur;
                    }
                }
                // Probes are spaced by pingIntervalPerPacket, 1000 ms by default, and the wait
                // also follows the last probe, so with two probes a thread runs about two seconds
                // plus probe time.
                sleepWithBreak(pingIntervalPerPacket);
                if (cancel)
                {
                    return;
                }
            }

            if (pingCountTotal <= pingCountLost)
            {
                pingDelayAvg = 0;
                return;
            } else
            {
                pingDelayAvg = (int)(pingCountAll / (long)(pingCountTotal - pingCountLost));
                return;
            }
        }

        @Override
        public void run()
        {
            startTcpSimPing();
        }


        public TcpSimPing()
        {
            pingCountCur = 0L;
            pingCountAll = 0L;
            pingDelayMax = 0;
            pingDelayMin = 0x3b9aca00;
            pingDelayAvg = 0;
            pingCountLost = 0;
        }
    }

    /**
     * Receives this NetPing and an action: Progress after each cycle, then Cancel or Success once;
     * the returned int is not used here.
     */
    public static interface NetPingCallback
    {

        public abstract int netPingCallback(Object obj, com.huawei.mcs.ability.net.NetConstant.NetAction netaction);
    }


    final int pingAvgDummy = 10;

    final int pingCountDummy = 10;

    final int pingLostDummy = 0;

    final int pingMaxDummy = 10;

    final int pingMinDummy = 10;

    /**
     * Selects the measuring method in startPing; Http and any unmatched model use the TCP method.
     */
    protected com.huawei.mcs.ability.net.NetConstant.NetModel model;

    private NetPingCallback mCallback;

    protected String pingAddr;

    /**
     * pingTcp and pingIcmp add into pingCountTotal and pingCountLost instead of resetting them, so
     * over several cycles the loss rate covers all cycles so far.
     */
    protected int pingCountLost;

    protected int pingCountTotal;

    protected int pingCycles;

    protected int pingDelayAll;

    protected int pingDelayAvg;

    protected int pingDelayMax;

    protected int pingDelayMin;

    protected int pingIntervalPerCycle;

    protected int pingIntervalPerPacket;

    protected int pingIntervalPerThread;

    /**
     * Percent of lost probes by integer division: 2 lost of 10 gives 20.
     */
    protected int pingLostRate;

    protected int pingPacketsPerThread;

    protected int pingPort;

    protected int pingThreadsPerCycle;

    protected int pingTimeout;

    /**
     * Volatile because cancel() is called from another thread while this thread and every
     * TcpSimPing read the flag.
     */
    private volatile boolean cancel;

    /**
     * The model first gets Tcp and is then overwritten by the argument. Address and port stay
     * empty and 0 here and are read only once run() starts, so they are to be set before start().
     * Defaults: one cycle of five threads with two probes each, 2000 ms timeout, 200 ms between
     * thread starts, 1000 ms between probes.
     */
    public NetPing(com.huawei.mcs.ability.net.NetConstant.NetModel netmodel, NetPingCallback netpingcallback)
    {
        model = NetConstant.NetModel.Tcp;
        pingAddr = "";
        pingPort = 0;
        pingTimeout = 2000;
        pingCycles = 1;
        pingThreadsPerCycle = 5;
        pingPacketsPerThread = 2;
        pingIntervalPerCycle = 0;
        pingIntervalPerThread = 200;
        pingIntervalPerPacket = 1000;
        pingDelayAvg = 0;
        pingDelayMax = 0;
        pingDelayMin = 0x3b9aca00;
        pingDelayAll = 0;
        pingCountTotal = 0;
        pingCountLost = 0;
        pingLostRate = 0;
        cancel = false;
        mCallback = null;
        model = netmodel;
        mCallback = netpingcallback;
    }

    /**
     * Same defaults as the other constructor, with the model left at Tcp.
     */
    public NetPing(NetPingCallback netpingcallback)
    {
        model = NetConstant.NetModel.Tcp;
        pingAddr = "";
        pingPort = 0;
        pingTimeout = 2000;
        pingCycles = 1;
        pingThreadsPerCycle = 5;
        pingPacketsPerThread = 2;
        pingIntervalPerCycle = 0;
        pingIntervalPerThread = 200;
        pingIntervalPerPacket = 1000;
        pingDelayAvg = 0;
        pingDelayMax = 0;
        pingDelayMin = 0x3b9aca00;
        pingDelayAll = 0;
        pingCountTotal = 0;
        pingCountLost = 0;
        pingLostRate = 0;
        cancel = false;
        mCallback = null;
        mCallback = netpingcallback;
    }

    /**
     * Fixed figures of 10 ms delay, 10 probes and no loss, used for the Dummy model and when the
     * TCP address or port is rejected.
     */
    private void pingDummy()
    {
        pingDelayAvg = 10;
        pingDelayMax = 10;
        pingDelayMin = 10;
        pingCountTotal = 10;
        pingLostRate = 0;
    }

    private void pingIcmp()
    {
        BufferedReader bufferedreader = null;
        Process process = null;
        try
        {
            // Asks one ping command for pingPacketsPerThread × pingThreadsPerCycle echoes, 10 with
            // the defaults; readLine blocks until ping prints each line.
            process = Runtime.getRuntime().exec((new StringBuilder()).append("ping -c ").append(pingPacketsPerThread * pingThreadsPerCycle).append(" ").append(pingAddr).toString());
            bufferedreader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String s;
            while ((s = bufferedreader.readLine()) != null)
            {
                if (cancel)
                {
                    // Returning on cancel still runs the finally block, which closes the reader
                    // and destroys the ping process.
                    return;
                }
                // Summary line: "<n> packets transmitted, <m> received, ... packet loss"
                if (s.contains("packet loss"))
                {
                    // For "10 packets transmitted, 8 received, 20% packet loss", the text before "
                    // packets" gives 10 sent and the text between " transmitted, " (14 characters)
                    // and " received" gives 8, so 2 are added to the lost count.
                    int i = s.indexOf(" packets");
                    Log.d("IcmpPing", s.substring(0, i));
                    int j = Integer.parseInt(s.substring(0, i));
                    pingCountTotal = j + pingCountTotal;
                    int k = s.indexOf(" transmitted, ") + 14;
                    String s1 = s.substring(k, s.indexOf(" received"));
                    pingCountLost = pingCountLost + (j - Integer.parseInt(s1));
                    Log.d("IcmpPing", s1);
                }
                // Round-trip line: "... = min/avg/max/... ms", integer parts only
                if (s.contains("avg"))
                {
                    // For "rtt min/avg/max/mdev = 12.3/15.6/20.1/2.0 ms", the digits after "= " up
                    // to the first '.' give min 12, then each '/' up to the next '.' gives avg 15
                    // and max 20; decimals are dropped.
                    int j = s.indexOf("=", 1);
                    int i = s.indexOf(".", j);
                    pingDelayMin = Integer.parseInt(s.substring(j + 2, i));
                    j = s.indexOf("/", i);
                    i = s.indexOf(".", j);
                    pingDelayAvg = Integer.parseInt(s.substring(j + 1, i));
                    j = s.indexOf("/", i);
                    i = s.indexOf(".", j);
                    pingDelayMax = Integer.parseInt(s.substring(j + 1, i));
                }
            }
            // Guarded so that output without a summary leaves pingLostRate unchanged instead of
            // dividing by zero.
            if (pingCountTotal > 0)
            {
                pingLostRate = (pingCountLost * 100) / pingCountTotal;
            }
        }
        catch (IOException ioexception)
        {
            Log.e("", "IOException occurs");
        }
        finally
        {
            if (bufferedreader != null)
            {
                try
                {
                    bufferedreader.close();
                }
                catch (IOException ioexception1)
                {
                    Log.e("", "IOException occurs");
                }
            }
            if (process != null)
            {
                // Destroying the process ends a ping that is still running after a cancel or a
                // read error.
                process.destroy();
            }
        }
    }

    /**
     * The System model measures nothing, so the counters keep whatever earlier cycles left.
     */
    private void pingSystem()
    {
    }

    private void pingTcp()
    {
        if (NetUtils.isAvaliableAddr(pingAddr) && NetUtils.isAvaliablePort(pingPort))
        {
            // Threads start pingIntervalPerThread apart so their probes are staggered; a cancel
            // while starting returns without waiting for threads already running.
            TcpSimPing atcpsimping[] = new TcpSimPing[pingThreadsPerCycle];
            for (int i = 0; i < pingThreadsPerCycle; i++)
            {
                atcpsimping[i] = new TcpSimPing();
                atcpsimping[i].start();
                sleepWithBreak(pingIntervalPerThread);
                if (cancel)
                {
                    return;
                }
            }

            // k counts merged threads and j counts polling rounds; each finished thread is merged
            // once and its slot set to null so later rounds skip it.
            int k = 0;
            int j = 0;
            while (k < pingThreadsPerCycle) 
            {
                for (int i1 = 0; i1 < pingThreadsPerCycle; i1++)
                {
                    if (atcpsimping[i1] == null || atcpsimping[i1].isAlive())
                    {
                        continue;
                    }
                    pingCountLost = pingCountLost + atcpsimping[i1].pingCountLost;
                    pingDelayAll = (int)((long)pingDelayAll + atcpsimping[i1].pingCountAll);
                    // Each merged thread adds its planned probe count whether lost or not, so 5
                    // threads × 2 probes add 10 per cycle.
                    pingCountTotal = pingCountTotal + pingPacketsPerThread;
                    if (pingDelayMax < atcpsimping[i1].pingDelayMax)
                    {
                        pingDelayMax = atcpsimping[i1].pingDelayMax;
                    }
                    if (pingDelayMin > atcpsimping[i1].pingDelayMin)
                    {
                        pingDelayMin = atcpsimping[i1].pingDelayMin;
                    }
                    k++;
                    atcpsimping[i1] = null;
                }

                // Between rounds this thread waits pingIntervalPerThread, 200 ms by default,
                // before looking for more finished threads.
                sleepWithBreak(pingIntervalPerThread);
                if (cancel)
                {
                    return;
                }
                // Upper bound on polling rounds while waiting for the ping threads
                if (++j > 10000)
                {
                    break;
                }
            }
            // Average over the answered probes: 10 probes with 2 lost and a delay sum of 400 ms
            // gives 400 / 8 = 50 ms; if none answered it is 0.
            if (pingCountTotal > pingCountLost)
            {
                pingDelayAvg = pingDelayAll / (pingCountTotal - pingCountLost);
            } else
            {
                pingDelayAvg = 0;
            }
            pingLostRate = (pingCountLost * 100) / pingCountTotal;
            return;
        } else
        {
            Log.e("NetPing", (new StringBuilder()).append("Conflict in tcp ping addr/port: ").append(pingAddr).append(":").append(pingPort).toString());
            // A rejected address or port yields the dummy figures instead of a measurement.
            pingDummy();
            return;
        }
    }

    /**
     * Waits in 100 ms steps, so the time is rounded up to a multiple of 100 (250 gives 300 ms) and
     * a cancel is seen within 100 ms. It returns early on cancel or interrupt, and interrupted()
     * also clears the current thread's interrupt flag.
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

    private void startPing()
    {
        for (int i = 0; i < pingCycles; i++)
        {
            // A cancel seen here ends the cycles. Cancel is reported when the flag is found set
            // after the loop.
            sleepWithBreak(pingIntervalPerCycle);
            if (cancel)
            {
                break;
            }
            // Http and unknown models fall back to TCP probing.
            if (com.huawei.mcs.ability.net.NetConstant.NetModel.Tcp
                == model)
            {
                pingTcp();
            } else
            if (com.huawei.mcs.ability.net.NetConstant.NetModel.Icmp
                == model)
            {
                pingIcmp();
            } else
            if (com.huawei.mcs.ability.net.NetConstant.NetModel.Dummy
                == model)
            {
                pingDummy();
            } else
            if (com.huawei.mcs.ability.net.NetConstant.NetModel.Http
                == model)
            {
                pingTcp();
            } else
            if (com.huawei.mcs.ability.net.NetConstant.NetModel.System
                == model)
            {
                pingSystem();
            } else
            {
                pingTcp();
            }
            // Sent after every cycle, including one cut short by cancel, so a cancelled run can
            // report Progress just before Cancel.
            mCallback.netPingCallback(this, com.huawei.mcs.ability.net.NetConstant.NetAction.Progress);
        }

        if (cancel)
        {
            mCallback.netPingCallback(this, com.huawei.mcs.ability.net.NetConstant.NetAction.Cancel);
            return;
        } else
        {
            mCallback.netPingCallback(this, com.huawei.mcs.ability.net.NetConstant.NetAction.Success);
            return;
        }
    }

    /**
     * Only sets the flag; this thread and its TcpSimPing threads stop at their next check, and the
     * final callback still comes from run().
     */
    public void cancel()
    {
        cancel = true;
    }

    @Override
    public void run()
    {
        startPing();
    }
}
