/*
 * Shows one user work as a song card (title, user name, blurred background and rounded cover) and
 * lets that work be posted as a forum essay. create() stores the work and the canRemove flag in
 * the arguments, onCreate reads them back, and onCreateView inflates the binding that initView and
 * initEvent then fill and wire. initEvent registers an upload handler on CommunityCallbacks. That
 * handler shows a loading dialog and sends the essay through Retrofit and RxJava, and a server
 * code of 200 closes the host activity with RESULT_OK.
 */
package com.selmerio.yanxi.view.community.fragment

import android.app.Activity
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.renritec.audiolibrary.listener.PlayerCallback
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.databinding.NcPushMusicBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.UserWorkVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.view.community.CommunityCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class MusicPushFragment : BaseFragment(), PlayerCallback, ViewLifecycle {
    /**
     * The PlayerCallback overrides from here through onBufferingUpdate have empty bodies, so
     * player events never change this card.
     */
    override fun onStart(p: String?) {

    }

    override fun onError3(p: String?) {

    }

    override fun onStop2(p: String?) {

    }

    override fun onCompletion(p: String?) {

    }

    override fun onBufferingUpdate(p: Int) {

    }

    private lateinit var binding: NcPushMusicBinding
    /**
     * Set only in onCreate from the arguments; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataBean: UserWorkVO.ListBean

    /**
     * The false default is overwritten in onCreate by the value stored in the arguments.
     */
    private var canRemove: Boolean = false

    /**
     * Reuses the attached arguments bundle or creates and attaches a new one; these keys must
     * match the ones read in onCreate.
     */
    private fun putArguments(bean: UserWorkVO.ListBean, canRemove: Boolean): Bundle {
        val arg = arguments ?: Bundle().also { arguments = it }
        arg.putParcelable("dataHallItemBean", bean)
        arg.putBoolean("isCanRemove", canRemove)
        return arg
    }


    companion object {


        /**
         * When the caller omits canRemove it is true, so the remove icon and card click are
         * enabled.
         */
        fun create(dataBean: UserWorkVO.ListBean, canRemove: Boolean = true): MusicPushFragment {
            val fragment = MusicPushFragment()
            fragment.putArguments(dataBean, canRemove)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! operators throw if the fragment was built without create(), because the
        // arguments or the parcelable would be missing.
        dataBean = arguments!!.getParcelable("dataHallItemBean")!!
        // getBoolean returns false when the key is absent.
        canRemove = arguments!!.getBoolean("isCanRemove")
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is assigned here, before builderInit runs, and initView and initEvent rely
        // on it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_nc_push_music, container, false)

        builderInit()

        return binding.root
    }

    /**
     * The remove icon ivCha is visible only when canRemove is true; the play icon is always shown.
     */
    override fun initView() {
        //移除
        if (canRemove) {
            binding.ivCha.visibility = View.VISIBLE
        } else {
            binding.ivCha.visibility = View.GONE
        }
        binding.ivPlayer.visibility = View.VISIBLE
        binding.ivType.setImageResource(R.mipmap.fra_communitylist_song_tag)
        binding.tvSongName.text = dataBean.cover_name
        binding.tvUsername.text = dataBean.uname

        // TextUtils.isEmpty is true for both null and "", so the !! on cover_cover in the else
        // branch is reached only with a non-empty value; otherwise both images load the default
        // mipmap.
        if (TextUtils.isEmpty(dataBean.cover_cover)) {
            // The background image is center-cropped and then handed to BlurTarget, which draws
            // into ivBg.
            Glide.with(activity!!)
                    .load(R.mipmap.fra_home_songsheet_default)
                    .apply(RequestOptions()
                            .transform(CenterCrop(activity!!))
                            .placeholder(R.mipmap.fra_home_songsheet_default)
                            .error(R.mipmap.fra_home_songsheet_default))
                    .into(BlurTarget(binding.ivBg, 25, 0))


            // The cover is center-cropped and then rounded with a 5 dp radius, which dpToPx
            // converts to pixels for the current activity.
            Glide.with(activity!!)
                    .load(R.mipmap.fra_home_songsheet_default)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(activity!!), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(activity!!, 5f)))
                            .placeholder(R.mipmap.fra_home_songsheet_default)
                            .error(R.mipmap.fra_home_songsheet_default))
                    .into(binding.ivSongHead)
        } else {
            Glide.with(activity!!)
                    .load(dataBean.cover_cover!!)
                    .apply(RequestOptions()
                            .transform(CenterCrop(activity!!))
                            .placeholder(R.mipmap.fra_home_songsheet_default)
                            .error(R.mipmap.fra_home_songsheet_default))
                    .into(BlurTarget(binding.ivBg, 25, 0))


            Glide.with(activity!!)
                    .load(dataBean.cover_cover!!)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(activity!!), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(activity!!, 5f)))
                            .placeholder(R.mipmap.fra_home_songsheet_default)
                            .error(R.mipmap.fra_home_songsheet_default))
                    .into(binding.ivSongHead)
        }
    }

    override fun initEvent() {
        // The play click handler is empty, so tapping ivPlayer does nothing.
        binding.ivPlayer.onClick {


        }  //播放事件
        // onSuccess is nullable and is invoked with ?., so the close tap does nothing if no
        // handler is set.
        binding.ivCha.onClick {

            //关闭
            CommunityCallbacks.onSuccess?.invoke()
        }

        // The card click is attached only when canRemove is true; otherwise cardView gets no click
        // handler from this code.
        if (canRemove) {
            binding.cardView.onClick {
                CommunityCallbacks.onRetry?.invoke()
            }
        }
        // Only forum_id 1 starts an upload. The dialog shown here is dismissed in onNext or
        // onError of uploadSong.
        CommunityCallbacks.setOnUpload { text: String, forum_id: Int, user: Long, isSelectTv: Boolean ->
            if (forum_id == 1) {
                loadingDialog.show()
                loadingDialog.binding.tvMsg.text = "正在提交..."
                loadingDialog.binding.tvMsg.visibility = View.VISIBLE
                uploadSong(text, user, isSelectTv)
            }
        }
    }

    /**
     * The forum_id parameter receives the callback's user value and is passed as the last argument
     * of essay.
     */
    private fun uploadSong(title: String, forum_id: Long, isSelectTv: Boolean) {
        // The list is never filled, so the image field is always sent as the JSON of an empty
        // list.
        val imageList = ArrayList<String>()

        RetrofitHolder
                .getApiRetrofit().create(ApiService.PostApi::class.java)
                .run {


                    // When isSelectTv is true the trailing argument is left out; otherwise it is
                    // appended. The template wraps pk in brackets, so pk 42 is sent as "[42]".
                    if (isSelectTv) {
                        essay(title, GSON.toJson(imageList), "[${dataBean.pk}]", null, null, null, null, 3)
                    } else {

                        essay(title, GSON.toJson(imageList), "[${dataBean.pk}]", null, null, null, null, 3, forum_id)
                    }
                }
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registers the subscription with addDisposable alongside the lifecycle
                        // binding applied by bindToLifecycle.
                        addDisposable(d)
                    }

                    override fun onNext(value: MsgStateVO) {
                        loadingDialog.dismiss()
                        // A code of 200 shows a toast, sets RESULT_OK and finishes the host
                        // activity. Any other code shows msg, and the template prints "null" when
                        // msg is null.
                        if (value.code == 200) {
                            toast("发布成功")
                            activity!!.setResult(Activity.RESULT_OK)
                            activity!!.finish()
                        } else {
                            toast("${value.msg}")
                        }
                    }

                    // After the base handling, only the dialog is dismissed; this override shows
                    // no message of its own.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                    }
                })
    }

    /**
     * Empty hook; this fragment does no work at start.
     */
    override fun initStart() {
    }

    override fun initFinish() {
    }

    /**
     * Only calls super; the binding and the CommunityCallbacks handlers are not cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
