/*
 * Receives the song-list response for MainMineFragment.Models and fills the fragment's created and
 * collected song-list sections. onSubscribe registers the subscription through the fragment's
 * addDisposable. onNext writes a count into each heading and replaces each adapter's data. Both
 * onNext and onError stop the swipe-refresh indicator.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.adapter.SongListRecyclerAdapter
import com.selmerio.yanxi.entity.net.SongList
import com.selmerio.yanxi.net.AuthObserver

import io.reactivex.disposables.Disposable

class MainMineFragmentModelsGetSongListInlinedWithLambda1(val models: MainMineFragment.Models) : AuthObserver<SongList> {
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

    override fun onNext(value: SongList) {
        val collects = value.data!!.collectsonglist
        val creates = value.data!!.createsonglist
        // Each heading shows its list size in brackets, so three created lists render as (3).
        models.fragment.binding.fraMainMineTvCreatename.text = "我创建的歌单(${creates!!.size})"
        models.fragment.binding.fraMainMineTvCollectname.text = "我收藏的歌单(${collects!!.size})"
        // The cast assumes both RecyclerViews already have a SongListRecyclerAdapter attached; any
        // other adapter makes it throw.
        val createAdapter = models.fragment.binding.actMainMineRvCreate.adapter as SongListRecyclerAdapter
        createAdapter.setNewData(creates)
        val collectAdapter = models.fragment.binding.actMainMineRvCollect.adapter as SongListRecyclerAdapter
        collectAdapter.setNewData(collects)
        // Cleared here on success; onError clears it on failure.
        models.fragment.binding.fraMainMineSrl.isRefreshing = false
    }
}
