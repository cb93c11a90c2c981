/*
 * Callbacks that MainFragmentModel drives: banner data, two one-shot song lists, and a paged list
 * with first-page, load-more, empty, end-of-list and error signals, plus the toast from
 * IBaseModel.
 */
package com.selmerio.yanxi.view.imodel

import com.selmerio.yanxi.entity.net.HomeBannerListVO
import com.selmerio.yanxi.entity.net.HomeListVO

interface IMainFragmentModel : IBaseModel {

    fun setBannerViewDate(bannerBeans: ArrayList<HomeBannerListVO.ListBean>)

    fun showRecommendData(list: List<HomeListVO.Data.ListBean>)

    fun showNewWorkData(list: List<HomeListVO.Data.ListBean>)

    fun showEmptyView()

    fun showErrorView()

    fun setListData(list: List<HomeListVO.Data.ListBean>)

    fun loadMoreData(list: List<HomeListVO.Data.ListBean>)

    fun noMoreData()

}
