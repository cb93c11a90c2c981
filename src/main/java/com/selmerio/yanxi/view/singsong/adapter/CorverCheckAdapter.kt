/*
 * Binds a list of cover songs under review into swipeable RecyclerView rows, with one
 * CorverCheckItemView per row. A full bind pushes every song field into the row. A partial rebind,
 * keyed by a string payload, refreshes only the play animation or the top state and right-hand
 * buttons. Cover clicks go to the listener given at construction, and right-button clicks go to
 * the listener set later. Play-state changes are written back into the shared songs list, so later
 * rebinds read them.
 */
package com.selmerio.yanxi.view.singsong.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.CorverCheckBean
import com.selmerio.yanxi.holder.CoverCheckViewHolder
import com.selmerio.yanxi.library.swipe.adapter.BaseSwipeAdapter
import com.selmerio.yanxi.view.singsong.model.CheckButton
import com.selmerio.yanxi.widget.singsong.CorverCheckItemView
import com.selmerio.yanxi.widget.singsong.callback.SingSongListener
import java.util.ArrayList

class CorverCheckAdapter(
    context: Context,
    private val songs: ArrayList<CorverCheckBean.Song>,
    private val corverClickListener: SingSongListener
) : BaseSwipeAdapter<RecyclerView.ViewHolder>() {

    /**
     * Set only through setRightButtonListener, and it must be assigned before any row's right
     * button is clicked, because the forwarding listener reads it at click time.
     */
    private lateinit var rightButtonListener: CorverCheckItemView.OnRightButtonClickListener

    /**
     * Returns the same list the adapter renders, so callers who edit it change the rows and must
     * notify the adapter themselves.
     */
    fun getSongs(): ArrayList<CorverCheckBean.Song> {
        return songs
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_check_corver, parent, false)
        return CoverCheckViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is examined, and a payload other than "play" or "top" leaves the
        // row as it was.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val song = songs[position]
            val view = (holder as CoverCheckViewHolder).checkItemView
            val payload = payloads.get(0)
            if (payload == "play") {
                view.animatePlayState(song.isPlaying)
            } else if (payload == "top") {
                view.setRightButton(song.butonList)
                view.setTopVisible(song.istop != 0)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = (holder as CoverCheckViewHolder).checkItemView
        val song = songs[position]
        view.setUsername(song.realname)
        view.setInfo(song.intro)
        view.setHeadImage(song.headimg)
        view.setTvFenshu(song.score.toLong())
        // Any nonzero istop shows the top marker, so 1 shows it and 0 hides it.
        view.setTopVisible(song.istop != 0)
        listOf("通过", "置顶", "下架")
        view.setPosition(position)
        view.setPlaying(song.isPlaying)
        view.setRightButton(song.butonList)
        // The tag carries the row position, so click handlers can find the matching song in
        // getSongs().
        view.getRlCommonItem().setTag(position)
        view.setOnCorverClickListener(corverClickListener)
        // Each bind installs a new forwarder that looks up the adapter-level listener only when
        // clicked, so a listener set after binding still receives clicks.
        view.setRightButtonListener(object : CorverCheckItemView.OnRightButtonClickListener {
            override fun onRightButtonClick(button: CheckButton) {
                if (rightButtonListener != null) {
                    rightButtonListener.onRightButtonClick(button)
                }
            }
        })
        view.setChangeButtonListener(object : CorverCheckItemView.OnPlayStateChangeListener {
            override fun onPlayingChanged(playing: Boolean) {
                // Writes into the song at the position captured at bind time, so a later "play"
                // payload rebind animates from this stored value.
                getSongs().get(position).isPlaying = playing
            }
        })
    }

    override fun getItemCount(): Int {
        return songs.size
    }

    fun setRightButtonListener(buttonListener: CorverCheckItemView.OnRightButtonClickListener) {
        this.rightButtonListener = buttonListener
    }
}
