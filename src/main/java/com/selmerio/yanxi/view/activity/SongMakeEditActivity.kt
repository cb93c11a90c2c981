/*
 * Runs a screen where the user edits the lyric lines of one song draft, picks a singer, a genre
 * filter and a tempo in a pop-up options panel, and previews synthesized audio for each lyric
 * section. initFinish fetches the song, after which SongEditModel.restoreCache merges the stored
 * draft into it and SongEditViews.show copies the selected ids into the activity and loads the
 * singer and genre grids. The activity keeps two sets of choice fields: the applied set, which
 * synthesis requests use, and a saved* set, which the panel edits. showOptions copies applied into
 * pending, restoreSelections copies pending back into applied, and refreshSelection throws pending
 * away. For a new song the draft is stored through songMakeCacheDAO, and in edit mode it is stored
 * in the app-wide tempCache; it is written on every pause and when a CloseSongEdit event arrives.
 */
package com.selmerio.yanxi.view.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.util.KeyboardUtil
import com.selmerio.base.util.LogUtil
import com.selmerio.base.util.ThreadUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.SongMakeEditAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.UpdateSongKey
import com.selmerio.yanxi.net.RESTInterface
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.extenstions.songMakeCacheDAO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivitySongMakeEditBinding
import com.selmerio.yanxi.entity.db.SongMakeCacheDO
import com.selmerio.yanxi.entity.net.CoverPartVO
import com.selmerio.yanxi.entity.net.MaterialFilter
import com.selmerio.yanxi.entity.net.SingerList
import com.selmerio.yanxi.entity.net.SongEditVO
import com.selmerio.yanxi.entity.transfer.CloseSongEdit
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.util.KeyboardWatcher
import com.selmerio.yanxi.util.MediaPlayerWrapper
import com.selmerio.yanxi.util.SPUtil
import com.selmerio.yanxi.view.adapter.GenreRecyclerAdapter
import com.selmerio.yanxi.view.adapter.RhythmRecyclerAdapter
import com.selmerio.yanxi.view.adapter.SingerRecyclerAdapter
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.simple.eventbus.Subscriber

/**
 * Lifecycle hooks, click handlers and the three grid listeners all work on the shared fields
 * below; SongEditModel and SongEditViews are inner classes, so they read and write those same
 * fields directly.
 */
class SongMakeEditActivity : BaseActivity(), ViewLifecycle {
    private lateinit var binding: ActivitySongMakeEditBinding
    private lateinit var adapter: SongMakeEditAdapter
    /**
     * Becomes true only after a successful song fetch in saveSong; restoreCache and reload do
     * nothing until then, so an onResume that arrives before the fetch finishes is a no-op.
     */
    private var dataLoaded = false
    /**
     * Set by restoreCache once a draft is in place; saveCache writes nothing while it is false,
     * and the next button also needs it.
     */
    private var edited = false
    /**
     * lateinit and first assigned in saveSong's onNext, so every path that reads it (the loaders,
     * restoreSelections, the model methods) must run after the first successful fetch, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var data: SongEditVO
    /**
     * Assigned only by restoreCache, and only when editMode is false; loadGenres and saveCache
     * touch it only in that mode too.
     */
    private lateinit var cacheDO: SongMakeCacheDO
    /**
     * From the intent: true fetches with getUpdateSong and stores the draft in tempCache; false
     * fetches with getInputLyric and stores it in the database cache.
     */
    private var editMode = false
    /**
     * Counts poll attempts for one pending synthesis job; set to 0 when the first request answers
     * 201, and polling stops once it reaches 20.
     */
    private var partRetryCount = 0

    private lateinit var models: SongEditModel
    private lateinit var views: SongEditViews

