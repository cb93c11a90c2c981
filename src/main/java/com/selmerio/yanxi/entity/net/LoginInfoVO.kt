/*
 * Holds a login reply as a status code, a nullable message and a nullable user payload, with
 * nested classes for the user's counters and token fields; every field is var, so holders can
 * change it after construction.
 */
package com.selmerio.yanxi.entity.net

data class LoginInfoVO(
    var code: Int,
    var msg: String?,
    var data: DataBean?
) {
    /**
     * Every field except the last three has a default, so any code that builds this must pass the
     * last three.
     */
    data class DataBean(
        var intro: String?=null,
        var headimg: String?=null,
        var gender: Int=0,
        var realname: String?=null,
        var user: String?=null,
        var mobile_phone: String?=null,
        var birth: String?=null,
        var isonline: Int=0,
        var variousdata: VariousdataBean?=null,
        var isnewuser : Int=0,
        var identityinfo: IdentityinfoBean?=null,
        var v_type: Int,
        var v_type_name: String,
        var v_type_icon: String
        ) {
        data class VariousdataBean(
            var score: Int=0,
            var lovecount: Int=0,
            var songcount: Int=0,
            var intimatecount: Int=0,
            var intimatestatus: Int=0,
            var deltavalue: String?=null
            )
        data class IdentityinfoBean(
            var access_token: String?=null,
            var token_type: String?=null,
            var expires_in: Long=0,
            var refresh_token: String?=null,
            var scope: String?=null
        )
    }
}
