package app.task;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * A DNS server on this machine for the tests: answers every A query for one name with one
 * address, and any other name with NXDOMAIN. pointWifiAt connects the device to Wi-Fi whose DNS
 * server is this one (the setting ots.dns.port gives the native resolver its port).
 */
public final class DnsResponder implements AutoCloseable {
    private final DatagramSocket socket;

    public DnsResponder(final String name, final String address) throws Exception {
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[512];
                while (!socket.isClosed()) {
                    try {
                        DatagramPacket query = new DatagramPacket(buffer, buffer.length);
                        socket.receive(query);
                        byte[] answer = answer(Arrays.copyOf(buffer, query.getLength()), name, address);
                        socket.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    public DnsResponder pointWifiAt(Context app) {
        System.setProperty("ots.dns.port", String.valueOf(socket.getLocalPort()));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.dns1 = 0x0100007f; // 127.0.0.1
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        return this;
    }

    private static byte[] answer(byte[] query, String name, String address) {
        StringBuilder asked = new StringBuilder();
        int pos = 12;
        while (query[pos] != 0) {
            int size = query[pos];
            asked.append(asked.length() == 0 ? "" : ".").append(new String(query, pos + 1, size));
            pos += size + 1;
        }
        int questionEnd = pos + 5;
        boolean known = asked.toString().equalsIgnoreCase(name);
        byte[] reply = Arrays.copyOf(query, questionEnd + (known ? 16 : 0));
        reply[2] = (byte) 0x81;
        reply[3] = (byte) (known ? 0x80 : 0x83);
        reply[7] = (byte) (known ? 1 : 0);
        if (known) {
            byte[] record = {(byte) 0xc0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4};
            System.arraycopy(record, 0, reply, questionEnd, record.length);
            String[] octets = address.split("\\.");
            for (int i = 0; i < 4; i++) {
                reply[questionEnd + 12 + i] = (byte) Integer.parseInt(octets[i]);
            }
        }
        return reply;
    }

    /** A case archive as the server hands them out: case.json and the DNS item's parameters. */
    public static void writeDnsCase(java.io.File zip, String host) throws Exception {
        zip.getParentFile().mkdirs();
        java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip));
        out.putNextEntry(new java.util.zip.ZipEntry("case.json"));
        out.write(("{\"baseStandardNum\":\"04003.00000000\",\"childFileName\":\"dns\",\"configflag\":true,"
                + "\"taskitemname\":\"DNS\",\"version\":\"1.0\"}").getBytes("UTF-8"));
        out.putNextEntry(new java.util.zip.ZipEntry("CaseDNS.json"));
        out.write(("{\"taskitempara\":{\"addr\":\"" + host + "\",\"repeat\":\"1\",\"timeout\":\"5\"}}").getBytes("UTF-8"));
        out.close();
    }

    @Override
    public void close() {
        System.clearProperty("ots.dns.port");
        socket.close();
    }
}
