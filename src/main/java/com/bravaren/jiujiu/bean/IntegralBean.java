/*
 * Holds one page of points history: a total, the page count and the records of that page, each
 * record a nested bean of three strings.
 */
package com.bravaren.jiujiu.bean;

import java.util.List;

/**
 * One page of points records (Member/points): the total, the page count and the records.
 */
public class IntegralBean {
    private String sum;
    /**
     * Total number of pages as an int; comparing the page just loaded with it tells whether
     * another page exists.
     */
    private int page_num;
    private List<ListBean> list;

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One points record; create_time in seconds.
     */
    public static class ListBean {
        private String point;
        private String reason;
        /**
         * A string of seconds, so multiply by 1000 for millisecond-based date APIs.
         */
        private String create_time;

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
