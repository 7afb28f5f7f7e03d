/*
 * Top-level reply holding a code string and, in data, the city lists; the accessors set and return
 * fields with no checks.
 */
package com.bravaren.jiujiu.bean;

public class AllCityInfo {
    private String code;
    private AllCitySonInfo data;

    public AllCityInfo() {
    }


    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public AllCitySonInfo getData() {
        return data;
    }

    public void setData(AllCitySonInfo data) {
        this.data = data;
    }
}
