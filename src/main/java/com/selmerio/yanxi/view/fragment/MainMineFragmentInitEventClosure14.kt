/*
 * Routes child-view clicks in the MainMineFragment list to activity launches, chosen by the
 * clicked row's position. Only clicks on the view with id R.id.la_item are handled, and clicks on
 * other ids do nothing. Positions 0 to 7 hand their launch as a block to fragment.views.callLogin,
 * so whether and when it starts depends on that method. Position 8 starts SettingsActivity
 * directly, and any other position is ignored.
 */
package com.selmerio.yanxi.view.fragment

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.yanxi.R
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.view.activity.CommunityFavourListActivity
import com.selmerio.yanxi.view.activity.SafetyActivity
import com.selmerio.yanxi.view.activity.SettingsActivity
import com.selmerio.yanxi.view.activity.UserAttentionActivity
import com.selmerio.yanxi.view.activity.UserFansActivity
import com.selmerio.yanxi.view.activity.UserHistoryPlayerActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity

/**
 * item点击事件
 */
class MainMineFragmentInitEventClosure14(val fragment: MainMineFragment) : BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Positions must match the row order of the adapter's data: if rows are reordered without
     * changing these branches, taps open the wrong screen.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        when (view.id) {
            R.id.la_item -> {
                when (position) {
                    // Positions 0, 1 and 2 all open UserHomeActivity for the stored uid and differ
                    // only in the third argument, which equals the position; for example, a tap on
                    // row 2 passes 2.
                    0 -> {
                        fragment.views.callLogin {
                            // fragment.activity!! is read when the block runs, so it throws if the
                            // fragment has no activity by then.
                            fragment.startActivity(UserHomeActivity.startAction(fragment.activity, fragment.activity!!.userPreferences.uid, 0))
                        }
                    }
                    1 -> {
                        fragment.views.callLogin {
                            fragment.startActivity(UserHomeActivity.startAction(fragment.activity, fragment.activity!!.userPreferences.uid, 1))
                        }
                    }
                    2 -> {
                        fragment.views.callLogin {
                            fragment.startActivity(UserHomeActivity.startAction(fragment.activity, fragment.activity!!.userPreferences.uid, 2))
                        }
                    }
                    // Rows 3 and 4 pass the current uid to UserAttentionActivity and
                    // UserFansActivity, while rows 5 to 7 pass only the host activity.
                    3 -> {
                        fragment.views.callLogin {
                            fragment.startActivity(UserAttentionActivity.startAction(fragment.activity, fragment.activity!!.userPreferences.uid))
                        }
                    }
                    4 -> {
                        fragment.views.callLogin {
                            fragment.startActivity(UserFansActivity.startAction(fragment.activity, fragment.activity!!.userPreferences.uid))
                        }
                    }
                    5 -> {
                        fragment.views.callLogin {
                            fragment.startActivity(CommunityFavourListActivity.startAction(fragment.activity))
                        }
                    }
                    6 -> {
                        fragment.views.callLogin {
                            fragment.startActivity(UserHistoryPlayerActivity.startAction(fragment.activity))
                        }
                    }
                    7 -> {
                        fragment.views.callLogin {
                            fragment.startActivity(SafetyActivity.startAction(fragment.activity))
                        }
                    }
                    // This is the only branch that bypasses callLogin, so Settings opens on every
                    // tap.
                    8 -> {
                        fragment.startActivity(SettingsActivity.startAction(fragment.activity))
                    }
                }
            }
        }
    }
}
