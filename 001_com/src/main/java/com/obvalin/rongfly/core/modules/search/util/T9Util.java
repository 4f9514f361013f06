package com.obvalin.rongfly.core.modules.search.util;

import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;

/**
 * Search by the digits of a phone keypad: each letter of the pinyin stands for its key (a, b, c
 * for 2 ... w, x, y, z for 9).
 */
public class T9Util {

    private static final String KEYS = "22233344455566677778889999";

    public static boolean match(PinyinSearchUnit unit, String keyword) {
        return PinyinUtil.match(unit, keyword, new PinyinUtil.KeyMap() {
            @Override
            public String map(String pinyin) {
                return toKeys(pinyin);
            }
        });
    }

    static String toKeys(String text) {
        StringBuilder keys = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = Character.toLowerCase(text.charAt(i));
            keys.append(ch >= 'a' && ch <= 'z' ? KEYS.charAt(ch - 'a') : ch);
        }
        return keys.toString();
    }
}
