/*
 * Shows a paged list of song covers for review, each row with action buttons, for the target id
 * and list type handed to create. create stores both values as arguments, onCreate reads them
 * back, and the init callbacks find the recycler view, attach the adapter over the fragment's list
 * and post a first refresh that loads page 1. showPage gives each loaded song buttons chosen by
 * listType; a button click goes through updateSongState to the server and, on success, to
 * handleAction, which edits the list in place and reports to the RowListener. setCallBack must be
 * called before that first refresh runs, since the refresh and most actions use callBack.
 */
package com.selmerio.yanxi.view.singsong.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.AppConfig
import com.selmerio.yanxi.config.Keys.FragmentKeys
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.entity.net.CorverCheckBean
import com.selmerio.yanxi.entity.net.CorverCheckBean.Song
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.library.swipe.OnLoadMoreListener
import com.selmerio.yanxi.library.swipe.SuperRecyclerView
import com.selmerio.yanxi.library.swipe.listener.OnItemClickListener
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.view.singsong.adapter.CorverCheckAdapter
import com.selmerio.yanxi.view.singsong.listener.RowListener
import com.selmerio.yanxi.view.singsong.model.CheckButton
import com.selmerio.yanxi.widget.singsong.CorverCheckItemView
import com.selmerio.yanxi.widget.singsong.callback.SingSongListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class CorverCheckFragment : BaseFragment(),ViewLifecycle,OnLoadMoreListener,
    CorverCheckItemView.OnRightButtonClickListener,SingSongListener{

    /**
     * Kept as a field so that initEvent and triggerRefresh run the same clear-and-reload steps.
     */
    private lateinit var refreshListener: SwipeRefreshLayout.OnRefreshListener

    /**
     * Reuses the existing arguments bundle if there is one, so values already put there are kept,
     * and adds the list type and target id that onCreate reads back.
     */
    private fun putArguments(showType: Int, pkid:Long): Bundle {
        if (arguments == null) {
            arguments = Bundle()
        }
        return arguments.apply {
            putInt(FragmentKeys.showType, showType)
            putLong(FragmentKeys.pkId, pkid)
        }
    }

    private var mainView: View?=null
    private var listType: Int = 0
    private var targetId: Long = 0
    private lateinit var recyclerView: SuperRecyclerView
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var corverAdapter:CorverCheckAdapter
    /**
     * Page to ask for on the next load-more; showPage sets it to page + 1 while more pages remain.
     */
    private var nextPage: Int = 0
    /**
     * Set by showPage once the last page has arrived; onLoadMore then does nothing.
     */
    private var lastPageLoaded: Boolean = false
    private lateinit var emptyIcon:ImageView
    private lateinit var emptyMsg:TextView
    private lateinit var emptyBtn:TextView
    /**
     * The same object is passed to the adapter in initView; this fragment adds and removes rows in
     * it and then notifies the adapter.
     */
    private lateinit var list:ArrayList<Song>
    private lateinit var callBack: RowListener<Song>
    /**
     * Row whose isPlaying flag this fragment last handed to the callback; -1 means none yet.
     */
    private var playingPosition = -1


    companion object {
        /**
         * State codes sent to kSongAction and matched in handleAction, followed by the button
         * labels. The 通过 label is paired with rejectAction (3) and 不通过 with passAction (2).
         */
        private var TOP=4
        private var passAction=2
        private var rejectAction=3
        private var cancelTopAction=5
        private var offlineAction=6
        private var rejectText="不通过"
        private var passText="通过"
        private var topText="置顶"
        private var cancelTopText="取消置顶"
        private var offlineText="下架"
        fun create(showType: Int,pkId:Long): CorverCheckFragment {
            return CorverCheckFragment().apply { this.putArguments(showType,pkId) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are read from the arguments bundle, so a fragment not built through create
        // has no arguments here and this call throws.
        listType = arguments.getInt(FragmentKeys.showType)
        targetId = arguments.getLong(FragmentKeys.pkId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainView=inflater.inflate(R.layout.fragment_corver_check,null)
        builderInit()
        return mainView
    }

    override fun initStart() {
        // recyclerView is assigned here, so initStart has to run before initView and initEvent,
        // which both use it.
        recyclerView=mainView!!.findViewById(R.id.recyclerView)
        emptyIcon=recyclerView.emptyView.findViewById(R.id.img_icon) as ImageView
        emptyMsg=recyclerView.emptyView.findViewById(R.id.tv_toast) as TextView
        emptyBtn=recyclerView.emptyView.findViewById(R.id.btn_ok) as TextView
        emptyMsg.visibility=View.VISIBLE
        emptyBtn.onClick {

        }


    }

    override fun initView() {
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.moreProgressView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        recyclerView.setRefreshingColorResources(R.color.color_yellow_01, R.color.color_yellow_01, R.color.color_yellow_01,
                R.color.color_yellow_01)
        list = arrayListOf()
        corverAdapter= CorverCheckAdapter(activity!!,list,this)
        corverAdapter.setRightButtonListener(this)
        recyclerView.adapter = corverAdapter
    }

    override fun initEvent() {
        // Clears the rows and tells the adapter before page 1 is requested, so rows from the
        // earlier load are not left showing while the reply is pending.
        refreshListener= SwipeRefreshLayout.OnRefreshListener {
            LogUtil.log("下拉刷新")
            list.clear()
            corverAdapter.notifyDataSetChanged()
            loadPage(1)
            callBack.onPlay()
        }
        recyclerView.setRefreshListener(refreshListener)
        corverAdapter.setOnItemClickListener(ItemClickListener())
        // Posting defers the first load until the swipe layout's queued work runs, after the view
        // has been set up.
        recyclerView.swipeToRefresh.post {
            refreshListener.onRefresh()
        }
    }

    /**
     * Load-more is only attached by showPage while pages remain; the lastPageLoaded check also
     * guards a trigger that arrives after the last page.
     */
    override fun onLoadMore(currentPage: Int, numberBeforePages: Int, position: Int) {
        if(!lastPageLoaded){
            loadPage(nextPage)
        }
    }

    class ItemClickListener : OnItemClickListener {
        override fun onItemClick(view: View, position: Int) {
        }
    }

    override fun initFinish() {

    }


   /**
    * Toggles play for a row and returns the new state. An out-of-range position returns selected
    * unchanged. Any other row still flagged as playing is first cleared and redrawn with the
    * "play" payload. Example: selected false, position 3, row 1 playing: row 1 stops,
    * onItemSelected gets row 3, playingPosition becomes 3, and true is returned.
    */
   override fun onStateChanged(selected: Boolean, position: Int): Boolean {//item播放点击
        var isPlaying=selected
        if(position<0||position>=list.size||list.size<=0)return isPlaying
        LogUtil.log("点击播放按钮==$isPlaying===$position==$playingPosition")
        if(playingPosition!=-1&&playingPosition!=position){
            if(playingPosition<list.size&&list[playingPosition].isPlaying){
                list[playingPosition].isPlaying=false
                corverAdapter.notifyItemChanged(playingPosition, "play")
            }
        }
       if(!isPlaying){
           callBack.onItemSelected(list[position],position)
           playingPosition=position
       }else{
          callBack.isItemEnabled(list[position],position)
       }
       return !isPlaying
    }

    /**
     * Only flips the selected flag; no list or server state changes.
     */
    override fun onResultChanged(selected: Boolean, position: Int): Boolean {
        return !selected
    }

    override fun onScrollStart(position: Int) {
        // Opens the profile of the song's uploader.
        val song= corverAdapter.getSongs()[position]
        startActivity(HeInfoActivity.createIntentWithUid(activity!!, song.uid.toLong()))
    }

    /**
     * Does the same as onScrollStart and opens the uploader's profile for the song at that
     * position.
     */
    override fun onScrollEnd(position: Int) {
        val song= corverAdapter.getSongs()[position]
        startActivity(HeInfoActivity.createIntentWithUid(activity!!, song.uid.toLong()))
    }

    /**
     * Passes the button's song kid and state code on to the server; a null button throws here
     * because of the !! operator.
     */
    override fun onRightButtonClick(checkButton: CheckButton?) {
        LogUtil.log("右侧按钮点击了==$checkButton")
        updateSongState(checkButton!!.kid,checkButton.typeState)
    }

    fun setCallBack(callBack:RowListener<Song>){
        this.callBack=callBack
    }

    /**
     * The host calls this with a kid and a position; both must match the row before its flag is
     * cleared, so a position that now points at another song is ignored. The row is redrawn only
     * when the flag actually changes.
     */
    fun stopPlaying(kid:Long,position: Int){
        if(position<0||position>=list.size||list.size<=0)return
        val song=list[position]
        if(song.kid==kid){
            if(song.isPlaying){
                song.isPlaying=false
                corverAdapter.notifyItemChanged(position, "play")
            }
        }
    }

    /**
     * Same matching as stopPlaying, setting the flag instead.
     */
    fun startPlaying(kid:Long,position:Int){
        if(position<0||position>=list.size||list.size<=0)return
        val song=list[position]
        if(song.kid==kid){
            if(!song.isPlaying){
                song.isPlaying=true
                corverAdapter.notifyItemChanged(position, "play")
            }
        }
    }

    /**
     * Runs the same clear-and-reload as a pull-down, posted on the swipe layout's queue.
     */
    fun triggerRefresh(){
        recyclerView.swipeToRefresh.post {
            refreshListener.onRefresh()
        }
    }

    /**
     * Does nothing unless the user is logged in. listType 0 asks the server for type 1, 1 for type
     * 2 and any other value for type 3.
     */
    fun loadPage(page: Int) {
        if (activity!!.userPreferences.isLogin) {
            val retrofit = RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java)
            var type=0
            when(listType){
                0->type=1;1->type=2;else->type=3
            }
            retrofit.getKSongInspectList(targetId,type,
                        page, AppConfig.instance.maxCount).compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<CorverCheckBean> {
                            override fun onNext(t: CorverCheckBean) {
                                // Both spinners are stopped before the code is checked, so they
                                // stop even when the reply is not 200.
                                recyclerView.setRefreshing(false)
                                recyclerView.hideMoreProgress()
                                if (t.code == 200) {
                                    showPage(t,page)
                                }
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            // On failure only the pull-down spinner is stopped; the list is left
                            // as it was.
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                recyclerView.setRefreshing(false)
                            }

                        })
        }
    }

    /**
     * Updates paging from totalpage and then appends the songs. Example: page 1 of 3 sets nextPage
     * to 2 and keeps load-more; page 3 of 3 sets lastPageLoaded. totalpage 0 also marks the end,
     * since page 1 matches neither branch. A page above a nonzero totalpage leaves lastPageLoaded
     * as it was.
     */
    private fun showPage(t: CorverCheckBean,page: Int){
        val totalPage=t.data.totalpage
        if(totalPage==0)lastPageLoaded=true
        if(page<totalPage){
            lastPageLoaded=false
            nextPage=page+1
        }else if(page==totalPage){
            lastPageLoaded=true
        }
        if(lastPageLoaded){
            recyclerView.removeMoreListener()
        }else{
            recyclerView.setupMoreListener(this,1)
        }
        val mlist= arrayListOf<Any>()
        val songs=t.data.songs
        if(songs.size>0){
            for(i in songs){
                val buttonList= arrayListOf<CheckButton>()
                // Button order matters, because handleAction later edits buttons by index. Type 0:
                // top or un-top at 0, offline at 1. Type 1: 通过 at 0, top or un-top at 1, 不通过 at 2.
                // Type 2: 通过 only. Any other type gets no buttons.
                when(listType){
                    0-> {
                        if(i.istop==1){
                            buttonList.add(CheckButton(i.kid, cancelTopText,0, cancelTopAction))
                        }else{
                            buttonList.add(CheckButton(i.kid, topText,0, TOP))
                        }
                        buttonList.add(CheckButton(i.kid, offlineText,0, offlineAction))
                    }
                    1-> {
                        buttonList.add(CheckButton(i.kid, passText,0, rejectAction))
                        if(i.istop==1){
                            buttonList.add(CheckButton(i.kid, cancelTopText,0, cancelTopAction))
                        }else{
                            buttonList.add(CheckButton(i.kid, topText,0, TOP))
                        }
                        buttonList.add(CheckButton(i.kid, rejectText,0, passAction))
                    }
                    2-> {
                        buttonList.add(CheckButton(i.kid, passText,0, rejectAction))
                    }
                }
                i.butonList=buttonList
                list.add(i)
                corverAdapter.notifyDataSetChanged()
            }
        }
    }
    /**
     * kSongAction takes an Int, so kid is narrowed with toInt, which keeps only its low 32 bits.
     * The list is changed only after a 200 reply; any other code shows the server's message.
     */
    fun updateSongState(kid:Long,state:Int){//改变状态
        if(activity!!.userPreferences.isLogin) {
            val retrofit = RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java)
            retrofit.kSongAction(kid.toInt(), state)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onNext(t: MsgStateVO) {
                            if (t.code == 200) {
                                handleAction(kid, state)
                            }else{
                                showToast(t.msg.toString())
                            }
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            showToast("操作失败")
                        }
                    })
        }
    }


    /**
     * Applies a successful action to the loaded rows. Removal branches call onPlay, then onSeek
     * with a tab index, and remove the song. The return right after removeAt leaves handleAction
     * at once; continuing the forEachIndexed loop over a list just changed would make its iterator
     * fail.
     */
    private fun handleAction(kid:Long,state: Int) {//处理响应事件
        when(state){
            passAction->{
                // State 2 is what the 不通过 button sends: the refused cover joins the 未通过 tab.
                callBack.onPlay()
                callBack.onSeek(2)
                list.forEachIndexed { index, song ->
                    if(song.kid==kid){
                        list.removeAt(index)
                        corverAdapter.notifyDataSetChanged()
                        return
                    }
                }
            }
            // The 通过 button sends state 3, so passed songs take this branch, which seeks the
            // callback to 0.
            rejectAction->{
                callBack.onPlay()
                callBack.onSeek(0)
                list.forEachIndexed { index, song ->
                    if(song.kid==kid){
                        list.removeAt(index)
                        corverAdapter.notifyDataSetChanged()
                        return
                    }
                }
            }
            // In list type 0 this keeps at most one topped row among those loaded: any other
            // topped song is reset to 置顶 at button 0, and the chosen song switches to 取消置顶. Here
            // return@forEachIndexed only skips to the next row. In type 1 the song leaves the list
            // instead; in other types nothing happens.
            TOP->{
                if(listType==0){
                    list.forEachIndexed { index, song ->
                        val buttonList=song.butonList
                        if(song.istop==1&&song.kid!=kid){
                            song.istop=0
                            if(listType==0)buttonList[0].setButtonName(topText).setTypeState(
                                TOP
                            )
                            corverAdapter.notifyItemChanged(index,"top")
                            return@forEachIndexed
                        }
                        if(song.kid==kid){
                            if(song.istop!=1){
                                song.istop=1
                                if(listType==0)buttonList[0].setButtonName(
                                    cancelTopText
                                ).setTypeState(cancelTopAction)
                                corverAdapter.notifyItemChanged(index,"top")
                            }
                            return@forEachIndexed
                        }
                    }
                }else if(listType==1){
                    callBack.onPlay()
                    callBack.onSeek(1)
                    list.forEachIndexed { index, song ->
                        if(song.kid==kid){
                            list.removeAt(index)
                            corverAdapter.notifyDataSetChanged()
                            return
                        }
                    }
                }
            }
            // Resets the row to 置顶 at the index showPage used for its list type: 0 for type 0, 1
            // for type 1. A song that is not topped is left unchanged.
            cancelTopAction->{
                list.forEachIndexed { index, song ->
                    val buttonList=song.butonList
                    if(song.kid==kid){
                        if(song.istop==1){
                            song.istop=0
                            if(listType==0){
                                buttonList[0].setButtonName(
                                    topText
                                ).setTypeState(TOP)
                            }else if(listType==1){
                                buttonList[1].setButtonName(
                                    topText
                                ).setTypeState(TOP)
                            }
                            corverAdapter.notifyItemChanged(index,"top")
                            return
                        }
                    }
                }
            }
            // Offline removal seeks the callback to 2, the same as the 不通过 branch.
            offlineAction->{
                callBack.onPlay()
                callBack.onSeek(2)
                list.forEachIndexed { index, song ->
                    if(song.kid==kid){
                        list.removeAt(index)
                        corverAdapter.notifyDataSetChanged()
                        return
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same class name, so the analytics page time
        // covers only the visible span.
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
