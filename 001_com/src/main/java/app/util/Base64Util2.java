/*
 * Decodes and encodes Base64 by sizing an output buffer up front and passing the whole input to a
 * Base64Decoder or Base64Encoder, whose process call fills output and advances outputPos; flags
 * are passed through unchanged.
 */
package app.util;

import java.io.UnsupportedEncodingException;

public class Base64Util2 {

	public static byte[] decodeString(String str, int flags) {
		return decodeBytes(str.getBytes(), flags);
	}

	public static byte[] decodeBytes(byte[] input, int flags) {
		return decodeRange(input, 0, input.length, flags);
	}

	public static byte[] decodeRange(byte[] input, int offset, int len, int flags) {
		// Three bytes per four input characters is the upper bound, e.g. 8 chars give 6 bytes;
		// padding or skipped characters leave outputPos lower, and the result is trimmed below.
		Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]);

		if (!decoder.process(input, offset, len, true)) {
			throw new IllegalArgumentException("bad base-64");
		}

		if (decoder.outputPos == decoder.output.length) {
			return decoder.output;
		} else {
			byte[] temp = new byte[decoder.outputPos];
			System.arraycopy(decoder.output, 0, temp, 0, decoder.outputPos);
			return temp;
		}
	}

	public static byte[] encodeBytes(byte[] input, int flags) {
		return encodeRange(input, 0, input.length, flags);
	}

	public static byte[] encodeRange(byte[] input, int offset, int len, int flags) {
		Base64Encoder encoder = new Base64Encoder(flags, null);
		// Exact length: 5 bytes give one full group (4 chars) plus a padded group (4) = 8, or 4 +
		// 3 = 7 without padding.
		int output_len = len / 3 * 4;

		if (encoder.do_padding) {
			if (len % 3 > 0) { // 只对每24bit做padding
				output_len += 4;
			}
		} else {
			switch (len % 3) {
			case 0:
				break;
			case 1:
				output_len += 2;
				break;
			case 2:
				output_len += 3;
				break;
			}
		}

		// One line ending per started 57-byte chunk, e.g. 58 bytes need 2 endings, each two bytes
		// when CR is added.
		if (encoder.do_newline && len > 0) {
			// 每57个输入字节占一行
			output_len += (((len - 1) / 57) + 1) * (encoder.do_cr ? 2 : 1);
		}

		encoder.output = new byte[output_len];
		encoder.process(input, offset, len, true);

		if (!Base64Util2.assertionsDisabled) {
			if (encoder.outputPos != output_len) {
				throw new AssertionError();
			}
		}

		return encoder.output;
	}

	public static String encodeToString(byte[] input, int flags) {

		try {
			return new String(encodeBytes(input, flags), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}

	}

	private static boolean assertionsDisabled = true;

}
