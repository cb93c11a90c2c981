/*
 * Wraps one HomeListVO list item as a non-header section entry, and throws if that item is null.
 */
package com.selmerio.yanxi.view.adapter;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.selmerio.yanxi.entity.net.HomeListVO;

import kotlin.jvm.internal.Intrinsics;

public final class MainSection extends SectionEntity<HomeListVO.Data.ListBean> {
    public MainSection(HomeListVO.Data.ListBean t) {
        super(t);
        Intrinsics.checkParameterIsNotNull(t, "t");
    }
}
