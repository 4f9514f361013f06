package com.obvalin.rongfly.core.modules.search.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The text that a name search matches against (by its characters and their pinyin).
 * PinyinUtil.parse fills the pinyin, one entry a character; a match leaves the matched
 * characters in getMatchKeyword.
 */
public class PinyinSearchUnit {
    private String baseData;
    private final List<String> pinyins = new ArrayList<>();
    private final StringBuffer matchKeyword = new StringBuffer();

    public PinyinSearchUnit(String baseData) {
        this.baseData = baseData;
    }

    public String getBaseData() {
        return baseData;
    }

    public List<String> getPinyins() {
        return pinyins;
    }

    public StringBuffer getMatchKeyword() {
        return matchKeyword;
    }

    @Override
    public String toString() {
        return "PinyinSearchUnit{baseData=" + baseData + ", pinyins=" + pinyins + ", matchKeyword=" + matchKeyword + "}";
    }
}
