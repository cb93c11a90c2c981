/*
 * Shows a screen that either creates a new song list or renames an existing one, depending on
 * whether a non-zero list id came in with the launch intent. The companion builds the two kinds of
 * launch intent. initStart copies the extras into fields, and initView uses them to pick the
 * title, prefill the name field and route the action button to the create or rename request. Each
 * request runs on the io scheduler and is observed on the main thread. On success the activity
 * returns its own intent as an OK result and finishes; otherwise the server message is shown as a
 * toast.
 */
package com.selmerio.yanxi.view.activity

import android.app.Activity
import android.databinding.DataBindingUtil
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.CreateSongActivityBinding
import com.selmerio.yanxi.entity.net.CreateSongList
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class CreateSongActivity : BaseActivity(), ViewLifecycle {
    companion object CreateSongLauncher {
        /**
         * Key for the current-name extra; only newEditIntent writes it, and initStart reads it
         * back.
         */
        private var songNameKey = "songName"
        /**
         * The getter stays public so callers can read the new list id out of the result intent
         * that createNewSongList returns.
         */
        var songListIdKey = "songListId"
            private set

        /**
         * Carries no extras, so initStart falls back to the default 0 and the screen opens in
         * create mode.
         */
        fun newCreateIntent(context: Context): Intent {
            return Intent(context, CreateSongActivity::class.java)
        }

        /**
         * Example: newEditIntent(ctx, 12, "Jazz") opens a rename of list 12 with "Jazz" prefilled;
         * an id of 0 would send the screen down the create path instead.
         */
        fun newEditIntent(context: Context, songListId: Int, songName: String): Intent {
            val intent = Intent(context, CreateSongActivity::class.java)
            intent.putExtra(songListIdKey, songListId)
            intent.putExtra(songNameKey, songName)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_createsong)
        builderInit()
    }

    // 0 means a new song list is created, otherwise the list with this id is renamed
    private var songListId = 0

    /**
     * Stays null in create mode, because getStringExtra returns null when the key is absent.
     */
    private var songName: String? = null

    lateinit var binding: CreateSongActivityBinding

    override fun initStart() {
        // These fields must be filled before initView, which branches on songListId.
        songListId = intent.getIntExtra(songListIdKey, 0)
        songName = intent.getStringExtra(songNameKey)
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actCreatesongTb)
        // Edit mode: the title changes and the field is prefilled with the existing name.
        if (songListId != 0) {
            binding.actCreatesongTb.binding.tvTitle.text = "编辑歌单名字"
            binding.actCreatesongEtName.setText(songName)
        }

        binding.actCreatesongTb.binding.laBack.onClick {
            finish()
        }
        // The text is trimmed, so "  Jazz " is sent as "Jazz". Whitespace-only input becomes
        // empty, and both request methods skip empty names.
        binding.actCreatesongTb.binding.laAction.onClick {
            if (songListId == 0) {
                createNewSongList(binding.actCreatesongEtName.text.toString().trim())
            } else {
                updateSongListName(binding.actCreatesongEtName.text.toString().trim())
            }
        }
    }

    override fun initEvent() {
    }

    override fun initFinish() {
    }

    /**
     * An empty name returns without any request or feedback.
     */
    fun createNewSongList(name: String) {
        if (name.isNotEmpty()) {
            val call = RetrofitHolder.getApiRetrofit()
                    .create(ApiService.SongListApi::class.java)
                    .createSongList(name)
            // Network work runs on io threads, and the observer callbacks run on the main thread,
            // where toast, setResult and finish touch the UI.
            call.compose(bindToLifecycle<Any>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<Any> {
                        fun onCreated(value: CreateSongList) {
                            if (value.code == 200) {
                                // The new id is stored under songListIdKey on this activity's own
                                // intent, which then becomes the result handed back to the caller.
                                intent.putExtra(CreateSongLauncher.songListIdKey, value.data.id)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            } else {
                                toast(value.msg)
                            }
                        }

                        // Registering the disposable lets dispose() in onDestroy release a request
                        // that is still pending.
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        // This assumes the response body is a CreateSongList; any other type fails
                        // the cast with a ClassCastException.
                        override fun onNext(md: Any) {
                            onCreated(md as CreateSongList)
                        }
                    })
        }
    }

    /**
     * The target list comes from the songListId field, and the name is captured for the result
     * extra.
     */
    fun updateSongListName(name: String) {
        if (name.isNotEmpty()) {
            val call = RetrofitHolder.getApiRetrofit()
                    .create(ApiService.SongListApi::class.java)
                    .updateSongListName(songListId, name)
            call.compose(bindToLifecycle<Any>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<Any> {

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        // After the observer's own error handling, the user sees a retry message.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            toast("保存失败，请稍后重试")
                        }

                        override fun onNext(md: Any) {
                            onRenamed(md as CreateSongList)
                        }

                        fun onRenamed(value: CreateSongList) {
                            if (value.code == 200) {
                                toast("修改成功")
                                // Only the new name is added, because the id extra is already on
                                // this intent from newEditIntent.
                                intent.putExtra(EditorSongInfoActivity.songNameKey, name)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            } else {
                                toast(value.msg)
                            }
                        }

                    })
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd under the same tag, so the time spent on this screen is tracked.
        MobclickAgent.onPageStart("CreateAlbum")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("CreateAlbum")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the disposables collected through addDisposable.
        dispose()
    }
}
