/*
 * Declares the callbacks the home-screen presenter drives. They cover the banners, the recommended
 * and latest rows, and a paged song list that is replaced on page 1 and appended after that. They
 * also cover the loading, empty and end-of-list states.
 */
package com.selmerio.yanxi.view.contract;

import com.selmerio.yanxi.entity.net.HomeBannerListVO;
import com.selmerio.yanxi.entity.net.HomeListVO;

import java.util.ArrayList;
import java.util.List;

public interface MainFragmentView extends MessageView {
    void showBanners(ArrayList<HomeBannerListVO.ListBean> banners);

    void showRecommendSongs(List<HomeListVO.Data.ListBean> songs);

    void showLatestSongs(List<HomeListVO.Data.ListBean> songs);

    void showSongs(List<HomeListVO.Data.ListBean> songs);

    void appendSongs(List<HomeListVO.Data.ListBean> songs);

    void hideLoading();

    void showEmpty();

    void showNoMore();
}
