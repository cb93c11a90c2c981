/*
 * Shows the downloaded music records kept in LitePal and resumes any that are not finished, using
 * one OkDownload queue. initStart loads and reverses the records, builds one task for each record
 * not marked done, and stores each task id with its list position in taskIndexMap. The listener
 * callbacks use that map to find the matching DownloadMusic in the adapter's data, update its
 * progress, length and status, and redraw the row if it is on screen. initView hands the same list
 * to the adapter, so it relies on initStart having set downloadMusics. onDestroy saves every
 * record back and stops the queue.
 */
package com.selmerio.yanxi.view.download.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.SparseArray
import android.view.View
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.selmerio.base.util.FileUtils
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.DownloadMusicActivityBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.litepal.DownloadMusicStore
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.download.adapter.DownloadMusicRecyclerAdapter
import com.selmerio.yanxi.view.download.bean.DownloadMusic
import com.selmerio.yanxi.widget.photopicker.ProgressImageView
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.litepal.crud.DataSupport
import java.io.File
import java.util.ArrayList
import java.util.Collections

class DownloadMusicActivity : BaseActivity(), ViewLifecycle
{
	
	// Built lazily as the adapter's empty view when initView runs. It is inflated with no parent,
	// shows the "no downloads yet" text, and hides its OK button.
	val NO_DATA: LayoutEmptyViewBinding by lazy {
		val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
		binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
		binding.tvToast.text = "还没有下载作品哦~"
		binding.btnOk.visibility = View.GONE
		binding
	}
    
    /**
     * 列表子项点击监听
     */
    private val itemTouchListener = DeleteMusicClickListener()

