/*
 * Shows one category of search results for a query in a paged list, and lets rows preview a song
 * or open detail, user, board and login screens. newInstance stores the category type and query
 * text as arguments, and onCreate reads them back. SearchActions runs the network calls, using the
 * shared page, totalPage, loadingMore and category fields to choose between reloading page 1 and
 * appending the next page. Row clicks and the MediaPlayerManager listener callbacks share
 * playingPosition, playingImage and each row's isPlay flag to keep the play and pause icons in
 * step with the player. onResume and setCategory reset paging and reload, so models must exist
 * before either runs.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.app.Activity
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.base.util.LogUtil
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.SearchPageItemAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys.FragmentKeys
import com.selmerio.yanxi.config.StringResources
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentSearchPageBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.transfer.PlaySongEvent
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.entity.net.HomeSearchNewBean
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.community.activity.BoardsInfoActivity
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.view.aichat.CommentInputDialog
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

class SearchPagerItemFragment : BaseFragment(), ViewLifecycle, PlayerListener {
    companion object {
        /**
         * Builds the fragment and puts type and text into its argument bundle, so onCreate can
         * read them back even after the system recreates the fragment.
         */
        fun newInstance(type: Int, text: String):SearchPagerItemFragment{
            val fragment = SearchPagerItemFragment()
            fragment.putArguments(type, text)
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentSearchPageBinding

    /**当前列表参数**/
    private var type: Int = 0
    /**
     * 1-based index of the last requested page; loadData sets it to 1 for a reload or adds 1 for
     * load-more, and failed load-more requests subtract 1 again.
     */
    private var page: Int = 1
    /**
     * Copied from the server's totalpage after each successful response; load-more sends a request
     * only while page is below it.
     */
    private var totalPage: Int = 1
    private var text: String=""
    /**
     * Sent as a search parameter on every request; replaced through setCategory.
     */
    private var category: Int = 0
    /**
     * Decides whether loadData restarts at page 1 or appends, and whether a failed request rolls
     * page back.
     */
    private var loadingMore: Boolean = false
    /**
     * Created in initStart, then read with !! everywhere else, so it must be set before initView
     * and initEvent use it.
     */
    private var adapter: SearchPageItemAdapter? = null
    private lateinit var models: SearchActions
      /**
       * -1 means no row is marked as playing; otherwise it is an adapter position used to tell a
       * replay of the same row from a new song.
       */
      var  playingPosition=-1  //正在播放的数据在adapter中的position
    val views by lazy {
        ForwardErrorHelper()
    }
    /**
     * Inflated once with no parent, so the same root view is reused every time it is set as the
     * adapter's empty view; its button is hidden.
     */
    val emptyData by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater,
                R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "找不到啊找不到"
        binding.btnOk.visibility = View.GONE
        binding
    }
    /**
     * Uses the same layout as emptyData but adds a retry button, inflated lazily on the first
     * network error.
     */
    val errorNetwork by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater,
                R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "糟糕！没网络！"
        binding.btnOk.text = "重试"
        binding.btnOk.onClick {
            // Puts the not-found view back as the empty view first, so an empty retry result shows
            // it instead of the network error; loadData then uses whatever loadingMore already
            // holds.
            adapter!!.emptyView = emptyData.root
            models.loadData()
        }
        binding
    }

    val replyWindow by lazy {
        CommentInputDialog(activity)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was created without newInstance or putArguments.
        type = arguments!!.getInt(FragmentKeys.fragmentType)
        text = arguments.getString(FragmentKeys.titleText)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_page_item, container, false)
        models = SearchActions()
        builderInit()
        return binding.root
    }

    override fun initStart() {
        // The type picks the row layout: 0 to 3 each have their own layout, and any other value
        // uses the songlist layout.
        if (type == 0) {
            adapter = SearchPageItemAdapter(R.layout.list_search_page_user_item)
        } else if(type == 1){
            adapter = SearchPageItemAdapter(R.layout.list_community_list)
        }else if(type == 2){
            adapter = SearchPageItemAdapter(R.layout.list_search_page_bankuai_item)
        }
         else if(type == 3){
            adapter = SearchPageItemAdapter(R.layout.list_search_page_work_item)
        }
        else {
            adapter = SearchPageItemAdapter(R.layout.list_search_page_songlist_item)
        }
        // Registered here and removed in onDestroy; playback callbacks then call refreshPlayState,
        // onCompleted and onRetry on this fragment.
        MediaPlayerManager.getInstance().addListener(this)

    }

    override fun initView() {
        binding.lvDataList.layoutManager = LinearLayoutManager(activity)
        binding.lvDataList.adapter = adapter
    }

    override fun initEvent() {
        // Every item is cast to Datalist, so all rows in this adapter must hold that type.
        adapter!!.setOnItemChildClickListener {_, view, position ->
            val datalist=adapter!!.getItem(position) as HomeSearchNewBean.Data.Datalist
            when(view.id){
                R.id.la_song->{
                    // Only records the row, which the play button branch below compares with to
                    // detect a replay of the same row.
                    playingPosition=position
                }
                //点击播放音乐
                R.id.communitylist_song_iv_player->{
                    // Stored before branching so a later player callback can reset this exact
                    // icon; the pause branch clears it again.
                    playingImage = view as ImageView
                    if(datalist.isPlay){
                        datalist.isPlay=false
                        //变成播放
                        view.backgroundResource = R.mipmap.fra_communitylist_player
                        //清空正在播放的图片
                        playingImage = null
                        //暂停音乐
                        MediaPlayerManager.getInstance().pause()
                    }else{
                        datalist.isPlay=true
                        val manager = MediaPlayerManager.getInstance()
                        val music = manager.getCurrentSong()
                        val pk = datalist.songs[0].pk
                        // A tap counts as the same song only when both the pk and the row match.
                        // For example, if the same pk appears in rows 2 and 5, tapping row 5 after
                        // row 2 posts a new PlaySongEvent.
                        if (music != null && music.pk == pk&&playingPosition==position ) {//如果两首歌相同
                            // A paused song is resumed; otherwise a replay
                            // is requested only when the player is idle.
                            if (manager.isPaused()) {
                                MediaPlayerManager.getInstance().resume()
                            } else if (!manager.isPlaying) {
                                //重播
                                EventBus.getDefault().post(PlaySongEvent(pk))
                            }
                        } else {//两首歌不同，播放新的歌
                            // Before updating playingPosition, resets the previous row's icon, but
                            // only if that row's view holder is bound; a scrolled-off row returns
                            // null and is left to refreshPlayState.
                            EventBus.getDefault().post(PlaySongEvent(pk))
                            if(playingPosition!=-1){
                                if(binding.lvDataList.findViewHolderForAdapterPosition(playingPosition)!=null){
                                    (binding.lvDataList.findViewHolderForAdapterPosition(playingPosition) as BaseViewHolder)
                                            .getView<ImageView>(R.id.communitylist_song_iv_player)
                                            .backgroundResource = R.mipmap.fra_communitylist_player
                                }
                            }
                        }
                    }
                    // Runs after both the pause and play branches, so even a pause marks this row
                    // as the current one.
                    playingPosition = position
                }
                R.id.la_search_music->{
                    // The music and work rows both open SongPlayerActivity with pk converted to
                    // Long, while the songlist row passes pk unconverted to SongInfoActivity.
                    val pk=(adapter!!.data[position] as HomeSearchNewBean.Data.Datalist).pk
                    startActivity(SongPlayerActivity.createIntent(activity,pk.toLong()))
                }
                R.id.la_search_work->{
                    val pk=(adapter!!.data[position] as HomeSearchNewBean.Data.Datalist).pk
                    startActivity(SongPlayerActivity.createIntent(activity,pk.toLong()))
                }
                R.id.la_search_songlist->{
                    val pk=(adapter!!.data[position] as HomeSearchNewBean.Data.Datalist).pk
                    startActivity(SongInfoActivity.createIntent(activity,pk))
                }
                R.id.la_search_user->{
                    // Opening a user's home requires login; otherwise the login screen gets a
                    // return path built from the current activity.
                    if(activity!!.userPreferences.isLogin){
                        val pk=(adapter!!.data[position] as HomeSearchNewBean.Data.Datalist).pk
                        startActivity(UserHomeActivity.createIntent(activity,pk.toLong()))
                    }else{
                        val s = activityToView(activity as Activity, activity.newPath())
                        startActivity(LoginActivity.createIntent(activity, s))
                    }
                }
                R.id.la_search_bankuai->{
                    val pk=(adapter!!.data[position] as HomeSearchNewBean.Data.Datalist).pk
                    startActivity(BoardsInfoActivity.createIntent(activity,pk.toLong()))
                }
                else->Unit
            }
        }
        // Pull-to-refresh clears loadingMore, so loadData restarts at page 1.
        binding.laRefresh.setOnRefreshListener {
            loadingMore = false
            models.loadData()
        }
        binding.laRefresh.setColorSchemeResources(R.color.bg_color_01)
        // Sets loadingMore, so loadData moves to the next page, or does nothing once page has
        // reached totalPage.
        val loadMoreListener = BaseQuickAdapter.RequestLoadMoreListener {
            loadingMore = true
            models.loadData()
        }
        adapter!!.setOnLoadMoreListener(loadMoreListener, binding.lvDataList)
        adapter!!.setOnFirstClick {position->
            val datalist=adapter!!.data[position] as HomeSearchNewBean.Data.Datalist
            // Copies the row's fields into an Essay for sharing; the argument order must match the
            // Essay constructor's positional parameters.
            val essay= CommunityListVO.Data.Essay(datalist.pk.toLong(),datalist.author,datalist.forward,datalist.origin,datalist.remark_count,datalist.create_time,datalist.forward_count,datalist.love_count,datalist.is_love,datalist.txt,datalist.songs,datalist.essaypict,datalist.essay_type,datalist.is_delete,datalist.songlist,datalist.link,datalist.etype,datalist.forum,datalist.is_top,datalist.is_hot,datalist.is_lock)
            CommunityDetailActivity.share(activity as Activity,essay);
        }
        adapter!!.setOnSecondClick{position->
            showToast( "回复$position")
        }
        adapter!!.setOnThirdClick {position->
            val datalist=adapter!!.data[position] as HomeSearchNewBean.Data.Datalist
            models.toggleLike(datalist)
        }
        adapter!!.setOnFourthClick {position->
            val datalist=adapter!!.data[position] as HomeSearchNewBean.Data.Datalist
            // A row whose essay_type is truthy opens the detail of its origin post's pk, and any
            // other row opens its own pk; both cases require login.
            val essay=if(BoolUtils.getBool(datalist.essay_type)){
                datalist.origin.pk
            }else{
                datalist.pk
            }
            if(  activity!!.userPreferences.isLogin){
                val intent = CommunityDetailActivity.createIntent(activity, essay.toLong())
                startActivity(intent)
            }else{
                startActivity(LoginActivity.createIntent(activity))
            }
        }
        adapter!!.setOnFifthClick {position->
            val datalist=adapter!!.data[position] as HomeSearchNewBean.Data.Datalist
            if(  activity!!.userPreferences.isLogin){

                // Unlike the fourth click, this always opens the row's own pk.
                val intent = CommunityDetailActivity.createIntent(activity, datalist.pk.toLong())
                startActivity(intent)
            }else{
                startActivity(LoginActivity.createIntent(activity))
            }
        }

        //回复框发送按钮
        replyWindow.binding.btnSend.onClick {
            // forward runs before dismiss because it reads the text, targetId and replyId from the
            // still-open window.
            models.forward()
            replyWindow.dismiss()
        }
        adapter!!.setTextBinder { position, view ->
            val datalist = adapter!!.data[position] as HomeSearchNewBean.Data.Datalist
            val author = datalist.author
            // Passes the tapped TextView so toggleFollow can relabel it once the server accepts
            // the change.
            models.toggleFollow(author, view)
        }
    }

    override fun initFinish() {

    }

    override fun onResume() {
        super.onResume()
        // The page timing starts here and ends in onPause.
        MobclickAgent.onPageStart(javaClass.simpleName)
        // Every resume resets paging and reloads page 1, so returning from a detail screen
        // refetches the first page.
        totalPage = 1
        page = 1
        loadingMore = false
        models.loadData()



    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    /**
     * Changes the search category and reloads from page 1; models must already exist, so this
     * cannot run before onCreateView.
     */
    fun setCategory(category: Int) {
        this.category = category
        totalPage = 1
        page = 1
        loadingMore = false
        models.loadData()
    }

    inner class SearchActions {
        val fragment = this@SearchPagerItemFragment

        fun loadData() {
            // Three cases. A reload sets page to 1. A load-more with page below totalPage adds 1.
            // Any other load-more returns without a request; for example, page 3 of totalPage 3
            // stops here.
            if (!loadingMore) {
                page = 1
            } else if (loadingMore && page < totalPage) {
                page += 1
            } else {
                return
            }
            // Pull-to-refresh stays disabled until a response or error arrives, which stops a
            // second request from starting meanwhile.
            binding.laRefresh.isEnabled = false
            loadingDialog.show()
            LogUtil.log("搜索请求参数===$type===$text==$category==$page")
            // Requests 20 items per page; the call is bound to the fragment lifecycle, runs on the
            // IO scheduler and delivers results on the main thread.
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.HomeApi::class.java)
                    .getNewSearch(type, text, category, 20, page)
                    .compose(this@SearchPagerItemFragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<HomeSearchNewBean> {
                        override fun onNext(t: HomeSearchNewBean) {

                            if (t.code == 200) {
                                LogUtil.log("搜索结果=${t.data.datalist}")
                                loadingDialog.dismiss()
                                binding.laRefresh.isEnabled = true
                                binding.laRefresh.isRefreshing = false
                                // A load-more ends the adapter's loading state; a reload clears
                                // the list before page 1 is set below.
                                if (loadingMore) {
                                    adapter!!.loadMoreComplete()
                                } else {
                                    adapter!!.setNewData(null)
                                }
                                val datalist = t.data.datalist
                                // Page 1 replaces the list and later pages are appended.
                                if (page == 1) {
                                    adapter!!.setNewData(datalist)
                                } else {
                                    adapter!!.addData(datalist)
                                }
                                val size = datalist.size
                                val totalpage = t.data.totalpage

                                // An empty page swaps in the not-found view as the adapter's empty
                                // view.
                                if (size == 0) {
                                    adapter!!.emptyView = emptyData.root
                                }
                                totalPage = totalpage
                                // Once the last page is reached, load-more is ended, passing true
                                // when fewer than 10 rows are shown in total. For example,
                                // totalpage 1 with 7 rows gives loadMoreEnd(true), and totalpage 2
                                // with 40 rows gives loadMoreEnd().
                                if (page >= totalpage) {
                                    if (adapter!!.data.size < 10) {
                                        adapter!!.loadMoreEnd(true)
                                    } else {
                                        adapter!!.loadMoreEnd()
                                    }
                                }

                            } else {
                                loadingDialog.dismiss()
                                binding.laRefresh.isEnabled = true
                                binding.laRefresh.isRefreshing = false
                                // Only a failed load-more rolls page back, so the next load-more
                                // retries the same page; for example, page 2 goes to 3 for the
                                // request and back to 2 here.
                                if (loadingMore) {
                                    adapter!!.loadMoreFail()
                                    page -= 1
                                }
                                showToast(t.msg)
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // Collected so dispose() in onDestroy can cancel the request.
                            addDisposable(d)
                        }

                        override fun onError(exception: Throwable) {
                            super.onError(exception)
                            loadingDialog.dismiss()
                            binding.laRefresh.isEnabled = true
                            binding.laRefresh.isRefreshing = false
                            // Any transport error sets the network error view, whose retry button
                            // reloads.
                            adapter!!.emptyView = errorNetwork.root
                            if (loadingMore) {
                                adapter!!.loadMoreFail()
                                // Same rollback as the non-200 branch, so load-more retries the
                                // page that failed.
                                page -= 1
                            }
                        }
                    })


        }

        fun forward() {
            val window = replyWindow
            // Without an access token, the reply window closes and login opens with a return path
            // and 4; no request is sent.
            if (activity!!.userPreferences.accessToken.isEmpty()) {
                window.dismiss()
                showToast(StringResources.instance.message)
              val s = activityToView(activity as Activity, activity.newPath())

                startActivity(LoginActivity.createIntent(activity,s, 4))
            } else {
                val efit = window.binding.edtText
                var msg = efit.text.toString()
                // An empty reply is sent as the default forward text.
                if (msg.isEmpty()) {
                    msg = "转发"
                }
                // Posts the forward with "[]" and null, targeting the window's targetId and
                // replyId; ForwardObserver handles the result.
                RetrofitHolder.getApiRetrofit()
                        .create(ApiService.PostApi::class.java)
                        .essay(msg, "[]", null, window.targetId, window.replyId)
                        .compose(this@SearchPagerItemFragment.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ForwardObserver(window, this))


            }
        }

        fun toggleLike(hComm: HomeSearchNewBean.Data.Datalist) {
            // The request asks for the opposite of the row's current like state. For example,
            // is_love 0 with love_count 5 sends 1, and on success becomes is_love 1 with
            // love_count 6.
            val updateTo = !BoolUtils.getBool(hComm.is_love)
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.PostApi::class.java)
                    .favour(hComm.pk.toLong(), BoolUtils.getInt(updateTo), 1)
                    .compose(this@SearchPagerItemFragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onNext(result: MsgStateVO) {
                            // Local state changes only after a 200 reply, and the count is never
                            // lowered below 0; notifyDataSetChanged then redraws every row.
                            if (result.code == 200) {
                                hComm.is_love = BoolUtils.getInt(updateTo)
                                if (updateTo) {
                                    hComm.love_count += 1
                                } else {
                                    if (hComm.love_count != 0) {
                                        hComm.love_count -= 1
                                    }
                                }
                                adapter!!.notifyDataSetChanged()
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onError(exception: Throwable) {
                            super.onError(exception)
                        }

                    })
        }

        fun toggleFollow(author: CommunityListVO.Data.Essay.Author, name: TextView) {
            // Requests the opposite of the author's current follow flag; the same flag is written
            // back to author only on a 200 reply, and the label is updated after it.
            val u = !BoolUtils.getBool(author.is_follow)
            val flag = BoolUtils.getInt(u)
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.SongListApi::class.java)
                    .getUserAction(author.pk, flag, 1)
                    .compose(this@SearchPagerItemFragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<UserInfoVO> {
                        override fun onNext(result: UserInfoVO) {
                            if (result.code == 200) {
                                author.is_follow = flag
                                if (name != null) {
                                    if (BoolUtils.getBool(author.is_follow)) {
                                        name.text = "已关注"
                                    } else {
                                        name.text = "关注"
                                    }
                                }
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onError(exception: Throwable) {
                            super.onError(exception)
                            LogUtil.log(exception.message ?: "")

                        }

                    })
        }
    }

    /**
     * Reuses the fragment's existing argument bundle or attaches a new one, then writes type and
     * text into it under the FragmentKeys keys.
     */
    fun  putArguments(type: Int,  text: String): Bundle {
        val args = arguments ?: Bundle().also { arguments = it }
        args.putInt(FragmentKeys.fragmentType, type);
        args.putString(FragmentKeys.titleText, text);
        return args
    }
    /**
     * The play icon of the row shown as playing; set by the click handler and refreshPlayState,
     * and cleared on pause, onRetry, or when no row is playing.
     */
    var playingImage: ImageView? = null

    override fun onLoaded(music: Music) {

    }

    override fun onPlayStart() {
        // Start and cancel both recompute every row's icon from the player's real state.
        refreshPlayState()
    }

    override fun onCancel() {
        refreshPlayState()
    }

    override fun onProgress(what: Int, play_error: Int) {

    }

    override fun onCompleted() {
        //播放完结，将播放状态恢复
        if (adapter != null) {
            // Row flags and the icon are reset only when an icon is tracked; playingImage itself
            // stays set here, unlike in onRetry.
            if (playingImage != null) {
                val data=adapter!!.data
                data.forEach{
                    it.isPlay=false
                }
                playingImage!!.backgroundResource = R.mipmap.fra_communitylist_player
            }
        }
    }

    override fun onCode(progress: Int) {

    }

    override fun onRetry() {
        //暂停播放，将播放状态恢复
        if (adapter != null) {
            // Clears isPlay on every row unconditionally, then resets and forgets the tracked icon
            // if there is one.
            val data=adapter!!.data
            data.forEach{
                it.isPlay=false
            }
            if (adapter != null && playingImage != null) {
                playingImage!!.backgroundResource = R.mipmap.fra_communitylist_player
                playingImage = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests and unregisters from the player, the counterpart of addListener
        // in initStart.
        dispose()
        MediaPlayerManager.getInstance().removeListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    //检查播放状态，根据实际情况改变各控件
    private fun refreshPlayState() {
        // A row counts as playing only when the player has a current song, the row has songs, its
        // first song's pk matches, its index equals playingPosition, and the player is playing.
        // For example, with playingPosition 4 and row 4 matching while playing, row 4 gets the
        // pause icon and every other row the play icon. With an empty list the range 0..-1 is
        // empty, so the loop is skipped.
        if (adapter != null) {
            var isReset = false
            val data=adapter!!.getData()
            val manager = MediaPlayerManager.getInstance()
            val music = manager.getCurrentSong()
            for (i in 0..data.size-1) {
                // Returns null for rows without a bound view, so off-screen rows get only their
                // isPlay flag updated.
                val imageView= adapter!!.getViewByPosition(binding.lvDataList,i, R.id.communitylist_song_iv_player) as ImageView?
                val datalist=data[i] as HomeSearchNewBean.Data.Datalist
                if (music != null && datalist.songs!=null && datalist.songs.isNotEmpty() &&
                        music.pk == datalist.songs[0].pk&&playingPosition==i&&manager.isPlaying) {
                    datalist.isPlay=true
                } else {
                   datalist.isPlay=false
                }
                if(imageView!=null){
                    //改变播放图标为暂停图标
                         if((data[i] as HomeSearchNewBean.Data.Datalist).isPlay){
                             imageView.backgroundResource = R.mipmap.fra_communitylist_pause
                             isReset = true
                             playingImage = imageView
                             playingPosition=i
                         }else{
                             imageView.backgroundResource = R.mipmap.fra_communitylist_player
                         }

                }

            }
            // If no visible row was marked playing, the tracking is cleared, so the next tap is
            // treated as a new song.
            if (!isReset) {
                playingImage = null //代表正在播放的音乐不存在
                playingPosition=-1
            }
        }
    }
    inner class ForwardErrorHelper {
        /**
         * Shows a fixed toast asking the user to check the network and retry.
         */
        fun showForwardError() {
            showToast("转发失败,请检查网络后重试")
        }

    }
}
