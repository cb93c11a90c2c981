/*
 * Callback contract for deleting the list item at a position.
 */
package com.selmerio.yanxi.interfaces

interface RecyclerViewDeleteListener {
    fun onDelete(position: Int)
}
