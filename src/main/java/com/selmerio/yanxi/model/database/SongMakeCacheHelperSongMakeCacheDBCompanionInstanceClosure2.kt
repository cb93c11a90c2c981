/*
 * Builds a new SongMakeCacheDB each time it is invoked, acting as a factory.
 */
package com.selmerio.yanxi.model.database

internal object SongMakeCacheHelperSongMakeCacheDBCompanionInstanceClosure2 : () -> SongMakeCacheHelper.SongMakeCacheDB {
    override fun invoke() = SongMakeCacheHelper.SongMakeCacheDB()
}
