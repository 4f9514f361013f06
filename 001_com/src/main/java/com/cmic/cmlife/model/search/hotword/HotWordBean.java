package com.cmic.cmlife.model.search.hotword;

import com.cmic.common.proguard.AvoidProguard;

/**
 * One hot word of the search box.
 */
public class HotWordBean implements AvoidProguard {
    public String word;
}
