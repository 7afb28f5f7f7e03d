// Stand-in for Baidu's search SDK SuggestionResult: the place names suggested for a keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    List<SuggestionInfo> mSuggestions;

    /**
     * @return the suggestions; null when there are none
     */
    public List<SuggestionInfo> getAllSuggestions() {
        return mSuggestions;
    }

    public static class SuggestionInfo {
        private final String mKey;

        SuggestionInfo(String key) {
            mKey = key;
        }

        public String getKey() {
            return mKey;
        }
    }
}
