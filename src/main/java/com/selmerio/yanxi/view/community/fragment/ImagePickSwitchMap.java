/*
 * Holds two lookup tables indexed by PickState ordinal, and both are filled the same way in the
 * static block.
 */
package com.selmerio.yanxi.view.community.fragment;

import com.selmerio.yanxi.adapter.ImagePickAdapter;

/**
 * Ordinal lookup tables for switches over {@link ImagePickAdapter.Status}.
 */
public final class ImagePickSwitchMap {
    public static final int[] $SwitchMap$com$muta$yanxi$adapter$ImagePickAdapter$Status = new int[ImagePickAdapter.PickState.values().length];
    public static final int[] $SwitchMap$com$muta$yanxi$adapter$ImagePickAdapter$Status$;

    static {
        // Java zero-fills int arrays, so SUCCESS maps to 1 and every other PickState maps to 0.
        $SwitchMap$com$muta$yanxi$adapter$ImagePickAdapter$Status[ImagePickAdapter.PickState.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$muta$yanxi$adapter$ImagePickAdapter$Status$ = new int[ImagePickAdapter.PickState.values().length];
        $SwitchMap$com$muta$yanxi$adapter$ImagePickAdapter$Status$[ImagePickAdapter.PickState.SUCCESS.ordinal()] = 1;
    }
}
