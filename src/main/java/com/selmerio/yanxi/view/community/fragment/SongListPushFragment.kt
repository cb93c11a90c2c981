/*
 * Shows a community card for one song list and publishes that song list as a post. create puts the
 * MusicBean and the remove flag into the arguments Bundle, and onCreate reads them back into
 * dataBean and canRemove. onCreateView inflates the binding and then calls builderInit. initView
 * and initEvent read binding, dataBean and canRemove, so they must run only after both onCreate
 * and onCreateView. initEvent also writes handlers into the shared CommunityCallbacks object. Its
 * onUpload handler drives submitSongList, which posts the song list and closes the host activity
 * when the server answers code 200.
 */
package com.selmerio.yanxi.view.community.fragment

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.databinding.NcPushSonglistBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.view.community.CommunityCallbacks
import com.selmerio.yanxi.view.community.bean.MusicBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.util.ArrayList

/**
 * 使用时候调用伴生对象方法 create创建该类
 * 参数：
 * MusicBean dataHallItemBean 展示的数据
 * boolean canRemove 删除按钮是否可见
 */
class SongListPushFragment : BaseFragment(), ViewLifecycle {

    companion object {
        /**
         * canRemove defaults to true, so create(bean) gives a card whose close icon is shown.
         */
        fun create(dataBean: MusicBean, canRemove: Boolean = true): SongListPushFragment {
            val fragment = SongListPushFragment()
            fragment.putArguments(dataBean, canRemove)
            return fragment
        }
    }

    private lateinit var dataBean: MusicBean
    private var canRemove = false
    /**
     * Reuses any existing arguments Bundle instead of replacing it. The keys written here must
     * match the ones onCreate reads.
     */
    private fun putArguments(dataBean: MusicBean, canRemove: Boolean): Bundle {
        if (arguments == null)
            arguments = Bundle()
        arguments!!.apply {
            putParcelable("dataHallItemBean", dataBean)
            putBoolean("isCanRemove", canRemove)
        }
        return arguments!!
    }

    private lateinit var binding: NcPushSonglistBinding

