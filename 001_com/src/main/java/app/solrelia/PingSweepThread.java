/*
 * Sweeps the local /24 subnet on a background thread by sending one empty UDP datagram to each
 * host .2 through .254. Any exception is printed and ends the sweep early, and the finally block
 * closes whichever socket is open.
 */
package app.solrelia;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/** 向本机所在网段的各个地址发送空UDP包。 */
public class PingSweepThread extends Thread {
    private String localAddress;

    public PingSweepThread(WifiInfoCollector collector, String localAddress) {
        this.localAddress = localAddress;
    }

    @Override
    public void run() {
        DatagramSocket socket = null;
        try {
            DatagramPacket packet = new DatagramPacket(new byte[0], 0, 0);
            // A packet needs a port to leave: 137, the NetBIOS name service of the neighbours.
            packet.setPort(137);
            socket = new DatagramSocket();
            int i = 2;
            String subnetPrefix = this.localAddress.substring(0, this.localAddress.lastIndexOf(".") + 1);
            while (i < 255) {
                packet.setAddress(InetAddress.getByName(subnetPrefix + String.valueOf(i)));
                socket.send(packet);
                i++;
                // After the 123 sends to hosts 2 to 124, the socket is closed and a fresh one
                // carries the remaining sends to hosts 125 to 254.
                if (i == 125) {
                    socket.close();
                    socket = new DatagramSocket();
                }
            }
            socket.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
