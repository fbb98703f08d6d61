// Stand-in for the Baidu Map SDK (com.baidu.mapapi): base of search results, carrying the error.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
    }

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
