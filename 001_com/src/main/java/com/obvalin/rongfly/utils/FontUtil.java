/*
 * Maps four message font codes (1 to 4) to font names, TTF file names and Typefaces, and wraps or
 * unwraps chat text in a font tag. The font files live in a folder under external storage. They
 * count as present only when each has one of four expected byte lengths. getMsgFonts loads a
 * Typeface from disk on every call, while getCurrentTypeface returns static Typefaces that must be
 * filled elsewhere and falls back to the default.
 */
package com.obvalin.rongfly.utils;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 获取字体文件
 */
public class FontUtil {

	/**
	 * Each code indexes TTFNAME at code minus 1. Code 0, which getFontTypeByName returns for
	 * unknown names, means the default font.
	 */
	public static final int BAOB2312F = 1;
	public static final int XUEJ2312F = 2;
	public static final int XXK2312F = 3;
	public static final int KT2312F = 4;

	/**
	 * Relative to the external storage root.
	 */
	public static String DIR_PUBLLIC_FONTS = "data/Prinofen/Fonts"; // 文件目录

	public static String[] TTFNAME = { "HYBaoBTJF.ttf", "HYXueJTJF.ttf",
			"HYXiXKJF.ttf", "HYKaiTJF.ttf" }; // 字体文件名字

	/** 报呗字体 */
	public static final String BaoBFont = "bbfont";
	/** 雪君字体 */
	public static final String XJFont = "xjfont";
	/** 新细行楷字体 */
	public static final String XXKFont = "xxkfont";
	/** 楷体 */
	public static final String KTFont = "ktfont";

	/** 标签 */
	public static String LABLESTRING = "</font>";

	/** 字体是否生效 */
	public static boolean ttfEnable = false;
	/** 是否准备完毕 */
	public static boolean ttfReday = false;

    public static Typeface FontBaobei;
    public static Typeface FontXueJun;
    public static Typeface FontXiXingXai;
    public static Typeface FontKai;

	/** 字体文件大小 */
	public static long BaoBei = 2679283;
	public static long XueJun = 3357658;
	public static long XiXingKai = 3150033;
	public static long KaiTi = 3191922;

