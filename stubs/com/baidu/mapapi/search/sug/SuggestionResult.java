package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu map SDK (no registry serves it): a search's result, here only its error. */
public class SuggestionResult extends SearchResult {
}
