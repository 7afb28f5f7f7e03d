/*
 * Bill reply: a money string plus a list of entries, each with an int id, money, type_name and a
 * long create_time.
 */
package com.bravaren.jiujiu.bean;

import java.util.List;

public class BillBean {
    public ListBean data;

    public class ListBean {
        public String money;
        public List<BeanList> list;

        public class BeanList {
            public int id;
            public String money;
            public String type_name;
            public long create_time;
        }
    }
}
