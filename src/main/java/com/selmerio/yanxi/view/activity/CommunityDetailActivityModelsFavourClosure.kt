/*
 * Applies the result of a like or unlike request to the given essay. On a 200 code it sets is_love
 * from status, changes love_count by one and redraws the item. Other codes and errors leave the
 * essay untouched.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

class CommunityDetailActivityModelsFavourClosure(private val models: CommunityDetailActivity.Models, private val item: CommunityListVO.Data.Essay, private val status: Boolean) : AuthObserver<MsgStateVO> {
    override fun onComplete() {
        super.onComplete()

    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        models.activity.addDisposable(d)
    }

    override fun onNext(value: MsgStateVO) {

        when (value.code) {
            200 -> {
                // BoolUtils.getInt turns the requested state into the integer form that is_love
                // stores.
                item.is_love = BoolUtils.getInt(status)
                if (status) {
                    item.love_count += 1

                } else {
                    // The zero check keeps an unlike from pushing the count below zero; e.g. 0
                    // stays 0 rather than becoming -1.
                    if (item.love_count != 0)
                        item.love_count -= 1

                }

                models.activity.views.showItem(item)
            }
            else -> {
            }
        }

    }
}
