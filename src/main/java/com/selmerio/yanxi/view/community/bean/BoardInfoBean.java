/*
 * Summary of a board: head image, name, user and post counts, and intro text. The class exposes
 * only getters, so values are fixed once the constructor has run. The no-argument constructor
 * fills defaults through the masked constructor.
 */
package com.selmerio.yanxi.view.community.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BoardInfoBean {

    private int userCount;

    private int postCount;

    private String boardHead;

    private String boardName;
    private String intro;

    public final String getBoardHead() {
        return this.boardHead;
    }

    public final String getBoardName() {
        return this.boardName;
    }

    public final int getUserCount() {
        return this.userCount;
    }

    public final int getPostCount() {
        return this.postCount;
    }

    public final String getIntro() {
        return this.intro;
    }

    public BoardInfoBean(String boardHead, String boardName, int userCount, int postCount, String intro) {
        this.boardHead = boardHead;
        this.boardName = boardName;
        this.userCount = userCount;
        this.postCount = postCount;
        this.intro = intro;
    }

    // Default-argument constructor: each set bit of the mask selects that parameter's default
    public BoardInfoBean(String boardHead, String boardName, int userCount, int postCount, String intro, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 (binary 101) replaces boardHead with null and userCount with 0, and
        // keeps the other three arguments as passed.
        this((mask & 1) != 0 ? (String) null : boardHead,
                (mask & 2) != 0 ? (String) null : boardName,
                (mask & 4) != 0 ? 0 : userCount,
                (mask & 8) != 0 ? 0 : postCount,
                (mask & 16) != 0 ? (String) null : intro);
    }

    public BoardInfoBean() {
        // Mask 31 sets all five bits, so every field gets its default: null strings and zero
        // counts. The null arguments passed alongside are ignored.
        this((String) null, (String) null, 0, 0, (String) null, 31, (DefaultConstructorMarker) null);
    }
}
