/*
 * Applies a like or unlike result to one essay after the server answers 200. is_love is set from
 * status through BoolUtils.getInt, love_count moves by one, and the whole adapter is redrawn.
 * Other codes leave the item unchanged.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

class CommunityListFragmentModelsFavourClosure(private val fragment: CommunityListFragment,
                     private  val item: CommunityListVO.Data.Essay,
                     private val status: Boolean) : AuthObserver<MsgStateVO> {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        fragment.addDisposable(d)
    }

    override fun onNext(value: MsgStateVO) {
        when (value.code) {
            200 -> {
                item.is_love = BoolUtils.getInt(status)

                if (status) {
                    item.love_count++
                } else if (item.love_count != 0)
                    item.love_count--

                fragment.adapter.notifyDataSetChanged()
            }
        }
    }

}
