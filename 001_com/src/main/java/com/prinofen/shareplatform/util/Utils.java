package com.prinofen.shareplatform.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.prinofen.shareplatform.db.TokenDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 公用方法：令牌读取、流转字符串、读取assets图片 **/
public class Utils {

	/** 是否已保存该频道的令牌 **/
	public static boolean selectToken(Context context, String channel) {
		return !TextUtils.isEmpty(getAccessToken(context, channel));
	}

	/** 该频道保存的令牌，没有时返回null **/
	public static String getAccessToken(Context context, String channel) {
		TokenDatabase db = new TokenDatabase(context);
		Cursor cursor = db.queryAll();
		String token = null;
		try {
			while (cursor.moveToNext()) {
				if (channel.equals(cursor.getString(5))) {
					token = cursor.getString(2);
					break;
				}
			}
		} finally {
			cursor.close();
			db.close();
		}
		return token;
	}

	public static String stream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	/** 读取assets下的图片，读取失败返回null **/
	public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
