package com.bravaren.jiujiu.bean;

/**
 * A choosable item: a category name (HelpCate/*), a tip price, or a recharge package
 * (Member/rechargeView: key = amount, value = gift); checked is the selection state.
 */
public class TypeBean {
    private String name;
    private String price;
    private String key;
    private String value;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
