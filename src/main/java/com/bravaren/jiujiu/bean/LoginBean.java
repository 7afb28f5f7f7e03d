/*
 * Holds the signed-in member as twelve strings: the session token and device id, the profile
 * fields, and account figures such as balance, points, money and count. Every field is a plain
 * getter/setter pair with no checks, so the object keeps whatever values were last set.
 */
package com.bravaren.jiujiu.bean;

/**
 * The member (Login/login, Login/WxLogin, Member/memberInfo; Member/sharenum fills money
 * and count): session token, profile, balance, points and pay password (empty = not set).
 */
public class LoginBean {
    /**
     * The token is only as current as the last call to setToken.
     */
    private String token;
    private String equipment_id;
    private String id;
    private String mobile;
    private String nickname;
    private String label;
    private String avatar_url;
    /**
     * balance, points and money are strings, so amounts must be parsed before any arithmetic or
     * comparison.
     */
    private String balance;
    /**
     * Read it with TextUtils.isEmpty, which treats both null and the empty value as no password
     * set.
     */
    private String pay_password;
    private String points;
    private String money;
    private String count;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEquipment_id() {
        return equipment_id;
    }

    public void setEquipment_id(String equipment_id) {
        this.equipment_id = equipment_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
