/*
 * Shows one user's profile page: a header view with avatar, name, gender icon, intro and counters
 * sits above a paged list of that user's circle posts fetched from ApiService.CircleApi. onCreate
 * runs readChatType, setupTitleBar, setupListeners and onViewsReady in that order, because each
 * step uses the adapter or header view built by the step before it. loadData serves the first
 * load, swipe-to-refresh and load-more alike. It is steered by the shared loadingMore, page and
 * totalPage fields, and its response callback refills both the header and the list. An RxBus event
 * can drop a post by user id, and requestFriend sends a friend request and opens a chat on
 * success.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import cn.fenbenex.rxbus.RxBus
import cn.fenbenex.rxbus.RxEvent
import com.selmerio.base.util.ThreadUtil
import com.hyphenate.chat.EMClient
import com.selmerio.yanxi.App
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.CircleFriendsAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.IntentHelper
import com.selmerio.yanxi.data.local.UserManager
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.entity.EaseUser
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.util.ImageLoader
import com.selmerio.yanxi.presenter.net.ApiClient
import com.selmerio.yanxi.presenter.net.ResponseObserver
import com.selmerio.yanxi.view.dialog.ReportDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.selmerio.yanxi.widget.titlebar.TitleBar
import silicar.tutu.universal.widget.UniversalRelativeLayout

class HomePagesActivy : BaseActivity() {
    /**
     * Views are looked up on first access, which must come after setContentView; the !! turns a
     * missing id into a NullPointerException at that access.
     */
    private val title_bar by lazy { findViewById<TitleBar>(R.id.title_bar)!! }
    private val data_list_lv by lazy { findViewById<RecyclerView>(R.id.data_list_lv)!! }
    private val refresh_la by lazy { findViewById<SwipeRefreshLayout>(R.id.refresh_la)!! }

    companion object {
        /**
         * The "Type" extra stays a string here and is parsed as an Int only when the report dialog
         * opens, so it must hold a decimal number by then.
         */
        fun createIntent(context: Context, userId: String, roomId: String, showType: String): Intent {
            val intent = Intent(context, HomePagesActivy::class.java)
            intent.putExtra("userId", userId)
            intent.putExtra("roomId", roomId)
            intent.putExtra("Type", showType)
            return intent
        }
    }

    /**
     * True while the current request is a load-more. The response callbacks read it when the
     * response arrives, not when the request was sent.
     */
    private var loadingMore = false
    /**
     * page is the last page requested. totalPage is 1 until the first response sets it from
     * "totalpage", so a load-more before then returns without a request.
     */
    private var page = 1
    private var totalPage = 1
    private lateinit var adapter: CircleFriendsAdapter
    /**
     * UserManager.getInstance receives this activity as its context on first use, once the
     * activity is attached.
     */
    private val userManager by lazy { UserManager.getInstance(this) }
    /**
     * Inflated in setupTitleBar and read afterwards by setupListeners and the loadData callbacks.
     */
    private lateinit var homeListHead: View
    private lateinit var userId: String
    private lateinit var roomId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_pages)
        // The order matters: adapter is created in readChatType and homeListHead in setupTitleBar,
        // and touching either lateinit earlier throws UninitializedPropertyAccessException.
        readChatType(); setupTitleBar(); setupListeners(); onViewsReady()
    }

    fun readChatType() {
        // A missing extra makes these assignments to non-null Strings throw.
        userId = intent.getStringExtra("userId")
        roomId = intent.getStringExtra("roomId")
        adapter = CircleFriendsAdapter(null)
        // Both masks are combined with bitwise or, so bits already in type are kept; the owner
        // mask is added only when the page's user id equals userManager.user.
        adapter.type = adapter.type or CircleFriendsAdapter.CircleFlags.flags.mask()
        if (userId == userManager.user) {
            adapter.type = adapter.type or CircleFriendsAdapter.CircleFlags.flags.ownerMask()
        }
    }

    fun setupTitleBar() {
        title_bar.setLeftLayoutClickListener {
            finish()
        }
        title_bar.setRightImageResource(R.drawable.pyq_gengduo)
        val inflater = LayoutInflater.from(this)
        // The list's parent only supplies layout params; attachToRoot is false, so the header
        // enters the screen solely through adapter.addHeaderView.
        homeListHead = inflater.inflate(R.layout.item_home_page_head, data_list_lv.parent as ViewGroup, false)
        adapter.addHeaderView(homeListHead)
        data_list_lv.layoutManager = LinearLayoutManager(this)
        data_list_lv.adapter = adapter

        // Two different ids are compared. The current user's own page hides the title action and
        // message button and opens MyHomeActivity on an avatar tap; the serviceUserId page also
        // hides the ll_number counters block.
        var myid = App.instance.currentUsername
        var ownid = App.instance.serviceUserId
        if (userId == myid) {
            title_bar.binding.laAction.visibility = View.GONE
            homeListHead.findViewById<ImageButton>(R.id.btn_xiaoxi).visibility = View.GONE
            homeListHead.findViewById<ImageView>(R.id.img_head).setOnClickListener({ startActivity(MyHomeActivity.createIntent(this@HomePagesActivy)) })
        }
        if (userId == ownid) {
            title_bar.binding.laAction.visibility = View.GONE
            homeListHead.findViewById<ImageButton>(R.id.btn_xiaoxi).visibility = View.GONE
            homeListHead.findViewById<UniversalRelativeLayout>(R.id.ll_number).visibility = View.GONE
        }
        // Hides the message button for every profile, whichever of the checks above matched.
        homeListHead.findViewById<ImageButton>(R.id.btn_xiaoxi).visibility = View.GONE
    }

    fun setupListeners() {
        title_bar.setRightLayoutClickListener {
            if (userId != null) {
                val stringExtra = intent.getStringExtra("Type")
                // userId.toLong() and Integer.parseInt on the "Type" extra throw
                // NumberFormatException if either value is not a decimal number.
                ReportDialog(activity, userId.toLong(), ReportDialog.ReportTarget.USER, "", Integer.parseInt(stringExtra)).show()
            }
        }
        // A refresh clears loadingMore so loadData restarts at page 1, while load-more sets it so
        // loadData asks for the next page.
        refresh_la.setOnRefreshListener {
            loadingMore = false
            loadData()
        }
        adapter.setOnLoadMoreListener({
            loadingMore = true
            loadData()
        }, data_list_lv)

        homeListHead.findViewById<ImageButton>(R.id.btn_xiaoxi).setOnClickListener { requestFriend(userId) }

        // Events tagged "circle_friends_remove" carry a user id string as content; the
        // subscription is created with this activity passed to with().
        RxBus.get()
                .with(this)
                .tag("circle_friends_remove")
                .onNext(object : Consumer<Any> {
                    @Throws(Exception::class)
                    override fun accept(rxEvent: Any) {
                        // The payload is cast unchecked; anything that is not an RxEvent throws
                        // ClassCastException here.
                        removeFriend(rxEvent as RxEvent<String>)
                    }

                    private fun removeFriend(rxEvent: RxEvent<String>) {
                        val userId = rxEvent.content

                        // Only the first post whose "auid" matches is removed, because of the
                        // break; further posts by the same user stay until another event or a
                        // reload. An entry without "auid" throws NullPointerException on asString.
                        val iterator = adapter.data.iterator()
                        while (iterator.hasNext()) {
                            val entity = iterator.next()
                            val jsonObject = entity.data
                            if (jsonObject!!.get("auid").asString == userId) {
                                iterator.remove()
                                adapter.notifyDataSetChanged()
                                break
                            }
                        }
                        // The list is redrawn at the removal and again 100 ms after it.
                        ThreadUtil.runDelayed(object : Runnable {
                            override fun run() {
                                adapter.notifyDataSetChanged()
                            }
                        }, 100)
                    }
                })
                .create()
    }

    fun onViewsReady() {
        loadData()
    }

    /**
     * With totalPage 3: a refresh sets page 1, load-more moves it to 2 and then 3, and the next
     * load-more returns at once without a request or touching the refresh state.
     */
    override fun loadData() {
        if (!loadingMore) {
            page = 1
        } else {
            if (loadingMore && page < totalPage) {
                page++
            } else {
                return
            }
        }
        // Refresh stays disabled while the request runs; onNext with a non-null body and onError
        // turn it back on.
        refresh_la.isEnabled = false
        val api = ApiClient.getRetrofit().create(ApiService.CircleApi::class.java)
        api.getFriendCircle(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<MsgStateVO>(activity) {
                    override fun onNext(vo: MsgStateVO?) {
                        super.onNext(vo)
                        if (vo != null) {
                            refresh_la.isEnabled = true
                            refresh_la.isRefreshing = false
                            // A refresh empties the list with setNewData(null) before the new
                            // posts are appended; a load-more keeps the existing posts and appends
                            // to them.
                            if (loadingMore) {
                                adapter.loadMoreComplete()
                            } else {
                                adapter.setNewData(null)
                            }
                            // userinfo may be absent. Avatar, name and gender are updated only
                            // when "user" is present, but the intro is always set, and a null
                            // intro leaves the TextView empty.
                            val userinfoo = vo!!.data?.getAsJsonObject("userinfo")
                            val userName = userinfoo?.get("user")?.asString
                            val userPk = userinfoo?.get("pk")?.asInt
                            if (userName != null) {
                                val user = EaseUser(userName)
                                user.avatar = userinfoo!!.get("headimg")?.asString
                                user.nick = userinfoo!!.get("realname")?.asString
                                user.gender = userinfoo!!.get("gender").asInt
                                ImageLoader.load(activity, homeListHead.findViewById<ImageView>(R.id.img_head), user.avatar)

                                title_bar.setTitle(user.nick)
                                // Gender 2 selects girl_c; every other value, including 0 and 1,
                                // selects boy_c.
                                when (user.gender) {
                                    0 -> {
                                        homeListHead.findViewById<ImageView>(R.id.sex_iv).setImageDrawable(resources.getDrawable(R.drawable.boy_c))
                                    }
                                    1 -> {
                                        homeListHead.findViewById<ImageView>(R.id.sex_iv).setImageDrawable(resources.getDrawable(R.drawable.boy_c))
                                    }
                                    2 -> {
                                        homeListHead.findViewById<ImageView>(R.id.sex_iv).setImageDrawable(resources.getDrawable(R.drawable.girl_c))
                                    }
                                    else -> {
                                        homeListHead.findViewById<ImageView>(R.id.sex_iv).setImageDrawable(resources.getDrawable(R.drawable.boy_c))
                                    }
                                }
                                title_bar.setTitle(user.nick)
                            }
                            homeListHead.findViewById<TextView>(R.id.tv_content).text = userinfoo?.get("intro")?.asString
                            // Each counter is read without a null check, so a digitalinfo object
                            // missing any of these keys throws. getalong is a float, so 4.5 shows
                            // as "4.5" and 4 shows as "4.0".
                            val JsonObject = userinfoo?.getAsJsonObject("digitalinfo")
                            if (JsonObject != null) {
                                val score = JsonObject!!.get("score").asInt
                                val songcount = JsonObject.get("songcount").asInt
                                val intimatecount = JsonObject.get("intimatecount").asInt
                                val date_days = JsonObject.get("date_days").asInt
                                val getalong = JsonObject.get("getalong").asFloat
                                val interactive_count = JsonObject.get("interactive_count").asInt
                                val teach_count = JsonObject.get("teach_count").asInt
                                val illustration_count = JsonObject.get("illustration_count").asInt

                                homeListHead.findViewById<TextView>(R.id.tv_number_rqz).text = score.toString()
                                homeListHead.findViewById<TextView>(R.id.tv_number_gqs).text = songcount.toString()
                                homeListHead.findViewById<TextView>(R.id.tv_number_qmd).text = intimatecount.toString()
                                homeListHead.findViewById<TextView>(R.id.tv_number_rsts).text = date_days.toString()
                                homeListHead.findViewById<TextView>(R.id.tv_number_xcxs).text = getalong.toString()
                                homeListHead.findViewById<TextView>(R.id.tv_number_hdcs).text = interactive_count.toString()
                                homeListHead.findViewById<TextView>(R.id.tv_number_tjjs).text = teach_count.toString()
                                homeListHead.findViewById<TextView>(R.id.tv_number_tjk).text = illustration_count.toString()
                            }
                            adapter.setUserInfo(userinfoo)
                            // Each article becomes one ItemEntity appended after the current data;
                            // an element that is not a JSON object makes asJsonObject throw.
                            val array = vo!!.data.get("articlelist").asJsonArray
                            for (item in array) {
                                adapter.addData(CircleFriendsAdapter.ItemEntity(data = item.asJsonObject))
                            }

                            // Load-more ends once the page just loaded is the last one, for
                            // example page 2 of 2. Fewer than 3 entries in adapter.data passes
                            // true to loadMoreEnd.
                            totalPage = vo!!.data.get("totalpage").asInt
                            if (page >= totalPage) {
                                if (adapter.data.size < 3) {
                                    adapter.loadMoreEnd(true)
                                } else {
                                    adapter.loadMoreEnd()
                                }
                            }
                        }
                    }

                    // A failed load-more steps page back, so after page 2 fails, page returns to 1
                    // and the next load-more asks for page 2 again. A failed first load or refresh
                    // leaves the list unchanged.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        refresh_la.isEnabled = true
                        refresh_la.isRefreshing = false
                        if (loadingMore) {
                            adapter.loadMoreFail()
                            page--
                        }
                    }
                })
    }

    /**
     * The loading dialog stays shown until the request answers; both onNext and onError dismiss
     * it.
     */
    fun requestFriend(userId: String){
        loadingDialog.show()
        val myUserId = App.instance.currentUsername
        val chatRoomApi = ApiClient.getRetrofit().create(ApiService.ChatRoomApi::class.java)
        chatRoomApi.addFriendRequest(userId, myUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<MsgStateVO>(activity) {
                    override fun onNext(vo: MsgStateVO?) {
                        super.onNext(vo)
                        loadingDialog.dismiss()
                        if (vo != null) {
                            // Only codes 200 and 500 are acted on; any other code just closes the
                            // dialog.
                            when (vo.code) {
                                200 -> {
                                    val docotorName = vo.data.get("user").asString
                                    val doctor = EaseUser(docotorName)
                                    doctor.nick = vo.data.get("realname").asString
                                    doctor.avatar = vo.data.get("headimg").asString
                                    doctor.gender = vo.data.get("gender").asInt
                                    // The returned profile is stored through App.instance.saveUser
                                    // before the chat screen opens for that user name.
                                    App.instance.saveUser(doctor)
                                    // An empty roomId, meaning no chat room was passed in, skips
                                    // leaving a room; otherwise that room is left before the chat
                                    // opens.
                                    if (roomId != "") {
                                        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId)
                                    }
                                    startActivity(IntentHelper.prepare(ChatActivity.createUserIntent(activity, docotorName)))
                                }
                                500 -> Log.e("error", "服务器异常")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                    }
                })
    }
}
