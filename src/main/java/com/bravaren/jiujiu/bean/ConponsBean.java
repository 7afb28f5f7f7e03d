/*
 * Holds one coupon as read from the server plus a local selection flag, exposed through plain
 * getters and setters.
 */
package com.bravaren.jiujiu.bean;

/**
 * One coupon (Coupon/getCouponAll, getCouponOne): type 1 is money off (元), otherwise a
 * discount (折); check is the selection state of the coupon list.
 */
public class ConponsBean {
    private String id;
    /**
     * An int, so it is compared with 1 directly: type 1 reads money as yuan off, and any other
     * value reads the same money string as a discount rate.
     */
    private int type;
    private String money;
    private String due_time;
    /**
     * count and use_count are strings, so numeric checks on them need parsing first.
     */
    private String count;
    private String use_count;
    /**
     * Starts false, so every coupon begins unselected until setCheck(true) is called.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDue_time() {
        return due_time;
    }

    public void setDue_time(String due_time) {
        this.due_time = due_time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUse_count() {
        return use_count;
    }

    public void setUse_count(String use_count) {
        this.use_count = use_count;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
