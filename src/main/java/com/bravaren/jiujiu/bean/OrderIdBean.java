/*
 * Holds a single order number string, order_no, from a reply.
 */
package com.bravaren.jiujiu.bean;

public class OrderIdBean {
    public String order_no;
}
