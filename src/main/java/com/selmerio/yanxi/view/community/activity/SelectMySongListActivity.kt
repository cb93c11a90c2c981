/*
 * Shows the signed-in user's own and collected song lists and returns the one the user taps to the
 * calling screen. initView sets up the list with an empty adapter whose placeholder is the no-data
 * view. loadSongLists then fetches both kinds of list off the main thread and turns each non-empty
 * one into a MusicBean row. A non-200 reply or a failed request swaps the placeholder for a
 * network-error view, and its retry button calls loadSongLists again. Tapping a row passes its
 * MusicBean back through setResult and closes the screen, and newIntent builds the launch intent.
 */
package com.selmerio.yanxi.view.community.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.databinding.NewCommunityPushSelectSonglistActivityBinding
import com.selmerio.yanxi.entity.net.SongList
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.community.adapter.SelectMusicAdapter
import com.selmerio.yanxi.view.community.adapter.SelectSongListAdapter
import com.selmerio.yanxi.view.community.bean.MusicBean
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * action：选择歌单
 * activity layout:activity_newcommunity_push_select_songlist
 */
class SelectMySongListActivity : BaseActivity(), ViewLifecycle{


    private lateinit var binding: NewCommunityPushSelectSonglistActivityBinding

    /**
     * Placeholder for failed loads. It is inflated on first use and then reused, and its retry
     * button reruns loadSongLists, which shows the loading dialog again.
     */
    val ERROR_NETWORK: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false).apply {

            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "糟糕！没网络！"
            btnOk.text = "重试"
            btnOk.onClick {
                loadSongLists()
            }
        }
    }

    /**
     * Placeholder for an empty list. The button is hidden because there is nothing to retry.
     */
    val NO_DATA: LayoutEmptyViewBinding by lazy {
        DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false).apply {
            imgIcon.imageResource = R.mipmap.zhuangtaipeitu
            tvToast.text = "啥都还没有呀~"
            btnOk.visibility =  View.GONE
        }
    }
    /**
     * The picked MusicBean goes back to the caller under the "songListBean" extra with
     * RESULT_OK, and then the screen closes. Callers must read the extra with that exact key.
     */
    private val itemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            with(adapter){
                // The rows come from the MusicBean list that loadSongLists passes to setNewData,
                // so this cast matches what the adapter holds.
                val songListBean = getItem(position) as MusicBean
                val intent = Intent().apply {
                    putExtra("songListBean",songListBean)
                }
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding is assigned before builderInit because the init methods below read it, and
        // reading a lateinit property before it is assigned throws.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_newcommunity_push_select_songlist)
        builderInit()
    }






    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity,binding.actSonglistTb)

    }

    override fun initView() {

        binding.actSonglistTb.binding.imgBack.onClick {

            finish()
        }

        binding.actSonglistRv.run {
            layoutManager = LinearLayoutManager(activity)
            // Row clicks are caught by a touch listener on the RecyclerView rather than set on the
            // adapter.
            addOnItemTouchListener(itemClickListener)
            // The adapter starts empty so NO_DATA shows until data arrives. loadSongLists later
            // reaches this same instance by casting and replaces its data.
            adapter = SelectSongListAdapter(arrayListOf()).apply {
                emptyView = NO_DATA.root
            }
        }

        loadSongLists()
    }

    override fun initEvent() {

    }

    override fun initFinish() {

    }

    fun loadSongLists(){
        // The dialog is dismissed in both onNext and onError, so it is hidden whether the request
        // returns a reply or fails.
        loadingDialog.show()
        // Requests the user's song lists with the fixed argument 3. bindToLifecycle ties the
        // stream to the activity, and the observer also registers its disposable in onSubscribe.
        RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                .getSongLists(activity.userPreferences.uid,3)
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongList>{
                    override fun onNext(value: SongList) {
                        loadingDialog.dismiss()
                        // Only code 200 counts as success. Any other code shows the same error
                        // view as a failed request.
                        if (value.code == 200){
                            val arr = mutableListOf<MusicBean>()
                            val favorSonglist = value.data!!.collectsonglist
                            val mineSonglist = value.data!!.createsonglist
                            val adapter = binding.actSonglistRv.adapter as SelectSongListAdapter
                            // Own lists are added before collected ones, and lists with songcount
                            // 0 are skipped in both. For example, own [A:5, B:0] and collected
                            // [C:2] give the rows A, C.
                            mineSonglist.forEach {
                                if (it.songcount > 0){
                                    arr.add(MusicBean().setMusicName(it.name)
                                            .setMusicHead(it.cover)
                                            .setMusicType(it.songcount)
                                            .setMusicId(it.id.toLong())
                                            .setUserName(it.owner)
                                            .setState(it.status))
                                }
                            }
                            favorSonglist.forEach {
                                if (it.songcount > 0){
                                    arr.add(MusicBean().setMusicName(it.name)
                                            .setMusicHead(it.cover)
                                            .setMusicId(it.id.toLong())
                                            .setMusicType(it.songcount)
                                            .setUserName(it.owner)
                                            .setState(it.status))
                                }
                            }
                            // This replaces any earlier rows, so a retry does not add duplicates.
                            // If every list is empty, arr is empty and the adapter shows whichever
                            // empty view it currently holds.
                            adapter.setNewData(arr)
                        }else{
                            // Only the empty view changes here, so rows from an earlier successful
                            // load stay visible.
                            binding.actSonglistRv.adapter.run {
                                this as SelectSongListAdapter
                                emptyView = ERROR_NETWORK.root
                                loadMoreEnd()
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The disposable is handed to addDisposable so this subscription is kept
                        // with the activity's other disposables.
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        loadingDialog.dismiss()
                        binding.actSonglistRv.adapter.run {
                            this as SelectSongListAdapter
                            emptyView = ERROR_NETWORK.root
                            loadMoreEnd() }
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        // onPageStart here and onPageEnd in onPause form a pair, so analytics record each visit to
        // this screen under its class name.
        MobclickAgent.onPageStart(this.javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
    }

    companion object {

        /**
         * The intent carries no extras. Start it for a result to receive the picked song list
         * under the songListBean extra.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, SelectMySongListActivity::class.java)
        }
    }
}
