package cn.valrerex.xlncz.javadish.MGLogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtil {

	/** Now, as yyyy-MM-dd_HH-mm-ss.SSS: fit for a log line and for a file name. */
	public static String getCurrentDateAndTime() {
		return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSS", Locale.US).format(new Date());
	}
}
