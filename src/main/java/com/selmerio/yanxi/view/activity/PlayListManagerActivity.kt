/*
 * Lets the user manage either their song lists (when the intent's list id is 0) or the songs
 * inside one list, with selection, batch delete and drag-to-reorder. Every server call is built
 * through RetrofitHolder and RxJava, runs on the io scheduler, delivers on the main thread, is
 * bound to the lifecycle and is registered with addDisposable so onDestroy can dispose it. The
 * RecyclerView adapter is created on the first successful load with drag handles enabled, and
 * later loads only replace or append its data. Deletes and reorders send a bracketed,
 * comma-separated id string and then reload the current mode. The shared fields listId, type,
 * page, headId and isSelect decide which mode, request and selection state apply.
 */
package com.selmerio.yanxi.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.SongManagerRecyclerAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityPlaylistmanagerBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.ListSongs
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.SongList
import com.selmerio.yanxi.entity.net.SongListDetail
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.myinformation.adapter.SongListManagerRecyclerAdapter
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class PlayListManagerActivity : BaseActivity(), ViewLifecycle {
  lateinit var binding: ActivityPlaylistmanagerBinding

  /**
   * Zero means list-management mode; any other value is the id of the list whose songs are shown.
   * It is read from the intent in initStart and checked by every reload, click and analytics call.
   */
  private var listId = 0
  /**
   * Id of the first self-created list, which loadSongListManager takes out of the shown data;
   * sortSongLists puts it back at the front so the server still receives the full order.
   */
  private var headId = 0
  /**
   * Select-all toggle state: the action button flips it and applies it to every item, and
   * deselecting any single item resets it to false so the next press selects all again.
   */
  private var isSelect = false
  // 1 为自建歌单，2 为收藏歌单
  private var type = 0
  /**
   * Next page index for song loading: reset to 1 before each reload and raised by one after every
   * successful loadSongPage response.
   */
  private var page = 1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.activity_playlistmanaer)
    builderInit()
  }

  /**
   * The type becomes 1 when the create flag is true and 2 otherwise, so it must be set before
   * loadSongListManager, which sends it and checks it.
   */
  override fun initStart() {
    listId = intent.getIntExtra(songListFlagKey, 0)
    type = if (intent.getBooleanExtra(createFlagKey, false)) 1 else 2
    if (listId == 0) {
      loadSongListManager()
    } else {
      loadSongListDetail()
    }
  }

  override fun initView() {
    StatusBarHelper.with(this)
        .init()
    StatusBarHelper.setTitleBar(activity, binding.actPlaylistmanagerTb)
    // The back arrow puts the result extra and RESULT_OK itself before finishing; the overridden
    // finish then writes the same key again.
    binding.actPlaylistmanagerTb.binding.laBack.onClick {
      intent.putExtra(resultKey, "1")
      setResult(Activity.RESULT_OK, intent)
      finish()
    }
    binding.actPlaylistmanagerTb.binding.laAction.onClick { }
    binding.actPlaylistmanagerRv.layoutManager = LinearLayoutManager(getActivity())
    binding.actPlaylistmanagerRv.addOnItemTouchListener(itemClickListener)
    // Pull-to-refresh restarts from page 1 and reloads whichever mode listId selects.
    binding.actPlaylistmanagerSrl.setOnRefreshListener {
      page = 1
      if (listId == 0) {
        loadSongListManager()
      } else {
        loadSongListDetail()
      }
    }
  }

  override fun initEvent() {
    // Toggles select-all on whichever adapter type is attached and redraws the list. For example,
    // if isSelect is false, every item becomes selected and isSelect becomes true.
    binding.actPlaylistmanagerTb.binding.tvAction.onClick {
      val adapter = binding.actPlaylistmanagerRv.adapter
      isSelect = if (isSelect) false else true
      when (adapter) {
        is SongManagerRecyclerAdapter -> {
          adapter.data.forEach {
            it.isSelect = isSelect
          }
        }
        is SongListManagerRecyclerAdapter -> {
          adapter.data.forEach {
            it.isSelect = isSelect
          }
        }
      }
      adapter.notifyDataSetChanged()
    }
    binding.actPlaylistmanagerTb.binding.imgBack.onClick {
      finish()
    }
    // Deleting waits for the confirm button in the dialog; cancel only dismisses it, so
    // deleteSelected runs only after an explicit confirm.
    binding.actPlaylistmanagerLlDelete.onClick {
      val dialog = ConfirmDialog(getActivity())
      dialog.titleView.text = "删除后将不可恢复,\n你确定将删除所选歌单吗？"
      dialog.cancelView.onClick {
        dialog.dismiss()
      }
      dialog.confirmView.onClick {
        dialog.dismiss()
        deleteSelected()
      }
      dialog.show()
    }
  }

  override fun initFinish() {

  }

  /**
   * Empty view shown after a failed load. It is inflated once on first use and then reused as the
   * same view.
   */
  val ERROR_NETWORK: LayoutEmptyViewBinding by lazy {
    val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(getActivity().layoutInflater, R.layout.layout_empty_view, null, false)
    binding.imgIcon.imageResource = com.selmerio.yanxi.R.mipmap.zhuangtaipeitu
    binding.tvToast.text = "糟糕！没网络！"
    binding.btnOk.text = "重试"
    // Retry first swaps the adapter's empty view back to NO_DATA, so a fresh failure can install
    // this view again, then reloads from page 1.
    binding.btnOk.onClick {
      val adapter = this@PlayListManagerActivity.binding.actPlaylistmanagerRv.adapter as? BaseQuickAdapter<*, *>
      adapter?.emptyView = NO_DATA.root
      page = 1
      if (listId == 0) {
        loadSongListManager()
      } else {
        loadSongListDetail()
      }
    }
    binding
  }

  /**
   * Empty view for a successful load with no items; its button is hidden because there is nothing
   * to retry.
   */
  val NO_DATA: LayoutEmptyViewBinding by lazy {
    val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(getActivity().layoutInflater, R.layout.layout_empty_view, null, false)
    binding.imgIcon.imageResource = com.selmerio.yanxi.R.mipmap.zhuangtaipeitu
    binding.tvToast.text = "啥都还没有呀~"
    binding.btnOk.visibility = View.GONE
    binding
  }

  /**
   * 加载我的歌单
   */
  fun loadSongListManager() {
    // Fetches the user's lists for the current type; the response carries both created and
    // collected lists, and only the one matching type is shown.
    RetrofitHolder.getApiRetrofit()
        .create(ApiService.SongListApi::class.java)
        .getSongLists(this.userPreferences.uid, type)
        .compose(bindToLifecycle<SongList>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : AuthObserver<SongList> {
          override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            addDisposable(d)
          }

          override fun onNext(t: SongList) {
            binding.actPlaylistmanagerSrl.isRefreshing = false
            // For created lists the head entry is removed before display and its id is kept. For
            // example, ids [5, 8, 9] show as [8, 9] with headId = 5.
            if (type == 1) {
              headId = t.data.createsonglist[0].id
              t.data.createsonglist.removeAt(0)
            }
            val adapter = binding.actPlaylistmanagerRv.adapter
            // The first response builds the adapter, attaches an ItemTouchHelper and makes only
            // the move icon start a drag; later responses only swap the data in.
            if (adapter == null) {
              val tAdapter = SongListManagerRecyclerAdapter(R.layout.act_playlistmanager_rv_songlist_item,
                  if (type == 1) t.data.createsonglist else t.data.collectsonglist)
              val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(tAdapter)
              val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
              itemTouchHelper.attachToRecyclerView(binding.actPlaylistmanagerRv)
              // 开启拖拽
              tAdapter.enableDragItem(itemTouchHelper, R.id.act_playlistmanager_rv_songlist_item_iv_move, true)
              tAdapter.setOnItemDragListener(dragListener)
              binding.actPlaylistmanagerRv.adapter = tAdapter
              tAdapter.emptyView = NO_DATA.root
            } else {
              adapter as SongListManagerRecyclerAdapter
              adapter.emptyView = NO_DATA.root
              adapter.setNewData(if (type == 1) t.data.createsonglist else t.data.collectsonglist)
            }
          }

          // On failure the network-error view replaces the empty view, but only if an adapter
          // already exists from an earlier success.
          override fun onError(e: Throwable) {
            super.onError(e)
            val adapter = binding.actPlaylistmanagerRv.adapter as? SongListManagerRecyclerAdapter
            adapter?.emptyView = ERROR_NETWORK.root
          }
        })
  }

  /**
   * 加载歌单内所有歌曲
   */
  fun loadSongListDetail() {
    // The loading dialog stays up through both requests; loadSongPage dismisses it on success or
    // error, and this method's onError dismisses it if the first request fails.
    loadingDialog.show()
    RetrofitHolder.getApiRetrofit()
        .create(ApiService.SongListApi::class.java)
        .getSongListDetail(listId)
        .compose(bindToLifecycle<SongListDetail>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : AuthObserver<SongListDetail> {
          override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            addDisposable(d)
          }

          override fun onNext(t: SongListDetail) {
            binding.actPlaylistmanagerSrl.isRefreshing = false
            // Code 211 shows the server message and closes the screen instead of loading songs.
            if (t.code == 211) {
              toast(t.msg)
              finish()
            } else {
              // Lists with more than 200 songs are fetched 200 at a time starting from page;
              // smaller lists are fetched whole with null paging. For example, 450 songs with page
              // = 1 request page 1 of size 200.
              if (t.data.songcount > 200) {
                loadSongPage(page, 200)
              } else {
                loadSongPage(null, null)
              }
            }
          }

          override fun onError(e: Throwable) {
            super.onError(e)
            loadingDialog.dismiss()
          }
        })
  }

  /**
   * 根据页码和每页数量加载歌单内歌曲数据
   */
  fun loadSongPage(pageIndex: Int?, pageSize: Int?) {
    // A null page index and size leave paging to the server call, which returns all songs in that
    // case.
    RetrofitHolder.getApiRetrofit()
        .create(ApiService.SongListApi::class.java)
        .getSongListSongs(listId, pageIndex, pageSize)
        .compose(bindToLifecycle<ListSongs>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : AuthObserver<ListSongs> {
          override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            addDisposable(d)
          }

          override fun onNext(t: ListSongs) {
            loadingDialog.dismiss()
            val adapter = binding.actPlaylistmanagerRv.adapter
            if (adapter == null) {
              val tAdapter = SongManagerRecyclerAdapter(R.layout.act_playlistmanager_rv_song_item, t.data.songs)

              val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(tAdapter)
              val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
              itemTouchHelper.attachToRecyclerView(binding.actPlaylistmanagerRv)

              // 开启拖拽
              tAdapter.enableDragItem(itemTouchHelper, R.id.act_playlistmanager_rv_song_item_iv_move, true)
              tAdapter.setOnItemDragListener(dragListener)
              binding.actPlaylistmanagerRv.adapter = tAdapter
            } else {
              // Page 1 or an unpaged load replaces the data; any later page is appended and the
              // adapter's load-more state is marked complete.
              when {
                pageIndex == null || pageIndex == 1 -> {
                  (adapter as SongManagerRecyclerAdapter).setNewData(t.data.songs)
                }
                pageIndex != null -> {
                  (adapter as SongManagerRecyclerAdapter).addData(t.data.songs)
                  adapter.loadMoreComplete()
                }
              }
            }
            // Runs after every successful response, including unpaged ones, so page always points
            // past the last page loaded.
            this@PlayListManagerActivity.page += 1
            binding.actPlaylistmanagerSrl.isRefreshing = false
          }

          // On error the loading dialog closes, the network-error view is installed, and load-more
          // is marked ended so no further page is requested.
          override fun onError(e: Throwable) {
            super.onError(e)
            loadingDialog.dismiss()
            val adapter = binding.actPlaylistmanagerRv.adapter as? SongManagerRecyclerAdapter
            adapter?.emptyView = ERROR_NETWORK.root
            adapter?.loadMoreEnd()
          }
        })
  }

  /**
   * 批量删除歌单中歌曲
   */
  fun deleteSongs(pks: String) {
    // Ids arrive comma-joined without brackets; for example, "3,7" is sent as "[3,7]".
    RetrofitHolder.getApiRetrofit()
        .create(ApiService.SongListApi::class.java)
        .deleteSongsFromList(listId, "[$pks]")
        .compose(bindToLifecycle<MsgStateVO>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : AuthObserver<MsgStateVO> {
          override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            addDisposable(d)
          }

          override fun onNext(t: MsgStateVO) {
            // Any code other than 200 shows the server message. Either way the list reloads from
            // page 1, but nothing reloads when the request itself fails.
            if (t.code == 200) {
              toast("删除成功")
            } else {
              toast(t.msg!!)
            }
            // 加载
            page = 1
            loadSongListDetail()
          }

          override fun onError(e: Throwable) {
            super.onError(e)
          }
        })
  }

  /**
   * 批量删除歌单
   */
  fun deleteSongLists(ids: String) {
    // The current type goes with the ids so the server knows whether created or collected lists
    // are being deleted.
    RetrofitHolder.getApiRetrofit()
        .create(ApiService.SongListApi::class.java)
        .deleteSongLists(type, "[$ids]")
        .compose(bindToLifecycle<MsgStateVO>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : AuthObserver<MsgStateVO> {
          override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            addDisposable(d)
          }

          // Only codes 200 and 212 produce a toast; any successful response reloads the list.
          override fun onNext(t: MsgStateVO) {
            if (t.code == 200) {
              toast("删除成功")
            } else if (t.code == 212) {
              toast(t.msg!!)
            }
            // 加载
            loadSongListManager()
          }

          override fun onError(e: Throwable) {
            super.onError(e)
          }
        })
  }

  /**
   * 歌曲重新排序
   */
  fun sortSongs(ids: String) {
    // Sends the full new song order of the open list, then reloads it from page 1 once the server
    // answers.
    RetrofitHolder.getApiRetrofit()
        .create(ApiService.SongListApi::class.java)
        .orderSongList(2, "[$ids]", listId)
        .compose(bindToLifecycle<MsgStateVO>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : AuthObserver<MsgStateVO> {
          override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            addDisposable(d)
          }

          override fun onNext(t: MsgStateVO) {
            if (t.code == 200) {
              toast("排序成功")
            } else if (t.code == 212) {
              toast(t.msg!!)
            }
            // 加载
            page = 1
            loadSongListDetail()
          }

          override fun onError(e: Throwable) {
            super.onError(e)
          }
        })
  }

  /**
   * 歌单重新排序
   */
  fun sortSongLists(ids: String) {
    // Created lists (type 1) use sort 0 and get headId put back in front; for example, a dragged
    // order "9,8" with headId = 5 is sent as "[5,9,8]". Collected lists (type 2) use sort 1 and
    // send the ids unchanged.
    var tmpIds = ids
    var sort = 0
    when (type) {
      1 -> {
        sort = 0
        tmpIds = "$headId,$tmpIds"
      }
      2 -> sort = 1
    }
    RetrofitHolder.getApiRetrofit()
        .create(ApiService.SongListApi::class.java)
        .reorderSongList(sort, "[$tmpIds]")
        .compose(bindToLifecycle<MsgStateVO>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : AuthObserver<MsgStateVO> {
          override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            addDisposable(d)
          }

          override fun onNext(t: MsgStateVO) {
            if (t.code == 200) {
              toast("排序成功")
            } else if (t.code == 212) {
              toast(t.msg!!)
            }
            // 加载
            loadSongListManager()
          }

          override fun onError(e: Throwable) {
            super.onError(e)
          }
        })
  }

  fun deleteSelected() {
    // Collects the ids of the selected items, each followed by a comma, then strips the final
    // comma. For example, selected songs 4 and 9 give "4,9," and then "4,9". An empty string means
    // nothing was selected, so a toast is shown instead of a request.
    var ids = ""
    val adapter = binding.actPlaylistmanagerRv.adapter
    when (adapter) {
      is SongManagerRecyclerAdapter -> {
        adapter.data.forEach {
          ids += if (it.isSelect) "${it.song_id}," else ""
        }
        if (ids.isEmpty()) {
          toast("请选择你要删除的")
        } else {
          // 网络请求
          deleteSongs(ids.substring(0, ids.length - 1))
        }
      }
      is SongListManagerRecyclerAdapter -> {
        adapter.data.forEach {
          ids += if (it.isSelect) "${it.id}," else ""
        }
        if (ids.isEmpty()) {
          toast("请选择你要删除的")
        } else {
          // 网络请求
          deleteSongLists(ids.substring(0, ids.length - 1))
        }
      }
    }
  }

  /**
   * A tap toggles selection on the tapped item only; the item is cast to a list entry or a song
   * according to listId, which must match the adapter the current mode installed.
   */
  private val itemClickListener = object : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
      if (listId == 0) {
        val sList = adapter.getItem(position) as SongList.Createsonglist
        sList.isSelect = if (sList.isSelect) false else true
        // Deselecting one item clears the select-all flag, so the next select-all press selects
        // everything instead of clearing it.
        if (!sList.isSelect) isSelect = false
      } else {
        val song = adapter.getItem(position) as ListSongs.Data.Song
        song.isSelect = if (song.isSelect) false else true
        if (!song.isSelect) isSelect = false
      }
      adapter.notifyDataSetChanged()
    }
  }

  /**
   * Only the end of a drag matters: the adapter has already moved the item in its data, so the
   * whole current order is sent to the server.
   */
  private val dragListener = object : OnItemDragListener {
    override fun onItemDragMoving(source: RecyclerView.ViewHolder?, from: Int, target: RecyclerView.ViewHolder?, to: Int) {
    }

    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
    }

    // Every item's id is joined in display order, the trailing comma is stripped, and the result
    // is handed to the reorder call for the current mode.
    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
      var ids: String = ""
      val adapter = binding.actPlaylistmanagerRv.adapter
      if (adapter is SongManagerRecyclerAdapter) {
        adapter.data.forEach {
          ids += "${it.song_id},"
        }
        sortSongs(ids.substring(0, ids.length - 1))
      } else if (adapter is SongListManagerRecyclerAdapter) {
        adapter.data.forEach {
          ids += "${it.id},"
        }
        sortSongLists(ids.substring(0, ids.length - 1))
      }
    }
  }

  /**
   * Starts analytics page tracking under a name chosen by mode; onPause ends the same name, so the
   * two must stay paired.
   */
  override fun onResume() {
    super.onResume()
    if (listId == 0)
      MobclickAgent.onPageStart("AlbumManager")
    else
      MobclickAgent.onPageStart("AlbumSongsManager")
  }

  override fun onPause() {
    super.onPause()
    if (listId == 0)
      MobclickAgent.onPageEnd("AlbumManager")
    else
      MobclickAgent.onPageEnd("AlbumSongsManager")
  }

  override fun finish() {
    // Sets the OK result on every close, including the plain back icon, under the same key as
    // resultKey, before finish hands the result to the caller.
    intent.putExtra(resultOkKey, "1")
    setResult(Activity.RESULT_OK, intent)
    super.finish()
  }

  /**
   * Disposes every request subscription registered through addDisposable, so no late response
   * reaches the destroyed views.
   */
  override fun onDestroy() {
    super.onDestroy()
    dispose()
  }

  /**
   * Extra keys shared by createIntent and initStart. resultKey exposes the same key that finish
   * writes, so callers can read the result.
   */
  companion object {
    private var songListFlagKey = "isSongList"
    private var createFlagKey = "isCreate"
    val resultKey: String
      get() = this@Companion.resultOkKey
    private var resultOkKey = "result_ok"

    /**
     * Pass 0 as listId to open list management for the lists chosen by isCreate, or a real list id
     * to manage that list's songs.
     */
    fun createIntent(context: Context, listId: Int, isCreate: Boolean): Intent {
      val intent = Intent(context, PlayListManagerActivity::class.java)
      intent.putExtra(songListFlagKey, listId)
      intent.putExtra(createFlagKey, isCreate)
      return intent
    }
  }
}
