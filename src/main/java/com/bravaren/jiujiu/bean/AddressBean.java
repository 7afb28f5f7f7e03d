/*
 * Plain holder of one saved address, with getters and setters only. Being Serializable lets
 * screens pass it in an Intent or Bundle.
 */
package com.bravaren.jiujiu.bean;

import java.io.Serializable;

/**
 * One saved address (Address/index). address is "name$street", complete_address the
 * house number text; check is the selection state of the address list.
 */
public class AddressBean implements Serializable {
    private String id;
    private String type;
    private String address;
    private String complete_address;
    private String address_no;
    private String username;
    private String mobile;
    /**
     * Latitude and longitude stay strings as received. Code that needs numbers must parse them,
     * and a null or empty value would make Double.parseDouble throw.
     */
    private String lat;
    private String lon;
    /**
     * Defaults to false on a new bean. It is a non-transient field, so it is part of the
     * serialized state and a bean passed between screens keeps its mark.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComplete_address() {
        return complete_address;
    }

    public void setComplete_address(String complete_address) {
        this.complete_address = complete_address;
    }

    public String getAddress_no() {
        return address_no;
    }

    public void setAddress_no(String address_no) {
        this.address_no = address_no;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
