/*
 * Holds a nested response: msg and code wrap a Data object, whose own data field holds a Detail
 * with expression and motion indices and an optional dialog list. It only carries fields, with
 * value equality and copy from the data classes.
 */
package com.selmerio.yanxi.entity.net

data class FirstLoginVO(
        var msg: String,
        var code: Int,
        var data: Data
) {

    data class Data(
            var intimatecount: Int,
            var intimatestatus: Int,
            var ltype: String,
            var islogin: Int,
            var deltavalue: Int,
            var uplimit: Int,
            var downlimit: Int,
            var data: Detail
    ) {
        data class Detail(
                var expression: Expression,
                var motion: Motion,
                var dialog: List<Dialog>?
        ) {
            data class Expression(var index: Int)

            data class Motion(var index: Int)

            data class Dialog(var content: String, var delay: Double, var audio: String, var type: Int, var name: String)

            // Printed under the name "Data" to match the payload's nested object naming.
            override fun toString(): String {
                return "Data(expression=$expression, motion=$motion, dialog=$dialog)"
            }
        }
    }
}
