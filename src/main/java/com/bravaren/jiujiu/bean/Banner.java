package com.bravaren.jiujiu.bean;

/**
 * One banner of the home page (RoundMap/index): pic is the image url.
 */
public class Banner {
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
