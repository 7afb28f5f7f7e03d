/*
 * Holds the detail of an order in progress: text fields for its type, flow and cancel state, a
 * nested rider, two photo fields and a list of key/value info rows. Every member is a plain
 * getter/setter pair, and the nested object and the list are kept as set, with no defaults.
 */
package com.bravaren.jiujiu.bean;

import java.util.List;

/**
 * An order in progress (Order/show): type name, rider flow text, cancel state (0/1 may
 * cancel, 2 may complete), the rider, the goods photos and the info rows.
 */
public class OnGoingBean {
    private String type_name;
    private String flow;
    /**
     * A string, so compare with "0", "1" or "2" using equals when choosing between cancel and
     * complete.
     */
    private String cancel_state;
    /**
     * No default: until set it is null, so read its fields behind a null check.
     */
    private RiderBean rider;
    /**
     * pic and pic1 hold the two goods photos as strings and stay null until set.
     */
    private String pic;
    private String pic1;
    /**
     * Rows are OrderSonBean key/value pairs, kept in the order given to setInfo.
     */
    private List<OrderSonBean> info;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getFlow() {
        return flow;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public String getCancel_state() {
        return cancel_state;
    }

    public void setCancel_state(String cancel_state) {
        this.cancel_state = cancel_state;
    }

    public RiderBean getRider() {
        return rider;
    }

    public void setRider(RiderBean rider) {
        this.rider = rider;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public List<OrderSonBean> getInfo() {
        return info;
    }

    public void setInfo(List<OrderSonBean> info) {
        this.info = info;
    }

    /**
     * The rider who took the order.
     */
    public static class RiderBean {
        private String avatar_url;
        private String username;
        private String rider_no;
        private String mobile;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRider_no() {
            return rider_no;
        }

        public void setRider_no(String rider_no) {
            this.rider_no = rider_no;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
