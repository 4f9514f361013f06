/*
 * Hashing and byte-encoding helpers: a lowercase hex MD5 digest and its middle 16 characters,
 * Base64 decoding to UTF-8 text, and a reversible scheme that gzips bytes and XORs every byte with
 * GZIP_KEY. zip5xEncode and zip5xDecode undo each other, and lightcode applies only the XOR step.
 * On errors the methods report through CatchLog.sendLog or print the stack trace, then return an
 * empty string, null or whatever was produced.
 */
package com.zendarel.utils;

import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Encrypter {

	private static final int SDK_VERSION_KITKAT = 19;

	public static final byte GZIP_KEY = 0x05;
	public static final int BUFFER_SIZE = 1024;
    /* 
     * 对传入的String进行MD5计算
     * */
	public static synchronized String MD5(String password) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Each char is cut to its low 8 bits before hashing; a null password throws inside the
			// try and yields "".
			char[] sc = password.toCharArray();
			int len = sc.length;
			byte[] sb = new byte[len];
			for (int i = 0; i < len; i++) {
				sb[i] = (byte) sc[i];
			}
			byte[] data = md5.digest(sb);
			StringBuffer sb2 = new StringBuffer();
			for (int i = 0, l = data.length; i < l; i++) {
				int ch = data[i] & 0xFF;
				// Pads each byte to two hex digits, e.g. 0x0a gives "0a", so a successful digest
				// is always 32 characters.
				if (ch < 0x10) {
					sb2.append("0");
				}
				sb2.append(Integer.toHexString(ch));
			}
			return sb2.toString();
		} catch (Exception e) {
			CatchLog.sendLog(CatchLog.SYSTEM_CATCH, e.getMessage(), null);
			e.printStackTrace();
			return "";
		}
	}

	/*
	 * 对传入的String进行Md5计算，并取中间16位
     * */
	public static String MD5_16(String pwd) {
		// Keeps characters 8 through 23 of the 32-character digest; if MD5 returned "", substring
		// throws StringIndexOutOfBoundsException.
		return MD5(pwd).substring(8, 24);
	}

	// base64解码
	public static String decodeBase64(String basePwd) {
		String pwd = null;
		try {
			// Base64.decode throws IllegalArgumentException on malformed input, and that exception
			// is not caught here.
			pwd = new String(Base64.decode(basePwd,Base64.DEFAULT),
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			CatchLog.sendLog(CatchLog.SYSTEM_CATCH, e.getMessage(), null);
		}
		return pwd;
	}

	/*
	 * 轻量级的处理，仅对字节数组数据进行简单异或处理。
	 * */
	public static byte[] lightcode(byte[] data) {
		if(data == null) {
			return null;
		}
		int k = 0;
		// The XOR is done in place, so the caller's array is changed and returned, and running it
		// twice restores the original bytes.
		for(int i = 0; i < data.length; i++) {
			k = data[i];
			k ^= GZIP_KEY;
			data[i] = (byte)k;
		}
		return data;
	}

	/* 
	 * 接收一个字节数组，先将其进行gzip压缩，然后再进行简单异或处理，并返回数组
	 * */
	public static byte[] zip5xEncode(byte[] input) {
		if(input == null) {
			return null;
		}
		byte[] output = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GZIPOutputStream gzos = null;
		try {
			gzos = new GZIPOutputStream(bos);
			gzos.write(input);
			// finish writes the gzip trailer, so toByteArray below holds the complete stream.
			gzos.finish();
			// On API levels below 19 the stream is also flushed after finishing.
			if (Build.VERSION.SDK_INT < SDK_VERSION_KITKAT) {
				gzos.flush();
			}
			output = bos.toByteArray();
			for (int i = 0; i < output.length; i++) {
				// The XOR runs on the new compressed array, so the caller's input is left
				// unchanged.
				output[i] ^= GZIP_KEY;
			}
		} catch (IOException e) {
			CatchLog.sendLog(CatchLog.SYSTEM_CATCH, e.getMessage(), null);
			e.printStackTrace();
		} finally {
			try {
				if (gzos != null) {
					gzos.close();
				}
				bos.close();
			} catch (IOException e) {
				CatchLog.sendLog(CatchLog.SYSTEM_CATCH, e.getMessage(), null);
				e.printStackTrace();
			}
		}
		return output;
	}

	/*
	 * 接收一个字节数组，先将其进行异或处理，然后进行gzip解压，并返回数组
	 * */
	public static byte[] zip5xDecode(byte[] output) {
		if(output == null) {
			return null;
		}
		// The XOR is undone in place on the caller's array before decompressing, so that array is
		// changed even if decompression then fails.
		for (int i = 0; i < output.length; i++) {
			output[i] ^= GZIP_KEY;
		}
		byte[] input = null;
		ByteArrayInputStream bis = new ByteArrayInputStream(output);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPInputStream gzipInputStream = null;
		try {
			gzipInputStream = new GZIPInputStream(bis);
			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			// Reads up to BUFFER_SIZE bytes at a time until read returns -1 at the end of the
			// stream.
			while ((n = gzipInputStream.read(buffer, 0, buffer.length)) != -1) {
				out.write(buffer, 0, n);
			}

			input = out.toByteArray();
			out.flush();
		} catch (IOException e) {
			// A corrupt or non-gzip stream leaves input null, so null is returned.
			e.printStackTrace();
		} finally {
			try {
				if (gzipInputStream != null) {
					gzipInputStream.close();
				}
				bis.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return input;
	}
}
