/*
 * Holds two lists of AllCitySonSonInfo, all and hot; each stays null until its setter runs, and
 * the accessors do no copying or checks.
 */
package com.bravaren.jiujiu.bean;

import java.util.List;

public class AllCitySonInfo {
    private List<AllCitySonSonInfo> all;
    private List<AllCitySonSonInfo> hot;

    public AllCitySonInfo() {
    }

    public List<AllCitySonSonInfo> getHot() {
        return hot;
    }

    public void setHot(List<AllCitySonSonInfo> hot) {
        this.hot = hot;
    }

    public List<AllCitySonSonInfo> getAll() {
        return all;
    }

    public void setAll(List<AllCitySonSonInfo> all) {
        this.all = all;
    }
}
