/*
 * Wraps a list of entries, each an int id with name and title strings.
 */
package com.bravaren.jiujiu.bean;

import java.util.List;

public class PayTypeBean {
    public List<BeanData> data;

    public class BeanData {
        public int id;
        public String name;
        public String title;
    }
}
