/*
 * Wraps one CommunityListVO.Data.Essay with the response's msg and code.
 */
package com.selmerio.yanxi.entity.net

data class CommunityDetailVO(
    var msg: String,
    var code: Int,
    var data: CommunityListVO.Data.Essay,
)
