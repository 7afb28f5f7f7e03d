package com.bravaren.jiujiu.bean;

/**
 * One entry of the "my" menu: its name and icon.
 */
public class MyBean {
    private String name;
    private int imageResource;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }
}
