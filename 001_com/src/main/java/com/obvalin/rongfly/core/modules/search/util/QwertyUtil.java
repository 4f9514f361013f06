package com.obvalin.rongfly.core.modules.search.util;

import com.obvalin.rongfly.core.modules.search.model.PinyinSearchUnit;

/**
 * Search by letters typed on a full keyboard: the keyword spells the pinyin as it is.
 */
public class QwertyUtil {

    public static boolean match(PinyinSearchUnit unit, String keyword) {
        return PinyinUtil.match(unit, keyword, new PinyinUtil.KeyMap() {
            @Override
            public String map(String pinyin) {
                return pinyin;
            }
        });
    }
}
