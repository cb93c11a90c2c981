/*
 * Board tab entry with a numeric id and a name, set through chainable setters. The name setter
 * rejects null, yet the field starts null.
 */
package com.selmerio.yanxi.view.community.bean;

import kotlin.jvm.internal.Intrinsics;

public final class BoardTabBean {

    private long id;

    private String name;

    public final long getId() {
        return id;
    }

    public final BoardTabBean setId(long id) {
        this.id = id;
        return this;
    }

    public final String getName() {
        return name;
    }

    public final BoardTabBean setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        return this;
    }

    /**
     * Leaves id at 0 and name null until the setters run.
     */
    public BoardTabBean() {
    }

    @Override
    public String toString() {
        // Renders as BoardTabBean(id=…, name=…), printing null for an unset name.
        return "BoardTabBean(id=" + this.id + ", name=" + this.name + ")";
    }
}
