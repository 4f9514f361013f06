package com.baidu.mapapi.search.sug;

/** Stand-in for the Baidu map SDK (no registry serves it): the callback of a search. */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);

}
