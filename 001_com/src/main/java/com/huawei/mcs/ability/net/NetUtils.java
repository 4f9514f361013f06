/*
 * Turns the network status enums into uppercase text labels, checks that an address, URL or port
 * is usable, and measures how long a host takes to answer. The label methods are independent
 * lookups that take no shared state. The two probes block the calling thread while resolving and
 * probing, and report elapsed milliseconds, with -1 meaning the host could not be reached or an
 * error occurred.
 */
package com.huawei.mcs.ability.net;

import android.util.Log;

import com.huawei.mcs.ability.net.NetConstant.NetDither;
import com.huawei.mcs.ability.net.NetConstant.NetQuality;
import com.huawei.mcs.ability.net.NetConstant.NetSignal;
import com.huawei.mcs.ability.net.NetConstant.NetState;
import com.huawei.mcs.ability.net.NetConstant.NetSubType;
import com.huawei.mcs.ability.net.NetConstant.NetType;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public final class NetUtils
{

    /**
     * Compares by identity against each constant; a null or any unlisted value falls through to
     * the "NULL" label.
     */
    protected static String getNetDitherDesc(NetDither dither)
    {
        if (NetDither.None == dither)
        {
            return "NONE";
        }
        else if (NetDither.Some == dither)
        {
            return "SOME";
        }
        else if (NetDither.Part == dither)
        {
            return "PART";
        }
        else if (NetDither.Many == dither)
        {
            return "MANY";
        }
        else if (NetDither.Unknow == dither)
        {
            return "UNKNOW";
        }
        return "NULL";
    }

    protected static String getNetQualityDesc(NetQuality quality)
    {
        if (NetQuality.Lost == quality)
        {
            return "LOST";
        }
        else if (NetQuality.Bad == quality)
        {
            return "BAD";
        }
        else if (NetQuality.Low == quality)
        {
            return "LOW";
        }
        else if (NetQuality.Busy1 == quality)
        {
            return "BUSY";
        }
        else if (NetQuality.Busy2 == quality)
        {
            return "BUSY";
        }
        else if (NetQuality.Busy3 == quality)
        {
            return "BUSY";
        }
        else if (NetQuality.Normal == quality)
        {
            return "NORMAL";
        }
        else if (NetQuality.Good == quality)
        {
            return "GOOD";
        }
        else if (NetQuality.Fine == quality)
        {
            return "FINE";
        }
        else if (NetQuality.Unknow == quality)
        {
            return "UNKNOW";
        }
        // Unlike the sibling methods, an unmatched or null quality gives "UNKNOW" rather than
        // "NULL", so the label cannot distinguish the two cases.
        return "UNKNOW";
    }

    protected static String getNetSignalDesc(NetSignal signal)
    {
        if (NetSignal.Poor == signal)
        {
            return "POOR";
        }
        else if (NetSignal.Normal == signal)
        {
            return "NORMAL";
        }
        else if (NetSignal.Strong == signal)
        {
            return "STRONG";
        }
        else if (NetSignal.Unknow == signal)
        {
            return "UNKNOW";
        }
        return "NULL";
    }

    protected static String getNetStateDesc(NetState state)
    {
        if (NetState.Disconnected == state)
        {
            return "DISCONNECTED";
        }
        else if (NetState.Unstable == state)
        {
            return "UNSTABLE";
        }
        else if (NetState.Stable == state)
        {
            return "STABLE";
        }
        else if (NetState.Unknow == state)
        {
            return "UNKNOW";
        }
        return "NULL";
    }

    protected static String getNetSubTypeDesc(NetSubType subType)
    {
        if (NetSubType.GPRS == subType)
        {
            return "GPRS";
        }
        else if (NetSubType.EDGE == subType)
        {
            return "EDGE";
        }
        else if (NetSubType.HSDPA == subType)
        {
            return "HSDPA";
        }
        else if (NetSubType.HSPA == subType)
        {
            return "HSPA";
        }
        else if (NetSubType.HSUPA == subType)
        {
            return "HSUPA";
        }
        else if (NetSubType.CDMA == subType)
        {
            return "CDMA";
        }
        else if (NetSubType.EVDO == subType)
        {
            return "EVDO";
        }
        else if (NetSubType.UMTS == subType)
        {
            return "UMTS";
        }
        else if (NetSubType.Unknow == subType)
        {
            return "UNKNOW";
        }
        return "NULL";
    }

    protected static String getNetTypeDesc(NetType type)
    {
        // None maps to an empty string, not to a "NONE" label, so the absence of a network prints
        // as nothing.
        if (NetType.None == type)
        {
            return "";
        }
        else if (NetType.WIFI == type)
        {
            return "WIFI";
        }
        else if (NetType.Mobile == type)
        {
            return "MOBILE";
        }
        else if (NetType.Bluetooth == type)
        {
            return "BLUETOOTH";
        }
        else if (NetType.Ether == type)
        {
            return "ETHER";
        }
        else if (NetType.Virtual == type)
        {
            return "VIRTUAL";
        }
        else if (NetType.Other == type)
        {
            return "OTHER";
        }
        else if (NetType.Unknow == type)
        {
            return "UNKNOW";
        }
        return "NULL";
    }

    /**
     * Only null and the empty string are rejected; whitespace or malformed hosts pass.
     */
    public static boolean isAvaliableAddr(String addr)
    {
        return (addr != null) && !addr.equals("");
    }

    /**
     * Accepts 1 through 65534: zero, negatives and 65535 itself all return false.
     */
    public static boolean isAvaliablePort(int port)
    {
        return (port > 0) && (port < 65535);
    }

    public static boolean isAvaliableUrl(String url)
    {
        return (url != null) && !url.equals("");
    }

    public static int tryReachable(String url, int timeout)
    {
        long begin = -1;

        try
        {
            // Name resolution happens before the clock starts, so lookup time is excluded from the
            // returned figure.
            InetAddress address = InetAddress.getByName(url);
            begin = System.currentTimeMillis();

            // The call blocks for up to timeout ms. A false result and both exceptions return -1,
            // while success returns the elapsed ms cast to int, which can be 0 for a fast reply.
            if (!address.isReachable(timeout))
            {
                Log.w("", "tryReachable, unReachable");
                return -1;
            }
        }
        catch (UnknownHostException e)
        {
            Log.e("", "UnknownHostException occurs");
            return -1;
        }
        catch (IOException e)
        {
            Log.e("", "IOException occurs");
            return -1;
        }

        long end = System.currentTimeMillis();
        return (int) (end - begin);
    }

    /**
     * Returns the TCP connect time in ms, capped at 2000, or -1 when the address cannot be built,
     * the connect fails or times out, or the socket cannot be closed.
     */
    public static int tryTcpPort(String url, int port, int timeout)
    {
        int result = -1;
        long time = -1;
        Socket socket = null;

        try
        {
            InetSocketAddress address = new InetSocketAddress(url, port);
            socket = new Socket();
            // The InetSocketAddress constructor above has already resolved the host, so only the
            // connect call is timed.
            long begin = System.currentTimeMillis();

            socket.connect(address, timeout);

            time = System.currentTimeMillis() - begin;

            // Keeps a wall clock that steps backwards from producing a negative duration.
            if (time < 0)
            {
                time = 0;
            }
        }
        catch (Exception e)
        {
            // Any failure, including a timeout or a port that InetSocketAddress rejects as out of
            // range, sets time to -1.
            e.printStackTrace();
            time = -1;
        }
        finally
        {
            // When the socket was never created, the result stays at its initial -1.
            if (socket != null)
            {
                try
                {
                    int clamped;
                    // Caps slow connects, so 3500 ms becomes 2000. A failed connect still holds -1
                    // here, so the result becomes -1 as well.
                    if (time > 2000)
                    {
                        clamped = 2000;
                    }
                    else
                    {
                        clamped = (int) time;
                    }

                    socket.close();
                    // the measured time only counts when the socket closed cleanly
                    result = clamped;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
