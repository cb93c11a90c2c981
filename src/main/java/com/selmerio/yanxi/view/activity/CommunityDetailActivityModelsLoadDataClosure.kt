/*
 * Loads the essay detail into the activity. A 200 code stores value.data as activity.data and
 * draws it with showItem. Any other code or an error keeps whatever data was there before.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.entity.net.CommunityDetailVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

class CommunityDetailActivityModelsLoadDataClosure(private val models: CommunityDetailActivity.Models) : AuthObserver<CommunityDetailVO> {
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

    override fun onNext(value: CommunityDetailVO) {
        when (value.code) {
            200 -> {
                // The comment and forward observers update counts through activity.data, so they
                // only change the shown item after this line has set it.
                models.activity.data = value.data

                models.activity.views.showItem(models.activity.data)
            }
            else -> {
            }
        }

    }
}
