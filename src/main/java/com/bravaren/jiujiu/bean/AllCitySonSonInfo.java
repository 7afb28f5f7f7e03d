package com.bravaren.jiujiu.bean;

/**
 * One city of the AllCitySonInfo lists.
 */
public class AllCitySonSonInfo {
}
