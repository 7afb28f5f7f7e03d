/*
 * Holds one feedback entry and the reply to it as four strings with getters and setters.
 */
package com.bravaren.jiujiu.bean;

/**
 * One feedback of the user with the reply (Member/feedBackList); times in seconds.
 */
public class FeedbackBean {
    private String content;
    private String create_time;
    private String reply;
    /**
     * Held as a string of seconds; multiply by 1000 before handing it to millisecond-based date
     * APIs, e.g. 60 seconds becomes 60000.
     */
    private String reply_time;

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

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }
}
