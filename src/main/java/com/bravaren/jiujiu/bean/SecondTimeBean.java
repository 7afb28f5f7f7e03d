/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.bravaren.jiujiu.bean;

public class SecondTimeBean {
}
