/*
 * Maps each ImagePickAdapter.PickState ordinal to a case number, so a switch can branch on an int
 * instead of the enum.
 */
package com.selmerio.yanxi.view.community.activity;

import com.selmerio.yanxi.adapter.ImagePickAdapter;

// Ordinal lookup tables used by switch statements over ImagePickAdapter.Status
public final class ImagePickSwitchMap {
    public static final int[] $SwitchMap$com$muta$yanxi$adapter$ImagePickAdapter$Status = new int[ImagePickAdapter.PickState.values().length];
    public static final int[] $SwitchMap$com$muta$yanxi$adapter$ImagePickAdapter$Status$;

    static {
        // Only SUCCESS gets case 1. Every other state keeps the array default of 0, which falls to
        // the switch's default branch.
        $SwitchMap$com$muta$yanxi$adapter$ImagePickAdapter$Status[ImagePickAdapter.PickState.SUCCESS.ordinal()] = 1;
        // The second table is built the same way and holds the same mapping.
        $SwitchMap$com$muta$yanxi$adapter$ImagePickAdapter$Status$ = new int[ImagePickAdapter.PickState.values().length];
        $SwitchMap$com$muta$yanxi$adapter$ImagePickAdapter$Status$[ImagePickAdapter.PickState.SUCCESS.ordinal()] = 1;
    }
}
