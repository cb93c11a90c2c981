package com.selmerio.yanxi.model.database

import com.selmerio.yanxi.entity.db.SongMakeCacheDO

// Maps a selected row to a cache entry
internal object SongMakeCacheHelperCacheDAOSelectClosure1x1 : (Map<String, Any?>) -> SongMakeCacheDO {
    /**
     * Copies the row into a new HashMap so the entry owns its own map.
     */
    override fun invoke(it: Map<String, Any?>): SongMakeCacheDO {
        return SongMakeCacheDO(HashMap(it))
    }
}
