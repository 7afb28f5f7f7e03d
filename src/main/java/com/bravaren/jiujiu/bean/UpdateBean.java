/*
 * Serializable holder of a download URL and a promoter number, each with a plain getter and
 * setter, so an instance can be put into an Intent or Bundle.
 */
package com.bravaren.jiujiu.bean;

import java.io.Serializable;

public class UpdateBean implements Serializable{
    private String down_url;
    private String promoter_no;

    public String getPromoter_no() {
        return promoter_no;
    }

    public void setPromoter_no(String promoter_no) {
        this.promoter_no = promoter_no;
    }

    public String getDown_url() {
        return down_url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
}
