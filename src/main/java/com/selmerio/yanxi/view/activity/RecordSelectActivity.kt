/*
 * Runs the record selection screen: a fragment area that starts on a ViewPagerFragment and
 * switches to ItemSearchrFragment results for typed text or a tapped hot tag, plus a looping
 * MusicPlayer that previews records. Most control arrives through RxBus tags, where fragments ask
 * to play, pause, or show or hide the upload button. The activity answers by posting
 * "select_songs_play_bay_start" or "select_songs_play_bay_stop" with the current record.
 * playRecord and errorMap are shared between the play handler and the player listener, so a record
 * that failed with certain error codes is refused later. Hot tags are fetched on resume while
 * tagList is empty.
 */
package com.selmerio.yanxi.view.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import cn.fenbenex.animation.AnimListenerAdapter
import cn.fenbenex.animation.AnimSet
import com.selmerio.base.util.LogUtil
import cn.fenbenex.rxbus.RxBus
import cn.fenbenex.rxbus.RxEvent

import com.selmerio.yanxi.R
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.databinding.ActivityRecordSelectBinding
import com.selmerio.yanxi.entity.info.RecordPayVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.player.MusicPlayer
import com.selmerio.yanxi.util.Playlist
import com.selmerio.yanxi.presenter.net.ApiClient
import com.selmerio.yanxi.presenter.net.ResponseObserver
import com.selmerio.yanxi.view.fragment.ItemSearchrFragment
import com.selmerio.yanxi.view.fragment.ViewPagerFragment
import com.selmerio.yanxi.widget.flowlayout.AutoFlowLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.HashMap

import org.jetbrains.anko.toast

class RecordSelectActivity : BaseActivity() {

    private lateinit var mBinding: ActivityRecordSelectBinding
    /**
     * The fragment now shown in select_list_cotent. switchFragment hides it before showing the
     * next one, so onCreate must set it before any switch can happen.
     */
    private var currentFragment: Fragment? = null
    /**
     * Name of the first hot tag. It stays null until loadRecordTags gets a non-empty list.
     */
    private var defaultTag: String? = null
    private var mLayoutInflater: LayoutInflater? = null
    private val mFragmentManager = supportFragmentManager
    /**
     * Tag names in the same order as the chips added to tagFlowLayout, so a click position indexes
     * the matching name. onResume also uses its emptiness to decide whether to fetch.
     */
    private val tagList: ArrayList<String> = ArrayList()
    /**
     * Assigned only in showBottomBar. The show and hide bus handlers read it.
     */
    private lateinit var startAnimSet: AnimSet

    /**
     * The record from the latest "select_songs_play_url" event. Player callbacks post whichever
     * record is current when they fire, and they key errorMap by its pk.
     */
    private var playRecord: RecordPayVO = RecordPayVO()
    private var musicPlayer: MusicPlayer? = null
    var playlist: Playlist? = null
    /**
     * Maps pk to url for records whose playback failed with code -38 or 1. When a pk is present
     * here, the play handler stops instead of loading.
     */
    private val errorMap: HashMap<Int, String> = HashMap()

