/*
 * Shows a user's song works in a three-column grid, paged from the server 18 at a time, with
 * pull-to-refresh and load-more. The uid comes in through the createIntent extra and is read in
 * initStart. It decides whether the owner's edit/delete menu appears and which analytics page name
 * is logged. The flags isEditor, isDelete and isSelect on the adapter's beans hold the current
 * mode: the popup menu sets them, the item click listener reads them, and loadWorks copies them
 * onto newly loaded rows. Deleting joins the selected pks, calls the delete API, reloads from page
 * one and skips the player past a deleted song that is playing.
 */
package com.selmerio.yanxi.view.myinformation.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityWorksmoreBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.UserWorkVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.view.activity.SongMakeEditActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.myinformation.adapter.MyWorksRecyclerAdapter
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class WorksMoreActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, ViewLifecycle {

    lateinit var binding: ActivityWorksmoreBinding

    /**
     * Empty-list placeholder, inflated on first access and then reused; its button is hidden
     * because there is nothing to retry.
     */
    val NO_DATA: LayoutEmptyViewBinding by lazy {
        val viewWorksBind = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        viewWorksBind.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        viewWorksBind.tvToast.text = "啥都还没有呀~"
        viewWorksBind.btnOk.visibility = View.GONE
        viewWorksBind
    }
    /**
     * Placeholder shown after a failed load. Its retry button switches the empty view back to
     * NO_DATA, resets page to 1 and reloads, so a retry always starts from the first page.
     */
    val ERROR_NETWORK: LayoutEmptyViewBinding by lazy {
        val viewWorksBind = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        viewWorksBind.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        viewWorksBind.tvToast.text = "糟糕！没网络！"
        viewWorksBind.btnOk.text = "重试"
        viewWorksBind.btnOk.onClick {
            val adapter: MyWorksRecyclerAdapter = binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter
            adapter.emptyView = NO_DATA.root
            page = 1
            loadWorks(uid)
        }
        viewWorksBind
    }

    /**
     * Next page to request. loadWorks increments it after each successful response, and refresh,
     * retry and a successful delete reset it to 1.
     */
    internal var page = 1
    /**
     * Owner of the shown works; it stays 0 if the intent carries no uid extra.
     */
    internal var uid = 0L


    companion object {

        internal var UID = "uid"
        /**
         * Stores the uid under the UID key, which initStart reads back with getLongExtra.
         */
        fun createIntent(context: Context, uid: Long): Intent {
            val intent = Intent(context, WorksMoreActivity::class.java)
            intent.putExtra(UID, uid)
            return intent
        }
    }

    /**
     * Routes a tap by the bean's mode flags. Outside edit mode it opens the player. In delete mode
     * it toggles isSelect and redraws. In plain edit mode it opens the song editor with the work's
     * pk.
     */
    private val itemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
            val bean = adapter.getItem(i) as UserWorkVO.ListBean
            if (bean.isEditor) {
                if (bean.isDelete) {
                    bean.isSelect = !bean.isSelect
                    adapter.notifyDataSetChanged()
                } else {
                    startActivity(SongMakeEditActivity.newIntent(activity, bean.pk, true))
                }
            } else {
                startActivity(SongPlayerActivity.createIntent(activity, bean.pk))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_worksmore)
        builderInit()
    }

    override fun initStart() {
        // uid has to be set here before initView compares it with the logged-in uid and before
        // onResume and onPause use it for analytics.
        uid = intent.getLongExtra(UID, 0)
        loadWorks(uid)
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actWorksmoreTb)
        // Only the owner gets tvAction2, which opens the edit/delete popup; for any other user
        // both toolbar actions are hidden.
        if (uid == activity.userPreferences.uid) {
            binding.actWorksmoreTb.binding.tvTitle.text = "我的作品"
            binding.actWorksmoreTb.binding.tvAction2.visibility = View.VISIBLE
            binding.actWorksmoreTb.binding.tvAction.visibility = View.GONE
            binding.actWorksmoreTb.binding.tvAction2.setOnClickListener {
                val view = layoutInflater.inflate(R.layout.act_worksmore_popup, null, false)
                val editor = view.findViewById<TextView>(R.id.act_worksmore_popup_tv_editor)
                val delete = view.findViewById<TextView>(R.id.act_worksmore_popup_tv_delete)
                val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // Dims the whole window to half opacity while the popup is open; the dismiss
                // listener restores full opacity.
                val lp = window.attributes
                lp.alpha = 0.5f
                window.attributes = lp
                popupWindow.setOnDismissListener {
                    //关闭时恢复窗口透明度
                    val lp = window.attributes
                    lp.alpha = 1f
                    window.attributes = lp
                }
                //设置可以触摸
                popupWindow.isTouchable = true
                //设置可以触摸PopupWindow以外的区域的时候，PopupWindow消失
                popupWindow.isOutsideTouchable = true
                //设置点击PopupWindow以外的区域的时候，PopupWindow消失
                popupWindow.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
                //把触摸事件分发给PopupWindow
                popupWindow.isFocusable = true
                popupWindow.showAsDropDown(binding.actWorksmoreTb.binding.tvAction2)

                // Edit mode: every bean gets isEditor true and isDelete false, so taps open the
                // editor. The toolbar swaps tvAction2 for tvAction, which exits the mode.
                editor.onClick {
                    val adapter = binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter
                    for (bean in adapter.data) {
                        bean.isEditor = true
                        bean.isDelete = false
                    }
                    binding.actWorksmoreLlDelete.visibility = View.GONE
                    binding.actWorksmoreTb.binding.tvAction.visibility = View.VISIBLE
                    binding.actWorksmoreTb.binding.tvAction2.visibility = View.GONE
                    adapter.notifyDataSetChanged()
                    popupWindow.dismiss()
                }

                // Delete mode: both flags are true so taps toggle selection, and the delete bar
                // appears at the bottom.
                delete.onClick {
                    val adapter = binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter
                    for (bean in adapter.data) {
                        bean.isEditor = true
                        bean.isDelete = true
                    }
                    binding.actWorksmoreLlDelete.visibility = View.VISIBLE
                    binding.actWorksmoreTb.binding.tvAction.visibility = View.VISIBLE
                    binding.actWorksmoreTb.binding.tvAction2.visibility = View.GONE
                    adapter.notifyDataSetChanged()
                    popupWindow.dismiss()
                }
            }
        } else {
            binding.actWorksmoreTb.binding.tvAction.visibility = View.GONE
            binding.actWorksmoreTb.binding.tvAction2.visibility = View.GONE
        }

        binding.actWorksmoreRv.layoutManager = GridLayoutManager(activity, 3)//设置3列
        // The adapter starts empty with NO_DATA as its empty view; rows arrive only through
        // loadWorks.
        val adapter = MyWorksRecyclerAdapter(R.layout.act_heinfo_rv_mywork_item, ArrayList<UserWorkVO.ListBean>(), false)
        adapter.emptyView = NO_DATA.root
        binding.actWorksmoreRv.adapter = adapter
        binding.actWorksmoreRv.addOnItemTouchListener(itemClickListener)
        // Load-more requests go to onLoadMoreRequested, which fetches whatever page number the
        // page field holds.
        adapter.setOnLoadMoreListener(this, binding.actWorksmoreRv)
        adapter.disableLoadMoreIfNotFullPage()
        binding.refreshLayout.setOnRefreshListener(this)
        binding.actWorksmoreTb.binding.laBack.onClick {
            finish()
        }
    }

    override fun initEvent() {
        // Asks for confirmation first. It then joins the pk of each selected bean with a trailing
        // comma (pks 12 and 15 give "12,15,") and passes the string to deleteWorks.
        binding.actWorksmoreLlDelete.onClick {
            val confirmDialog = ConfirmDialog(activity)
            confirmDialog.messageView.text = "删除后将不可恢复,\n你确定将删除所选作品吗？"
            confirmDialog.cancelView.onClick(handler = WorksMoreActivityFClosure(confirmDialog))
            confirmDialog.confirmView.onClick {
                val adapter = binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter
                var ids = ""
                for (bean in adapter.data) {
                    if (bean.isSelect) ids += bean.pk.toString() + ","
                }
                deleteWorks(ids)
                confirmDialog.dismiss()
            }

            confirmDialog.show()
        }

        // Leaves edit or delete mode: clears all three flags on every bean, hides the delete bar
        // and shows tvAction2 again.
        binding.actWorksmoreTb.binding.tvAction.onClick {
            binding.actWorksmoreTb.binding.tvAction2.visibility = View.VISIBLE
            binding.actWorksmoreTb.binding.tvAction.visibility = View.GONE
            val adapter = binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter
            for (bean in adapter.data) {
                bean.isEditor = false
                bean.isSelect = false
                bean.isDelete = false
            }
            adapter.notifyDataSetChanged()
            binding.actWorksmoreLlDelete.visibility = View.GONE
        }
    }

    override fun initFinish() {}

    /**
     * Pull-to-refresh reloads page 1 and switches load-more off while the first page is fetched.
     */
    override fun onRefresh() {
        page = 1
        val adapter = binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter
        adapter.setEnableLoadMore(false)
        loadWorks(uid)
    }

    override fun onLoadMoreRequested() {
        loadWorks(uid)
    }

    /**
     * Fetches one page of the user's works, 18 per request, for the current value of page. The
     * call is bound to the activity lifecycle and its results are delivered on the main thread.
     */
    fun loadWorks(uid: Long) {
        RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                .getUserSongListsPaged(uid, 4, 18, page)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<UserWorkVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // Registers the subscription so that dispose() in onDestroy can cancel it.
                        addDisposable(d)
                    }

                    override fun onNext(t: UserWorkVO) {
                        val adapter = binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter
                        // A null or empty list switches the empty view to NO_DATA, replacing the
                        // network error view left by an earlier failure.
                        if (t.list != null) {
                            if (t.list!!.size == 0) {
                                adapter.emptyView = NO_DATA.root
                            }
                        } else {
                            adapter.emptyView = NO_DATA.root
                        }
                        // Reads the first row already shown, before setNewData replaces it, so
                        // that new rows take on the current edit/delete mode. In delete mode, for
                        // example, new rows start with isDelete true.
                        val bean = adapter.getItem(0) as UserWorkVO.ListBean?
                        val list = t.list
                        if (bean != null && bean.isEditor) {
                            for (bean1 in list.orEmpty()) {
                                bean1.isEditor = bean.isEditor
                                bean1.isDelete = bean.isDelete
                            }
                        }
                        // Page 1 replaces the data and later pages are appended. A later page
                        // shorter than 18 ends paging: 7 rows on page 3 calls loadMoreEnd, while a
                        // full 18 allows another request.
                        if (page == 1) {
                            adapter.setNewData(list)
                        } else {
                            adapter.addData(list.orEmpty())
                            if (list.orEmpty().size < 18) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                        }
                        // The page advances only after a success, so a failed request is retried
                        // with the same page number.
                        page++
                        binding.refreshLayout.isRefreshing = false
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        val adapter = binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter
                        // On failure the network error view, with its retry button, becomes the
                        // empty view, and loadMoreEnd stops further paging.
                        adapter.emptyView = ERROR_NETWORK.root
                        adapter.loadMoreEnd()
                        binding.refreshLayout.isRefreshing = false
                    }
                })
    }

    fun deleteWorks(pks: String) {
        // An empty string means no bean was selected, so no request is sent.
        if (pks.isEmpty()) {
            toast("请选择你要删除的")
        } else {
            // The substring drops the trailing comma added in initEvent, turning "12,15," into
            // "12,15".
            RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                    .deleteMySong(pks.substring(0, pks.length - 1))
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(t: MsgStateVO) {
                            // Only code 200 counts as success; any other code leaves the list and
                            // the mode as they are.
                            if (t.code == 200) {
                                page = 1
                                val adapter = binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter
                                // Clears the mode flags on the first row. The reload copies flags
                                // from that row, so after this the new rows are not given edit
                                // flags.
                                val bean = adapter.getItem(0) as UserWorkVO.ListBean?
                                if (bean != null) {
                                    bean.isEditor = false
                                    bean.isDelete = false
                                }
                                binding.actWorksmoreTb.binding.tvAction.visibility = View.GONE
                                binding.actWorksmoreTb.binding.tvAction2.visibility = View.VISIBLE
                                binding.actWorksmoreLlDelete.visibility = View.GONE
                                loadWorks(uid)

                                //如果正在播放就切歌
                                val mediaPlayerManager = MediaPlayerManager.getInstance()
                                val playMusic = mediaPlayerManager.currentSong
                                var isSame = false
                                // Compares each id from the comma-separated pks with the current
                                // song's pk as a string. The empty piece after the trailing comma
                                // never matches, and a match counts only while the player is not
                                // idle.
                                for (id in pks.split(",")) {
                                    if (playMusic != null && id == playMusic.pk.toString() + "" && !mediaPlayerManager.isIdle) {
                                        isSame = true
                                    }
                                }
                                // A deleted song that is playing is skipped to the next track and
                                // removed from the stored play list.
                                if (isSame) {
                                    MediaPlayerManager.getInstance().next()
                                    val dbUtil = DBUtil.getInstance(activity)
                                    dbUtil.deletePlayList(playMusic.pk)
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            toast("删除失败")
                        }
                    })
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs page time under "MyWorks" for the owner and "OtherWorks" otherwise; onPause ends
        // the same page name.
        if (uid == userPreferences.uid) {
            MobclickAgent.onPageStart("MyWorks")

        } else {
            MobclickAgent.onPageStart("OtherWorks")
        }
    }

    override fun onPause() {
        super.onPause()
        if (uid == userPreferences.uid) {
            MobclickAgent.onPageEnd("MyWorks")

        } else {
            MobclickAgent.onPageEnd("OtherWorks")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the subscriptions that both network observers registered through addDisposable.
        dispose()
    }
}
