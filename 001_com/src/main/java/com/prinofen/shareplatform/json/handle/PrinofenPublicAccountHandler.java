/*
 * Returns the raw reply body as text, decoded as UTF-8 line by line, with no JSON parsing.
 */
package com.prinofen.shareplatform.json.handle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class PrinofenPublicAccountHandler extends TaskHandler<String> {
	
	private static String TAG = PrinofenPublicAccountHandler.class.getSimpleName();
	
	/**处理公众号发送消息的得到的结果*/
	@Override
	public String parseResult(InputStream result) {
		StringBuilder SB = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					result, "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line gets "\n" appended, so CRLF endings become LF and a final newline is
				// always added; for example a body "ok" with no line ending comes back as "ok\n".
				SB.append(line + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				// The stream is closed even after an error, and no partial text is returned.
				result.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return SB.toString();
	}

}
