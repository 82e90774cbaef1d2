package com.calvibex.travelstrategy.entity;

import java.io.Serializable;

//收藏记录，字段与DBHelper收藏表的列一一对应
public class ShouCang implements Serializable {

    private String id;
    private String title;
    private String content;
    private String address;
    private String price;
    private String traffic;
    private String level;
    private String image;
    private String zan;
    private String type;

    public ShouCang() {
    }

    /**
     * Arguments follow DBHelper's column order: id, title, content, address, price, traffic, level,
     * image, zan, type.
     */
    public ShouCang(String id, String title, String content, String address,
            String price, String traffic, String level, String image, String zan,
            String type) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.address = address;
        this.price = price;
        this.traffic = traffic;
        this.level = level;
        this.image = image;
        this.zan = zan;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