    /**
     * 点击item点击事件
     */
    private val itemClickListener = object : OnItemClickListener() 
    {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
        {
            // The click position indexes the adapter's data, which is the reversed downloadMusics
            // list, so it matches the positions stored in taskIndexMap.
            val mM = adapter.getItem(position) as DownloadMusic
            startActivity(SongPlayerActivity.createIntent(activity, mM.songId))
        }
    }
    /**
     * 下载监听
     */
    private val downloadListener = object : com.liulishuo.okdownload.core.listener.DownloadListener1() 
    {
        /**
         * 进行连接回调
         */
        override fun connected(task: com.liulishuo.okdownload.DownloadTask, blockIndex: Int, currentOffset: Long, totalLength: Long)
        {
            // Only logs; no list state changes when a connection is made.
            LogUtil.log("进行连接2")
        }
    
        /**
         * 任务开始
         */
        override fun taskStart(task: com.liulishuo.okdownload.DownloadTask, model: com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model)
        {
            LogUtil.log("队列开始1")
            // A null index means the task was not registered in initStart for this list, so it is
            // cancelled instead of updating a row.
            val index = taskIndexMap[task.id] //这个id直接从任务获取即可，因为每个任务都对应唯一一个id
            if (index == null)
            {
                task.cancel()
            }
            else
            {
                try
                {
                    // The adapter cast and the data lookup sit inside try, so an exception from
                    // either is printed and the callback ends without changing the UI.
                    val adapter = binding.actDownloadmusicRv.adapter as DownloadMusicRecyclerAdapter
                    val downloadMusic = adapter.data[index]
                    // Only the total length is known here; progress still holds its earlier value,
                    // for example 0 B/3.2 MB on a fresh start.
                    downloadMusic.maxlength = model.totalLength//文件总长度
                    // This returns null when the row is not on screen. The item's fields have
                    // already been updated, so only the visible text is skipped.
                    val holder = binding.actDownloadmusicRv.findViewHolderForAdapterPosition(index)
                    if (holder != null)
                    {
                        (holder as BaseViewHolder).setText(R.id.act_downloadmusic_rv_item_tv_progress,
                                FileUtils.formatSize(downloadMusic.progress.toDouble()) + "/" + FileUtils.formatSize(downloadMusic.maxlength.toDouble()))
                    }
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
                
            }
        }
    
        /**
         * 任务结束
         * @param cause        结束原因，COMPLETED 为完成，ERROR 为失败
         */
        override fun taskEnd(task: com.liulishuo.okdownload.DownloadTask, cause: EndCause, exception: Exception?, model: com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model)
        {
            LogUtil.log("队列结束4")
            val index = taskIndexMap[task.id]
            if (index == null)
            {
                task.cancel()
            }
            else
            {
                try
                {
                    val adapter = binding.actDownloadmusicRv.adapter as DownloadMusicRecyclerAdapter
                    val downloadMusic = adapter.data[index]
                    // COMPLETED sets status to 1 and ERROR sets it to 0. Any other cause, such as
                    // CANCELED, leaves the status as it was.
                    if (cause === EndCause.COMPLETED)
                    {
                        downloadMusic.status = 1
                    }
                    else if (cause === EndCause.ERROR)
                    {
                        downloadMusic.status = 0
                    }
                    val holder = binding.actDownloadmusicRv.findViewHolderForAdapterPosition(index)
                    if (holder != null)
                    {
                        holder as BaseViewHolder
                        //下载完成
                        if (cause === EndCause.COMPLETED)
                        {
                            downloadMusic.status = 1
                            // setGone shows a view only when its flag is true, so the progress
                            // text and bar stay visible only while BoolUtils.getBool(status) is
                            // false.
                            holder.setGone(R.id.act_downloadmusic_rv_item_tv_progress, !BoolUtils.getBool(downloadMusic.status))
                            holder.setGone(R.id.act_downloadmusic_rv_item_pb, !BoolUtils.getBool(downloadMusic.status))
                            
                            val confirmDialog = ConfirmDialog(activity)
                            // The path shown is built the same way as the task file name in
                            // initStart: filename_singerName_uname_songId under
                            // MUSIC_DOWNLOAD_DIR. The dialog only appears if the row is visible
                            // when the task ends.
                            confirmDialog.titleView.text = "保存位置：" + AppHelper.MUSIC_DOWNLOAD_DIR + "/" + downloadMusic.filename +
                                    "_" + downloadMusic.singerName + "_" + downloadMusic.uname + "_" + downloadMusic.songId
                            confirmDialog.cancelView.visibility = View.GONE
                            confirmDialog.divider.visibility = View.GONE
                            confirmDialog.confirmView.onClick {
                                confirmDialog.dismiss()
                            }
                            confirmDialog.show()
                            
                        }
                        else if (cause === EndCause.ERROR)
                        {
                            downloadMusic.status = 0
                            // The row's progress text is replaced by the failure message. The bar
                            // keeps its last position.
                            holder.setText(R.id.act_downloadmusic_rv_item_tv_progress, "下载失败")
                        }
                    }
                }
                catch (e2: Exception)
                {
                    e2.printStackTrace()
                }
                
            }
        }
    
        // Called at most about every 200 ms, as set on the QueueSet. Both offsets are copied into
        // the item so onDestroy can save them.
        override fun progress(task: com.liulishuo.okdownload.DownloadTask, currentOffset: Long, totalLength: Long)
        {
            LogUtil.log("进度回调3")
            val index = taskIndexMap[task.id] //这个id直接从任务获取即可，因为每个任务都对应唯一一个id
            if (index == null)
            {
                task.cancel()
            }
            else
            {
                
                try
                {
                    val adapter = binding.actDownloadmusicRv.adapter as DownloadMusicRecyclerAdapter
                    val downloadMusic = adapter.data[index]
                    downloadMusic.progress = currentOffset//记录已下载长度
                    downloadMusic.maxlength = totalLength//记录文件总长度
                    val holder = binding.actDownloadmusicRv.findViewHolderForAdapterPosition(index)
                    if (holder != null)
                    {
                        holder as BaseViewHolder
                        holder.setText(R.id.act_downloadmusic_rv_item_tv_progress,
                                FileUtils.formatSize(downloadMusic.progress.toDouble()) + "/" + FileUtils.formatSize(downloadMusic.maxlength.toDouble()))
                        val progressBar = holder.getView<ProgressBar>(R.id.act_downloadmusic_rv_item_pb)
                        progressBar.max = downloadMusic.maxlength.toInt()
                        progressBar.progress = downloadMusic.progress.toInt()
                        // The fraction done, used to draw the cover image. For example, 512 KB of
                        // 2048 KB gives 0.25. With both values 0 the result is NaN, and
                        // setStartAngle is skipped.
                        val zfbl = downloadMusic.progress.toFloat() / downloadMusic.maxlength.toFloat() //下载比例
                        val progressIv = holder.getView<ProgressImageView>(R.id.act_downloadmusic_rv_item_iv_picture)
                        if (!zfbl.isNaN())
                        {
                            //总长度为0时结果为NaN，跳过
                            progressIv.setStartAngle(zfbl)
                        }
                    }
                }
                catch (e1: Exception)
                {
                    e1.printStackTrace()
                }
                
            }
        }
    
        override fun retry(task: com.liulishuo.okdownload.DownloadTask, cause: ResumeFailedCause)
        {
            // Only logs when the task falls back to a retry. Status and progress are left
            // unchanged.
            LogUtil.log("下载失败回调5")
        }
    }
    
    
    // Maps an OkDownload task id to that record's index in downloadMusics and the adapter data. It
    // is filled only in initStart and read by taskStart, progress and taskEnd.
    private val taskIndexMap: SparseArray<Int> = SparseArray()
    lateinit var binding: DownloadMusicActivityBinding
    private var downloadMusics: MutableList<DownloadMusic>? = null
    private var downloadContext: com.liulishuo.okdownload.DownloadContext? = null
    override fun builderInit()
    {
        // Explicitly selects ViewLifecycle's builderInit among the inherited implementations.
        super<ViewLifecycle>.builderInit()
    }
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<DownloadMusicActivityBinding>(this, R.layout.activity_downloadmusic)
        // Runs after setContentView so that binding is assigned before the init steps, which use
        // it.
        builderInit()
    }
    
