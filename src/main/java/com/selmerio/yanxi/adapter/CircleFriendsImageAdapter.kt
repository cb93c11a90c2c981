/*
 * Binds a list of JSON image items into a grid or single-image cell and opens a full-screen
 * preview when an image is tapped. The convert method picks its binding branch from mLayoutResId,
 * so setLayoutId changes both the inflated layout and the binding. Each item is read for pict_url,
 * plus view_width and view_height in the single-image layout. A tap may also fire a getMsgState
 * request through showBigImg when auid is set.
 */
package com.selmerio.yanxi.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.selmerio.yanxi.R
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.util.ImageLoader
import com.selmerio.yanxi.presenter.net.ApiClient
import com.selmerio.yanxi.presenter.net.ResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

/**
 * The primary constructor defaults to the multi-image layout; the secondary constructors fill in a
 * null list or that default layout.
 */
class CircleFriendsImageAdapter constructor(layoutResId: Int = R.layout.item_circle_friends_imgs_more, data: List<JsonObject>?) : BaseQuickAdapter<JsonObject, BaseViewHolder>(layoutResId, data) {

    private val weakImageView = hashSetOf<WeakReference<ImageView>>()

    var auid:String? =null

    init {
        // Rebuilds the URL list from all current items on every tap, so later data changes show up
        // in the preview; items without pict_url are skipped.
        setOnItemChildClickListener { adapter, view, position ->
            val urlImg = arrayListOf<String>()
            mData.forEach {
                val pictUrl = it?.get("pict_url")?.asString
                pictUrl?.let {
                    urlImg.add(pictUrl)
                }
            }
            // When auid is set, the request starts before the preview opens; a null auid skips it.
            if (auid != null) showBigImg(auid?:"")
            // mContext must be an Activity here, or the cast throws.
            me.iwf.photopicker.PhotoPreview.PhotoPreviewBuilder().setShowDeleteButton(false).setPhotos(urlImg).setCurrentItem(position).start(mContext as Activity)
        }
    }

    constructor(layoutResId: Int) : this(layoutResId, null)

    constructor(data: List<JsonObject>?) : this(layoutResId = R.layout.item_circle_friends_imgs_more, data = data)

    override fun convert(holder: BaseViewHolder?, item: JsonObject?) {
        // Only the two image layouts bind anything; any other layout id leaves the cell unbound.
        when (mLayoutResId) {
            R.layout.item_circle_friends_imgs_more ->{
                holder?.let {
                    ImageLoader.load(mContext, it.itemView.findViewById(R.id.show_img_iv), item?.get("pict_url")?.asString)
                    it.addOnClickListener(R.id.show_img_iv)
                }
            }
            R.layout.item_circle_friends_imgs_one -> {
                holder?.let {
                    var viewWidth = 0
                    var viewHeight = 0
                    // The view is resized only when both keys are present; a present but null
                    // value falls back to 0.
                    if (item?.has("view_width")!! && item?.has("view_height")!!){
                        viewWidth = item?.get("view_width")?.asInt ?: 0
                        viewHeight = item?.get("view_height")?.asInt ?: 0
                        ImageLoader.applySize(it.itemView.findViewById(R.id.show_one_iv),viewWidth,viewHeight)
                    }

                    ImageLoader.load(mContext, it.itemView.findViewById(R.id.show_one_iv), item?.get("pict_url")?.asString)
                    it.addOnClickListener(R.id.show_one_iv)
                }
            }

        }

    }

    /**
     * Call this before the rows are created, because convert chooses its branch from the same
     * field.
     */
    fun setLayoutId(layoutId: Int){
        mLayoutResId = layoutId
    }

    @SuppressLint("CheckResult")
    fun showBigImg(auid:String){
        // The request runs on the io scheduler and its result is delivered on the main thread to a
        // ResponseObserver that adds no handlers of its own.
        ApiClient.getRetrofit()
                .create(ApiService.CircleApi::class.java)
                .getMsgState(auid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<MsgStateVO>(mContext){

                })
    }
}
