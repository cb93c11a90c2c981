package com.selmerio.yanxi.entity.info

/**
 * Audition request for one record: its pk, the audio url and the list type that asked.
 */
data class RecordPayVO(var pk: Int? = null, var url: String? = null, var type: Int? = null)
