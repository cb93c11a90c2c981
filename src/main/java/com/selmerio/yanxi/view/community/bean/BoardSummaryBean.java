/*
 * Mutable board summary holding an id, a head image string, a name and a user count. These are
 * filled by chainable setters. The string setters reject null, but the string fields start null,
 * so their getters return null until set.
 */
package com.selmerio.yanxi.view.community.bean;

import kotlin.jvm.internal.Intrinsics;

public final class BoardSummaryBean {

    private int userCount;

    private long id;

    /** 版块头像  */
    private String boardHead;

    //版块名子
    private String name;

    public final long getId() {
        return id;
    }

    public final BoardSummaryBean setId(long id) {
        this.id = id;
        return this;
    }

    public final String getBoardHead() {
        return boardHead;
    }

    public final BoardSummaryBean setBoardHead(String head) {
        Intrinsics.checkParameterIsNotNull(head, "head");
        this.boardHead = head;
        return this;
    }

    public final String getName() {
        return name;
    }

    public final BoardSummaryBean setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        return this;
    }

    public final int getUserCount() {
        return userCount;
    }

    /**
     * Accepts any int, including negatives; no range is checked.
     */
    public final BoardSummaryBean setUserCount(int count) {
        this.userCount = count;
        return this;
    }
}
