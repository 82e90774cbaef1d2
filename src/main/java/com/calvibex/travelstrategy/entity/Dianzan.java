package com.calvibex.travelstrategy.entity;

//点赞记录：条目ID和类型
public class Dianzan {

    private String id;
    private String typeid;

    public Dianzan(String id, String typeid) {
        this.id = id;
        this.typeid = typeid;
    }

    public String getId() {
        return id;
    }

    public String getTypeid() {
        return typeid;
    }
}
