/*
 * Shows a preview of a pasted web address and posts it. The address comes in through arguments. A
 * background thread fetches the page with Jsoup and shows its title and first image. The result is
 * stored in pushInfo, and urlParsed is set to true on the UI thread. Only after that does an
 * upload request arriving through CommunityCallbacks.onUpload with isPrivate 3 call uploadLine.
 * uploadLine sends the post text with the serialized preview, and on code 200 it finishes the
 * activity with RESULT_OK.
 */
package com.selmerio.yanxi.view.community.fragment

import android.app.Activity
import android.databinding.DataBindingUtil
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.databinding.NcPushLineBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.NetManager
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.community.CommunityCallbacks
import com.selmerio.yanxi.view.community.bean.BannerBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

/**
 * @描述 粘贴解析网址 界面
 */

class LinePushFragment : BaseFragment(), ViewLifecycle {


    companion object {
        /**
         * Use this factory so the address is stored in arguments before onCreate reads it back.
         */
        fun newFragment(url: String): LinePushFragment {
            val fragment = LinePushFragment()
            fragment.buildArguments(url)
            return fragment
        }
    }

    /**
     * Reuses an existing arguments bundle or creates one, then stores the address under the "url"
     * key that onCreate reads.
     */
    private fun buildArguments(url: String): Bundle {
        if (arguments == null) {
            arguments = Bundle()
        }
        val bundle = arguments
        bundle.putString("url", url)
        return bundle
    }

    private lateinit var binding: NcPushLineBinding

    private var url: String? = null
    private var pushInfo: BannerBean? = null
    private var urlParsed: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments.getString("url")
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_nc_push_line, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
    }

    override fun initView() {
        // Reset before parsing starts, so an upload request that arrives while the page is loading
        // gets the "still parsing" toast.
        urlParsed = false
        val tvLineStr = binding.root.findViewById<TextView>(R.id.tv_line_str)
        val ivHead = binding.root.findViewById<ImageView>(R.id.iv_line_head)

        tvLineStr.text = "正在解析网址..."

        // 后台线程解析网页的标题和第一张图片
        thread {
            var imgUrl: String = ""
            try {
                val urlP = url.toString().trim()
                // Jsoup fetches and parses the page with a 5000 ms timeout. Network and timeout
                // failures throw IOException, which the catch below handles.
                val doc: Document = Jsoup.parse(URL(urlP), 5000)

                var title = doc.head().select("title").text()

                val imgs = doc.select("img") as Elements

                if (imgs.size > 0) {
                    val firstMedia = imgs[0]

                    imgUrl = firstMedia.attr("abs:src")
                }

                // When the address contains the app's own URL, a fixed image address replaces the
                // scraped one.
                if (url.toString().trim().contains(NetManager.INSTANCE.urls.appUrl))
                    imgUrl = "https://cdn.example/NetMusic/NOVA_WEB_LOGO.png"

                // A page with no title uses the trimmed address as its title instead.
                if (TextUtils.isEmpty(title))
                    title = url.toString().trim()


                //切入主線程
                activity?.runOnUiThread {
                    val requestBuilder: RequestBuilder<Drawable> = Glide.with(context).load(imgUrl)
                    requestBuilder.apply(RequestOptions().placeholder(R.mipmap.fra_communitylist_link)
                            .error(R.mipmap.fra_communitylist_link))
                    requestBuilder.into(ivHead)
                    tvLineStr.text = title
                    // This preview object, with type 0, is what uploadLine serializes into the
                    // request.
                    pushInfo = BannerBean()
                            .setPicurl(imgUrl)
                            .setTitle(title)
                            .setUrl(url.toString().trim())
                            .setType(0)
                    // Set after pushInfo is assigned, so once this flag is true pushInfo holds
                    // this page's preview.
                    urlParsed = true


                }
            } catch (e: IOException) {
                //切入主線程
                activity?.runOnUiThread {
                    toast("解析链接失败")
                    // A parse failure calls the same onSuccess callback as the close icon.
                    CommunityCallbacks.onSuccess?.invoke()
                }
            }

        }
    }

    override fun initEvent() {
        binding.root.findViewById<ImageView>(R.id.iv_cha).onClick {
            CommunityCallbacks.onSuccess?.invoke()
        }

        binding.root.findViewById<View>(R.id.ll_line_item).onClick {
            CommunityCallbacks.onCancel?.invoke()
        }

        // CommunityCallbacks is shared, so this replaces any handler registered earlier. Only
        // isPrivate 3 is handled here; other values are ignored.
        CommunityCallbacks.onUpload = { text, isPrivate, forumId, isSquare ->
            if (isPrivate == 3) {
                if (urlParsed) {
                    loadingDialog.show()
                    loadingDialog.binding.tvMsg.text = "正在提交..."
                    loadingDialog.binding.tvMsg.visibility = View.VISIBLE
                    // The loading dialog opened here is dismissed in onNext or in onError.
                    uploadLine(text, forumId, isSquare)
                } else toast("正在解析中...")
            }
        }
    }

    /**
     * Posts with the message type 5. For square posts the call is made without forumId; otherwise
     * forumId selects the board.
     */
    private fun uploadLine(text: String, forumId: Long, isSquare: Boolean) {
        // Stays empty, so the image field is sent as "[]". The link preview travels separately as
        // the pushInfo JSON.
        val imageList = arrayListOf<String>()
        //上传
        LogUtil.e("上传的连接===" + GSON.toJson(pushInfo))

        //帖子的api
        val essayApi = RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java)

        (
                if (isSquare) essayApi.essay(text,
                        GSON.toJson(imageList), null, null, null, null, GSON.toJson(pushInfo), 5)
                else essayApi.essay(text,
                        GSON.toJson(imageList), null, null, null, null, GSON.toJson(pushInfo), 5, forumId))
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(value: MsgStateVO) {
                        loadingDialog.dismiss()
                        // Only code 200 counts as success; any other code shows the server's msg
                        // text.
                        if (value.code == 200) {
                            toast("发布成功")

                            // RESULT_OK tells the activity that started this screen that a post
                            // was published.
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        } else
                            toast(value.msg.toString())
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Closes the dialog opened in onUpload, so the screen can be used again
                        // after a failed request.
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
