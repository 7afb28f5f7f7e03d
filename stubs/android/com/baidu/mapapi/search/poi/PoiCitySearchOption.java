// Stand-in for Baidu's search SDK PoiCitySearchOption: keyword search in a city, one page at a time.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String mCity;
    String mKeyword;
    int mPageNum = 0;
    int mPageCapacity = 10;
    boolean mCityLimit = true;

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    /**
     * @param pageNum the page, from 0
     */
    public PoiCitySearchOption pageNum(int pageNum) {
        mPageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        mPageCapacity = pageCapacity;
        return this;
    }

    /**
     * @param cityLimit false lets the search take places of other cities when the city has none
     */
    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        mCityLimit = cityLimit;
        return this;
    }
}
