// Stand-in for codbking's DateType: which parts of a date the DatePickDialog asks for.
package com.codbking.widget.bean;

public enum DateType {
    TYPE_YMD
}
