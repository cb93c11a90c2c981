/*
 * Observer for a love or unlove request on a song. On a 200 reply it stores the new flag on the
 * song data, moves the love count by one to match, and redraws the song info. Its subscription is
 * passed to the activity's disposables.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

class LoveCountCallback(private val data: SongPlayVO.Data, private val position: Int, private val models: SongPlayerCommentActivity.Models) : AuthObserver<MsgStateVO> {
        /**
         * 设置喜爱状态
         */
        override fun onNext(value: MsgStateVO) {
            // Any other code leaves the data and the screen unchanged.
            if (value.code == 200) {
                // The position value is stored as the love flag, and the count change below reads
                // it back.
                data.is_love = position
                // The count follows the flag once is_love is set: if it becomes true, 5 becomes 6; if
                // false, 5 becomes 4.
                data.lovecount = if (BoolUtils.getBool(data.is_love)) {
                    data.lovecount + 1
                } else {
                    data.lovecount - 1
                }
                // The redraw comes after both fields change, so the view shows them together.
                models.activity.views.bindSongInfo()
            }
        }

        override fun onSubscribe(d: Disposable) {
            // The parent's handling runs before the activity takes the disposable.
            super.onSubscribe(d)
            models.activity.addDisposable(d)
        }

    }
