/*
 * Carries one shop entry as string fields with getters and setters. It is Serializable so
 * GouwuFragment can put it in a Bundle for the shop detail activity, and that fragment's updateZan
 * changes its like count in place.
 */
package com.calvibex.travelstrategy.entity;

import java.io.Serializable;

//购物店实体类
public class Shoppingtable_2 implements Serializable {

    private String itemsId;     //购物店的ID
    private String itemsName;   //购物店的名称
    private String type;       //购物店的类型
    private String itemsAddress;   //购物店所在的地址
    private String itemsImage;     //购物店的图片
    private String itemsContent;   //购物店的介绍


    //点赞的个数
    private String zan;

    /**
     * Type comes before the name, and all six arguments are strings, so a mix-up compiles. zan is
     * not an argument and stays null until setZan.
     */
    public Shoppingtable_2(String itemsId, String type, String itemsName,
                           String itemsAddress, String itemsImage, String itemsContent) {
        super();
        this.itemsId = itemsId;
        this.type = type;
        this.itemsName = itemsName;
        this.itemsAddress = itemsAddress;
        this.itemsImage = itemsImage;
        this.itemsContent = itemsContent;
    }

    public Shoppingtable_2() {
        super();
    }

    /**
     * The ID is the key that updateZan compares with equals to find the item whose like count
     * changes.
     */
    public String getItemsId() {
        return itemsId;
    }

    public void setItemsId(String itemsId) {
        this.itemsId = itemsId;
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

    public String getItemsAddress() {
        return itemsAddress;
    }

    public void setItemsAddress(String itemsAddress) {
        this.itemsAddress = itemsAddress;
    }

    public String getItemsContent() {
        return itemsContent;
    }

    public void setItemsContent(String itemsContent) {
        this.itemsContent = itemsContent;
    }

    public String getItemsName() {
        return itemsName;
    }

    public void setItemsName(String itemsName) {
        this.itemsName = itemsName;
    }

    public String getItemsImage() {
        return itemsImage;
    }

    public void setItemsImage(String itemsImage) {
        this.itemsImage = itemsImage;
    }

}
