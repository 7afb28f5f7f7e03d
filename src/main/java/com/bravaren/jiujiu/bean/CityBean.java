/*
 * Holds one city entry, its short name, id and pinyin initial, as plain strings with getters and
 * setters for a city list.
 */
package com.bravaren.jiujiu.bean;

/**
 * An open city (city/getcitypinyin): short name, id and the initial letter of its pinyin.
 */
public class CityBean {
    private String shortname;
    private String id;
    private String first;

    public CityBean() {
    }

    /**
     * Fills all three fields at once; the empty constructor above leaves every field null until
     * the setters run.
     */
    public CityBean(String shortname, String id, String first) {
        this.shortname = shortname;
        this.id = id;
        this.first = first;
    }

    public String getShortname() {
        return shortname;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
