package com.obvalin.rongfly.core.modules.search.model;

/**
 * The text that a name search matches against (by its characters and their pinyin).
 */
public class PinyinSearchUnit {
    private String baseData;
    /** The part of the text that the last search matched. */
    private final StringBuffer matchKeyword = new StringBuffer();

    public PinyinSearchUnit(String baseData) {
        this.baseData = baseData;
    }

    public StringBuffer getMatchKeyword() {
        return matchKeyword;
    }
}
