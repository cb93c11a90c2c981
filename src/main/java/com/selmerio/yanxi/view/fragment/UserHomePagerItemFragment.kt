/*
 * The fragment shows one user's works in a two-column grid, fetched from the server by the uid and
 * type stored in its arguments. newInstance writes those two values into the argument bundle, and
 * onCreate reads them back. onCreateView builds the binding and the WorkModels helper, then hands
 * off to builderInit, whose init overrides create the adapter, wire the list and the clicks, and
 * start the first load. Item clicks open the player, open the editor, or ask to remove a work, and
 * which server request a removal sends depends on type. A successful removal reloads the list and
 * moves the player on if the removed song is playing, while a failed request swaps in a retry
 * view.
 */
package com.selmerio.yanxi.view.fragment

import android.app.Activity
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.UserHomePageItemAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.databinding.UserHomePageItemFragmentBinding
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.UserWorkVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SongMakeEditActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick


/**
 * Lives inside UserHomeActivity, and each instance is fixed to one list type and one uid for its
 * whole life.
 */
class UserHomePagerItemFragment : BaseFragment(), ViewLifecycle {

    private lateinit var binding: UserHomePageItemFragmentBinding
    private lateinit var adapter: UserHomePageItemAdapter
    /**
     * Created in onCreateView; as an inner class it reads uid, type and adapter straight from this
     * fragment.
     */
    private lateinit var models: WorkModels

    /**
     * Assigned in onAttach by a cast, so hosting this fragment in any other activity throws
     * ClassCastException there.
     */
    private lateinit var activity: UserHomeActivity

    private var type = 0
    private var uid = 0L
    private var title: String = ""

    companion object Factory {
        /**
         * The only creation path shown that fills the arguments onCreate reads; a bare constructor
         * leaves them unset.
         */
        fun newInstance(type: Int, uid: Long): UserHomePagerItemFragment {
            val fragment = UserHomePagerItemFragment()
            fragment.putArguments(type, uid)
            return fragment
        }
    }

