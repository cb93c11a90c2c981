/*
 * Callbacks PlayFragmentModel uses: song data, two argument-less toggles and an explicit attention
 * flag; unlike the home view, it does not extend IBaseModel.
 */
package com.selmerio.yanxi.view.imodel

import com.selmerio.yanxi.entity.net.SongPlayVO

interface IPlayModel {
    fun setSongData(data: SongPlayVO.Data)
    fun changeStarState()
    fun changeFavourState()
    fun changeAttentionState(isAttention: Boolean)

}
