/*
 * Suspend lambda object that loads the activity's playlist for the stored query; the activity's
 * playlist must be non-null when invoked, or it throws.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.Playlist

import kotlinx.coroutines.CoroutineScope

class PlaylistLoadCoroutine(val activity: RecordSelectActivity, val query: String) : suspend CoroutineScope.() -> Playlist {

    override suspend fun invoke(scope: CoroutineScope): Playlist {
        return activity.playlist!!.load(query)
    }
}
