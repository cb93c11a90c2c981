/*
 * Models a response whose entries each carry a list of Bpm variants, with a mutable isSelect flag
 * at both levels.
 */
package com.selmerio.yanxi.entity.net

data class MaterialFilter(val msg: String, val code: Int, val data: ArrayList<Data>) {
    data class Data(val id: Int,
                    val name: String? = null,
                    val default_bpm: Int,
                    val material_cover: Long,
                    val bpms: ArrayList<Bpm>,
                    val audurl: String) {
        /**
         * Because isSelect is declared in the body, it starts false and is left out of equals,
         * hashCode, toString and copy.
         */
        var isSelect = false

        data class Bpm(val id: Int,
                       val bpm_index: Int,
                       val mtp_url: String,
                       val wav_url: String,
                       val audurl: String) {
            /**
             * The same rule holds here: copy resets isSelect to false.
             */
            var isSelect = false
        }
    }
}
