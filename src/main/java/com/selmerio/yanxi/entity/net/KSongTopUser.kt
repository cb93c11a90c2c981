/*
 * Response wrapper carrying a message, a status code and one user's details.
 */
package com.selmerio.yanxi.entity.net

/**
 * @description 排名第一的用户信息
 */
data class KSongTopUser(val msg: String, val code: Int, val data: Data) {
  data class Data(val uname: String, val headimg: String, val uid: Int)
}
