/*
 * Wraps a code, a nullable message and a list of HomeListVO item beans.
 */
package com.selmerio.yanxi.entity.net

import java.util.ArrayList

data class HomeRandoListVO(
        var code: Int = 0,
        var msg: String? = null,
        var list: ArrayList<HomeListVO.Data.ListBean>
)
