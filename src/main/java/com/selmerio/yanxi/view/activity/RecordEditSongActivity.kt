/*
 * Shows a fetched song's lyrics for editing, saves drafts, and synthesizes and plays one lyric
 * section at a time. The activity owns the bindings and listeners, RecordEditSongModel holds the
 * network, cache and player logic, and RecordEditSongView pushes `data` into the header and
 * adapter. Data flows from fetchSongData into `data`, then restoreData overlays any saved draft
 * and calls the view's show. The flags `dataFetched` and `editPending` order these steps, so that
 * resume, pause and the next button do nothing until the first fetch has finished. Edit mode reads
 * a different endpoint and keeps drafts in an in-memory cache map instead of the record cache
 * table.
 */
package com.selmerio.yanxi.view.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.RecordEditHeadBinding
import com.selmerio.yanxi.databinding.RecordEditSongBinding
import com.selmerio.yanxi.adapter.RecordEditSongAdapter
import com.selmerio.yanxi.data.DataManager
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.config.UpdateSongKey
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.entity.db.RecordCacheDO
import com.selmerio.yanxi.entity.net.CoverPartVO
import com.selmerio.yanxi.entity.net.SongEditVO
import com.selmerio.yanxi.util.AudioPlayer
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.util.KeyboardWatcher
import com.selmerio.yanxi.presenter.net.ApiClient
import com.selmerio.yanxi.presenter.net.ResponseObserver
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.toast
import cn.fenbenex.animation.RotateAnimatorHolder
import com.selmerio.base.util.ThreadUtil

class RecordEditSongActivity : BaseActivity() {

    /**
     * Stays -1 when the launching intent carries no pk extra.
     */
    private var songPk: Long = -1
    /**
     * Chooses the updateSong endpoint and the shared cache map over inputLyric and the per-song
     * cache row; it is read from the intent and never changed afterwards.
     */
    private var editMode = false
    /**
     * Set only after a fetch succeeds; restoreData and reload do nothing while it is false,
     * because `data` is still uninitialized.
     */
    private var dataFetched = false
    /**
     * Becomes true in restoreData once `data` is complete. It gates draft saving and the next
     * button, so neither touches `data` or `cacheDO` before they are assigned.
     */
    private var editPending = false
    /**
     * Counts result polls for one synthesis request; synthesizePart resets it to 0, and
     * pollSynthesis stops at 20.
     */
    private var retryCount = 0

    private lateinit var binding: RecordEditSongBinding
    private lateinit var headBinding: RecordEditHeadBinding
    private lateinit var adapter: RecordEditSongAdapter
    private lateinit var model: RecordEditSongModel
    private lateinit var view: RecordEditSongView
    private lateinit var data: SongEditVO //从接口获取
    /**
     * Assigned only in non-edit mode, which is the only branch of saveDraft that reads it.
     */
    private lateinit var cacheDO: RecordCacheDO //本地缓存
    private var barAnimator: RotateAnimatorHolder? = null

    /**
     * Builds the bottom-bar slide animator on the first focus change, when the bar has been laid
     * out and its height is real. For example, a 56px bar gets an animation from 0 to 56px over
     * 300 ms. The null check keeps later focus changes from replacing it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (barAnimator == null) {
            val animator = ObjectAnimator.ofFloat(binding.bottomBar, "translationY", 0f, binding.bottomBar.height.toFloat())
            animator.interpolator = LinearInterpolator()
            animator.duration = 300
            barAnimator = RotateAnimatorHolder(animator)
        }
    }

    companion object {
        val songPkKey = "song_pk"
        val isEditKey = "is_edit"

        /**
         * Callers must pass the song pk; isEdit defaults to false, which opens the new-recording
         * flow.
         */
        fun createIntent(context: Context, pk: Long, isEdit: Boolean = false): Intent {
            val intent = Intent(context, RecordEditSongActivity::class.java)
            intent.putExtra(songPkKey, pk)
            intent.putExtra(isEditKey, isEdit)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_record_edit_songs_layout)
        // Inflated without a parent so initRecycler can attach its root as the adapter header,
        // which makes section i appear at adapter position i+1.
        headBinding = DataBindingUtil.inflate<RecordEditHeadBinding>(layoutInflater, R.layout.record_edit_head, null, false)
        model = RecordEditSongModel()
        view = RecordEditSongView()

