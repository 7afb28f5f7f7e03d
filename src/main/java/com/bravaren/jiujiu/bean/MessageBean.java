/*
 * Holds one page of the message list: the page count and the messages on that page, each a nested
 * bean of four strings.
 */
package com.bravaren.jiujiu.bean;

import java.util.List;

/**
 * One page of messages (Member/message): the page count and the messages.
 */
public class MessageBean {
    /**
     * Total number of pages as an int; comparing the page just loaded with it tells whether
     * another page exists.
     */
    private int page_num;
    private List<ListBean> list;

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
     * One message: type 1 system, 2 earnings, 3 coupon; create_time in seconds.
     */
    public static class ListBean {
        /**
         * Kept as a string, so compare with "1", "2" or "3" using equals, not ==.
         */
        private String type;
        private String title;
        private String content;
        /**
         * A string of seconds; multiply by 1000 for millisecond-based date APIs.
         */
        private String create_time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
