/*
 * Mutable board record with an id, a head image string and a name. It is filled through chainable
 * setters that reject null strings, but the strings start null until set.
 */
package com.selmerio.yanxi.view.community.bean;

import kotlin.jvm.internal.Intrinsics;

public final class BoardBean {

    private String boardHead;

    private long id;

    private String name;

    /**
     * The name field is read and written under the boardName accessor names.
     */
    public final String getBoardName() {
        return this.name;
    }

    public final BoardBean setBoardName(String boardName) {
        Intrinsics.checkParameterIsNotNull(boardName, "boardName");
        this.name = boardName;
        return this;
    }

    public final String getBoardHead() {
        return this.boardHead;
    }

    public final BoardBean setBoardHead(String boradHead) {
        Intrinsics.checkParameterIsNotNull(boradHead, "boradHead");
        this.boardHead = boradHead;
        return this;
    }

    public final long getId() {
        return this.id;
    }

    public final BoardBean setId(long id) {
        this.id = id;
        return this;
    }
}
