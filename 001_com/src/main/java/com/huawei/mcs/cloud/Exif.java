/*
 * Holds a photo's EXIF capture time, read from a server XML fragment by parseXml or bound through
 * the Simple XML annotations. pack writes it back as an exif element keeping only the digits, and
 * isValidTime accepts a time only if exactly 14 digits remain after stripping.
 */
package com.huawei.mcs.cloud;

import androidx.annotation.NonNull;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.kxml2.io.KXmlParser;

import java.io.IOException;
import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Root(name = "exif", strict = false)
public class Exif extends McsInput implements Serializable {

	private static final int TIME_LENGTH = 14;

	@Element(name = "createTime", required = false)
	public String createTime;

	@NonNull
	private static String adjustTime(@NonNull String createTime) {
		// Drops every non-digit, e.g. "2020:01:02 03:04:05" becomes "20200102030405", which is 14
		// digits, so the trim has nothing left to remove.
		return createTime.replaceAll("[^0-9]", "").trim();
	}

	public static boolean isValidTime(@NonNull String createTime) {
		return TIME_LENGTH == adjustTime(createTime).length();
	}

	private void checkInput() throws McsException {

	}

	@Override
	public String pack() throws McsException {
		checkInput();
		// createTime must be set before packing, since adjustTime calls replaceAll on it.
		return "<exif><createTime>" + adjustTime(createTime) + "</createTime></exif>";
	}

	/**
	 * Starts at the parser's current event and walks forward until the END_TAG named endTag;
	 * nested tags other than createTime are passed over.
	 */
	public void parseXml(KXmlParser xml, String endTag) throws XmlPullParserException, IOException {
		boolean isRun = true;
		while (isRun) {
			switch (xml.getEventType()) {
			case XmlPullParser.START_TAG:
				String startTag = xml.getName();
				switch (startTag) {
				case "createTime":
					createTime = xml.nextText();
					break;
				}
				break;
			case XmlPullParser.END_TAG:
				String tagName = xml.getName();
				if (tagName.equals(endTag)) {
					isRun = false;
				}
				break;
			default:
				break;
			}
			// next() is skipped once endTag is seen, so the caller's parser is left positioned on
			// that closing tag.
			if (isRun)
				xml.next();
		}
	}

	@Override
	public String toString() {
		return "Exif [createTime=" + createTime + "]";
	}

}
