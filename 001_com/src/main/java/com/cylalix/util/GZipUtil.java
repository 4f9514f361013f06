package com.cylalix.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtil {
	/**
	 * 字符串的压缩
	 * 
	 * @param str
	 *            待压缩的字符串
	 * @return 返回压缩后的字符串
	 * @throws IOException
	 */
	public static String compress(String str) throws IOException {

		// Null and empty input come back unchanged, with no gzip header.
		if (str == null || str.length() <= 0)
			return str;
		// 创建一个新的 byte 数组输出流
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// 使用默认缓冲区大小创建新的输出流
		GZIPOutputStream gzip = new GZIPOutputStream(out);

		// 将 b.length 个字节写入此输出流
		gzip.write(str.getBytes());

		// Closing finishes the gzip stream and writes its trailer, so out must only be read after
		// this. ISO-8859-1 maps each byte to one char, so the binary result survives as a String.
		gzip.close();
		// 使用指定的 charsetName，通过解码字节将缓冲区内容转换为字符串
		return out.toString("ISO-8859-1");
	}

	/**
	 * 字符串的解压
	 * 
	 * @param str
	 *            对字符串解压
	 * @return 返回解压缩后的字符串
	 * @throws IOException
	 */
	public static String unCompress(String str) throws IOException {

		// Expects the ISO-8859-1 string from compress. The output is decoded as UTF-8 while
		// compress encodes with the platform default, so the two agree only where that default is
		// UTF-8.
		if (str == null || str.length() <= 0)
			return str;
		// 创建一个新的 byte 数组输出流
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 创建一个 ByteArrayInputStream，使用 buf 作为其缓冲区数组

		ByteArrayInputStream in = new ByteArrayInputStream(
				str.getBytes("ISO-8859-1"));
		// 使用默认缓冲区大小创建新的输入流
		GZIPInputStream gzip = new GZIPInputStream(in);
		byte[] buffer = new byte[256];
		int n = 0;
		// read returns -1 at end of stream, which ends the loop.
		while ((n = gzip.read(buffer)) >= 0) {// 将未压缩数据读入字节数组
			// 将指定 byte 数组中从偏移量 off 开始的 len 个字节写入此 byte数组输出流
			out.write(buffer, 0, n);
		}

		// 返回调用操作的结果
		return out.toString("UTF-8");
	}

	public static void main(String[] args) throws IOException {

		String str = "// 将指定 byte 数组中从偏移量 off 开始的 len 个字节写入此 byte数组输出流,使用指定的 charsetName，通过解码字节将缓冲区内容转换为字符串";

		String compStr = compress(str);

		System.out.println(compStr);

		System.out.println(unCompress(compress(str)));

		System.out.println(unCompress(compStr));

	}

}
