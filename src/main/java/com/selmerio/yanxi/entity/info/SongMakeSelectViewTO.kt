/*
 * Wraps a single view state drawn from a fixed set of upload-visibility and page modes.
 */
package com.selmerio.yanxi.entity.info

data class SongMakeSelectViewTO(var view: View) {
    enum class View {
        uploadShow, uploadHide, pageList, pageSearch
    }
}
