package com.calvibex.travelstrategy.entity;

import java.io.Serializable;

//美食实体类
public class Attractionsfoodtable implements Serializable {

    /**
     * Serializable because MeishiFragment and CollectionActivity pass it as the "item" extra to
     * MeiShiItemActivity.
     */
    private String foodId;   //美食的ID
    private String foodName;   //美食的名称
    private String foodContent;   //美食的介绍
    private String foodImage;   //美食的图片
    private String foodprice;   //美食的价格
    private String foodAddress;   //美食所在的地址
    private String foodtraffic;   //美食的交通
    private String type;   //类型
    private String zan;   //点赞的个数

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodContent() {
        return foodContent;
    }

    public void setFoodContent(String foodContent) {
        this.foodContent = foodContent;
    }

    public String getFoodImage() {
        return foodImage;
    }

    public void setFoodImage(String foodImage) {
        this.foodImage = foodImage;
    }

    public String getFoodprice() {
        return foodprice;
    }

    public void setFoodprice(String foodprice) {
        this.foodprice = foodprice;
    }

    public String getFoodAddress() {
        return foodAddress;
    }

    public void setFoodAddress(String foodAddress) {
        this.foodAddress = foodAddress;
    }

    public String getFoodtraffic() {
        return foodtraffic;
    }

    public void setFoodtraffic(String foodtraffic) {
        this.foodtraffic = foodtraffic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getZan() {
        return zan;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }
}
