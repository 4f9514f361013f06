/*
 * Reads apps.xml under the download root on a background thread and passes its text to the
 * caller's Handler as a message with what 1 and obj set to the content.
 */
package com.cylalix.activity.widgettest;

import android.os.Handler;
import android.os.Message;

import com.cylalix.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 启动后更新进行更新
 */
public class AppUpdateThread extends Thread {
	private Handler handler = null;

	public AppUpdateThread(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		File updateFile = new File(Util.FILE_PATH_DOWNLOAD_ROOT
				+ "apps.xml");
		// If the file is absent, no message is posted at all.
		if (updateFile.exists()) {

			Message msg = handler.obtainMessage();
			msg.what = 1;
			BufferedReader reader = null;
			try {
				StringBuffer sb = new StringBuffer();
				reader = new BufferedReader(
						new InputStreamReader(new FileInputStream(
								updateFile), "UTF-8"));
				String tempRead = reader.readLine();
				while (tempRead != null) {
					// readLine strips line breaks and they are not added back, so lines "a" and
					// "b" arrive as "ab".
					sb.append(tempRead);
					tempRead = reader.readLine();
				}

				msg.obj = sb.toString();
				// The message is sent only after a full read, so an IOException leaves it unsent.
				handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
