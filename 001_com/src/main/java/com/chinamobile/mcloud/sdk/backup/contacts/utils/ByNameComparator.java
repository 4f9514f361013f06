package com.chinamobile.mcloud.sdk.backup.contacts.utils;

import com.chinamobile.contacts.sdk.utils.PinyinUtils;
import com.chinamobile.mcloud.sdk.backup.contacts.model.SysAccountMgr;

import java.util.Comparator;

/** Orders contacts by their names' pinyin; contacts without a name last. */
public class ByNameComparator implements Comparator<SysAccountMgr.ContactEntity> {
    @Override
    public int compare(SysAccountMgr.ContactEntity a, SysAccountMgr.ContactEntity b) {
        String pa = PinyinUtils.getPinyin(a.getDisplayName());
        String pb = PinyinUtils.getPinyin(b.getDisplayName());
        if (pa == null || pb == null) {
            return pa == null ? (pb == null ? 0 : 1) : -1;
        }
        return pa.compareTo(pb);
    }
}
