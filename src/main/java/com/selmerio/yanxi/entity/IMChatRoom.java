/*
 * Plain bean for one chat room, filled through setters and read through getters. It holds no
 * logic, so values are kept exactly as given, including null strings and zero counts.
 */
package com.selmerio.yanxi.entity;

import java.util.List;

/**
 * A topic chat room as the app keeps it: its IM room id, name, cover, description, size limit,
 * online count and member ids.
 */
public class IMChatRoom {
    private String roomid;
    private String chatroomname;
    private String chatroomimg;
    private String description;
    /**
     * Both the size limit and the online count default to 0 until they are set.
     */
    private int maxusers;
    private int onlineusers;
    /**
     * The setter keeps the very list it is handed, so later changes the caller makes to that list
     * show through here.
     */
    private List<String> affiliations;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getChatroomname() {
        return chatroomname;
    }

    public void setChatroomname(String chatroomname) {
        this.chatroomname = chatroomname;
    }

    public String getChatroomimg() {
        return chatroomimg;
    }

    public void setChatroomimg(String chatroomimg) {
        this.chatroomimg = chatroomimg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMaxusers() {
        return maxusers;
    }

    public void setMaxusers(int maxusers) {
        this.maxusers = maxusers;
    }

    public int getOnlineusers() {
        return onlineusers;
    }

    public void setOnlineusers(int onlineusers) {
        this.onlineusers = onlineusers;
    }

    public void setAffiliations(List<String> affiliations) {
        this.affiliations = affiliations;
    }
}