    companion object IntentFactory {

        // pk 0 is also the default that onNewIntent treats as nothing to open.
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, RecordSelectActivity::class.java)
            intent.putExtra("pk", 0)
            return intent
        }

        // A non-zero pk only has an effect when the intent reaches onNewIntent; onCreate does not
        // read the extra.
        fun newIntentWithPk(context: Context, pk: Int): Intent {
            val intent = Intent(context, RecordSelectActivity::class.java)
            intent.putExtra("pk", pk)
            return intent
        }
    }


    override fun initToolbar() {
    }

    override fun initEvent() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_record_select)
        initialize()
        // The first fragment is added directly because there is no current fragment yet for
        // switchFragment to hide.
        val transaction = mFragmentManager.beginTransaction()//开始fragment事务
        currentFragment = ViewPagerFragment.newInstance()//默认点击推荐
        transaction.add(R.id.select_list_cotent, currentFragment)
        transaction.commit()
    }

    override fun initViews() {
        mBinding.uploadButton.setOnClickListener {
            startActivity(WebActivity.createIntent(this@RecordSelectActivity, "http://www.app-site.example/upload.html", withToken = false))
        }
        mBinding.backLayout.setOnClickListener { activity.onBackPressed() }
        mBinding.searchEdit.setOnClickListener { mBinding.searchEdit.isCursorVisible = true }
        mBinding.searchLayout.setOnClickListener {
            val text: String = mBinding.searchEdit.text.toString()
            mBinding.searchEdit.isCursorVisible = true
            // Hides the soft keyboard before the results replace the list.
            val inputManager = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (inputManager.isActive)
                inputManager.hideSoftInputFromWindow(it.applicationWindowToken, 0)
            if (text.isNotEmpty()) {
                switchFragment(ItemSearchrFragment.newInstance(text))
            } else {
                // With an empty box the search falls back to the first hot tag; defaultTag stays
                // null until loadRecordTags has returned at least one tag, and nothing is
                // searched before that.
                defaultTag?.let { switchFragment(ItemSearchrFragment.newInstance(it)) }
            }
        }
        // Only the IME search action is handled and consumed with true. Other actions return false
        // and fall through to default handling.
        mBinding.searchEdit.setOnEditorActionListener { view, keyCode, _ ->
            if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (inputManager.isActive)
                    inputManager.hideSoftInputFromWindow(view.applicationWindowToken, 0)
                val text: String = mBinding.searchEdit.text.toString()
                if (text.isNotEmpty()) {
                    switchFragment(ItemSearchrFragment.newInstance(text))
                } else {
                    // Same fallback as the search button: an empty query searches defaultTag,
                    // once it has been loaded.
                    defaultTag?.let { switchFragment(ItemSearchrFragment.newInstance(it)) }
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // The clear button shows only while there is text. INVISIBLE rather than GONE keeps
            // its space in the layout.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty())
                    mBinding.clearButton.visibility = View.VISIBLE
                else
                    mBinding.clearButton.visibility = View.INVISIBLE
            }

            override fun afterTextChanged(s: Editable) {}
        })

        //添加热门搜索数据
        mLayoutInflater = LayoutInflater.from(activity)
        mBinding.tagFlowLayout.setOnItemClickListener(object : AutoFlowLayout.OnItemClickListener {
            // Tapping a chip fills the box with that tag and searches it at once. The setText also
            // triggers onTextChanged, which shows the clear button.
            override fun onItemClick(position: Int, view: View) {
                val text = tagList[position]
                mBinding.searchEdit.isCursorVisible = true
                mBinding.searchEdit.setText(text)
                switchFragment(ItemSearchrFragment.newInstance(text))
            }
        })
        //清除输入框文字
        mBinding.clearButton.setOnClickListener { mBinding.searchEdit.setText(null) }
        // This event returns to a new ViewPagerFragment. A new instance never equals
        // currentFragment, so it is always added and the previous fragment is hidden.
        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .tag("fragment_firsh_count")
                .onNext(Consumer<RxEvent<Int>> {
                    switchFragment(ViewPagerFragment.newInstance())//默认点击推荐
                })
                .create()

        // Starts the slide-in only when the set is running reversed, so repeated show events do
        // not restart it.
        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .tag("select_songs_push_btn_show")
                .onNext(Consumer<RxEvent<Int>> {
                    if (startAnimSet.isReversed())
                        startAnimSet.start()
                })
                .create()
        // Mirror of the show handler: it reverses only when the set is not already reversed.
        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .tag("select_songs_push_btn_hide")
                .onNext(Consumer<RxEvent<Int>> {
                    if (!startAnimSet.isReversed())
                        startAnimSet.reverse()
                })
                .create()

        // Play request from a list item. The record is stored before any checks, so later player
        // callbacks report on it.
        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .tag("select_songs_play_url")
                .onNext(Consumer<RxEvent<RecordPayVO>> { msg ->
                    playRecord = msg.content

                    // An empty url is ignored, but playRecord has already been replaced.
                    if (playRecord.url == "")
                        return@Consumer
                    LogUtil.e("errorMapList.size :${errorMap.size}")
                    // A pk that failed before is not retried. The player stops, the list is told
                    // to reset the item, and a failure toast is shown.
                    if (errorMap[playRecord.pk] != null) {
                        stopMedia()
                        RxBus.get().post("select_songs_play_bay_stop", playRecord)
                        this@RecordSelectActivity.toast("音频链接加载失败，请报告管理员")
                    } else
                        playUrl(msg.content.url!!)
                })
                .create()

        // A stop request from the list maps to pause, not to stopMedia.
        RxBus.get().with(this)
                .observeOn(AndroidSchedulers.mainThread())
                .tag("select_songs_play_stop")
                .onNext(Consumer<RxEvent<RecordPayVO>> { attachPlayer() })
                .create()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The extra defaults to 0, so an intent without pk opens nothing.
        val pk = intent!!.getIntExtra("pk", 0)
        LogUtil.e("pk")
        if (pk != 0) {
            // The play page address is baseUrl + "play.html?id=" + pk; for example, pk 42 gives
            // baseUrl followed by "play.html?id=42". It is opened with the token attached.
            val url = ApiClient.baseUrl + "play.html?id=" + pk
            LogUtil.e(url)
            startActivity(WebActivity.createIntent(activity, url, withToken = true))
        }
    }

    override fun initData() {
        // One player serves the whole screen. Each listener callback turns player state into a bus
        // event carrying playRecord, so the list can switch the matching item's play state.
        musicPlayer = MusicPlayer()
                .setLooping(true)
                .setListener(object : MusicPlayer.Listener {
                    override fun onPrepared(mp: MusicPlayer) {
                        LogUtil.e("prepared")
                        // A successful prepare clears any failure recorded for this pk, then
                        // playback starts.
                        errorMap.remove(playRecord.pk)
                        musicPlayer!!.start()
                    }

                    override fun onCompletion(mp: MusicPlayer) {
                        LogUtil.e("completion")
                        RxBus.get().post("select_songs_play_bay_stop", playRecord)
                    }

                    // Every error posts stop and dismisses the loading dialog. Codes -38 and 1
                    // record the url in errorMap, and only 1 also shows a toast. The other listed
                    // codes show a toast without recording, so the record can be tried again.
                    // Unlisted codes do nothing more. Returns true.
                    override fun onError(mp: MusicPlayer, what: Int, extra: Int): Boolean {

                        LogUtil.e("OnError - Error code: " + what + " Extra code: " + extra)
                        RxBus.get().post("select_songs_play_bay_stop", playRecord)
                        loadingDialog.dismiss()
                        when (what) {
                            -38 -> {
                                LogUtil.e("MEDIA_ERROR_UNKNOWN")
                                errorMap[playRecord.pk!!] = playRecord.url!!
                            }
                            1 -> {
                                LogUtil.e("MEDIA_ERROR_UNKNOWN")
                                this@RecordSelectActivity.toast("音频链接加载失败，请报告管理员")
                                errorMap[playRecord.pk!!] = playRecord.url!!
                            }
                            100 -> {
                                LogUtil.e("MEDIA_ERROR_SERVER_DIED")
                                this@RecordSelectActivity.toast("音频链接加载失败，请报告管理员")
                            }
                            200 -> {
                                LogUtil.e("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK")
                                this@RecordSelectActivity.toast("音频链接加载失败，请报告管理员")
                            }
                            -1004 -> {
                                LogUtil.e("MEDIA_ERROR_IO")
                                this@RecordSelectActivity.toast("音频链接加载失败，请报告管理员")
                            }
                            -1007 -> {
                                LogUtil.e("MEDIA_ERROR_MALFORMED")
                                this@RecordSelectActivity.toast("音频链接加载失败，请报告管理员")
                            }
                            -1010 -> {
                                LogUtil.e("MEDIA_ERROR_UNSUPPORTED")
                                this@RecordSelectActivity.toast("音频链接加载失败，请报告管理员")
                            }
                            -110 -> {
                                LogUtil.e("MEDIA_ERROR_TIMED_OUT")
                                this@RecordSelectActivity.toast("音频链接加载失败，请报告管理员")
                            }
                            else -> {
                            }
                        }
                        return true
                    }

                    // Start is reported to the list only when the player actually reports playing.
                    override fun onStart(mp: MusicPlayer) {
                        LogUtil.e("start: " + mp.isPlaying())
                        loadingDialog.dismiss()
                        if (mp.isPlaying()) {
                            RxBus.get().post("select_songs_play_bay_start", playRecord)
                        }
                    }

                    override fun onPause(mp: MusicPlayer) {
                        LogUtil.e("pause")
                        loadingDialog.dismiss()
                        RxBus.get().post("select_songs_play_bay_stop", playRecord)
                    }

                    override fun onStop(mp: MusicPlayer) {
                        LogUtil.e("stop")
                        loadingDialog.dismiss()
                        RxBus.get().post("select_songs_play_bay_stop", playRecord)
                    }
                })
        // The Playlist wraps this same player instance.
        playlist = Playlist(musicPlayer!!)
    }

    override fun onResume() {
        super.onResume()
        // If the fetch fails or returns no tags, tagList stays empty and the next resume tries
        // again.
        if (tagList.isEmpty()) loadRecordTags()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the screen leaves the foreground.
        stopMedia()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here; any later call through musicPlayer!! would act on the
        // released player.
        release()
    }


    /**
     * Fetches hot tags on the io scheduler and handles them on the main thread so views can be
     * changed. bindToLifecycle ties the subscription to this activity.
     */
    fun loadRecordTags() {
        ApiClient.getRetrofit().create(ApiService.MakeSongApi::class.java)
                .getRecordTags()
                .compose(this.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<MsgStateVO>(activity) {
                    override fun onNext(vo: MsgStateVO?) {
                        super.onNext(vo)
                        if (vo == null)
                            return
                        // tagList is cleared before the empty check, so an empty response leaves
                        // it empty.
                        tagList.clear()
                        if (vo.list == null || vo.list!!.asJsonArray.size() == 0)
                            return

                        val jsonArray = vo.list!!
                        // Example: a list [{"tag_name":"A"},{"tag_name":"B"}] gives defaultTag "A"
                        // as the search hint, two chips, and tagList [A, B].
                        defaultTag = jsonArray[0].asJsonObject["tag_name"].asString
                        mBinding.searchEdit.hint = defaultTag
                        for (item in jsonArray) {
                            val subView = mLayoutInflater!!.inflate(R.layout.sub_item, null)
                            val attrTag = subView.findViewById<View>(R.id.tv_attr_tag) as TextView
                            val tag: String = item.asJsonObject["tag_name"].asString
                            attrTag.text = tag
                            tagList.add(tag)
                            mBinding.tagFlowLayout.addView(subView)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }


    /**
     * Fragments are compared by reference, so passing the current one does nothing. A fragment not
     * yet added is added, and an added one is shown; either way the previous fragment is hidden,
     * not removed. Each ItemSearchrFragment.newInstance call yields a new object, so searches take
     * the add branch.
     */
    private fun switchFragment(fragment: Fragment) {
        if (fragment != currentFragment) {
            if (!fragment.isAdded) { // 先判断是否被add过
                mFragmentManager // 隐藏当前的fragment，add下一个到Activity中
                        .beginTransaction() // 开启事务
                        .hide(currentFragment) // 隐藏当前Fragment
                        .add(R.id.select_list_cotent, fragment) // 添加Fragment
                        .commit() // 提交事务
            } else {
                mFragmentManager.beginTransaction()
                        .hide(currentFragment)
                        .show(fragment)
                        .commit()
            }
            currentFragment = fragment
        }
    }

    /**
     * Runs on every focus change, both gained and lost. Each call builds a new startAnimSet and
     * replays the slide-in.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        this.showBottomBar()
    }

    fun showBottomBar() {
        // Slides the upload button up from one button height below to its place; a 120px button
        // starts 120px lower. Before measurement the height is 0, and the button does not move.
        val bottomAnimator = ObjectAnimator.ofFloat(mBinding.uploadButton, "translationY", mBinding.uploadButton.measuredHeight.toFloat(), 0.toFloat())
        bottomAnimator.interpolator = LinearInterpolator()
        bottomAnimator.duration = 300
        val duration: Long = 300L
        startAnimSet = AnimSet.create()
        // The set runs for 600 ms while the slide takes 300 ms. The update listener makes the
        // button VISIBLE once the play time passes 300 ms.
        startAnimSet.setDuration(duration + 300L)
        startAnimSet.addListener(object : AnimListenerAdapter() {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                super.onAnimationUpdate(animation)
                if (startAnimSet.getCurrentPlayTime() > 300L)
                    mBinding.uploadButton.visibility = View.VISIBLE
            }
        })
        startAnimSet.add(bottomAnimator, 0L, "")
        startAnimSet.start()
    }

    /**
     * The loading dialog shown here is dismissed by the listener's onStart, onPause, onStop or
     * onError. Any current playback is stopped before the coroutine loads the url on the main
     * dispatcher.
     */
    fun playUrl(url: String) {
        loadingDialog.show()
        stopMedia()
        CoroutineScope(Dispatchers.Main).launch { PlaylistLoadCoroutine(this@RecordSelectActivity, url).invoke(this) }
        if (musicPlayer!!.isPlaying()) {
            musicPlayer!!.start()
            LogUtil.e("play: $url")
        }
    }

    /**
     * Needs initData to have created the player; otherwise the !! throws.
     */
    fun stopMedia() {
        musicPlayer!!.stop()
    }

    /**
     * Pauses playback and keeps the player prepared, unlike stopMedia.
     */
    fun attachPlayer() = musicPlayer!!.pause()

    fun release() = musicPlayer!!.release()
}
