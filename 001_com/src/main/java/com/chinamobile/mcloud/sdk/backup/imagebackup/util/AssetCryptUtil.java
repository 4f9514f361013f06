/*
 * Reversibly shifts text by character position: builder2Encode adds i % 5 to the character at
 * index i, and getEString subtracts it, so each undoes the other. main runs encodeFile on fixed
 * local paths to produce a shifted file. getEncryptProperty reads such a file from the app's
 * assets and shifts it back at runtime.
 */
package com.chinamobile.mcloud.sdk.backup.imagebackup.util;

import android.app.Application;

import com.huawei.tep.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class AssetCryptUtil
{
	private static final String INPUT_FILE_PATH = "C:\\Users\\devuser\\Desktop\\project\\source\\";
	private static final String OUTPUT_FILE_PATH = "C:\\Users\\devuser\\Desktop\\project\\output\\";

	private static final String CONFIG_PROPERTIES = "aas_cert.pem";

	/** 字符串转换 */
	private static String getEString(String str)
	{
		StringBuilder EString = new StringBuilder();
		long len = str.length();
		for (int i = 0; i < len; i++)
		{
			// For example, "acegif" gives back "abcdef" by subtracting 0, 1, 2, 3, 4, 0. The
			// (char) cast wraps the result into 16 bits.
			char finalChar = (char) (str.charAt(i) - ((i % 5)));
			EString.append(finalChar);
		}
		return EString.toString();
	}

	/** 字符串转换 */
	private static String builder2Encode(String str)
	{
		StringBuilder EString = new StringBuilder();
		long len = str.length();
		for (int i = 0; i < len; i++)
		{
			// For example, "abcdef" becomes "acegif". The offset depends on the position in the
			// whole string, so the text must be decoded in one piece, as getEncryptProperty does.
			char finalChar = (char) (str.charAt(i) + ((i % 5)));
			EString.append(finalChar);
		}
		System.out.println("=========encode string======================");
		System.out.print("AA..:\\" + EString.toString());
		return EString.toString();
	}

	private static boolean encodeFile(String inFile, String outFile)
	{
		File file = new File(inFile);
		if (!file.exists())
		{
			// A missing input returns false before any output is written.
			return false;
		}
		StringBuilder sb = new StringBuilder();
		BufferedReader bufferedReader = null;
		try
		{
			String line;
			bufferedReader = new BufferedReader(new FileReader(file));
			while ((line = bufferedReader.readLine()) != null)
			{
				// Lines starting with # and blank lines are dropped, and each kept line ends with
				// \n whatever the input's line endings. Decoding therefore yields this filtered
				// text, not the raw file.
				if (!line.trim().startsWith("#") && !"".equals(line.trim()))
				{
					sb.append(line);
					sb.append('\n');
				}
			}
			System.out.print("AA..:" + sb.toString());
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if (bufferedReader != null)
			{
				try
				{
					bufferedReader.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		String result = builder2Encode(sb.toString());
		
		// Write errors are only printed by generateFile, so the written file is checked here.
		generateFile(result, outFile);
		File written = new File(outFile);
		return written.isFile() && written.length() == result.getBytes(Charset.forName("UTF-8")).length;

	}

	private static void generateFile(String content, String path)
	{
		FileOutputStream stream = null;
		try
		{
			File file = new File(path);
			// An existing file is deleted and recreated, so the output replaces earlier content
			// rather than adding to it.
			if (!file.exists())
			{
				new File(file.getParent()).mkdirs();
				file.createNewFile();
			}
			else
			{
				file.delete();
				new File(file.getParent()).mkdirs();
				file.createNewFile();
			}
			stream = new FileOutputStream(file);
			stream.write(content.getBytes("UTF-8"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

		}
	}

	/** 读取并解码加密的资源文件 */
	public static String getEncryptProperty(Application context, String fileName)
	{
		InputStream asset = null;
		ByteArrayOutputStream out = null;
		try
		{
			// The whole asset is buffered in memory in 1 KB reads before decoding, because the
			// shift depends on each character's index in the full text. Any IOException, such as a
			// missing asset, returns null.
			asset = context.getAssets().open(fileName);
			out = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int byteread = 0;
			while ((byteread = asset.read(b, 0, 1024)) != -1)
			{
				out.write(b, 0, byteread);
			}
			Logger.i("getEncryptProperty", "load file encode start...");
			String eString = getEString(new String(out.toByteArray(), "UTF-8"));
			Logger.i("getEncryptProperty", "load file encode end...");
			return eString;
		}
		catch (IOException e)
		{
			Logger.i("getEncryptProperty", "load file encode end..." + e.toString());
			e.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				if (asset != null)
				{
					asset.close();
				}
				if (out != null)
				{
					out.close();
				}
			}

			catch (IOException e)
			{
				e.printStackTrace();
			}

		}
	}

	public static void main(String[] args)
	{
		boolean result = encodeFile(INPUT_FILE_PATH + CONFIG_PROPERTIES, OUTPUT_FILE_PATH + CONFIG_PROPERTIES);
		System.out.println("result-------" + result);

	}

}
