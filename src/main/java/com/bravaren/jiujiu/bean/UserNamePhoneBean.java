/*
 * Serializable pair of public name and phone strings, with no checks on either.
 */
package com.bravaren.jiujiu.bean;

import java.io.Serializable;

public class UserNamePhoneBean implements Serializable{
    public String name;
    public String phone;
}
