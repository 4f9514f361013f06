package com.chinamobile.contacts.sdk.model;

import com.chinamobile.contacts.sdk.utils.PinyinUtils;

import java.io.Serializable;

/** A raw contact as the duplicate finder lists it: its row id and name (with the name's pinyin). */
public class SimpleRawContact implements Serializable {
    private long rawContactId;
    private String name;

    public long getRawContactId() {
        return rawContactId;
    }

    public void setRawContactId(long rawContactId) {
        this.rawContactId = rawContactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name in pinyin, which the lists sort by. */
    public String getPinyin() {
        return PinyinUtils.getPinyin(name);
    }
}
