package com.bravaren.jiujiu.bean;

import java.io.Serializable;

/**
 * One info row of an order: a key and its value, or photos (pic, pic1).
 */
public class OrderSonBean implements Serializable {
    private String key;
    private String value;
    private String pic;
    private String pic1;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }
}