	/**
	 * 获取字体
	 *
	 * @param type
	 * @return
	 */
	public static Typeface getMsgFonts(int type) {
		// Reads the file again on every call and caches nothing.
		Typeface face = Typeface.DEFAULT;
		switch (type) {
		case BAOB2312F:
			face = Typeface.createFromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/"
					+ DIR_PUBLLIC_FONTS + "/" + TTFNAME[0]));
			break;
		case XUEJ2312F:
			face = Typeface.createFromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/"
					+ DIR_PUBLLIC_FONTS + "/" + TTFNAME[1]));
			break;
		case XXK2312F:
			face = Typeface.createFromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/"
					+ DIR_PUBLLIC_FONTS + "/" + TTFNAME[2]));
			break;
		case KT2312F:
			face = Typeface.createFromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/"
					+ DIR_PUBLLIC_FONTS + "/" + TTFNAME[3]));
			break;
		default:
			face = Typeface.DEFAULT;
			break;
		}
		return face;
	}

	/**
	 * 字体
	 * @param FontNum
	 * @return
	 */
	public static Typeface getCurrentTypeface(int FontNum) {
		// The static Typefaces are null until assigned, so an unloaded font also falls through to
		// the default below.
		Typeface face = null;
		switch (FontNum) {
		case FontUtil.BAOB2312F:
            face = FontBaobei;
			break;
		case FontUtil.XUEJ2312F:
            face = FontXueJun;
			break;
		case FontUtil.XXK2312F:
            face = FontXiXingXai;
            break;
		case FontUtil.KT2312F:
            face = FontKai;
			break;
		default:
			face = Typeface.DEFAULT;
			break;
		}
		if (face == null){
            face = Typeface.DEFAULT;
		}
		return face;
	}

	/**
	 * 根据字体名返回字体数组
	 *
	 * @param FontName
	 * @return
	 */
	public static int getFontTypeByName(String FontName) {
		// Comparing each constant against the argument makes a null name safe; it yields 0.
		int FontNum = 0;
		if (BaoBFont.equals(FontName)) {
			FontNum = FontUtil.BAOB2312F;
		} else if (KTFont.equals(FontName)) {
			FontNum = FontUtil.KT2312F;
		} else if (XJFont.equals(FontName)) {
			FontNum = FontUtil.XUEJ2312F;
		} else if (XXKFont.equals(FontName)) {
			FontNum = FontUtil.XXK2312F;
		}
		return FontNum;
	}

	/**
	 * 根据字体号返回字体名
	 *
	 * @param FontNum
	 * @return
	 */
	public static String getFontNameByNum(int FontNum) {
		// An unknown code yields the empty string.
		String FontName = "";
		switch (FontNum) {
		case FontUtil.BAOB2312F:
			FontName = BaoBFont;
			break;

		case FontUtil.XUEJ2312F:
			FontName = XJFont;
			break;
		case FontUtil.XXK2312F:
			FontName = XXKFont;
			break;
		case FontUtil.KT2312F:
			FontName = KTFont;
			break;
		}
		return FontName;
	}

	/**
	 * 获取字体号
	 *
	 * @param msg
	 * @return
	 */
	public static String[] getFontTypeAndTextMsg(String msg) {
		// Both slots stay null unless the body and the faceex attribute are both non-empty. For
		// example, <font faceex="bbfont">hi</font> gives ["bbfont", "hi"]. The attribute is read
		// from the lowercased text, while the body keeps its case.
		String[] returnCode = new String[2];
		if (!TextUtils.isEmpty(msg)) {
			// 获取字体编号
			String body = getFontMsgBody(msg);
			String faceEx = extractAttribute(msg.toLowerCase(), "faceex");
			if (!TextUtils.isEmpty(body) && !TextUtils.isEmpty(faceEx)) {
				returnCode[0] = faceEx;
				returnCode[1] = body;
			}
		}
		return returnCode;
	}

	public static boolean isFontMsg(String msg) {
		boolean isFontMsg = false;
		if (!TextUtils.isEmpty(msg)) {
			// Matching is case-insensitive, so <FONT ...>x</FONT> also counts.
			String tempStr = msg.toLowerCase();
			boolean isfontstart = tempStr.startsWith("<font");
			boolean ishtmlEnd = tempStr.contains("</font>");
			isFontMsg = isfontstart && ishtmlEnd;
		}
		return isFontMsg;
	}

	@SuppressLint("DefaultLocale")
	public static String getFontMsgBody(String msg) {
		try {
			if (!TextUtils.isEmpty(msg)) {
				String tempStr = msg.toLowerCase();
				boolean isfontstart = tempStr.startsWith("<font");
					if (isfontstart) {
					// Takes the text after the first '>' and drops the last 7 characters, the
					// length of the closing tag. Input such as "<FONT>" makes the end index fall
					// before the start, so it throws and the original message is returned.
					return msg.substring(msg.indexOf(">") + 1, msg.length() - LABLESTRING.length());
				} else {
					return msg;
				}
			} else {
				return msg;
			}
		} catch (Exception e) {
			return msg;
		}
	}

	private static String extractAttribute(String msg, String attriName) {
		String tempStr = attriName + "=\"";
		// When the attribute is missing, startPos is -1 and the search below still runs. The check
		// afterwards then rejects the result and returns null.
		int startPos = msg.indexOf(tempStr);
		int endPos = msg.indexOf("\"", startPos + tempStr.length());
		String reStatus = null;
		if (startPos == -1 || endPos == -1 || startPos >= endPos) {
		} else {
			reStatus = msg.substring(startPos + tempStr.length(), endPos);
		}

		return reStatus;
	}

	/**
	 * 获取字体信息
	 *
	 * @param fontName
	 * @param text
	 * @return
	 */
	public static String getFontXML(String fontName, String text) {
		// This is the form getFontTypeAndTextMsg parses back. fontName and text are inserted
		// without escaping.
		StringBuffer xmlFont = new StringBuffer();
		xmlFont.append("<font ");
		xmlFont.append("faceex=\"" + fontName +"\"");
		xmlFont.append(">");
		xmlFont.append(text);
		xmlFont.append("</font>");
		return xmlFont.toString();
	}

	/**
	 * 判断字体文件在不在sd卡内
	 */
	public static boolean isFontFilesExist() {
		boolean isExist = true;
		// Stops at the first font file that is missing or has an unexpected length.
		for (int i = 0; i < TTFNAME.length; i++) {
			if (isExist) {
				File fontFile = new File(
						Environment.getExternalStorageDirectory().getPath()
								+ "/" + DIR_PUBLLIC_FONTS + "/" + TTFNAME[i]);
				if (fontFile.exists()) {
					if (isFilePerfect(fontFile.length())) {
						isExist = true;
					} else {
						isExist = false;
					}
				} else {
					isExist = false;
				}
			} else {
				break;
			}
		}
		return isExist;
	}

	public static boolean isFontPahtExist() {
		boolean isExist = false;
		File fontPath = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/" + DIR_PUBLLIC_FONTS);
		if (!fontPath.exists()) {
			// Creates the folder if needed. False means mkdirs failed.
			isExist = fontPath.mkdirs();
		} else {
			isExist = true;
		}
		return isExist;
	}

	public static boolean isFilePerfect(long localLength) {
		boolean isPreffect = false;
		long size = localLength;
		if (size == BaoBei || size == XueJun || size == XiXingKai
				|| size == KaiTi) {
			isPreffect = true;
		}
		return isPreffect;
	}
}
