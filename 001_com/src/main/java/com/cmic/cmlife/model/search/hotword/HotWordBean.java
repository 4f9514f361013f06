package com.cmic.cmlife.model.search.hotword;

import com.cmic.cmlife.model.main.column.bean.ColumnResourceData;
import com.cmic.common.proguard.AvoidProguard;

/**
 * One hot word of the search box.
 */
public class HotWordBean implements AvoidProguard {
    public String word;
    /** "1", "2" or "3": the group of the search page that shows the word. */
    public String searchType;
    /** What a tap on the word opens; without it the word is searched. */
    public ColumnResourceData resource;
}
