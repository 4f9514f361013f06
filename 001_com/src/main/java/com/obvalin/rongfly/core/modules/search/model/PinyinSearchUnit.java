package com.obvalin.rongfly.core.modules.search.model;

/**
 * The text that a name search matches against (by its characters and their pinyin).
 */
public class PinyinSearchUnit {
    private String baseData;

    public PinyinSearchUnit(String baseData) {
        this.baseData = baseData;
    }
}