    /**
     * Pending choices from the options panel: showOptions fills them from the applied fields
     * below, the grid listeners change them, and restoreSelections copies them back.
     */
    private var savedSingerId: Int = 0
    private var savedFilterId: Int = -1
    private var savedBpmId: Int = -1
    private var savedBpmIndex: Int = -1
    private var savedCoverMtpName: String = ""
    private var savedCoverWavName: String = ""
    /**
     * Applied choices, which the synthesis requests and the next screen use; 0 for singer and -1
     * for filter and bpm mean nothing chosen.
     */
    private var singerId: Int = 0
    private var filterId: Int = -1
    private var bpmId: Int = -1
    /**
     * Snapshots of the grid lists as of the last load or apply, built from separate objects so
     * flags toggled in the adapters leave them alone; refreshSelection restores the grids from
     * them.
     */
    private var singers = arrayListOf<SingerList.Data>()
    private var genres = arrayListOf<MaterialFilter.Data>()
    /**
     * Stays -1 when the intent carries no song_pk extra.
     */
    private var songPk: Long = -1
    /**
     * -1 means original speed; with -1 and both cover names empty, startCover sends the lyric-only
     * request instead of the filter one.
     */
    private var bpmIndex: Int = -1
    private var coverMtpName: String = ""
    private var coverWavName: String = ""

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * models and views are created here, before any handler or lifecycle callback below
     * dereferences these lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivitySongMakeEditBinding>(this, R.layout.activity_song_make_edit)
        models = SongEditModel()
        views = SongEditViews()
        this.builderInit()
    }

    override fun initStart() {
        // The defaults are the field values, so missing extras leave songPk at -1 and editMode
        // false.
        songPk = intent.getLongExtra(songPkKey, songPk)
        editMode = intent.getBooleanExtra(isEditKey, editMode)
        // Pauses the app's shared player so it does not play over the previews from this screen's
        // own player.
        MediaPlayerManager.getInstance().pause()
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(this, binding.laTitleBar)
        // Sets up the lyric list; each row holds one section, and its play button is handled in
        // initEvent.
        binding.lvList.layoutManager = LinearLayoutManager(activity)
        binding.lvList.adapter = SongMakeEditAdapter()
        // Nested scrolling is turned off so the list moves with its scrolling parent instead of
        // scrolling by itself.
        binding.lvList.isNestedScrollingEnabled = false
        adapter = binding.lvList.adapter as SongMakeEditAdapter
        val emptyView = View(this)
        var metrics = resources.displayMetrics
        // Converts 40 dp to pixels for a blank footer that keeps space below the last row; at a
        // density of 3.0 this gives 120 px.
        val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, metrics).toInt()
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        adapter.addFooterView(emptyView)
        // Builds the three option grids and the panel headers; they stay empty until views.show
        // triggers the loaders.
        setupLists()
    }

    override fun initEvent() {
        // Registers the handler for the CloseSongEdit event that saves or discards the draft and
        // finishes.
        bindEventBus(SongEditEventHandler())
        binding.laTitleBar.binding.laBack.setOnClickListener {
            onBackPressed()
            KeyboardUtil.hideKeyboard(this, binding.laTitleBar)
        }
        binding.laTitleBar.binding.laLine.visibility = View.GONE
        // Hide the bottom menu while the soft keyboard is open
        KeyboardWatcher(this) { open ->
            TransitionManager.beginDelayedTransition(binding.root as ViewGroup, AutoTransition())
            // The delayed transition animates the menu hiding while the keyboard is open and
            // showing again when it closes.
            if (open) {
                binding.actSongmakeeditLlMenu.visibility = View.GONE
            } else {
                binding.actSongmakeeditLlMenu.visibility = View.VISIBLE
            }
        }
        binding.laTitleBar.binding.laAction.setOnClickListener {
            // validateLyrics returns true when it finds an empty line (it has already shown a
            // toast), so the next screen opens only when every line is filled; singer 0 is sent as
            // 1, as in the synthesis requests.
            if (edited && !models.validateLyrics()) {
                startActivity(SongMakePushActivity.createIntent(this, songPk,editMode,if (singerId == 0) 1 else singerId, bpmId))
            }
        }
        binding.actSongmakeeditLlReset.setOnClickListener {
            val dialog = ConfirmDialog(activity)
            dialog.titleView.text = "所有歌词将被重置为初始状态，\n确定吗？"
            dialog.cancelView.setOnClickListener { dialog.dismiss() }
            // reload rebuilds lyric_list from the original lines, and the list is redrawn to show
            // them.
            dialog.confirmView.setOnClickListener {
                models.reload()
                adapter.notifyDataSetChanged()
                dialog.dismiss()
            }
            dialog.show()
        }

        // Play button rules: tapping the row already playing pauses it, tapping that row while
        // paused rewinds and synthesizes again, and tapping another row stops any playback, moves
        // playPosition there and synthesizes. For example, with row 2 playing, tapping row 5 gives
        // stopPlayback, playPosition = 5 and startCover(5).
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.rl_play -> {
                    if (adapter.playPosition == position){
                        if (adapter.isPlaying){
                            models.pausePlayback()
                        } else {
                            models.stopPlayback()
                            models.startCover(position)
                        }
                    } else {
                        if (adapter.isPlaying){
                            models.stopPlayback()
                        }
                        adapter.playPosition = position
                        models.startCover(position)
                    }
                }
                else -> {}
            }
        }
        // An empty listener still makes the panel clickable, so taps on its background are
        // consumed instead of reaching the views behind it.
        binding.actSongmakeeditLlOptions.setOnClickListener { }
        // The cancel icon discards the panel choices; the empty area and the confirm icon both
        // apply them.
        binding.actSongmakeeditIvCancel.setOnClickListener { this.refreshSelection() }
        binding.actSongmakeeditEmpty.setOnClickListener { this.restoreSelections() }
        binding.actSongmakeeditIvConfirm.setOnClickListener { this.restoreSelections() }
    }

    // Applies the choices made in the options panel and closes it
    private fun restoreSelections() {
        // Stops any preview from the panel before the choices take effect.
        models.player.reset()
        singerId = savedSingerId
        filterId = savedFilterId
        bpmId = savedBpmId
        bpmIndex = savedBpmIndex
        coverMtpName = savedCoverMtpName
        coverWavName = savedCoverWavName
        var adapter = binding.actSongmakeeditSingerRv.adapter as SingerRecyclerAdapter
        // Snapshots the singer grid as it stands now, so a later cancel returns to this state.
        this.copySingers(singers, adapter.data)
        // Stays true when no singer in the snapshot is selected; if several were flagged, the last
        // one sets the avatar and name.
        var haveSelect = true
        for (d in this@SongMakeEditActivity.singers) {
            if (d.isSelect) {
                Glide.with(this).load(d.avatar!!).into(binding.singerImage)
                binding.actSongmakeeditTvSinger.text = d.name
                haveSelect = false
            }
        }
        // No singer selected means applied singer 0 and the default image, even though
        // savedSingerId still holds the last one tapped.
        if (haveSelect) {
            singerId = 0
            Glide.with(this)
                .load(R.mipmap.act_songmakeedit_soundlibrary)
                .into(binding.singerImage)
            binding.actSongmakeeditTvSinger.text = "歌姬"
        }
        var adapter2 = binding.actSongmakeeditGenreRv.adapter as GenreRecyclerAdapter
        this.copyGenres(genres, adapter2.data)
        // Writes the applied ids into the song data so saveCache stores them and views.show reads
        // them back after the next restoreCache.
        data.data.singer_id = this.singerId
        data.data.select_bpm_id = this.bpmId
        data.data.select_filter_id = this.filterId
        binding.actSongmakeeditLlOptions.visibility = View.GONE
        binding.actSongmakeeditLlMenu.alpha = 1f
    }

    // Discards the choices made in the options panel and closes it
    private fun refreshSelection() {
        models.player.reset()
        var adapter = binding.actSongmakeeditSingerRv.adapter as SingerRecyclerAdapter
        // The adapter's own list is refilled in place from the snapshot, and then handed back to
        // the adapter to redraw.
        var data = adapter.data as ArrayList<SingerList.Data>
        this.copySingers(data, this@SongMakeEditActivity.singers)
        adapter.setNewData(data)
        // Same selection rule as in restoreSelections, but the applied fields are left unchanged,
        // since only the pending ones were edited.
        var haveSelect = true
        for (d in data) {
            if (d.isSelect) {
                Glide.with(this).load(d.avatar!!).into(binding.singerImage)
                binding.actSongmakeeditTvSinger.text = d.name
                haveSelect = false
            }
        }
        if (haveSelect) {
            Glide.with(this)
                .load(R.mipmap.act_songmakeedit_soundlibrary)
                .into(binding.singerImage)
            binding.actSongmakeeditTvSinger.text = "歌姬"
        }
        var adapter2 = binding.actSongmakeeditGenreRv.adapter as GenreRecyclerAdapter
        var data2 = adapter2.data as ArrayList<MaterialFilter.Data>
        this.copyGenres(data2, genres)
        adapter2.setNewData(data2)
        // For the genre selected in the snapshot, the tempo grid and both labels are rebuilt; id
        // -1 is the prepended original entry and shows the generic genre label.
        for (d in data2) {
            if (d.isSelect) {
                var bpm = d.bpms;
                var adapter3 = binding.actSongmakeeditRhythmRv.adapter as RhythmRecyclerAdapter
                adapter3.setNewData(bpm)
                if (d.id == -1) {
                    this@SongMakeEditActivity.binding.actSongmakeeditTvGenre.text = "曲风"
                } else {
                    this@SongMakeEditActivity.binding.actSongmakeeditTvGenre.text = d.name
                }
                for (b in bpm) {
                    if (b.isSelect) {
                        this@SongMakeEditActivity.binding.actSongmakeeditTvRhythm.text =
                            this@SongMakeEditActivity.getSpeedLabel(b.bpm_index)
                    }
                }
            }
        }
        binding.actSongmakeeditLlOptions.visibility = View.GONE
        binding.actSongmakeeditLlMenu.alpha = 1f
    }

    override fun initFinish() {
        // Despite its name, saveSong fetches the song; dataLoaded, the cache merge and the grid
        // loads all follow from its response.
        models.saveSong()
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
        // Reads the stored draft again every time the screen resumes; after the first load this
        // also reloads both grids through views.show.
        models.restoreCache()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
        // Writes the current draft before the screen goes to the background, then rewinds and
        // pauses any preview.
        models.saveCache()
        models.stopPlayback()
    }

    override fun onDestroy() {
        super.onDestroy()
        // release frees the player and, in edit mode, drops the tempCache entry; dispose is the
        // counterpart of the addDisposable call in every subscription here.
        models.release()
        dispose()
    }

    /**
     * Taps on the singer grid change only the pending singer. The placeholder entries (id -1) do
     * nothing; other entries are deselected first, so at most one stays selected, and tapping the
     * selected singer again deselects it. For example, tapping singer 7 twice leaves savedSingerId
     * at 7 but nothing selected, so confirming resets the applied singer to 0.
     */
    private val singerClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val data = adapter.getItem(position) as SingerList.Data
            if (data.id != -1){
                savedSingerId = data.id
                Glide.with(this@SongMakeEditActivity).load(data.avatar!!).into(binding.singerImage)
                binding.actSongmakeeditTvSinger.text = data.name
                var adapter2 = binding.actSongmakeeditSingerRv.adapter as SingerRecyclerAdapter
                for (d2 in adapter2.data.filterIsInstance<SingerList.Data>()) {
                    if (d2.id != data.id)
                        d2.isSelect = false
                }
                if (data.isSelect) {
                    models.stopPlayback()
                    data.isSelect = false
                } else {
                    data.isSelect = true
                    models.stopPlayback()
                    // Previews the singer's sample voice when one is present; playUrl also closes
                    // the loading dialog.
                    if (!data.audurl.isNullOrEmpty()) {
                        models.playUrl(data.audurl!!)
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 加载singer列表
     */
    private fun loadSingers() {
        val api = RetrofitHolder.getApiRetrofit().create(ApiService.VersionApi::class.java)
        api.singerList
            .compose(this.bindToLifecycle<SingerList>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<SingerList> {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onNext(value: SingerList) {
                    if (value.code == 200) {
                        if (value.data != null) {
                            // The loop walks over a copy made by toList, so removing entries from
                            // value.data inside it does not disturb the iteration.
                            for (data in value.data!!.toList()) {
                                // Only entries with is_public equal to 1 stay in the grid.
                                if (data.is_public != 1) {
                                    (value.data as MutableList).remove(data)
                                }
                                // Marks the applied singer as selected and shows its avatar and
                                // name in the menu.
                                if (data.id == singerId) {
                                    Glide.with(this@SongMakeEditActivity).load(data.avatar!!)
                                        .into(this@SongMakeEditActivity.binding.singerImage)
                                    this@SongMakeEditActivity.binding.actSongmakeeditTvSinger.text = data.name
                                    data.isSelect = true
                                }
                            }
                            val adapter = binding.actSongmakeeditSingerRv.adapter as SingerRecyclerAdapter
                            adapter.setNewData(value.data)
                            // Placeholder entries for upcoming singers
                            adapter.addData(SingerList.Data(-1, System.currentTimeMillis().toString(), "敬请期待", 0, "android.resource://${this@SongMakeEditActivity.getPackageName()}/${R.mipmap.act_songmakeedit_singer_default2}", "", 1, ""))
                            adapter.addData(SingerList.Data(-1, System.currentTimeMillis().toString(), "敬请期待", 0, "android.resource://${this@SongMakeEditActivity.getPackageName()}/${R.mipmap.act_songmakeedit_singer_default3}", "", 1, ""))
                            // The snapshot is taken after the placeholders are added, so cancel
                            // keeps them.
                            this@SongMakeEditActivity.copySingers(singers, adapter.data)
                        }
                    }
                }
            })
    }

    /**
     * 加载filter列表
     */
    private fun loadGenres() {
        var api = RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java)
        // The second argument is 0 in edit mode and 1 for a new song.
        api.getMaterialFilter(songPk, if (editMode) 0 else 1)
            .compose(this.bindToLifecycle<MaterialFilter>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<MaterialFilter> {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onNext(value: MaterialFilter) {
                    if (value.code == 200) {
                        val adapter = binding.actSongmakeeditGenreRv.adapter as GenreRecyclerAdapter
                        if (value.data != null) {
                            var d: MaterialFilter.Data
                            val bpms = arrayListOf<MaterialFilter.Data.Bpm>()
                            // Prepends an original-song entry with id -1 and a single tempo entry
                            // with id -1, so there is always something to select. With filterId
                            // and bpmId both at -1, this entry matches, bpmIndex becomes -1, the
                            // cover names become empty, and startCover later picks the lyric-only
                            // request.
                            bpms.add(MaterialFilter.Data.Bpm(-1, -1, "", "", ""))
                            d = MaterialFilter.Data(-1, "原曲", -1, data.data.cm_pk, bpms, "")
                            value.data!!.add(0, d)
                            LogUtil.log("曲风===" + value.data!!.size)
                            var haveSelect = true
                            for (d in value.data!!) {
                                var bpm = d.bpms;
                                // Only the genre matching the applied filterId copies its matching
                                // tempo into the applied bpmIndex and cover names, and its tempos
                                // fill the rhythm grid.
                                if (d.id == this@SongMakeEditActivity.filterId) {
                                    if (filterId == -1) {
                                        binding.actSongmakeeditTvGenre.text = "曲风"
                                    } else {
                                        binding.actSongmakeeditTvGenre.text = d.name
                                    }
                                    for (b in bpm) {
                                        if (b.id == bpmId) {
                                            b.isSelect = true
                                            bpmIndex = b.bpm_index
                                            coverMtpName = b.mtp_url
                                            coverWavName = b.wav_url
                                            binding.actSongmakeeditTvRhythm.text = if (bpmIndex == -1) "节奏" else getSpeedLabel(bpmIndex)
                                        }
                                    }
                                    val adapter3 = binding.actSongmakeeditRhythmRv.adapter as RhythmRecyclerAdapter
                                    adapter3.setNewData(bpm)
                                    d.isSelect = true
                                    haveSelect = false
                                } else {
                                    // Other genres have their default_bpm tempo preselected, so
                                    // tapping that genre in the panel picks its default tempo
                                    // through genreClickListener.
                                    for (b in bpm) {
                                        if (b.bpm_index == d.default_bpm) {
                                            b.isSelect = true
                                        }
                                    }
                                }
                            }
                            // If no genre matched filterId, the original entry is selected and its
                            // tempos are shown.
                            if (haveSelect) {
                                value.data!![0].isSelect = true
                                val adapter3 = binding.actSongmakeeditRhythmRv.adapter as RhythmRecyclerAdapter
                                adapter3.setNewData(value.data!![0].bpms)
                            }
                            adapter.setNewData(value.data)
                            if (!editMode) {
                                // cnt_filter records whether the server returned any genres (1) or
                                // none (0); it is kept only for new drafts.
                                cacheDO.cnt_filter = 1
                            }
                        } else {
                            if (!editMode) {
                                cacheDO.cnt_filter = 0
                            }
                            // With no data from the server, the grid holds just the original
                            // entry, with its single tempo already selected.
                            val data2 = arrayListOf<MaterialFilter.Data>()
                            var bpm2 = arrayListOf<MaterialFilter.Data.Bpm>()
                            val bpm = MaterialFilter.Data.Bpm(-1, -1, "", "", "")
                            bpm.isSelect = true
                            bpm2.add(bpm)
                            var select = MaterialFilter.Data(-1, "原曲", -1, data.data.cm_pk, bpm2, "")
                            select.isSelect = true
                            data2.add(0, select)
                            val adapter2 = binding.actSongmakeeditRhythmRv.adapter as RhythmRecyclerAdapter
                            adapter2.setNewData(bpm2)
                            adapter.setNewData(data2)
                        }
                        // Snapshots the genre grid for later cancels, in both branches.
                        copyGenres(genres, adapter.data)
                        if (editMode) {
                            // In edit mode, a song with isfilter set to 1 also fetches its cover
                            // names again.
                            if (data.data.isfilter == 1) {
                                loadCoverNames(data.data.cm_pk)
                            }
                        }
                    }
                }
            })
    }

    /**
     * 加载曲风封面名
     */
    private fun loadCoverNames(songPk: Long) {
        val api = RetrofitHolder.getApiRetrofit()
            .create(ApiService.MakeSongApi::class.java)
        api.getInputLyric(songPk)
            .compose(bindToLifecycle<SongEditVO>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<SongEditVO> {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }
                override fun onNext(value: SongEditVO) {
                    data.data.cover_mtp_name = value.data.cover_mtp_name
                    data.data.cover_wav_name = value.data.cover_wav_name
                }
            })
    }

    private fun setupLists() {
        // Grids with 5, 4 and 5 columns start with empty lists that the loaders fill; item taps go
        // to the three listeners declared in this class.
        var singerLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(this.activity, 5)
        var singerList = ArrayList<SingerList.Data>()
        binding.actSongmakeeditSingerRv.adapter = SingerRecyclerAdapter(R.layout.act_songmakeedit_singer_rv_item, singerList)
        binding.actSongmakeeditSingerRv.layoutManager = singerLayoutManager
        binding.actSongmakeeditSingerRv.addOnItemTouchListener(singerClickListener)
        var genreLayoutManager = GridLayoutManager(this.activity, 4)
        val genreList = ArrayList<MaterialFilter.Data>()
        binding.actSongmakeeditGenreRv.adapter = GenreRecyclerAdapter(R.layout.act_songmakeedit_genre_rv_item, genreList)
        binding.actSongmakeeditGenreRv.layoutManager = genreLayoutManager
        binding.actSongmakeeditGenreRv.addOnItemTouchListener(genreClickListener)
        val rhythmLayoutManager = GridLayoutManager(this.activity, 5)
        val rhythmList = ArrayList<MaterialFilter.Data.Bpm>()
        binding.actSongmakeeditRhythmRv.adapter = RhythmRecyclerAdapter(R.layout.act_songmakeedit_rhythm_rv_item, rhythmList)
        binding.actSongmakeeditRhythmRv.layoutManager = rhythmLayoutManager
        binding.actSongmakeeditRhythmRv.addOnItemTouchListener(rhythmClickListener)

        // Each header opens the panel with its own title and shows only its own grid.
        binding.actSongmakeeditLlSinger.setOnClickListener {
            (binding.actSongmakeeditSingerRv.adapter as SingerRecyclerAdapter).notifyDataSetChanged()
            showOptions("选择歌姬")
            binding.actSongmakeeditSingerRv.visibility = View.VISIBLE
            binding.actSongmakeeditGenreRv.visibility = View.GONE
            binding.actSongmakeeditRhythmRv.visibility = View.GONE
        }
        binding.actSongmakeeditTvGenre.setOnClickListener {
            showOptions("选择曲风")
            binding.actSongmakeeditGenreRv.visibility = View.VISIBLE
            binding.actSongmakeeditSingerRv.visibility = View.GONE
            binding.actSongmakeeditRhythmRv.visibility = View.GONE
        }
        binding.actSongmakeeditTvRhythm.setOnClickListener {
            showOptions("选择节奏")
            binding.actSongmakeeditRhythmRv.visibility = View.VISIBLE
            binding.actSongmakeeditSingerRv.visibility = View.GONE
            binding.actSongmakeeditGenreRv.visibility = View.GONE
        }
    }

    /**
     * Codes 0 to 4 map to five speed words from slowest to fastest, -1 maps to the original-speed
     * word, and any other value gets the generic tempo label.
     */
    private fun getSpeedLabel(speed: Int): String {
        return when (speed) {
            0 -> "极慢"
            1 -> "慢"
            2 -> "正常"
            3 -> "快"
            4 -> "极快"
            -1 -> "原速"
            else -> "节奏"
        }
    }

    /**
     * Taps on the genre grid select one genre, show its tempos, and copy its preselected tempo
     * into the pending tempo fields. If none of its tempos is selected, those fields keep their
     * old values while savedFilterId still changes.
     */
    private val genreClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val dl = adapter.data as List<MaterialFilter.Data>
            for (d in dl) {
                d.isSelect = false
            }
            val data = adapter.getItem(position) as MaterialFilter.Data
            data.isSelect = true
            val adapter2 = binding.actSongmakeeditRhythmRv.adapter as RhythmRecyclerAdapter
            adapter2.setNewData(data.bpms)
            for (b in data.bpms) {
                if (b.isSelect) {
                    savedBpmIndex = b.bpm_index
                    savedCoverWavName = b.wav_url
                    savedCoverMtpName = b.mtp_url
                    savedBpmId = b.id
                    binding.actSongmakeeditTvRhythm.text = getSpeedLabel(savedBpmIndex)
                }
            }
            savedFilterId = data.id
            adapter.notifyDataSetChanged()
            binding.actSongmakeeditTvGenre.text = data.name
            models.stopPlayback()
            // Previews the genre's sample audio when it has one.
            if (!data.audurl.isNullOrEmpty()) {
                models.playUrl(data.audurl!!)
            }
        }
    }

    /**
     * Taps on the tempo grid select a single tempo and store its id, index and both cover names as
     * pending, then play its sample if present.
     */
    private val rhythmClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val dl = adapter.data as List<MaterialFilter.Data.Bpm>
            for (b in dl) {
                b.isSelect = false
            }
            val data = adapter.getItem(position) as MaterialFilter.Data.Bpm
            data.isSelect = true
            savedBpmId = data.id
            savedBpmIndex = data.bpm_index
            savedCoverMtpName = data.mtp_url
            savedCoverWavName = data.wav_url
            adapter.notifyDataSetChanged()
            binding.actSongmakeeditTvRhythm.text = getSpeedLabel(data.bpm_index)
            models.stopPlayback()
            if (!data.audurl.isNullOrEmpty()) {
                models.playUrl(data.audurl!!)
            }
        }
    }

    // Opens the options panel and keeps the current choices as the pending ones
    private fun showOptions(type: String) {
        binding.actSongmakeeditLlOptions.visibility = View.VISIBLE
        // Alpha 0 hides the bottom menu but keeps its place in the layout; restoreSelections and
        // refreshSelection set it back to 1.
        binding.actSongmakeeditLlMenu.alpha = 0f
        binding.actSongmakeeditTvSelecttype.text = type
        savedSingerId = singerId
        savedFilterId = filterId
        savedBpmId = bpmId
        savedBpmIndex = bpmIndex
        savedCoverMtpName = coverMtpName
        savedCoverWavName = coverWavName
    }

    /**
     * Clears the target list and fills it with new Data objects built from each SingerList.Data in
     * the source, keeping isSelect; other element types are skipped. The two arguments must be
     * different lists, because the clear would otherwise empty the source too.
     */
    private fun copySingers(singer1: ArrayList<SingerList.Data>, singer2: List<*>) {
        singer1.clear()
        for (o in singer2.filterIsInstance<SingerList.Data>()) {
            val d = SingerList.Data(o.id, o.create_time, o.name, o.gender, o.avatar, o.intro, o.is_public, o.audurl)
            d.isSelect = o.isSelect
            singer1.add(d)
        }
    }

    /**
     * Same as copySingers for genres, and each genre's tempo list is rebuilt from new Bpm objects,
     * so tempo flags are not shared either.
     */
    private fun copyGenres(genre1: ArrayList<MaterialFilter.Data>, genre2: List<*>) {
        genre1.clear()
        for (o in genre2.filterIsInstance<MaterialFilter.Data>()) {
            val src = o.bpms;
            val bpms = arrayListOf<MaterialFilter.Data.Bpm>();
            for (b in src) {
                val bpm = MaterialFilter.Data.Bpm(b.id, b.bpm_index, b.mtp_url, b.wav_url, b.audurl)
                bpm.isSelect = b.isSelect
                bpms.add(bpm)
            }
            val d = MaterialFilter.Data(o.id, o.name, o.default_bpm, o.material_cover, bpms, o.audurl)
            d.isSelect = o.isSelect
            genre1.add(d)
        }
    }

    /**
     * Pushes the loaded song into the screen: show copies the stored choices into the applied
     * fields, and update fills the lyric list and starts both grid loads.
     */
    inner class SongEditViews {
        fun show() {
            // A song with no singer shows the default singer image.
            if (data.data.singer_id == 0) {
                binding.singerImage.setImageResource(R.mipmap.act_songmakeedit_soundlibrary)
                singerId = 0
            }
            singerId = data.data.singer_id
            filterId = data.data.select_filter_id
            bpmId = data.data.select_bpm_id
            // The applied ids must be set before update, because both loaders match entries
            // against singerId, filterId and bpmId.
            update()
        }

        fun update() {
            // The adapter gets the editable sections and, as its rows, the original lines.
            adapter.edtLyric = data.data.lyric_list
            adapter.setNewData(data.data.ori_lyric)
            // A user who is not logged in makes the screen finish; the loads below are still
            // started.
            if (!this@SongMakeEditActivity.userPreferences.isLogin) {
                this@SongMakeEditActivity.finish()
            }
            this@SongMakeEditActivity.loadSingers()
            this@SongMakeEditActivity.loadGenres()
        }

        /**
         * A single-button dialog, used for the synthesis timeout message.
         */
        fun showMessage(msg: String) {
            AlertDialog.Builder(this@SongMakeEditActivity.activity)
                .setTitle("提示").setMessage(msg)
                .setPositiveButton("确定") { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }








    /**
     * Holds the network calls for loading and synthesis, the preview player and the draft cache.
     * Each method reads and writes the activity's fields directly.
     */
    inner class SongEditModel {
        /**
         * Messages shown in the loading dialog at poll attempts 0, 5 and 10.
         */
        private val preparingMsg: String = "歌姬润嗓中..."
        private val workingMsg: String =
            "\u6b4c\u59ec\u6b63\u5728\u52aa\u529bing..";
        private val backgroundMsg: String =
            "\u6b4c\u59ec\u6b63\u5728\u540e\u53f0\u51c6\u5907ing..."
        val timeoutMsg: String = "请求超时∑(っ °Д °;)っ 请重试"
        /**
         * Closes any loading dialog and gives the URL to the player, which was built with
         * auto-play on.
         */
        fun playUrl(url: String) {
            loadingDialog.dismiss()
            player.setUrl(url)
        }

        /**
         * Asks the server to synthesize section index with the applied singer and tempo. A 200
         * answer plays the returned URL at once, and a 201 answer starts polling its pid.
         */
        fun startCover(index: Int) {
            var position = 0
            for (lyric in data.data.lyric_list[index].lyric_list) {
                position++
                if (lyric.isEmpty()) {
                    toast("第 " + position + " 句不允许留空哦~")
                    return
                }
            }
            loadingDialog.binding.tvMsg.visibility = View.VISIBLE
            loadingDialog.binding.tvMsg.text = preparingMsg
            loadingDialog.show()
            // Only when bpmIndex is -1 and both cover names are empty is the lyric request
            // (pushCoverPart) used. Otherwise the cached-cover request (pushfilterpart) is used.
            // For example, bpmIndex -1 with only coverWavName set still takes pushfilterpart.
            val request = (if (bpmIndex == -1) (if (!(coverMtpName.isNullOrEmpty())) createCachedCoverRequest(
                index
            ) else (if (!(coverWavName.isNullOrEmpty())) createCachedCoverRequest(
                index
            ) else createLyricCoverRequest(index))) else createCachedCoverRequest(index))
            request.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<CoverPartVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }


                    override fun onComplete() {
                        super.onComplete()
                    }

                    override fun onNext(t: CoverPartVO) {
                        val errcode = t.errcode
                        // Any errcode from 50000 to 70000 inclusive shows the timeout dialog; the
                        // code field below is still handled after that.
                        if (errcode in 50000..70000) {
                            loadingDialog.dismiss()
                            views.showMessage(timeoutMsg)
                        }
                        when (t.code) {
                            200 -> {
                                playUrl(t.url_mp3!!)
                            }
                            201 -> {
                                // The counter is reset here so every new job gets the full 20 poll
                                // attempts.
                                partRetryCount = 0
                                pollCover(t.pid)
                            }
                            else -> {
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
         * Polls job pid every 800 ms while partRetryCount is below 20, changing the dialog text at
         * attempts 0, 5 and 10. A 200 answer plays the URL, and a 201 answer schedules the next
         * attempt. The 20 attempts add up to about 16 seconds of delay plus request time, after
         * which the timeout dialog is shown.
         */
        fun pollCover(pid: Int) {
            if (partRetryCount < 20) {
                when (partRetryCount) {
                    0 -> {
                        loadingDialog.binding.tvMsg.text =
                            preparingMsg
                    }
                    5 -> {
                        loadingDialog.binding.tvMsg.text =
                            workingMsg
                    }
                    10 -> {
                        loadingDialog.binding.tvMsg.text =
                            backgroundMsg
                    }
                }
                // This choice must match the one in startCover: a pid from pushCoverPart is polled
                // with obtainCoverPart, and a pid from pushfilterpart with obtainfilterpart. The
                // choice is made again on every attempt from the current bpmIndex and cover names.
                val request = if (bpmIndex == -1){
                    if (coverMtpName.isNullOrEmpty()){
                        if (coverWavName.isNullOrEmpty()){
                            createPidPollRequest(pid)
                        } else {
                            createPidRetryRequest(pid)
                        }
                    }else {
                        createPidRetryRequest(pid)
                    }
                }else {
                    createPidRetryRequest(pid)
                }
                request.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<CoverPartVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onComplete() {
                            super.onComplete()
                        }

                        override fun onNext(value: CoverPartVO) {
                            val errcode = value.errcode
                            if (errcode in 50000..70000) {
                                loadingDialog.dismiss()
                                views.showMessage(timeoutMsg)
                            }
                            when (value.code) {
                                200 -> {
                                    playUrl(value.url_mp3!!)
                                }
                                201 -> {
                                    ThreadUtil.runDelayed(800) {
                                        // The delayed retry does nothing once the activity is
                                        // finishing, which ends the loop after the screen closes.
                                        if (!isFinishing) {
                                            partRetryCount = partRetryCount + 1
                                            pollCover(pid)
                                        }
                                    }
                                }
                                else -> {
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
                views.showMessage(timeoutMsg)
            }
        }

        /**
         * The lyric-only request sends the song's own cover names, its section_info, the section's
         * lines as JSON, the section index and the singer id, with 0 mapped to 1.
         */
        fun createLyricCoverRequest(index: Int): Observable<CoverPartVO> {
            val singerId2 = if (singerId == 0) 1 else singerId;
            return RetrofitHolder.getSongRetrofit().create(RESTInterface.SongMake::class.java).pushCoverPart(data.data.cover_mtp_name, data.data.cover_wav_name, data.data.section_info, GSON.toJson(data.data.lyric_list[index].lyric_list), index, singerId2)
        }

        /**
         * Polls a job started by pushCoverPart.
         */
        fun createPidPollRequest(pid: Int): Observable<CoverPartVO> {
            return RetrofitHolder.getSongRetrofit().create(RESTInterface.SongMake::class.java)
                .obtainCoverPart(pid)
        }

        /**
         * The filter request sends the applied cover names and bpmIndex in place of the song's own
         * cover names.
         */
        fun createCachedCoverRequest(index: Int): Observable<CoverPartVO> {
            val singerId2 = if (singerId == 0) 1 else singerId
            return RetrofitHolder.getSongRetrofit().create(RESTInterface.SongMake::class.java).pushfilterpart(coverMtpName, coverWavName, bpmIndex, data.data.section_info, GSON.toJson(data.data.lyric_list[index].lyric_list), index, singerId2)
        }



        /**
         * Polls a job started by pushfilterpart.
         */
        fun createPidRetryRequest(pid: Int): Observable<CoverPartVO> {
            return RetrofitHolder.getSongRetrofit().create(RESTInterface.SongMake::class.java).obtainfilterpart(pid)
        }

        /**
         * Despite its name, this fetches the song: the new-song endpoint when editMode is false
         * and the update endpoint otherwise. On code 200 it keeps the result, records the current
         * name and cover as the originals, marks the cover and every preview image as uploaded,
         * sets dataLoaded and merges the cached draft. Any other code shows the server's message.
         */
        fun saveSong() {
            if (!editMode) {
                RetrofitHolder.getApiRetrofit().create(ApiService.MakeSongApi::class.java)
                    .getInputLyric(songPk)
                    .compose(this@SongMakeEditActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<SongEditVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: SongEditVO) {
                            if (value.code == 200) {
                                data = value
                                // Only this branch checks mv_name for null before copying it.
                                if (data.data != null && data.data.mv_name != null) {
                                    data.data.ori_mv_name = data.data.mv_name!!
                                }
                                data.data.ori_cover_cover = data.data.cover_cover
                                data.data.cover_cover_state =
                                    SongEditVO.Data.PvImg.STATE_UPLOADED
                                for (img in data.data.pv_list) {
                                    img.isUpload = SongEditVO.Data.PvImg.STATE_UPLOADED
                                }
                                dataLoaded = true
                                this@SongEditModel.restoreCache()
                            } else {
                                this@SongMakeEditActivity.toast(value.msg)
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        override fun onComplete() {
                            super.onComplete()
                        }
                    })
            } else {
                RetrofitHolder.getApiRetrofit().create(ApiService.MakeSongApi::class.java)
                    .getUpdateSong(songPk).compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<SongEditVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onComplete() {
                            super.onComplete()
                        }

                        override fun onNext(value: SongEditVO) {
                            if (value.code == 200) {
                                data = value
                                data.data.ori_mv_name = data.data.mv_name
                                data.data.ori_cover_cover = data.data.cover_cover
                                data.data.cover_cover_state =
                                    SongEditVO.Data.PvImg.STATE_UPLOADED
                                for (img in data.data.pv_list) {
                                    img.isUpload = SongEditVO.Data.PvImg.STATE_UPLOADED
                                }
                                dataLoaded = true
                                this@SongEditModel.restoreCache()
                            } else {
                                this@SongMakeEditActivity.toast(value.msg)
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }
                    })
            }
        }

        /**
         * Does nothing until the song is loaded. For a new song it reads the database row for
         * songPk and, on a first visit, creates the row from the fresh data; in edit mode it reads
         * tempCache and seeds it when empty. The listed fields are then copied from the stored
         * JSON over the fetched data, so on a first visit the merge changes nothing, and ori_lyric
         * always keeps the server's lines.
         */
        fun restoreCache() {
            if (dataLoaded) {
                var s: String? = null
                if (!editMode) {
                    var smcdo = this@SongMakeEditActivity.songMakeCacheDAO.select(songPk)
                    if (smcdo == null) {
                        smcdo = SongMakeCacheDO()
                        smcdo.pk = songPk
                        smcdo.lyric_cache = GSON.toJson(data.data)
                        this@SongMakeEditActivity.songMakeCacheDAO.put(smcdo)
                    }
                    cacheDO = smcdo
                    s = cacheDO.lyric_cache
                } else {
                    s = AppHolder.app.tempCache[UpdateSongKey.instance.updateSong] as String?
                    if (s.isNullOrEmpty()) {
                        AppHolder.app.tempCache[UpdateSongKey.instance.updateSong] =
                            GSON.toJson(data.data)
                    }
                }
                if (!s.isNullOrEmpty()) {
                    val d = GSON.fromJson(s, SongEditVO.Data::class.java)
                    data.data.mv_name = d.mv_name
                    data.data.lyric_list = d.lyric_list
                    data.data.cover_cover = d.cover_cover
                    data.data.cover_cover_state = d.cover_cover_state
                    data.data.cover_intro = d.cover_intro
                    data.data.pv_list = d.pv_list
                    data.data.singer_id = d.singer_id
                    data.data.select_filter_id = d.select_filter_id
                    data.data.select_bpm_id = d.select_bpm_id
                }
                edited = true
                // A draft with an empty section list gets its sections rebuilt from the original
                // lines.
                if (data.data.lyric_list != null && data.data.lyric_list.isEmpty()) {
                    reload()
                }
                views.show()
            }
        }

        /**
         * Replaces every editable section with clone() of the matching original, so lyric_list
         * never holds the same objects as ori_lyric; it does nothing before the first load.
         */
        fun reload(){
            if (dataLoaded){
                data.data.lyric_list.clear()
                for (l in data.data.ori_lyric){
                    data.data.lyric_list.add(l.clone() as SongEditVO.Data.Lyric)
                }
            }
        }

        /**
         * Returns true on the first empty line after showing a toast with 1-based section and line
         * numbers and scrolling the list to that section number; it returns false when every line
         * is filled. For example, an empty third line in section 2 gives a toast naming 2 and 3
         * and a scroll to position 2.
         */
        fun validateLyrics(): Boolean {
            var index = 0;
            for (lyric in data.data.lyric_list) {
                index += 1;
                var subIndex = 0;
                for (sentence in lyric.lyric_list) {
                    subIndex += 1;
                    if (sentence.isEmpty()) {
                        toast("第 " + index + " 段的第 " + subIndex + " 句不能留空哦~")
                        binding.lvList.smoothScrollToPosition(index)
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Writes the draft once edited is set, which happens only after restoreCache, so cacheDO
         * is already assigned in new-song mode. Name, cover, intro, preview images and board are
         * first taken from the stored copy when one exists, so only lyrics and choices come from
         * this screen. It always returns true.
         */
        fun saveCache(): Boolean {
            if (edited) {
                var d: SongEditVO.Data? = null
                if (!editMode) {
                    val smcdo = this@SongMakeEditActivity.songMakeCacheDAO.select(songPk)
                    if (smcdo != null) {
                        d =
                            GSON.fromJson(smcdo.lyric_cache, SongEditVO.Data::class.java)
                    }
                } else {
                    val o = AppHolder.app.tempCache[UpdateSongKey.instance.updateSong]
                    if (o != null) {
                        val json = o as String
                        d = GSON.fromJson(json, SongEditVO.Data::class.java)
                    }
                }
                if (d != null) {
                    data.data.mv_name = d.mv_name
                    data.data.cover_cover_state = d.cover_cover_state
                    data.data.cover_cover = d.cover_cover
                    data.data.cover_intro = d.cover_intro
                    data.data.pv_list = d.pv_list
                    data.data.boardName = d.boardName
                    data.data.boardId = d.boardId
                }
                val lyricCache = GSON.toJson(data.data)
                if (!editMode) {
                    cacheDO.lyric_cache = lyricCache
                    this@SongMakeEditActivity.songMakeCacheDAO.put(cacheDO)
                } else {
                    AppHolder.app.tempCache[UpdateSongKey.instance.updateSong] = lyricCache
                }
            }
            return true
        }

        fun stopPlayback() {
            // Rewinding before pausing makes the next play start from the beginning.
            player.seekTo(0).pause()
        }

        fun pausePlayback(): MediaPlayerWrapper {
            return player.pause()
        }

        /**
         * In edit mode the tempCache entry is removed, so the next edit session starts from
         * freshly fetched data.
         */
        fun release() {
            player.release()
            if (editMode) {
                AppHolder.app.tempCache.remove(UpdateSongKey.instance.updateSong)
            }
        }

        /**
         * Keeps adapter.isPlaying in step with the player so the rows redraw their play icons;
         * onStart sets it only once the player reports prepared.
         */
        private val playerListener = object : MediaPlayerWrapper.PlayerListener {
            override fun onPrepared2(player: MediaPlayerWrapper) {

            }

            override fun onCompletion2(player: MediaPlayerWrapper) {
                adapter.isPlaying = false
                adapter.notifyDataSetChanged()
            }

            override fun onError2(player: MediaPlayerWrapper, what: Int, extra: Int): Boolean {
                return false
            }

            override fun onStart(player: MediaPlayerWrapper) {
                if (player.isPrepared) {
                    adapter.isPlaying = true
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onPause(player: MediaPlayerWrapper) {
                adapter.isPlaying = false
                adapter.notifyDataSetChanged()
            }

            override fun onStop(player: MediaPlayerWrapper) {
                adapter.isPlaying = false
                adapter.notifyDataSetChanged()
            }
        }
        /**
         * Declared after playerListener because Kotlin runs property initializers in order, so the
         * listener already exists when it is attached here.
         */
        val player = MediaPlayerWrapper().setAutoPlay(true).withListener(playerListener)
    }

    inner class SongEditEventHandler {
        @Subscriber
        fun onEvent(closeSongEdit: CloseSongEdit) {
            // Closing with delete clears the music preferences without saving. Otherwise the draft is
            // saved, and the toast is shown only for new songs.
            if (closeSongEdit.isCloseAndDelete) {
                // Clears the app's shared preferences through SPUtil; the draft is not written in
                // this branch.
                SPUtil.clearAllSP(this@SongMakeEditActivity.activity)
            } else {
                models.saveCache()
                if (!editMode) {
                    longToast("您的作品已保存至草稿箱")
                }
            }
            // The screen finishes after either branch.
            finish()
        }
    }
    /**
     * Builds the intent this screen reads in initStart; both keys are fixed, and isEdit defaults
     * to false, which opens a new draft.
     */
    companion object IntentFactory {
        private var extraSongPk = "song_pk"
        private var extraIsEdit = "is_edit"
        val songPkKey: String
            get() = extraSongPk

        val isEditKey: String
            get() = extraIsEdit

        fun newIntent(context: Context, songPk: Long, isEdit: Boolean = false): Intent {
            return Intent(context, SongMakeEditActivity::class.java).apply {
                this.putExtra(songPkKey, songPk)
                this.putExtra(isEditKey, isEdit)
            }
        }
    }


}
