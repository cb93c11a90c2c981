/*
 * Shows the user's created and collected song lists as two collapsible nested lists inside the
 * single header of an otherwise empty outer RecyclerView. onCreateView builds the outer list,
 * inflates the binding and attaches it as that header, so the lateinit binding is set before
 * initView or loadSongLists read it. initView wires both inner lists and the header's toggle and
 * menu buttons. loadSongLists fetches both lists through Retrofit and RxJava, then fills the
 * adapters and count titles on the main thread. Tapping a song list opens SongInfoActivity, and
 * the "more" icons open a bottom dialog for creating or managing lists.
 */
package com.selmerio.yanxi.view.myinformation.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentMysonglistBinding
import com.selmerio.yanxi.entity.net.SongList
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.dialog.BottomDialog
import com.selmerio.yanxi.view.activity.CreateSongActivity
import com.selmerio.yanxi.view.activity.PlayListManagerActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.myinformation.adapter.SongListRecyclerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class MySongListFragment : BaseFragment(), ViewLifecycle {

    /**
     * One listener instance is shared by both inner lists, so a tap in either opens the same
     * screen; it casts every item to SongList.Createsonglist, so both adapters must hold that
     * type.
     */
    private val itemClickListener = SongItemClickListener()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMysonglistBinding

    companion object {
        fun newInstance(): MySongListFragment {
            return MySongListFragment().apply {
                // Sets an empty Bundle, so arguments is non-null even though no keys are stored.
                arguments = Bundle()
            }
        }
    }

    private inner class SongItemClickListener : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            // A ClassCastException is thrown here if an adapter holds any other item type; the
            // collected list is copied into an ArrayList of this type for that reason.
            val item2 = item as SongList.Createsonglist
            // activity!! throws if the fragment is detached when the tap arrives.
            startActivity(SongInfoActivity.createIntent(activity!!, item2.id))
        }
    }

    override fun builderInit() {
        super.builderInit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout's root must be a RecyclerView, or this cast fails.
        val view = inflater.inflate(R.layout.recyclerview, container, false) as RecyclerView

        view.layoutManager = LinearLayoutManager(activity)

        // Empty list; the fragment's content is shown as the header
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(arrayListOf()) {
            override fun convert(helper: BaseViewHolder, item: String) {
            }
        }

        // The binding must be created here, before builderInit runs, because initView and
        // loadSongLists dereference it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mysonglist, container, false)
        adapter.addHeaderView(binding.root)
        view.adapter = adapter

        // Runs after the binding and outer adapter exist, so anything it triggers can use both.
        builderInit()
        return view
    }

    override fun initStart() {

    }

    override fun initView() {
        binding.actMainMineRvCreate.layoutManager = LinearLayoutManager(activity)
        binding.actMainMineRvCreate.adapter = SongListRecyclerAdapter(R.layout.fra_main_mine_itv_child_item, arrayListOf(), false)
        binding.actMainMineRvCreate.addOnItemTouchListener(itemClickListener)
        // With nested scrolling off, the inner list scrolls together with the outer list instead
        // of handling the gesture itself.
        binding.actMainMineRvCreate.isNestedScrollingEnabled = false

        binding.actMainMineRvCollect.layoutManager = LinearLayoutManager(activity)
        // Apart from the final flag, which is false for created lists and true for collected ones,
        // both setups are the same.
        binding.actMainMineRvCollect.adapter = SongListRecyclerAdapter(R.layout.fra_main_mine_itv_child_item, arrayListOf(), true)
        binding.actMainMineRvCollect.addOnItemTouchListener(itemClickListener)
        binding.actMainMineRvCollect.isNestedScrollingEnabled = false

        binding.fraMainMineLlCreate.onClick {
            // Both GONE and INVISIBLE count as hidden here. A GONE list becomes VISIBLE and gets
            // the bottom arrow. Any other state, including INVISIBLE, becomes GONE and gets the
            // right arrow.
            when (binding.actMainMineRvCreate.visibility) {
                View.GONE -> {
                    binding.actMainMineRvCreate.visibility = View.VISIBLE
                    binding.fraMainMineIvCreateleft.backgroundResource = R.mipmap.fra_main_mine_bottom
                }
                else -> {
                    binding.actMainMineRvCreate.visibility = View.GONE
                    binding.fraMainMineIvCreateleft.backgroundResource = R.mipmap.fra_main_mine_right
                }
            }
        }

        binding.fraMainMineLlCollect.onClick {
            when (binding.actMainMineRvCollect.visibility) {
                View.GONE -> {
                    binding.actMainMineRvCollect.visibility = View.VISIBLE
                    binding.fraMainMineIvCollectleft.backgroundResource = R.mipmap.fra_main_mine_bottom
                }
                else -> {
                    binding.actMainMineRvCollect.visibility = View.GONE
                    binding.fraMainMineIvCollectleft.backgroundResource = R.mipmap.fra_main_mine_right
                }
            }
        }

        binding.fraMainMineIvCreatemore.onClick {
            // Following the KDoc, 0 means created lists and 1 means collected lists.
            showSongListMenu(0)
        }

        binding.fraMainMineIvCollectmore.onClick {
            showSongListMenu(1)
        }
    }

    override fun initEvent() {

    }

    override fun initFinish() {

    }

    /**
     * 展示歌单管理弹窗
     *
     * @param type 0 创建的歌单 1 收藏的歌单
     */
    fun showSongListMenu(type: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.fra_main_mine_dialog, null, false)
        val createView: LinearLayout = view.findViewById(R.id.fra_main_mine_dialog_ll_create)
        val manageView: LinearLayout = view.findViewById(R.id.fra_main_mine_dialog_ll_manager)
        val deleteView: LinearLayout = view.findViewById(R.id.fra_main_mine_dialog_ll_gone)
        // Type 1 hides the delete row, which the layout starts gone as nothing handles it; any value
        // other than 1 is handled like 0.
        if (type == 1)
            deleteView.visibility = View.GONE

        // context!! throws if the fragment is not attached.
        val dialog = BottomDialog(context!!)
        dialog.setContentView(view)

        createView.onClick {
            // The dialog is dismissed after the activity starts, so it does not stay open behind
            // the new screen.
            startActivity(CreateSongActivity.newCreateIntent(activity!!))
            dialog.dismiss()
        }

        manageView.onClick {
            if (type == 1)
                // Manage always passes 0. It passes false for collected lists (type 1) and true
                // for every other type.
                startActivity(PlayListManagerActivity.createIntent(activity!!, 0, false))
            else
                startActivity(PlayListManagerActivity.createIntent(activity!!, 0, true))
            dialog.dismiss()
        }

        dialog.show()
    }

    fun loadSongLists() {
        // Runs before the Retrofit instance is requested.
        AppHolder.ensureInit()
        RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                .getSongLists(context!!.userPreferences.uid, 3)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongList> {
                    override fun onNext(value: SongList) {
                        // The !! operators here and below throw inside onNext when the response
                        // has no data or is missing either list.
                        val collect = value.data!!.collectsonglist
                        val create = value.data!!.createsonglist
                        // The titles carry the list sizes. For example, 3 created and 5 collected
                        // lists give "我创建的歌单(3)" and "我收藏的歌单(5)".
                        binding.fraMainMineTvCreatename.text = "我创建的歌单(${create!!.size})"
                        binding.fraMainMineTvCollectname.text = "我收藏的歌单(${collect!!.size})"
                        (binding.actMainMineRvCreate.adapter as SongListRecyclerAdapter).setNewData(create)
                        (binding.actMainMineRvCollect.adapter as SongListRecyclerAdapter).setNewData(ArrayList<SongList.Createsonglist>(collect))
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        // The disposable is registered with the base fragment after AuthObserver's
                        // own handling.
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        // Only delegates to AuthObserver. The titles and lists keep their previous
                        // contents.
                        super.onError(e)
                    }
                })
    }
}