        initViews()
    }

    override fun getIntentData() {
        songPk = intent.getLongExtra(songPkKey, songPk)
        editMode = intent.getBooleanExtra(isEditKey, editMode)
    }

    /**
     * Needs headBinding to exist already, which onCreate ensures by inflating it before initViews.
     */
    override fun initRecycler() {
        val context = this.getActivityContext()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = RecordEditSongAdapter()
        adapter = binding.recyclerView.adapter as RecordEditSongAdapter
        adapter.addHeaderView(headBinding.root)

        val footerView = View(this)
        // Adds a blank 40dp row after the last item; at a density of 2.0 this is 80px.
        val collapsedHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                this.resources.displayMetrics
        ).toInt()
        footerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, collapsedHeight)
        adapter.addFooterView(footerView)
    }

    /**
     * Reads `adapter`, so it must run after initRecycler has assigned it.
     */
    override fun initListeners() {
        // While the soft keyboard is shown the bottom bar is removed from layout, and
        // AutoTransition animates the resulting layout change.
        KeyboardWatcher(this, object : (Boolean) -> Unit {
            override fun invoke(it: Boolean) {
                val root = binding.root as ViewGroup
                TransitionManager.beginDelayedTransition(root, AutoTransition())
                if (it) {
                    binding.bottomBar.visibility = View.GONE
                } else {
                    binding.bottomBar.visibility = View.VISIBLE
                }
            }
        })

        // Only scrolls faster than the system touch slop per callback toggle the bar. The takeIf
        // checks make each direction act once until the other direction flips the state back.
        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                when {
                    dy > touchSlop -> barAnimator?.takeIf { !it.isReversed }?.toggleReverse()
                    dy < -touchSlop -> barAnimator?.takeIf { it.isReversed }?.toggleForward()
                }
            }
        })

        binding.btnBack.setOnClickListener { finish() }
        binding.btnNext.setOnClickListener {
            // editPending is checked first, so validateLyrics never runs before `data` exists.
            // validateLyrics returns true on failure, so the push screen opens only when the name
            // and every line are filled in.
            if (editPending && !model.validateLyrics()) {
                startActivity(RecordPushSongActivity.newIntent(this, songPk, editMode))
            }
        }
        headBinding.btnReset.onClick {
            view.showDialog("所有歌词将被重置为初始状态，确定吗？", object : ConfirmDialog.ConfirmListener {
                override fun onDismiss() {
                }

                // Restores the original name and rebuilds every section from ori_lyric, discarding
                // all edits.
                override fun onConfirm() {
                    headBinding.etSongName.setText(data.data.ori_mv_name)
                    model.reload()
                    adapter.notifyDataSetChanged()
                }
            })
        }
        headBinding.btnClear.onClick { headBinding.etSongName.setText("") }
        // The clear button is visible only while the name field has focus.
        headBinding.etSongName.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                headBinding.btnClear.visibility = View.VISIBLE
            } else {
                headBinding.btnClear.visibility = View.GONE
            }
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                // Tapping the section that is already selected pauses it if it is playing, or
                // stops the player and synthesizes it again otherwise. Tapping another section
                // stops any current playback, moves the selection and synthesizes that section.
                R.id.play_iv -> if (adapter.playPosition == position) { //同一句
                    if (adapter.isPlaying) {
                        model.getPlayer()
                    } else {
                        model.stopPlayer()
                        model.synthesizePart(position)
                    }
                } else { //不同句
                    if (adapter.isPlaying) {
                        model.stopPlayer()
                    }
                    adapter.playPosition = position
                    model.synthesizePart(position)
                }
            }
        }
    }

    override fun loadData() {
        model.fetchSongData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but does nothing until the first fetch has set dataFetched. The
        // fetch callback calls it again itself.
        model.restoreData()
    }

    override fun onPause() {
        super.onPause()
        // Drafts are written whenever the screen leaves the foreground, and playback stops with
        // them.
        model.saveDraft()
        model.stopPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player and, in edit mode, drops the shared draft entry so a later edit starts
        // from server data.
        model.release()
    }

    inner class RecordEditSongModel {

        /**
         * These three texts replace each other in the loading dialog as polling goes on; see
         * pollSynthesis.
         */
        private val loadingText = "嫣汐润嗓中..."
        private val processingText = "嫣汐正在努力ing.."
        private val backgroundText = "嫣汐正在后台准备ing..."
        /**
         * Shown when a response's errcode falls in 50000..70000, or after 20 unfinished polls.
         */
        private val timeoutMessage = "请求超时∑(っ °Д °;)っ 请重试"
        private val groupText = "嫣汐讨论QQ群（100000001, 100000002, 100000003）"

        /**
         * Mirrors the player state into adapter.isPlaying and redraws the list so the play icons
         * follow playback.
         */
        private val playerListener = object : AudioPlayer.Listener {
            override fun onPrepare(mp: AudioPlayer) {}

            override fun onCompletion(mp: AudioPlayer) {
                adapter.isPlaying = false
                adapter.notifyDataSetChanged()
            }

            override fun onError(mp: AudioPlayer, what: Int, extra: Int): Boolean = false

            override fun onStart(mp: AudioPlayer) {
                if (mp.isPlaying) {
                    adapter.isPlaying = true
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onPause(mp: AudioPlayer) {
                adapter.isPlaying = false
                adapter.notifyDataSetChanged()
            }

            override fun onStop(mp: AudioPlayer) {
                adapter.isPlaying = false
                adapter.notifyDataSetChanged()
            }
        }
        /**
         * Looping keeps a synthesized clip repeating until stopPlayer or a pause ends it.
         */
        private val player = AudioPlayer().setLooping(true).setListener(playerListener)

        fun getTimeoutMessage(): String = timeoutMessage

        /**
         * 获取原始数据
         */
        fun fetchSongData() {
            // Both branches treat the response the same way. They keep the fetched name and cover
            // as the "original" values, mark the cover and every image as already uploaded, set
            // dataFetched and then restore any draft on top.
            if (!editMode) {
                ApiClient.getRetrofit().create(RESTInterface.SongMake::class.java)
                        .inputLyric(songPk)
                        .compose<SongEditVO>(bindLifecycle<SongEditVO>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ResponseObserver<SongEditVO>(this@RecordEditSongActivity.getActivityContext()) {
                            override fun onNext(t: SongEditVO?) {
                                super.onNext(t)
                                data = t!!
                                data.data.let {
                                    it.ori_mv_name = it.mv_name
                                    it.ori_cover_cover = it.cover_cover
                                    it.cover_cover_state = SongEditVO.Data.PvImg.STATE_UPLOADED
                                    it.pv_list.forEach {
                                        it.isUpload = SongEditVO.Data.PvImg.STATE_UPLOADED
                                    }
                                }
                                dataFetched = true
                                restoreData()
                            }
                        })
            } else {
                ApiClient.getRetrofit().create(RESTInterface.SongMake::class.java)
                        .updateSong(songPk)
                        .compose<SongEditVO>(bindLifecycle<SongEditVO>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ResponseObserver<SongEditVO>(this@RecordEditSongActivity.getActivityContext()) {
                            override fun onNext(t: SongEditVO?) {
                                super.onNext(t)
                                data = t!!
                                data.data.let {
                                    it.ori_mv_name = it.mv_name
                                    it.ori_cover_cover = it.cover_cover
                                    it.cover_cover_state = SongEditVO.Data.PvImg.STATE_UPLOADED
                                    it.pv_list.forEach {
                                        it.isUpload = SongEditVO.Data.PvImg.STATE_UPLOADED
                                    }
                                }
                                dataFetched = true
                                restoreData()
                            }
                        })
            }
        }

        /**
         * 恢复页面数据
         */
        fun restoreData() {
            // In non-edit mode the draft comes from the record cache row for songPk. If there is
            // no row, one is created from the fresh server data and saved, so that draft equals
            // the server state.
            if (dataFetched) {
                var lyricCache: String?
                if (!editMode) {
                    cacheDO = DataManager.recordCacheDao(this@RecordEditSongActivity)
                            .find(songPk) ?: RecordCacheDO().apply {
                        pk = songPk
                        lyric_cache = GSON.toJson(this@RecordEditSongActivity.data.data)
                        DataManager.recordCacheDao(this@RecordEditSongActivity)
                                .save(this)
                    }
                    lyricCache = cacheDO.lyric_cache
                } else {
                    lyricCache = DataManager.getInstance().getCacheMap().get(UpdateSongKey.instance.updateSong)
                    // In edit mode with no draft yet, the fresh data is stored in the cache map.
                    // lyricCache stays empty, so nothing is overlaid this time.
                    if (lyricCache == null || lyricCache!!.isEmpty()) {
                        DataManager.getInstance().getCacheMap()
                                .put(UpdateSongKey.instance.updateSong, GSON.toJson(data.data))
                    }
                }
                // A draft replaces only the editable fields (name, lyrics, cover, intro, images);
                // the original values and synthesis parameters still come from the server.
                if (!lyricCache.isNullOrEmpty()) {
                    val cacheData = GSON.fromJson<SongEditVO.Data>(lyricCache, SongEditVO.Data::class.java)
                    data.data.mv_name = cacheData.mv_name
                    data.data.lyric_list = cacheData.lyric_list
                    data.data.cover_cover = cacheData.cover_cover
                    data.data.cover_cover_state = cacheData.cover_cover_state
                    data.data.cover_intro = cacheData.cover_intro
                    data.data.pv_list = cacheData.pv_list
                }
                editPending = true
                // A draft or response without lyrics is rebuilt from ori_lyric before it is shown.
                if (data.data.lyric_list.isEmpty()) reload()
                view.show()
            }
        }

        /**
         * 初始化歌词
         */
        fun reload() {
            // Each Lyric is cloned, so edits to lyric_list never change ori_lyric, which remains
            // the source for resets.
            if (dataFetched) {
                with(data.data) {
                    lyric_list.clear()
                    ori_lyric.forEach { lyric_list.add(it.clone() as SongEditVO.Data.Lyric) }
                }
            }
        }

        /**
         * 验证歌词
         */
        fun validateLyrics(): Boolean {
            // Returns true on the first problem found. An empty name scrolls to the header at
            // position 0.
            if (headBinding.etSongName.text == null || headBinding.etSongName.text.isEmpty()) {
                toast("请给歌曲起个名吧~")
                binding.recyclerView.smoothScrollToPosition(0)
                return true
            }
            data.data.lyric_list.forEachIndexed { index, it ->
                it.lyric_list.forEachIndexed { position, it ->
                    if (it.isEmpty()) {
                        toast("第 ${index + 1} 段的第 ${position + 1} 句不能留空哦~")
                        binding.recyclerView.smoothScrollToPosition(index + 1)
                        return true
                    }
                }
            }
            return false
        }

        /**
         * 保存草稿
         */
        fun saveDraft(): Boolean {
            // Writes nothing before restoreData has run. The name is copied from the field because
            // only the lyric edits are written straight into `data`. The method always returns
            // true.
            if (editPending) {
                data.data.mv_name = headBinding.etSongName.text.toString()
                val saveData = GSON.toJson(data.data)
                if (!editMode) {
                    cacheDO.lyric_cache = saveData
                    DataManager.recordCacheDao(this@RecordEditSongActivity).save(cacheDO)
                } else {
                    DataManager.getInstance().getCacheMap().put(UpdateSongKey.instance.updateSong, saveData)
                }
            }
            return true
        }

        /**
         * 单句合成
         */
        fun synthesizePart(position: Int) {
            // Refuses synthesis if any line of this section is empty; the returned call then never
            // starts.
            data.data.lyric_list[position].lyric_list.forEachIndexed { index, it ->
                if (it.isEmpty()) {
                    toast("第 ${index + 1} 句不允许留空哦~")
                    return
                }
            }
            loadingDialog.binding.tvMsg.visibility = View.VISIBLE
            loadingDialog.binding.tvMsg.text = loadingText
            loadingDialog.show()
            val client = ApiClient.getCoverClient().create(RESTInterface.SongMake::class.java)
            // Sends the song's synthesis files, the section info and this section's lines as JSON,
            // with the section index.
            client.pushCoverPart(
                    data.data.cover_mtp_name,
                    data.data.cover_wav_name,
                    data.data.section_info,
                    GSON.toJson(data.data.lyric_list[position].lyric_list),
                    position
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResponseObserver<CoverPartVO>(this@RecordEditSongActivity.getActivityContext()) {
                        // Registering the subscription with addDisposable lets the base activity
                        // dispose it along with its other subscriptions.
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(t: CoverPartVO?) {
                            super.onNext(t)
                            t?.let {
                                // A timeout-range errcode closes the loader and shows the retry
                                // dialog; the code field is still checked afterwards.
                                if (it.errcode in 50000..70000) {
                                    loadingDialog.dismiss()
                                    view.showDialog(timeoutMessage)
                                }
                                // Code 200 means the audio is ready at url_mp3. Code 201 means the
                                // job is queued under pid, so polling starts again from 0.
                                when (it.code) {
                                    200 -> playUrl(it.url_mp3!!)
                                    201 -> {
                                        retryCount = 0
                                        pollSynthesis(it.pid)
                                    }
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingDialog.dismiss()
                            toast("合成出错啦 。。。")
                        }
                    })
        }

        /**
         * 拉取合成结果
         */
        fun pollSynthesis(pid: Int) {
            // At most 20 polls are made. The first runs at once and each later one waits 800 ms,
            // so about 15.2 s of delay plus request time pass before the timeout dialog appears.
            if (retryCount < 20) {
                @Suppress("NON_EXHAUSTIVE_WHEN")
                when (retryCount) {
                    0 -> loadingDialog.binding.tvMsg.text = loadingText
                    5 -> loadingDialog.binding.tvMsg.text = processingText
                    10 -> loadingDialog.binding.tvMsg.text = backgroundText
                }
                ApiClient.getCoverClient().create(RESTInterface.SongMake::class.java)
                        .obtainCoverPart(pid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ResponseObserver<CoverPartVO>(this@RecordEditSongActivity.getActivityContext()) {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            override fun onNext(t: CoverPartVO?) {
                                super.onNext(t)
                                t?.let {
                                    if (it.errcode in 50000..70000) {
                                        loadingDialog.dismiss()
                                        view.showDialog(timeoutMessage)
                                    }
                                    when (it.code) {
                                        200 -> playUrl(it.url_mp3!!)
                                        // Polls again after 800 ms, but skips the poll if the
                                        // activity is finishing, so no request starts after the
                                        // user has left.
                                        201 -> ThreadUtil.runDelayed(Runnable {
                                            if (!isFinishing) {
                                                retryCount++
                                                pollSynthesis(pid)
                                            }
                                        }, 800)
                                        else -> {}
                                    }
                                }
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                loadingDialog.dismiss()
                                toast("合成出错啦 。。。")
                            }
                        })
            } else {
                loadingDialog.dismiss()
                view.showDialog(timeoutMessage)
            }
        }

        /**
         * Ends the loading state, then points the player at the new clip and starts it if it is
         * not already playing.
         */
        fun playUrl(url: String) {
            loadingDialog.dismiss()
            player.setDataSource(url)
            if (!player.isPlaying) {
                player.start()
            }
        }

        fun stopPlayer() {
            // Rewinding before pausing means the next start plays from the beginning.
            player.seekTo(0).pause()
        }

        fun getPlayer(): AudioPlayer {
            // Pauses playback and returns the player.
            return player.pause()
        }

        fun release() {
            player.release()
            if (editMode) DataManager.getInstance().getCacheMap().remove(UpdateSongKey.instance.updateSong)
        }
    }

    inner class RecordEditSongView {

        /**
         * The listener may be null, as with the timeout message, which only needs dismissing.
         */
        fun showDialog(msg: String, listener: ConfirmDialog.ConfirmListener? = null) {
            val dialog = ConfirmDialog(this@RecordEditSongActivity, ConfirmDialog.DEFAULT.style, msg)
            dialog.setCancelable(true)
            dialog.setListener(listener)
            dialog.show()
        }

        fun show() {
            // The original name is the hint, so clearing the field still shows what it was.
            headBinding.etSongName.hint = data.data.ori_mv_name
            headBinding.etSongName.setText(data.data.mv_name)
            update()
        }

        fun update() {
            adapter.edtLyric = data.data.lyric_list
            // The adapter's rows come from ori_lyric, while the editable lines it writes into are
            // the lyric_list set just before; both lists must have the same number of sections.
            adapter.setNewData(data.data.ori_lyric)
        }
    }
}
