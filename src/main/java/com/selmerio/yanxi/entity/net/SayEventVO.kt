/*
 * Models a nested reply made of a message, an integer code and a Data payload. Data pairs plain
 * counters and limits with two nested records, one for dialog and one for illustration. Every
 * property is a var, so fields can be reassigned after construction.
 */
package com.selmerio.yanxi.entity.net

data class SayEventVO(
        var msg: String,
        var code: Int,
        var data: Data
) {
    data class Data(
            var intimatecount: Int,
            var intimatestatus: Int,
            var ltype: String,
            var issuccess: Int,
            var deltavalue: Int,
            var uplimit: Int,
            var downlimit: Int,
            var data: DialogData,
            var illustra_data: IllustraData
    ) {
        /**
         * Groups one expression index and one motion index with an ordered list of dialog lines,
         * each carrying text, a delay, an audio string, a type and a name.
         */
        data class DialogData(
                var expression: Expression,
                var motion: Motion,
                var dialog: List<Dialog>
        ) {
            override fun toString(): String =
                    "Data(expression=$expression, motion=$motion, dialog=$dialog)"

            data class Expression(
                    var index: Int
            )

            data class Motion(
                    var index: Int
            )

            data class Dialog(
                    var content: String,
                    var delay: Double,
                    var audio: String,
                    var type: Int,
                    var name: String
            )
        }

        /**
         * IllustraData is the only nested class here that implements java.io.Serializable, and
         * because every property has a default it can also be created with no arguments.
         */
        data class IllustraData(
                var illpos: Int = 0,
                var date_days: Int = 0,
                var locklevel: Int = 0,
                var getalong: Double = 0.toDouble(),
                var intimatecount: Int = 0,
                var create_time: String? = null,
                var pic2x: String? = null,
                var pic3x: String? = null
        ) : java.io.Serializable
    }
}
