/*
 * Looks up the comment item behind a clicked position in the comment list, using the adapter's
 * data.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.entity.net.CommentList
import com.selmerio.yanxi.view.community.adapter.CommentListRecyclerAdapter

internal class CommentItemClick(private val adapter: CommentListRecyclerAdapter) : (Int) -> Unit {
            override fun invoke(position: Int) {
                // Indexing throws if the position lies outside the adapter's data list.
                val data: CommentList.Datalist.Data = adapter.data[position]
            }
        }
