/*
 * Lets the user pick song material from a list page, or search for it by typed text or a tapped
 * tag, with preview playback. Both pages share one container: the list shows by default, the
 * search page is added hidden, and the two are toggled with hide and show. Back returns from
 * search to the list before it closes the screen. Tags load once from the server into a two-column
 * grid. Preview requests arrive as PlayEvent on the event bus and drive a MediaPlayerWrapper. When
 * a preview ends or fails, or the screen pauses during one, a PlayEvent with isPlay false is
 * posted back on the bus.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.inputmethod.EditorInfo
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivitySongMakeSelectBinding
import com.selmerio.yanxi.entity.net.TagList
import com.selmerio.yanxi.entity.transfer.PageEvent
import com.selmerio.yanxi.entity.transfer.PlayEvent
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.MediaPlayerWrapper
import com.selmerio.yanxi.view.adapter.TagRecyclerAdapter
import com.selmerio.yanxi.view.fragment.SongMakePagerListFragment
import com.selmerio.yanxi.view.fragment.SongMakeSearchFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

//创作：选择歌曲素材（全部歌曲/最新/热门 + 搜索）
class SongMakeSelectActivity : BaseActivity(), ViewLifecycle, MediaPlayerWrapper.PlayerListener {

    lateinit var binding: ActivitySongMakeSelectBinding
    /**
     * Both fragments are created with the activity and reused for its lifetime.
     */
    private val listFragment = SongMakePagerListFragment.FACTORY.create()
    private val searchFragment = SongMakeSearchFragment.newInstance()
    /**
     * Backs tagAdapter directly, so every change must be followed by notifyDataSetChanged.
     */
    private val tags = ArrayList<TagList.TagBean>()
    private val tagAdapter = TagRecyclerAdapter(tags)
    private val player = MediaPlayerWrapper().setAutoPlay(true)
    /**
     * The last PlayEvent received, kept so a matching stop can be posted with its pk and url.
     */
    private var playing: PlayEvent? = null

    companion object Launcher {
        fun createIntent(context: Context): Intent = Intent(context, SongMakeSelectActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_song_make_select)
        builderInit()
    }

    override fun initStart() {
        val transaction = supportFragmentManager.beginTransaction()
        // After recreation the fragment manager restores the old fragments into this container.
        // Removing them first keeps the fresh instances from stacking over them.
        supportFragmentManager.fragments?.filter { it?.id == R.id.select_list_cotent }?.forEach { transaction.remove(it) }
        transaction
                .add(R.id.select_list_cotent, listFragment)
                .add(R.id.select_list_cotent, searchFragment)
                .hide(searchFragment)
                .commit()
    }

    override fun initView() {
        // Tags show two per row.
        binding.contentList.layoutManager = GridLayoutManager(this, 2)
        binding.contentList.adapter = tagAdapter
    }

    override fun initEvent() {
        bindEventBus(EventHandler())
        player.setListener(this)
        binding.finishButton.setOnClickListener { onBackPressed() }
        // Input that is blank after trimming is ignored by search.
        binding.commitLayout.setOnClickListener { search(binding.searchEdit.text.toString().trim()) }
        binding.searchEdit.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(v.text.toString().trim())
            // Returning false lets the editor's default action handling continue after the search.
            false
        }
        tagAdapter.setOnItemClickListener { _, _, position ->
            tags.forEachIndexed { i, tag -> tag.isSelect = i == position }
            // After the loop only the tapped tag has isSelect set, so the grid redraws with a
            // single highlight.
            tagAdapter.notifyDataSetChanged()
            // The tag name fills the search box, so the box matches what was searched.
            binding.searchEdit.setText(tags[position].tag_name)
            search(tags[position].tag_name)
        }
    }

    override fun initFinish() {
        // Tags load once per screen. The stream is bound to the lifecycle, and its disposable is
        // also registered through addDisposable.
        RetrofitHolder.getApiRetrofit().create(ApiService.MakeSongApi::class.java).getMaterialTags(1)
                .compose(bindToLifecycle<TagList>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<TagList> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: TagList) {
                        tags.clear()
                        // A null list from the server empties the grid rather than keeping the old
                        // tags.
                        tags.addAll(value.list ?: emptyList())
                        tagAdapter.notifyDataSetChanged()
                    }
                })
    }

    //搜索页在onHiddenChanged里按关键词加载，所以已显示时先隐藏再显示
    private fun search(word: String) {
        // Empty words never reach the search page.
        if (word.isEmpty()) return
        searchFragment.withTitle(word)
        // commitNow applies the hide right away, before showPage queues its own transaction.
        if (!searchFragment.isHidden) supportFragmentManager.beginTransaction().hide(searchFragment).commitNow()
        showPage(true)
    }

    private fun showPage(search: Boolean) {
        // Exactly one page ends up shown: search hides the list, and otherwise the list replaces
        // search.
        supportFragmentManager.beginTransaction()
                .hide(if (search) listFragment else searchFragment)
                .show(if (search) searchFragment else listFragment)
                .commit()
    }

    override fun onBackPressed() {
        // Back from the search page returns to the list instead of closing the screen.
        if (!searchFragment.isHidden) showPage(false) else super.onBackPressed()
    }

    inner class EventHandler {
        @Subscriber
        fun onPage(event: PageEvent) {
            // Other page types are ignored here.
            if (event.view == PageEvent.PageEventType.pageList) showPage(false)
        }

        //试听
        @Subscriber
        fun onPlay(event: PlayEvent) {
            // Stored for pause events too, so the latest event decides what onPause and completion
            // report.
            playing = event
            // A play event without a url returns here, after playing has already been updated.
            if (event.isPlay) player.setUrl(event.url ?: return) else player.pause()
        }
    }

    override fun onPause() {
        super.onPause()
        // Only a preview still marked as playing reports a stop, carrying its pk and url with
        // isPlay false.
        playing?.takeIf { it.isPlay }?.let { EventBus.getDefault().post(PlayEvent(null, it.pk, it.url, false)) }
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onCompletion2(wrapper: MediaPlayerWrapper) {
        // Resets the wrapper so the next setUrl starts clean, then reports the stop for the last
        // event.
        wrapper.reset()
        playing?.let { EventBus.getDefault().post(PlayEvent(null, it.pk, it.url, false)) }
    }

    override fun onError2(wrapper: MediaPlayerWrapper, what: Int, extra: Int): Boolean {
        // An error is treated as a finished preview and marked as handled by returning true.
        onCompletion2(wrapper)
        return true
    }

    /**
     * The remaining player callbacks need no action on this screen.
     */
    override fun onPrepared2(wrapper: MediaPlayerWrapper) {}
    override fun onStart(wrapper: MediaPlayerWrapper) {}
    override fun onPause(wrapper: MediaPlayerWrapper) {}
    override fun onStop(wrapper: MediaPlayerWrapper) {}
}