    override fun initStart()
    {
        //初始化状态栏
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.actDownloadmusicTb)
        // Collections.reverse works in place on this list, and the task indices recorded below
        // refer to the reversed order.
        downloadMusics = DataSupport.findAll(DownloadMusic::class.java)
        if (downloadMusics == null)
        {
            downloadMusics = ArrayList()
        }
        Collections.reverse(downloadMusics)//列表倒序
        
        // 配置下载器
        val builder = com.liulishuo.okdownload.DownloadContext.QueueSet()
        // Limits progress callbacks to one every 200 ms, to avoid redrawing a row on every chunk
        // received.
        builder.setMinIntervalMillisCallbackProcess(200)
        //创建下载器
        downloadContext = builder.commit().run {
            //遍历全部任务
            for (index in 0..downloadMusics!!.size - 1)
            {
                // The on-disk name is filename_singerName_uname_songId. It must match both the
                // task file name and the path shown in taskEnd.
                val s = AppHelper.MUSIC_DOWNLOAD_DIR + "/" +
                        downloadMusics!![index].filename + "_" + downloadMusics!![index].singerName + "_" +
                        downloadMusics!![index].uname + "_" + downloadMusics!![index].songId
                val tempFile = File(s)
                // A record marked done whose file is no longer on disk is reset to status,
                // progress and length 0, so the next check queues it for download again.
                if (!tempFile.exists() && BoolUtils.getBool(downloadMusics!![index].status))
                {
                    downloadMusics!![index].status = 0
                    downloadMusics!![index].progress = 0
                    downloadMusics!![index].maxlength = 0
                }
                
                // Only records not counted as done get a task. Finished records appear in the list
                // but have no entry in taskIndexMap.
                if (!BoolUtils.getBool(downloadMusics!![index].status))
                {
                    //定义当前下载的任务，设置下载地址，文件存放目录，文件名称
                    val task = com.liulishuo.okdownload.DownloadTask.Builder(downloadMusics!![index].path.toString(), AppHelper.MUSIC_DOWNLOAD_DIR,
                            downloadMusics!![index].filename + "_" + downloadMusics!![index].singerName + "_" +
                                    downloadMusics!![index].uname + "_" + downloadMusics!![index].songId).build()
                    this.bindSetTask(task)
                    taskIndexMap.put(task.id, index)//记录任务id对应的列表位置
                }
            }
            // run returns the QueueSet's builder itself, so build() produces a context holding
            // every task bound in the loop.
            this
        }.build()
        
        // The true flag runs the queue serially, one task after another, and reports through the
        // one shared listener.
        downloadContext!!.start(downloadListener, true)
    }
    
    override fun initView()
    {
        binding.actDownloadmusicTb.binding.imgBack.onClick { finish() }
        binding.actDownloadmusicRv.run {
            layoutManager = LinearLayoutManager(activity)
            // The adapter is given the same list object the callbacks change, so item updates
            // appear when rows are rebound.
            adapter = DownloadMusicRecyclerAdapter(downloadMusics!!).apply {
                setEmptyView(NO_DATA.root)
            }
            // Both touch listeners are attached to the same RecyclerView.
            addOnItemTouchListener(itemTouchListener)
            addOnItemTouchListener(itemClickListener)
        }
    }
    
    
    override fun initEvent()
    {
    }
    
    override fun initFinish()
    {
    }
    
    override fun onResume()
    {
        super.onResume()
        // Paired with onPageEnd in onPause, so the page is timed only while it is in the
        // foreground.
        MobclickAgent.onPageStart(this::class.java.simpleName)
    }
    

    override fun onPause()
    {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }
    
    override fun onDestroy()
    {
        // Every record is saved, including the status, progress and length changed by the
        // callbacks, before the queue is stopped.
        downloadMusics!!.forEach { DownloadMusicStore.save(it) }
        downloadContext!!.stop()
        super.onDestroy()
    }
    
    companion object
    {
        // Builds an explicit Intent that opens this screen from any Context.
        fun newIntent(context: Context) = Intent(context, DownloadMusicActivity::class.java)
    }
}
