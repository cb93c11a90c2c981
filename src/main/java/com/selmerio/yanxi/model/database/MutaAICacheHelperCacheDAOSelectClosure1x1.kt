package com.selmerio.yanxi.model.database

import com.selmerio.yanxi.entity.db.MutaAICacheDO

// Maps a selected row to a cache record
internal object MutaAICacheHelperCacheDAOSelectClosure1x1 : (Map<String, Any?>) -> MutaAICacheDO {
    /**
     * Copies the row into a new HashMap so the record does not keep the row map it was given.
     */
    override fun invoke(it: Map<String, Any?>): MutaAICacheDO {
        return MutaAICacheDO(HashMap(it))
    }
}
