/*
 * Shows one list filled from one of two sources, picked by the type argument: pages of the user's
 * works fetched from the server, or song drafts read from the local cache DAO. Both sources reach
 * the same adapter through load, which refresh, load-more, deletion and resume all call. page is
 * the only paging state, and it moves forward only after a server page arrives, so load-more
 * always asks for the page after the last one shown. Deletion goes through a confirm dialog and
 * then reloads from page 1.
 */
package com.selmerio.yanxi.view.singsong.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.databinding.FragmentCorverMysongBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.UserWorkVO
import com.selmerio.yanxi.extenstions.songMakeCacheDAO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.SongMakeEditActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.singsong.adapter.MyWorkRecyclerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

/** The user's own songs paged from the server (type 0), or the songs left mid-edit, kept on the device (type 1). */
class MyWorkFragment : BaseFragment(), ViewLifecycle {
    companion object {
        /**
         * The type travels in the arguments so onCreateView can read it back; a fragment made
         * without this factory has no arguments, and the !! there throws.
         */
        fun newInstance(type: Int) = MyWorkFragment().apply { arguments = Bundle().apply { putInt(Keys.FragmentKeys.showType, type) } }
    }

    private lateinit var binding: FragmentCorverMysongBinding
    private lateinit var adapter: MyWorkRecyclerAdapter
    /**
     * 0 for server works, 1 for local drafts; fixed once onCreateView has run.
     */
    private var type = 0
    /**
     * Next server page to request; starts at 1 and becomes p + 1 after page p loads.
     */
    private var page = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        type = arguments!!.getInt(Keys.FragmentKeys.showType)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_corver_mysong, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {}

    override fun initView() {
        binding.mtMusicPlayer.visibility = View.GONE
        binding.fraCorverMysongRv.layoutManager = LinearLayoutManager(activity)
        // The flag is true when the adapter holds server works rather than drafts.
        adapter = MyWorkRecyclerAdapter(ArrayList(), type == 0)
        binding.fraCorverMysongRv.adapter = adapter
    }

    override fun initEvent() {
        // Pull-to-refresh always restarts from page 1, which replaces the list rather than
        // appending to it.
        binding.songRefreshLayout.setOnRefreshListener { load(1) }
        // Load-more asks for page, the one after the last page received.
        adapter.setOnLoadMoreListener({ load(page) }, binding.fraCorverMysongRv)
        // Only server works open the player; tapping a draft row does nothing here.
        adapter.setOnItemClickListener { _, _, position -> if (type == 0) startActivity(SongPlayerActivity.createIntent(activity, adapter.data[position].pk)) }
        adapter.setOnItemChildClickListener { _, v, position ->
            when (v.id) {
                // Both edit buttons open the editor with the item's pk and a flag that is true for
                // server works.
                R.id.fra_mysong_rv_item_tv_editor, R.id.fra_mysong_rv_item_tv_goeditor -> startActivity(SongMakeEditActivity.newIntent(activity, adapter.data[position].pk, type == 0))
                R.id.fra_mysong_rv_item_tv_delete_work -> confirmDelete(adapter.data[position].pk)
            }
        }
    }

    /** Asks first, then deletes the work on the server (or the draft on the device) and loads the list again. */
    private fun confirmDelete(pk: Long) {
        val dialog = ConfirmDialog(activity)
        dialog.messageView.text = "删除后将不可恢复,\n你确定将删除所选作品吗？"
        dialog.cancelView.onClick(handler = WorkDismissCoroutine(dialog))
        dialog.setListener(object : ConfirmDialog.ConfirmListener {
            override fun onDismiss() {}

            override fun onConfirm() {
                // A draft is removed from the local cache at once, and the list is rebuilt without
                // any request.
                if (type == 1) {
                    activity.songMakeCacheDAO.delete(pk)
                    return load(1)
                }
                RetrofitHolder.getApiRetrofit().create(RESTInterface.Personal::class.java)
                        .delMySong(pk.toString())
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<MsgStateVO> {
                            // Only a 200 code reloads the list from page 1; any other code leaves
                            // the list as it was and shows the server's message.
                            override fun onNext(value: MsgStateVO) = if (value.code == 200) load(1) else toast(value.msg.toString())
                        })
            }
        })
        dialog.show()
    }

    /** Works load once here; the drafts load in onResume, which also follows this first time. */
    override fun initFinish() {
        if (type == 0) load(1)
    }

    override fun onResume() {
        super.onResume()
        // Reading the cache on every resume picks up drafts saved or deleted on other screens
        // while this one was hidden.
        if (type == 1) load(1)
    }

    private fun load(p: Int) {
        if (type == 1) {
            // Drafts as the song-making screen's local page (SongMakePagerItemFragment type -1) reads them.
            adapter.setNewData(activity.songMakeCacheDAO.list.orEmpty().map { UserWorkVO.ListBean().apply { pk = it.pk!!; cover_name = it.mv_name; cover_cover = it.thumbnail ?: "" } })
            // The whole cache is shown in one go, so load-more is closed straight away; p is
            // ignored for drafts.
            adapter.loadMoreEnd()
            binding.songRefreshLayout.finishRefresh()
            return
        }
        // Requests 18 items of page p for the current user, passing type as the list type.
        RetrofitHolder.getApiRetrofit().create(RESTInterface.Personal::class.java)
                .getUserWorks(activity.userPreferences.uid, type, 18, p)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<UserWorkVO> {
                    override fun onNext(value: UserWorkVO) {
                        val list = value.list ?: ArrayList()
                        if (p == 1) adapter.setNewData(list) else adapter.addData(list)
                        // An empty page ends paging; a non-empty one, even if shorter than 18,
                        // leaves load-more open for another request.
                        if (list.isEmpty()) adapter.loadMoreEnd() else adapter.loadMoreComplete()
                        // For example, load(1) returning 18 items replaces the list and sets page
                        // to 2; a later load(2) returning none appends nothing, ends load-more and
                        // sets page to 3.
                        page = p + 1
                        binding.songRefreshLayout.finishRefresh()
                    }

                    override fun onError(e: Throwable) {
                        // After the base observer's own error handling, the refresh spinner and
                        // the load-more footer are both released so neither stays in its loading
                        // state.
                        super.onError(e)
                        binding.songRefreshLayout.finishRefresh()
                        adapter.loadMoreEnd()
                    }
                })
    }
}
