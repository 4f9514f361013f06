/*
 * Static helpers for the protocol's byte handling: little-endian integer packing and unpacking,
 * gzip compression, AES/CBC encryption keyed by the MD5 of a string, and splitting a decimal
 * command code into logic, version and action parts. Encrypt and Decrypt share the IV and the key
 * derivation, so data encrypted with a key string decrypts with that same string.
 */
package com.obvalin.androidprotocol.protobuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BitConverter {
	private final static int BUFFER = 1024;
	/**
	 * Initialization vector used by both Encrypt and Decrypt; AES/CBC needs exactly 16 bytes here.
	 */
	private static byte[] iV = new byte[] { 85, 60, 12, 116, 99, -67,
			-83, 19, -118, -73, -24, -8, 82, -24, -56, -14 };

	/**
	 * 把int转换为byte数组
	 * 
	 * @param i
	 *            需要转换的数字
	 * @return 转换后的byte数组
	 */
	public static byte[] getBytes(final int i) {
		// Lowest byte first: 0x01020304 gives {4, 3, 2, 1}.
		byte[] abyte = new byte[4];
		abyte[3] = (byte) ((i >> 24) & 0xff);
		abyte[2] = (byte) ((i >> 16) & 0xff);
		abyte[1] = (byte) ((i >> 8) & 0xff);
		abyte[0] = (byte) (i & 0xff);

		return abyte;
	}

	public static byte[] getBytes(final short value) {
		byte[] abyte = new byte[2];
		abyte[1] = (byte) ((value >> 8) & 0xff);
		abyte[0] = (byte) (value & 0xff);

		return abyte;
	}

	static short getShort(final byte[] abyte, final int offset) {
		short shortVal = 0;
		for (int i = 0; i < 2; i++) {
			// The conditional plus the 0x7f mask gives the unsigned byte value, so bytes are not
			// sign-extended; {0x00, 0x80} gives 0x8000, which the short cast turns into -32768.
			shortVal = (short) (shortVal | (((short) ((short) (abyte[offset + i] < 0 ? (short) (128)
					+ 0 : 0) + (abyte[offset + i] & (short) 0x7f)) << (i * 8)) & 0xFFFF));
		}

		return shortVal;
	}

	/**
	 * Unsigned counterpart of getShort: {0x00, 0x80} gives 32768 instead of -32768.
	 */
	public static int getUshort(final byte[] abyte, final int offset) {
		int value = 0;
		for (int i = 0; i < 2; i++) {
			// 从低位为放入byte
			value |= (((abyte[offset + i] < 0 ? (128) + 0 : 0) + (abyte[offset + i] & 0x7f)) << (i * 8));

		}

		return value;
	}

	/**
	 * Unsigned 32-bit read held in a long: four 0xFF bytes give 4294967295, not -1.
	 */
	public static long getUnInt(final byte[] abyte, final int offset) {
		long value = 0;
		for (int i = 0; i < 4; i++) {
			// 从低位为放入byte
			value |= (((abyte[offset + i] < 0 ? (128L) + 0L : 0L) + (abyte[offset
					+ i] & 0x7f)) << (i * 8));

		}

		return value;
	}

	/**
	 * 从byte数组截取int
	 * 
	 * @param abyte
	 *            被截取的byte数组
	 * @param offset
	 *            起始位置
	 * @return 截取结果
	 */
	public static int getInt(final byte[] abyte, final int offset) {
		// The last byte is shifted by 24, so a high bit there sets the sign: {0, 0, 0, 0x80} gives
		// Integer.MIN_VALUE.
		int value = 0;
		for (int i = 0; i < 4; i++) {
			// 从低位为放入byte
			value |= (((abyte[offset + i] < 0 ? (128) + 0 : 0) + (abyte[offset
					+ i] & 0x7f)) << (i * 8));

		}

		return value;
	}

	public static byte[] decompress(final byte[] input) throws Exception {
		ByteArrayInputStream bytein = new ByteArrayInputStream(input);
		ByteArrayOutputStream byteout = new ByteArrayOutputStream();
		decompress(bytein, byteout);
		byte[] output = byteout.toByteArray();
		byteout.flush();
		byteout.close();
		bytein.close();
		return output;
	}

	/*
	 * 解压缩方法
	 */
	public static void decompress(final InputStream is, final OutputStream os)
			throws Exception {
		GZIPInputStream gis = new GZIPInputStream(is);
		int count;
		byte data[] = new byte[BUFFER];
		while ((count = gis.read(data, 0, BUFFER)) != -1) {
			os.write(data, 0, count);
		}
		// Closing the gzip stream also closes is; os stays open for the caller.
		gis.close();
	}

	/*
	 * 压缩方法
	 */
	public static byte[] compress(final byte input[]) throws Exception {
		ByteArrayInputStream byteIn = new ByteArrayInputStream(input);
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		compress(byteIn, byteOut);
		byte[] output = byteOut.toByteArray();

		byteOut.flush();
		byteOut.close();
		byteIn.close();
		return output;
	}

	/*
	 * 压缩方法
	 */
	public static void compress(final InputStream is, final OutputStream os)
			throws Exception {
		GZIPOutputStream gos = new GZIPOutputStream(os);

		int count;
		byte data[] = new byte[BUFFER];
		while ((count = is.read(data, 0, BUFFER)) != -1) {
			gos.write(data, 0, count);
		}

		// finish writes the gzip trailer; close then also closes os.
		gos.finish();
		gos.flush();
		gos.close();
	}

	/*
	 * 加密解密方法
	 */

	public static byte[] Decrypt(final byte[] data, final String key)
			throws Exception {

		// A null key gives null rather than an exception; Encrypt does the same.
		if (key == null) {
			return null;
		}

		// The 16-byte MD5 digest of the key string serves as an AES-128 key.
		byte[] raw = shortmd5(key);

		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec iv = new IvParameterSpec(iV);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
		return cipher.doFinal(data);
	}

	public static byte[] Encrypt(final byte[] data, final String key)
			throws Exception {

		if (key == null) {
			return null;
		}

		byte[] raw = shortmd5(key);

		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec iv = new IvParameterSpec(iV);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		// PKCS5 padding rounds the length up to the next multiple of 16, adding a full block when
		// already aligned: 20 bytes give 32, and 16 bytes also give 32.
		return cipher.doFinal(data);
	}

	private static byte[] shortmd5(final String input) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(input.getBytes("UTF-8"));
		return md.digest();
	}

	/*
	 * 请求解析方法
	 */

	public static int getLogicId(int cmd) {
		// cmd is read as decimal digits LLVVAA, e.g. 30205 is logic 3, version 2, action 5; any
		// cmd up to and including 10000 gives 0 from all three splitters.
		if (cmd > 10000) {
			return cmd / 10000;
		} else {
			return 0;
		}
	}

	public static int getVersionId(int cmd) {
		if (cmd > 10000) {
			// For 30205: 30205 / 100 = 302, minus 3 * 100, leaves 2.
			return cmd / 100 - getLogicId(cmd) * 100;
		} else {
			return 0;
		}
	}

	public static int getActionId(int cmd) {
		if (cmd > 10000) {
			// For 30205: 30205 - 30000 - 200 leaves 5.
			return cmd - getLogicId(cmd) * 10000 - getVersionId(cmd) * 100;
		} else {
			return 0;
		}
	}

	public static int getCmd(int logid, int versionname, int actionId) {

		// Any part of zero or less gives 0; version and action come back intact from the splitters
		// only when they are below 100.
		if (logid > 0 && versionname > 0 && actionId > 0) {
			return logid * 10000 + versionname * 100 + actionId;
		} else {
			return 0;
		}
	}
}
