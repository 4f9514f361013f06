package com.obvalin.rongfly.core.modules.search.logic;

/** Builds the search units of friends, groups and public accounts once, off the main thread. */
class SearchInitThread extends Thread {
    private final RFSearchMgr searchMgr;

    SearchInitThread(RFSearchMgr searchMgr) {
        super("rongfly-search-init");
        this.searchMgr = searchMgr;
    }

    @Override
    public void run() {
        searchMgr.initContactSearchUnits();
        searchMgr.initGroupListSearchUnits();
        searchMgr.initPublicPlatSearchUnits();
    }
}
