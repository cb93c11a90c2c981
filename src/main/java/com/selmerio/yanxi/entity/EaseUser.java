/*
 * Mutable holder for one chat user's display data. The user name is fixed at construction, while
 * nick, avatar and gender can be set later.
 */
package com.selmerio.yanxi.entity;

/**
 * A chat user: IM user name with the nick, avatar and gender shown for it.
 */
public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;
    /**
     * Gender is a plain int and stays 0 until set.
     */
    private int gender;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
