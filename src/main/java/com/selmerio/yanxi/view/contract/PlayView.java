/*
 * Callbacks for the play screen: like and unlike results, a song's play data, and a user's follow
 * state.
 */
package com.selmerio.yanxi.view.contract;

import com.selmerio.yanxi.entity.net.SongPlayVO;

public interface PlayView {
    void onLikeSuccess();

    void onUnlikeSuccess();

    void showPlayInfo(SongPlayVO.Data data);

    void showFollowState(boolean followed);
}