    /**
     * Inflated on first use and then reused for every empty result; it reads activity, so it must
     * not be touched before onAttach.
     */
    val emptyData: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(
                activity.layoutInflater,
                R.layout.layout_empty_view,
                null,
                false
        ).also {
            it.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            it.tvToast.text = "找不到啊找不到"
            it.btnOk.visibility = View.GONE
        }
    }

    /**
     * The retry button first puts the plain empty view back, so the error view is not left showing
     * while the reload is in flight.
     */
    val errorNetwork: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(
                activity.layoutInflater,
                R.layout.layout_empty_view,
                null,
                false
        ).also {
            it.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            it.tvToast.text = "糟糕！没网络！"
            it.btnOk.text = "重试"
            it.btnOk.onClick {
                adapter.emptyView = emptyData.root
                models.loadWorks()
            }
        }
    }

    override fun onAttach(activity: Activity?) {
        super.onAttach(activity)
        this.activity = activity as UserHomeActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the keys written by putArguments with no null check, so a fragment made without
        // arguments fails here.
        type = arguments.getInt(Keys.FragmentKeys.fragmentType)
        uid = arguments.getLong(Keys.FragmentKeys.uidUser)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_userhome_page_item, container, false)
        models = WorkModels()
        builderInit()
        return binding.root
    }

    override fun initStart() {
        // adapter is only assigned here, so initView, initEvent and every WorkModels callback
        // depend on this running first.
        adapter = UserHomePageItemAdapter()
    }

    override fun initView() {
        // Two columns per row, so works are laid out as a grid rather than a single list.
        binding.lvDataList.layoutManager = GridLayoutManager(activity, 2)
        binding.lvDataList.adapter = adapter

    }

    override fun initEvent() {
        // pk is taken from adapter.data at the clicked position before the view id picks one of
        // four actions.
        adapter.setOnItemChildClickListener { _, view, position ->
            val pk = adapter.data[position].pk
            when (view.id) {
                // While the adapter is in delete mode, tapping the card does nothing instead of
                // opening the player.
                R.id.la_home_item -> if (!adapter.isDelete())
                    startActivity(SongPlayerActivity.createIntent(activity, pk))
                R.id.la_delete -> confirmDelete(pk)
                R.id.btn_song_edit -> {
                    // An empty access token counts as logged out, so the user is sent to login
                    // instead of the editor.
                    if (app.application.userPreferences.accessToken == "") {
                        startActivity(LoginActivity.createIntent(activity, "", 4))
                        return@setOnItemChildClickListener
                    }
                    // After the editor is launched, delete mode is switched off both in this
                    // adapter and in the host activity, so the two stay in step.
                    activity.let {
                        it.startActivity(SongMakeEditActivity.newIntent(it, pk, true))
                        setDelete(false)
                        it.setDeleteMode(false)
                    }
                }
                R.id.btn_song_sanchu -> confirmDelete(pk)
            }
        }
    }

    /**
     * t is the work's pk; the dialog closes after confirm whether or not a request was sent.
     */
    private fun confirmDelete(t: Long) {
        activity.let {
            ConfirmDialog(it).apply {
                titleView.text = "是否删除"
                cancelView.onClick(handler = DismissLambda(this))
                confirmView.onClick {
                    // The value of type chooses the server action: 1 sets the work's state to 2, 2
                    // deletes the work outright, and 3 sets the state to 1; any other type sends
                    // no request.
                    when (type) {
                        1 -> models.setWorkState(t, 2)
                        2 -> models.deleteWork(t)
                        3 -> models.setWorkState(t, 1)
                    }
                    this@apply.dismiss()
                }
            }
        }.show()
    }

    override fun initFinish() {
        // The first load of the list happens here, once the adapter and grid are set up.
        models.loadWorks()
    }

    override fun onResume() {
        super.onResume()
        // Page name for analytics; a type outside 1 to 3 yields an empty name.
        val str = when (type) {
            1 -> "MyLikedWorks"
            2 -> "MyWorks"
            3 -> "MyCollections"
            else -> ""
        }
        MobclickAgent.onPageStart(str)
    }

    override fun onPause() {
        super.onPause()
        val str = when (type) {
            1 -> "MyLikedWorks"
            2 -> "MyWorks"
            3 -> "MyCollections"
            else -> ""
        }
        // Must use the same name as onResume so each page start is matched by its end.
        MobclickAgent.onPageEnd(str)
    }

    fun setDelete(isDel: Boolean) {
        // type is passed along, which lets the adapter decide how delete mode looks for this list.
        adapter.setDeleteMode(isDel, type)
    }

    /**
     * Reuses an existing bundle if present, so calling it twice overwrites type and uid rather
     * than adding duplicates.
     */
    fun putArguments(type: Int, uid: Long): Bundle {
        if (arguments == null)
            arguments = Bundle()
        val ar = arguments
        ar.putInt(Keys.FragmentKeys.fragmentType, type)
        ar.putLong(Keys.FragmentKeys.uidUser, uid)
        return ar
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every request subscription that the observers registered through addDisposable.
        dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class WorkModels {

        /**
         * Requests the works for uid and type on the IO scheduler and delivers results on the main
         * thread, tied to the fragment lifecycle.
         */
        fun loadWorks() {
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.SongListApi::class.java)
                    .getUserSongLists(uid, type)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<UserWorkVO> {
                        override fun onNext(t: UserWorkVO) {
                            // The old list is cleared before the new items are added one by one,
                            // so a reload replaces the list instead of appending to it.
                            adapter.setNewData(null)
                            val listBean = t.list
                            if (listBean!!.size != 0) {
                                for (bean in listBean) {
                                    adapter.addData(bean)
                                }
                                // The whole list arrives in one response, so the adapter is told
                                // there are no more pages.
                                adapter.loadMoreEnd()
                                return
                            }
                            // Reached only when the returned list has zero items.
                            adapter.emptyView = emptyData.root
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // Any failure shows the retry view, whose button calls loadWorks
                            // again.
                            adapter.emptyView = errorNetwork.root
                            adapter.loadMoreFail()
                            LogUtil.log(e.message.toString())
                        }

                    })
        }

        fun deleteWork(id: Long) {
            // The server takes the id as text here, unlike setWorkState, which passes it as a
            // number.
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.SongListApi::class.java)
                    .deleteMySong(id.toString())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onNext(t: MsgStateVO) {
                            // Only code 200 has an effect; any other code is ignored without a
                            // message.
                            when (t.code) {
                                200 -> {
                                    toast("删除成功")
                                    // The playing check runs before the reload, while id still
                                    // names the removed song.
                                    models.stopIfPlaying(id)
                                    models.loadWorks()
                                }
                                else -> {
                                }
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            adapter.emptyView = errorNetwork.root
                            adapter.loadMoreFail()
                            LogUtil.log(e.message.toString())
                        }

                    })
        }

        fun setWorkState(id: Long, state: Int) {
            // Calls star with a fixed 0 as the second argument and the state chosen in
            // confirmDelete, so for types 1 and 3 removal is a state change.
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.SongApi::class.java)
                    .star(id, 0, state)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onNext(t: MsgStateVO) {
                            when (t.code) {
                                200 -> {
                                    toast("删除成功")
                                    models.stopIfPlaying(id)
                                    models.loadWorks()
                                }
                                else -> {
                                }
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            adapter.emptyView = errorNetwork.root
                            adapter.loadMoreFail()
                            LogUtil.log(e.message.toString())
                        }

                    })
        }

        // Skips to the next track when the removed song is the one currently playing
        fun stopIfPlaying(id: Long) {
            // Both checks must hold: a paused player is left alone even when its current song
            // matches the removed id.
            if (MediaPlayerManager.getInstance().isPlaying) {
                if (MediaPlayerManager.getInstance().currentSong.pk == id) {
                    // The removed id is deleted from the stored play list before the player
                    // advances.
                    DBUtil.getInstance(this@UserHomePagerItemFragment.context).deletePlayList(id)
                    MediaPlayerManager.getInstance().next()
                }
            }
        }
    }
}
