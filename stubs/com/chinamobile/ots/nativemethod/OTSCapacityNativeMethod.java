package com.chinamobile.ots.nativemethod;

import com.chinamobile.ots.nativemethod.struct.DNSResult;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the OTS native test library (a JNI library that no registry serves), with the one
 * call the DNS plug-in makes: runD sends a real DNS query (type A, class IN, recursion desired) over
 * UDP and reads the answer. The system property "ots.dns.port", when set, replaces the port the
 * caller gives, so that a run can point the plug-in at a DNS server of this machine that does not
 * listen on 53.
 */
public class OTSCapacityNativeMethod {

	public DNSResult runD(String server, int port, int timeoutSeconds, String host) {
		DNSResult answer = new DNSResult();
		answer.result = "-1";
		answer.cname = "--";
		long start = System.currentTimeMillis();
		DatagramSocket socket = null;
		try {
			int id = new Random().nextInt(0x10000);
			byte[] query = buildQuery(id, host);
			socket = new DatagramSocket();
			socket.setSoTimeout(Math.max(timeoutSeconds, 1) * 1000);
			InetAddress address = InetAddress.getByName(server);
			socket.send(new DatagramPacket(query, query.length, address, Integer.getInteger("ots.dns.port", port)));
			byte[] buffer = new byte[1500];
			DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
			do {
				socket.receive(reply);
			} while (reply.getLength() < 12 || ((buffer[0] & 0xff) << 8 | (buffer[1] & 0xff)) != id);
			answer.delay = String.valueOf(System.currentTimeMillis() - start);
			readAnswer(buffer, reply.getLength(), answer);
		} catch (Exception e) {
			answer.delay = String.valueOf(System.currentTimeMillis() - start);
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
		return answer;
	}

	private static byte[] buildQuery(int id, String host) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(id >> 8);
		out.write(id);
		out.write(0x01); // recursion desired
		out.write(0x00);
		byte[] counts = { 0, 1, 0, 0, 0, 0, 0, 0 }; // one question
		out.write(counts, 0, counts.length);
		for (String label : host.split("\\.")) {
			if (label.length() == 0) {
				continue;
			}
			out.write(label.length());
			byte[] bytes = label.getBytes();
			out.write(bytes, 0, bytes.length);
		}
		out.write(0);
		byte[] typeAndClass = { 0, 1, 0, 1 };
		out.write(typeAndClass, 0, typeAndClass.length);
		return out.toByteArray();
	}

	private static void readAnswer(byte[] data, int length, DNSResult answer) {
		int rcode = data[3] & 0x0f;
		int questions = u16(data, 4);
		int records = u16(data, 6);
		int pos = 12;
		for (int i = 0; i < questions; i++) {
			pos = skipName(data, pos) + 4;
		}
		List<String> addresses = new ArrayList<String>();
		for (int i = 0; i < records && pos + 10 <= length; i++) {
			pos = skipName(data, pos);
			int type = u16(data, pos);
			int size = u16(data, pos + 8);
			int rdata = pos + 10;
			if (type == 1 && size == 4) {
				addresses.add((data[rdata] & 0xff) + "." + (data[rdata + 1] & 0xff) + "."
						+ (data[rdata + 2] & 0xff) + "." + (data[rdata + 3] & 0xff));
			} else if (type == 5) {
				answer.cname = readName(data, rdata);
			}
			pos = rdata + size;
		}
		if (!addresses.isEmpty()) {
			StringBuilder joined = new StringBuilder();
			for (String ip : addresses) {
				joined.append(joined.length() == 0 ? "" : ",").append(ip);
			}
			answer.result = joined.toString();
		} else {
			answer.result = rcode == 0 || rcode == 3 ? "N/A" : "-1";
		}
	}

	private static int u16(byte[] data, int pos) {
		return (data[pos] & 0xff) << 8 | (data[pos + 1] & 0xff);
	}

	private static int skipName(byte[] data, int pos) {
		while (data[pos] != 0) {
			if ((data[pos] & 0xc0) == 0xc0) {
				return pos + 2;
			}
			pos += (data[pos] & 0xff) + 1;
		}
		return pos + 1;
	}

	private static String readName(byte[] data, int pos) {
		StringBuilder name = new StringBuilder();
		for (int jumps = 0; data[pos] != 0 && jumps < 16; ) {
			if ((data[pos] & 0xc0) == 0xc0) {
				pos = (data[pos] & 0x3f) << 8 | (data[pos + 1] & 0xff);
				jumps++;
				continue;
			}
			int size = data[pos] & 0xff;
			name.append(name.length() == 0 ? "" : ".").append(new String(data, pos + 1, size));
			pos += size + 1;
		}
		return name.toString();
	}
}
