/*
 * Lists pending board-role applications for one message id, ten per page, and lets the reviewer
 * approve or refuse each one. The list request and the audit request both go through signed.
 * signed first fetches the server time, then builds the real call with a fresh nonce and that
 * time, both of which also go into an MD5 signature. Pull-to-refresh resets page to 1, while
 * load-more reuses the current page, which moves forward only after a successful response.
 */
package com.selmerio.yanxi.view.message.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityPermissionauditBinding
import com.selmerio.yanxi.entity.net.BoardsApplyList
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.ServerTime
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.view.message.adapter.PermissionAuditRecyclerAdapter
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

//版委/版编申请审核
class PermissionAuditActivity : BaseActivity(), ViewLifecycle {

    lateinit var binding: ActivityPermissionauditBinding
    /**
     * Read from the intent in initStart; it is 0 when the extra is absent.
     */
    private var msgid = 0
    /**
     * Next page to fetch; after each successful load it is one past the page just shown.
     */
    private var page = 1
    private val perpage = 10
    private val adapter = PermissionAuditRecyclerAdapter(ArrayList<BoardsApplyList.Data.DataBean>())

    companion object {
        const val MSGID = "msgid"
        fun createIntent(context: Context, msgid: Int): Intent =
                Intent(context, PermissionAuditActivity::class.java).putExtra(MSGID, msgid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_permissionaudit)
        builderInit()
    }

    override fun initStart() {
        msgid = intent.getIntExtra(MSGID, 0)
    }

    override fun initView() {
        binding.titleBar.setTitle("申请审核")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
    }

    override fun initEvent() {
        binding.titleBar.setLeftLayoutClickListener { onBackPressed() }
        binding.smartRefreshLayout.setOnRefreshListener {
            page = 1
            loadApplies()
        }
        adapter.setOnLoadMoreListener({ loadApplies() }, binding.recyclerView)
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position) as BoardsApplyList.Data.DataBean
            when (view.id) {
                R.id.act_permissionaudit_rv_item_iv_photo, R.id.act_permissionaudit_rv_item_tv_uname ->
                    startActivity(HeInfoActivity.createIntentWithUid(activity, item.user.uid))
                R.id.act_permissionaudit_rv_item_tv_pass -> audit(item, 1, position)
                R.id.act_permissionaudit_rv_item_tv_refuse -> audit(item, 0, position)
            }
        }
    }

    override fun initFinish() {
        loadApplies()
    }

    //带服务器时间签名的请求
    private fun <T> signed(request: (nonce: Long, timestamp: Long) -> Observable<T>): Observable<T> =
            RetrofitHolder.getApiRetrofit().create(ApiService.TimeApi::class.java).getServerTime()
                    .flatMap { t: ServerTime -> request(CryptoUtils.nonce(), t.data) }
                    .compose(bindToLifecycle<T>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The signature joins key-value pairs in alphabetical key order (msgid, nonce, page, perpage,
     * timestamp), using the same nonce and timestamp that are sent as parameters. page is read
     * when the call is built, after the time arrives, so the signed page matches the page sent.
     */
    private fun loadApplies() {
        signed { nonce, timestamp ->
            RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).getBoardApplyList(msgid, page, perpage, nonce, timestamp,
                    CryptoUtils.md5("msgid" + msgid + "nonce" + nonce + "page" + page + "perpage" + perpage + "timestamp" + timestamp + "YOUR_SIGN_SECRET"))
        }.subscribe(object : AuthObserver<BoardsApplyList> {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                binding.smartRefreshLayout.finishRefresh()
                // Only a failed load-more is marked on the footer; a failed first page just stops
                // the refresh.
                if (page > 1) adapter.loadMoreFail()
            }

            override fun onNext(value: BoardsApplyList) {
                binding.smartRefreshLayout.finishRefresh()
                if (value.code != 200) {
                    toast(value.msg)
                    return
                }
                // Page 1, including the first page after a refresh, replaces the list; later pages
                // close the load-more footer and are appended.
                if (page == 1) adapter.setNewData(value.data.data.toMutableList()) else {
                    adapter.loadMoreComplete()
                    adapter.addData(value.data.data)
                }
                // Example with totalpage 3: loading pages 1 and 2 leaves paging open, and loading
                // page 3 ends it. The argument is true when the whole list holds fewer than 10
                // rows.
                if (page >= value.data.totalpage) adapter.loadMoreEnd(adapter.data.size < perpage)
                // Advanced only on a code-200 response, so a page that failed is asked for again
                // on the next load-more.
                page++
            }
        })
    }

    //op 1通过 0拒绝
    private fun audit(item: BoardsApplyList.Data.DataBean, op: Int, position: Int) {
        // The dialog stays up until the audit answers or fails.
        loadingDialog.show()
        // The audit signature uses the keys msgid, nonce, op, timestamp and vid in alphabetical
        // order. It puts the applicant's uid under vid, and uses the item's own msgid rather than
        // the screen's.
        signed { nonce, timestamp ->
            RetrofitHolder.getApiRetrofit().create(ApiService.ForumApi::class.java).passBoardApply(item.msgid, item.user.uid, op, nonce, timestamp,
                    CryptoUtils.md5("msgid" + item.msgid + "nonce" + nonce + "op" + op + "timestamp" + timestamp + "vid" + item.user.uid + "YOUR_SIGN_SECRET"))
        }.subscribe(object : AuthObserver<MsgStateVO> {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                loadingDialog.dismiss()
                toast("审核失败")
            }

            override fun onNext(value: MsgStateVO) {
                loadingDialog.dismiss()
                // On success the row is removed at the position captured when it was tapped; on
                // any other code the row stays and the message is shown.
                if (value.code == 200) adapter.remove(position) else toast(value.msg.toString())
            }
        })
    }
}
