/*
 * Stand-in for Founder's image binarization library (com.founder.BinaryLib, a native library that no
 * registry serves): turns a grey picture into black and white in place, each pixel against the
 * picture's mean brightness.
 */
package com.founder.BinaryLib;

public class BinaryByFounderInterface {

	public static void BinaryByFounder(byte[] luminance, int width, int height) {
		int count = Math.min(luminance.length, width * height);
		if (count == 0) {
			return;
		}
		long sum = 0;
		for (int i = 0; i < count; i++) {
			sum += luminance[i] & 0xFF;
		}
		long mean = sum / count;
		for (int i = 0; i < count; i++) {
			luminance[i] = (byte) ((luminance[i] & 0xFF) > mean ? 0xFF : 0);
		}
	}
}
