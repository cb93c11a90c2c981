/*
 * Shows a forum board's management screen as one RecyclerView list: a board header, the moderator
 * (版区巨佬) rows, the vice moderator (版区大佬) rows, apply buttons, and then the board's followers. The
 * flow runs as a chain. loadBoardDetail appends the header and works out the viewer's role in
 * populateBoard. A logged-in moderator or vice moderator first goes through checkWithServerTime
 * and checkApplyStatus; everyone else skips them. populateModerators then appends the staff rows
 * and ends by calling loadMembers. Adapter clicks store the target id, action, role and position
 * in fields, then open InputActivity for a result. onActivityResult routes that text to the resign
 * chain (submitWithServerTime, then submitResign) or to removeMember. The fields nonce, timestamp,
 * type and message are written just before the sign functions read them.
 */
package com.selmerio.yanxi.view.community.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.KeyEvent
import com.igexin.sdk.PushManager
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.NewCommunityAdminManageActivityBinding
import com.selmerio.yanxi.entity.net.BoardDetailBean
import com.selmerio.yanxi.entity.net.BoarderApplyCheck
import com.selmerio.yanxi.entity.net.Data
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.NormalPerson
import com.selmerio.yanxi.entity.net.ServerTime
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.community.adapter.AdminManageAdapter
import com.selmerio.yanxi.view.community.bean.AdminBean
import com.selmerio.yanxi.view.community.bean.AdminManageUser
import com.selmerio.yanxi.view.community.bean.BoardInfoBean
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.Subscriber

/**
 * initEvent sets callbacks on adapter, which is lateinit and only created in initStart, so
 * initStart must have run before initEvent.
 */
class AdminManageActivity : BaseActivity(), ViewLifecycle {


    companion object {
        private const val KEY_SONG = "song"

        /**
         * The "boardId" extra key must match the one initStart reads; the modeId argument becomes
         * boardId there.
         */
        fun createIntent(context: Context, modeId: Long): Intent {
            val intent = Intent(context, AdminManageActivity::class.java)
            intent.putExtra("boardId", modeId)
            return intent
        }
    }

    /**
     * Backs the adapter directly, and rows are only ever appended in the order header, moderators,
     * vice moderators, members. Adapter click positions index into this list, which is what
     * removeAt and the partial update in submitResign rely on.
     */
    private lateinit var listData: MutableList<AdminBean>//数据源


    //存储版区id，和用户id，正在操作的条目id，点击的小按钮类型
    private var boardId: Long = 0//版区id
    private var id: Long = 0//被操作用户id
    private var position: Int = 0//点击条目位置
    /**
     * Set in populateBoard by matching the logged-in uid against both staff lists. The vice
     * moderator loop runs second, so a uid found in both lists leaves role at 2.
     */
    private var role: Int = 3//判断本人权限（默认为3，游客权限）0无用途 1版主，2小版主，3游客,

    private lateinit var binding: NewCommunityAdminManageActivityBinding

