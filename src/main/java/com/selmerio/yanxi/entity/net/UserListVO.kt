/*
 * Pairs a status message and code with a list of user records.
 */
package com.selmerio.yanxi.entity.net

data class UserListVO(var msg: String,
                       var code: Int,
                      var list: List<UserDataVO>)
