/*
 * Turns a byte count into a short, readable size string with Android's Formatter, using the
 * context for locale.
 */
package com.chinamobile.ots.util.common;

import android.content.Context;
import android.text.format.Formatter;

public class FileSizeUtil2
{
	public static String formatFileSize(Context context, long fileSize) {
		return Formatter.formatFileSize(context, fileSize);
	}
}
