/*
 * Derives a member's lowercase pinyin and a one-letter sort key from its name.
 */
package com.obvalin.rongfly.core.modules.corporation.utils;

import android.text.TextUtils;

import com.obvalin.rongfly.core.modules.contact.utils.PinyinUtils;
import com.obvalin.rongfly.core.modules.corporation.model.OrgMemberInfo;

/**
 * @Title: RFCorporationUtils.java
 * @Package: com.obvalin.rongfly.core.modules.corporation.utils
 */
public class RFCorporationUtils {
    /**
     * Mutates the given item in place and returns that same object.
     */
    public static OrgMemberInfo changeData(OrgMemberInfo item) {
        String name = item.getName();
        // A null, empty or whitespace-only name gets "#" for both pinyin and sort key.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            item.setPinyin("#");
            item.setSortKey("#");
        } else {
            String pinyinName = PinyinUtils.getPingYin(name).toLowerCase();
            if (pinyinName.length() > 0) {
                char c = pinyinName.charAt(0);
                // Only a converted name starting with a to z gets its first letter, upper-cased,
                // as the key; for example "zhangsan" gives "Z". Otherwise the raw name,
                // lower-cased, becomes the pinyin and the key is "#".
                if (c >= 'a' && c <= 'z') {
                    item.setPinyin(pinyinName);
                    String firstPinyinName = String.valueOf(c).toUpperCase();
                    item.setSortKey(firstPinyinName);
                } else {
                    item.setPinyin(item.getName().toLowerCase());
                    item.setSortKey("#");
                }
            } else {
                item.setPinyin(item.getName().toLowerCase());
                item.setSortKey("#");
            }
        }
        return item;
    }
}
