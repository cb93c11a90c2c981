/*
 * Mutable response; data list defaults to null when omitted.
 */
package com.selmerio.yanxi.entity.net

data class NormalPerson(var msg:String, var code:Int, var data:List<Data>?=null)