    override fun builderInit() {
        super<ViewLifecycle>.builderInit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! calls throw if the fragment was built without create, because then no arguments
        // exist.
        dataBean = arguments!!.getParcelable("dataHallItemBean")
        canRemove = arguments!!.getBoolean("isCanRemove")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_nc_push_songlist, container, false)
        // Runs only after binding is assigned, so work started from builderInit can use the views.
        builderInit()
        return binding.root
    }

    override fun initStart() {

    }

    override fun initView() {
        // The close icon appears only for removable cards; the play icon is always hidden on this
        // card.
        if (canRemove) {
            binding.ivCha.visibility = View.VISIBLE
        } else {
            binding.ivCha.visibility = View.GONE
        }
        binding.ivPlayer.visibility = View.GONE
        binding.ivType.setImageResource(R.mipmap.fra_communitylist_songsheet_tag)
        binding.tvSongName.text = dataBean.musicName
        binding.tvUsername.text = dataBean.userName

        val ivBg = binding.root.findViewById<ImageView>(R.id.iv_bg_gaosi)
        val ivCoverHead = binding.root.findViewById<ImageView>(R.id.iv_corver_head)

        // When state is 1, both images load a fixed local drawable and musicHead is ignored.
        // Otherwise the cover URL or a default image is used.
        if (dataBean.state == 1) {
            val placeholder = R.mipmap.fra_main_mine_praise
            Glide.with(activity as Context)
                    .load(placeholder)
                    .apply(RequestOptions().transform(CenterCrop(activity))
                            .placeholder(R.mipmap.fra_main_mine_praise)
                            .error(R.mipmap.fra_main_mine_praise))
                    .into(BlurTarget(binding.ivBg, 25, 0))
            // Converts a 5dp corner radius to pixels for RoundedCorners. It is recomputed in each
            // branch because each branch declares its own radius.
            val radius = BannerLayoutHelper.DEFAULT.dpToPx(activity, 5f)
            Glide.with(activity as Context)
                    .load(R.mipmap.fra_main_mine_praise)
                    .apply(RequestOptions().transforms(CenterCrop(activity), RoundedCorners(radius))
                            .placeholder(R.mipmap.fra_home_songsheet_default)
                            .error(R.mipmap.fra_home_songsheet_default))
                    .into(binding.ivSongHead)
        } else {
            // TextUtils.isEmpty is true for both null and "", so either case takes the default
            // image for both the blurred background and the rounded cover.
            if (TextUtils.isEmpty(dataBean.musicHead)) {//没有头像
                Glide.with(activity as Context)
                        .load(R.mipmap.act_songinfo_defalut)
                        .apply(RequestOptions().transform(CenterCrop(activity))
                                .placeholder(R.mipmap.act_songinfo_defalut)
                                .error(R.mipmap.act_songinfo_defalut))
                        .into(BlurTarget(binding.ivBg, 25, 0))
                val radius = BannerLayoutHelper.DEFAULT.dpToPx(activity, 5f)
                Glide.with(activity as Context)
                        .load(R.mipmap.act_songinfo_defalut)
                        .apply(RequestOptions().transforms(CenterCrop(activity), RoundedCorners(radius))
                                .placeholder(R.mipmap.act_songinfo_defalut)
                                .error(R.mipmap.act_songinfo_defalut))
                        .into(binding.ivSongHead)
            } else {
                // This branch runs only when musicHead is non-empty, so the !! cannot fail here.
                Glide.with(activity as Context)
                        .load(dataBean.musicHead!!)
                        .apply(RequestOptions().transform(CenterCrop(activity))
                                .placeholder(R.mipmap.act_songinfo_defalut)
                                .error(R.mipmap.act_songinfo_defalut))
                        .into(BlurTarget(binding.ivBg, 25, 0))
                val radius = BannerLayoutHelper.DEFAULT.dpToPx(activity, 5f)
                Glide.with(activity as Context)
                        .load(dataBean.musicHead!!)
                        .apply(RequestOptions().transforms(CenterCrop(activity), RoundedCorners(radius))
                                .placeholder(R.mipmap.act_songinfo_defalut)
                                .error(R.mipmap.act_songinfo_defalut))
                        .into(binding.ivSongHead)
            }
        }

    }

    override fun initEvent() {
        // The close icon fires onSuccess. A click on the whole card fires onDismiss, but that
        // handler is attached only when canRemove is true.
        binding.ivCha.onClick {
            CommunityCallbacks.onSuccess?.invoke()
        }
        if (canRemove) {
            binding.cardView.onClick {
                CommunityCallbacks.onDismiss?.invoke()
            }
        }

        // Assigning onUpload replaces any handler set earlier, so the fragment that last ran
        // initEvent receives uploads. Only type 2 leads to a song-list submission; other types are
        // ignored here.
        CommunityCallbacks.onUpload = { text, type, forumId, noForum ->
            if (type == 2) {
                LogUtil.log("发布歌单==" + noForum)
                // The loading dialog is shown before the request starts. It is closed in both
                // onNext and onError.
                loadingDialog.show()
                loadingDialog.binding.tvMsg.text = "正在提交..."
                loadingDialog.binding.tvMsg.visibility = View.VISIBLE
                submitSongList(text, forumId, noForum)
            }
        }
    }


    private fun submitSongList(content: String, forumId: Long, noForum: Boolean) {
        // No images are attached, so imgs is the JSON of an empty list, "[]".
        val imageList = ArrayList<Int>()
        val apiService = RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java)
        val postBody: Observable<MsgStateVO>
        val imgs = GSON.toJson(imageList)
        // noForum chooses a post without a forum; otherwise forumId is sent. Both use etype 4
        // with the song list's musicId as songlist_id.
        postBody = if (noForum) {
            apiService.essay(content, imgs, null, null, null, dataBean.musicId, null, 4)
        } else {
            apiService.essay(content, imgs, null, null, null, dataBean.musicId, null, 4, forumId)
        }
        // bindToLifecycle ties the request to the fragment's lifecycle. The work runs on the io
        // scheduler, and results arrive on the main thread because onNext touches the dialog and
        // the activity.
        postBody.compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Records the subscription through addDisposable in addition to
                        // AuthObserver's own handling.
                        addDisposable(d)
                    }

                    override fun onNext(value: MsgStateVO) {
                        loadingDialog.dismiss()
                        // Only code 200 counts as success: the host activity gets RESULT_OK and
                        // finishes. Any other code keeps the screen open and shows the server's
                        // msg as a toast.
                        if (value.code == 200) {
                            showToast("发布成功")
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        } else {
                            showToast("${value.msg}")
                        }
                    }

                    override fun onError(e: Throwable) {
                        // After AuthObserver's error handling, this only closes the dialog; no
                        // toast is shown from this override.
                        super.onError(e)
                        loadingDialog.dismiss()
                    }
                })
    }

    override fun initFinish() {

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
