// Stand-in for Baidu's search SDK OnGetSuggestionResultListener: hears SuggestionSearch answers.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
