/*
 * Shows a full-screen popup list of singers fetched from the network and reports the tapped row's
 * adapter position to a listener. The init block inflates the layout, installs an empty adapter,
 * wires row clicks and sizes the popup, then starts the request. Results reach the main thread,
 * and only a response with code 200 and non-null data fills the adapter; any other response leaves
 * the list empty. The context must be a BaseActivity, because the request is bound to its
 * lifecycle and its subscription is registered there.
 */
package com.selmerio.yanxi.view.window

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.entity.net.SingerList
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.adapter.SingerWindowAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SingerWindow2(private var context: Context, listener2: OnItemClickListener) : PopupWindow(context) {


    private val mainView: View
    private var recyclerView : RecyclerView? = null
    /**
     * The listener is invoked with the adapter position when a row is clicked.
     */
    private var listener2: OnItemClickListener = listener2

    init {
        mainView = LayoutInflater.from(context).inflate(R.layout.window_popup_singer2, null)
        recyclerView = mainView.findViewById(R.id.window_popup_singer_rv)
        // An adapter holding an empty list is set first, so onNext can cast it and push data in
        // without a null check.
        recyclerView!!.adapter = SingerWindowAdapter(ArrayList<SingerList.Data>())
        recyclerView!!.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // The click handler is set again each time a row view attaches, so recycled views
                // get it too. It reads listener2 only when clicked, so a listener given later
                // through setOnItemClickListener also applies to rows already on screen.
                view.setOnClickListener {
                    val position = recyclerView!!.getChildAdapterPosition(view)
                    // NO_POSITION is skipped; getChildAdapterPosition returns it when the view's
                    // adapter position is not currently known, such as while the view is being
                    // removed.
                    if (position != RecyclerView.NO_POSITION) this@SingerWindow2.listener2.onClickListener(position)
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) {
            }
        })

        contentView = mainView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        animationStyle = R.style.popWindow_anim_style2

        // This call comes last, after recyclerView and its adapter are assigned, because onNext
        // dereferences both.
        getSingerList()
    }

    interface OnItemClickListener {
        fun onClickListener(postion: Int)
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.listener2 = itemClickListener
    }



    private fun getSingerList(){
        RetrofitHolder.getApiRetrofit().create(RESTInterface.Other::class.java)
                .getSingerList()
                .compose((context as BaseActivity).bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SingerList> {
                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)

                    }

                    override fun onNext(value: SingerList) {
                        if ( value.code == 200) {
                            if (value.data != null)  (recyclerView!!.adapter as SingerWindowAdapter).setNewData(value.data)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        (context as BaseActivity).addDisposable(d)
                    }

                })
    }

}
