/*
 * Shows a paged feed of circle posts under a header that holds the current user's avatar, nickname
 * and a banner, and lets the user pull to refresh, load further pages or open the editor to
 * publish. onCreate builds the adapter, attaches the header, wires listeners and then binds the
 * user, which starts the first load. Every load goes through loadData, which uses the shared page,
 * loadMore and totalPages fields to pick the page and whether the response replaces or extends the
 * list. RxBus events tagged for a new post or a removed post either reload from page 1 or drop one
 * item by its auid.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.fenbenex.rxbus.RxBus
import cn.fenbenex.rxbus.RxEvent
import com.selmerio.base.util.ThreadUtil

import com.google.gson.JsonObject
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.CircleFriendsAdapter
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.data.prefs.PrefsManager
import com.selmerio.yanxi.data.local.UserManager
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.presenter.net.ApiClient
import com.selmerio.yanxi.presenter.net.ResponseObserver
import com.selmerio.yanxi.util.ImageLoader
import com.selmerio.yanxi.view.dialog.ConfirmDialog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import com.selmerio.yanxi.widget.titlebar.TitleBar

import org.jetbrains.anko.imageResource

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Each lookup runs findViewById on the receiver every time it is read and throws if the id is
 * absent; these are only read on the inflated header view.
 */
private val View.head_iv get() = findViewById<ImageView>(R.id.head_iv)!!
private val View.banner_iv get() = findViewById<ImageView>(R.id.banner_iv)!!
private val View.name_tv get() = findViewById<TextView>(R.id.name_tv)!!
private val View.gender_iv get() = findViewById<ImageView>(R.id.gender_iv)!!

class CircleFriendsActivity : BaseActivity() {
    private val title_bar by lazy { findViewById<TitleBar>(R.id.title_bar)!! }
    private val data_list_lv by lazy { findViewById<RecyclerView>(R.id.data_list_lv)!! }
    private val refresh_la by lazy { findViewById<SwipeRefreshLayout>(R.id.refresh_la)!! }

    private lateinit var adapter: CircleFriendsAdapter
    /**
     * One-based index of the last page requested; it is reset to 1 for a refresh and moved forward
     * by one for each load-more.
     */
    private var page = 1
    /**
     * Set by the refresh, load-more and RxBus callbacks just before loadData, which reads it to
     * choose between replacing and appending the list.
     */
    private var loadMore = false
    /**
     * Updated from the totalpage field of each successful response and caps how far page may
     * advance.
     */
    private var totalPages = 1

