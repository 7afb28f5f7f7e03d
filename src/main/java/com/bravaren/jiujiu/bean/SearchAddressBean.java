package com.bravaren.jiujiu.bean;

import java.io.Serializable;

/**
 * The address picked for an order form and what goes with it: jumpType says which field
 * of which form it is for (0 帮我买, 2/3 送 start/end, 4/5 取 start/end, 6 排队, 7/8 万能帮
 * start/end, 9/10 寄 start/end), addressBwsqBean holds both points of the two-point orders,
 * isJJGM is the 帮我买 "buy nearby" (就近购买) choice, cateName and content the chosen category
 * and request text, area_code the district of the address.
 */
public class SearchAddressBean implements Serializable {
    private int jumpType;
    private AddressBwsqBean addressBwsqBean;
    private String address;
    private String detailAddress;
    private String addressNo;
    private String phone;
    private String name;
    private double lat;
    private double lon;
    private String cateName;
    private String content;
    private String area_code;
    private boolean isJJGM;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public AddressBwsqBean getAddressBwsqBean() {
        return addressBwsqBean;
    }

    public void setAddressBwsqBean(AddressBwsqBean addressBwsqBean) {
        this.addressBwsqBean = addressBwsqBean;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getAddressNo() {
        return addressNo;
    }

    public void setAddressNo(String addressNo) {
        this.addressNo = addressNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public boolean isJJGM() {
        return isJJGM;
    }

    public void setJJGM(boolean isJJGM) {
        this.isJJGM = isJJGM;
    }
}
