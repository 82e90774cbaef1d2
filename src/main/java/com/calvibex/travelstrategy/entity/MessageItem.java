package com.calvibex.travelstrategy.entity;

/**
 * 消息列表中的信息项
 */
public class MessageItem {
    /**
     * Public fields with no accessors; callers set them directly.
     */
    public String iconRes;// 图标
    public String title;// 消息标题
    public String msg;// 消息内容
}
