package com.selmerio.yanxi.view.singsong.fragment

import com.selmerio.yanxi.entity.net.DraftSong
import com.selmerio.yanxi.util.DataUtil
import java.util.Comparator

class LastTimeComparator internal constructor() : Comparator<DraftSong> {
    override fun compare(o1: DraftSong, o2: DraftSong): Int = when {
        // Sorts newest first: a later parsed last_time comes before an earlier one. Equal times
        // return 0.
        DataUtil.getDayTimeMillenBySimpleDate(o1.last_time) > DataUtil.getDayTimeMillenBySimpleDate(o2.last_time) -> -1
        DataUtil.getDayTimeMillenBySimpleDate(o1.last_time) == DataUtil.getDayTimeMillenBySimpleDate(o2.last_time) -> 0
        else -> 1
    }


}
