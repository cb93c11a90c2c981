/*
 * Shows recommended users grouped by type, and lets a signed-in user follow or unfollow one user
 * or a whole group. Each group appears as a title row plus a row holding a nested list of users. A
 * pull or automatic refresh calls loadRecommendUsers, and buildItems turns its result into paired
 * items for AttentionListRecyclerAdapter. The group button goes through toggleAttention, which
 * sends one batch request and then updates every user in the group, while a single user's button
 * goes through changeAttention and updateItemView. updateItemView posts the notifyStatus string on
 * the default EventBus, and NotifySubscriber answers it by recomputing each group's button from
 * its users' flags.
 */
package com.selmerio.yanxi.view.home.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.selmerio.util.BoolUtils
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.RecommendAttentionBinding
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.entity.transfer.LoadEssayFailEvent
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.home.adapter.AttentionListRecyclerAdapter
import com.selmerio.yanxi.view.home.adapter.AttentionPersonInfoAdapter
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import io.reactivex.disposables.Disposable

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class RecommendAttentionFragment : BaseFragment(), ViewLifecycle{
  companion object {
    /**
     * Doubles as the EventBus payload: updateItemView posts it as a plain String and
     * NotifySubscriber compares against it, so any other String event with this exact text would
     * also trigger a recount.
     */
    private  val NOTIFY_STATUS = "RecommendAttentionFragment_notify_status"
    fun notifyStatus() = NOTIFY_STATUS
    /**
     * The arguments bundle is left empty; nothing in this class reads from it.
     */
    fun newInstance(): RecommendAttentionFragment {
      val args = Bundle()
      val fragment = RecommendAttentionFragment()
      fragment.arguments = args
      return fragment
    }
  }
  /**
   * Page number sent to getFollowCommunity; refreshData resets it to 1 before each refresh.
   */
  private var page  = 1
  /**
   * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var binding: RecommendAttentionBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // binding is set before builderInit runs, so any init hook below that reads it finds it
    // assigned.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_attention, container, false)
    builderInit()
    return binding.root
  }

  override fun initStart() {
  }

  override fun initView() {
    binding.attentionRefresh.setRefreshHeader(RefreshAnimationHeader(activity))
    // Passing false to setEnableLoadMore turns off one of the refresh layout's features; refreshing is driven
    // only by the listener set below.
    binding.attentionRefresh.setEnableLoadMore(false)
    binding.attentionRefresh.setOnRefreshListener(object : OnRefreshListener {
      override fun onRefresh(it: RefreshLayout) {
        loadRecommendUsers()
      }
    })

    binding.fraRecommendAttentionRv.layoutManager = LinearLayoutManager(activity)
    val attentionListRecyclerAdapter = AttentionListRecyclerAdapter(arrayListOf())
    binding.fraRecommendAttentionRv.adapter = attentionListRecyclerAdapter
    // childClickListener is declared further down, but as a property initializer it is already
    // built when the instance is constructed, so it is non-null here.
    binding.fraRecommendAttentionRv.addOnItemTouchListener(childClickListener)

    // Per-user follow taps from the adapter arrive here; signed-out users are sent to
    // LoginActivity and no request is made.
    attentionListRecyclerAdapter.otherClickBeanAction = { adapter, attend, view, position ->
      if(activity!!.userPreferences.isLogin){
        changeAttention(adapter,attend,view,position)
      }else{
        startActivity(LoginActivity.createIntent(activity))
      }
    }
  }

  override fun initEvent() {
    // Registers NotifySubscriber so its @Subscriber method can receive the status string that
    // updateItemView posts.
    bindEventBus(NotifySubscriber())
  }

  override fun initFinish() {
    refreshData()
  }

  /**
   * Resets to the first page and lets the refresh layout show its header and fire the
   * OnRefreshListener, which calls loadRecommendUsers.
   */
  fun refreshData(){
    page = 1
    binding.attentionRefresh.autoRefresh()
  }
  /**
   * Reacts only to the one-click follow button; taps on any other child view id fall through the
   * when and do nothing.
   */
  private val childClickListener: OnItemChildClickListener = object : OnItemChildClickListener() {
    override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
      when (view.id) {
        R.id.fra_recommend_attention_rv_item_tv_oneclickattention -> {
          if (activity!!.userPreferences.isLogin) {
            toggleAttention(adapter, view, position)
          } else {
            startActivity(LoginActivity.createIntent(activity))
          }
        }
      }
    }
  }

  /**
   * Builds a comma-separated uid list from the group's users and, when it is non-empty, sends one
   * batch request whose follow value comes from the negated group flag. On a 200 reply it flips
   * the group flag and repaints the button and each visible user cell.
   */
  private fun toggleAttention(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    val data = adapter.getItem(position) as AttentionListRecyclerAdapter.AttentionItem
    val attentionView = view as TextView
    var uids = ""

    val users = data.dataBean.users
    // Followed groups collect followed users and unfollowed groups collect unfollowed users. For
    // example, with the group unfollowed and users 12 (followed), 34 and 56 (not followed), uids
    // becomes "34,56,".
    for(usre in users){
      if(data.isAttention){
        if(usre.isAttention)uids += "${usre.uid},"
      }else{
        if(!usre.isAttention)uids += "${usre.uid},"
      }
    }
    // Nothing matched, so only a toast is shown and no request is sent.
    if(uids.isEmpty()){
      if(data.isAttention){
        toast("请选择你要关注的")
      }else toast("请选择你要取消关注的")
    }else{
      val follow = BoolUtils.getInt(!data.isAttention)
      // substring drops the trailing comma, so "34,56," is sent as "[34,56]".
      RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
              .batchFollowUsers("[${uids.substring(0,uids.length-1)}]", follow)
              .compose(bindToLifecycle())
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(object : AuthObserver<MsgStateVO> {
                override fun onSubscribe(d: Disposable) {
                  super.onSubscribe(d)
                  addDisposable(d)
                }

                // Only code 200 changes state; any other reply leaves the flags and views
                // untouched.
                override fun onNext(value: MsgStateVO) {
                  if(value.code == 200){
                    data.isAttention = !data.isAttention
                    setAttentionButton(data,attentionView)
                    // The nested list view is null when the group row is not bound on screen; the
                    // model flags are then left unchanged as well.
                    val viewByPosition = adapter.getViewByPosition(binding.fraRecommendAttentionRv, position, R.id.fra_recommend_attention_rv_item_rv)
                    if(viewByPosition != null){
                      val recyclerPersonInfo = viewByPosition as RecyclerView
                      val adapter = recyclerPersonInfo.adapter as AttentionPersonInfoAdapter
                      // Each user's flag is set before the view lookup, so the continue below
                      // skips only repainting, not the model update.
                      for(it in 0..users.lastIndex){
                        users[it].isAttention = data.isAttention
                        val imageAdd = adapter.getViewByPosition(recyclerPersonInfo, it, R.id.fra_recommend_attention_rv_item_iv_add)
                        val imageAttention = adapter.getViewByPosition(recyclerPersonInfo, it, R.id.fra_recommend_attention_rv_item_iv_attetion)
                        val photoAddVipView = adapter.getViewByPosition(recyclerPersonInfo, it, R.id.fra_recommend_attention_rv_item_iv_photo)
                        if(imageAdd == null || imageAttention == null || photoAddVipView == null) continue
                        val imageView = imageAdd as ImageView
                        val imageView1 = imageAttention as ImageView
                        val photoAddVipView1 = photoAddVipView as PhotoAddVipView
                        // The signed-in user's own cell never shows either follow icon, whatever
                        // the flag says.
                        if(activity!!.userPreferences.uid == users[it].uid){
                          photoAddVipView1.loadImage(users[it].v_type, users[it].v_type_icon, PhotoAddVipView.defaultColor())
                          imageView.visibility = View.GONE
                          imageView1.visibility = View.GONE
                        }else{
                          if(users[it].isAttention){
                            imageView.visibility = View.GONE
                            imageView1.visibility = View.VISIBLE
                            photoAddVipView1.loadImage(users[it].v_type, users[it].v_type_icon, PhotoAddVipView.defaultColor())
                          }else{
                            imageView.visibility = View.VISIBLE
                            imageView1.visibility = View.GONE
                            photoAddVipView1.loadImage(users[it].v_type, users[it].v_type_icon, ContextCompat.getColor(activity, R.color.translucent_black_80))
                          }
                        }
                      }
                    }
                  }
                }

              })
    }
  }
  /**
   * Sends a follow or unfollow action for one user; the item at position is cast to a user entry,
   * so adapter must be the nested per-user adapter. Success updates the entry and its cell; a
   * non-200 code or an error shows a failure toast.
   */
  fun changeAttention(adapter: BaseQuickAdapter<*, *>, isAttend: Boolean, view: View, position: Int) {
    val dataBean = adapter.getItem(position) as CommunityListVO.Data.Recuser.Usre
    val attend = BoolUtils.getInt(isAttend)
    RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
            .getUserAction(dataBean.uid, attend, 1)
            .compose(bindToLifecycle())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<UserInfoVO> {
              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
              }

              // The flag is stored only after the server accepts, so a failed call leaves the
              // entry unchanged.
              override fun onNext(value: UserInfoVO) {
                if (value.code == 200) {
                  dataBean.isAttention = isAttend
                  updateItemView(adapter, isAttend, view, position)
                } else {
                  if(isAttend){
                    toast("关注失败")
                  }else toast("取消关注失败")
                }
              }

              override fun onError(e: Throwable) {
                super.onError(e)
                // e.message can be null, so the throwable itself is logged in that case.
                LogUtil.log(e.message ?: e.toString())
                if(isAttend){
                  toast("关注失败")
                }else toast("取消关注失败")
              }

            })
  }
  /**
   * Repaints one user cell in place and then broadcasts the status string so the group buttons are
   * recomputed.
   */
  private fun updateItemView(adapter: BaseQuickAdapter<*, *>, isAttend: Boolean, view: View, position: Int) {
    val dataBean = adapter.getItem(position) as CommunityListVO.Data.Recuser.Usre
    // The follow icons and photo are looked up as siblings under the clicked view's parent.
    val parent = view.parent as ViewGroup
    val imageView = parent.findViewById<ImageView>(R.id.fra_recommend_attention_rv_item_iv_attetion)
    val imageView1 = parent.findViewById<ImageView>(R.id.fra_recommend_attention_rv_item_iv_add)
    val photoAddVipView = parent.findViewById<PhotoAddVipView>(R.id.fra_recommend_attention_rv_item_iv_photo)
    // If any sibling is missing, the adapter rebinds the whole item instead of editing views
    // directly.
    if(imageView == null || imageView1 == null || photoAddVipView == null){
      adapter.notifyItemChanged(position)
    }else{
      if(isAttend){
        imageView.visibility = View.VISIBLE
        imageView1.visibility = View.GONE
        photoAddVipView.loadImage(dataBean.v_type, dataBean.v_type_icon, PhotoAddVipView.defaultColor())
      }else{
        imageView.visibility = View.GONE
        imageView1.visibility = View.VISIBLE
        photoAddVipView.loadImage(dataBean.v_type, dataBean.v_type_icon, ContextCompat.getColor(activity, R.color.translucent_black_80))
      }
    }
    // Posted on every call, including the rebind path, so NotifySubscriber always sees the change.
    EventBus.getDefault().post(notifyStatus())
  }

  /**
   * Fetches the recommended groups for the current page and replaces the adapter's whole data set
   * on success.
   */
  private fun loadRecommendUsers(){
    RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class.java)
            .getFollowCommunity(page)
            .compose(bindToLifecycle())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<CommunityListVO> {
              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                addDisposable(d)
              }

              override fun onNext(value: CommunityListVO) {
                if (value.code == 200) {
                  val it = value.data
                  if (it != null) {
                    // An empty or missing group list posts LoadEssayFailEvent(1) instead of
                    // touching the adapter.
                    if(it.recuser==null || it.recuser.size  == 0){
                      EventBus.getDefault().post(LoadEssayFailEvent(1))
                    }else{
                      val buildItems = buildItems(it.recuser)
                      (binding.fraRecommendAttentionRv.adapter as AttentionListRecyclerAdapter).setNewData(buildItems)
                      binding.attentionRefresh.finishRefresh()
                    }
                  } else {
                    // A 200 reply with no data is routed to the same handler as a network error.
                    onError(Throwable())
                  }
                }
              }

              // Ends the adapter's load-more state and stops the refresh header so the spinner
              // does not keep running.
              override fun onError(e: Throwable) {
                super.onError(e)
                (binding.fraRecommendAttentionRv.adapter as AttentionListRecyclerAdapter).loadMoreEnd()
                binding.attentionRefresh.finishRefresh()
              }

            })
  }
  /**
   * Each group becomes two items, a title row carrying the type as text and a users row carrying a
   * copy of its users. Two groups therefore give four items: title, users, title, users.
   */
  private fun buildItems(data: List<CommunityListVO.Data.Recuser>): ArrayList<AttentionListRecyclerAdapter.AttentionItem> {
    val multipleItems = arrayListOf<AttentionListRecyclerAdapter.AttentionItem>()
    for(recuser in data){
      multipleItems.add(AttentionListRecyclerAdapter.AttentionItem(AttentionListRecyclerAdapter.AttentionItem.titleItemType,
              AttentionListRecyclerAdapter.AttentionList("${recuser.type}", arrayListOf())))
      multipleItems.add(AttentionListRecyclerAdapter.AttentionItem(AttentionListRecyclerAdapter.AttentionItem.usersItemType,
              AttentionListRecyclerAdapter.AttentionList("", recuser.usres.toMutableList())))
    }
    return multipleItems
  }
  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Followed groups show the unfollow label with the grey text style; otherwise the follow label
   * with white text is shown. Each state uses its own drawable.
   */
  fun setAttentionButton(dataBean: AttentionListRecyclerAdapter.AttentionItem, attentionView: TextView) {
    if (dataBean.isAttention) {
      attentionView.text = "取消关注"
      attentionView.setTextColor(ContextCompat.getColor(activity, R.color.black_99))
      attentionView.setBackgroundResource(R.drawable.shape_radius_44dp_eeeeee_bg)
    } else {
      attentionView.text = "一键关注"
      attentionView.setTextColor(ContextCompat.getColor(activity, R.color.white))
      attentionView.setBackgroundResource(R.drawable.shape_radius_44dp_ffcc00_bg)
    }
  }
  /**
   * Keeps each group's isAttention flag in line with its users after a single-user change.
   */
  inner class NotifySubscriber {
    @Subscriber
    fun onEvent(event: String) {
      if(notifyStatus() == event){
        val adapter = binding.fraRecommendAttentionRv.adapter as AttentionListRecyclerAdapter
        for ((i, recuser) in adapter.data.withIndex()) {
          val users = recuser.dataBean.users
          // Counts followed and unfollowed users; the signed-in user is added to both counts, so
          // it never blocks either result.
          var isAttentionMix = 0
          var unAttentionMix = 0
          for (usre in users) {
            when {
              activity!!.userPreferences.uid == usre.uid -> {
                isAttentionMix++
                unAttentionMix++
              }
              usre.isAttention -> isAttentionMix++
              else -> unAttentionMix++
            }
          }
          // Example: three users, one of them the signed-in user and two followed, give
          // isAttentionMix 3, so the group is marked followed. Mixed groups match neither check
          // and keep their flag.
          if(isAttentionMix == users.size){
            recuser.isAttention = true
            val viewByPosition = adapter.getViewByPosition(binding.fraRecommendAttentionRv, i, R.id.fra_recommend_attention_rv_item_tv_oneclickattention)
            if(viewByPosition != null){
              setAttentionButton(recuser,viewByPosition as TextView)
            }
          }
          // With an empty users list both counts are 0, so both checks pass and the flag ends up
          // false.
          if(unAttentionMix == users.size){
            recuser.isAttention = false
            val viewByPosition = adapter.getViewByPosition(binding.fraRecommendAttentionRv, i, R.id.fra_recommend_attention_rv_item_tv_oneclickattention)
            if(viewByPosition != null){
              setAttentionButton(recuser,viewByPosition as TextView)
            }
          }
        }
      }
    }
  }
}