    /**
     * binding is lateinit and assigned here; every member that reaches views goes through it, so
     * it must be set before anything else touches the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_newcommunity_adminmanage)
        builderInit()
    }

    override fun initStart() {

        //注册EVentbus信息
        bindEventBus(BoardEventSubscriber())
        // The client id is only logged; a null id is printed as "空的".
        val cid = PushManager.getInstance().getClientid(application)
        Log.i("sdf", "获取手机的cid===" + (cid ?: "空的"))
        boardId = intent.getLongExtra("boardId", 0)
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actMusicTb)

        // The adapter wraps this same listData instance, so later add/remove calls plus a notify
        // call are enough to refresh the screen.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        listData = mutableListOf()
        adapter = AdminManageAdapter(this, listData)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Starts the load chain; the header, staff rows and members all follow from this one call.
     */
    @SuppressLint("MissingPermission")
    override fun initView() {

        loadBoardDetail()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun initEvent() {

        // Same exit as the back key in onKeyDown: finishAfterTransition on API 21 and up, plain
        // finish below that.
        binding.actMusicTb.binding.imgBack.onClick {
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition()
            } else {
                finish()
            }
        }

        //各个按钮的点击事件
        adapter.onButtonClick = {
            LogUtil.log("点击申请版主按钮" + it)
            if (activity.userPreferences.isLogin) {

                // Guests are sent to login instead; logged-in users open the notice screen with
                // boardId and the value the adapter passed.
                startActivity(ApplyForBoardNoticeActivity.createIntent(activity, boardId, it))

            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }
        //顶替，辞职和开除的点击事件
        adapter.onItemClick = { id, type_btn, type, position ->
            this.id = id
            actionType = type_btn
            roleType = type
            this.position = position

            LogUtil.log("点击小按钮按钮$id==$type_btn")
            if (this.userPreferences.isLogin) {
                // type_btn 0 means resign and any other value means fire. Both share requestCode,
                // so onActivityResult tells them apart only by the actionType stored just above.
                if (type_btn == 0) {
                    startActivityForResult(InputActivity.createIntent(this, "请输入辞职理由", "辞职申请"), requestCode)
                } else {
                    startActivityForResult(InputActivity.createIntent(this, "请输入开除理由", "开除TA"), requestCode)
                }
            } else {
                startActivity(LoginActivity.createIntent(activity))
            }
        }
        //整个条目的点击事件
        adapter.onUserClick = { user_id, userName ->

            LogUtil.log("条目点击事件$user_id==$userName")
            startActivity(HeInfoActivity.createIntentWithUid(activity, user_id))
        }
    }

    //辞职提交或者开除时返回数据
    private var actionType: Int = 0
    /**
     * Carries the role type of the clicked row into submitWithServerTime, where it becomes the
     * signed "position" value.
     */
    private var roleType: Int = 0

    /**
     * Acts only on RESULT_OK with a non-null Intent. The reason text comes from the "content"
     * extra. actionType 0 goes through the server-time step to submitResign; anything else calls
     * removeMember with the stored id and position.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            val content = data.getStringExtra("content")
            if (actionType == 0) {
                submitWithServerTime(actionType, roleType, content, position)
            } else {
                removeMember(id, content, position)
            }

        }
    }

    override fun initFinish() {

    }

    //-----------------------------------------------------------
    private var nonce: Long = 0//临时时间戳值
    private var timestamp: Long = 0//临时时间服务器时间戳
    /**
     * Only assigned in submitResign, before signSubmit reads it; signSubmit must not run before
     * that.
     */
    private lateinit var message: String
    private var type: Int = 0//任职的类型，1申请版主，2申请小版主，0无用
    /**
     * One request code serves both the resign and the fire input screens.
     */
    private val requestCode: Int = 2//请求提交辞职或开除的requestCode

    //条目适配器数据
    private lateinit var adapter: AdminManageAdapter

    /**
     * Shows the loading dialog, which stays up across populateBoard and the status check until
     * populateModerators or an error path dismisses it. Any failure here closes the screen,
     * because nothing can be shown without board details.
     */
    private fun loadBoardDetail() {
        loadingDialog.show()
        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java)
                .getBoardDetail(boardId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<BoardDetailBean> {
                    override fun onNext(value: BoardDetailBean) {
                        // Needs both code 200 and non-null data; either miss toasts, finishes and
                        // dismisses the dialog.
                        if (value.code == 200) {
                            if (value.data != null) {
                                populateBoard(value.data!!)
                            } else {
                                toast("数据获取失败")
                                finish()
                                loadingDialog.dismiss()
                            }
                        } else {
                            toast(value.msg.toString())
                            finish()
                            loadingDialog.dismiss()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Hands the subscription to addDisposable alongside bindToLifecycle, the
                        // same way every request in this class does.
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        toast("获取详情失败")
                        finish()
                    }

                })
    }

    /**
     * Appends the header row (type 1) first. It then sets role and picks the path. Example: a
     * logged-in user whose uid is in moderators gets role 1, so checkWithServerTime(2, t) runs; a
     * vice moderator gets role 2 and type 1. A guest, or anyone not logged in, goes straight to
     * populateModerators with isApply 0.
     */
    private fun populateBoard(t: BoardDetailBean.Data) {
        listData.add(AdminBean().setBoardInfo(BoardInfoBean(t.cover, t.name, t.follow_cnt, t.essay_cnt, t.intro)).setType(1))

        val moderators = t.moderators//存放版主的集合
        val vice_moderators = t.vice_moderators//存放小版主的集合

        moderators.forEach {
            if (it.uid == this.userPreferences.uid) {
                role = 1//授权本人为版主
                // return@forEach only ends the current lambda call, so the loop still visits every
                // element; role simply gets set to 1 again on any later match.
                return@forEach
            }
        }
        vice_moderators.forEach {
            if (it.uid == this.userPreferences.uid) {
                role = 2//授权本人为小版主
                return@forEach
            }
        }
        //先判断是否登录
        if (this.userPreferences.isLogin) {
            // Only roles 1 and 2 need the apply-status check, because only they can have a pending
            // resignation.
            if (role < 3) {
                checkWithServerTime(if (role == 1) 2 else 1, t)
            } else {
                populateModerators(t, 0)
            }
        } else {
            populateModerators(t, 0)
        }
    }

    /**
     * The final step of the load chain, so member rows always land after the staff rows. A non-200
     * reply or an error closes the screen.
     */
    private fun loadMembers() {
        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java)
                .getBoardFollowers(boardId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<NormalPerson> {
                    override fun onNext(value: NormalPerson) {
                        if (value.code == 200) {
                            appendMembers(value.data)
                        } else {
                            toast(value.msg.toString())
                            finish()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        toast("获取版区成员失败")
                        finish()
                    }

                })
    }

    //装载版区成员到列表
    private fun appendMembers(members: List<Data>?) {
        // A null list adds nothing and skips the notify; an empty list still triggers a harmless
        // full refresh.
        if (null != members) {
            for (member in members) {
                // Member rows are type 2 with typeUser 3 and the label 成员. No button name or
                // showNum is set, so they use the bean's defaults.
                listData.add(AdminBean().setType(2)
                        .setManageUser(AdminManageUser()
                                .setId(member.uid)
                                .setUserName(member.uname)
                                .setTypeName("成员")
                                .setUserHead(member.headimg)
                                .setVipType(member.v_type)
                                .setVipName(member.v_type_name)
                                .setVipIcon(member.v_type_icon)
                                .setTypeUser(3)

                        )
                )
            }
            adapter.notifyDataSetChanged()
        }

    }


    //获取服务器时间，申请辞职
    private fun submitWithServerTime(userAction: Int, type: Int, message: String, position: Int) {
        loadingDialog.show()
        RetrofitHolder.getApiRetrofit().create(ApiService.TimeApi::class.java)
                .getServerTime()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<ServerTime> {
                    override fun onNext(value: ServerTime) {
                        if (value.code == 200) {
                            val serverTime = value.data
                            if (userAction == 0) {//辞职操作
                                submitResign(serverTime, type, message, position)
                            } else {//开除人操作
                                loadingDialog.dismiss()
                            }
                        } else {
                            loadingDialog.dismiss()
                            toast("获取服务器数据失败请重试")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        toast("获取服务器数据失败请重试")
                    }

                })
    }


    //开除某人
    private fun removeMember(id: Long, message: String, position: Int) {
        loadingDialog.show()
        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java)
                .fireBoarder(boardId, id, message)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(value: MsgStateVO) {
                        loadingDialog.dismiss()
                        if (value.code == 200) {
                            toast("开除成功")
                            //移除此条目
                            if (position < listData.size) {
                                listData.removeAt(position)
                                adapter.notifyDataSetChanged()
                            }
                        } else {
                            toast(value.msg.toString())
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        toast("开除失败")
                        loadingDialog.dismiss()
                    }

                })
    }

    //辞职申请
    private fun submitResign(serverTime: Long, type: Int, message: String, position: Int) {
        this.type = type
        //计算随机数
        nonce = CryptoUtils.nonce()
        timestamp = serverTime
        this.message = message
        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java)
                .designBoard(boardId, type, message, nonce, timestamp, signSubmit())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onNext(value: MsgStateVO) {
                        loadingDialog.dismiss()
                        if (value.code == 200) {
                            //但前显示为正常状态，目前先置为审核中
                            listData[position].manageUser!!.setVip(false).setButtonName("审核中")
                            adapter.notifyItemChanged(position, "change")
                        } else {
                            toast(value.msg.toString())
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        toast("申请离职失败")
                        loadingDialog.dismiss()
                    }
                })
    }


    //获取服务器时间，校验当前登录用户的申请状态
    private fun checkWithServerTime(type: Int, t: BoardDetailBean.Data) {
        RetrofitHolder.getApiRetrofit().create(ApiService.TimeApi::class.java)
                .getServerTime()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<ServerTime> {
                    override fun onNext(value: ServerTime) {
                        if (value.code == 200) {
                            val server_time = value.data
                            checkApplyStatus(type, server_time, t)
                        } else {
                            loadingDialog.dismiss()
                            toast("获取服务器数据失败请重试")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        toast("获取服务器数据失败请重试")
                    }

                })
    }

    /**
     * Sets type, nonce and timestamp before signApplyCheck reads them as an argument of
     * checkBoarderApply. A 200 reply passes is_apply on to populateModerators; other replies toast
     * and dismiss.
     */
    private fun checkApplyStatus(type: Int, server_time: Long, t: BoardDetailBean.Data) {
        this.type = type
        //计算随机数
        nonce = CryptoUtils.nonce()
        timestamp = server_time

        RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java)
                .checkBoarderApply(boardId, type, nonce, timestamp, signApplyCheck())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<BoarderApplyCheck> {
                    override fun onNext(value: BoarderApplyCheck) {
                        if (value.code == 200) {
                            //1待审核0审核不通过 可以进行重新申请
                            val isApply = value.is_apply//0申请审核不通过，1是申请中
                            populateModerators(t, isApply)
                        } else {
                            toast(value.msg.toString())
                            loadingDialog.dismiss()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                    }
                })
    }

    /**
     * Dismisses the dialog first, since every load path ends here. It builds staff rows from role
     * and isApply: isApply 0 gives the viewer's own row a 申请离职 button with setVip(true), and any
     * other value shows 审核中 with setVip(false).
     */
    private fun populateModerators(t: BoardDetailBean.Data, isApply: Int) {
        loadingDialog.dismiss()
        val moderators = t.moderators//存放版主的集合
        LogUtil.log("获取版主信息==" + moderators.toString())
        val vice_moderators = t.vice_moderators//存放小版主的集合
        LogUtil.log("获取小版主信息==" + vice_moderators.size)
        moderators.forEach {
            LogUtil.log("获取版主信息==" + it.toString())
            var adminManageUser = AdminManageUser()//用户信息的javabean
            adminManageUser.setId(it.uid)
                    .setUserName(it.uname)
                    .setTypeName("版区巨佬")
                    .setVipType(it.v_type)
                    .setVipName(it.v_type_name)
                    .setVipIcon(it.v_type_icon)
                    .setUserHead(it.headimg)
                    .setTypeUser(2)
            // Only a logged-in moderator sees a button on a moderator row, and only on their own
            // row; every other viewer gets showNum false on all moderator rows.
            when (role) {
                1 -> {//当前用户为版主
                    //先判断是否登录
                    if (!this.userPreferences.isLogin) {//未登陆

                        adminManageUser.setShowNum(false)
                    } else {//已登陆进一步判断
                        if (it.uid == this.userPreferences.uid) {
                            if (isApply == 0) {
                                adminManageUser.setShowNum(true).setVip(true)
                                adminManageUser?.setButtonName("申请离职")
                            } else {
                                adminManageUser.setShowNum(true).setVip(false)
                                adminManageUser?.setButtonName("审核中")
                            }
                        } else {//不显示
                            adminManageUser.setShowNum(false)
                        }

                    }
                }
                else -> {//当前用户为小版主或游客
                    adminManageUser.setShowNum(false)
                }
            }

            listData.add(AdminBean().setType(2).setManageUser(adminManageUser))
        }
        adapter.notifyDataSetChanged()

        // A moderator gets no apply row. Everyone else gets a placeholder row when no moderator
        // exists, followed by the apply-for-moderator button row (type 3, count 2).
        when (role) {

            1 -> {//当前用户为版主
                //不加申请按钮

            }
            else -> {//当前用户为小版主或游客
                if (moderators.size == 0) {
                    // The placeholder has empty name, head and button text and showNum false, so
                    // it shows only the 版区巨佬 label.
                    listData.add(AdminBean().setManageUser(AdminManageUser().setUserName("").setButtonName("").setTypeName("版区巨佬").setShowNum(false).setUserHead("").setTypeUser(1)).setType(2))
                }
                listData.add(AdminBean().setTvButton("申请成为版区巨佬").setType(3).setCount(2))
                adapter.notifyDataSetChanged()
            }
        }

        vice_moderators.forEach {
            var adminManageUser = AdminManageUser()//用户信息的javabean
            adminManageUser.setId(it.uid)
                    .setUserName(it.uname)
                    .setVipType(it.v_type)
                    .setVipName(it.v_type_name)
                    .setVipIcon(it.v_type_icon)
                    .setTypeName("版区大佬")
                    .setUserHead(it.headimg)
                    .setTypeUser(1)
            // A moderator sees 开除TA on every other vice moderator row and the resign/审核中 button on
            // their own. Example: role 1 with vice moderators A and B, neither being the viewer,
            // gives both rows 开除TA with showNum true. A vice moderator sees a button only on their
            // own row, and a guest sees none.
            when (role) {

                1 -> {//当前用户为版主
                    //先判断是否登录
                    if (!this.userPreferences.isLogin) {//未登陆

                        adminManageUser.setShowNum(false)
                    } else {//已登陆进一步判断
                        if (it.uid == this.userPreferences.uid) {

                            if (isApply == 0) {
                                adminManageUser.setShowNum(true).setVip(true)
                                adminManageUser?.setButtonName("申请离职")
                            } else {
                                adminManageUser.setShowNum(true).setVip(false)
                                adminManageUser?.setButtonName("审核中")
                            }
                        } else {
                            adminManageUser.setShowNum(true).setVip(true)
                            adminManageUser?.setButtonName("开除TA")
                        }

                    }
                }
                2 -> {//当前用户为小版主
                    //先判断是否登录
                    if (!this.userPreferences.isLogin) {//未登陆

                        adminManageUser.setShowNum(false)
                    } else {//已登陆进一步判断
                        if (it.uid == this.userPreferences.uid) {
                            if (isApply == 0) {
                                adminManageUser.setShowNum(true).setVip(true)
                                adminManageUser?.setButtonName("申请离职")
                            } else {
                                adminManageUser.setShowNum(true).setVip(false)
                                adminManageUser?.setButtonName("审核中")
                            }
                        } else {//不显示
                            adminManageUser.setShowNum(false)
                        }

                    }

                }
                else -> {//当前用户为游客
                    adminManageUser.setShowNum(false)
                }


            }

            listData.add(AdminBean().setType(2).setManageUser(adminManageUser))
        }
        adapter.notifyDataSetChanged()

        // Only guests (role 3) get the vice moderator placeholder and apply row. A vice moderator
        // already received the moderator apply button above.
        when (role) {

            1, 2 -> {//当前用户为版主或小版主
                //不加申请按钮
            }
            else -> {//当前用户为游客

                if (vice_moderators.size == 0) {
                    listData.add(AdminBean().setManageUser(AdminManageUser().setUserName("").setButtonName("").setTypeName("版区大佬").setShowNum(false).setUserHead("").setTypeUser(2)).setType(2))
                }
                // The apply-for-vice-moderator button row uses type 3 with count 1, while the
                // moderator button uses count 2.
                listData.add(AdminBean().setTvButton("申请成为版区大佬").setType(3).setCount(1))
                adapter.notifyDataSetChanged()

            }
        }
        // Called last so the follower rows are appended after all staff and button rows.
        loadMembers()
    }

    //校验申请职位请求中所需要的sign
    private fun signApplyCheck(): String {
        // Concatenates key names with their values in alphabetical key order, then a constant
        // suffix, and hashes the result with CryptoUtils.md5. Example: boardId 5, nonce 123, type
        // 1, timestamp 1000 gives "fid5nonce123position1timestamp1000" plus the suffix.
        val raw = "fid" + boardId + "nonce" + nonce + "position" + type + "timestamp" + timestamp + "YOUR_SIGN_SECRET"
        return CryptoUtils.md5(raw)
    }

    //提交辞职申请请求中所需要的sign
    private fun signSubmit(): String {
        // Same layout as signApplyCheck, with "message" and the reason text placed between fid and
        // nonce. The fields must hold exactly the values sent in designBoard, or the two will not
        // match.
        val raw = "fid" + boardId + "message" + message + "nonce" + nonce +
                "position" + type + "timestamp" + timestamp +
                "YOUR_SIGN_SECRET"

        return CryptoUtils.md5(raw)
    }

    override fun onResume() {
        super.onResume()
        // Page-start analytics keyed by the class's simple name, paired with the page-end call in
        // onPause.
        MobclickAgent.onPageStart(this::class.java.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    //EventBus事件订阅者，收到事件后重新加载列表
    inner class BoardEventSubscriber {
        @Subscriber
        fun onEvent(event: LoginStateEvent) {
            // The list is cleared and the view notified before reloading, so the full rebuild does
            // not append a second copy of every row.
            listData.clear()
            adapter.notifyDataSetChanged()
            loadBoardDetail()
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Build.VERSION.SDK_INT >= 21) {
                finishAfterTransition()
            } else {
                finish()
            }
        }
        return true
    }


}
