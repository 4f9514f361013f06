package com.cmic.cmlife.model.search.hotword;

import com.cmic.common.proguard.AvoidProguard;

/**
 * The body of the hot word request: the search type and the positions asked for.
 */
public class HotWordRequestBody implements AvoidProguard {
    public String searchType;
    public String hotWordPositions;
}
