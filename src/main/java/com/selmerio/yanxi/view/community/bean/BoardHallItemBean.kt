/*
 * Mutable model for a board entry whose setters each return the bean, so values can be chained in
 * one expression. Most fields start with defaults, but items, boardName, typeName and boardHead
 * stay null until set.
 */
package com.selmerio.yanxi.view.community.bean

class BoardHallItemBean : Cloneable {

    /**
     * Object.clone makes a shallow copy, so the clone shares the same items list.
     */
    public override fun clone(): Any = cloneBean()

    @Throws(CloneNotSupportedException::class)
    fun cloneBean() = super.clone() as BoardHallItemBean


    private var tname: String? = ""

    fun getTname(): String = tname!!

    /**
     * A null tname is ignored and the old value kept; because tname starts as an empty string and
     * is never set to null, getTname's !! cannot fail.
     */
    fun setTname(tname: String?): BoardHallItemBean {
        if (tname != null) {
            this.tname = tname
        }
        return this
    }

    private var intro = ""
    /**
     * Unlike setTname, a null intro throws here because of the !!.
     */
    fun setIntro(intro: String?): BoardHallItemBean {
        this.intro = intro!!
        return this
    }

    private var enabled = true

    fun getEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean): BoardHallItemBean {
        this.enabled = enabled
        return this
    }

    /**
     * Throws until setItems has been called, because items starts as null.
     */
    fun getItems(): List<BoardBean> = items!!

    fun setItems(list: List<BoardBean>): BoardHallItemBean {
        items = list
        return this
    }

    private var items: List<BoardBean>? = null
    fun getSort(): Int = sort

    fun setSort(sort: Int): BoardHallItemBean {
        this.sort = sort
        return this
    }

    private var sort = 0

    fun getId(): Long = id

    fun setId(id: Long): BoardHallItemBean {
        this.id = id
        return this
    }

    private var id = 0L
    /**
     * 版块名
     */
    fun getBoardName(): String? = boardName

    fun setBoardName(boradName: String): BoardHallItemBean {
        this.boardName = boradName
        return this
    }

    private var boardName: String? = null

    fun getType(): Int = type

    /**
     * 版块类型
     */
    fun setType(type: Int): BoardHallItemBean {
        this.type = type
        return this
    }


    private var type = 0

    fun getCount(): Int = count

    fun setCount(count: Int): BoardHallItemBean {
        this.count = count
        return this
    }

    private var count = 0

    fun isAttention() = isAttention

    fun setAttention(boolean: Boolean): BoardHallItemBean {
        isAttention = boolean
        return this
    }


    private var isAttention: Boolean = false

    fun getTypeName() = typeName

    fun setTypeName(typeName: String): BoardHallItemBean {
        this.typeName = typeName
        return this
    }

    private var typeName: String? = null

    fun getBoardHead() = boardHead

    fun setBoardHead(boradHead: String): BoardHallItemBean {
        this.boardHead = boradHead
        return this
    }

    private var boardHead: String? = null

}
