/*
 * Describes one chat room topic. It holds a name, description, recommend text, image string, room
 * id, online and maximum user counts, and a list of affiliation records. The affiliations stay as
 * untyped Gson JsonObject values, so readers must pick out fields by key themselves.
 */
package com.selmerio.yanxi.entity.net;

import com.google.gson.JsonObject;

import java.util.List;

public class TopicVO {

    private String description;
    private String chatroomname;
    private String recommend;
    /**
     * onlineusers and maxusers are independent ints that read 0 until set. Nothing keeps
     * onlineusers at or below maxusers.
     */
    private int onlineusers;
    private int maxusers;
    private String roomid;
    private String chatroomimg;
    private List<JsonObject> affiliations;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getChatroomname() {
        return chatroomname;
    }

    public void setChatroomname(String chatroomname) {
        this.chatroomname = chatroomname;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getOnlineusers() {
        return onlineusers;
    }

    public void setOnlineusers(int onlineusers) {
        this.onlineusers = onlineusers;
    }

    public int getMaxusers() {
        return maxusers;
    }

    public void setMaxusers(int maxusers) {
        this.maxusers = maxusers;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getChatroomimg() {
        return chatroomimg;
    }

    public void setChatroomimg(String chatroomimg) {
        this.chatroomimg = chatroomimg;
    }

    public List<JsonObject> getAffiliations() {
        return affiliations;
    }

    /**
     * Stores the given list reference directly, so later changes to that list show through
     * getAffiliations.
     */
    public void setAffiliations(List<JsonObject> affiliations) {
        this.affiliations = affiliations;
    }
}
