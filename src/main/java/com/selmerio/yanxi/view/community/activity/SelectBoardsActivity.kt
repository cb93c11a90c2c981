/*
 * Shows a screen for picking a forum board, with a vertical tab list beside a vertical pager that
 * holds one fragment per board. onCreate binds the layout and hands off to builderInit. initStart
 * sets up the status bar and the title, initView starts the board request, and initEvent wires the
 * back button. When the board list arrives, setupBoards builds the fragments and adapters, and
 * setupTabLayout keeps tab selection and the current page in step in both directions. Leaving
 * through the title's back button or the back key always finishes with RESULT_CANCELED.
 */
package com.selmerio.yanxi.view.community.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.KeyEvent
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentStateListAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.entity.net.BoardType
import com.selmerio.yanxi.library.verticaltablayout.QTab
import com.selmerio.yanxi.library.verticaltablayout.QTabView
import com.selmerio.yanxi.library.verticaltablayout.TabAdapter
import com.selmerio.yanxi.library.verticaltablayout.VerticalTabLayout
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.community.bean.BoardTabBean
import com.selmerio.yanxi.view.community.fragment.SelectBoradsFragment
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import com.selmerio.yanxi.databinding.ActivityNewcommunitySelectBoardsBinding

class SelectBoardsActivity : BaseActivity(), ViewLifecycle {

    private lateinit var binding: ActivityNewcommunitySelectBoardsBinding

    /**
     * Assigned only in setupBoards, so it stays uninitialised until the board request succeeds.
     */
    private lateinit var fragments: MutableList<SelectBoradsFragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_newcommunity_select_boards)

        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this)
                .init()

        //base status bar
        StatusBarHelper.setTitleBar(activity, binding.rlTitle)

        // The extra defaults to false when absent, which leaves the title empty.
        if(intent.getBooleanExtra("isHaveTitle", false)){
            binding.rlTitle.setTitle("新动态")
        }else {
            binding.rlTitle.setTitle("")
        }
    }

    override fun initView() {
        loadBoards()
    }

    override fun initEvent() {
        //back
        binding.rlTitle.binding.imgBack.onClick {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun initFinish() {
    }

    /**
     * Null until a successful response arrives. The tab listeners and the adapter check it against
     * the position before reading a name.
     */
    private var boards: List<BoardTabBean>?= null

    private fun setupBoards(boards: List<BoardTabBean>) {
        this.boards= boards

        //fragments
        this.fragments = ArrayList()
        synchronized(this.fragments) {
            boards.forEach {
                // One fragment per board, created from its id in list order, so tab index and page
                // index refer to the same board.
                this.fragments.add(SelectBoradsFragment.creator.create(it.id))
            }
        }

        //tab
        binding.verticalTabLayout.setTabAdapter(BoardTabAdapter(this.boards!!))
        binding.verticalViewPager.adapter = FragmentStateListAdapter(supportFragmentManager, this.fragments)
        // Setting the limit to the fragment count keeps every page alive. With 5 boards, all 5
        // fragments stay created while swiping.
        binding.verticalViewPager.offscreenPageLimit = fragments.size
        setupTabLayout()
    }

    private fun setupTabLayout() {
        binding.verticalTabLayout.addOnTabSelectedListener(object : VerticalTabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: QTab, position: Int) {
                // The pager is moved before the range check, so the page changes even when the
                // styling below is skipped.
                binding.verticalViewPager.currentItem = position

                // Skips restyling when the position lies past the board list. For example, with 3
                // boards, position 3 returns here.
                if(boards !=null && boards!!.size <= position)return

                val tabView = tab as QTabView
                // Selected style: white background and 17-size yellow text. This matches what
                // BoardTabAdapter gives position 0 at first.
                tabView.setBackgroundColor(resources.getColor(R.color.white))
                tabView.setTabTitle(QTabView.TabTitle.Builder(this@SelectBoardsActivity)
                        .setContent(boards!![position].name)
                        .setTextSize(17)
                        .setColor(resources.getColor(R.color.color_yellow_01), Color.BLACK)
                        .build())
            }

            override fun onTabReselected(tab: QTab, position: Int) {
            }

            override fun onTabUnselected(tab: QTab, position: Int) {
                if(boards !=null && boards!!.size <= position)return

                val tabView = tab as QTabView
                // Unselected style: bg_color_07 background and 14-size grey text. This matches the
                // adapter's look for positions other than 0.
                tabView.setBackgroundColor(resources.getColor(R.color.bg_color_07))
                tabView.setTabTitle(QTabView.TabTitle.Builder(this@SelectBoardsActivity)
                        .setContent(boards!![position].name)
                        .setTextSize(14)
                        .setColor(getActivity().resources.getColor(R.color.black_a4a4a4), Color.BLACK)
                        .build())
            }
        })

        binding.verticalViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // A swipe selects the matching tab, and that tab's listener then sets currentItem
                // to the same position.
                binding.verticalTabLayout.setTabSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    private fun loadBoards() {
        val request = RetrofitHolder.getApiRetrofit()
                .create(ApiService.ForumApi::class.java)
        request.boardTypes
        .compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : AuthObserver<BoardType> {
            override fun onNext(value: BoardType) {
                // Only code 200 builds the tabs. Any other code leaves the screen without boards.
                if (value.code == 200) {
                    val data = value.data
                    val boardTabBeens = ArrayList<BoardTabBean>()
                    for (datum in data) {
                        // Each entry's tname and tid become one tab bean, keeping the response
                        // order.
                        boardTabBeens.add(BoardTabBean().setName(datum.tname).setId(datum.tid))
                    }

                    setupBoards(boardTabBeens)
                }
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // After the base handling, the subscription is handed to addDisposable as well as
                // being bound to the lifecycle above.
                addDisposable(d)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })
    }
    /**
     * Supplies the initial tab look: position 0 starts in the selected style and every other tab
     * starts unselected, before any listener fires.
     */
    inner class BoardTabAdapter(private val titles: List<BoardTabBean>) : TabAdapter {

        override fun getCount(): Int {
            return titles.size
        }

        override fun getIcon(position: Int): QTabView.TabIcon? {
            return null
        }

        override fun getBadge(position: Int): Int {
            return 0
        }

        override fun getTitle(position: Int): QTabView.TabTitle {
            // The check reads the activity's boards field rather than titles. Both are the same
            // list passed in setupBoards.
            if(boards ==null || boards!!.size<=position){
                return QTabView.TabTitle.Builder(this@SelectBoardsActivity).build()
            }

            return QTabView.TabTitle.Builder(this@SelectBoardsActivity)
                    .setContent(titles[position].name)
                    .setTextSize(if(position == 0) 17 else 14)
                    .setColor(if(position == 0) resources.getColor(R.color.color_yellow_01) else resources.getColor(R.color.black_a4a4a4), Color.BLACK)
                    .build()
        }

        override fun getBackground(position: Int): Int {
            return if (position == 0) R.color.white else R.color.bg_color_07
        }
    }

    override fun onResume() {
        super.onResume()
        // Page tracking starts here and is paired with onPageEnd in onPause, under the class's
        // simple name.
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Mirrors the title back button by finishing with RESULT_CANCELED.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        // Returns false for every key without calling the superclass handler.
        return false
    }

    companion object{
        /**
         * isHaveTitle defaults to false, giving the empty title in initStart.
         */
        fun createIntent(context: Context, isHaveTitle: Boolean = false): Intent {
            val intent = Intent(context, SelectBoardsActivity::class.java)
            intent.putExtra("isHaveTitle", isHaveTitle)
            return intent
        }
    }
}
