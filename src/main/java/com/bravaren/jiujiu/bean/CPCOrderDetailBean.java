/*
 * Holds one order's detail as parsed from the server. info holds the rows that OrderDetailAdapter
 * shows as key/value lines with optional pictures.
 */
package com.bravaren.jiujiu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of an order (Order/show): type and state names, the info rows, comment and
 * reservation flags ("1" = yes), price and order number.
 */
public class CPCOrderDetailBean implements Serializable {
    private String order_no;
    private String type_name;
    private String state_name;
    /**
     * Kept as text as received; any arithmetic needs parsing first.
     */
    private String price;
    /**
     * Both flags are strings, so a test for "1" must use equals, not ==.
     */
    private String is_comment;
    private String is_yuyue;
    /**
     * A null list shows as zero rows in OrderDetailAdapter, whose getCount checks for null.
     */
    private List<OrderSonBean> info;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public String getIs_yuyue() {
        return is_yuyue;
    }

    public void setIs_yuyue(String is_yuyue) {
        this.is_yuyue = is_yuyue;
    }

    public List<OrderSonBean> getInfo() {
        return info;
    }

    public void setInfo(List<OrderSonBean> info) {
        this.info = info;
    }
}
