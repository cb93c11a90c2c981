/*
 * Carries a status code and message with a nullable list of work entries. Each entry can be
 * written into an Android Parcel and rebuilt from one. The CREATOR companion rebuilds entries
 * through the secondary constructor, which must read fields in exactly the order that
 * writeToParcel writes them. The four boolean flags travel as single bytes, with 1 meaning true.
 */
package com.selmerio.yanxi.entity.net

import android.os.Parcel
import android.os.Parcelable

data class UserWorkVO(var code: Int = 0
                      , var msg: String? = null
                      , var list: ArrayList<UserWorkVO.ListBean>?) {

    /**
     * The no-argument primary constructor leaves every field at its default, so fields are filled
     * in either one by one or from a parcel.
     */
    class ListBean() : Parcelable {
        var pk: Long = 0
        var remarker_count:Int=0
        var cover_name: String? = null
        var cover_cover: String? = null
        var playtimes:Int=0
        var cover_intro: String? = null
        var k_cnt:Int = 0
        // 是否是编辑模式
        var isEditor:Boolean=false
        // 是否被选中删除
        var isDelete:Boolean=false
        // 是否被选中
        var isSelect:Boolean=false
        // 是否正在播放
        var isPlay:Boolean=false
        var uname: String?=null //作者
        var murl: String?=null
        /**
         * is_hot is written to and read from the parcel after murl, so a copy rebuilt from a parcel
         * keeps its hot status.
         */
        var is_hot: Int=0

        /**
         * Reads each value back with the same type and in the same sequence that writeToParcel
         * uses, so reordering either method shifts every later field. A byte of 0 becomes false
         * and any other byte becomes true.
         */
        constructor(parcel: Parcel) : this() {
            pk = parcel.readLong()
            remarker_count = parcel.readInt()
            cover_name = parcel.readString()
            cover_cover = parcel.readString()
            playtimes = parcel.readInt()
            cover_intro = parcel.readString()
            k_cnt = parcel.readInt()
            isEditor = parcel.readByte() != 0.toByte()
            isDelete = parcel.readByte() != 0.toByte()
            isSelect = parcel.readByte() != 0.toByte()
            isPlay = parcel.readByte() != 0.toByte()
            uname = parcel.readString()
            murl = parcel.readString()
            is_hot = parcel.readInt()
        }

        /**
         * Includes only the id, name, cover and intro fields; counters, flags, author and url are
         * left out of the text.
         */
        override fun toString(): String {
            return "ListBean(pk=$pk, cover_name=$cover_name, cover_cover=$cover_cover, cover_intro=$cover_intro)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(pk)
            parcel.writeInt(remarker_count)
            parcel.writeString(cover_name)
            parcel.writeString(cover_cover)
            parcel.writeInt(playtimes)
            parcel.writeString(cover_intro)
            parcel.writeInt(k_cnt)
            parcel.writeByte(if (isEditor) 1 else 0)
            parcel.writeByte(if (isDelete) 1 else 0)
            parcel.writeByte(if (isSelect) 1 else 0)
            parcel.writeByte(if (isPlay) 1 else 0)
            parcel.writeString(uname)
            parcel.writeString(murl)
            parcel.writeInt(is_hot)
        }

        /**
         * Returns 0 because the parcel holds only numbers and strings, with no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ListBean> {
            override fun createFromParcel(parcel: Parcel): ListBean {
                return ListBean(parcel)
            }

            /**
             * Returns an array of the requested size with every slot null.
             */
            override fun newArray(size: Int): Array<ListBean?> {
                return arrayOfNulls(size)
            }
        }
    }

}
