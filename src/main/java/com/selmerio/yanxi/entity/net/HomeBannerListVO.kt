/*
 * Carries code, msg and a nullable banner list; list has no default.
 */
package com.selmerio.yanxi.entity.net

data class HomeBannerListVO(
        var code: Int = 0,
        var msg: String? = null,
        var list: ArrayList<ListBean>?
){

    /**
     * A plain class, so no value equality or generated toString.
     */
    class ListBean {
        var obj_pk: Int = 0
        var picture: String? = null
        var ptype: Int = 0
        var purl: String? = null
    }
}
