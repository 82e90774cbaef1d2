/*
 * Holds one scenic spot or food entry as plain string fields, read and written through getters and
 * setters. It is Serializable so the list fragment can put an instance into a Bundle and pass it
 * to the detail activity. Every field, including level, price and the like count, is kept as text,
 * so callers parse any numbers themselves.
 */
package com.calvibex.travelstrategy.entity;

import java.io.Serializable;

//景点或特色列表
public class Scenicsporttable implements Serializable {
    private String scenicChinese;  //景点或美食的中文名称
    private String scenicContent;  //景点或美食的介绍
    private String scenicImage;     //景点或美食的图片
    private String scenicAddress;  //景点或美食的位置
    private String scenicId;      //景点或美食的ID


    //景点或美食的星级
    private String level;

    //景点或美食的价格简介
    private String scenicPrice;

    //景点的交通简介
    private String traffic;

    //景点的类型
    private String type;

    //点赞的个数
    private String zan;

    /**
     * No-argument constructor leaves every field null until the setters fill it.
     */
    public   Scenicsporttable(){}

    /**
     * The first argument is stored as scenicId, and type is not among the arguments, so it stays
     * null until setType is called. All nine arguments are strings, so swapping two still compiles
     * but mixes up the fields.
     */
    public Scenicsporttable(String bjareaId, String scenicChinese,
                            String scenicContent, String scenicImage, String scenicAddress,
                            String level,String scenicPrice,String traffic,String zan) {
        super();
        this.scenicId = bjareaId;
        this.scenicChinese = scenicChinese;
        this.scenicContent = scenicContent;
        this.scenicImage = scenicImage;
        this.scenicAddress = scenicAddress;
        this.level = level;
        this.scenicPrice=scenicPrice;
        this.traffic=traffic;
        this.zan = zan;

    }

    public String getScenicId() {
        return scenicId;
    }

    public void setScenicId(String scenicId) {
        this.scenicId = scenicId;
    }

    public String getZan() {
        return zan;
    }

    /**
     * After a like, JingdianFragment.updateZan overwrites this value on the matching cached item.
     */
    public void setZan(String zan) {
        this.zan = zan;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getScenicChinese() {
        return scenicChinese;
    }

    public void setScenicChinese(String scenicChinese) {
        this.scenicChinese = scenicChinese;
    }

    public String getScenicContent() {
        return scenicContent;
    }

    public void setScenicContent(String scenicContent) {
        this.scenicContent = scenicContent;
    }

    public String getScenicImage() {
        return scenicImage;
    }

    public void setScenicImage(String scenicImage) {
        this.scenicImage = scenicImage;
    }

    public String getScenicAddress() {
        return scenicAddress;
    }

    public void setScenicAddress(String scenicAddress) {
        this.scenicAddress = scenicAddress;
    }

    public String getScenicPrice() {
        return scenicPrice;
    }

    public void setScenicPrice(String scenicPrice) {
        this.scenicPrice = scenicPrice;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getImgUrl() {
        return null;
    }
}