    private lateinit var dateListHead: View
    val userInfo by lazy { UserManager.getInstance(this) }
    /**
     * Only set when a banner response carries purl, so a response without it keeps the previous
     * link.
     */
    var bannerUrl:String? = null
    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CircleFriendsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_circle_friends)

        // The order is required: the adapter must exist before the header is added and listeners
        // attach, and bindUserInfo ends by starting the first load.
        initAdapter(); initRecyclerView(); setListeners(); bindUserInfo()
    }

    fun initAdapter() {
        adapter = CircleFriendsAdapter(null)
    }

    fun initRecyclerView() {
        val inflater = LayoutInflater.from(this)
        // Inflated against the RecyclerView's parent with attachToRoot false, so the layout params
        // resolve while the adapter still owns where the header is placed.
        dateListHead = inflater.inflate(R.layout.item_circle_friends_head, data_list_lv.parent as ViewGroup, false)
        adapter.addHeaderView(dateListHead)
        data_list_lv.layoutManager = LinearLayoutManager(this)
        data_list_lv.adapter = adapter
    }

    fun setListeners() {
        title_bar.setLeftLayoutClickListener { finish() }
        title_bar.setRightLayoutClickListener {
            ConfirmDialog(this, 1, "").show()
        }

        //发布
        title_bar.setRight2LayoutClickListener {
            val prefs = PrefsManager.getInstance(this)

            // When the prefs report that sending is allowed, the editor opens; otherwise a dialog
            // shows how long is left before the next send.
            if (prefs.canSend()) {
                startActivity(Intent(this, EditContentActivity::class.java))
            } else {
                // Milliseconds passed since the last send stored in the prefs.
                val pj = System.currentTimeMillis() - prefs.getLastSendTime()
                val format = SimpleDateFormat("发送过于频繁，请于mm:ss分钟后重试")
                //倒计时
                val m = PrefsManager.NEXT_TIME_DURATION - pj
                // The remaining milliseconds are wrapped in a Date, so only the minute and second
                // fields of the pattern carry the countdown, e.g. 90000 ms left reads 01:30.
                val time = format.format(Date(m))
                val confirmDialog = ConfirmDialog(this, 1, time)
                confirmDialog.setCancelable(false)
                confirmDialog.setListener(object : ConfirmDialog.ConfirmListener {
                    override fun onDismiss() {

                    }

                    override fun onConfirm() {

                    }
                })
                confirmDialog.show()
            }
        }

        //点击头像
        dateListHead.head_iv.setOnClickListener{
             startActivity(HomePagesActivy.createIntent(activity,userInfo.user,"","1"))
        }

        //点击banner
        dateListHead.banner_iv.setOnClickListener {
            // Taps do nothing until a banner response has supplied a non-empty link.
            if(!TextUtils.isEmpty(bannerUrl)){
                startActivity(WebActivity.createIntent(activity,bannerUrl!!,withToken = false))
            }
        }

        refresh_la.setOnRefreshListener {
            loadMore = false
            loadData()
        }
        adapter.setOnLoadMoreListener({
            loadMore = true
            loadData()
        }, data_list_lv)

        RxBus.get().with(this)
                .tag("circle_friends_push")
                .onNext(Consumer<RxEvent<Any>> { rxEvent: RxEvent<Any> ->
                    ThreadUtil.runDelayed(Runnable {
                        loadMore = false
                        loadData()
                    }, 400)
                })
                .create()

        //移除内容
        RxBus.get().with(this)
                .tag("circle_friends_remove")
                .onNext(Consumer<RxEvent<String>> { rxEvent: RxEvent<String> ->
                    val auid = rxEvent.content
                    // Removes only the first item whose auid matches, then stops; each item is
                    // assumed to carry data, and a null would throw.
                    val iterator = adapter.data.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next().data!!
                        if (next["auid"].asString.equals(auid)) {
                            iterator.remove()
                            adapter.notifyDataSetChanged()
                            break
                        }
                    }
                    // The list is redrawn at the removal and again 100 ms after it.
                    ThreadUtil.runDelayed(Runnable { adapter.notifyDataSetChanged() }, 100)
                })
                .create()
    }

    fun bindUserInfo() {
        dateListHead.name_tv.text = userInfo.getNickname()
        ImageLoader.loadAvatar(this, dateListHead.head_iv, userInfo.getAvatar())

        when (userInfo.getGender()) {
            1 -> dateListHead.gender_iv.imageResource = R.drawable.boy_c
            2 -> dateListHead.gender_iv.imageResource = R.drawable.girl_c
            else -> dateListHead.gender_iv.visibility = View.GONE
        }
        dateListHead.gender_iv.visibility = View.GONE

        loadData()
    }

    override fun loadData() {
        // Trace with totalPages 3: a refresh sets page 1, load-more moves it to 2 and then 3, and
        // a further load-more returns without a request.
        if (!loadMore) page = 1
        else if (loadMore && page < totalPages) page++
        else return

        // Pull-to-refresh stays disabled while a request is in flight and is enabled again in
        // onNext for a non-null response or in onError.
        refresh_la.isEnabled = false
        ApiClient.getRetrofit().create(ApiService.CircleApi::class.java).getCircleList(page)
                .compose(bindToLifecycle<MsgStateVO>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<MsgStateVO>(activity) {
                    override fun onNext(vo: MsgStateVO?) {
                        super.onNext(vo)

                        if (vo != null) {
                            refresh_la.isEnabled = true
                            refresh_la.isRefreshing = false

                            if (loadMore) {
                                adapter.loadMoreComplete()
                            } else {
                                // A refresh clears the list here, and the loop below then adds the
                                // new page, so a refresh replaces and a load-more appends.
                                adapter.setNewData(null)
                            }

                            //banner图
                            val banner = vo.data.get("bannerpict")
                            // A banner that is not a JSON object, or one without picture, is
                            // loaded with an empty path.
                            if(banner.isJsonObject){
                                val obj = banner as JsonObject
                                if(obj.has("picture")){
                                    ImageLoader.load(activity, dateListHead.banner_iv,obj["picture"].asString)
                                }else{
                                    ImageLoader.load(activity, dateListHead.banner_iv,"")
                                }
                                if(obj.has("purl")){
                                    bannerUrl = obj["purl"].asString
                                }
                            }else{
                                ImageLoader.load(activity, dateListHead.banner_iv,"")
                            }

                            //内容
                            val list = vo.data.get("articlelist").asJsonArray
                            // Each array element must be a JSON object; asJsonObject throws
                            // otherwise.
                            for (o in list) {
                                val jsonObject = o.asJsonObject
                                adapter.addData(CircleFriendsAdapter.ItemEntity(data = jsonObject))
                            }

                            totalPages = vo.data.get("totalpage").asInt
                            // On the last page load-more is ended, passing true when the list
                            // holds fewer than 3 items.
                            if (page >= totalPages) {
                                if (adapter.data.size < 3) {
                                    adapter.loadMoreEnd(true)
                                } else {
                                    adapter.loadMoreEnd()
                                }
                            }

                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        refresh_la.isEnabled = true
                        refresh_la.isRefreshing = false
                        if (loadMore) {
                            adapter.loadMoreFail()
                            // The failed page is stepped back so the next load-more asks for the
                            // same page again; a failed refresh needs no change because it always
                            // restarts at page 1.
                            page--
                        }
                    }
                })
    }
}
