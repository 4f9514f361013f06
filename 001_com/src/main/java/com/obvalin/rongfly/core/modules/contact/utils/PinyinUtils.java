/*
 * Converts Chinese text to pinyin with pinyin4j: getPingYin spells every Han character of a
 * trimmed string in lowercase, toneless form and keeps other characters, getFirstSpell keeps only
 * the first letter of each reading, and isKanji reports whether pinyin4j has no reading for a
 * character. getPingYin relies on isKanji to decide when to fall back to #.
 */
package com.obvalin.rongfly.core.modules.contact.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    //获得拼音
    public static String getPingYin(String str) {
        // ü is written as v, e.g. 女 gives nv; characters with several readings take the first one
        // pinyin4j returns.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        char[] charArray = str.trim().toCharArray();
        String pingYin = "";
        try {
            for (int i = 0, length = charArray.length; i < length; i++) {
                char ch = charArray[i];
                // 判断能否为汉字字符
                if (java.lang.Character.toString(ch).matches("[\\u4E00-\\u9FA5]+")) {
                    // A character in the range with no reading replaces everything built so far
                    // with #, and later characters are appended after it, so the result starts
                    // with #.
                    if (PinyinUtils.isKanji(ch)) {
                        pingYin = "#";//如果是生僻汉字，拼音置为#
                    } else {
                        String[] tempPingYinStrings = PinyinHelper
                                .toHanyuPinyinStringArray(ch, format);
                        pingYin += tempPingYinStrings[0];
                    }
                } else {
                    // Non-Han characters, including letters, digits and inner spaces, are kept
                    // unchanged, e.g. 李a gives lia.
                    pingYin += java.lang.Character.toString(ch);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }

        // After a format error this returns whatever was built before it.
        return pingYin;
    }

    /**
     * Returns true when pinyin4j gives no reading for the character with its default format, false
     * otherwise.
     */
    public static boolean isKanji(char ch) {
        String[] pingyins = null;
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        try {
            pingyins = PinyinHelper.toHanyuPinyinStringArray(ch, format);

        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        if (pingyins != null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 汉字取拼音首字母，其余字符原样保留，最后去掉非单词字符
     */
    public static String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            // Characters above 128 go to pinyin4j and those without a reading are dropped;
            // characters up to 128 are copied as they are.
            if (curchar > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curchar);
            }
        }
        // \W removes everything but letters, digits and underscore, e.g. 王 Li-2 becomes wLi2.
        return pybf.toString().replaceAll("\\W", "").trim();
    }
}
