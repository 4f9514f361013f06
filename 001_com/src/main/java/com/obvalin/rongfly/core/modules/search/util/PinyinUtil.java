package com.obvalin.rongfly.core.modules.search.util;

import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.List;

/**
 * Gives a search unit the pinyin of its characters, and matches a keyword against them: a
 * keyword matches a run of consecutive characters when it spells, for each of them, its whole
 * pinyin or a beginning of it (so "zs", "zhangs" and "zhangsan" all find 张三); text that
 * appears as it is matches too.
 */
public class PinyinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /** One entry a character: the first pinyin of a Chinese character, else the character in lower case. */
    public static void parse(PinyinSearchUnit unit) {
        if (unit == null) {
            return;
        }
        List<String> pinyins = unit.getPinyins();
        pinyins.clear();
        String base = unit.getBaseData();
        if (base == null) {
            return;
        }
        for (int i = 0; i < base.length(); i++) {
            char ch = base.charAt(i);
            String pinyin = null;
            try {
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch, FORMAT);
                if (readings != null && readings.length > 0) {
                    pinyin = readings[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid one
            }
            pinyins.add(pinyin != null ? pinyin : String.valueOf(Character.toLowerCase(ch)));
        }
    }

    /**
     * Matches keyword (already in the alphabet of the pinyin given by toKeys) against the unit.
     * The matched characters are left in the unit's match keyword.
     */
    static boolean match(PinyinSearchUnit unit, String keyword, KeyMap toKeys) {
        if (unit == null || keyword == null || keyword.length() == 0 || unit.getBaseData() == null) {
            return false;
        }
        StringBuffer matched = unit.getMatchKeyword();
        matched.setLength(0);
        String base = unit.getBaseData();
        int literal = base.toLowerCase().indexOf(keyword.toLowerCase());
        if (literal >= 0) {
            matched.append(base, literal, literal + keyword.length());
            return true;
        }
        if (unit.getPinyins().size() != base.length()) {
            parse(unit);
        }
        List<String> pinyins = unit.getPinyins();
        for (int start = 0; start < pinyins.size(); start++) {
            int end = matchFrom(pinyins, start, keyword, 0, toKeys);
            if (end > start) {
                matched.append(base, start, end);
                return true;
            }
        }
        return false;
    }

    /** The index after the last character matched when keyword[k..] is spelled from pinyins[i..], else -1. */
    private static int matchFrom(List<String> pinyins, int i, String keyword, int k, KeyMap toKeys) {
        if (k == keyword.length()) {
            return i;
        }
        if (i == pinyins.size()) {
            return -1;
        }
        String keys = toKeys.map(pinyins.get(i));
        int longest = Math.min(keys.length(), keyword.length() - k);
        for (int len = longest; len >= 1; len--) {
            if (keyword.regionMatches(true, k, keys, 0, len)) {
                int end = matchFrom(pinyins, i + 1, keyword, k + len, toKeys);
                if (end >= 0) {
                    return end;
                }
            }
        }
        return -1;
    }

    /** How a pinyin is written in the keyword's alphabet. */
    interface KeyMap {
        String map(String pinyin);
    }
}
