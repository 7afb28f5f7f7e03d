/*
 * Holds two public strings, true_name and mobile, with no checks.
 */
package com.bravaren.jiujiu.bean;

public class ShopPhone {
    public String true_name;
    public String mobile;
}
