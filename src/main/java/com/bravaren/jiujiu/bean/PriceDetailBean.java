package com.bravaren.jiujiu.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The price of an order (Cost/*): amount in yuan and the price lines it is made of.
 */
public class PriceDetailBean implements Serializable {
    private String amount;
    private List<InfoBean> info;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * One price line: its name and its price (JSON key "money").
     */
    public static class InfoBean implements Serializable {
        private String name;
        @JsonProperty("money")
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
