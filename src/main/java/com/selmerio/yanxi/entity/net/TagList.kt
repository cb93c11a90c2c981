/*
 * Holds a list of tag names, each with a selection flag.
 */
package com.selmerio.yanxi.entity.net

data class TagList(val msg: String, val code: Int, val list: List<TagBean>) {
    data class TagBean(val tag_name: String) {
        /**
         * Declared in the class body, so equals, hashCode and copy ignore it; it starts false.
         */
        var isSelect: Boolean = false
    }
}
