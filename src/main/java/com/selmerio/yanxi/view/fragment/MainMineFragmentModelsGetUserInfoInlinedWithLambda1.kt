/*
 * Applies the user-info response for MainMineFragment.Models. Profile fields are saved into
 * userPreferences, counts and the signature are written to the fragment's views, and
 * views.showUserInfo runs last. onSubscribe hands the subscription to the fragment's
 * addDisposable, and the refresh indicator stops on both success and error.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.extenstions.songMakeCacheDAO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.net.AuthObserver

import io.reactivex.disposables.Disposable

class MainMineFragmentModelsGetUserInfoInlinedWithLambda1(val models: MainMineFragment.Models) : AuthObserver<UserInfoVO> {
    override fun onComplete() {
        super.onComplete()
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        models.fragment.addDisposable(d)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        models.fragment.binding.fraMainMineSrl.isRefreshing = false
    }

    override fun onNext(value: UserInfoVO) {
        models.fragment.context.userPreferences.realName = value.data.realname
        models.fragment.context.userPreferences.headImg = value.data.headimg
        models.fragment.context.userPreferences.intro = value.data.intro
        models.fragment.binding.tvGuanzhu.text = value.data.foucs_count.toString()
        models.fragment.binding.tvFensi.text = value.data.fans_count.toString()
        val signature = value.data.intro
        // An empty intro shows a placeholder prompt instead, while the stored intro preference
        // keeps the raw value, empty or not.
        models.fragment.binding.fraMainMineTvSignature.text = if ("" == signature) "介绍一下你自己" else signature
        models.fragment.binding.fraMainMineTvWork.text = value.data.songcount.toString()
        // The draft count comes from the local songMakeCacheDAO list, not from the response; a
        // null list throws at !! before showUserInfo runs.
        val mDate = models.fragment.activity.songMakeCacheDAO.list
        models.fragment.binding.fraMainMineTvDraftbox.text = mDate!!.size.toString()
        models.fragment.views.showUserInfo()
        // Reset on success here and on error in onError.
        models.fragment.binding.fraMainMineSrl.isRefreshing = false
    }
}
