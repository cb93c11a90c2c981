/*
 * List entry that is either a titled header row or a row wrapping one home list bean.
 */
package com.selmerio.yanxi.view.adapter

import com.chad.library.adapter.base.entity.SectionEntity
import com.selmerio.yanxi.entity.net.HomeListVO

class MainSection : SectionEntity<HomeListVO.Data.ListBean> {

    constructor(isHeader: Boolean, header: String) : super(isHeader, header)
    constructor(t: HomeListVO.Data.ListBean) : super(t)

}
