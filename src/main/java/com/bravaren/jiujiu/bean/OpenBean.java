/*
 * Carries one int flag, is_open, read from a reply.
 */
package com.bravaren.jiujiu.bean;

/**
 * 是否开通
 */

public class OpenBean {
    public int is_open;
}
